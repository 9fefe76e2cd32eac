/*
 * Loads, shows and refreshes the cart list, and handles several request types in onResult, which
 * first parses the reply's data field once for all of them. The cart items and promotions are
 * replaced on each load. A single adapter is created on the first non-empty load and updated after
 * that, using the refreshing flag set by onRefresh. Other replies send the user to order
 * confirmation with parsed orders, reset the total and reload, or update the shared cart count.
 * The broadcast receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.adapter.ShoppingCartAdapter2;
import com.velveria.android.entity.Promotion;
import com.velveria.android.entity.ShoppingCart;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.BroadcastSender;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.CartTitleBar;
import com.velveria.android.view.pullListView.CustomListView;
import com.velveria.android.view.pullListView.LoadMoreCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Standalone cart screen. Each resume reloads the cart when logged in, or opens login otherwise;
 * returning from login still logged out closes the screen.
 * Cart broadcasts arrive through CartUpdateReceiver.
 */
public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener, ResultCallback, LoadMoreCallback {

    ApiClient presenter;
    private ImageView emptyView;
    private CartUpdateReceiver cartReceiver;
    private RelativeLayout bottomBar;
    private ImageView backButton;
    private CustomListView listView;
    LinearLayout goBuyLayout;
    TextView totalPriceView;
    private ShoppingCartAdapter2 cartAdapter;
    /**
     * Replaced, not appended to, by each cart load in onResult; onRefresh clears them first.
     */
    private List<ShoppingCart> cartItems = new ArrayList<ShoppingCart>();
    private List<Promotion> promotions = new ArrayList<Promotion>();
    ArrayList items = new ArrayList();
    /**
     * Set by onRefresh, passed to the adapter's updateData, then cleared; the first load, which
     * creates the adapter, leaves it as it is.
     */
    private boolean refreshing = false;
    /**
     * True while the login screen opened by onResume is outstanding; it stops onResume from
     * opening login again and makes it close the cart instead.
     */
    private boolean loginShown = false;

    private void initViews() {
        listView = (CustomListView) findViewById(R.id.lv_shoppings);
        listView.setOnRefreshListener(this);

        goBuyLayout = (LinearLayout) findViewById(R.id.ll_go_buy);

        totalPriceView = (TextView) findViewById(R.id.tv_allprice);
        bottomBar = (RelativeLayout) findViewById(R.id.rl_bottom);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
        // The bottom bar's bottom margin is forced to zero here, whatever the layout sets.
        params.bottomMargin = 0;
        bottomBar.setLayoutParams(params);
        backButton = (ImageView) findViewById(R.id.iv_cart_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        emptyView = (ImageView) findViewById(R.id.cart_nothing);
    }

    private void registerCartReceiver() {
        cartReceiver = new CartUpdateReceiver(ShoppingCartActivity.this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.velveria.android.UPDATE_CART");
        intentFilter.addAction("com.velveria.android.USER_LOGIN");
        intentFilter.addAction("com.velveria.android.DELETE_CART");
        registerReceiver(cartReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cart_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_shopping_cart);
        presenter = new ApiClient(this, null, 1);
        initViews();
        registerCartReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cartReceiver != null) {
            unregisterReceiver(cartReceiver);
        }
    }

    @Override
    public void onRefresh() {
        cartItems.clear();
        promotions.clear();
        refreshing = true;
        presenter.fetchCartList();
    }

    @Override
    public void onResult(String result, int requestType, int httpStatus) {
        // If the reply is not valid JSON or has no data key, data stays empty, so new
        // JSONObject(data) in the cases below throws and their result strings stay empty.
        String data = "";
        JSONObject jsonObjectResult = null;
        try {
            jsonObjectResult = new JSONObject(result);
            data = jsonObjectResult.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        switch (requestType) {
            case 162:
                String allResult = "";
                String allPromotion = "";
                try {
                    JSONObject dataObject = new JSONObject(data);
                    allResult = dataObject.getString("results");
                    allPromotion = dataObject.getString("promotions");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Both lists are swapped for the parsed ones, so the adapter receives only the
                // latest reply's items.
                cartItems = JsonParser.parseShoppingCartList(allResult);
                promotions = JsonParser.parsePromotionList(allPromotion);
                if (cartItems.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    if (cartAdapter == null) {
                        cartAdapter = new ShoppingCartAdapter2(this, null, cartItems, promotions);
                        listView.setAdapter(cartAdapter);
                    } else {
                        cartAdapter.updateData(cartItems, promotions, refreshing);
                        refreshing = false;
                    }
                } else {
                    // An empty cart shows the placeholder image and empties any existing adapter.
                    emptyView.setVisibility(View.VISIBLE);
                    if (cartAdapter != null) {
                        cartAdapter.updateData(cartItems, promotions, refreshing);
                        refreshing = false;
                    }
                }
                // The pull-to-refresh header is stopped for both the empty and the non-empty
                // outcome.
                listView.stopRefresh();
                break;
            case 163:
                if (data.equals("ok")) {
                }
                break;
            case 164:
                String ordersResult = "";
                String promotionResult = "";
                try {
                    JSONObject dataObject = new JSONObject(data);
                    ordersResult = dataObject.getString("results");
                    promotionResult = dataObject.getString("promotions");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                List<ShoppingCart> orders = JsonParser.parseShoppingCartList(ordersResult);
                List<Promotion> promotionList = JsonParser.parsePromotionList(promotionResult);
                // Parsed orders and promotions go to PushOrderActivity as Serializable extras, and
                // this screen closes, so going back skips it.
                Intent intent = new Intent(this, PushOrderActivity.class);
                intent.putExtra("orders", (Serializable) orders);
                intent.putExtra("promotions", (Serializable) promotionList);
                startActivity(intent);
                finish();
                break;
            case 169:
                // Greys out the buy button and removes its click listener, resets the total text,
                // then reloads the cart through onRefresh and requests integrals with a dialog the
                // user cannot cancel.
                goBuyLayout.setBackgroundDrawable(getResources().getDrawable(R.color.gray_cart));
                goBuyLayout.setOnClickListener(null);
                totalPriceView.setText("合计 ￥0.00元");
                onRefresh();
                presenter.getLoadingDialog().setCancelable(false);
                presenter.fetchIntegrals();
                break;
            case 102:
                if (!"".equals(result)){
                    JSONObject jsonObjectCount = null;
                    try {
                        jsonObjectCount = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // optString returns an empty string for a missing ret_status, so only an
                    // explicit failed status skips the count update.
                    if (jsonObjectCount != null && !"failed".equals(jsonObjectCount.optString("ret_status"))) {
                        JSONObject jsonData = (JSONObject) jsonObjectCount.opt("data");
                        String cartCount = jsonData.optString("cartcount");
                        if (UiUtils.isValidString(cartCount)){
                            try{
                                // Example: a cartcount of " 3 " is trimmed to 3, stored in the
                                // static CartTitleBar.cartCount and broadcast; a non-numeric value
                                // throws and is only logged.
                                CartTitleBar.cartCount = Integer.valueOf(cartCount.trim());
                                BroadcastSender.sendActionWithCount(this, "com.velveria.android.UPDATE_CART_COUNT", CartTitleBar.cartCount);
                            } catch (Throwable t){
                                t.printStackTrace();
                            }
                        }
                    }
                }

                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume while logged in reloads the cart and resets loginShown, so a later logout
        // opens login again instead of closing the screen.
        if (SessionUtil.isLoggedIn(this)) {
            loginShown = false;
            presenter.fetchCartList();
        } else if (loginShown) {
            finish();
        } else {
            loginShown = true;
            startActivity(new Intent(this, NewLoginActivity.class));
        }
    }
}
