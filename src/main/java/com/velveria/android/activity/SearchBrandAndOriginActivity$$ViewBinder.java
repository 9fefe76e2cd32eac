/*
 * Butter Knife view binder for SearchBrandAndOriginActivity. bind looks up each view by id in the
 * source and casts it into the matching target field. It also attaches debouncing click listeners
 * to tv_cancle and ll_search_title that forward to target.onClick. findRequiredView fails when a
 * view is absent, using the quoted field description in its error. unbind nulls the same eight
 * fields.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.velveria.android.R;

public class SearchBrandAndOriginActivity$$ViewBinder<T extends SearchBrandAndOriginActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_keyword, "field 'etKeyword'");
    target.etKeyword = finder.castView(view, R.id.et_keyword, "field 'etKeyword'");
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onClick'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'");
    // The debouncing listener ignores further clicks until the main thread's next pass, so a rapid
    // double tap triggers onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_search_head, "field 'llSearchHead'");
    target.llSearchHead = finder.castView(view, R.id.ll_search_head, "field 'llSearchHead'");
    view = finder.findRequiredView(source, R.id.iv_search_badge, "field 'ivSearchBadge'");
    target.ivSearchBadge = finder.castView(view, R.id.iv_search_badge, "field 'ivSearchBadge'");
    view = finder.findRequiredView(source, R.id.tv_serch_keyworld, "field 'tvSerchKeyworld'");
    target.tvSerchKeyworld = finder.castView(view, R.id.tv_serch_keyworld, "field 'tvSerchKeyworld'");
    view = finder.findRequiredView(source, R.id.ll_search_title, "field 'llSearchTitle' and method 'onClick'");
    target.llSearchTitle = finder.castView(view, R.id.ll_search_title, "field 'llSearchTitle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.lv_brand_origin, "field 'lvBrandOrigin'");
    target.lvBrandOrigin = finder.castView(view, R.id.lv_brand_origin, "field 'lvBrandOrigin'");
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.etKeyword = null;
    target.tvCancle = null;
    target.llSearchHead = null;
    target.ivSearchBadge = null;
    target.tvSerchKeyworld = null;
    target.llSearchTitle = null;
    target.tvDesc = null;
    target.lvBrandOrigin = null;
  }
}
