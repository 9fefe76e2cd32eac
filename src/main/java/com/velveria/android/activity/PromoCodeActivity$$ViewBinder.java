/*
 * Looks up the two views PromoCodeActivity needs in the given source and stores them in its
 * fields, then nulls those same fields on unbind; bind has to run before the activity reads them.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class PromoCodeActivity$$ViewBinder<T extends PromoCodeActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_promo, "field 'llPromo'");
    target.llPromo = finder.castView(view, R.id.ll_promo, "field 'llPromo'");
    view = finder.findRequiredView(source, R.id.iv_youhui, "field 'ivYouhui'");
    target.ivYouhui = finder.castView(view, R.id.iv_youhui, "field 'ivYouhui'");
  }

  /**
   * Drops both view references so the activity no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.llPromo = null;
    target.ivYouhui = null;
  }
}
