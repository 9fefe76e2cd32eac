/*
 * A second debouncing listener bound to another PopTips view; it also routes accepted clicks to
 * PopTips.onClick, which tells them apart by view id.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PopTipsClickListener2 extends DebouncingOnClickListener {
  final PopTips$$ViewBinder viewBinder;
  final PopTips target;

  PopTipsClickListener2(PopTips$$ViewBinder viewBinder, PopTips popTips) {
    this.viewBinder = viewBinder;
    this.target = popTips;
  }

  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
