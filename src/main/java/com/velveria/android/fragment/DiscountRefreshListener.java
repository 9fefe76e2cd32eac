/*
 * Handles pull-to-refresh for DiscountFragment. It blocks overlapping refreshes and reloads data
 * once a fixed delay has passed.
 */
package com.velveria.android.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class DiscountRefreshListener implements PtrHandler {
    final DiscountFragment fragment;

    DiscountRefreshListener(DiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The reload runs on the frame's UI thread 2000 ms after the pull begins, through
        // DiscountRefreshRunnable.
        frame.postDelayed(new DiscountRefreshRunnable(this), 2000);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is allowed only while frame.isRefreshing() returns false.
        return !frame.isRefreshing();
    }
}
