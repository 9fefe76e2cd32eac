/*
 * Shows one product event, chosen by the "entity_id" intent extra, as a list: a header with the
 * name, origin, like count, summary and up to three promotion slogans, and a footer with the
 * comment count, the comment rows and an input box. ApiClient is built with this activity, which
 * implements ResponseListener, and its results come back to onRequestResult, which switches on a
 * numeric request id to update the header, the footer, the like state or the cart count, or to
 * open the order screen. The cart flow is spread over several methods that share state.
 * showCartPopup stores currentItem and session first. A property response is parsed into
 * cartProperties and stockList, and then either the cart is submitted at once or a property dialog
 * opens, whose buttons come back through onClick to submitCart. A broadcast receiver is registered
 * while the views are built and unregistered in onDestroy.
 */
package com.velveria.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.json.mapper.JsonMapper;
import com.velveria.android.adapter.CartPropertyAdapter;
import com.velveria.android.adapter.ProductAdapter2;
import com.velveria.android.entity.CartProperty;
import com.velveria.android.entity.Comment;
import com.velveria.android.entity.Product;
import com.velveria.android.entity.Promotion;
import com.velveria.android.entity.PropertyData;
import com.velveria.android.entity.Shareable;
import com.velveria.android.entity.ShoppingCart;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.net.api.ApiClient;
import com.velveria.android.net.api.ResponseListener;
import com.velveria.android.util.BroadcastUtil;
import com.velveria.android.util.CartUtil;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.LoginUtil;
import com.velveria.android.util.StringUtil;
import com.velveria.android.util.ToastUtil;
import com.velveria.android.view.CartTitleBar;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves the header, the footer and the add-to-cart dialog, told apart by view id. The
 * scroll callbacks track the origin bar, and onRequestResult receives every ApiClient result.
 */
