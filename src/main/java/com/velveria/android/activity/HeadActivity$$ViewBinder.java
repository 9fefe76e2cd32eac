/*
 * Binds HeadActivity's titlebar and lvZoom fields to views by id for ButterKnife. bind looks each
 * required view up in source and casts it to the field's type, and unbind clears both fields.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;
import com.velveria.android.view.CartTitleBar;
import com.velveria.android.view.pullListView.PullToZoomListView;

public class HeadActivity$$ViewBinder<T extends HeadActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A missing view makes findRequiredView fail, naming the field in its message.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.lv_zoom, "field 'lvZoom'");
    target.lvZoom = finder.castView(view, R.id.lv_zoom, "field 'lvZoom'");
  }

  @Override public void unbind(T target) {
    target.titlebar = null;
    target.lvZoom = null;
  }
}
