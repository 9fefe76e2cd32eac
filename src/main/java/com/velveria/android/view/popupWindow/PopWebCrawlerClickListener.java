/*
 * Butterknife debouncing listener for one PopWebCrawler view; accepted clicks go to
 * PopWebCrawler.onClick, which acts on the view id, and rapid repeats are dropped.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PopWebCrawlerClickListener extends DebouncingOnClickListener {
  final PopWebCrawler$$ViewBinder viewBinder;
  final PopWebCrawler target;

  PopWebCrawlerClickListener(PopWebCrawler$$ViewBinder viewBinder, PopWebCrawler popWebCrawler) {
    this.viewBinder = viewBinder;
    this.target = popWebCrawler;
  }

  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
