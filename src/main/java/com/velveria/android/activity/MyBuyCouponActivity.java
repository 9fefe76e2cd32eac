/*
 * Shows the user's promo codes in the inherited zoom list, and opens the exchange screen from the
 * row at position 1. onCreate calls initViews, which starts the promo-code fetch, colours the
 * parent layout, sets the title and installs an adapter with a null list until data arrives.
 * onResult reads data.results from the reply and, on a success status, swaps in a new
 * BuyCouponAdapter built from the parsed list.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.velveria.android.R;
import com.velveria.android.adapter.BuyCouponAdapter;
import com.velveria.android.entity.PromoCode;
import com.velveria.android.network.ApiClient;
import com.velveria.android.util.JsonParser;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的优惠券
 */
public class MyBuyCouponActivity extends HeadActivity {
	@Bind(R.id.parent)
	FrameLayout parent;
	private BuyCouponAdapter adapter;

	private ApiClient presenter;

	public void initViews() {
		presenter = new ApiClient(this, null, 1);
		presenter.fetchPromoCodes(null);
		parent.setBackgroundColor(0x00F3F3F3);
		titlebar.setTitleCenter("我的优惠券");
		adapter = new BuyCouponAdapter(this, null);
		lvZoom.setAdapter(adapter);
		lvZoom.setOnItemClickListener(this);
	}

	// 返回键
	@Override
	public void onClick(View view) {
		// Every click that reaches this handler finishes the screen after the superclass handling.
		super.onClick(view);
		this.finish();
	}

	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// Only position 1 opens ExchangeActivity; other rows get just the superclass handling.
		if (position == 1) {
			Intent intent = new Intent(this, ExchangeActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onResult(String data, int requestType, int httpStatus) {
		super.onResult(data, requestType, httpStatus);
		String status = null;
		String content = null;
		try {
			JSONObject response = new JSONObject(data);
			status = response.optString("ret_status");
			// A missing data object or results string throws here and leaves content null, so the
			// list keeps its current adapter.
			content = response.getJSONObject("data").getString("results");
		} catch (Throwable t) {
			t.printStackTrace();
		}
		// optString turns a missing ret_status into an empty string, which also fails this test.
		if ("success".equals(status) && content != null) {
			List<PromoCode> list = JsonParser.parsePromoCodeList(content);
			adapter = new BuyCouponAdapter(this, list);
			lvZoom.setAdapter(adapter);
		}
	}
}
