/*
 * One red bag row holds two views, the phone first and the amount second. bind looks them up in
 * that order and unbind clears both.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

/**
 * Binds the phone and amount of one red bag row (item_hongbao).
 */
public class RedbagAdapter$ViewHolder2$$ViewBinder<T extends RedbagAdapter.ViewHolder2> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // If hongbaoPhone is missing, bind throws before hongbaoMoney is looked up, so that field
    // keeps its earlier value.
    view = finder.findRequiredView(source, R.id.hongbaoPhone, "field 'hongbaoPhone'");
    target.hongbaoPhone = finder.castView(view, R.id.hongbaoPhone, "field 'hongbaoPhone'");
    view = finder.findRequiredView(source, R.id.hongbaoMoney, "field 'hongbaoMoney'");
    target.hongbaoMoney = finder.castView(view, R.id.hongbaoMoney, "field 'hongbaoMoney'");
  }

  @Override public void unbind(T target) {
    target.hongbaoPhone = null;
    target.hongbaoMoney = null;
  }
}
