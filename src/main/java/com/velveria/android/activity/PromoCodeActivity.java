/*
 * Shows the promo codes that can be used for a given price, with a header row holding a "no codes"
 * text and a "no promo" checkbox. onCreate binds the views, inflates that header, reads the "pid"
 * and "price" extras and creates the API client. Each onResume requests the list again, and
 * onResult rebuilds the adapter from the answer. Tapping the back image closes the screen.
 */
package com.velveria.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velveria.android.R;
import com.velveria.android.adapter.PromoCodeAdapter;
import com.velveria.android.entity.PromoCode;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//优惠券
public class PromoCodeActivity extends BaseActivity implements View.OnClickListener, ResultCallback  {
	@Bind(R.id.ll_promo)
	ListView llPromo;
	private List<PromoCode> promoCodes = new ArrayList<>();
	private PromoCodeAdapter adapter;
	private ApiClient apiRequester;
	private LinearLayout footerView;
	private TextView noCodeText;
	private String price = "";
	/**
	 * A value of -1 means no code is preselected, and onResult then ticks the "no promo" checkbox.
	 */
	int pid = -1;
	CheckBox noYouhuiCheck;

	@Bind(R.id.iv_youhui)
	ImageView ivYouhui;

	// Clears the selection in the promo code list, if it has been loaded
	final void clearSelection() {
		if (adapter != null) {
			adapter.uncheckAll();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promo_code);
		ButterKnife.bind(this);

		footerView = (LinearLayout)View.inflate(this, R.layout.item_promo_code_footer, null);
		noCodeText = (TextView)footerView.findViewById(R.id.tv_nocode);
		noYouhuiCheck = (CheckBox)footerView.findViewById(R.id.cb_noyouhui);

		pid = getIntent().getIntExtra("pid", -1);
		apiRequester = new ApiClient(PromoCodeActivity.this, null, 1);

		price = getIntent().getStringExtra("price");

		ivYouhui.setOnClickListener(this);
		// The header row and its checkbox each get their own PromoCodeClickListener instance.
		footerView.setOnClickListener(new PromoCodeClickListener(this));
		noYouhuiCheck.setOnClickListener(new PromoCodeClickListener(this));
	}
	@Override
	public void onClick(View v) {
		this.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so the list is fetched again each time the screen comes back,
		// and the answer arrives in onResult.
		apiRequester.fetchPromoCodes(price);
	}

	@Override
	public void onResult(String jsonStr, int requestType, int status) {
		JSONObject obj;
		String data = "";
		String ret_status = "";
		// If parsing fails before "ret_status" is read, ret_status stays empty and the 181 branch
		// below changes nothing.
		try {
			obj = new JSONObject(jsonStr);
			data = obj.getString("data");
			ret_status = obj.getString("ret_status");
			// data ends up holding the "results" value nested inside the "data" object.
			data = new JSONObject(data).getString("results");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}


		switch (requestType) {
			case 181:
				if("success".equals(ret_status)) {//返回优惠券列表成功
					promoCodes = JsonParser.parsePromoCodeList(data);
					// An empty list shows the "no codes" text in the header, and any other size
					// hides it.
					if(promoCodes.size() == 0){
						noCodeText.setVisibility(View.VISIBLE);
					} else {
						noCodeText.setVisibility(View.GONE);
					}
					if(pid != -1){
						noYouhuiCheck.setChecked(false);
					} else {
						noYouhuiCheck.setChecked(true);
					}
					// the list is reloaded on every resume; add the header only once
					if(llPromo.getHeaderViewsCount() == 0) {
						llPromo.addHeaderView(footerView);
					}
					// A new adapter is built on each successful load, and the current pid is
					// passed along with the fresh list.
					adapter = new PromoCodeAdapter(PromoCodeActivity.this, promoCodes, pid);
					llPromo.setAdapter(adapter);
				}
				break;
		}
	}
}
