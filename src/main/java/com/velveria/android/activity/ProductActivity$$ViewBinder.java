/*
 * Butter Knife binding for ProductActivity. bind finds each id in the source and assigns it to the
 * matching field, and unbind sets those eleven fields back to null. No click listeners are set
 * here; ProductActivity attaches its own in initClickListeners.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class ProductActivity$$ViewBinder<T extends com.velveria.android.activity.ProductActivity> implements ViewBinder<T> {
  /**
   * Lookups run in a fixed order, and the first missing id ends the bind with its description.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_add_car, "field 'tvAddCar'");
    target.tvAddCar = finder.castView(view, R.id.tv_add_car, "field 'tvAddCar'");
    view = finder.findRequiredView(source, R.id.add_line, "field 'addLine'");
    // addLine and groupLine are plain View fields, so the found view is stored without a cast.
    target.addLine = view;
    view = finder.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow'");
    target.tvBuyNow = finder.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'");
    view = finder.findRequiredView(source, R.id.group_line, "field 'groupLine'");
    target.groupLine = view;
    view = finder.findRequiredView(source, R.id.tv_to_grouping, "field 'tvToGrouping'");
    target.tvToGrouping = finder.castView(view, R.id.tv_to_grouping, "field 'tvToGrouping'");
    view = finder.findRequiredView(source, R.id.tv_to_buy, "field 'tvToBuy'");
    target.tvToBuy = finder.castView(view, R.id.tv_to_buy, "field 'tvToBuy'");
    view = finder.findRequiredView(source, R.id.ll_go_to_buy, "field 'llGoToBuy'");
    target.llGoToBuy = finder.castView(view, R.id.ll_go_to_buy, "field 'llGoToBuy'");
    view = finder.findRequiredView(source, R.id.ll_bottom_root, "field 'llBottomRoot'");
    target.llBottomRoot = finder.castView(view, R.id.ll_bottom_root, "field 'llBottomRoot'");
    view = finder.findRequiredView(source, R.id.tv_car_out_order, "field 'tvCarOutOrder'");
    target.tvCarOutOrder = finder.castView(view, R.id.tv_car_out_order, "field 'tvCarOutOrder'");
    view = finder.findRequiredView(source, R.id.fl_car_bg, "field 'flCarBg'");
    target.flCarBg = finder.castView(view, R.id.fl_car_bg, "field 'flCarBg'");
    // The id ctb_titlebar goes into the field titleBar, which has the CartTitleBar type.
    view = finder.findRequiredView(source, R.id.ctb_titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.ctb_titlebar, "field 'titleBar'");
  }

  @Override public void unbind(T target) {
    target.tvAddCar = null;
    target.addLine = null;
    target.tvBuyNow = null;
    target.groupLine = null;
    target.tvToGrouping = null;
    target.tvToBuy = null;
    target.llGoToBuy = null;
    target.llBottomRoot = null;
    target.tvCarOutOrder = null;
    target.flCarBg = null;
    target.titleBar = null;
  }
}
