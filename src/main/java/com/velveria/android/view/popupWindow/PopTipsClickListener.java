/*
 * Butterknife debouncing listener that passes each accepted click to PopTips.onClick, where the
 * view id picks the action; rapid repeat clicks are dropped.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PopTipsClickListener extends DebouncingOnClickListener {
  final PopTips$$ViewBinder viewBinder;
  final PopTips target;

  PopTipsClickListener(PopTips$$ViewBinder viewBinder, PopTips popTips) {
    this.viewBinder = viewBinder;
    this.target = popTips;
  }

  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
