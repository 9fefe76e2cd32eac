/*
 * Search screen with a keyword field and two tabs, hotSearchTab and hotShopTab, over a ViewPager,
 * with an underline indicator that slides between the tabs. Submitting a non-empty trimmed keyword
 * opens TagActivity with etype 1 and appends the keyword to the history file. This works from the
 * keyboard search action or from a tv_serch_cancle click. An empty keyword shows a toast instead.
 * Tab taps and page swipes both go through selectTab, which moves the pager, recolors both labels
 * and animates the indicator from cached tab positions.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.adapter.SearchFragmentPageAdapter;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.SearchHistoryStore;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.UiUtils;

public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener {


    ViewPager viewPager;
    private SearchFragmentPageAdapter pagerAdapter;
    EditText searchInput;
    TextView cancelText;
    TextView hotSearchTab;
    TextView hotShopTab;
    ImageView indicator;
    /**
     * Built in initViews by appending RequestKeys.historyKey straight to the files directory path,
     * with no separator added.
     */
    private String searchHistoryPath;
    private int indicatorStartX;
    private int indicatorOffset;
    private int currentTab;
    /**
     * Both arrays stay null until the first selectTab call, which fills and caches them.
     */
    private int[] hotSearchLocation;
    private int[] hotShopLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        super.setStatusBarStyle(true);
        // Binds the views. It must run before initIndicator, which measures
        // hotSearchTab.
        initViews();
        initIndicator();
    }

    public void initViews() {
        searchInput = (EditText) findViewById(R.id.et_serach);
        cancelText = (TextView) findViewById(R.id.tv_serch_cancle);
        hotSearchTab = (TextView) findViewById(R.id.tv_hotsearch);
        hotShopTab = (TextView) findViewById(R.id.tv_hotshop);
        indicator = (ImageView) findViewById(R.id.view_search);
        viewPager = (ViewPager) findViewById(R.id.vp_search);
        searchInput.setOnEditorActionListener(this);

        cancelText.setOnClickListener(this);
        hotSearchTab.setOnClickListener(this);
        hotShopTab.setOnClickListener(this);
        pagerAdapter = new SearchFragmentPageAdapter(getSupportFragmentManager(), false, null);
        viewPager.setAdapter(pagerAdapter);
        // Page changes arrive in onPageSelected, which calls selectTab, so swipes and tab taps
        // share one path.
        viewPager.setOnPageChangeListener(this);
        searchHistoryPath = getFilesDir() + RequestKeys.historyKey;
    }

    public void selectTab(int positon) {
        currentTab = positon;
        // Tab positions are read lazily on the first call rather than in onCreate, because views
        // have no window position before layout. For example, tabs at x=90 and x=450 give an
        // indicatorOffset of 360.
        if (hotSearchLocation == null && hotShopLocation == null) {
            hotSearchLocation = new int[2];
            hotShopLocation = new int[2];
            hotSearchTab.getLocationInWindow(hotSearchLocation);
            hotShopTab.getLocationInWindow(hotShopLocation);
            indicatorStartX = hotSearchLocation[0];
            indicatorOffset = hotShopLocation[0] - indicatorStartX;
        }
        viewPager.setCurrentItem(positon);
        if (positon == 0) {
            hotSearchTab.setTextColor(getResources().getColor(R.color.coupon_detail));
            hotShopTab.setTextColor(getResources().getColor(R.color.gray_cart));
            // Translation is relative to the indicator's laid-out spot under the first tab, so
            // position 0 slides from the offset back to 0. Positions other than 0 and 1 only move
            // the pager.
            slideIndicator(indicator, indicatorOffset, 0);
        } else if (positon == 1) {
            hotSearchTab.setTextColor(getResources().getColor(R.color.gray_cart));
            hotShopTab.setTextColor(getResources().getColor(R.color.coupon_detail));
            slideIndicator(indicator, 0, indicatorOffset);
        }
    }

    public void slideIndicator(View view, int fromX, int toX) {
        TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
        // Without setFillAfter, the indicator would snap back to its layout position when the
        // animation ends. The layout itself never moves, which is why each call gives both ends
        // explicitly.
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(translateAnimation);
    }

    public void initIndicator() {
        // A measure spec of 0 means UNSPECIFIED with size 0, so the measured width is the label's
        // natural text width.
        hotSearchTab.measure(0, 0);
        int widthText = hotSearchTab.getMeasuredWidth();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Centers the indicator under the first tab, assuming that tab spans half the screen. For
        // example, a screen of 1080 and text of 180 give (540-180)/2 = 180 as the left margin. The
        // indicator is as wide as the text and 3 px tall.
        int indicatorStartMargin = (screenWidth / 2 - widthText) / 2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                widthText, 3);
        layoutParams.setMargins(indicatorStartMargin, 0, 0, 0);
        indicator.setLayoutParams(layoutParams);
    }

    public void startAlphaAnimation(View view) {
        // Fades the view from alpha 0 to the given end value over 5000 ms and keeps the end state.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 100);
        alphaAnimation.setDuration(5000);
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is handled. Returning false in every case lets the default
        // editor handling continue.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyWorld = searchInput.getText().toString().trim();
            if (UiUtils.isValidString(keyWorld)) {
                Intent intent = new Intent(this, TagActivity.class);
                intent.putExtra(RequestKeys.searchTagKey, keyWorld);
                intent.putExtra("etype", 1);
                startActivity(intent);
                SearchHistoryStore.addHistory(keyWorld, searchHistoryPath);
            } else {
                // show tip
                ToastUtils.showToast(this, "输入不能为空!");
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's click handling runs first, then the cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_serch_cancle:
                // Same flow as the keyboard search: trim, check, open TagActivity, then record the
                // history.
                String keyWorld = searchInput.getText().toString().trim();
                if (UiUtils.isValidString(keyWorld)) {
                    Intent intent = new Intent(this, TagActivity.class);
                    intent.putExtra(RequestKeys.searchTagKey, keyWorld);
                    intent.putExtra("etype", 1);
                    startActivity(intent);
                    SearchHistoryStore.addHistory(keyWorld, searchHistoryPath);
                } else {
                    // show tip
                    ToastUtils.showToast(this, "输入不能为空!");
                }
                break;
            case R.id.tv_hotsearch:
                // Tapping the tab that is already selected does nothing, so the indicator slide is
                // not replayed.
                if (currentTab != 0) {
                    selectTab(0);
                }
                break;
            case R.id.tv_hotshop:
                if (currentTab != 1) {
                    selectTab(1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(String result, int requestType, int status) {
        super.onResult(result, requestType, status);


    }

    @Override
    public void onRefresh() {
        super.onRefresh();


    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();

    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        selectTab(position);
    }
}
