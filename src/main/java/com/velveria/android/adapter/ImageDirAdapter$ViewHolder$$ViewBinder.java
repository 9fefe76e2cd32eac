/*
 * Four lookups fill a folder row's holder: the views under id_dir_item_image, id_dir_item_name and
 * id_dir_item_count, then the row's rl_dirs root. unbind nulls the same four so the holder lets go
 * of the row.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

/**
 * Binds the views of a folder row; every id must be in item_dir_list.
 */
public class ImageDirAdapter$ViewHolder$$ViewBinder<T extends ImageDirAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_dir_item_image, "field 'idDirItemImage'");
    target.idDirItemImage = finder.castView(view, R.id.id_dir_item_image, "field 'idDirItemImage'");
    view = finder.findRequiredView(source, R.id.id_dir_item_name, "field 'idDirItemName'");
    target.idDirItemName = finder.castView(view, R.id.id_dir_item_name, "field 'idDirItemName'");
    view = finder.findRequiredView(source, R.id.id_dir_item_count, "field 'idDirItemCount'");
    target.idDirItemCount = finder.castView(view, R.id.id_dir_item_count, "field 'idDirItemCount'");
    // The field is spelled rldirs while its id is rl_dirs. The description string follows the
    // field, so a failure here reports 'rldirs'.
    view = finder.findRequiredView(source, R.id.rl_dirs, "field 'rldirs'");
    target.rldirs = finder.castView(view, R.id.rl_dirs, "field 'rldirs'");
  }

  @Override public void unbind(T target) {
    target.idDirItemImage = null;
    target.idDirItemName = null;
    target.idDirItemCount = null;
    target.rldirs = null;
  }
}
