/*
 * Five lookups fill an invitation row's holder, the code and condition first and then the three
 * share icons; unbind nulls them in the same order. Each id is searched for only under source, so
 * the row must contain all five or bind throws at the first one missing.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

/**
 * Binds the invitation code, its condition and the three share icons of item_invite.
 */
public class InviteAdapter$ViewHolder$$ViewBinder<T extends InviteAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.tv_condition, "field 'tvCondition'");
    target.tvCondition = finder.castView(view, R.id.tv_condition, "field 'tvCondition'");
    // The three icons are bound one by one with no shared list, so a further share target needs
    // its own field, a lookup here and a line in unbind.
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin'");
    target.ivWeixin = finder.castView(view, R.id.iv_weixin, "field 'ivWeixin'");
    view = finder.findRequiredView(source, R.id.iv_friend, "field 'ivFriend'");
    target.ivFriend = finder.castView(view, R.id.iv_friend, "field 'ivFriend'");
    view = finder.findRequiredView(source, R.id.iv_sina, "field 'ivSina'");
    target.ivSina = finder.castView(view, R.id.iv_sina, "field 'ivSina'");
  }

  @Override public void unbind(T target) {
    target.tvCode = null;
    target.tvCondition = null;
    target.ivWeixin = null;
    target.ivFriend = null;
    target.ivSina = null;
  }
}
