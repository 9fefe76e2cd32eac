/*
 * Tracks scrolling in the recommend item list. On each scroll event it copies the layout manager's
 * item count and the last visible position into the fragment.
 */
package com.velveria.android.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class RecommendScrollListener extends RecyclerView.OnScrollListener {
  final RecommendItemFragment fragment;

  RecommendScrollListener(RecommendItemFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);

    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    // The item count is stored as pageIndex; for example, 40 loaded items give pageIndex 40.
    fragment.pageIndex = layoutManager.getItemCount();
    if (layoutManager instanceof LinearLayoutManager) {
      LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
      // This is the last visible adapter position, or -1 (NO_POSITION) when nothing is laid out;
      // other layout manager types leave scrollPosition unchanged.
      fragment.scrollPosition = linearLayoutManager.findLastVisibleItemPosition();
    } else if (layoutManager instanceof GridLayoutManager) {
      GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
      fragment.scrollPosition = gridLayoutManager.findLastVisibleItemPosition();
    }
  }
}
