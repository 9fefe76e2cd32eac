/*
 * Runs after the image scan. For any message code, including the 272 that VelveriaGalleryScanTask
 * sends, it dismisses the loading dialog and shows the gallery.
 */
package com.velveria.android.activity;

class VelveriaGalleryHandler extends android.os.Handler {

  final VelveriaGalleryActivity activity;

  VelveriaGalleryHandler(VelveriaGalleryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(android.os.Message msg) {
    activity.loadingDialog.dismiss();
    activity.showGallery();
  }
}
