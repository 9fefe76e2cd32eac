/*
 * Two lookups per gallery cell, sdv_gallery first and sdv_chose second; unbind clears both so the
 * holder keeps neither view.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

/**
 * Binds the views of a gallery cell; every id must be in item_velveria_gallery.
 */
public class VelveriaGalleryAdapter$ViewHolder$$ViewBinder<T extends VelveriaGalleryAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_gallery, "field 'sdvGallery'");
    target.sdvGallery = finder.castView(view, R.id.sdv_gallery, "field 'sdvGallery'");
    // The field is spelled sdvchose while the id is sdv_chose. The description string follows the
    // field, so a failure names 'sdvchose'.
    view = finder.findRequiredView(source, R.id.sdv_chose, "field 'sdvchose'");
    target.sdvchose = finder.castView(view, R.id.sdv_chose, "field 'sdvchose'");
  }

  @Override public void unbind(T target) {
    target.sdvGallery = null;
    target.sdvchose = null;
  }
}
