/*
 * Pull-to-refresh handler for the recommend fragment. A refresh may start only when none is
 * running. Starting one posts DelayedRefreshRunnable with zero delay, so it runs on a later pass
 * of the UI message loop.
 */
package com.velveria.android.fragment;

import android.view.View;

class RecommendItemListener implements in.srain.cube.views.ptr.PtrHandler {
  final RecommendFragment fragment;

  RecommendItemListener(RecommendFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout view) {
    view.postDelayed(new DelayedRefreshRunnable(RecommendItemListener.this), 0L);
  }

  @Override
  public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
    return !frame.isRefreshing();
  }
}
