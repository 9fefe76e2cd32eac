/*
 * Routes every click that DebouncingOnClickListener lets through to HomeFragment.onClick, passing
 * the clicked view.
 */
package com.velveria.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomeFirstClickListener extends DebouncingOnClickListener {
  final HomeFragment$$ViewBinder viewBinder;
  final HomeFragment fragment;
  HomeFirstClickListener(HomeFragment$$ViewBinder viewBinder, HomeFragment fragment) {
    this.viewBinder = viewBinder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
