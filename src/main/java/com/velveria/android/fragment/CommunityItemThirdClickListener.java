/*
 * Third debounced click route into CommunityItemFragment. Every tap DebouncingOnClickListener
 * accepts calls the fragment's onClick with the tapped view.
 */
package com.velveria.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommunityItemThirdClickListener extends DebouncingOnClickListener {
  final CommunityItemFragment$$ViewBinder viewBinder;
  final CommunityItemFragment fragment;
  CommunityItemThirdClickListener(CommunityItemFragment$$ViewBinder viewBinder, CommunityItemFragment fragment) {
    this.viewBinder = viewBinder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
