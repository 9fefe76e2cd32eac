/*
 * Debounced ButterKnife click handler for another PopPrice view, separate from
 * PopPriceFirstClickListener; each accepted click goes unchanged to PopPrice.onClick.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PopPriceSecondClickListener extends DebouncingOnClickListener {
  final PopPrice$$ViewBinder binder;
  final PopPrice popup;

  PopPriceSecondClickListener(PopPrice$$ViewBinder binder, PopPrice popup) {
    this.binder = binder;
    this.popup = popup;
  }

  @Override
  public void doClick(View view) {
    popup.onClick(view);
  }
}
