/*
 * Second debounced listener for CommunityItemFragment. A click that clears
 * DebouncingOnClickListener's repeat filter calls the fragment's onClick with the clicked view.
 */
package com.velveria.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommunityItemSecondClickListener extends DebouncingOnClickListener {
  final CommunityItemFragment$$ViewBinder viewBinder;
  final CommunityItemFragment fragment;
  CommunityItemSecondClickListener(CommunityItemFragment$$ViewBinder viewBinder, CommunityItemFragment fragment) {
    this.viewBinder = viewBinder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
