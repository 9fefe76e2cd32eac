/*
 * Copies the header holder's five view references out of an inflated root and clears them again.
 * bind looks up each id with findRequiredView and casts only the two tab labels, because the three
 * divider lines stay plain View fields. unbind sets every field back to null.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class MyDiscloseAdapter$HeadViewHolder$$ViewBinder<T extends MyDiscloseAdapter$HeadViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
    view = finder.findRequiredView(source, R.id.complete_line, "field 'completeLine'");
    target.completeLine = view;
    view = finder.findRequiredView(source, R.id.tv_unComplete, "field 'tvUnComplete'");
    target.tvUnComplete = finder.castView(view, R.id.tv_unComplete, "field 'tvUnComplete'");
    view = finder.findRequiredView(source, R.id.un_line, "field 'unLine'");
    target.unLine = view;
    // The field named line takes R.id.head_line, so its name does not match its id. A layout
    // lacking any of these five ids makes findRequiredView fail the whole bind.
    view = finder.findRequiredView(source, R.id.head_line, "field 'line'");
    target.line = view;
  }

  @Override public void unbind(T target) {
    target.tvComplete = null;
    target.completeLine = null;
    target.tvUnComplete = null;
    target.unLine = null;
    target.line = null;
  }
}
