/*
 * Shows a paged product feed with a rotating top banner inside a collapsing app bar, driven by
 * ApiClient responses that arrive in onResult and are told apart by request type. After
 * onActivityCreated builds the views and sends the first request, each handled response sends the
 * next one: the 102 branch stores the user and, on page one, asks for categories; the 103 branch
 * stores categories and asks for advertisements; the 173 branch may show a one-time advertisement
 * popup and asks for the product page; the 104 branch fills the adapter and the banner. The shared
 * pageNumber is reset to 1 by loadData, advanced by loading() for infinite scroll, and stepped
 * back by finishRefreshing after a failed page. A broadcast receiver for category and login
 * actions is registered once the activity exists and unregistered in onDestroy.
 */
package com.velveria.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;
import com.velveria.android.R;
import com.velveria.android.activity.CommunityDetailActivity;
import com.velveria.android.activity.EventActivity;
import com.velveria.android.activity.JsActivity;
import com.velveria.android.activity.ProductActivity;
import com.velveria.android.activity.WebActivity;
import com.velveria.android.adapter.ProductAdapter;
import com.velveria.android.entity.Advertises;
import com.velveria.android.entity.BaseBean;
import com.velveria.android.entity.Category;
import com.velveria.android.entity.CommunityDetail;
import com.velveria.android.entity.FlashSales;
import com.velveria.android.entity.Product;
import com.velveria.android.entity.TopBean;
import com.velveria.android.entity.User;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.CartTitleBar;
import com.velveria.android.view.customView.MyConvenientBanner;
import com.velveria.android.view.pullToRefresh.MyPtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the banner's item click listener; it is also passed as the touch, click, load-more and
 * ApiClient callback target.
 */
public class DiscountFragment extends BaseFragment implements OnItemClickListener {

    /**
     * A first visible adapter position above this, so 6 or later, makes the scroll-to-top button
     * appear on a downward drag.
     */
    private static final int VISIBLE_ITEM_THRESHOLD = 5;
    /**
     * A first page with at least this many products is taken to mean more pages exist.
     */
    final static int PAGE_SIZE = 20;
    MyApplication app;
    ApiClient dataLoader;

    private ActionReceiver actionReceiver;
    private boolean loadEnabled = true;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private LinearLayoutManager layoutManager;
    private ImageLoader imageLoader;
    private int firstVisibleItem;
    /**
     * One-based index of the last product page requested, shared by loadData, loading,
     * finishRefreshing and the 104 and 173 branches.
     */
    private int pageNumber = 1;
    private RecyclerView recyclerView;
    MyPtrFrameLayout refreshLayout;
    private ProductAdapter productAdapter;
    private MyConvenientBanner banner;
    private RelativeLayout parentLayout;

    ImageView loadingView;
    private ImageView topButton;
    private List<Category> categories;
    private List<TopBean> topBeans;
    private User user;

    /**
     * Category filter passed to every fetchPurchasedPage call; set through setCategory.
     */
    private int categoryId;
    ExpandCallback scrollCallback;

    private boolean pullEnabled = true;
    private int lastPosition = -1;
    /**
     * Set only by refreshData so that loadData makes the loading dialog cancelable for a
     * user-triggered refresh; loadData clears it afterwards.
     */
    private boolean refreshPending;
    Activity activity;
    private PopupWindow popupWindow;
    /**
     * The advertisement last taken from a 173 response, read when its image is clicked in onClick.
     */
    private Advertises advertise;
    /**
     * Y position of the last ACTION_DOWN, the reference point for the drag direction in onTouch.
     */
    int touchStartY = 0;
    private int screenWidth;
    int appBarOffset;

    /**
     * Must run after refreshLayout is found, because the banner is handed that pull-to-refresh
     * layout; initViews calls it last for this reason.
     */
    private void initBanner(View layout) {
        banner = (MyConvenientBanner) layout.findViewById(R.id.auto_banner);
        banner.setMyPtrFrameLayout(refreshLayout);
        banner.setPointViewVisible(false);
        adjustBannerLayout(banner);
    }

