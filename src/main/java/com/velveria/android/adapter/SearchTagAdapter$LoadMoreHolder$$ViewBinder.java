/*
 * Binds the progress bar, text and container of the list footer into a
 * SearchTagAdapter$LoadMoreHolder. It fails with the quoted field name when a view is missing or
 * has the wrong type.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class SearchTagAdapter$LoadMoreHolder$$ViewBinder<T extends SearchTagAdapter$LoadMoreHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_loading, "field 'progressLoading'");
    target.progressLoading = finder.castView(view, R.id.progress_loading, "field 'progressLoading'");
    view = finder.findRequiredView(source, R.id.tv_loading, "field 'tvLoading'");
    target.tvLoading = finder.castView(view, R.id.tv_loading, "field 'tvLoading'");
    view = finder.findRequiredView(source, R.id.lly_loading, "field 'llyLoading'");
    target.llyLoading = finder.castView(view, R.id.lly_loading, "field 'llyLoading'");
  }

  /**
   * Nulls the same three fields that bind filled, so the holder no longer references the footer
   * views.
   */
  @Override public void unbind(T target) {
    target.progressLoading = null;
    target.tvLoading = null;
    target.llyLoading = null;
  }
}
