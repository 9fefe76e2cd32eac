/*
 * Lists the user's coupons in a pull-to-zoom list and pages more in on demand. initViews requests
 * page 1 through ApiClient, titles the screen with the stored nick, and broadcasts a "getUserImg"
 * intent carrying the stored avatar; onDestroy broadcasts the matching "destroy" tag. onResponse
 * handles code 153 by parsing the "data" array, then either builds the adapter on the first
 * response or appends to it. loadMore, called by the list, increments pageIndex and requests the
 * next page.
 */
package com.velveria.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveria.android.adapter.CouponAdapter;
import com.velveria.android.net.api.ApiClient;
import com.velveria.android.net.api.ResponseListener;
import com.velveria.android.entity.Coupon;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.ToastUtil;
import com.velveria.android.view.LoadMoreListener2;
import com.velveria.android.view.PullToZoomListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCouponActivity extends Activity implements View.OnClickListener, ResponseListener, LoadMoreListener2 {

	private PullToZoomListView couponList;
	private CouponAdapter adapter;
	private ApiClient presenter;
	private ImageView backImage;
	private TextView nickView;
	private int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_wuliu);
		initViews();
	}
	

	public void initViews() {
		couponList = (PullToZoomListView) findViewById(R.id.lv_zoom);
		backImage = (ImageView) findViewById(R.id.back_img);
		nickView = (TextView) findViewById(R.id.tv_nick);
		backImage.setOnClickListener(this);
		couponList.setOnLoadListener(this);
		presenter = new ApiClient(this,null,1);
		presenter.loadCoupons(pageIndex);
		SharedPreferences sp = ((MyApplication) this.getApplication()).preferences;
		String avatar = sp.getString("avatar", null);
		String nick = sp.getString("nick", null);
		// With no stored nick, the title falls back to the plain coupon label.
		if (nick != null) {
			nickView.setText(nick + "的优惠券");
		} else
			nickView.setText("优惠券");
		// The avatar broadcast is sent only when an avatar is stored; with none, nothing is sent
		// on creation.
		if (avatar != null) {
			Intent bIntent = new Intent("getUserImg");
			bIntent.putExtra("avatar", avatar);
			bIntent.putExtra("tag", "create");
			sendBroadcast(bIntent);
		}
	}

	@Override
	public void onResponse(String s, int i, int i1) {
		switch (i){
			case 153:{
				// Loading is finished before parsing, so the list's loading state ends even when
				// the JSON is bad.
				couponList.finishLoading();
				try {
					JSONObject jsonObject = new JSONObject(s);
					List<Coupon> coupons = JsonParser.parseCoupons(jsonObject.getJSONArray("data").toString());
					// A null adapter marks the first response, since only showCoupons creates it.
					if (adapter==null){
						showCoupons(coupons);
					}else {
						appendCoupons(coupons);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
		default:
			break;
		}
	}
	public void showCoupons(List<Coupon> couponItems) {
		adapter = new CouponAdapter(this, couponItems);
		couponList.setAdapter(adapter);
		// A first page with fewer than 5 coupons, for example 3, turns off load-more, so no second
		// request is made.
		if (couponItems.size() < 5)
			couponList.setCanLoadMore(false);
	}

	public void appendCoupons(List<Coupon> couponItems) {
		// Only pages after the first are appended. A non-empty page is added to the adapter; an
		// empty one stops further loading and shows a "no more" toast.
		if (pageIndex > 1) {
			if (couponItems.size() > 0) {
				couponList.finishLoading();
				adapter.addCoupons(couponItems);
			} else {
				couponList.finishLoading();
				couponList.setCanLoadMore(false);
				ToastUtil.show(this, "没有更多了");
			}
		}
	}
	@Override
	public void loadMore() {
		// ApiClient's progress helper is switched off for every page request after the first.
		presenter.getProgressHelper().setEnabled(false);
		pageIndex++;
		presenter.loadCoupons(pageIndex);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Intent intent = new Intent("getUserImg");
		intent.putExtra("tag", "destroy");
		sendBroadcast(intent);
	}
}
