/*
 * Shows one product: a header with its name, like count, origin and promotion tags, above a paged
 * list of its sub-entities. It also drives the like, report, cart and buy-now requests. Every
 * request goes out through the ApiClient presenter, and its reply returns to onResult, which
 * switches on the request code. Several replies start the next request: the product detail reply
 * asks for the first sub-entity page, and buy-now runs from buyNow through the 120 reply and stock
 * data to a direct cart call or a CartPopup. Fields such as product, page, requestType,
 * selectedSubentity, brand and isBuyable carry state between these steps.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.velveria.android.R;
import com.velveria.android.adapter.EventAdapter;
import com.velveria.android.entity.CartProperty;
import com.velveria.android.entity.Origin;
import com.velveria.android.entity.Product;
import com.velveria.android.entity.Product.Brand;
import com.velveria.android.entity.Product.Editorsummary;
import com.velveria.android.entity.Product.Promotionslogan;
import com.velveria.android.entity.Promotion;
import com.velveria.android.entity.PropertyData;
import com.velveria.android.entity.Shareable;
import com.velveria.android.entity.ShoppingCart;
import com.velveria.android.entity.Subentity;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.BroadcastSender;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.CartTitleBar;
import com.velveria.android.view.popupWindow.CartPopup;
import com.velveria.android.view.popupWindow.HistoricalPricePopupWindow;
import com.velveria.android.view.popupWindow.TipoffPopup;
import com.velveria.android.view.pullListView.CustomListView;
import com.umeng.analytics.MobclickAgent;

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

public class EventActivity extends BaseActivity {
    private CartTitleBar titleBar;
    private Product product;
    private ImageView editButton;

    /**
     * Id from the launching intent; it is sent with fetchItemInfo and with every load-more
     * request.
     */
    private int eventId;
    private LinearLayout collectLayout;
    private TextView tvCollectCount;
    private TextView tvProductName;
    private ImageView ivLike;
    ImageLoader imageLoader;
    private ApiClient presenter;
    private CustomListView listView;
    private EventAdapter adapter;
    private MyApplication app;
    private ProductReceiver eventReceiver;
    private ImageView ivSan;
    private ImageView ivFree;
    private ImageView ivDiscount;
    RelativeLayout rootLayout;
    private CartPopup orderPopup;

    private View headView;
    private TextView tvSanEr;
    private TextView tvFree;
    private TextView tvDiscount;
    private ImageView ivLinked;
    /**
     * Null until the first successful parse of a 161 reply; the 161 case treats null as a failed
     * load and an empty list as a product with no options to pick.
     */
    private List<CartProperty> properties;
    /**
     * One map per stock entry from the 161 reply, holding keys only for sold-out entries; it is
     * handed to the CartPopup.
     */
    private List<Map> stockList;
    // 0: show the product popup, 1: buy now
    private int requestType = -1;
    private Shareable shareable = new Shareable();
    /**
     * Page of sub-entities last requested; it starts at 1 and only onLoadMore raises it, and the
     * 214 reply compares it with 1 to decide between a new adapter and appending.
     */
    private int page = 1;
    private int productId;
    private Brand brand;
    private List<Brand.brand_sizes> brandSizes = null;
    String sessionId;
    private HistoricalPricePopupWindow historyPopup;
    private Intent loginIntent;
    private String sizeType;
    private TipoffPopup tipoffPopup;
    /**
     * Sub-entity that addToCart, buyNow and the 120 and 161 replies act on; each of them reads its
     * id, so it must be set before they run.
     */
    Subentity selectedSubentity ;
    /**
     * Chooses between a direct cart add and buildConfirmOrder in addToCart, and is passed on to
     * the CartPopup.
     */
    boolean isSingleSpec;
    private TextView tvSummary;
    /**
     * Stays false unless the product's isbuy reads "1" or "true"; it decides whether the origin
     * block and promotion tags show, and how the title bar hides while scrolling.
     */
    private boolean isBuyable;
    @Bind(R.id.iv_new_tag)
    ImageView ivNewTag;
    @Bind(R.id.iv_logo)
    SimpleDraweeView ivLogo  ;
    @Bind(R.id.tv_from)
    TextView tvFrom;
    @Bind(R.id.tv_where)
    TextView tvWhere;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.ll_from_desc)
    LinearLayout llFromDesc ;
    @Bind(R.id.tv_linked)
    TextView tvLinked ;
    @Bind(R.id.rl_from)
    LinearLayout llFrom; //  sale-tag
    /**
     * Rebuilds properties and stockList from the data object of a 161 reply. It does nothing
     * unless ret is "success", so on failure both lists keep their earlier values. A JSONException
     * stops parsing and is only logged; because properties is replaced before its loop, it may
     * then hold only the entries read so far.
     */
    public void parseStockAndProperties(String ret, String response) {
        JSONArray propertyArr;
        JSONArray msgArr;
        if ("success".equals(ret)) {
            try {
                JSONObject json = new JSONObject(response);
                JSONObject data = json.getJSONObject("data");
                propertyArr = new JSONArray(data.optString("properties"));
                properties = new ArrayList<CartProperty>();
                Gson gson = new Gson();
                for (int i = 0; i < propertyArr.length(); i ++) {
                    JSONObject jsonProperty = (JSONObject) propertyArr.get(i);
                    String id = jsonProperty.getString("id");
                    String name = jsonProperty.getString("name");
                    JSONObject details = jsonProperty.getJSONObject("data");

                    CartProperty property = new CartProperty();
                    property.setId(id);
                    property.setName(name);
                    property.setData(details);

                    // LinkedHashMap keeps the option keys in the order the JSON iterator yields
                    // them; each value is the nested object's JSON text, which Gson reads into a
                    // PropertyData.
                    Map map = new LinkedHashMap();
                    Iterator iterator = details.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        String value = details.getString(key);
                        PropertyData propertyData = gson.fromJson(value, PropertyData.class);
                        map.put(key, propertyData);
                    }
                    Log.i("property mapSize", "" + map.size());
                    property.setPreMap(map);
                    properties.add(property);
                 }

                msgArr = new JSONArray(data.optString("stocks"));
                stockList = new ArrayList<Map>();
                for (int i = 0; i < msgArr.length(); i ++) {
                    JSONObject msgJson = (JSONObject) msgArr.get(i);
                    Map stockProperty = new HashMap();
                    Iterator iterator = msgJson.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        String value = msgJson.getString(key);
                        // Only a sold-out entry is copied, minus its soldout key. So
                        // {"size":"M","soldout":"1"} becomes {size=M}, while
                        // {"size":"L","soldout":"0"} leaves an empty map. The inner copy runs once
                        // per entry because a JSON object holds each key once.
                        if ("soldout".equals(key) && "1".equals(value)) {
                            Iterator iterator1 = msgJson.keys();
                            while (iterator1.hasNext()) {
                                String key1 = (String) iterator1.next();
                                String value1 = msgJson.getString(key1);
                                if (!"soldout".equals(key1)) {
                                    stockProperty.put(key1, value1);
                                }
                            }
                        }
                    }
                    // An empty map is still added, so stockList keeps one slot per stock entry, in
                    // reply order.
                    stockList.add(stockProperty);
                }
                Log.i("stockList size", "" + stockList.size());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Always asks for a quantity of one of selectedSubentity, which must not be null. A
     * single-spec item goes straight to the cart; otherwise properties2 carries the chosen options
     * into buildConfirmOrder.
     */
    public void addToCart(String classify, boolean isSingleSpec, String properties2) {
            if (isSingleSpec) {
                presenter.addToCart(selectedSubentity.getId() , 1, classify);
            } else {
                presenter.buildConfirmOrder(properties2, selectedSubentity.getId(), 1, classify);
            }
    }

    public void initViews() {
        loginIntent = new Intent(this,NewLoginActivity.class);
        listView = (CustomListView) findViewById(R.id.lv_event);
        listView.setBothOverScrollEnable(true);
        // The list starts below the title bar: 50dp plus the status bar height. That height is
        // read from the system on API 23 and up, and from tintManager below that when it exists.
        // At density 3 with a 72px status bar, the top margin is 150 + 72 = 222px.
        int margin = (int) UiUtils.dipToPx(this, 50.0F);
        if (Build.VERSION.SDK_INT >= 23) {
            margin = margin + UiUtils.getStatusBarHeight(this);
        } else {
            if (tintManager != null) {
                margin = margin + tintManager.getConfig().getStatusBarHeight();
            }
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, margin, 0, 0);
        listView.setLayoutParams(params);

        // The presenter has to exist before fetchItemInfo, whose product reply starts the rest of
        // the loading in onResult.
        presenter = new ApiClient(this, null, 1);
        app = (MyApplication) getApplication();
        titleBar = (CartTitleBar) findViewById(R.id.rvent_titlebar);
        titleBar.setTransparent(true);
        editButton = (ImageView) findViewById(R.id.iv_edit);
        editButton.setOnClickListener(this);

        presenter.fetchItemInfo(eventId);
        imageLoader = new ImageLoader(this);

        // initHeaderView binds the header fields, so it must run before the header is added and
        // before any reply fills those views.
        initHeaderView();

        listView.addHeaderView(headView);
        // The activity is the list's scroll listener and passes the events back to the list in
        // onScroll and onScrollStateChanged.
        listView.setOnScrollListener(this);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        registerEventReceiver();
    }

    public void initHeaderView() {
        headView = View.inflate(this, R.layout.item_event_head, null);
        // ButterKnife fills the @Bind fields from the inflated header, not from the activity
        // layout; ivLogo and tvLinked are non-null only after this call.
        ButterKnife.bind(this,headView);
        tvProductName = (TextView) headView.findViewById(R.id.tv_pename);
        tvCollectCount = (TextView) headView.findViewById(R.id.tvCollectCount);
        ivLike = (ImageView) headView.findViewById(R.id.iv_like);
        collectLayout = (LinearLayout) headView.findViewById(R.id.rl_collect);

        ivSan = (ImageView) headView.findViewById(R.id.iv_san);
        ivFree = (ImageView) headView.findViewById(R.id.iv_free);
        ivDiscount = (ImageView) headView.findViewById(R.id.iv_discount);
        tvSanEr = (TextView) headView.findViewById(R.id.tv_san_er);
        tvFree = (TextView) headView.findViewById(R.id.tv_free);
        tvDiscount = (TextView) headView.findViewById(R.id.discount);
        ivLinked = (ImageView) headView.findViewById(R.id.iv_linked);
        tvSummary = (TextView) headView.findViewById(R.id.tv_sumary);


        // Every header click goes to onClick, which tells them apart by view id.
        ivLinked.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        ivLogo.setOnClickListener(this);
        tvLinked.setOnClickListener(this);

    }

    public void registerEventReceiver() {
        // Listens for broadcasts whose action is "eventReciver"; the ProductReceiver is given this
        // activity.
        eventReceiver = new ProductReceiver(this);
        IntentFilter filter = new IntentFilter("eventReciver");
        registerReceiver(eventReceiver, filter);
    }

    public void unregisterEventReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so any error here is logged and ignored during teardown.
        try {
            if (eventReceiver != null) {
                unregisterReceiver(eventReceiver);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the share data from the loaded product.
     */
    public void fillShareable() {
        if (product != null) {
            // share a 120x120 thumbnail of the first picture
            String picUrl = null;
            if (product.getEntitypicv2() != null && product.getEntitypicv2().size() > 0) {
                picUrl = product.getEntitypicv2().get(0).filename;
            }

            if (picUrl != null) {
                picUrl = picUrl + "?imageView2/1/w/"+ 120 +"/h/"+ 120;
                // The thumbnail goes to a separate task that is given the same shareable, while
                // text, target url and activity are set at once.
                ImageLoadTask task = new ImageLoadTask(this, shareable);
                task.execute(picUrl);
            }

            shareable.text = product.ename;
            // targetUrl is extended with the product id rather than reset.
            shareable.targetUrl = shareable.targetUrl + product.getId();
            shareable.activity = EventActivity.this;
            titleBar.setShareable(shareable);
        }
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void showTipoffPopup(View view, Subentity entity) {
        // The session read here is also kept in sessionId for buyNow. An empty session sends the
        // user to login instead of reporting.
        sessionId = SessionUtil.readSession(this);
        if ("".equals(sessionId)) {
            startActivity(loginIntent);
        } else {
            // The popup is created on first use and reused afterwards, with the report id set
            // again on each call and the popup raised from the bottom by the foot_h dimension.
            if (tipoffPopup == null) {
                tipoffPopup = new TipoffPopup(this, null, 1);
            }
            tipoffPopup.setReportId(entity.getId());
            tipoffPopup.showAtLocation(view, Gravity.BOTTOM, 0, (int) getResources().getDimension(R.dimen.foot_h));
            tipoffPopup.update();
        }
    }
    public void buyNow() {
        // This uses the sessionId last stored by showTipoffPopup and does not read it again.
        if ("".equals(sessionId)) {
            startActivity(loginIntent);
        } else {
            presenter.getLoadingDialog().setCancelable(true);
            // Requests the full entity of selectedSubentity and sets requestType to 1, so the 120
            // case of onResult goes on to the stock request rather than the price history popup.
            // The cancelable dialog lets the user back out of this step.
            presenter.fetchEntityById(selectedSubentity.getId());
            requestType = 1;
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id; actions that need the product do nothing until the product reply
        // has set it.
        switch (v.getId()) {
            case R.id.iv_edit:
                if (product != null) {
                    Intent intent = new Intent(EventActivity.this, CommentActivity.class);
                    intent.putExtra("product_id", product.id);
                    intent.putExtra("product_ename", product.ename);
                    startActivity(intent);
                }
                break;
            case R.id.ivMobilBack:
                finish();
                break;
            case R.id.rl_collect:
            {
                if (product != null) {
                    // Login is judged by a non-empty "session" preference. islike 0 means not yet
                    // liked, and the 126 or 127 reply then updates the icon and the count.
                    if (app.preferences.getString("session", "").length() > 0) {
                        if (product.islike == 0) {
                            presenter.like(product.getId());
                        } else {
                            presenter.unlike(product.getId());
                        }
                    } else {
                        startActivity(new Intent(this, NewLoginActivity.class));
                    }
                }
            }
                break;

            case R.id.iv_logo:
                 if (product != null) {
                     // Only the origin name is passed on to the coupon list, wrapped in a new
                     // Origin.
                     Origin origin = new Origin();
                     origin.setOname(product.getOrigin_name());
                     Intent intent = new Intent(this, AllCouponListActivity.class);
                     intent.putExtra("origin", origin);
                     startActivity(intent);
                 }
                break;
            case R.id.tv_linked:
                // Opens the product's buy url in WebActivity.
                Intent intent = new Intent(this,WebActivity.class);
                if (product != null) {
                    intent.putExtra("url", product.getBuyurl());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_event);
        super.setStatusBarStyle(true);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_event);
        // A missing extra yields 0; eventId must be set before initViews, which sends it with
        // fetchItemInfo.
        eventId = getIntent().getIntExtra(RequestKeys.entityIdKey, 0);

        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the broadcast receiver and the popup's own image receiver along with the activity.
        unregisterEventReceiver();
        if (orderPopup != null) {
            orderPopup.unregisterImageReceiver();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key first closes an open popup and is consumed. The order popup comes before the
        // price history popup, and only with neither showing does the key reach the default
        // handling.
        boolean result = true;
        if (orderPopup != null && orderPopup.isShowing()) {
            orderPopup.dismiss();
        } else if (historyPopup != null && historyPopup.isShowing()) {
            historyPopup.dismiss();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        presenter.getLoadingDialog().setCancelable(false);
        // The page is raised before the request, so the 214 reply sees a page above 1 and appends
        // to the adapter.
        page = page + 1;
        presenter.fetchSubEntities(eventId, page);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResult(String response, int requestCode, int httpStatus) {
        // Parses the shared envelope once. If the response is not JSON, jsonObject stays null and
        // retStatus stays empty, so every equals("success") check below fails.
        JSONObject jsonObject = null;
        String retStatus = "";
        try {
            jsonObject = new JSONObject(response);
            retStatus = jsonObject.getString("ret_status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (requestCode) {
            case 214: // sub-entity list page
                if (retStatus.equals("success") && jsonObject != null) {
                    String dataJson = jsonObject.optString("data");
                    if (UiUtils.isValidString(dataJson)) {
                        List<Subentity> entities = JsonParser.parseSubentityList(dataJson);
                        // Page 1 builds a new adapter around the loaded product. Loading more is
                        // enabled only when that page holds at least 20 items, and a later page
                        // under 20, say 7, turns it off. Later pages are dropped while no adapter
                        // exists.
                        if (page == 1) {
                            adapter = new EventAdapter(EventActivity.this, product, entities, presenter);
                            listView.setAdapter(adapter);
                            if (entities != null && entities.size() >= 20) {
                                listView.setOnLoadListener(this);
                            }
                        } else {
                            if (adapter != null) {
                                adapter.addSubentities(entities);
                                if (entities != null && entities.size() < 20) {
                                    listView.setCanLoadMore(false);
                                }
                                listView.finishLoadMore();
                            }
                        }
                    }
                }
                break;
            case 171: // product detail
                if (retStatus.equals("success") && jsonObject != null) {
                    String data = jsonObject.optString("data");
                    if (UiUtils.isValidString(data)) {
                        product = JsonParser.parseProduct(data);
                        if (product != null) {
                            if (product.getIslike() == 0) {
                                ivLike.clearColorFilter();
                            } else {
                                ivLike.setColorFilter(getResources().getColor(R.color.red_prise));
                            }

                            titleBar.setTitle(product.getEname());
                            tvProductName.setText(product.getEname());
                            tvCollectCount.setText(String.valueOf(product.getIslike()));
                            tvCollectCount.setText(String.valueOf(product.getLikes()));
                            Editorsummary summary = product.getEditorsummary();
                            if (summary != null) {
                                tvSummary.setText(summary.getComments());
                            }
                            String isBuyableStr = product.getIsbuy();
                            // Any other isbuy value leaves isBuyable as it was, which is false
                            // until set.
                            if ("0".equals(isBuyableStr) || "false".equals(isBuyableStr)) {
                                isBuyable = false;
                            } else if ("1".equals(isBuyableStr) || "true".equals(isBuyableStr)) {
                                isBuyable = true;
                            }

                            Product.Origin origin = product.getOrigin();
                            // The origin block (logo, source line, shipping line and new tag)
                            // shows only for a buyable product with an origin; an empty
                            // description hides its text view.
                            if (origin != null && isBuyable) {
                                llFromDesc.setVisibility(View.VISIBLE);
                                String logoUrl = origin.getLogopic() ;
                                if (UiUtils.isValidString(logoUrl)) {
                                  ivLogo.setImageURI(ImageUrlUtils.getImageUri(logoUrl));
                                }
                                tvFrom.setText("该商品来自" + origin.getOname());
                                tvWhere.setText(origin.getFrom()+"官网直发");
                                if (UiUtils.isValidString(origin.getDesc())) {
                                    tvDesc.setText(origin.getDesc());
                                } else {
                                    tvDesc.setVisibility(View.GONE);
                                }
                                ivNewTag.setVisibility(View.VISIBLE);

                            }

                            if (isBuyable) {
                                 List<Promotionslogan> promotionslogans=  product.getPromotionslogan();
                                 if (promotionslogans != null && promotionslogans.size() > 0) {
                                     for (int  i = 0; i < promotionslogans.size(); i ++) {
                                         Promotionslogan promotionslogan = promotionslogans.get(i);
                                         // Only the first three slogans become tag views in
                                         // llFrom, while the title bar is given the whole list,
                                         // which may be null.
                                         if (i < 3 ) {
                                             View view = View.inflate(this,R.layout.view_tag,null);
                                             TextView tvDesc = (TextView) view.findViewById(R.id.tv_tag_desc);
                                             tvDesc.setText(promotionslogan.getSlogan());
                                             llFrom.addView(view);
                                         }
                                     }
                                 }
                                llFrom.setVisibility(View.VISIBLE);
                                titleBar.showPromotionTags(promotionslogans);
                            } else {
                                titleBar.showOriginName(product.getOrigin_name());
                            }


                            // Once the header is filled, the share data is set and the first
                            // sub-entity page is requested with the product's own id, behind a
                            // non-cancelable loading dialog.
                            fillShareable();
                            productId = product.getId();
                            presenter.getLoadingDialog().setCancelable(false);
                            presenter.fetchSubEntities(productId, page);
                        }
                    }
                }
                break;
            case 126: // like
                if (retStatus.equals("success")) {
                    // A successful like marks the product as liked, tints the icon and shows the
                    // server's new count from data.count; userInfoChanged flags the application
                    // that user data changed.
                    product.islike = 1;
                    ivLike.setColorFilter(getResources().getColor(R.color.red_prise));
                    try {
                        assert jsonObject != null;
                        JSONObject data = jsonObject.getJSONObject("data");
                        tvCollectCount.setText(String.valueOf(data.getInt("count")));
                        app.userInfoChanged = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 127: // unlike
                if (retStatus.equals("success")) {
                    // Mirrors the like case: islike returns to 0, the tint is cleared and the new
                    // count is shown.
                    product.islike = 0;
                    ivLike.clearColorFilter();
                    try {
                        assert jsonObject != null;
                        JSONObject data = jsonObject.getJSONObject("data");
                        tvCollectCount.setText(String.valueOf(data.getInt("count")));
                        app.userInfoChanged = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 135: // report
                if (retStatus.equals("success")) {
                    ToastUtils.showToast(this, "举报成功");
                } else {
                    ToastUtils.showToast(this, "举报失败");
                }
                break;
            case 102: // cart count
                // The cart count reply is accepted unless ret_status is exactly "failed".
                // cartcount is trimmed and parsed, so " 3 " yields 3, and a non-numeric value is
                // logged and ignored. The count goes to the title bar and out in the
                // UPDATE_CART_COUNT broadcast.
                if (!"".equals(response)) {
                    try {
                        jsonObject = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonObject != null && !"failed".equals(jsonObject.optString("ret_status"))) {
                        JSONObject cartData = jsonObject.optJSONObject("data");
                        String cartCount = cartData != null ? cartData.optString("cartcount") : "";
                        if (UiUtils.isValidString(cartCount)) {
                            try {
                                int count = Integer.valueOf(cartCount.trim());
                                titleBar.setCartCount(count);
                                BroadcastSender.sendActionWithCount(this, "com.velveria.android.UPDATE_CART_COUNT", count);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            case 161: // cart properties and stocks
                // After parsing, properties decides the path. Null means the load failed. An empty
                // list means there are no options, so the item is added with "{}" as classify.
                // Otherwise a CartPopup is built for picking the options.
                parseStockAndProperties(retStatus, response);
                if (properties == null) {
                    ToastUtils.showToast(this, "出问题了，再试试!");
                } else {
                    if (properties.size() == 0) {
                        presenter.getLoadingDialog().setCancelable(false);
                        addToCart(new JSONObject().toString(),isSingleSpec,"");
                    } else {
                        if (selectedSubentity != null) {
                            // brand comes from the 120 reply; when it is null, brandSizes keeps
                            // its earlier value. The discount passed is the product's percent_off.
                            if (brand != null ) {
                                brandSizes = brand.getBrand_sizes();
                            }
                            Product.Origin origin = product.getOrigin();
                            if (origin != null ) {
                                sizeType = origin.getSize_type() ;
                            }
                            float buyNowDiscount = product.getPercent_off();
                            orderPopup = new CartPopup(this, rootLayout, null, selectedSubentity, null, 1, isSingleSpec, properties, stockList, brandSizes, sizeType, buyNowDiscount);
                        }

                    }
                }
                break;
            case 120: // product info for the popup or for buying now
                if (retStatus.equals("success") && jsonObject != null) {
                    String data = jsonObject.optString("data");
                    // The product parsed here is a local one for the sub-entity and does not
                    // replace the field.
                    Product product = JsonParser.parseProduct(data);
                    // requestType picks the follow-up: 0 opens the price history popup anchored to
                    // editButton, 1 keeps the brand and requests stock for selectedSubentity, and
                    // any other value does nothing.
                    if (requestType == 0) {
                        if (UiUtils.isValidString(data)) {
                            historyPopup = new HistoricalPricePopupWindow(this, product, editButton);
                        }
                    } else if (requestType == 1) {
                        brand = product .getBrand();
                        presenter.fetchEntityStock(selectedSubentity.getId());
                    }
                }
                break;
            case 166: // add to cart
                try {
                    // The reply is parsed again here. On failure, the server's data text is shown
                    // as the message, and any error while showing it is only logged.
                    jsonObject = new JSONObject(response);
                    retStatus = jsonObject.getString("ret_status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("success".equals(retStatus)) {
                    ToastUtils.showToast(this, "添加成功");
                    // A successful add closes the option popup and then refreshes the integrals.
                    if (orderPopup != null) {
                        orderPopup.dismiss();
                    }
                    presenter.getLoadingDialog().setCancelable(false);
                    presenter.fetchIntegrals();
                } else {
                    try {
                        ToastUtils.showToast(this, jsonObject.getString("data"));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 164: // order confirmation data
                String data;
                // A missing "data" falls back to an empty string; a reply without order data then
                // opens nothing.
                try {
                    data = new JSONObject(response).getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                    data = "";
                }

                String resultStr = "";
                String  promotionsStr= "";

                // Both results and promotions must be present; a JSONException for either one,
                // including from an empty data string, breaks out of the switch before
                // PushOrderActivity starts.
                try {
                    JSONObject dataObj = new JSONObject(data);
                    resultStr = dataObj.getString("results");
                    promotionsStr = dataObj.getString("promotions");
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }

                List<ShoppingCart> orders = JsonParser.parseShoppingCartList(resultStr);
                List<Promotion> promotions = JsonParser.parsePromotionList(promotionsStr);
                Intent intent = new Intent(this, PushOrderActivity.class);
                // Both lists travel as Serializable extras, so the parsed list objects must
                // implement Serializable or the cast fails.
                intent.putExtra("orders", (Serializable) orders);
                intent.putExtra("promotions", (Serializable) promotions);
                if (orderPopup != null) {
                    orderPopup.dismiss();
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The list still needs the scroll events it handed to the activity, so they are passed on
        // first.
        if (listView != null) {
            listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // While one of the first two rows is the first visible one, the title bar is transparent
        // and the edit button hidden. A buyable product hides only the title, and other products
        // use setVisiable. Past that point everything is shown again.
        if (firstVisibleItem < 2) {
            titleBar.setTransparent(true);
            if (isBuyable) {
                titleBar.setTitleVisiable(false);
            } else {
                titleBar.setVisiable(false);
            }
            editButton.setVisibility(View.GONE);
        } else {
            titleBar.setTransparent(false);
            editButton.setVisibility(View.VISIBLE) ;
            if (isBuyable) {
                titleBar.setTitleVisiable(true);
            } else {
                titleBar.setVisiable(true);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Forwarded for the same reason as in onScroll.
        if (listView != null) {
            listView.onScrollStateChanged(view, scrollState);
        }
    }
}
