/*
 * Binds the views of an EventActivity's header layout to its annotated fields, and clears them
 * again. bind looks up each id in source through the Finder, which fails with the given field
 * description when a view is missing, and then casts the view to the field's declared type. unbind
 * nulls the same eight fields.
 */
package com.velveria.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;

public class EventActivity$$ViewBinder<T extends EventActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = (View) finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'");
    target.tvFrom = finder.castView(view, R.id.tv_from, "field 'tvFrom'");
    view = (View) finder.findRequiredView(source, R.id.tv_where, "field 'tvWhere'");
    target.tvWhere = finder.castView(view, R.id.tv_where, "field 'tvWhere'");
    view = (View) finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = (View) finder.findRequiredView(source, R.id.iv_new_tag, "field 'ivNewTag'");
    target.ivNewTag = finder.castView(view, R.id.iv_new_tag, "field 'ivNewTag'");
    view = (View) finder.findRequiredView(source, R.id.ll_from_desc, "field 'llFromDesc'");
    target.llFromDesc = finder.castView(view, R.id.ll_from_desc, "field 'llFromDesc'");
    view = (View) finder.findRequiredView(source, R.id.tv_linked, "field 'tvLinked'");
    target.tvLinked = finder.castView(view, R.id.tv_linked, "field 'tvLinked'");
    // The rl_from view is stored in the llFrom field, so the layout must give that id a
    // LinearLayout or the cast fails.
    view = (View) finder.findRequiredView(source, R.id.rl_from, "field 'llFrom'");
    target.llFrom = finder.castView(view, R.id.rl_from, "field 'llFrom'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order; the target must not use them again
   * until it is bound again.
   */
  @Override public void unbind(T target) {
    target.ivLogo = null;
    target.tvFrom = null;
    target.tvWhere = null;
    target.tvDesc = null;
    target.ivNewTag = null;
    target.llFromDesc = null;
    target.tvLinked = null;
    target.llFrom = null;
  }
}
