/*
 * Lists the user's coupons page by page, titled with the nick stored in the application's
 * preferences, and deletes a coupon after a long press. initViews sets the list listeners, fetches
 * page 1 and builds the delete PopTips with the ApiClient. A long press shows that popup and
 * remembers the coupon id and row, which deleteCoupon then sends. onResult handles coupon pages
 * (type 153), building the adapter on the first reply and appending after that, and delete replies
 * (type 200), removing the remembered row on success.
 */
package com.velveria.android.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.velveria.android.adapter.CouponAdapter2;
import com.velveria.android.entity.Coupon;
import com.velveria.android.network.ApiClient;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.view.popupWindow.PopTips;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCouponActivity extends HeadActivity {

	private CouponAdapter2 adapter;

	private ApiClient presenter;

	public void initViews() {
		lvZoom.setOnLoadListener(this);
		lvZoom.setOnItemLongClickListener(this);
		presenter = new ApiClient(this, null, 1);
		// page is already 1 here because field initializers run in the constructor, before
		// onCreate.
		presenter.fetchMyCoupons(page);
		deletePopup = new PopTips(this, "删除优惠券?", "否", "是", presenter);
		String nick = ((MyApplication) getApplication()).preferences.getString(
				"nick", null);
		// A missing nick produces the text "null" before the suffix, because Java string
		// concatenation renders null that way.
		titlebar.setTitleCenter(nick + "的优惠券");
	}

	public void showCoupons(List<Coupon> list) {
		adapter = new CouponAdapter2(this, list);
		lvZoom.setAdapter(adapter);
		if (list.size() < 5) { // 少于5项,即为最后一页
			// For example, a first page of 4 coupons turns load-more off right away.
			lvZoom.setCanLoadMore(false);
		}
	}

	private PopTips deletePopup;

	/**
	 * -1 means nothing is selected. Both fields are set together in onItemLongClick and never
	 * reset here, so a later delete reply acts on the last selection.
	 */
	private int selectedCouponId = -1;

	private int selectedPosition = -1;

	public void deleteCoupon() {
		if (selectedCouponId != -1) {
			presenter.deleteMyCoupon(selectedCouponId);
		}
	}

	public void appendCoupons(List<Coupon> list) {
		// Appends only for pages after the first. An empty later page stops loading, disables
		// load-more and shows a toast.
		if (page > 1) {
			if (list.size() > 0) {
				lvZoom.stopLoadMore();
				adapter.addCoupons(list);
			} else {
				lvZoom.stopLoadMore();
				lvZoom.setCanLoadMore(false);
				ToastUtils.showToast(this, "没有更多了");
			}
		}
	}

	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// List positions are shifted down by one before indexing the adapter, and position 0 is
		// ignored; for example, a long press at position 3 selects adapter item 2.
		if (adapter != null && (position - 1) >= 0) {
			deletePopup.showAtLocation(lvZoom, Gravity.CENTER, 0, 0);
			selectedCouponId = adapter.getCouponId(position - 1);
			selectedPosition = position - 1;
		}
		return super.onItemLongClick(parent, view, position, id);
	}

	@Override
	public void onResult(String data, int requestType, int httpStatus) {
		switch (requestType) {
		case 153:
			// Loading is stopped before parsing, so it stops even when the reply fails to parse.
			lvZoom.stopLoadMore();
			try {
				JSONObject response = new JSONObject(data);
				JSONArray array = response.getJSONArray("data");
				List<Coupon> list = JsonParser
						.parseCouponsWithCodes(array.toString());
				if (adapter == null) {
					showCoupons(list);
				} else {
					appendCoupons(list);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		case 200:
			try {
				JSONObject response = new JSONObject(data);
				String status = response.getString("ret_status");
				if (status.equals("success")) {
					ToastUtils.showToast(this, "删除成功!");
					if (selectedPosition != -1) {
						// Removes the row remembered from the last long press, using the same
						// shifted index that was used to read the coupon id.
						adapter.removeAt(selectedPosition);
					}
				} else {
					String errorMessage = response.getString("data");
					ToastUtils.showToast(this, errorMessage);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onZoomLoadMore() {
		presenter.getLoadingDialog().setCancelable(false);
		// The page number is raised before the fetch; for example, after two load-more calls, page
		// is 3.
		page = page + 1;
		presenter.fetchMyCoupons(page);
	}
}
