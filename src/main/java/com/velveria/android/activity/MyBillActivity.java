/*
 * Lists the user's group-buy orders page by page and lets the adapter's pending order be deleted
 * or confirmed as received. onCreate reads itemType from the intent, fetches page 1 through the
 * ApiClient and registers a receiver for the "changeType" and "FinshActivity" actions; onDestroy
 * unregisters it. onResult sends order lists (type 167) to handleOrdersResponse, which rebuilds
 * the adapter on page 1 and appends on later pages. A successful reply of type 302 or 180 resets
 * page to 1 and fetches again. onZoomLoadMore raises page before fetching, so page holds the
 * number last requested.
 */
package com.velveria.android.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.velveria.android.R;
import com.velveria.android.adapter.GroupBuyOrderAdapter;
import com.velveria.android.entity.GroupBuyOrder;
import com.velveria.android.network.ApiClient;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.view.popupWindow.PopTips;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 拼单列表
 */
public class MyBillActivity extends com.velveria.android.activity.HeadActivity {
	/**
	 * 注册的广播接收器
	 */
	private MyBillReceiver receiver;
	/**
	 * The receiver is kept in the field so that releaseReceiver unregisters this same instance.
	 */
	public void registerBillReceiver() {
		receiver = new MyBillReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("changeType");
		filter.addAction("FinshActivity");
		registerReceiver(receiver, filter);
	}

	public void handleOrdersResponse(String data) {
		try {
			JSONObject response = new JSONObject(data);
			String status = response.getString("ret_status");
			if ("success".equals(status)) {
				JSONArray array = response.getJSONArray("data");
				List<GroupBuyOrder> list = JsonParser
						.parseGroupBuyOrderList(array.toString());
				// Page 1 covers both the first load and the reload after a delete or confirmation,
				// so the list is rebuilt instead of appended to.
				if (page == 1) {
					showOrders(list);
				} else {
					// A later page that arrives before any adapter exists is dropped.
					if (adapter != null) {
						if (list.size() > 0) {
							adapter.addOrders(list);
							lvZoom.stopLoadMore();
						} else {
							// An empty later page marks the end: loading is stopped, load-more is
							// disabled and a toast is shown.
							lvZoom.stopLoadMore();
							lvZoom.setCanLoadMore(false);
							ToastUtils.showToast(this, "没有更多了");
						}
					}
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Decides from the first page whether load-more stays on. For example, 1 order turns it off,
	 * while 2 or more register this activity as the load listener.
	 */
	public void updateLoadState(List<GroupBuyOrder> list) {
		if (list.size() >= 2) {// 如果下载数据的返回值大于等于2，则还可以继续加载
			lvZoom.setOnLoadListener(this);
			lvZoom.setCanLoadMore(true);
		} else {
			lvZoom.setCanLoadMore(false);
			lvZoom.stopLoadMore();
		}
		// 如果列表为空，不需要接着加载
		if (list.size() == 0) {
			lvZoom.setCanLoadMore(false);
			lvZoom.stopLoadMore();
		}
	}

	public void releaseReceiver() {
		// 取消广播的注册
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	private FrameLayout parentLayout;

	public void showOrders(List<GroupBuyOrder> list) {
		// parentLayout and itemType are handed to every new adapter, so both must be set before
		// the first reply, which onCreate does.
		adapter = new GroupBuyOrderAdapter(this, list, itemType, parentLayout);
		lvZoom.setAdapter(adapter);
		updateLoadState(list);
	}

	private GroupBuyOrderAdapter adapter;

	public GroupBuyOrderAdapter getAdapter() {
		return adapter;
	}

	ApiClient presenter;

	/**
	 * Taken from the intent's "itemType" extra (default 0) and sent with every list fetch.
	 */
	int itemType = 0;

	public void deleteOrder() {
		// Both actions act on the id the adapter holds as pending, so they need an adapter that
		// has that id set.
		int id = adapter.getPendingId();
		presenter.getLoadingDialog().setCancelable(true);
		presenter.deleteOrder(id);
	}

	public void confirmReceipt() {
		int id = adapter.getPendingId();
		presenter.confirmOrderReceived(id);
	}

	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// parentLayout is looked up here, before the first fetch, because showOrders passes it to
		// each new adapter.
		parentLayout = (FrameLayout) findViewById(R.id.parent);
		titlebar.setTitleCenter("我的订单");
		itemType = getIntent().getIntExtra("itemType", 0);
		presenter = new ApiClient(this, null, 1);
		presenter.fetchOrderList(page, itemType);
		registerBillReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseReceiver();
	}

	@Override
	public void onResult(String data, int requestType, int httpStatus) {
		switch (requestType) {
		case 167:
			handleOrdersResponse(data);
			break;
		case 302:
			try {
				JSONObject response = new JSONObject(data);
				String status = response.getString("ret_status");
				if ("success".equals(status)) {
					ToastUtils.showToast(this, "删除成功!");
					// Resetting page to 1 makes handleOrdersResponse rebuild the list, and
					// updateLoadState re-enables load-more when enough orders return.
					page = 1;
					presenter.getLoadingDialog().setCancelable(true);
					presenter.fetchOrderList(page, itemType);
				} else {
					String errorMessage = response.getString("data");
					ToastUtils.showToast(this, errorMessage);
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		case 180:
			try {
				JSONObject response = new JSONObject(data);
				String status = response.getString("ret_status");
				if ("success".equals(status)) {
					page = 1;
					// A receipt confirmation reloads the list the same way as a delete, but shows
					// no success toast.
					presenter.getLoadingDialog().setCancelable(true);
					presenter.fetchOrderList(page, itemType);
				} else {
					String errorMessage = response.getString("data");
					ToastUtils.showToast(this, errorMessage);
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onZoomLoadMore() {
		page = page + 1;
		// Only load-more fetches make the loading dialog non-cancelable; the reloads after a
		// delete or confirmation set it back to cancelable.
		presenter.getLoadingDialog().setCancelable(false);
		presenter.fetchOrderList(page, itemType);
	}

	// 重写后退键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the adapter's PopTips if it is showing; otherwise, or when there is no
		// adapter yet, it finishes the screen. Other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && adapter != null) {
			// 如果弹出框存在并且正在显示,则关闭弹出框
			PopTips popupTips = adapter.getPopTips();
			if (popupTips != null && popupTips.isShowing()) {
				popupTips.dismiss();
			} else {// 弹出框不存在或者没显示则结束页面
				finish();
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
}
