/*
 * Wires a TagActivity to its layout. bind looks up each required view by resource id, casts it to
 * the type of the matching field and assigns it, and puts click listeners on the focus row and the
 * back icon. unbind clears the same fields. bind must run after the target's content is in source,
 * since every lookup is made against source. unbind drops only the field references, not the
 * listeners already set on the views.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.velveria.android.R;

public class TagActivity$$ViewBinder<T extends com.velveria.android.activity.TagActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so if the layout lacks any of these ids ButterKnife
   * throws, and the quoted description names the field. castView fails the same way if the view is
   * not of the field's type, which is inferred from the assignment.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.iv_background, "field 'ivBackground'");
    view = finder.findRequiredView(source, R.id.iv_focus, "field 'ivFocus'");
    target.ivFocus = finder.castView(view, R.id.iv_focus, "field 'ivFocus'");
    view = finder.findRequiredView(source, R.id.tv_focus, "field 'tvFocus'");
    target.tvFocus = finder.castView(view, R.id.tv_focus, "field 'tvFocus'");
    view = finder.findRequiredView(source, R.id.ll_focus, "field 'llFocus' and method 'onClick'");
    target.llFocus = finder.castView(view, R.id.ll_focus, "field 'llFocus'");
    // The view variable is reused, so this listener goes onto ll_focus, the view just found; both
    // listeners receive this binder and the target.
    view.setOnClickListener(
      new TagClickListener(
        this,target
      )
    );
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(
      new TagClickListener2(
        this,target
      )
    );
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    target.tvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toobar, "field 'toobar'");
    target.toobar = finder.castView(view, R.id.toobar, "field 'toobar'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.collapsing_toobar, "field 'collapsingToobar'");
    target.collapsingToobar = finder.castView(view, R.id.collapsing_toobar, "field 'collapsingToobar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_tags, "field 'llTags'");
    target.llTags = finder.castView(view, R.id.ll_tags, "field 'llTags'");
    view = finder.findRequiredView(source, R.id.hcv_head, "field 'hcvHead'");
    target.hcvHead = finder.castView(view, R.id.hcv_head, "field 'hcvHead'");
    view = finder.findRequiredView(source, R.id.fl_root, "field 'flRoot'");
    target.flRoot = finder.castView(view, R.id.fl_root, "field 'flRoot'");
  }

  /**
   * Nulls all fifteen fields that bind assigned, in the same order; a field added to bind must
   * also be cleared here.
   */
  @Override public void unbind(T target) {
    target.appbar = null;
    target.ivBackground = null;
    target.ivFocus = null;
    target.tvFocus = null;
    target.llFocus = null;
    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.toobar = null;
    target.tablayout = null;
    target.viewPager = null;
    target.collapsingToobar = null;
    target.tvTitle = null;
    target.llTags = null;
    target.hcvHead = null;
    target.flRoot = null;
  }
}
