/*
 * Extends the HeadActivity binder, so the inherited views are bound first; it then binds the
 * FrameLayout with id parent into MyBuyCouponActivity.parent. unbind clears the inherited fields
 * through super and nulls parent.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.velveria.android.R;

public class MyBuyCouponActivity$$ViewBinder<T extends com.velveria.android.activity.MyBuyCouponActivity> extends com.velveria.android.activity.HeadActivity$$ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.parent = null;
  }
}
