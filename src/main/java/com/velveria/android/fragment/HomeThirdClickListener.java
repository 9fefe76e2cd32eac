/*
 * Third debounced HomeFragment click route. DebouncingOnClickListener filters rapid repeat taps,
 * then the fragment's onClick gets the view.
 */
package com.velveria.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomeThirdClickListener extends DebouncingOnClickListener {
  final HomeFragment$$ViewBinder viewBinder;
  final HomeFragment fragment;
  HomeThirdClickListener(HomeFragment$$ViewBinder viewBinder, HomeFragment fragment) {
    this.viewBinder = viewBinder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
