/*
 * Fourth debounced click handler for HomeFragment. An accepted tap reaches the fragment's onClick
 * with the clicked view.
 */
package com.velveria.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomeFourthClickListener extends DebouncingOnClickListener {
  final HomeFragment$$ViewBinder viewBinder;
  final HomeFragment fragment;
  HomeFourthClickListener(HomeFragment$$ViewBinder viewBinder, HomeFragment fragment) {
    this.viewBinder = viewBinder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
