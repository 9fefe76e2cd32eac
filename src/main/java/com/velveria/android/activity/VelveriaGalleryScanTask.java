/*
 * Background scan of the external image store for JPEG and PNG files, ordered by modification
 * date. Every path is added to imagePaths. The first image seen in each new parent directory
 * creates an ImageFolder with that directory's image count and adds the count to imageCount. The
 * directory with the most images is tracked as selectedDir. At the end, scannedDirs is cleared and
 * message 272 goes to scanHandler so the gallery is shown.
 */
package com.velveria.android.activity;

import android.util.Log;

class VelveriaGalleryScanTask implements java.lang.Runnable {
  final VelveriaGalleryActivity activity;

  VelveriaGalleryScanTask(VelveriaGalleryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    android.net.Uri mImageUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    android.content.ContentResolver mContentResolver = activity.getContentResolver();
    android.database.Cursor mCursor = mContentResolver.query(mImageUri, null,
        "mime_type=? or mime_type=?", new String[] { "image/jpeg", "image/png" },
        android.provider.MediaStore.Images.Media.DATE_MODIFIED);
    Log.e("TAG", mCursor.getCount() + "");
    String firstImage = null;
    while (mCursor.moveToNext()) {
      String path = mCursor.getString(mCursor.getColumnIndex("_data"));
      activity.imagePaths.add(path);
      Log.e("TAG", path);
      if (firstImage == null) {
        firstImage = path;
      }
      java.io.File parentFile = new java.io.File(path).getParentFile();
      if (parentFile == null) continue;
      String dirPath = parentFile.getAbsolutePath();
      // scannedDirs makes each directory count once. For example, ten photos in one folder yield a
      // single ImageFolder.
      if (activity.scannedDirs.contains(dirPath)) continue;
      activity.scannedDirs.add(dirPath);
      com.velveria.android.view.ImageFolder imageFolder = new com.velveria.android.view.ImageFolder();
      imageFolder.setDirPath(dirPath);
      imageFolder.setFirstImagePath(path);
      try {
        // The count comes from listing the directory through GalleryImageFilter, not from the
        // cursor. If list returns null for an unreadable directory, the exception is caught and
        // logged, and that folder is skipped.
        int picSize = parentFile
            .list(new GalleryImageFilter(this)).length;
        activity.imageCount += picSize;
        imageFolder.setCount(picSize);
        activity.imageFolders.add(imageFolder);

        // maxImageCount holds the largest count seen so far, and selectedDir the directory that
        // has it.
        if (picSize > activity.maxImageCount) {
          activity.maxImageCount = picSize;
          activity.selectedDir = parentFile;
        }
      } catch (Throwable e) {
        Log.e("Error", e.toString());
        e.printStackTrace();
      }
    }

    mCursor.close();
    // scannedDirs is null after a scan, so it has to be replaced before this task runs again on
    // the same activity.
    activity.scannedDirs = null;

    activity.scanHandler.sendEmptyMessage(272);
  }
}
