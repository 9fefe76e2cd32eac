/*
 * Ten lookups fill a recommended-user row's holder. The first six use the same ids and field names
 * as the follower row, the last four bind img_event1 to img_event4 in order, and unbind nulls all
 * ten. Because each search stays inside source, sharing ids with view_follower causes no clash.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

/**
 * Binds the views of a recommended user row (view_recommend), with its four pictures.
 */
public class RecommendFocusAdapter$ViewHolder$$ViewBinder<T extends RecommendFocusAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Lookups run top down, so with img_event3 absent, eight fields are set and imgEvent3 and
    // imgEvent4 keep their old values when the exception is thrown.
    view = finder.findRequiredView(source, R.id.sdv, "field 'sdv'");
    target.sdv = finder.castView(view, R.id.sdv, "field 'sdv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_honour, "field 'tvHonour'");
    target.tvHonour = finder.castView(view, R.id.tv_honour, "field 'tvHonour'");
    view = finder.findRequiredView(source, R.id.iv_focus, "field 'ivFocus'");
    target.ivFocus = finder.castView(view, R.id.iv_focus, "field 'ivFocus'");
    view = finder.findRequiredView(source, R.id.tv_focus, "field 'tvFocus'");
    target.tvFocus = finder.castView(view, R.id.tv_focus, "field 'tvFocus'");
    view = finder.findRequiredView(source, R.id.ll_focus, "field 'llFocus'");
    target.llFocus = finder.castView(view, R.id.ll_focus, "field 'llFocus'");
    // The four event views pair by number, img_event1 to imgEvent1 and so on; a crossed pair of
    // the same class would bind without error and swap two slots.
    view = finder.findRequiredView(source, R.id.img_event1, "field 'imgEvent1'");
    target.imgEvent1 = finder.castView(view, R.id.img_event1, "field 'imgEvent1'");
    view = finder.findRequiredView(source, R.id.img_event2, "field 'imgEvent2'");
    target.imgEvent2 = finder.castView(view, R.id.img_event2, "field 'imgEvent2'");
    view = finder.findRequiredView(source, R.id.img_event3, "field 'imgEvent3'");
    target.imgEvent3 = finder.castView(view, R.id.img_event3, "field 'imgEvent3'");
    view = finder.findRequiredView(source, R.id.img_event4, "field 'imgEvent4'");
    target.imgEvent4 = finder.castView(view, R.id.img_event4, "field 'imgEvent4'");
  }

  @Override public void unbind(T target) {
    target.sdv = null;
    target.tvName = null;
    target.tvHonour = null;
    target.ivFocus = null;
    target.tvFocus = null;
    target.llFocus = null;
    target.imgEvent1 = null;
    target.imgEvent2 = null;
    target.imgEvent3 = null;
    target.imgEvent4 = null;
  }
}
