/*
 * Binds thirteen views of PushGroupOrderActivity from the given source into its fields and
 * attaches click listeners to two of them, rl_top and tv_create_oder. Each lookup goes through
 * findRequiredView with a description naming the field, which ButterKnife uses in its error when
 * the view is missing. unbind nulls the same thirteen fields.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class PushGroupOrderActivity$$ViewBinder<T extends PushGroupOrderActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method because this view also gets a click
    // listener below.
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop' and method 'onClick'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    // RlTopClickListener receives this binder and the target activity, and it is set on the rl_top
    // view itself.
    view.setOnClickListener(new RlTopClickListener(this, target));
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.tv_name_and_phone, "field 'tvNameAndPhone'");
    target.tvNameAndPhone = finder.castView(view, R.id.tv_name_and_phone, "field 'tvNameAndPhone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_idnumber, "field 'tvIdnumber'");
    target.tvIdnumber = finder.castView(view, R.id.tv_idnumber, "field 'tvIdnumber'");
    view = finder.findRequiredView(source, R.id.tv_hasid, "field 'tvHasid'");
    target.tvHasid = finder.castView(view, R.id.tv_hasid, "field 'tvHasid'");
    view = finder.findRequiredView(source, R.id.sdv_linked, "field 'sdvLinked'");
    target.sdvLinked = finder.castView(view, R.id.sdv_linked, "field 'sdvLinked'");
    view = finder.findRequiredView(source, R.id.tv_sales_price, "field 'tvSalesPrice'");
    target.tvSalesPrice = finder.castView(view, R.id.tv_sales_price, "field 'tvSalesPrice'");
    view = finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'");
    target.tvFrom = finder.castView(view, R.id.tv_from, "field 'tvFrom'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_create_oder, "field 'tvCreateOder' and method 'onClick'");
    target.tvCreateOder = finder.castView(view, R.id.tv_create_oder, "field 'tvCreateOder'");
    // The create-order view gets its own listener, built the same way from this binder and the
    // target.
    view.setOnClickListener(new CreateOrderClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    // The id et_leave_msg maps to a field named etLeave, so the id and field names differ here.
    view = finder.findRequiredView(source, R.id.et_leave_msg, "field 'etLeave'");
    target.etLeave = finder.castView(view, R.id.et_leave_msg, "field 'etLeave'");
  }

  /**
   * Nulls every field set in bind, but the click listeners attached to the views are left in
   * place.
   */
  @Override public void unbind(T target) {
    target.rlTop = null;
    target.titlebar = null;
    target.tvNameAndPhone = null;
    target.tvAddress = null;
    target.tvIdnumber = null;
    target.tvHasid = null;
    target.sdvLinked = null;
    target.tvSalesPrice = null;
    target.tvFrom = null;
    target.tvTime = null;
    target.tvCreateOder = null;
    target.tvTotalPrice = null;
    target.etLeave = null;
  }
}
