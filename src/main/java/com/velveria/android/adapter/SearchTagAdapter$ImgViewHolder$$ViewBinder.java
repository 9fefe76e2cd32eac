/*
 * Binds and clears the single image field of a SearchTagAdapter$ImgViewHolder. bind fails with an
 * error naming sdvImg if the sdv_img view is missing or is not a SimpleDraweeView.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class SearchTagAdapter$ImgViewHolder$$ViewBinder<T extends SearchTagAdapter$ImgViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_img, "field 'sdvImg'");
    target.sdvImg = finder.castView(view, R.id.sdv_img, "field 'sdvImg'");
  }

  @Override public void unbind(T target) {
    target.sdvImg = null;
  }
}
