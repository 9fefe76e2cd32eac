/*
 * Hosts the product detail screen. A ProductFragment and, on demand, a RecommendFragment share the
 * R.id.frame container, and clicks on the bottom bar are forwarded to the product fragment.
 * onCreate binds the views, then either recovers both fragments by tag after a restore or adds a
 * new ProductFragment built from the Intent's product id and optional Product.
 * showRecommendFragment and showProductFragment swap which fragment is visible, and onKeyDown uses
 * that state to decide what the back key closes.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velveria.android.R;
import com.velveria.android.entity.Product;
import com.velveria.android.fragment.ProductFragment;
import com.velveria.android.fragment.RecommendFragment;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.view.CartTitleBar;
import com.velveria.android.view.popupWindow.CartPopup;
import com.velveria.android.view.popupWindow.HistoricalPricePopupWindow;
import com.velveria.android.view.popupWindow.OutDatePopup;

/**
 * 商品详情
 */
public class ProductActivity extends BaseActivity {
    @Bind(R.id.tv_add_car)
    TextView tvAddCar;
    @Bind(R.id.add_line)
    View addLine;
    @Bind(R.id.tv_buy_now)
    TextView tvBuyNow;
    @Bind(R.id.group_line)
    View groupLine;
    @Bind(R.id.tv_to_grouping)
    TextView tvToGrouping;
    @Bind(R.id.tv_to_buy)
    TextView tvToBuy;
    @Bind(R.id.ll_go_to_buy)
    LinearLayout llGoToBuy;
    @Bind(R.id.ll_bottom_root)
    LinearLayout llBottomRoot;
    @Bind(R.id.ctb_titlebar)
    CartTitleBar titleBar;
    @Bind(R.id.tv_car_out_order)
    TextView tvCarOutOrder;
    @Bind(R.id.fl_car_bg)
    FrameLayout flCarBg;

    /**
     * The optional Product from the Intent, passed on to the fragment only when present.
     */
    Product product;
    private ProductFragment productFragment;
    /**
     * Created the first time recommendations are shown and reused after that. It stays null until
     * then, unless a restore found it.
     */
    private RecommendFragment recommendFragment;

    /**
     * 初始化点击事件
     */
    private void initClickListeners() {
        // Besides setting listeners, this makes the title bar translucent, so it must run after
        // ButterKnife.bind.
        titleBar.setTransparent(true);//半透明
        tvAddCar.setOnClickListener(this);
        tvBuyNow.setOnClickListener(this);
        tvToGrouping.setOnClickListener(this);
        llGoToBuy.setOnClickListener(this);
        tvCarOutOrder.setOnClickListener(this);
    }

    /**
     * 获取商品详情fragment
     */
    public ProductFragment getProductFragment() {
        return productFragment;
    }

    /**
     * 显示猜你喜欢
     */
    public void showRecommendFragment(int productId) {
        // The product fragment is hidden rather than removed, so its state survives for
        // showProductFragment. productId is used only when the recommend fragment is first
        // created; later calls reuse it with its original id.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.trans_login_in, R.anim.trans_login_in_reserve);

        ft.hide(productFragment);

        if (recommendFragment != null) {
            ft.show(recommendFragment);
        } else {
            recommendFragment = new RecommendFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("entity_id", productId);
            recommendFragment.setArguments(bundle);
            ft.add(R.id.frame, recommendFragment, "recommend");
        }
        // commitAllowingStateLoss lets the swap run even after the state is saved, but the change
        // may then be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    /**
     * These return the bound views to outside callers. They are null until onCreate has called
     * ButterKnife.bind.
     */
    public TextView getAddCartButton() {
        return tvAddCar;
    }

    public View getAddLine() {
        return addLine;
    }

    public TextView getBuyNowButton() {
        return tvBuyNow;
    }

    public View getGroupLine() {
        return groupLine;
    }

    public TextView getToGroupingButton() {
        return tvToGrouping;
    }

    public LinearLayout getGoToBuyLayout() {
        return llGoToBuy;
    }

    public FrameLayout getCarBgLayout() {
        return flCarBg;
    }

    public CartTitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * show商品
     */
    public void showProductFragment() {
        // Expects recommendFragment to exist, which holds only after showRecommendFragment has run
        // or a restore found it.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.trans_login_out_reserve, R.anim.trans_login_out);
        ft.hide(recommendFragment);
        ft.show(productFragment);
        ft.commitAllowingStateLoss();
    }

    public void applyTranslucentStatusBar() {
        super.setStatusBarTranslate();
    }

    public void applyWhiteStatusBar() {
        super.setStatusBarWhite();
    }

    @Override
    public void onClick(View v) {
        // Every bottom-bar click is handled by the product fragment; unlike PersonActivity,
        // BaseActivity's onClick is not called here.
        switch (v.getId()) {
            case R.id.tv_add_car:
                productFragment.onAddToCartClick();
                break;
            case R.id.tv_buy_now:
                productFragment.onBuyNowClick();
                break;
            case R.id.tv_to_grouping:
                productFragment.openCommunity();
                break;
            case R.id.ll_go_to_buy:
                productFragment.goToOriginalLink();
                break;
            case R.id.tv_car_out_order:
                productFragment.onRestockReminderClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_product);

        super.setStatusBarStyle(true);
        ButterKnife.bind(this);
        initClickListeners();
        Intent intent = getIntent();
        // A missing id extra becomes 0.
        int productId = intent.getIntExtra(RequestKeys.productIdKey, 0);
        product = (Product) intent.getSerializableExtra(RequestKeys.productType);
        // After a restore the fragment manager already holds the fragments, so they are looked up
        // by the tags used when they were added.
        if (savedInstanceState != null) {
            productFragment = (ProductFragment) getSupportFragmentManager().findFragmentByTag("product");
            recommendFragment = (RecommendFragment) getSupportFragmentManager().findFragmentByTag("recommend");
        }
        // Returning here avoids adding a second ProductFragment on top of the restored one.
        if (productFragment != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        productFragment = new ProductFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(RequestKeys.productIdKey, productId);
        if (product != null) {
            bundle.putSerializable(RequestKeys.productType, product);
        }
        productFragment.setArguments(bundle);
        ft.add(R.id.frame, productFragment, "product");
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        //商品详情可见时，先关闭已显示的弹窗
        if (productFragment != null && productFragment.isVisible()) {
            // Popups close one per back press, in this order: spec, price history, out-of-date.
            // Each close returns without calling super, so the screen stays open.
            CartPopup specPopup = productFragment.getSpecPopup();
            HistoricalPricePopupWindow historyPopup = productFragment.getHistoryPopup();
            OutDatePopup outOfDatePopup = productFragment.getOutOfDatePopup();

            if (specPopup != null && specPopup.isShowing()) {
                specPopup.dismiss();
                return false;
            }
            if (historyPopup != null && historyPopup.isShowing()) {
                historyPopup.dismiss();
                return false;
            }
            if (outOfDatePopup != null && outOfDatePopup.isShowing()) {
                outOfDatePopup.dismiss();
                return false;
            }
        } else if (recommendFragment != null && recommendFragment.isVisible()) {
            //返回到商品详情
            showProductFragment();
            // Back from recommendations returns to the product instead of leaving the screen.
            return false;
        }
        // With nothing to close, the default back handling runs.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, including a return from another screen. productFragment is
        // assigned in onCreate, before the window can gain focus.
        if (hasFocus) {
            productFragment.checkOutOfDate();
        }

    }

}
