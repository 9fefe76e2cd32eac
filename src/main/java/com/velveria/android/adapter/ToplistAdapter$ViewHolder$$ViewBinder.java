/*
 * Fills the top-list row holder. bind looks up the image and title views by id in the source,
 * casts them to the field types and assigns them, and unbind sets both fields back to null. Both
 * lookups are required, so a layout missing either id fails binding.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class ToplistAdapter$ViewHolder$$ViewBinder<T extends ToplistAdapter$ViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_top, "field 'sdvTop'");
    target.sdvTop = finder.castView(view, R.id.sdv_top, "field 'sdvTop'");
    view = finder.findRequiredView(source, R.id.tv_ename, "field 'tvEname'");
    target.tvEname = finder.castView(view, R.id.tv_ename, "field 'tvEname'");
  }

  @Override public void unbind(T target) {
    target.sdvTop = null;
    target.tvEname = null;
  }
}
