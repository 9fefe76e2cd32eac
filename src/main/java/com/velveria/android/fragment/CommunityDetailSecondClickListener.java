/*
 * Second debounced click target for CommunityDetailFragment. Each tap that
 * DebouncingOnClickListener lets through reaches the fragment's onClick with the clicked view.
 */
package com.velveria.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommunityDetailSecondClickListener extends DebouncingOnClickListener {
  final CommunityDetailFragment$$ViewBinder viewBinder;
  final CommunityDetailFragment fragment;
  CommunityDetailSecondClickListener(CommunityDetailFragment$$ViewBinder viewBinder, CommunityDetailFragment fragment) {
    this.viewBinder = viewBinder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
