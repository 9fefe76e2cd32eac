/*
 * Binds a WuliuAdapter.ViewHolder2 to a detail row. bind finds the time and description text views
 * by ID and casts them into tvTime and tvDesc, and unbind sets both back to null. A row layout
 * that lacks either ID makes bind fail.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class WuliuAdapter$ViewHolder2$$ViewBinder<T extends WuliuAdapter.ViewHolder2> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_WuliuTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_WuliuTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_WuliuComment, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_WuliuComment, "field 'tvDesc'");
  }

  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvDesc = null;
  }
}
