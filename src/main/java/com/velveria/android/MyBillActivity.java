/*
 * Shows the user's orders as a paged list of cart rows grouped by bill. onCreate requests page 1
 * with orderStatus 0 and registers an OrderChangeReceiver for "changeType" and "FinshActivity".
 * onResponse flattens each order's carts into one list, copies the order amount onto each cart and
 * marks where each bill's group starts and ends. Page 1 replaces the adapter, while later pages,
 * requested by loadMore, are appended. onDestroy unregisters the receiver.
 */
package com.velveria.android;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveria.android.adapter.OrderCartAdapter;
import com.velveria.android.net.api.ApiClient;
import com.velveria.android.net.api.ResponseListener;
import com.velveria.android.entity.Order;
import com.velveria.android.entity.Order.Cart;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.ToastUtil;
import com.velveria.android.view.LoadMoreListener2;
import com.velveria.android.view.PullToZoomListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBillActivity extends Activity implements View.OnClickListener, ResponseListener, LoadMoreListener2 {
	PullToZoomListView  listView;
	private OrderCartAdapter adapter;
	private String url = "https://shop.example/api/v3/user/userorders.json?";
	private TextView nickView;
	ApiClient requester;
	private ImageView backButton;
	private OrderChangeReceiver orderChangeReceiver;
	int orderStatus=0;
	int page = 1;
	
	public void registerReceiver2() {
		orderChangeReceiver = new OrderChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("changeType");
		filter.addAction("FinshActivity");
		registerReceiver(orderChangeReceiver, filter);
	}

	@Override
	public void onResponse(String result, int api, int nothing) {
		// Starts empty, so a failed or unsuccessful reply reaches the paging logic below as zero
		// items.
		List<Order.Cart>  cart_lists=new ArrayList<>();
		try {
			JSONObject json = new JSONObject(result);
			String ret_status = json.getString("ret_status");
			if (ret_status.equals("success")) {
				List<Order> lists = JsonParser.parseOrders(json.getJSONArray("data").toString());
				for (Order order:lists) {
					List<Order.Cart>  clist= order.getCartList();
					if(clist!=null){
						for (Cart cart:clist) {
							// Each cart gets its parent order's amount; orders with a null cart
							// list add nothing.
							cart.setAmount(order.getAmount());
						}
						cart_lists.addAll(clist);
					}
				}
				// Marks group edges. For bill ids A,A,B: row 0 gets a head; at i=2 the id changes,
				// so row 2 gets a head and row 1 a foot; since i=2 is the last index, row 2 also
				// gets a foot.
				if(cart_lists.size()>0){
					cart_lists.get(0).setIsShowHead(true);
				}
				for (int i = 1; i < cart_lists.size(); i++) {
					if ((cart_lists.get(i-1)).getBillId() != (cart_lists.get(i)).getBillId()) {
						cart_lists.get(i).setIsShowHead(true);
						cart_lists.get(i-1).setIsShowFoot(true);
					}
					if (i == cart_lists.size() - 1) {
						cart_lists.get(i).setIsShowFoot(true);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// An empty later page ends paging: the load finishes, load-more is turned off and a toast
		// is shown. If adapter is still null on a later page, the result is dropped.
		if(page==1){
			showOrders(cart_lists);
		}else{
			if(adapter!=null){
				if(cart_lists.size()>0){
					adapter.addItems(cart_lists);
					listView.loadMoreComplete();
				}else{
					listView.loadMoreComplete();
					listView.setCanLoadMore(false);
					ToastUtil.show(this,"没有更多了");
				}
		   }
		}
	}
	public void showOrders(List<Cart> orders){
		// A new adapter is created on each page-1 reply, so any earlier appended rows are
		// discarded.
		adapter = new OrderCartAdapter(this, orders, orderStatus);
		listView.setAdapter(adapter);
	}
	public void unregisterReceiver2() {
		if (orderChangeReceiver != null) {
			unregisterReceiver(orderChangeReceiver);
		}
	}

	
	@Override
	public void loadMore() {
		// page is raised before the request because onResponse reads page to choose between
		// replacing and appending.
		page++;
		requester.loadOrders(page,orderStatus);
	}  
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_img:
				finish();
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_wuliu);
		backButton = (ImageView) findViewById(R.id.back_img);
		backButton.setOnClickListener(this);
		nickView = (TextView) findViewById(R.id.tv_nick);
		nickView.setText("我的订单");
		SharedPreferences mPreferences = ((MyApplication) getApplication()).preferences;
		Intent intent = new Intent("getUserImg");
		intent.putExtra("avatar", mPreferences.getString("avatar", null));
		intent.putExtra("tag","create");
		sendBroadcast(intent);
		listView =(PullToZoomListView) findViewById(R.id.lv_zoom);
		listView.setOnLoadListener(this);
		requester = new ApiClient(this, null, 1);
		requester.loadOrders(page, orderStatus);
		// Registered after the first request; unregisterReceiver2 skips the call when the receiver
		// was never created.
		registerReceiver2();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver2();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
}
