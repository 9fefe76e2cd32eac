/*
 * Looks up each view the recommended-item row holder needs in the source by resource id, casts it
 * to the type of the matching field and stores it on the target; unbind clears the same five
 * fields. The quoted field names only feed the error that ButterKnife raises when a required id is
 * absent.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class SeckillAdapter$EntityViewHolder$$ViewBinder<T extends SeckillAdapter$EntityViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout without one of these ids fails here instead of leaving
    // a null field for the adapter to hit later.
    view = finder.findRequiredView(source, R.id.img_first, "field 'img'");
    target.img = finder.castView(view, R.id.img_first, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_first_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_first_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_first_from, "field 'tvFrom'");
    target.tvFrom = finder.castView(view, R.id.tv_first_from, "field 'tvFrom'");
    view = finder.findRequiredView(source, R.id.tv_first_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_first_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.ll_entity_root, "field 'llEntityRoot'");
    target.llEntityRoot = finder.castView(view, R.id.ll_entity_root, "field 'llEntityRoot'");
  }

  /**
   * Clears exactly the fields bind assigned, so the holder stops referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.img = null;
    target.tvName = null;
    target.tvFrom = null;
    target.tvPrice = null;
    target.llEntityRoot = null;
  }
}
