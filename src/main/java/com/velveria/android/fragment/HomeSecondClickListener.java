/*
 * Second debounced HomeFragment click route. Repeat taps are filtered by DebouncingOnClickListener
 * before the fragment's onClick gets the view.
 */
package com.velveria.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomeSecondClickListener extends DebouncingOnClickListener {
  final HomeFragment$$ViewBinder viewBinder;
  final HomeFragment fragment;
  HomeSecondClickListener(HomeFragment$$ViewBinder viewBinder, HomeFragment fragment) {
    this.viewBinder = viewBinder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