    /**
     * Broadcasts the cart count through the activity so that other components can update their
     * badge.
     */
    private void sendCartCountBroadcast(String actionType, int cartCount) {
        Intent intent = new Intent();
        intent.setAction(actionType);
        intent.putExtra("cartCount", cartCount);
        activity.sendBroadcast(intent);
    }

    /**
     * Appends a later page to the existing adapter. An empty page ends the loading footer with
     * setLoadFailed(false), which tells the end of the list apart from the failure path in
     * finishRefreshing. Nothing happens before the adapter exists.
     */
    private void showProducts(List<Product> products) {

        if (productAdapter != null && products != null) {
            productAdapter.finishLoading();
            if (products.size() == 0) {
                productAdapter.setLoadFailed(false);
            } else {
                productAdapter.appendProducts(products);
            }
        }
    }

    /**
     * Replaces the banner pages with the given top entries and starts auto-turning every 5000 ms.
     * A null list leaves both the banner and the stored topBeans unchanged.
     */
    private void setupBanner(List<TopBean> topBeans, List<CommunityDetail> communityDetails,
            List<FlashSales> flashSalesList) {
        if (topBeans != null) {
            this.topBeans = topBeans;
            // The stored list is what onItemClick indexes into, so it has to match the pages given
            // to the banner.
            banner.setPages(new DiscountBannerHolderCreator(this), topBeans)
                    .setPageIndicator(new int[] {
                            R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused
                    }).setOnItemClickListener(this);
            banner.startTurning(5000L);
        }

    }

    /**
     * Builds the adapter on the first page and replaces its products on later first-page reloads,
     * so a category change or pull-to-refresh reuses one adapter. For example, 20 products enable
     * more pages, while 12 products mark the list as complete.
     */
    private void setupAdapter(List<Product> products, List<TopBean> topBeans,
            List<FlashSales> flashSalesList, List<CommunityDetail> communityDetails) {

        if (products != null) {
            if (productAdapter == null) {
                productAdapter =
                        new ProductAdapter(recyclerView, getActivity(), products,
                                true, communityDetails,
                                flashSalesList, categories, dataLoader);
                productAdapter.setPtrFrame(refreshLayout);
                recyclerView.setAdapter(productAdapter);
            } else {
                productAdapter.replaceProducts(products);
            }

            // a full page means more pages may follow
            if (products.size() >= PAGE_SIZE) {
                productAdapter.setLoadMoreListener(this);
                productAdapter.setHasMore(true);
            } else {
                productAdapter.setHasMore(false);
            }
        }
    }

    /**
     * Finds and wires every view from the inflated layout. If getView() returns null, none of the
     * fields are set and later code that uses them, such as refreshData, does nothing or fails.
     */
    private void initViews() {

        screenWidth = UiUtils.getScreenWidth(activity);
        imageLoader = new ImageLoader(activity);

        View root = getView();
        if (root != null) {
            parentLayout = (RelativeLayout) root.findViewById(R.id.parent);
            recyclerView = (RecyclerView) root.findViewById(R.id.recyclerview);
            layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            // Touches on the list go to onTouch, which collapses or expands the host and toggles
            // the top button.
            recyclerView.setOnTouchListener(this);
            loadingView = (ImageView) root.findViewById(R.id.loading);
            loadingView.setVisibility(View.GONE);

            refreshLayout = (MyPtrFrameLayout) root.findViewById(R.id.root_frame);
            refreshLayout.disableWhenHorizontalMove(true);
            refreshLayout.setPtrHandler(new DiscountRefreshListener(this));

            appBarLayout = (AppBarLayout) root.findViewById(R.id.appbar);
            appBarLayout.addOnOffsetChangedListener(new DiscountOffsetListener(this));
            appBarLayout.getLayoutParams();
            collapsingToolbar = (CollapsingToolbarLayout) root.findViewById(R.id.collapsing_toobar);
            // The loading image doubles as a retry button; onClick requests categories again when
            // it is tapped.
            loadingView.setOnClickListener(this);
            topButton = (ImageView) root.findViewById(R.id.iv_top);
            topButton.setOnClickListener(this);
            initBanner(root);
        }
    }

