/*
 * Shopping cart screen: on each resume, a logged-in user gets the cart fetched and anyone else is
 * sent to login. ApiClient replies arrive in onResult, keyed by request type. The list reply
 * rebuilds or updates the adapter and the empty image, the count reply updates the title-bar
 * badge, and the checkout reply opens order confirmation. updateTotal switches the checkout bar
 * between active and inactive by total price. The receiver registered in onActivityCreated lives
 * until onDestroyView.
 */
package com.velveria.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.activity.NewLoginActivity;
import com.velveria.android.activity.PushOrderActivity;
import com.velveria.android.adapter.ShoppingCartAdapter2;
import com.velveria.android.entity.Promotion;
import com.velveria.android.entity.ShoppingCart;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.BroadcastSender;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.NumberFormatUtils;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.ToastUtils;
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
 * 购物车
 */

public class ShoppingCartFragment extends BaseFragment implements AdapterView.OnItemLongClickListener, ResultCallback, LoadMoreCallback {

    /**
     * Created in onActivityCreated with this fragment as its ResultCallback, so every reply lands
     * in onResult; it is null before then.
     */
    ApiClient cartController;

    private ShoppingCartAdapter2 adapter;//购物车列表适配器

    private CustomListView listView;//购物车刷新的条目

    /**
     * 结算点击
     */
    private LinearLayout buyLayout;

    /**
     * 合计金额的展示
     */
    private TextView allPriceText;

    /**
     * 空图片，用于标示购物车中的条目为0
     */
    private ImageView emptyImage;

    /** 接收购物车数据的更新广播 */
    private CartUpdateReceiver cartReceiver;

    private View rootView;
    /**
     * Set in onAttach; used as the context for the client, receiver registration, toasts and
     * intents.
     */
    private Activity activity;
    /**
     * Each cart list reply replaces this list wholesale; onRefresh clears the current one first.
     */
    private List<ShoppingCart> cartList = new ArrayList<>();
    private List<Promotion> promotionList = new ArrayList<>();

    private TextView nameText;
    /**
     * The same list object is handed to every CheckoutClickListener created in updateTotal.
     */
    ArrayList cartItems = new ArrayList<>();//结算

    /** 是否正在刷新 */
    private boolean isRefreshing = false;

    /**
     * Set true in onResume and never reset in this class, so once resumed every non-empty list
     * reply builds a fresh adapter instead of updating it.
     */
    private boolean resumed = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before initViews and any fetch, because onRefresh and onResume call this
        // client.
        cartController = new ApiClient(activity, this, 2);

        initViews();
        registerCartReceiver();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (cartReceiver != null) {
            // Nulling the field after unregistering stops a later onDestroyView from unregistering
            // again, which would throw IllegalArgumentException.
            activity.unregisterReceiver(cartReceiver);
            cartReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        /* 首次进入购物车的基本布局结构设置 */
        listView = (CustomListView) rootView.findViewById(R.id.lv_shoppings);
        // Pulling the list down calls onRefresh on this fragment.
        listView.setOnRefreshListener(this);
        listView.setOnItemLongClickListener(this);
        buyLayout = (LinearLayout) rootView.findViewById(R.id.ll_go_buy);
        allPriceText = (TextView) rootView.findViewById(R.id.tv_allprice);
        emptyImage = (ImageView) rootView.findViewById(R.id.cart_nothing);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Toasts the long-pressed position, for example 3 for the fourth row, and returns true so
        // the long press is consumed.
        ToastUtils.showToast(activity, String.valueOf(i));
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume for analytics page timing.
        com.umeng.analytics.MobclickAgent.onPageEnd("ShoppingCartFragment");
    }

    /**
     * 改变按钮颜色
     * @param price 商品合计金额
     */
    final void updateTotal(float price) {
        // Exact float compare: only a total of exactly 0 disables checkout, so even 0.01f
        // activates the bar.
        if(price != 0){
            buyLayout.setBackgroundDrawable(getResources().getDrawable(R.color.add_car_red));
            // Each nonzero update attaches a new listener, replacing the previous one.
            buyLayout.setOnClickListener(new CheckoutClickListener(ShoppingCartFragment.this, cartItems));
            allPriceText.setText("合计 ￥" + String.valueOf(NumberFormatUtils.formatPrice(price) + "元"));
        }else{
            buyLayout.setBackgroundDrawable(getResources().getDrawable(R.color.gray_cart));
            buyLayout.setOnClickListener(null);
            allPriceText.setText("合计 ￥0.00元");
        }
    }

    @Override
    public void onRefresh() {
        cartList.clear();//先清除数据
        promotionList.clear();//只需清理数据。
        // The next list reply reads this flag to tell the adapter that a refresh happened; it is
        // cleared there only when an adapter already existed.
        isRefreshing = true;
        // The user cannot dismiss the loading dialog with back while the refresh request runs.
        cartController.getLoadingDialog().setCancelable(false);
        cartController.fetchCartList();
    }

