/*
 * Binds the lv list and titlebar fields of a RecommendActivity. bind finds each required view by
 * id in the source and casts it to the field type, failing with the given description if the view
 * is missing; unbind nulls both fields.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class RecommendActivity$$ViewBinder<T extends com.velveria.android.activity.RecommendActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
    target.titlebar = null;
  }
}
