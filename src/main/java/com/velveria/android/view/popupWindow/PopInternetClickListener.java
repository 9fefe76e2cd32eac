/*
 * Debounced ButterKnife click handler for a PopLinkAndInternet view; each click that passes the
 * base class's debounce is forwarded unchanged to the popup's onClick.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PopInternetClickListener extends DebouncingOnClickListener {
  final PopLinkAndInternet$$ViewBinder binder;
  final PopLinkAndInternet popup;

  PopInternetClickListener(PopLinkAndInternet$$ViewBinder binder, PopLinkAndInternet popup) {
    this.binder = binder;
    this.popup = popup;
  }

  @Override
  public void doClick(View view) {
    popup.onClick(view);
  }
}
