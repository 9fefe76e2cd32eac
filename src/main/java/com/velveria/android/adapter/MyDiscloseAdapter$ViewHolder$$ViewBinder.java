/*
 * Copies the eight view references of a disclose list row from its inflated root and clears them
 * in unbind. Every found view is cast to the field's declared type: a LinearLayout, a
 * SimpleDraweeView and six TextViews.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class MyDiscloseAdapter$ViewHolder$$ViewBinder<T extends MyDiscloseAdapter$ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_linked_root, "field 'parent'");
    target.parent = finder.castView(view, R.id.ll_linked_root, "field 'parent'");
    view = finder.findRequiredView(source, R.id.sdv_linked, "field 'sdvLinked'");
    target.sdvLinked = finder.castView(view, R.id.sdv_linked, "field 'sdvLinked'");
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tv_result, "field 'tvResult'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    // The field names do not follow the ids here. tvName takes tv_sales_price and tvDesc takes
    // tv_sales_name, and getView fills them from getEname and getDesc.
    view = finder.findRequiredView(source, R.id.tv_sales_price, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_sales_price, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_sales_name, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_sales_name, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tv_from, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_from, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.parent = null;
    target.sdvLinked = null;
    target.tvResult = null;
    target.tvAmount = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvTag = null;
    target.tvTime = null;
  }
}
