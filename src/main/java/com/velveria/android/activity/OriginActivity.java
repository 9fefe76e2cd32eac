package com.velveria.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velveria.android.adapter.OriginSearchAdapter;
import com.velveria.android.entity.Origin;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 优惠: the malls (origins, entity/originList) sorted by letter, with a search row on top. A mall
 * opens its coupons in CouponActivity.
 */
public class OriginActivity extends HeadActivity {

    private ApiClient presenter;
    private OriginSearchAdapter adapter;
    /** Held by the adapter, which refills it in place. */
    private List<Origin> origins = new ArrayList<>();

    /**
     * The search dialog of the adapter hides the title bar while it is open ("hideTitlebar") and
     * shows it again when it closes.
     */
    private BroadcastReceiver titleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("hideTitlebar".equals(intent.getStringExtra("tag"))) {
                titlebar.setVisibility(View.GONE);
            } else {
                titlebar.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titlebar.setTitleCenter("优惠");
        adapter = new OriginSearchAdapter(this, origins, false);
        lvZoom.setAdapter(adapter);
        lvZoom.setOnItemClickListener(this);
        registerReceiver(titleReceiver, new IntentFilter("showTitlebar"));
        presenter = new ApiClient(this, null, 1);
        presenter.fetchDefault();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(titleReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list's zoom header and 1 the search row; the adapter maps the rest.
        int adapterPosition = position - 1;
        if (adapterPosition > 0 && adapterPosition <= origins.size()) {
            Intent intent = new Intent(this, CouponActivity.class);
            intent.putExtra("origin", adapter.getOrigin(adapterPosition));
            startActivity(intent);
        }
    }

    @Override
    public void onResult(String json, int requestCode, int arg2) {
        if (requestCode == 144) {
            try {
                JSONObject response = new JSONObject(json);
                if (RequestKeys.successResult.equals(response.optString("ret_status"))) {
                    JSONObject data = response.getJSONObject("data");
                    adapter.updateOrigins(JsonParser.parseOriginList(data.getJSONArray("results").toString()));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
