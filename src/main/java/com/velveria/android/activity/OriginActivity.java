/*
 * Hosts OriginListFragment as the whole content view and, acting as its OriginListener, ignores
 * title bar requests.
 */
package com.velveria.android.activity;

import android.os.Bundle;

import com.velveria.android.fragment.OriginListFragment;
import com.velveria.android.fragment.OriginListener;

/**
 * 优惠: shows OriginListFragment, the malls sorted by letter with 我的优惠券 on top. A mall opens its
 * coupons in CouponActivity.
 */
public class OriginActivity extends BaseActivity implements OriginListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added straight to android.R.id.content with no layout of its own.
        // commitAllowingStateLoss lets the commit go through even after the state was saved,
        // instead of throwing.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OriginListFragment()).commitAllowingStateLoss();
    }

    /**
     * The list's own title bar is the only one here, so there is nothing else to show or hide.
     */
    @Override
    public void showTitleBar(boolean show) {
    }
}
