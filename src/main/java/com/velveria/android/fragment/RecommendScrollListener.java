package com.velveria.android.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ec;
import android.support.v7.widget.eh;

class RecommendScrollListener extends eh {
  final RecommendItemFragment fragment;

  RecommendScrollListener(RecommendItemFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(RecyclerView recyclerView, int newState) {
    super.a(recyclerView, newState);
  }

  @Override
  public void a(RecyclerView recyclerView, int dx, int dy) {
    super.a(recyclerView, dx, dy);

    ec layoutManager = recyclerView.getLayoutManager();
    // Recomputed on every scroll callback, so both fields always reflect the latest scroll.
    fragment.pageIndex = layoutManager.E();
    // GridLayoutManager extends LinearLayoutManager, so grid layouts also take this first branch.
    if (layoutManager instanceof LinearLayoutManager) {
      LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
      fragment.scrollPosition = linearLayoutManager.n();
    } else if (layoutManager instanceof GridLayoutManager) {
      GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
      fragment.scrollPosition = gridLayoutManager.n();
    }
  }
}
