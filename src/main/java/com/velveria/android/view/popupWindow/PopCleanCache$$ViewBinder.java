/*
 * Connects a PopCleanCache to its inflated layout: bind finds the description, cancel and save
 * text views by id, stores each in its field and gives the two buttons separate click listeners
 * built from this binder and the target; unbind sets all three fields back to null.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class PopCleanCache$$ViewBinder<T extends PopCleanCache> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cache_desc, "field 'tvCacheDesc'");
    target.tvCacheDesc = finder.castView(view, R.id.tv_cache_desc, "field 'tvCacheDesc'");
    view = finder.findRequiredView(source, R.id.tv_cache_cancle, "field 'tvCacheCancle' and method 'onClick'");
    target.tvCacheCancle = finder.castView(view, R.id.tv_cache_cancle, "field 'tvCacheCancle'");
    view.setOnClickListener(
      new PopCleanCacheClickListener(this, target));
    // The save view with id tv_cache_save is stored in the field named tvCacheSace, so the field
    // and id names differ.
    view = finder.findRequiredView(source, R.id.tv_cache_save, "field 'tvCacheSace' and method 'onClick'");
    target.tvCacheSace = finder.castView(view, R.id.tv_cache_save, "field 'tvCacheSace'");
    view.setOnClickListener(
      new PopCleanCacheSecondClickListener(this, target));
  }

  /**
   * Clears the fields only; listeners already set on the views stay attached.
   */
  @Override public void unbind(T target) {
    target.tvCacheDesc = null;
    target.tvCacheCancle = null;
    target.tvCacheSace = null;
  }
}
