/*
 * Debounced ButterKnife click handler that forwards each accepted click on its view, unchanged, to
 * PopLinkAndInternet's onClick, holding the binder alongside.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PopLinkClickListener extends DebouncingOnClickListener {
  final PopLinkAndInternet$$ViewBinder binder;
  final PopLinkAndInternet popup;

  PopLinkClickListener(PopLinkAndInternet$$ViewBinder binder, PopLinkAndInternet popup) {
    this.binder = binder;
    this.popup = popup;
  }

  @Override
  public void doClick(View view) {
    popup.onClick(view);
  }
}
