/*
 * Third debouncing listener for a PopWebCrawler view; like the other two, it forwards accepted
 * clicks to PopWebCrawler.onClick for dispatch by view id.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PopWebCrawlerClickListener3 extends DebouncingOnClickListener {
  final PopWebCrawler$$ViewBinder viewBinder;
  final PopWebCrawler target;

  PopWebCrawlerClickListener3(PopWebCrawler$$ViewBinder viewBinder, PopWebCrawler popWebCrawler) {
    this.viewBinder = viewBinder;
    this.target = popWebCrawler;
  }

  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
