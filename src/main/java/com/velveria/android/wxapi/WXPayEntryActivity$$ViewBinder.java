/*
 * ButterKnife binder for WXPayEntryActivity. bind looks up each required view by id, casts it to
 * the type of the annotated field and assigns it. It also gives btn_order a debouncing click
 * listener that forwards to target.onClick. unbind nulls the same fields. It is reached through
 * ButterKnife.bind after setContentView, because the ids must exist in the inflated layout.
 */
package com.velveria.android.wxapi;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.velveria.android.R;

public class WXPayEntryActivity$$ViewBinder<T extends WXPayEntryActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the exception that findRequiredView throws when
    // the id is absent.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_caption, "field 'tvCaption'");
    target.tvCaption = finder.castView(view, R.id.tv_caption, "field 'tvCaption'");
    view = finder.findRequiredView(source, R.id.ll_info_root, "field 'llInfoRoot'");
    target.llInfoRoot = finder.castView(view, R.id.ll_info_root, "field 'llInfoRoot'");
    view = finder.findRequiredView(source, R.id.ll_desc_root, "field 'llDescRoot'");
    target.llDescRoot = finder.castView(view, R.id.ll_desc_root, "field 'llDescRoot'");
    // This view is bound both to a field and to the onClick method, so its description names both.
    view = finder.findRequiredView(source, R.id.btn_order, "field 'btnOrder' and method 'onClick'");
    target.btnOrder = finder.castView(view, R.id.btn_order, "field 'btnOrder'");
    // DebouncingOnClickListener ignores further clicks until the next frame, so a quick double tap
    // forwards a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears every bound view reference, so the target no longer holds views from the old layout.
   */
  @Override public void unbind(T target) {
    target.titlebar = null;
    target.tvState = null;
    target.tvDesc = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvPrice = null;
    target.tvCaption = null;
    target.llInfoRoot = null;
    target.llDescRoot = null;
    target.btnOrder = null;
  }
}
