/*
 * Scroll listener that keeps a ShapeIndicatorView following its tabLayout: on each view-tree
 * scroll change where their X offsets differ, the indicator scrolls to the tab layout's X and Y.
 */
package com.velveria.android.view.customView;

import android.view.ViewTreeObserver;

class IndicatorScrollSync implements ViewTreeObserver.OnScrollChangedListener {
    final ShapeIndicatorView indicatorView;

    IndicatorScrollSync(ShapeIndicatorView indicatorView) {
        this.indicatorView = indicatorView;
    }

    @Override
    public void onScrollChanged() {
        if(indicatorView.tabLayout.getScrollX() != indicatorView.getScrollX()) {
            indicatorView.scrollTo(indicatorView.tabLayout.getScrollX(), indicatorView.tabLayout.getScrollY());
        }
    }
}