    /**
     * 注册购物车相关的广播
     */
    private void registerCartReceiver() {
        // The receiver holds this fragment and listens for cart updates, cart deletions and user
        // logins.
        cartReceiver = new CartUpdateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velveria.android.UPDATE_CART");
        filter.addAction("com.velveria.android.USER_LOGIN");//用户登录
        filter.addAction("com.velveria.android.DELETE_CART");
        activity.registerReceiver(cartReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        com.umeng.analytics.MobclickAgent.onPageStart("ShoppingCartFragment");
        // Each resume re-checks the session: a logged-in user gets a zeroed total and a new fetch,
        // others go to the login screen with no fetch.
        if(SessionUtil.isLoggedIn(activity)) {
            updateTotal(0.0f);//重置合计金额
            cartController.fetchCartList();
        } else {
            startActivity(new Intent(activity, NewLoginActivity.class));
        }
    }

    /**
     * 收到返回数据后的操作
     *
     * @param result      返回的数据
     * @param requestCode 表明返回的数据是哪一个请求
     */
    @Override
    public void onResult(String result, int requestType, int status) {
        // Any parse failure leaves data as an empty string, which the branches below then receive.
        JSONObject json = null;
        String data = "";
        try {
            json = new JSONObject(result);
            data = json.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // requestType tells which request replied: 162 cart list, 164 checkout, 102 cart count,
        // 169 reset and refresh.
        switch (requestType) {
            case 162://购物车列表
                String results = "";
                String promotions="";
                try {
                    // The reply's data must be an object holding results and promotions strings; a
                    // missing key leaves that string and any later one empty.
                    JSONObject jsonResult = new JSONObject(data);
                    results = jsonResult.getString("results");
                    promotions = jsonResult.getString("promotions");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                cartList = JsonParser.parseShoppingCartList(results);
                promotionList = JsonParser.parsePromotionList(promotions);

                // An empty reply shows the empty image and empties any existing adapter.
                if (cartList.size() > 0) {
                    emptyImage.setVisibility(View.GONE);
                    // The first reply with items creates the adapter; later ones rebuild it after
                    // a resume, or otherwise update it in place with the refresh flag.
                    if (adapter == null) {
                        adapter = new ShoppingCartAdapter2(activity, this, cartList,promotionList);
                        listView.setAdapter(adapter);
                    } else {
                        if (resumed) {
                            adapter = new ShoppingCartAdapter2(activity, this, cartList,promotionList);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.updateData(cartList,promotionList, isRefreshing);
                        }
                        // Cleared only when an adapter already existed; the first creation leaves
                        // the flag as it was.
                        isRefreshing = false;
                    }
                } else {
                    emptyImage.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.updateData(cartList, promotionList, isRefreshing);
                        isRefreshing = false;
                    }
                }

                // Ends the pull-to-refresh indicator whether or not any items came back.
                listView.stopRefresh();
                break;

            case 163:
                if (data.equals("ok")) {
                }
                break;

            case 102://购物车数量
                // The count reply parses the whole result, not data, and is skipped when
                // ret_status is failed.
                if (!"".equals(result)) {
                    JSONObject jsonObject = null;

                    try{
                        jsonObject = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (jsonObject != null && !"failed".equals(jsonObject.optString("ret_status"))) {
                        JSONObject info = (JSONObject) jsonObject.opt("data");
                        // For example, data {"cartcount":" 3"} trims to 3, sets the shared
                        // title-bar count and broadcasts it.
                        String count = info.optString("cartcount");
                        if (UiUtils.isValidString(count)) {
                            try {
                                CartTitleBar.cartCount = Integer.valueOf(count.trim());
                                BroadcastSender.sendActionWithCount(activity, "com.velveria.android.UPDATE_CART_COUNT",CartTitleBar.cartCount);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;

            case 164://结算，进入确认订单
                String ordersResults = "";
                String orderPromotions = "";
                try {
                    JSONObject jsonResult = new JSONObject(data);
                    ordersResults = jsonResult.getString("results");
                    orderPromotions = jsonResult.getString("promotions");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                List<ShoppingCart> orders;
                List<Promotion> orderlists;

                orders = JsonParser.parseShoppingCartList(ordersResults);
                orderlists = JsonParser.parsePromotionList(orderPromotions);
                // Order confirmation gets the server's checkout lists, not the local cartList;
                // both casts to Serializable require the parsed list types to implement it.
                Intent intent = new Intent(activity, PushOrderActivity.class);
                intent.putExtra("orders",(Serializable)orders);
                intent.putExtra("promotions",(Serializable)orderlists);
                startActivity(intent);

                break;

            case 169://重置合计并刷新
                // The same reset as updateTotal(0), done before refreshing the list and requesting
                // integrals.
                buyLayout.setBackgroundDrawable(getResources().getDrawable(R.color.gray_cart));
                buyLayout.setOnClickListener(null);
                allPriceText.setText("合计 ￥0.00元");
                onRefresh();
                // onRefresh already set this flag; it is set again before the integrals fetch.
                cartController.getLoadingDialog().setCancelable(false);
                cartController.fetchIntegrals();
                break;

            default:
                break;
        }
    }
}
