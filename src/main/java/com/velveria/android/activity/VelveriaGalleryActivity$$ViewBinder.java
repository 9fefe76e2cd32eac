/*
 * Binds the gallery activity's two text views by id and routes clicks on the directory chooser to
 * its onClick through a debouncing listener that drops rapid repeat taps; unbind clears both
 * fields.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.velveria.android.R;

public class VelveriaGalleryActivity$$ViewBinder<T extends VelveriaGalleryActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting this description, if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.id_choose_dir, "field 'idChooseDir' and method 'onClick'");
    target.idChooseDir = finder.castView(view, R.id.id_choose_dir, "field 'idChooseDir'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_total_count, "field 'idTotalCount'");
    target.idTotalCount = finder.castView(view, R.id.id_total_count, "field 'idTotalCount'");
  }

  @Override public void unbind(T target) {
    target.idChooseDir = null;
    target.idTotalCount = null;
  }
}
