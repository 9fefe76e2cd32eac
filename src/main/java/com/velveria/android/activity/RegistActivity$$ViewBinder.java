/*
 * Binds the six view fields of a RegistActivity. Clicks on rv_wx, rv_py, rv_wb and sdv_regist go
 * to target.onClick through debouncing listeners; tv_had and tv_will are only bound. Each view is
 * required, so bind fails with the given description when one is missing, and unbind nulls all six
 * fields.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.velveria.android.R;

public class RegistActivity$$ViewBinder<T extends com.velveria.android.activity.RegistActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_wx, "field 'rvWx' and method 'onClick'");
    target.rvWx = finder.castView(view, R.id.rv_wx, "field 'rvWx'");
    // ButterKnife's debouncing listener lets one click through and ignores further clicks until it
    // re-enables itself after the current frame, so a quick double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rv_py, "field 'rvPy' and method 'onClick'");
    target.rvPy = finder.castView(view, R.id.rv_py, "field 'rvPy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rv_wb, "field 'rvWb' and method 'onClick'");
    target.rvWb = finder.castView(view, R.id.rv_wb, "field 'rvWb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Bound without a listener, unlike the four clickable views.
    view = finder.findRequiredView(source, R.id.tv_had, "field 'tvHad'");
    target.tvHad = finder.castView(view, R.id.tv_had, "field 'tvHad'");
    view = finder.findRequiredView(source, R.id.sdv_regist, "field 'sdvRegist' and method 'onClick'");
    target.sdvRegist = finder.castView(view, R.id.sdv_regist, "field 'sdvRegist'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_will, "field 'tvWill'");
    target.tvWill = finder.castView(view, R.id.tv_will, "field 'tvWill'");
  }

  /**
   * Only nulls the fields; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.rvWx = null;
    target.rvPy = null;
    target.rvWb = null;
    target.tvHad = null;
    target.sdvRegist = null;
    target.tvWill = null;
  }
}
