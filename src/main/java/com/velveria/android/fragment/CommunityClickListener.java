/*
 * Forwards each click that gets past DebouncingOnClickListener's repeat-tap filter to
 * CommunityFragment.onClick, handing over the clicked view unchanged.
 */
package com.velveria.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommunityClickListener extends DebouncingOnClickListener {
  final CommunityFragment$$ViewBinder viewBinder;
  final CommunityFragment fragment;
  CommunityClickListener(CommunityFragment$$ViewBinder viewBinder, CommunityFragment fragment) {
    this.viewBinder = viewBinder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
