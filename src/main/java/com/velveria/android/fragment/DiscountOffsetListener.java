/*
 * Tracks the app bar offset for DiscountFragment and lets its refresh layout intercept pulls only
 * at full expansion.
 */
package com.velveria.android.fragment;

import android.support.design.widget.AppBarLayout;

class DiscountOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final DiscountFragment fragment;
    DiscountOffsetListener(DiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The raw offset is stored before the intercept decision, so the fragment always holds the
        // latest value, 0 or negative.
        fragment.appBarOffset = verticalOffset;
        if (verticalOffset >= 0) {
            fragment.refreshLayout.setIntercept(true);
        } else {
            fragment.refreshLayout.setIntercept(false);
        }
    }
}
