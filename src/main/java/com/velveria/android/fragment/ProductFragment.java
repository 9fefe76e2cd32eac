/*
 * Shows one product's detail page inside a ProductActivity and handles its cart, buy, like,
 * comment, report and subscribe actions. initViews reads a product id and an optional serialized
 * product from the arguments, then either binds that product at once or fetches it by id. Every
 * network reply comes back through onResult, which dispatches on the request type and then updates
 * the bound views or starts another activity. The product, origin, property and stock data fetched
 * here live in shared fields that later clicks and popups read, so most actions do nothing until
 * product is set. Scroll and pull callbacks from the scroll view switch the activity's title bar
 * between transparent and opaque and open recommendations.
 */
package com.velveria.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.velveria.android.R;
import com.velveria.android.activity.AllCouponListActivity;
import com.velveria.android.activity.CommentActivity;
import com.velveria.android.activity.CommunityDetailActivity;
import com.velveria.android.activity.CouponActivity;
import com.velveria.android.activity.NewLoginActivity;
import com.velveria.android.activity.ProductActivity;
import com.velveria.android.activity.PushOrderActivity;
import com.velveria.android.adapter.MyViewPageAdapter;
import com.velveria.android.entity.CartProperty;
import com.velveria.android.entity.Comment;
import com.velveria.android.entity.CommunityDetail;
import com.velveria.android.entity.Origin;
import com.velveria.android.entity.Product;
import com.velveria.android.entity.Promotion;
import com.velveria.android.entity.PropertyData;
import com.velveria.android.entity.Shareable;
import com.velveria.android.entity.ShoppingCart;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.BroadcastSender;
import com.velveria.android.util.ImageClickListener;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.KeyboardUtils;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.ShareImageTask;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.CartTitleBar;
import com.velveria.android.view.WrapView;
import com.velveria.android.view.customView.MyScrollView;
import com.velveria.android.view.customView.ScrollCallback;
import com.velveria.android.view.customView.TagView;
import com.velveria.android.view.overScroll.OnLoadingListener;
import com.velveria.android.view.popupWindow.CartPopup;
import com.velveria.android.view.popupWindow.HistoricalPricePopupWindow;
import com.velveria.android.view.popupWindow.OutDatePopup;
import com.velveria.android.view.popupWindow.TipoffPopup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click, page-change, network-result, scroll and pull-loading listener, so
 * all those callbacks share the fields below without extra wiring.
 */
