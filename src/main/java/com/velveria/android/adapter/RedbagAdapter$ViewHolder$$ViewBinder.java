/*
 * The header holder needs only three views, looked up in order under source, and unbind nulls the
 * same three so the holder lets go of the header.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

/**
 * Binds the three share icons of the red bag header (item_hongbao_head).
 */
public class RedbagAdapter$ViewHolder$$ViewBinder<T extends RedbagAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Fields repeat their ids exactly, so the description strings name ivpyq, ivweixin and ivweibo
    // just as the ids read.
    view = finder.findRequiredView(source, R.id.ivpyq, "field 'ivpyq'");
    target.ivpyq = finder.castView(view, R.id.ivpyq, "field 'ivpyq'");
    view = finder.findRequiredView(source, R.id.ivweixin, "field 'ivweixin'");
    target.ivweixin = finder.castView(view, R.id.ivweixin, "field 'ivweixin'");
    view = finder.findRequiredView(source, R.id.ivweibo, "field 'ivweibo'");
    target.ivweibo = finder.castView(view, R.id.ivweibo, "field 'ivweibo'");
  }

  @Override public void unbind(T target) {
    target.ivpyq = null;
    target.ivweixin = null;
    target.ivweibo = null;
  }
}