public class EventActivity extends Activity implements View.OnClickListener, AbsListView.OnScrollListener,
        ResponseListener {
    /**
     * Inflated by initHeader and added to the list before any adapter is set.
     */
    private View headView;
    private ListView listView;
    /**
     * Stays null until a successful property response has been parsed. An empty list means the
     * item has no properties to choose.
     */
    private List<CartProperty> cartProperties;
    private CartPropertyAdapter propertyAdapter;
    private ProductAdapter2 productAdapter;
    private LinearLayout collectLayout;
    private TextView fromText;
    private LinearLayout freeLayout;
    private TextView freeText;
    private ImageView sanIcon;
    private TextView sloganText;
    private ImageView linkIcon;
    private ImageView likeIcon;
    private ImageView freeIcon;
    private ImageView discountIcon;
    private TextView discountText;
    private TextView summaryText;
    private LinearLayout discountLayout;
    private LinearLayout sanLayout;
    private TextView likeCountText;
    private TextView nameText;
    private RelativeLayout fromLayout;
    private View footView;
    /**
     * Footer views from initFooter. showComments rewrites the count and the container each time
     * comments arrive.
     */
    TextView commentCountText;
    LinearLayout commentContainer;
    EditText commentInput;
    TextView commitButton;

    /**
     * Reads the event id and builds everything through initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);

        rootLayout = (LinearLayout) findViewById(R.id.rl_event);
        // A missing extra gives 0, and that id is still sent to loadEvent and later to
        // postComment.
        entityId = getIntent().getIntExtra("entity_id", 0);
        initViews();
    }

    private List<Product> products = new ArrayList<>();

    /**
     * entityId is used to load the event and to post comments. productId comes from the loaded
     * product and is used to reload comments.
     */
    private int entityId;
    private int productId;
    private View spacerView = null;
    ImageLoader imageLoader;

    /**
     * presenter must exist before loadEvent, and the header and footer are added to the list here.
     * The adapter is only set once the event response arrives.
     */
    public void initViews() {
        loginIntent = new Intent(this,NewLoginActivity.class);
        listView = (ListView) findViewById(R.id.lv_event);
        presenter = new ApiClient(this, null, 1);
        app = (MyApplication) getApplication();
        titleBar = (CartTitleBar) findViewById(R.id.rvent_titlebar);
        titleBar.setBackgroundColor(true);
        // Must run after titleBar is found and before the event request.
        onEmpty();
        // The 171 branch of onRequestResult writes into header and footer views that initHeader
        // and initFooter create later in this method.
        presenter.loadEvent(entityId);
        imageLoader = new ImageLoader(this);
        initHeader();
        initFooter();
        listView.addHeaderView(headView);
        listView.addFooterView(footView);
        listView.setOnScrollListener(this);
        registerEventReceiver();
    }

    /**
     * Looks up every header view that the event response fills. Only the buy icon and the collect
     * area get click handlers, both routed to onClick.
     */
    public void initHeader() {
        headView = View.inflate(this, R.layout.item_event_head, null);
        nameText = (TextView) headView.findViewById(R.id.tv_pename);
        likeCountText = (TextView) headView.findViewById(R.id.tvCollectCount);
        likeIcon = (ImageView) headView.findViewById(R.id.iv_like);
        fromText = (TextView) headView.findViewById(R.id.tv_top);
        collectLayout = (LinearLayout) headView.findViewById(R.id.rl_collect);
        sanIcon = (ImageView) headView.findViewById(R.id.iv_san);
        freeIcon = (ImageView) headView.findViewById(R.id.iv_free);
        discountIcon = (ImageView) headView.findViewById(R.id.iv_discount);
        sloganText = (TextView) headView.findViewById(R.id.tv_san_er);
        freeText = (TextView) headView.findViewById(R.id.tv_free);
        discountText = (TextView) headView.findViewById(R.id.discount);
        sanLayout = (LinearLayout) headView.findViewById(R.id.ll_san_er);
        freeLayout = (LinearLayout) headView.findViewById(R.id.ll_free);
        discountLayout = (LinearLayout) headView.findViewById(R.id.ll_discount);
        fromLayout = (RelativeLayout) headView.findViewById(R.id.rl_from);
        linkIcon = (ImageView) headView.findViewById(R.id.iv_linked);
        summaryText = (TextView) headView.findViewById(R.id.tv_sumary);
        linkIcon.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
    }

    /**
     * Tapping the commit button posts the typed text. Tapping the comment root opens the full
     * comment screen.
     */
    public void initFooter() {
        footView = View.inflate(this, R.layout.foot_comment, null);
        commentCountText = (TextView) footView.findViewById(R.id.tv_comment_ammount);
        commentContainer = (LinearLayout) footView.findViewById(R.id.lnComm);
        commentInput = (EditText) footView.findViewById(R.id.etComm);
        commitButton = (TextView) footView.findViewById(R.id.tvCommit);
        commentRoot = (LinearLayout) footView.findViewById(R.id.rl_comment_root);
        commitButton.setOnClickListener(this);
        commentRoot.setOnClickListener(this);
    }

    /**
     * The receiver only gets broadcasts whose action is exactly "eventReciver", spelled as written
     * here.
     */
    public void registerEventReceiver() {
        eventReceiver = new EventReceiver(this);
        IntentFilter intentFilter = new IntentFilter("eventReciver");
        registerReceiver(eventReceiver, intentFilter);
    }

    /**
     * The null check covers the case where registerEventReceiver never ran, for example when
     * onCreate failed before initViews.
     */
    public void unregisterEventReceiver() {
        if (eventReceiver != null) {
            unregisterReceiver(eventReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initViews.
        unregisterEventReceiver();
    }

    /**
     * Needs at least one element, or get(0) throws. The caller wraps this in a catch of Throwable.
     * Returns the same list so calls can be chained.
     */
    public List<String> showSlogan1(List<String> ss) {
        sloganText.setText(ss.get(0));
        sanIcon.setVisibility(View.VISIBLE);
        return ss;
    }

    /**
     * Fills the first slogan through showSlogan1, then the second. The list needs at least two
     * elements.
     */
    public List<String> showSlogan2(List<String> ss) {
        showSlogan1(ss);
        freeText.setText(ss.get(1));
        freeIcon.setVisibility(View.VISIBLE);
        return ss;
    }

    /**
     * Builds on showSlogan2, so the first three slogans are shown. The list needs at least three
     * elements.
     */
    public void showSlogan3(List<String> ss) {
        showSlogan2(ss);
        discountText.setText(ss.get(2));
        discountIcon.setVisibility(View.VISIBLE);
    }

    private Product product;
    MyApplication app;
    private ApiClient presenter;
    LinearLayout rootLayout;
    int replyId;
    LinearLayout commentRoot;
    private Intent loginIntent;

    /**
     * result is parsed once up front. If that fails, ret_status stays "" and jsonObject stays
     * null, so no "success" check below passes. Branches 123, 102, 166 and 164 parse result again
     * on their own.
     */
    @Override
    public void onRequestResult(String result, int id, int tag) {
        JSONObject jsonObject = null;
        String ret_status = "";
        try {
            jsonObject = new JSONObject(result);
            ret_status = jsonObject.getString("ret_status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (id) {
            case 171:
                if (ret_status.equals("success")) {
                    if (jsonObject != null) {
                        String data = jsonObject.optString("data");
                        if (StringUtil.isNotEmpty(data)) {
                            // The adapter gets the whole product, and the header views are filled
                            // from the same object.
                            product = JsonParser.parseProduct(data);
                            productAdapter = new ProductAdapter2(this, product);
                            listView.setAdapter(productAdapter);
                            // islike 0 means not liked, so the icon is untinted. Any other value
                            // tints it red.
                            if (product.getIslike() == 0) {
                                likeIcon.clearColorFilter();
                            } else {
                                likeIcon.setColorFilter(getResources().getColor(R.color.red_prise));
                            }
                            fromText.setText("来自：" + product.getOrigin_name());
                            nameText.setText(product.getEname());
                            likeCountText.setText(String.valueOf(product.getIslike()));
                            // This second write wins, so the label shows the likes count and not
                            // islike.
                            likeCountText.setText(String.valueOf(product.getLikes()));
                            Product.Editorsummary editorsummary = product.getEditorsummary();
                            if (editorsummary != null) {
                                summaryText.setText(editorsummary.getComments());
                            }
                            // Only non-empty slogans are kept, in server order, so the count used
                            // below ignores blank entries.
                            List<String> slogans = new ArrayList<>();
                            List<Product.Promotionslogan> promotionslogan = product.getPromotionslogan();
                            for (Product.Promotionslogan p : promotionslogan) {
                                String s = p.getSlogan();
                                if (StringUtil.isNotEmpty(s)) {
                                    slogans.add(s);
                                }
                            }
                            if (slogans.size() > 0) {
                                if (StringUtil.isNotEmpty(slogans.get(0))) {
                                    sloganText.setText(slogans.get(0));
                                    sanIcon.setVisibility(View.VISIBLE);
                                }
                                int size = slogans.size();
                                // Clamped so at most three slogans show. For example, 5 non-empty
                                // slogans give size 3, and showSlogan3 shows the first three.
                                size = size > 3 ? 3 : size;
                                switch (size) {
                                    case 1:
                                        //如果有一条Text,默认显示第一条
                                        try {
                                            showSlogan1(slogans);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case 2:
                                        //如果有两条text，默认显示前两条
                                        try {
                                            showSlogan2(slogans);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case 3:
                                        //如果有3条text,默认显示前3条
                                        try {
                                            showSlogan3(slogans);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // This starts as the server's count. showComments later replaces it
                            // with the number of rows it drew, but only when that number is above
                            // zero.
                            commentCountText.setText(String.valueOf(product.getComments()));
                            // 分享商品
                            if (product != null && product.entitypicv2 != null && !product.entitypicv2.isEmpty() && product.entitypicv2.get(0) != null) {
                                // The first product image goes into a fresh ImageView that the
                                // title bar's share action uses. Sharing is set up only when that
                                // first image entry exists.
                                final ImageView imageView = (ImageView) View.inflate(this, R.layout.page_product, null);
                                imageLoader.display(product.entitypicv2.get(0).filename, imageView, 300, false);
                                shareable.imageView = imageView;
                                shareable.text = product.ename;
                                // The product id is appended to the targetUrl already held by the
                                // one Shareable instance.
                                shareable.targetUrl = shareable.targetUrl+product.id;
                                shareable.activity = this;
                                shareable.imgUrl = product.entitypicv2.get(0).filename;
                                titleBar.setShareable(shareable);
                            }
                            productId = product.getId();
                            // The spinner is stopped before the comments request is issued.
                            presenter.getLoader().setLoading(false);
                            // Uses the id from the parsed product, not entityId from the intent.
                            presenter.loadComments(productId,1);
                        }
                    }
                }
                break;

            case 125:   //获取评论
                if (ret_status.equals("success")) {
                    // The raw response is passed on, and showComments parses its "data" array
                    // itself.
                    showComments(result);
                }
                break;
            case 123:   // 提交评论
                try {
                    // After a successful post, comments are reloaded, the input is cleared and
                    // CartUtil refreshes.
                    JSONObject json = new JSONObject(result);
                    if (json.getString("ret_status").equals("success")) {
                        //评论成功
                        presenter.loadComments(productId, 1);
                        commentInput.setText("");
                        CartUtil.refresh(this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 126://点赞
                // islike is set only when the server confirms, so the next tap on the collect area
                // sends an unlike. The count shown is the server's data.count, not a local
                // increment.
                if (ret_status.equals("success")) {
                    product.islike = 1;
                    likeIcon.setColorFilter(getResources().getColor(R.color.red_prise));
                    try {
                        assert jsonObject != null;
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        int count = dataObj.getInt("count");
                        likeCountText.setText(String.valueOf(count));
                        // The flag is set on the shared application object, so other screens can
                        // read that likes changed.
                        app.needRefresh = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 135://举报
                // A success returns early. Any other status, including "" after a failed parse,
                // shows the failure toast.
                if (ret_status.equals("success")) {
                    ToastUtil.show(this, "举报成功");
                    return;
                }
                ToastUtil.show(this, "举报失败");
                break;
            case 127: //取消点赞
                // Mirrors the like branch: islike goes back to 0, the tint is cleared and the
                // server's count is shown.
                if (ret_status.equals("success")) {
                    product.islike = 0;
                    likeIcon.clearColorFilter();
                    try {
                        assert jsonObject != null;
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        int count = dataObj.getInt("count");
                        likeCountText.setText(String.valueOf(count));
                        app.needRefresh = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Only a null object or ret_status "failed" counts as failure. A missing status is
            // treated as success.
            case 102: {
                //update shopping cart
                if (!"".equals(result)) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //object为null和状态为failed说明失败
                    if (object != null && !"failed".equals(object.optString("ret_status"))) {
                        JSONObject data = object.optJSONObject("data");
                        String cartCount = data != null ? data.optString("cartcount") : "";
                        if (StringUtil.isNotEmpty(cartCount)) {
                            try {
                                // The cart count is trimmed before parsing, so " 3 " becomes 3. A
                                // value that is not a number throws, is caught, and leaves the
                                // title bar unchanged.
                                int i = Integer.valueOf(cartCount.trim());
                                titleBar.setCartCount(i);
                                // The new count is broadcast so other screens can update their
                                // cart badge.
                                BroadcastUtil.send(this, "com.velveria.android.UPDATE_CART_COUNT", i);
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    }
                }
            }
            break;
            case 161://判断是否需要选择属性
                // cartProperties, stockList and propertyAdapter are refreshed only on success. On
                // failure they keep what an earlier parse left.
                parseStockAndProperties(ret_status, result);
                if (cartProperties == null) {
                    presenter.getLoader().setLoading(false);
                    break;
                }
                if (cartProperties.size() == 0) {
                    //无属性，直接加入购物车
                    presenter.getLoader().setLoading(false);
                    // "{}" marks no selection. The empty session string is used only when useCart
                    // is false.
                    submitCart(new JSONObject().toString(), useCart, "");
                } else {
                    //有属性需要弹出属性选择dialog
                    showAddCartDialog();
                }
                break;
            case 166://添加到购物车
                String status = "";
                try {
                    status = new JSONObject(result).getString("ret_status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On success the dialog closes, the spinner stops and refreshCart updates the cart
                // count.
                if ("success".equals(status)) {
                    ToastUtil.show(this, "添加成功");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    presenter.getLoader().setLoading(false);
                    presenter.refreshCart();
                } else {
                    try {
                        JSONObject object = new JSONObject(result);
                        // On failure the server's "data" text is shown as the toast. If it is
                        // missing, the exception is only logged.
                        ToastUtil.show(this, object.getString("data"));
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                break;
            case 164://立即购买
                String data2 = "";
                try {
                    // If "data" cannot be read, data2 stays "". Parsing it below then fails, and
                    // the order screen is not opened.
                    data2 = new JSONObject(result).getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String orders = "";
                String promotions = "";
                try {
                    // "data" is itself a JSON string that holds "results" and "promotions". If
                    // either is missing, the spinner stops and nothing opens.
                    JSONObject dataObj = new JSONObject(data2);
                    orders = dataObj.getString("results");
                    promotions = dataObj.getString("promotions");
                } catch (JSONException e) {
                    e.printStackTrace();
                    presenter.getLoader().setLoading(false);
                    return;
                }
                List<ShoppingCart> shoppingCarts = JsonParser.parseShoppingCarts(orders);
                List<Promotion> promotionList = JsonParser.parsePromotions(promotions);
                Intent res = new Intent(this, PushOrderActivity.class);
                // The casts need the parser's lists to be Serializable to travel as intent extras.
                res.putExtra("orders", (Serializable) shoppingCarts);
                res.putExtra("promotions", (Serializable) promotionList);
                if (dialog != null) {
                    dialog.dismiss();
                }
                startActivity(res);
                break;
        }
    }

    /**
     * If parsing fails, comments stays empty. The container is then cleared and the count label is
     * left as it was.
     */
    private void showComments(String result) {

        List<Comment> comments = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(result);
            JSONArray data = jsonObj.getJSONArray("data");
            comments = JsonParser.parseComments(data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (commentContainer.getChildCount() > 0) {
            // Existing rows are removed first, so reloading after a post does not duplicate rows.
            commentContainer.removeAllViews();
        }
        for (int i = 0; i < comments.size(); i++) {
            final Comment comment = comments.get(i);
            View view = View.inflate(this, R.layout.item_product_comment, null);
            ImageView imgHead = (ImageView) view.findViewById(R.id.imgHead);
            TextView tvUserName = (TextView) view.findViewById(R.id.tvUserName);
            TextView tvComm = (TextView) view.findViewById(R.id.tvComm);
            String avatar = comment.user.avatar;
            // Relative avatar paths get a fixed host prefix, and absolute ones are left unchanged.
            // A null avatar is passed to the loader as null.
            if (avatar != null && !avatar.startsWith("http")) {
                avatar = "https://static.shop.example/" + avatar;
            }
            imageLoader.display(avatar, imgHead, 100, true);
            tvUserName.setText(comment.user.nick);
            tvComm.setText(comment.content);
            view.setOnClickListener(new CommentClickListener(this, comment));
            commentContainer.addView(view);
        }
        //显示评论数量
        if (commentContainer.getChildCount() > 0) {
            commentCountText.setText(String.valueOf(commentContainer.getChildCount()));
        }
    }

    private List<View> views = new ArrayList<>();
    private View anchorView = null;
    /**
     * Created once with the activity. The event response fills its fields and hands it to the
     * title bar.
     */
    private Shareable shareable = new Shareable();
    private Bitmap shareBitmap = null;

    public void onEmpty() {

    }

    /**
     * Set by showCartPopup and read by purchase. The session variables inside onClick are locals
     * that hide this field.
     */
    String session;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivMobilBack:
                finish();
                break;
            case R.id.rl_collect:
                if (product != null) {
                    String session = app.preferences.getString("session", "");
                    if (session.length() > 0) {
                        // The request sent depends on the current islike. The icon only changes
                        // once the 126 or 127 response arrives.
                        if (product.islike == 0) {
                            presenter.likeProduct(product.getId());
                        } else {
                            presenter.unlikeProduct(product.getId());
                        }
                    } else {
                        startActivity(new Intent(this, NewLoginActivity.class));
                    }
                }
                break;
            case R.id.iv_linked: //购买
                Intent intent = new Intent(this, WebActivity.class);
                if (product != null) {
                    intent.putExtra("url", product.getBuyurl());
                    startActivity(intent);
                }
                break;
            case R.id.tv_add_close:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.btn_go_buy:
                // Each selected property is copied into a JSON object. Nothing is sent until every
                // property has a choice, checked by count: with color and size, choosing only
                // color gives 1 against 2, and the toast is shown.
                Map<String, String> selected = propertyAdapter.getSelectedProperties();
                JSONObject selectedJson = new JSONObject();
                for (Map.Entry<String, String> stringStringEntry : selected.entrySet()) {
                    try {
                        selectedJson.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (cartProperties.size() == selected.size()) {
                    presenter.getLoader().setLoading(true);
                    submitCart(selectedJson.toString(), useCart, "");
                } else {
                    ToastUtil.show(this, "请选择商品属性");
                }
                break;
            case R.id.iv_plus:
                // There is no upper limit here.
                quantity += 1;
                amountText.setText(String.valueOf(quantity));
                break;
            case R.id.iv_minus:
                // The quantity never goes below 1: at 1, the minus button only redraws the label.
                if (!(quantity == 1)) {
                    quantity -= 1;
                }
                amountText.setText(String.valueOf(quantity));
                break;
            case R.id.tvCommit: {
                //评论
                String s = commentInput.getText().toString();
                // Empty input is ignored silently. Text that is only whitespace is still sent.
                if (s.length() > 0) {
                    String session = app.preferences.getString("session", "");
                    if (session.length() > 0) {
                        // A positive replyId posts a reply and is then reset to 0, so the next
                        // post is top-level again.
                        if (replyId > 0) {
                            presenter.postComment(entityId, replyId, s);
                            replyId = 0;
                        } else {
                            presenter.postComment(entityId, 0, s);
                        }
                    } else {
                        Intent i = new Intent(this, NewLoginActivity.class);
                        startActivity(i);
                    }
                }
                break;
            }
            case R.id.rl_comment_root: //评论
                if (product != null) {
                    String session = app.preferences.getString("session", "");
                    if (session.length() > 0) {
                        Intent intent2 = new Intent(this, CommentActivity.class);
                        // The comment screen gets the product's own id and name, not entityId.
                        intent2.putExtra("product_id", product.id);
                        intent2.putExtra("product_ename", product.ename);
                        startActivity(intent2);
                    } else {
                        startActivity(new Intent(this, NewLoginActivity.class));
                    }
                }
                break;

        }
    }

    /**
     * Opens the item detail through the SDK's ItemService by open item id. TaokeDetailCallback2
     * receives the outcome.
     */
    public void showTaokeDetail(String itemId) {
        TaeWebViewUiSettings settings = new TaeWebViewUiSettings();
        TaokeParams taokeParams = new TaokeParams();
        taokeParams.pid = "YOUR_TAOKE_PID";
        taokeParams.unionId = "null";
        AlibabaSDK.getService(ItemService.class).showTaokeItemDetailByOpenItemId(this, new TaokeDetailCallback2(this),
                settings, itemId, 1, null, taokeParams);

    }

    /**
     * Items with a non-empty open_iid go to the SDK detail page. Others open their buy URL in
     * WebActivity.
     */
    public void buyItem(Product.Subentity subentity) {
        String openIid = subentity.getOpen_iid();
        if (openIid != null && !openIid.equals("")) {
            showTaokeDetail(openIid);
        } else {
            Intent buyIntent = new Intent(this, WebActivity.class);
            buyIntent.putExtra("url", subentity.getBuyurl());
            startActivity(buyIntent);
        }
    }

    private CartPopupWindow cartPopup;
    Product.Subentity currentItem;

    /**
     * currentItem and session are stored before anything else, because purchase and submitCart
     * read them later. The popup is created once and reused, and only its product id changes per
     * item.
     */
    public void showCartPopup(View view, Product.Subentity item) {
        currentItem = item;
        session = LoginUtil.getSession(this);
        if (session.equals("")) {
            startActivity(loginIntent);
        } else {
            if (cartPopup == null) {
                cartPopup = new CartPopupWindow(this, 1, null);
            }
            cartPopup.setProductId(item.getId());
            cartPopup.setDimAmount(0.3f);
            // Anchored to the bottom, raised by the foot_h dimension.
            cartPopup.showAtLocation(view, Gravity.BOTTOM, 0, (int) getResources().getDimension(R.dimen.foot_h));
            cartPopup.update();
        }
    }

    /**
     * Needs showCartPopup to have run first, since that sets session and currentItem.
     */
    public void purchase() {
        if ("".equals(session)) {
            startActivity(loginIntent);
        } else {
            presenter.getLoader().setLoading(true);
            presenter.buyNow(currentItem.getId());
        }
    }

    /**
     * Works only on a success status. Both "properties" and "stocks" are read as strings and
     * parsed as arrays, so if either is missing, new JSONArray("") throws and parsing stops there.
     */
    public void parseStockAndProperties(String ret_status, String result) {
        if ("success".equals(ret_status)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject data = jsonObject.getJSONObject("data");
                JSONArray properties = new JSONArray(data.optString("properties"));
                JSONArray stocks = new JSONArray(data.optString("stocks"));
                stockList = new ArrayList<>();
                for (int i = 0; i < stocks.length(); i++) {
                    JSONObject stock = (JSONObject) stocks.get(i);
                    Iterator<String> keys = stock.keys();
                    String key = "";
                    String value = "";
                    Map<String, String> tmp = new HashMap<>();
                    while (keys.hasNext()) {
                        key = keys.next();
                        value = stock.getString(key);
                        // The soldout flag is dropped, so each stock map holds only property
                        // values. For example {"color":"red","size":"M","soldout":"0"} becomes
                        // {color=red, size=M}.
                        if (!key.equals("soldout")) {
                            tmp.put(key, value);
                        }
                    }
                    stockList.add(tmp);
                }
                Log.i("stockList size", "" + stockList.size());
                cartProperties = new ArrayList<>();
                JsonMapper mapper = new JsonMapper();
                for (int i = 0; i < properties.length(); i++) {
                    JSONObject property = (JSONObject) properties.get(i);
                    String id = property.getString("id");
                    String name = property.getString("name");
                    JSONObject dataProperty = property.getJSONObject("data");

                    CartProperty cartProperty = new CartProperty();
                    cartProperty.setId(id);
                    cartProperty.setName(name);
                    cartProperty.setData(dataProperty);
                    Iterator<String> keys = dataProperty.keys();
                    String key = "";
                    String value = "";
                    Map<String, PropertyData> tmp = new HashMap<>();
                    while (keys.hasNext()) {
                        key = keys.next();
                        value = dataProperty.getString(key);
                        // Each key in a property's data object maps to a PropertyData built by
                        // JsonMapper from that key's JSON text.
                        tmp.put(key, (PropertyData) mapper.fromJson(value, PropertyData.class));
                    }
                    Log.i("property mapSize", "" + tmp.size());
                    cartProperty.setPreMap(tmp);
                    cartProperties.add(cartProperty);
                }
                // The adapter is built only after both lists are complete. It is the one the
                // dialog and the go-buy click use.
                propertyAdapter = new CartPropertyAdapter(cartProperties, stockList, this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private List<Map> stockList;
    private AlertDialog dialog;
    private View amountView;
    private ImageView addImage;
    private View addCartView;
    /**
     * Reset to 1 each time the dialog opens. The plus and minus clicks change it, and submitCart
     * sends it.
     */
    private int quantity = 1;


    /**
     * useCart chooses the addToCart overload. Only the other overload gets the session string.
     */
    public void submitCart(String property, boolean useCart, String session) {
        if (useCart) {
            presenter.addToCart(currentItem.getId(), quantity, property);
        } else {
            presenter.addToCart(session, currentItem.getId(), quantity, property);
        }
    }

    /**
     * quantity is reset so a new dialog never keeps an earlier count. The plus and minus buttons
     * live in amountView, which is added as a list footer below.
     */
    public void showAddCartDialog() {
        quantity = 1;
        dialog = new AlertDialog.Builder(this).create();
        addCartView = View.inflate(this, R.layout.view_add_cart, null);
        dialog.setView(addCartView);
        amountView = View.inflate(this, R.layout.view_amount, null);
        ImageView iv_plus = (ImageView) amountView.findViewById(R.id.iv_plus);
        ImageView iv_minus = (ImageView) amountView.findViewById(R.id.iv_minus);
        amountText = (TextView) amountView.findViewById(R.id.et_amount);
        iv_plus.setOnClickListener(this);
        iv_minus.setOnClickListener(this);

        // Shown before the window is sized and its content set. Window attributes and content
        // applied after show() replace what the dialog installs when shown.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is 70% of the display, so a 1920 px tall screen gives 1344 px.
        lp.height = (int) (display.getHeight() * 0.7);
        window.setAttributes(lp);
        // The views below are looked up from this content, not from addCartView, so lookups must
        // come after this call.
        window.setContentView(R.layout.view_add_cart);
        window.setWindowAnimations(R.style.popupAnimation);
        addImage = (ImageView) window.findViewById(R.id.iv_add_img);
        TextView addName = (TextView) window.findViewById(R.id.tv_add_name);
        TextView addPrice = (TextView) window.findViewById(R.id.tv_add_price);
        Button goBuy = (Button) window.findViewById(R.id.btn_go_buy);
        ListView itemList = (ListView) window.findViewById(R.id.lv_add_cart);
        goBuy.setOnClickListener(this);
        if (currentItem != null) {
            addName.setText(currentItem.getEname());
            addPrice.setText("价格：" + currentItem.getCurrency_symbol() + currentItem.getPrice());
            //图片
            List<Product.Entitypicv2> picList = currentItem.entitypicv2;
            if (picList != null && picList.size() > 0) {
                String url = picList.get(0).getFilename();
                imageLoader.display(url, addImage, 300, false);
            }
            // Without a parsed adapter, neither the property list nor the quantity footer is
            // shown.
            if (propertyAdapter != null) {
                itemList.setAdapter(propertyAdapter);
                itemList.addFooterView(amountView);
            }
            //closeAdd
            ImageView closeImg = (ImageView) window.findViewById(R.id.tv_add_close);
            closeImg.setOnClickListener(this);
        }

    }

    private TextView amountText;
    private int scrollState;
    boolean useCart;
    private EventReceiver eventReceiver;
    /**
     * One Rect is reused so each idle scroll callback does not allocate a new one.
     */
    private Rect visibleRect = new Rect();
    private CartTitleBar titleBar;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // onScroll reads this value. It starts at 0, which is SCROLL_STATE_IDLE, so updates run
        // before any scroll has happened.
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //静止时记录来源栏在屏幕上的可见区域
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // onScroll also fires on layout changes while idle, so the rectangle follows the bar's
            // current on-screen position.
            fromLayout.getGlobalVisibleRect(visibleRect);
        }
    }
}
