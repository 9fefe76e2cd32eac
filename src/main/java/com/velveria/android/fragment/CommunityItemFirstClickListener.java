/*
 * Sends debounced clicks to CommunityItemFragment.onClick. DebouncingOnClickListener blocks repeat
 * taps that arrive too quickly, and the clicked view is passed through as is.
 */
package com.velveria.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommunityItemFirstClickListener extends DebouncingOnClickListener {
  final CommunityItemFragment$$ViewBinder viewBinder;
  final CommunityItemFragment fragment;
  CommunityItemFirstClickListener(CommunityItemFragment$$ViewBinder viewBinder, CommunityItemFragment fragment) {
    this.viewBinder = viewBinder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
