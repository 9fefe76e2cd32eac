/*
 * Second of the debouncing listeners for PopWebCrawler views; it routes each accepted click into
 * the shared PopWebCrawler.onClick, which decides by view id.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PopWebCrawlerClickListener2 extends DebouncingOnClickListener {
  final PopWebCrawler$$ViewBinder viewBinder;
  final PopWebCrawler target;

  PopWebCrawlerClickListener2(PopWebCrawler$$ViewBinder viewBinder, PopWebCrawler popWebCrawler) {
    this.viewBinder = viewBinder;
    this.target = popWebCrawler;
  }

  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