public class ProductFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
        ResultCallback, ScrollCallback, OnLoadingListener {

    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.lnIndicator)
    LinearLayout lnIndicator;
    @Bind(R.id.rlPic)
    RelativeLayout rlPicRoot;
    @Bind(R.id.tvProductName)
    TextView tvProductName;
    @Bind(R.id.imgCollect)
    ImageView imgCollect;
    @Bind(R.id.tvCollectCount)
    TextView tvCollectCount;
    /**
     * Bound to id rl_collect as a LinearLayout; tapping it likes or unlikes the product.
     */
    @Bind(R.id.rl_collect)
    LinearLayout llCollect;
    @Bind(R.id.iv_san)
    ImageView ivSan;
    @Bind(R.id.tv_san_er)
    TextView tvTag1;
    @Bind(R.id.ll_san_er)
    LinearLayout llTaag1;

    @Bind(R.id.iv_free)
    ImageView ivFree;
    @Bind(R.id.tv_free)
    TextView tvTag2;
    @Bind(R.id.ll_free)
    LinearLayout llTaag2;
    @Bind(R.id.iv_discount)
    ImageView ivDiscount;
    @Bind(R.id.discount)
    TextView tvTag3;
    @Bind(R.id.ll_discount)
    LinearLayout llTag3;
    /**
     * Made visible by bindProduct when any product tag contains the "秒杀" text.
     */
    @Bind(R.id.tv_untimed)
    TextView tvTimed;


    //原价优惠
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_origin)
    TextView tvOrigin;
    @Bind(R.id.tv_origin_price)
    TextView tvOriginPrice;

    @Bind(R.id.tv_history)
    TextView tvHistoryPrice;
    /**
     * Opens the report popup when tapped.
     */
    @Bind(R.id.tv_jubao)
    TextView tvJubao;
    //标签
    @Bind(R.id.ll_labels)
    WrapView llLabels;
    //推荐语
    @Bind(R.id.tvUserDesc)
    TextView tvUserDesc;
    @Bind(R.id.imgHead)
    SimpleDraweeView imgHead;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.tv_date)
    TextView tvDate;
    //品牌
    @Bind(R.id.iv_logo)
    SimpleDraweeView ivLogo;
    @Bind(R.id.tv_from)
    TextView tvFrom;
    @Bind(R.id.tv_where)
    TextView tvWhere;
    @Bind(R.id.tv_linked)
    TextView tvLinked;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    //new_tag
    @Bind(R.id.iv_new_tag)
    ImageView ivNewTag;
    //评论头
    @Bind(R.id.tv_comment_ammount)
    TextView tvAmount;
    @Bind(R.id.rl_comment_root)
    LinearLayout rlCommentRoot;
    //评论内容
    @Bind(R.id.lnComm)
    LinearLayout lnComm;
    //评论输入
    @Bind(R.id.etComm)
    EditText etComm;
    @Bind(R.id.tvCommit)
    TextView tvCommit;
    //下一页
    @Bind(R.id.tv_next_page)
    TextView tvNextPage;
    @Bind(R.id.ll_parent)
    LinearLayout llParent;


    @Bind(R.id.sv)
    MyScrollView sv;
    @Bind(R.id.rl_tag_root)
    RelativeLayout rlTagRoot;
    /**
     * Created once in bindProduct. While it is non-null, later bindProduct calls skip adding
     * pictures and indicator dots again.
     */
    private MyViewPageAdapter pagerAdapter;
    /**
     * Picture file names in pager order, handed to ImageClickListener so a tap can open the
     * picture at its index.
     */
    ArrayList<String> picUrls = new ArrayList<>();
    ProductActivity activity;
    /**
     * True while the scroll offset is below scrollThreshold, which is when the title bar is
     * transparent. onBottomReleased reads it to restore an opaque bar.
     */
    private boolean scrolledDown;
    /**
     * Read from the arguments in initViews and used for every request, even when product arrived
     * serialized.
     */
    private int productId;
    private Product product;
    /**
     * Only onProductLoaded fills this field, so it stays null when the product came from the
     * arguments. The coupon branch of the tv_linked click needs it.
     */
    private Origin origin;
    /**
     * One SimpleDraweeView per product picture, in picture order, handed to MyViewPageAdapter.
     */
    List<View> pageViews = new ArrayList<>();
    private HistoricalPricePopupWindow historyPricePopup;
    private CartTitleBar titleBar;
    /**
     * Scroll offset in pixels at which the title turns opaque; computeSizes sets it.
     */
    private int scrollThreshold;
    /**
     * Set by goToOriginalLink so that the next loaded product opens for purchase instead of being
     * bound to the views.
     */
    private boolean buyAfterLoad;
    /**
     * Sends all requests. initViews builds it with this fragment as the callback, so replies
     * arrive in onResult.
     */
    private ApiClient presenter;

    /**
     * Filled from the first picture and the product description in bindProduct, then given to the
     * title bar for sharing.
     */
    Shareable shareable = new Shareable();
    private OutDatePopup outOfDatePopup;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast makes attaching this fragment to any activity other than ProductActivity fail
        // with ClassCastException.
        activity = (ProductActivity) context;
    }

    /**
     * Routes clicks from the views registered in initViews by id. Each product-dependent action
     * first checks that product is loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_comment_root://跳到评论列表
                if (product != null) {
                    Intent intent = new Intent(activity, CommentActivity.class);
                    intent.putExtra("product_id", product.id);
                    intent.putExtra("product_ename", product.ename);
                    startActivity(intent);
                }
                break;
            case R.id.tvCommit://发表评论
                // An empty input shakes the send button instead of posting. A logged-out user is
                // sent to login, and the typed text stays in the box.
                String content = etComm.getText().toString();
                if (content.length() > 0) {
                    if (SessionUtil.isLoggedIn(activity)) {
                        // A positive replyId posts the text as a reply to that comment, then
                        // resets to 0 so the next post is top-level; 0 posts top-level directly.
                        if (replyId > 0) {
                            presenter.postComment(productId, replyId, content);
                            replyId = 0;
                        } else {
                            presenter.postComment(productId, 0, content);
                        }
                    } else {
                        Intent it = new Intent(activity, NewLoginActivity.class);
                        startActivity(it);
                    }
                } else {
                    Animation animation = AnimationUtils.loadAnimation(activity,
                            R.anim.shake_error);
                    tvCommit.startAnimation(animation);
                }
                break;
            case R.id.rl_collect:
                if (product != null) {
                    if (SessionUtil.isLoggedIn(activity)) {
                        // islike 0 means not yet liked, so the tap sends like; any other value
                        // sends unlike. The icon and islike change only when the reply is handled
                        // in onResult.
                        if (product.islike == 0) {
                            presenter.like(productId);
                        } else {
                            presenter.unlike(productId);
                        }
                    } else {
                        Intent intent = new Intent(activity, NewLoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_history:
                if (product != null) {
                    // Each tap builds a new popup from the loaded product, anchored to the
                    // history-price text. The field keeps only the latest one for getHistoryPopup.
                    historyPricePopup = new HistoricalPricePopupWindow(activity, product, tvHistoryPrice);
                }
                break;
            case R.id.tv_jubao:
                showTipoffPopup(tvJubao);
                break;
            case R.id.iv_logo:
                // This local shadows the origin field. It carries only the origin name taken from
                // the product, and the click does nothing until the product is loaded.
                if (product == null) {
                    break;
                }
                Origin origin = new Origin();
                origin.setOname(product.getOrigin_name());
                Intent intent = new Intent(activity, AllCouponListActivity.class);
                intent.putExtra("origin", origin);
                startActivity(intent);
                break;
            case R.id.tv_linked:
                if (product == null) {
                    ToastUtils.showToast(activity, "出错了，稍后试试!");
                } else {
                    // When isbuy parses as true, the product page opens directly. Otherwise the
                    // coupon page opens for this.origin, which is set only by a network load, so a
                    // product passed in the arguments makes this branch do nothing.
                    boolean bijia = UiUtils.parseBoolean(product.isbuy);
                    if (bijia) {
                        UiUtils.openProduct(product, activity, activity);
                    } else {
                        if (this.origin != null) {
                            Intent it = new Intent(activity, CouponActivity.class);
                            it.putExtra("origin", this.origin);
                            startActivity(it);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Package-visible reply target. onClick posts a reply to it when it is positive and clears it
     * after sending.
     */
    int replyId;

    /**
     * Dispatches each network reply on requestType, and types not listed here are ignored.
     * httpStatus is not read, so where a case checks success it judges only by the body's
     * ret_status.
     */
    @Override
    public void onResult(String result, int requestType, int httpStatus) {
        List plist;
        String ret_status;
        String message;
        switch (requestType) {
            case 102: {//购物车数量
                // An empty body, unparseable JSON or ret_status "failed" leaves the shown count
                // unchanged. A cartcount of " 3 " trims to 3, updates the title bar and broadcasts
                // the new count. A non-numeric value is caught and only logged.
                if (!"".equals(result)) {
                    JSONObject object;
                    try {
                        object = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        object = null;
                    }
                    if (object != null && !"failed".equals(object.optString("ret_status"))) {
                        JSONObject cartData = object.optJSONObject("data");
                        String cartCount = cartData != null ? cartData.optString("cartcount") : "";
                        if (UiUtils.isValidString(cartCount)) {
                            try {
                                int count = Integer.valueOf(cartCount.trim());
                                titleBar.setCartCount(count);
                                BroadcastSender.sendActionWithCount(activity, "com.velveria.android.UPDATE_CART_COUNT", count);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            }
            case 120:
                // goToOriginalLink makes the dialog cancelable for its reload; this restores the
                // non-cancelable setting before the product is handled.
                presenter.getLoadingDialog().setCancelable(false);
                onProductLoaded(result);
                break;
            case 125:
                showComments(result);
                break;
            case 123:
                try {
                    // A successful post reloads page 1 of the comments, clears the input and hides
                    // the keyboard. A failed or unparseable reply leaves the text in place for
                    // another try.
                    JSONObject object = new JSONObject(result);
                    if (object.getString("ret_status").equals("success")) {
                        presenter.fetchEntityComments(productId, 1);
                        etComm.setText("");
                        KeyboardUtils.hideKeyboard(activity);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }


                break;
            case 126:
                // parseResponse yields the status and the parsed object. On success the product is
                // marked liked, the heart is tinted and the server's data.count replaces the shown
                // like count.
                plist = parseResponse(result);
                ret_status = plist.get(0).toString();
                JSONObject data;
                if ("success".equals(ret_status)) {
                    product.islike = 1;
                    imgCollect.setColorFilter(getResources().getColor(R.color.red_prise));
                    try {
                        data = (JSONObject) plist.get(1);
                        assert data != null;
                        JSONObject data1 = data.getJSONObject("data");
                        int account = data1.getInt("count");
                        tvCollectCount.setText(account + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                break;
            case 127:
                // Mirrors the like case: islike goes back to 0, the tint is cleared and the shown
                // count comes from data.count.
                plist = parseResponse(result);
                String ret_status2 = plist.get(0).toString();
                JSONObject data2;
                if ("success".equals(ret_status2)) {
                    product.islike = 0;
                    imgCollect.clearColorFilter();
                    try {
                        data2 = (JSONObject) plist.get(1);
                        assert data2 != null;


                        JSONObject data1 = data2.getJSONObject("data");
                        int account = data1.getInt("count");
                        tvCollectCount.setText(account + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;
            case 166: //添加宝贝成功
                // On success the spec popup closes and integrals are fetched. Otherwise the
                // server's data string is shown as the message, and any parse failure is only
                // logged.
                List list3 = parseResponse(result);
                ret_status = list3.get(0).toString();
                if ("success".equals(ret_status)) {
                    ToastUtils.showToast(activity, "添加成功");
                    if (specPopup != null) {
                        specPopup.dismiss();
                    }
                    presenter.fetchIntegrals();
                } else {
                    try {
                        JSONObject data3 = (JSONObject) list3.get(1);
                        message = data3.getString("data");
                        ToastUtils.showToast(activity, message);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 161://加载商品属性及规格
                // Requests the first comments page before parsing, so comments load after
                // properties arrive. parseProperties receives the status from parseResponse
                // together with the raw body.
                presenter.fetchEntityComments(productId, 1);
                parseProperties(parseResponse(result).get(0).toString(), result);
                break;
            case 164:
                String orders_json = "";
                String promotions = "";
                try {
                    // The body's data field is itself a JSON string that holds results, the cart
                    // lines, and promotions. Both are parsed into lists and passed as extras to
                    // PushOrderActivity after the spec popup closes.
                    JSONObject jsonObject = new JSONObject(result);
                    String data1 = jsonObject.getString("data");
                    JSONObject objectData = new JSONObject(data1);
                    orders_json = objectData.getString("results");
                    promotions = objectData.getString("promotions");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                List<ShoppingCart> shoppingCarts = JsonParser.parseShoppingCartList(orders_json);

                List<Promotion> promotionList = JsonParser.parsePromotionList(promotions);
                Intent it = new Intent(activity, PushOrderActivity.class);
                it.putExtra("orders", (Serializable) shoppingCarts);
                it.putExtra("promotions", (Serializable) promotionList);
                if (specPopup != null) {
                    specPopup.dismiss();
                }
                startActivity(it);
                break;
            case 135://举报商品
                // Report and subscribe replies share one shape: success shows a confirmation
                // toast, and otherwise the server's data text follows a failure prefix.
                List list1 = parseResponse(result);
                ret_status = list1.get(0).toString();
                if ("success".equals(ret_status)) {
                    ToastUtils.showToast(activity, "举报成功");
                } else {
                    try {
                        JSONObject data3 = (JSONObject) list1.get(1);
                        assert data3 != null;
                        message = data3.getString("data");
                        ToastUtils.showToast(activity, "举报失败 " + message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 142:
                List list2 = parseResponse(result);
                String ret_status1 = list2.get(0).toString();
                if ("success".equals(ret_status1)) {
                    ToastUtils.showToast(activity, "订阅成功");
                } else {
                    try {
                        JSONObject data3 = (JSONObject) list2.get(1);
                        assert data3 != null;
                        message = data3.getString("data");
                        ToastUtils.showToast(activity, "订阅失败 " + message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
    }

    /**
     * One CartProperty per property type, built by parseProperties. hasProperties decides whether
     * cart and buy actions go through the spec popup first.
     */
    private List<CartProperty> properties;
    /**
     * One map per server stock entry, in the same order as the server's array.
     */
    private List<Map> stocks;//库存列表
    private boolean hasProperties;


    /**
     * Parses only when ret_status is "success"; otherwise properties, stocks and hasProperties
     * keep their earlier values. hasProperties is set from the array length before the loop, so a
     * later parse error leaves it set while the lists are only partly built. Every error is caught
     * and logged.
     */
    public void parseProperties(String ret_status, String result) {
        if ("success".equals(ret_status)) {
            try {
                JSONObject object = new JSONObject(result);
                JSONObject data = object.getJSONObject("data");
                String propertyStr = data.optString("properties");
                JSONArray jsonArray = new JSONArray(propertyStr);
                if (jsonArray.length() == 0) {
                    hasProperties = false;
                    Log.i("property length", "0");
                } else {
                    hasProperties = true;
                    Log.i("property length", "" + jsonArray.length());
                }
                properties = new ArrayList<>();//属性类型集合
                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject propertyObject = (JSONObject) jsonArray.get(i);
                    String id = propertyObject.getString("id");
                    String name = propertyObject.getString("name");
                    JSONObject dataObject = propertyObject.getJSONObject("data");//属性数据
                    CartProperty property = new CartProperty();
                    property.setId(id);
                    property.setName(name);
                    property.setData(dataObject);

                    // The LinkedHashMap keeps the server's key order for each property's values.
                    // Each value is a JSON string that Gson turns into a PropertyData.
                    LinkedHashMap<String, PropertyData> propertyDataMap = new LinkedHashMap<>();//每个数据
                    Iterator<String> keyIterator = dataObject.keys();
                    while (keyIterator.hasNext()) {
                        String key = keyIterator.next();
                        String value = dataObject.getString(key);
                        PropertyData propertyData = gson.fromJson(value, PropertyData.class);
                        propertyDataMap.put(key, propertyData);
                    }
                    Log.i("property mapSize", "" + propertyDataMap.size());
                    property.setPreMap(propertyDataMap);
                    properties.add(property);
                }

                String stocksStr = data.optString("stocks");
                JSONArray stocksArray = new JSONArray(stocksStr);

                stocks = new ArrayList<>();//库存列表
                for (int i = 0; i < stocksArray.length(); i++) {
                    JSONObject stockO = (JSONObject) stocksArray.get(i);
                    // The map takes the entry's other keys only when the entry has soldout equal
                    // to "1"; any other entry adds an empty map. For example
                    // {"a":"5","soldout":"1"} gives {a=5}, while {"a":"5","soldout":"0"} gives an
                    // empty map. Every entry adds exactly one map, so positions still match the
                    // server array.
                    Map<String, String> stockMap = new HashMap<>();//主体库存
                    Iterator<String> stockKeys = stockO.keys();
                    while (stockKeys.hasNext()) {
                        String key = stockKeys.next();
                        String value = stockO.getString(key);
                        //如果此规格的产品缺货
                        if ("soldout".equals(key) && "1".equals(value)) {
                            Iterator<String> stockKeys2 = stockO.keys();
                            while (stockKeys2.hasNext()) {
                                String key2 = stockKeys2.next();
                                String value2 = stockO.getString(key2);
                                if (!"soldout".equals(key2)) {
                                    stockMap.put(key2, value2);
                                }
                            }
                        }
                    }
                    stocks.add(stockMap);
                }
                Log.i("stockList size", "" + stocks.size());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Kept across calls to createSpecPopup. A product with no brand or origin reuses whatever an
     * earlier call stored here.
     */
    private List<Product.Brand.brand_sizes> brandSizes = null;
    private String sizeType;

    /**
     * When isAddToCart is true, this calls addToCart. When it is false, this builds a confirm order
     * with qty to buy now. Both send quantity, which is always 1 here.
     */
    public void requestAddToCart(String propertyId, boolean isAddToCart, String qty) {
        if (isAddToCart) {
            presenter.addToCart(product.getId(), quantity, propertyId);
        } else {
            presenter.buildConfirmOrder(qty, product.getId(), quantity, propertyId);
        }
    }

    public void showOutOfDatePopup() {
        // Shows the expiry popup over the scroll view and records right away that it was shown.
        outOfDatePopup = new OutDatePopup(activity, sv);
        saveOutOfDateFlag();
    }

    public void saveOutOfDateFlag() {
        // The preferences file and key are not tied to any product id. Once written, the flag
        // suppresses the popup for every product.
        SharedPreferences preferences = activity.getSharedPreferences("isOutOfDate",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("isOutOfDate", "outOfDate");
        editor.apply();
    }

    public String readOutOfDateFlag() {
        SharedPreferences preferences = activity.getSharedPreferences("isOutOfDate",
                Context.MODE_PRIVATE);

        // Returns "" until saveOutOfDateFlag has run once.
        return preferences.getString("isOutOfDate", "");
    }

    //商品过期且尚未提示过时弹出提示
    public void checkOutOfDate() {
        // Shows the popup only for a loaded product whose expired field is "1", and only while no
        // flag is stored.
        if (product != null && "1".equals(product.getExpired()) && "".equals(readOutOfDateFlag())) {
            Log.i("过期", "过期");
            showOutOfDatePopup();
        }
    }

    /**
     * Sent as the quantity in both add-to-cart and buy-now requests.
     */
    private int quantity = 1;

    //添加至购物车
    public void onAddToCartClick() {
        // A product with properties opens the spec popup in cart mode. One without properties
        // sends "{}" as the property id straight to addToCart. A logged-out user goes to login,
        // and a product that is not yet loaded does nothing. The analytics event is sent in every
        // case.
        if (SessionUtil.isLoggedIn(activity)) {
            if (product != null) {
                if (hasProperties) {
                    showSpecPopup(true);
                } else {
                    String propertyId = new JSONObject().toString();
                    requestAddToCart(propertyId, true, "");
                }
            }
        } else {
            Intent it = new Intent(activity, NewLoginActivity.class);
            startActivity(it);
        }
        com.umeng.analytics.MobclickAgent.onEvent(activity, "AddToCart");
    }

    //立即购买
    public void onBuyNowClick() {
        // Same checks as onAddToCartClick, but the popup opens in buy mode. The direct path calls
        // buildConfirmOrder with an empty qty string.
        if (SessionUtil.isLoggedIn(activity)) {
            if (product != null) {
                if (hasProperties) {
                    showSpecPopup(false);
                } else {
                    String propertyId = new JSONObject().toString();
                    requestAddToCart(propertyId, false, "");
                }
            }
        } else {
            Intent it = new Intent(activity, NewLoginActivity.class);
            startActivity(it);
        }
        com.umeng.analytics.MobclickAgent.onEvent(activity, "BuyNow");
    }

    public void onRestockReminderClick() {
        // Runs the login check first; requestSubscribe itself also needs a loaded product.
        checkLoginThenSubscribe();
    }

    private void checkLoginThenSubscribe() {
        if (SessionUtil.isLoggedIn(activity)) {
            requestSubscribe();
        } else {
            Intent it = new Intent(activity, NewLoginActivity.class);
            startActivity(it);
        }
    }

    private TipoffPopup tipoffPopup;

    public void showTipoffPopup(View anchor) {
        // Nothing happens before the product loads. The popup is built once and reused, and it
        // takes the current product id before each show. It appears at the screen bottom, lifted
        // by the foot_h dimension.
        if (product != null) {
            if (!SessionUtil.isLoggedIn(activity)) {
                Intent it = new Intent(activity, NewLoginActivity.class);
                startActivity(it);
            } else {
                if (tipoffPopup == null)
                    tipoffPopup = new TipoffPopup(activity, this, 2);
                tipoffPopup.setReportId(product.id);

                tipoffPopup.showAtLocation(anchor, Gravity.BOTTOM, 0,
                        (int) getResources().getDimension(R.dimen.foot_h));

                tipoffPopup.update();
            }
        }
    }

    private CartPopup specPopup;

    public void showSpecPopup(boolean isAddToCart) {
        // Builds a fresh CartPopup on every call. product must be loaded, which both callers
        // check.
        createSpecPopup(isAddToCart);
    }

    public void createSpecPopup(boolean isAddToCart) {

        // Brand sizes and the origin's size type are passed to the popup together with the parsed
        // properties, the stocks and percent_off.
        Product.Brand brand = product.getBrand();
        if (brand != null) {
            brandSizes = brand.getBrand_sizes();
        }
        Product.Origin origin = product.getOrigin();
        if (origin != null) {
            sizeType = origin.getSize_type();
        }
        // The previous popup is replaced, not dismissed; getSpecPopup and onDestroyView see only
        // the latest one.
        specPopup = new CartPopup(activity, sv, product, null,
                this, 2, isAddToCart,
                properties, stocks, brandSizes, sizeType,product.getPercent_off());
    }

    public void openCommunity() {
        // Opens the group-buying detail for the product's offer entity. Without a loaded product,
        // or without an offer, it only shows a toast.
        if (product != null) {
            Intent it = new Intent(activity, CommunityDetailActivity.class);
            CommunityDetail.Group_buying_offer group_buying_offer_in_list = product.getGroup_buying_offer_in_list();
            if (group_buying_offer_in_list != null) {
                it.putExtra(RequestKeys.entityIdKey, group_buying_offer_in_list.getEntity_id());
                it.putExtra(RequestKeys.typeKey, RequestKeys.groupBuyingType);
                startActivity(it);
            } else {
                ToastUtils.showToast(activity, "product id为空!");
            }
        } else {
            ToastUtils.showToast(activity, "请稍后!");
        }
    }

    public OutDatePopup getOutOfDatePopup() {
        return outOfDatePopup;
    }

    public List parseResponse(String jsonString) {
        // Always returns two elements: index 0 is ret_status or "", and index 1 is the parsed
        // object or null. Errors are caught, so callers get an empty status or a null object
        // instead of an exception. Example: {"ret_status":"success"} gives ["success", that
        // object].
        List list = new ArrayList();
        String ret_status = "";
        JSONObject res = null;
        try {
            res = new JSONObject(jsonString);
            ret_status = res.getString("ret_status");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        list.add(ret_status);
        list.add(res);
        return list;
    }

    public void goToOriginalLink() {
        // For the two origin names checked here, the product is fetched again with a cancelable
        // dialog, and onProductLoaded opens it once fresh data arrives. Any other origin opens at
        // once with the product already held.
        if (product != null) {
            if ("天猫".equals(product.getOrigin_name()) || "淘宝".equals(product.getOrigin_name())) {
                buyAfterLoad = true;
                presenter.getLoadingDialog().setCancelable(true);
                presenter.fetchEntityById(productId);
            } else {
                UiUtils.openProduct(product, activity, activity);
                com.umeng.analytics.MobclickAgent.onEvent(activity, "GoToBuy");
            }
        }

    }

    @Override
    public void onScrollChanged(MyScrollView view, final int l, final int t, int oldl, int oldt) {

        // Compares the vertical offset t with scrollThreshold. At or past it the title turns
        // opaque and shows the product name; before it the title is transparent. With
        // scrollThreshold 858, t = 900 gives opaque and t = 400 gives transparent. Nothing changes
        // before a product is loaded.
        if (t >= scrollThreshold && titleBar != null && product != null) {
            scrolledDown = false;
            setTitleTransparent(false);
        } else if (t < scrollThreshold && titleBar != null && product != null) {
            scrolledDown = true;
            setTitleTransparent(true);

        }
    }


    @Override
    public void onScrollPosition(float percent, float value) {

    }

    public boolean isScrolledDown() {
        return scrolledDown;
    }

    private void onProductLoaded(String result) {
        // Reads data and data.origin from the reply. If the origin block is missing, the
        // JSONException also skips parsing the product, so product keeps its previous value. When
        // product is null a server-error toast shows; otherwise it is bound, or opened for
        // purchase when buyAfterLoad is set.
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject userObject = jsonObject.getJSONObject("data");
            JSONObject jsonObject1 = userObject.getJSONObject("origin");
            origin = new Gson().fromJson(jsonObject1.toString(), Origin.class);
            product = JsonParser.parseProduct(userObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (product == null) {
            ToastUtils.showToast(activity, "服务器异常");
        } else {
            if (!buyAfterLoad) {
                bindProduct(product);
            } else {
                if (product != null) {
                    UiUtils.openProduct(product, activity, activity);
                    com.umeng.analytics.MobclickAgent.onEvent(activity, "GoToBuy");
                }
            }
        }
    }


    private void showComments(String result) {
        // A parse failure leaves the list empty, but the old rows are still cleared. Each row gets
        // a CommentReplyListener for its own comment. The count text changes only when at least
        // one row was added, so an empty reply keeps the previous count.
        List<Comment> comments = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            comments = JsonParser.parseCommentList(jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (lnComm.getChildCount() > 0) {
            lnComm.removeAllViews();
        }
        for (int i = 0; i < comments.size(); i++) {
            final Comment comment = comments.get(i);
            View v = View.inflate(getContext(), R.layout.item_product_comment, null);
            SimpleDraweeView imgHead = (SimpleDraweeView) v.findViewById(R.id.imgHead);
            TextView tvUserName = (TextView) v.findViewById(R.id.tvUserName);
            TextView tvComm = (TextView) v.findViewById(R.id.tvComm);
            imgHead.setImageURI(ImageUrlUtils.getImageUri(comment.user.avatar));
            tvUserName.setText(comment.user.nick);
            tvComm.setText(comment.content);
            v.setOnClickListener(new CommentReplyListener(this, comment));
            lnComm.addView(v);
        }
        if (lnComm.getChildCount() > 0) {
            tvAmount.setText(String.valueOf(lnComm.getChildCount()));
        }
    }

    /**
     * Set in computeSizes. The pager images are sized to it, so computeSizes must run before
     * bindProduct builds them, as initViews ensures.
     */
    private int screenWidth;

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        // Each indicator child's tag holds its dot view, set in bindProduct. The dot of the
        // selected page is disabled and every other dot enabled, so exactly one dot differs.
        int count = lnIndicator.getChildCount();
        for (int i = 0; i < count; i++)
            if (position == i)
                ((View) lnIndicator.getChildAt(i).getTag()).setEnabled(false);
            else
                ((View) lnIndicator.getChildAt(i).getTag()).setEnabled(true);

    }

    public List<String> showFreeTags(String result[]) throws Throwable {
        // Keeps each tag that does not contain "秒杀" after trimming, but adds it untrimmed. Shows
        // the first kept tag in the second tag row. If nothing is kept, list.get(0) throws, and
        // bindProduct catches that.
        List<String> list = new ArrayList<>();
        String s[] = result;
        for (String aS : s) {
            String tagStr = aS.trim();
            if (!tagStr.contains("秒杀")) {
                list.add(aS);
            }
        }
        llTaag2.setVisibility(View.VISIBLE);
        tvTag2.setText(list.get(0));
        ivFree.setVisibility(View.VISIBLE);
        return list;
    }

    public void showDiscountTag(String result[]) throws Throwable {
        // Reuses showFreeTags for the first kept tag, then shows the second one in the third row;
        // fewer than two kept tags throw at get(1).
        List<String> list1 = showFreeTags(result);
        llTag3.setVisibility(View.VISIBLE);
        tvTag3.setText(list1.get(1));
        ivDiscount.setVisibility(View.VISIBLE);
    }

    //计算view宽度、title可掩藏的高度
    private void computeSizes() {
        // Example: a 1080 px screen at 3x density with a 72 px status bar gives 1080 - 150 - 72 =
        // 858. The status bar height is subtracted only on KitKat and later.
        screenWidth = UiUtils.getScreenWidth(activity);
        int statusHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            statusHeight = UiUtils.getStatusBarHeight(activity);

        scrollThreshold = screenWidth - (int) UiUtils.dipToPx(activity, 50) - statusHeight;
    }

    @Override
    public void onTopReleased() {
    }

    @Override
    public void onBottomLoading(boolean pulling) {
        // Swaps the prompt between the pulling and not-pulling states that the scroll view
        // reports.
        if (pulling)
            tvNextPage.setText("释放，查看相关推荐");
        else
            tvNextPage.setText("上拉，查看相关推荐");
    }

    @Override
    public void onTopLoading(boolean pulling) {

    }

    @Override
    public void onBottomReleased() {
        // Opens recommendations for this product, resets the prompt, and makes the title opaque if
        // it was transparent.
        activity.showRecommendFragment(productId);
        tvNextPage.setText("上拉，查看相关推荐");
        if (scrolledDown)
            setTitleTransparent(false);
    }

    private void setupPicLayout() {
        // Makes the picture area a centred square as wide as the screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                UiUtils.getScreenWidth(activity), UiUtils.getScreenWidth(activity));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        rlPicRoot.setLayoutParams(params);
    }

    /**
     * Can run more than once: the purchase buttons, like state and texts are set each time, but
     * pictures, dots and share data are built only on the first call. A null argument does
     * nothing. A product without a picture list returns before prices, tags, labels and the editor
     * comment are set. The method ends by requesting stock for productId.
     */
    public void bindProduct(Product product1) {
        if (product1 != null) {
           
            titleBar.setShareable(shareable);
            // An expired product hides every purchase control and shows the car background layout.
            // Otherwise the buttons depend on etype and isbuy below.
            if ("1".equals(product1.getExpired())) {
                activity.getCarBgLayout().setVisibility(View.VISIBLE);
                activity.getAddCartButton().setVisibility(View.GONE);
                activity.getBuyNowButton().setVisibility(View.GONE);
                activity.getToGroupingButton().setVisibility(View.GONE);
                activity.getGoToBuyLayout().setVisibility(View.GONE);
                activity.getAddLine().setVisibility(View.GONE);
                activity.getGroupLine().setVisibility(View.GONE);
            } else {
                activity.getCarBgLayout().setVisibility(View.GONE);
                // Group-buying entities show the cart, buy and group buttons. Other buyable
                // products show cart and buy, plus the group button only when a group offer
                // exists. Non-buyable products show only the go-to-buy layout.
                if (RequestKeys.groupBuyingType.equals(product1.getEtype())) {
                    activity.getAddCartButton().setVisibility(View.VISIBLE);
                    activity.getBuyNowButton().setVisibility(View.VISIBLE);
                    activity.getAddLine().setVisibility(View.VISIBLE);
                    activity.getToGroupingButton().setVisibility(View.VISIBLE);
                    activity.getGroupLine().setVisibility(View.VISIBLE);
                    activity.getGoToBuyLayout().setVisibility(View.GONE);
                } else {
                    if (UiUtils.parseBoolean(product1.isbuy)) {
                        activity.getAddCartButton().setVisibility(View.VISIBLE);
                        activity.getBuyNowButton().setVisibility(View.VISIBLE);
                        activity.getAddLine().setVisibility(View.VISIBLE);
                        activity.getGoToBuyLayout().setVisibility(View.GONE);
                        if (product1.getGroup_buying_offer_in_list() != null) {
                            activity.getGroupLine().setVisibility(View.VISIBLE);
                            activity.getToGroupingButton().setVisibility(View.VISIBLE);
                        } else {
                            activity.getGroupLine().setVisibility(View.GONE);
                            activity.getToGroupingButton().setVisibility(View.GONE);
                        }
                    } else {
                        activity.getAddCartButton().setVisibility(View.GONE);
                        activity.getBuyNowButton().setVisibility(View.GONE);
                        activity.getToGroupingButton().setVisibility(View.GONE);
                        activity.getAddLine().setVisibility(View.GONE);
                        activity.getGroupLine().setVisibility(View.GONE);
                        activity.getGoToBuyLayout().setVisibility(View.VISIBLE);
                    }
                }
            }
            if (pagerAdapter == null) {
                if (product1.entitypicv2 == null)
                    return;
                // File names are collected first, so the click listener holds the full list before
                // any image is wired to it.
                for (int i = 0; i < product1.entitypicv2.size(); i++) {
                    String fileName = product1.entitypicv2.get(i).filename;
                    picUrls.add(fileName);
                }
                ImageClickListener imageClickListener = new ImageClickListener(activity, picUrls);
                for (int i = 0; i < product1.entitypicv2.size(); i++) {
                    SimpleDraweeView imageView = (SimpleDraweeView) activity.getLayoutInflater().inflate(
                            R.layout.view_simpledrawee, null);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth,
                            screenWidth));
                    String fileName = product1.entitypicv2.get(i).filename;
                    imageView.setImageURI(ImageUrlUtils.getImageUri(fileName));

                    // The tag is the picture index that ImageClickListener receives on a tap.
                    imageView.setTag(i);//图片点击
                    imageView.setOnClickListener(imageClickListener);
                    pageViews.add(imageView);

                    View view = LayoutInflater.from(activity).inflate(
                            R.layout.view_indicator_pager, null);
                    // The dot view is stored as the row's tag so onPageSelected can reach it
                    // without another lookup.
                    view.setTag(view.findViewById(R.id.viewDot));
                    lnIndicator.addView(view);
                    // Indicator visibility and the first dot's state are set again on each pass; a
                    // single picture hides the indicator.
                    if (product1.entitypicv2.size() == 1) {
                        lnIndicator.setVisibility(View.GONE);
                    } else {
                        lnIndicator.setVisibility(View.VISIBLE);
                    }
                    ((View) lnIndicator.getChildAt(0).getTag()).setEnabled(false);
                    // Only the first picture becomes the share image. targetUrl gets the product
                    // id appended to whatever it already held.
                    if (i == 0) {
                        new ShareImageTask(shareable, fileName);
                        shareable.activity = activity;
                        shareable.text = product1.getDesc();
                        shareable.targetUrl = shareable.targetUrl + product1.id;
                    }
                }
                pagerAdapter = new MyViewPageAdapter(pageViews);
                pager.setAdapter(pagerAdapter);
                pager.setOnPageChangeListener(this);
            }
            // islike values other than 0 and 1 leave the heart tint unchanged.
            if (product1.islike == 0) {
                imgCollect.clearColorFilter();
            } else if (product1.islike == 1) {
                imgCollect.setColorFilter(getResources().getColor(R.color.red_prise));
            }
            tvCollectCount.setText(product1.likes + "");
            tvDate.setText(product1.getAgoInWords());
            Product.Origin origin = product1.getOrigin();
            if (origin != null) {
                String logoPic = origin.getLogopic();

                if (UiUtils.isValidString(logoPic)) {
                    ivLogo.setImageURI(ImageUrlUtils
                            .getImageUri(logoPic));
                }

                tvFrom.setText("该商品来自" + origin.getOname());
                tvWhere.setText(origin.getFrom() + "官网直发");

                if (!UiUtils.parseBoolean(product1.isbuy)) {
                    tvLinked.setText("优惠券");
                    ivNewTag.setVisibility(View.GONE);

                } else {
                    tvLinked.setText("商品原链接");
                    ivNewTag.setVisibility(View.VISIBLE);
                }
                if (UiUtils.isValidString(origin.getDesc())) {
                    tvDesc.setText(origin.getDesc());
                } else {
                    tvDesc.setVisibility(View.GONE);
                }
            }
            tvProductName.setText(product1.ename);
            // 显示折扣，若无折扣不显示该部分
            tvPrice.setText("￥" + product1.getPrice());

            // A nonzero percent_off multiplies the price: 0.5 on a price of 100 shows ￥50.0, with
            // the plain price struck through in tvOriginPrice. Zero hides the original-price row
            // and shows the plain price.
            float discount = product1.getPercent_off();
            if (discount != 0) {
                tvOrigin.setVisibility(View.VISIBLE);
                tvOriginPrice.setText("￥" + product1.getPrice());
                tvOrigin.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG);
                tvOriginPrice.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG);
                tvPrice.setText("￥" + discount * product1.getPrice());
            } else {
                tvOrigin.setVisibility(View.GONE);
                tvPrice.setText("￥" + product1.getPrice());
            }

            String historicalPriceFlag = product1.getShowHistoricalPrice();
            // Only "0" or "false" hides the history-price link and only "1" or "true" shows it;
            // any other value leaves its visibility as it was.
            if ("0".equals(historicalPriceFlag)
                    || "false".equals(historicalPriceFlag)) {
                tvHistoryPrice.setVisibility(View.GONE);
            } else if ("1".equals(historicalPriceFlag)
                    || "true".equals(historicalPriceFlag)) {
                tvHistoryPrice.setVisibility(View.VISIBLE);
            }

            //标签
            String tag_list[] = product1.tag_list;
            if (tag_list != null && tag_list.length > 0) {

                boolean hasHighlight = UiUtils.isValidString(product1.getHighlight());
                if (hasHighlight) {
                    llTaag1.setVisibility(View.VISIBLE);
                    tvTag1.setText(product1.highlight);
                    ivSan.setVisibility(View.VISIBLE);
                }

                //数组不包含秒杀
                int count = tag_list.length;
                // Only the first tag containing "秒杀" is subtracted, and it shows the timed label;
                // the count is then capped at 2. Example: ["A","B","秒杀"] gives 3 - 1 = 2, so
                // showDiscountTag fills rows two and three with A and B.
                for (String aS : tag_list) {
                    String tag = aS.trim();
                    if (tag.contains("秒杀")) {
                        count--;
                        tvTimed.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                //按两个显示
                int count1 = count > 2 ? 2 : count;
                // Errors from the tag helpers, such as too few kept tags, are caught and logged,
                // so binding goes on.
                switch (count1) {
                    case 0:
                        break;
                    case 1:
                        try {
                            showFreeTags(tag_list);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            showDiscountTag(tag_list);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        break;

                    default:
                        break;

                }
            } else {
                // A product with no tags hides the whole tag area.
                rlTagRoot.setVisibility(View.GONE);
            }
            List<String> labels = product1.getLabels();
            // A non-empty label list turns on pull-to-load and the next-page prompt. The label row
            // is cleared before adding, so repeated binds do not duplicate labels.
            if (labels != null) {
                if (product1.getLabels().size() > 0) {
                    sv.setOnLoadingListener(this);
                    tvNextPage.setVisibility(View.VISIBLE);
                } else {
                    tvNextPage.setVisibility(View.GONE);
                }
                llLabels.removeAllViews();
                for (String label : labels) {
                    TagView tagView1 = new TagView(activity);
                    tagView1.setText(label);
                    llLabels.addView(tagView1);
                }
            } else {
                llLabels.setVisibility(View.GONE);
            }
            imgHead.setImageURI(ImageUrlUtils.getImageUri(product1.editorcomment.avatar));
            tvUserName.setText("由 " + product1.editorcomment.name + "推荐");
            String userComment = product1.editorcomment.comments;

            tvUserDesc.setText(userComment);
            tvUserDesc.setAutoLinkMask(Linkify.WEB_URLS);
            presenter.fetchEntityStock(productId);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must come before initViews, which reads the bound fields right away.
        View v = inflater.inflate(R.layout.fragment_product, null);
        ButterKnife.bind(this, v);
        initViews();
        return v;
    }

    public void setTitleTransparent(boolean transparent) {
        // Transparent mode also empties the title. Opaque mode reads the product name, so each
        // caller passes false only after product is loaded.
        if (transparent) {
            activity.applyTranslucentStatusBar();
            titleBar.setTransparent(true);
            titleBar.setTitle("");
        } else {
            activity.applyWhiteStatusBar();
            titleBar.setTransparent(false);
            titleBar.setTitle(product.getEname());
        }
    }

    private void initViews() {
        tvNextPage.setText("上拉，查看相关推荐");
        sv.setMyScroll(this);
        sv.setBothOverScrollEnable(true);
        sv.setIsNeedDelayed(true);
        // The mask is set before any text, so web URLs in the editor comment become links when
        // bindProduct sets the text.
        tvUserDesc.setAutoLinkMask(Linkify.WEB_URLS);
        llCollect.setOnClickListener(this);
        rlCommentRoot.setOnClickListener(this);
        tvHistoryPrice.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        tvLinked.setOnClickListener(this);
        ivLogo.setOnClickListener(this);
        tvJubao.setOnClickListener(this);
        tvNextPage.setOnClickListener(this);
        // titleBar, the picture layout and the sizes are all prepared before bindProduct can run
        // below, because binding and scrolling read them.
        titleBar = activity.getTitleBar();
        setupPicLayout();
        computeSizes();
        Bundle bundle = getArguments();
        // The arguments must be present; a missing product id reads as 0.
        productId = bundle.getInt(RequestKeys.productIdKey, 0);
        product = (Product) bundle.getSerializable(RequestKeys.productType);
        presenter = new ApiClient(activity.getApplicationContext(), this, 2);
        presenter.getLoadingDialog().setCancelable(false);
        // A serialized product binds at once with no network load, so origin stays null. Otherwise
        // the product is fetched by productId.
        if (product != null) {
            bindProduct(product);
        } else {
            presenter.fetchEntityById(productId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scroll view and the spec popup's receiver are released before unbinding, because
        // unbind sets sv to null.
        sv.release();
        if (specPopup != null) {
            specPopup.unregisterImageReceiver();
        }
        ButterKnife.unbind(this);
    }

    public void requestSubscribe() {
        // Does nothing until a product is loaded; onResult shows the outcome as a toast.
        if (product != null)
            presenter.subscribe(product.id);
    }

    public CartPopup getSpecPopup() {
        // Returns the latest spec popup, or null if none was ever created.
        return specPopup;
    }

    public HistoricalPricePopupWindow getHistoryPopup() {
        return historyPricePopup;
    }
}
