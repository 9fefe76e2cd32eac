/*
 * Debounced ButterKnife click handler that passes each accepted click on its bound view straight
 * to PopPrice.onClick, holding the binder alongside.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PopPriceFirstClickListener extends DebouncingOnClickListener {
  final PopPrice$$ViewBinder binder;
  final PopPrice popup;

  PopPriceFirstClickListener(PopPrice$$ViewBinder binder, PopPrice popup) {
    this.binder = binder;
    this.popup = popup;
  }

  @Override
  public void doClick(View view) {
    popup.onClick(view);
  }
}
