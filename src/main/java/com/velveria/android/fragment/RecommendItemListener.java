package com.velveria.android.fragment;

import android.view.View;

class RecommendItemListener implements c.a.a.a.a.f_2 {
  final RecommendFragment fragment;

  RecommendItemListener(RecommendFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(c.a.a.a.a.a_2 view) {
    // A zero delay still posts the work to run after the current message, not inline.
    view.postDelayed(new DelayedRefreshRunnable(RecommendItemListener.this), 0L);
  }

  @Override
  public boolean a(c.a.a.a.a.a_2 frame, View content, View header) {
    return !frame.c();
  }
}
