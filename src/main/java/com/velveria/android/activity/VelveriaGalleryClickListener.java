/*
 * Debounced click listener that forwards each click to VelveriaGalleryActivity.onClick.
 * DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VelveriaGalleryClickListener extends DebouncingOnClickListener {
  final VelveriaGalleryActivity$$ViewBinder binder;
  final VelveriaGalleryActivity activity;

  VelveriaGalleryClickListener(VelveriaGalleryActivity$$ViewBinder binder,
      VelveriaGalleryActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
