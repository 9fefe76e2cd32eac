/*
 * Connects ToplistActivity's view fields to its layout for ButterKnife. bind finds each required
 * view in the source, casts it into the matching activity field, and sends list item clicks to the
 * activity's onItemClick. unbind clears the same two fields so the activity no longer holds the
 * views.
 */
package com.velveria.android.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class ToplistActivity$$ViewBinder<T extends ToplistActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, and the description
    // string names the field and method for that error.
    view = finder.findRequiredView(source, R.id.lv_toplist, "field 'lvToplist' and method 'onItemClick'");
    target.lvToplist = finder.castView(view, R.id.lv_toplist, "field 'lvToplist'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.onItemClick(parent, itemView, position, id);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_reloading, "field 'llReloading'");
    target.llReloading = finder.castView(view, R.id.ll_reloading, "field 'llReloading'");
  }

  @Override public void unbind(T target) {
    target.lvToplist = null;
    target.llReloading = null;
  }
}