    /**
     * Expands the app bar, jumps to the top and reloads from page one with a cancelable dialog. It
     * does nothing before initViews has found the list.
     */
    private void refreshData() {
        if (recyclerView != null) {
            appBarLayout.setExpanded(true, true);
            recyclerView.scrollToPosition(0);
            refreshPending = true;
            loadData();
        }
    }

    /**
     * Always restarts from page one, so the following 104 response goes through the rebuild path
     * instead of appending.
     */
    final void loadData() {
        pageNumber = 1;
        if (refreshPending) {
            dataLoader.getLoadingDialog().setCancelable(true);
        } else {
            dataLoader.getLoadingDialog().setCancelable(false);
        }

        // Restarts the request chain that onResult continues branch by branch until products are
        // fetched.
        dataLoader.fetchIntegrals();
        refreshPending = false;
    }

    /**
     * Stops any pull-to-refresh animation and rolls back a failed page. For example, if loading
     * page 3 fails, pageNumber goes back to 2 and the next loading() asks for page 3 again.
     */
    private void finishRefreshing() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
        if (productAdapter != null) {
            if (pageNumber > 1) {
                pageNumber -= 1;
            }
            productAdapter.finishLoading();
            // Marks the footer as failed, unlike the empty-page case that passes false.
            productAdapter.setLoadFailed(true);
        }
    }

    /**
     * The two actions are handled by ActionReceiver; the matching unregister happens in onDestroy.
     */
    private void registerActionReceiver() {
        actionReceiver = new ActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velveria.android.SELECT_CATEGORY");
        filter.addAction("com.velveria.android.USER_LOGIN");
        activity.registerReceiver(actionReceiver, filter);
    }

    /**
     * Returns the stored shown-flag for an advertisement key: 1 after saveAdvertiseRecord, 0 if
     * absent or if reading preferences throws.
     */
    public int getAdvertiseShownFlag(String hex) {
        int flag = 0;
        try {
            SharedPreferences preferences = activity.getSharedPreferences("advertise", Context.MODE_PRIVATE);
            flag = preferences.getInt(hex, 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Returns the date of the last shown advertisement, or null if none was saved or reading
     * failed.
     */
    public String getAdvertiseDate() {
        String date = null;
        try {
            SharedPreferences preferences = activity.getSharedPreferences("advertise", Context.MODE_PRIVATE);
            date = preferences.getString("advertiseDate", null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Ignores the position argument and uses the banner's current item instead. A URL that is
     * valid and at least 7 characters long opens in JsActivity; any other entry is fetched by
     * entity id with a cancelable dialog.
     */
    @Override
    public void onItemClick(int position) {
        if (topBeans != null) {
            int topIndex = banner.getCurrentItem();
            TopBean topBean = topBeans.get(topIndex);
            if (UiUtils.isValidString(topBean.getUrl()) && topBean.getUrl().length() >= 7) {
                Intent intent = new Intent(activity, JsActivity.class);
                intent.putExtra("url", topBean.getUrl());
                intent.putExtra(RequestKeys.titleKey, topBean.getTitle());
                startActivity(intent);
            } else {
                dataLoader.getLoadingDialog().setCancelable(true);
                dataLoader.fetchEntityById(topBean.getEntity_id());
            }
        }
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /**
     * Sizes the pager to 80% of the screen width with a 0.6 aspect ratio and makes the banner full
     * width at the same height. For a 1080 px screen the pager is 864 by 518 and the banner is
     * 1080 by 518.
     */
    public void adjustBannerLayout(ConvenientBanner banner){
        int screenWidth = UiUtils.getScreenWidth(activity);
        CBLoopViewPager viewPager = banner.getViewPager();
        RelativeLayout.LayoutParams viewPagerLp = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        viewPagerLp.width = (int) (screenWidth * 0.8);
        viewPagerLp.height = (int) (viewPagerLp.width * 0.6);
        ViewGroup.LayoutParams bannerLp = banner.getLayoutParams();
        bannerLp.width = screenWidth;
        bannerLp.height = viewPagerLp.height;
        viewPagerLp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // let neighbouring pages show beside the current one
        viewPager.setClipChildren(false);
        ViewParent parent = viewPager.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).setClipChildren(false);
        }
    }

    /**
     * Records the advertisement's key as shown and saves its date, which the 173 branch checks so
     * that the popup is not shown again. apply() writes in the background.
     */
    public void saveAdvertiseRecord(Advertises adv) {
        String hex = adv.getHex();
        String date = adv.getDate();
        SharedPreferences preferences = activity.getSharedPreferences("advertise", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(hex, 1);
        editor.putString("advertiseDate", date);
        editor.apply();
    }

    /**
     * Opens CommunityDetailActivity with the item's id and type. Any other BaseBean subtype still
     * starts the activity, but without those extras.
     */
    public void openDetail(BaseBean item) {
        Intent intent = new Intent(activity, CommunityDetailActivity.class);
        if (item instanceof Product) {
            Product product = (Product) item;
            intent.putExtra(RequestKeys.entityIdKey, product.getId());
            intent.putExtra(RequestKeys.typeKey, product.getEtype());
        } else if (item instanceof CommunityDetail) {
            CommunityDetail entity = (CommunityDetail) item;
            intent.putExtra(RequestKeys.entityIdKey, entity.getId());
            intent.putExtra(RequestKeys.typeKey, entity.getEtype());
        } else if (item instanceof FlashSales) {
            FlashSales sales = (FlashSales) item;
            intent.putExtra(RequestKeys.entityIdKey, sales.getId());
            intent.putExtra(RequestKeys.typeKey, sales.getEtype());
        }
        startActivity(intent);
    }

    /**
     * Replaces the snackbar's own text with a custom message view, makes the background
     * transparent and moves it to the top with an 80 dp margin. It stays up for 7000 ms.
     */
    public void showMessageSnackbar(String messageType, String msg) {
        Snackbar snackbar = Snackbar
                .make(parentLayout, "新消息", 0);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        TextView textView = (TextView) layout.findViewById(R.id.snackbar_text);
        textView.setVisibility(View.INVISIBLE);
        View view = View.inflate(activity, R.layout.view_msg_root, null);
        ImageView iconImageView = (ImageView) view.findViewById(R.id.iv_msg_type);
        TextView msgTextView = (TextView) view.findViewById(R.id.tv_msg_name);
        LinearLayout bgLayout = (LinearLayout) view.findViewById(R.id.parent);
        // The icon depends on the message type; any type that is neither the boutique nor the
        // comment key gets the news icon.
        if (RequestKeys.boutiqueKey.equals(messageType)) {
            iconImageView.setBackgroundResource(R.drawable.boutique);
        } else if (RequestKeys.commentType.equals(messageType)) {
            iconImageView.setBackgroundResource(R.drawable.new_msg);
        } else {
            iconImageView.setBackgroundResource(R.drawable.news);
        }
        msgTextView.setText(msg);
        // only reply notices open the comment list
        if (msg != null && msg.contains("新回复")) {
            bgLayout.setEnabled(true);
        } else {
            bgLayout.setEnabled(false);
        }
        layout.addView(view);
        layout.setBackgroundColor(Color.TRANSPARENT);
        View snackbarView = snackbar.getView();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
        params.gravity = Gravity.TOP;
        params.topMargin = (int) UiUtils.dipToPx(activity, 80.0F);
        snackbarView.setLayoutParams(params);
        bgLayout.setOnClickListener(new DiscountCommentClickListener(this));
        snackbar.setDuration(7 * 1000);
        snackbar.show();
    }

    /**
     * Assumes the parent fragment is a HomeFragment; any other parent makes the cast throw.
     */
    public void setParentTabVisible(boolean isVisible) {
        ((HomeFragment) getParentFragment()).setHelpBuyVisible(isVisible);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Stores the filter first, so it still applies to later fetches even when refreshData returns
     * early before the views exist.
     */
    public void setCategory(int categoryId) {
        this.categoryId = categoryId;
        refreshData();
    }

    /**
     * Stops auto-turning; resumeBanner restarts it with the same 5000 ms interval that setupBanner
     * uses.
     */
    public void pauseBanner() {
        if (banner != null) {
            banner.stopTurning();
        }
    }

    public void resumeBanner() {
        if (banner != null) {
            banner.startTurning(5000L);
        }
    }

    /**
     * Unregistering a receiver that is not registered throws, so any error is caught and logged.
     */
    public void unregisterActionReceiver() {
        try {
            if (actionReceiver != null) {
                activity.unregisterReceiver(actionReceiver);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Load-more callback: it advances pageNumber before requesting, and finishRefreshing undoes
     * that step if the page fails.
     */
    @Override
    public void loading() {
        super.loading();
        dataLoader.getLoadingDialog().setCancelable(false);
        dataLoader.fetchPurchasedPage(++pageNumber, null, categoryId);
    }

    /**
     * The activity reference set in onAttach is required here for the application, the views and
     * the ApiClient. The first request is not cancelable.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        app = (MyApplication) activity.getApplication();
        initViews();
        dataLoader = new ApiClient(activity, this, 2);
        dataLoader.getLoadingDialog().setCancelable(false);
        dataLoader.fetchIntegrals();
        registerActionReceiver();
    }

    /**
     * The host activity has to implement ExpandCallback, or the cast throws; onTouch uses it to
     * expand and collapse.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        scrollCallback = ((ExpandCallback) activity);
        this.activity = activity;
    }

    /**
     * iv_close and iv_advertise belong to the advertisement popup; both dismiss it and clear the
     * field, so they rely on a popup being shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_close:
                popupWindow.dismiss();
                popupWindow = null;
                break;
            // Retry after a failed category load: hides the retry image and requests categories
            // again.
            case R.id.loading:
                dataLoader.getLoadingDialog().setCancelable(true);
                dataLoader.fetchCategories();
                loadingView.setVisibility(View.GONE);
                break;
            case R.id.iv_top:
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                    appBarLayout.setExpanded(true, true);
                }
                break;
            case R.id.iv_advertise:
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("url", advertise.getUrl());
                startActivity(intent);
                popupWindow.dismiss();
                popupWindow = null;
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterActionReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
        }
    }

    /**
     * Reads the top-level "data" and "ret_status" as strings first. If "data" is missing,
     * ret_status is not read and stays empty, so every status check below fails.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onResult(String json, int requestType, int httpStatus) {
        String message = "";
        String ret_status = "";
        try {
            JSONObject result = new JSONObject(json);
            message = result.getString("data");
            ret_status = result.getString("ret_status");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        switch (requestType) {

            case 102:

                // Categories are only requested for a first-page load, which continues the startup
                // chain.
                if(pageNumber == 1) {
                    dataLoader.fetchCategories();
                }
                try {
                    if (!"".equals(json)) {
                        JSONObject result = new JSONObject(json);
                        if ("success".equals(result.optString("ret_status"))) {
                            JSONObject data = (JSONObject) result.opt("data");
                            String cartCount = data.optString("cartcount");
                            if (UiUtils.isValidString(cartCount)) {
                                try {
                                    sendCartCountBroadcast("com.velveria.android.UPDATE_CART_COUNT",
                                            CartTitleBar.cartCount = Integer.valueOf(cartCount.trim()).intValue());
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                            // Publishes the parsed user on the application so that other screens
                            // can read it.
                            user = JsonParser.parseUser(data.toString());
                            app.user = user;
                            int messagescount = user.getMessagescount();
                            String digest_count = user.getDigest_count();
                            // A digest count that is not numeric throws here, and the outer catch
                            // skips both snackbars.
                            int digestCount = UiUtils.isValidString(digest_count)
                                    ? Integer.valueOf(digest_count).intValue() : 0;
                            if (messagescount != 0) {
                                showMessageSnackbar(RequestKeys.messageType,
                                        "你有" + messagescount + "条新回复!");
                            }
                            if (digestCount != 0) {
                                showMessageSnackbar(RequestKeys.messageType,
                                        "棒棒哒，你的爆料加精!");
                                // After showing the digest message, the server-side digest count
                                // is reset to 0 with a non-cancelable dialog.
                                dataLoader.getLoadingDialog().setCancelable(false);
                                dataLoader.updateDigestCount(0);
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;

            case 103:

                // Advertisements are requested whether or not categories loaded; on failure the
                // loading image becomes a visible retry button.
                dataLoader.fetchAdvertises();
                if (!"success".equals(ret_status)) {
                    loadingView.setVisibility(View.VISIBLE);
                } else {
                    loadingView.setVisibility(View.GONE);
                    categories = JsonParser.parseCategoryList(message);
                }
                break;

            case 104:

                JSONObject jsonObject;
                List<Product> products = null;
                List<CommunityDetail> communityDetails = new ArrayList<>();
                List<FlashSales> flashSalesList = new ArrayList<>();
                List<TopBean> topBeans = null;

                // On success the data object is parsed into products, top entries, flash sales and
                // group-buy details; if any array is missing, parsing stops there and the lists
                // parsed so far are used.
                if ("success".equals(ret_status)) {
                    try {
                        jsonObject = new JSONObject(message);
                        products = JsonParser.parseProductList(jsonObject.getJSONArray("results").toString());
                        topBeans = JsonParser.parseTopBeanList(jsonObject.getJSONArray("toplist").toString());
                        flashSalesList = JsonParser.parseFlashSalesList(jsonObject.getJSONArray("flash_sales").toString());
                        products = JsonParser.parseProductList(jsonObject.getJSONArray("results").toString());
                        communityDetails =
                                JsonParser.parseCommunityDetailArray(jsonObject.getJSONArray("groupbuy").toString());
                     } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    // Page one rebuilds the adapter and banner and ends either kind of refresh
                    // animation; later pages are appended.
                    if (pageNumber == 1) {

                        setupAdapter(products, topBeans, flashSalesList, communityDetails);
                        setupBanner(topBeans, communityDetails, flashSalesList);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.refreshComplete();
                        } else if (refreshLayout.isAutoRefresh()) {
                            refreshLayout.refreshComplete();
                        }
                    } else {
                        showProducts(products);
                        if (products != null && products.size() == 0) {
                            productAdapter.finishLoading();
                            productAdapter.setLoadFailed(false);
                        }
                    }
                } else {
                    // A failed first load with no adapter yet is left as is, so there is no footer
                    // to reset.
                    if (pageNumber != 1 || productAdapter != null) {
                        finishRefreshing();
                    }
                }
                break;

            // Reparses the raw response to take "data" as an object and routes by entity type:
            // products open ProductActivity, events open EventActivity, and three other types open
            // the shared detail screen. Unknown types do nothing.
            case 120:
                if ("success".equals(ret_status)) {
                    JSONObject data = null;
                    try {
                        data = new JSONObject(json);
                        data = data.getJSONObject("data");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (data == null) {
                        return;
                    }
                    Product entity = JsonParser.parseProduct(data.toString());
                    if (RequestKeys.entityType.equals(entity.getEtype())) {
                        Intent intent = new Intent(activity, ProductActivity.class);
                        intent.putExtra(RequestKeys.productIdKey, entity.getId());
                        startActivity(intent);
                    } else if (RequestKeys.eventType.equals(entity.getEtype())) {
                        Intent intent = new Intent(activity, EventActivity.class);
                        intent.putExtra(RequestKeys.entityIdKey, entity.getId());
                        startActivity(intent);
                    } else if (RequestKeys.groupBuyingType.equals(entity.getEtype())) {
                        openDetail(entity);
                    } else if (RequestKeys.discloseType.equals(entity.getEtype())) {
                        openDetail(entity);
                    } else if (RequestKeys.postType.equals(entity.getEtype())) {
                        openDetail(entity);
                    }
                }
                break;
            // Shows a fixed toast on success and the server message on failure; any other status
            // shows nothing. The 127 branch below does the same.
            case 126:
                if (RequestKeys.successResult.equals(ret_status)) {
                    ToastUtils.showToast(activity, "收藏成功!");
                } else if (RequestKeys.failedResult.equals(ret_status)){
                    ToastUtils.showToast(activity, message);
                }
                break;
            case 127:
                if (RequestKeys.successResult.equals(ret_status)) {
                    ToastUtils.showToast(activity, "取消收藏!");
                } else if (RequestKeys.failedResult.equals(ret_status)){
                    ToastUtils.showToast(activity, message);
                }
                break;
            case 173:

                // The product page is requested before the advertisement is looked at, so the feed
                // loads even when no popup is shown.
                dataLoader.fetchPurchasedPage(pageNumber, null, categoryId);
                if ("success".equals(ret_status)) {
                    // only the first advertise is considered, and shown once per date
                    for (Advertises adv : JsonParser.parseAdvertisesList(message)) {
                        advertise = adv;
                        String hex = adv.getHex();
                        String date = adv.getDate();
                        // The popup is skipped when the advertisement has no date, when its date
                        // equals the saved date, or when its key is already flagged as shown.
                        if (date == null || date.equals(getAdvertiseDate()) || 1 == getAdvertiseShownFlag(hex)) {
                            break;
                        }

                        View advertiseView = View.inflate(activity, R.layout.view_advertise, null);
                        popupWindow = new PopupWindow(advertiseView,  ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
                        ImageView imageView = (ImageView)advertiseView.findViewById(R.id.iv_advertise);
                        ImageView closeView = (ImageView)advertiseView.findViewById(R.id.iv_close);
                        imageLoader.loadImage(adv.getImage(), imageView, 300,false);
                        closeView.setOnClickListener(this);
                        imageView.setOnClickListener(this);
                        popupWindow.setOutsideTouchable(false);
                        // The popup fills the screen and is anchored to the root layout; it stays
                        // until iv_close or iv_advertise is tapped.
                        popupWindow.showAtLocation(parentLayout, Gravity.NO_GRAVITY, 0, 0);
                        saveAdvertiseRecord(adv);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * A logged-out user always has a cart count of 0.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!SessionUtil.isLoggedIn(activity)) {
            CartTitleBar.cartCount = 0;
        }

        if (banner != null) {
        }
    }

    /**
     * Uses a 5 px dead zone. For example, a drag from y=300 to y=290 (−10) collapses the host and
     * hides the top button, and a drag to y=310 expands it. Returning false lets the list keep
     * handling the touch for scrolling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = (int) motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int currentY = (int) motionEvent.getY();
                if (currentY - touchStartY < -5) {

                    scrollCallback.setExpanded(false);
                    topButton.setVisibility(View.GONE);
                } else if (currentY - touchStartY > 5) {

                    scrollCallback.setExpanded(true);
                    if (layoutManager != null) {

                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        if (firstVisibleItem > VISIBLE_ITEM_THRESHOLD) {
                            topButton.setVisibility(View.VISIBLE);
                        } else {
                            topButton.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

}
