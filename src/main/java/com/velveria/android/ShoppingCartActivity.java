/*
 * Shows the signed-in user's cart with pull-to-refresh and sends the user to the login screen when
 * nobody is signed in. Replies come back through onResponse keyed by request code: 162 fills the
 * list with carts and promotions, 102 updates the shared cart count and broadcasts it, 164 hands
 * parsed orders and promotions to the order screen and closes this one, and 169 reloads both the
 * list and the count. A receiver for cart and login actions is registered in onCreate and
 * unregistered in onDestroy. loginShown makes onResume open the login screen once and close this
 * screen if the user returns still signed out.
 */
package com.velveria.android;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveria.android.adapter.CartAdapter;
import com.velveria.android.entity.Promotion;
import com.velveria.android.entity.ShoppingCart;
import com.velveria.android.net.api.ApiClient;
import com.velveria.android.net.api.ResponseListener;
import com.velveria.android.util.BroadcastUtil;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.LoginUtil;
import com.velveria.android.util.StringUtil;
import com.velveria.android.view.CartTitleBar;
import com.velveria.android.view.CustomListView;
import com.velveria.android.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */
public class ShoppingCartActivity extends Activity implements View.OnClickListener,
		ResponseListener, OnRefreshListener {
	private CartUpdateReceiver updateReceiver;
	ApiClient requests;
	private CustomListView listView;
	private ImageView backButton;
	private ImageView emptyView;
	private RelativeLayout bottomBar;
	LinearLayout buyLayout;
	TextView totalPriceView;
	private CartAdapter adapter;
	private List<ShoppingCart> carts = new ArrayList<ShoppingCart>();
	private List<Promotion> promotions = new ArrayList<Promotion>();
	ArrayList selectedItems = new ArrayList();
	/**
	 * Set when onResume has opened the login screen; cleared once a login is seen.
	 */
	private boolean loginShown = false;

	private void initViews() {
		listView = (CustomListView) findViewById(R.id.lv_shoppings);
		listView.setOnRefreshListener(this);
		buyLayout = (LinearLayout) findViewById(R.id.ll_go_buy);
		totalPriceView = (TextView) findViewById(R.id.tv_allprice);
		bottomBar = (RelativeLayout) findViewById(R.id.rl_bottom);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomBar
				.getLayoutParams();
		// The bottom bar's bottom margin is forced to 0 whatever the layout sets.
		params.bottomMargin = 0;
		bottomBar.setLayoutParams(params);
		backButton = (ImageView) findViewById(R.id.iv_cart_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		emptyView = (ImageView) findViewById(R.id.cart_nothing);
	}

	private void initRequests() {
		requests = new ApiClient(this, null, 1);
		// All requests from this client run without the request dialog.
		requests.getOptions().setShowDialog(false);
		if (LoginUtil.isLoggedIn(this)) {
			requests.requestCartList();
		} else {
			Intent intent = new Intent(this, NewLoginActivity.class);
			startActivity(intent);
		}
	}

	private void registerCartReceiver() {
		updateReceiver = new CartUpdateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.velveria.android.UPDATE_CART");
		filter.addAction("com.velveria.android.USER_LOGIN");
		filter.addAction("com.velveria.android.DELETE_CART");
		registerReceiver(updateReceiver, filter);
	}

	@Override
	public void onResponse(String response, int what, int action) {
		// Every reply is first read for its data field as a string; if that fails data stays empty
		// and the nested parsing below fails in turn.
		JSONObject jso = null;
		String data = "";
		try {
			jso = new JSONObject(response);
			data = jso.getString("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		switch (what) {
		case 164:
			String results = "";
			String promotions1 = "";
			try {
				JSONObject joa = new JSONObject(data);
				results = joa.getString("results");
				promotions1 = joa.getString("promotions");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The parsed lists are passed as Serializable extras, so both list types must be
			// serializable.
			List<ShoppingCart> orders = JsonParser.parseShoppingCarts(results);
			List<Promotion> promotionList = JsonParser.parsePromotions(promotions1);
			Intent intent = new Intent(this, PushOrderActivity.class);
			intent.putExtra("orders", (java.io.Serializable) orders);
			intent.putExtra("promotions", (java.io.Serializable) promotionList);
			startActivity(intent);
			finish();
			break;
		//获取购物车里商品数量
		case 102:
			// Code 102 parses the full response again and skips it when ret_status is failed.
			if (!"".equals(response)) {
				try {
					jso = new JSONObject(response);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (jso != null
						&& !"failed".equals(jso.optString("ret_status"))) {
					JSONObject jdata = (JSONObject) jso.opt("data");
					String cartcount = jdata.optString("cartcount");
					if (StringUtil.isNotEmpty(cartcount)) {
						try {
							// The count is trimmed before conversion, so " 3 " becomes 3; a value
							// that is not a number is caught and leaves the count unchanged.
							CartTitleBar.cartCount = Integer.valueOf(cartcount
									.trim());
							BroadcastUtil.send(ShoppingCartActivity.this,
									"com.velveria.android.UPDATE_CART_COUNT",
									CartTitleBar.cartCount);
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				}
			}
			break;
		case 163:
			if (data.equals("ok")) {
			}
			break;
		//购物车列表与可用优惠活动
		case 162:
			String results1 = "";
			String promotions = "";
			try {
				JSONObject joa = new JSONObject(data);
				results1 = joa.getString("results");
				promotions = joa.getString("promotions");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			carts = JsonParser.parseShoppingCarts(results1);
			this.promotions = JsonParser.parsePromotions(promotions);
			// Both branches build the adapter, even for an empty cart, so old rows are always
			// replaced; only the empty view's visibility differs.
			if (carts.size() > 0) {
				emptyView.setVisibility(View.GONE);
				adapter = new CartAdapter(this, null, carts, this.promotions);
				listView.setAdapter(adapter);

			} else {
				emptyView.setVisibility(View.VISIBLE);
				adapter = new CartAdapter(this, null, carts, this.promotions);
				listView.setAdapter(adapter);
			}
			// The refresh indicator is ended after every list reply, empty or not.
			listView.onRefreshComplete();
			break;
		case 169:
			// Code 169 reloads the cart list and then asks for a fresh item count.
			onRefresh();
			requests.requestCartCount();
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Both lists are emptied before the new list request is sent.
		carts.clear();
		promotions.clear();
		requests.requestCartList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_cart_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_shopping_cart);
		initViews();
		initRequests();
		registerCartReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A signed-in user gets a fresh list; a user still signed out after the login screen was
		// shown closes this screen; otherwise the login screen is opened and loginShown is set.
		if (LoginUtil.isLoggedIn(this)) {
			loginShown = false;
			requests.requestCartList();
		} else if (loginShown) {
			finish();
		} else {
			loginShown = true;
			Intent intent = new Intent(this, NewLoginActivity.class);
			startActivity(intent);
		}
	}

}
