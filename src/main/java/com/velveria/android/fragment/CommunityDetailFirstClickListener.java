/*
 * Passes clicks that survive DebouncingOnClickListener's rapid-repeat filter to
 * CommunityDetailFragment.onClick with the clicked view, so the fragment decides what each tap
 * does.
 */
package com.velveria.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommunityDetailFirstClickListener extends DebouncingOnClickListener {
  final CommunityDetailFragment$$ViewBinder viewBinder;
  final CommunityDetailFragment fragment;
  CommunityDetailFirstClickListener(CommunityDetailFragment$$ViewBinder viewBinder, CommunityDetailFragment fragment) {
    this.viewBinder = viewBinder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
