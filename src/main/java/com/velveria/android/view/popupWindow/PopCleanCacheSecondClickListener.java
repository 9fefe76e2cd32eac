/*
 * Debounced click listener that passes the clicked view to PopCleanCache.onClick; repeat taps
 * arriving too quickly never reach doClick.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PopCleanCacheSecondClickListener extends DebouncingOnClickListener {
    final PopCleanCache$$ViewBinder binder;

    final PopCleanCache cache;

    PopCleanCacheSecondClickListener(PopCleanCache$$ViewBinder viewBinder, PopCleanCache target) {
        binder = viewBinder;
        cache = target;
    }

    @Override
    public void doClick(View view) {
        cache.onClick(view);
    }
}
