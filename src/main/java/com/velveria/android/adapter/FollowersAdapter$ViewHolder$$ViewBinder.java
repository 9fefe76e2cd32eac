/*
 * Six lookups fill a follower row's holder in a fixed order, from sdv through the name and honour
 * texts to ivFocus, tvFocus and llFocus; unbind clears the same six. A missing id stops bind at
 * that line, leaving the fields below it as they were.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

/**
 * Binds the views of a follower row; every id must be in view_follower.
 */
public class FollowersAdapter$ViewHolder$$ViewBinder<T extends FollowersAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // view is only a scratch variable reused by every lookup. castView then converts it to the
    // type of the field it is assigned to, and a class mismatch is reported under that field's
    // name.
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
  }

  @Override public void unbind(T target) {
    target.sdv = null;
    target.tvName = null;
    target.tvHonour = null;
    target.ivFocus = null;
    target.tvFocus = null;
    target.llFocus = null;
  }
}
