/*
 * Binds the tvYf field of a PushOrderActivity: bind finds the required tv_yf view in the source,
 * casts it and stores it, and unbind clears the field to null.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class PushOrderActivity$$ViewBinder<T extends com.velveria.android.activity.PushOrderActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_yf, "field 'tvYf'");
    target.tvYf = finder.castView(view, R.id.tv_yf, "field 'tvYf'");
  }

  @Override public void unbind(T target) {
    target.tvYf = null;
  }
}
