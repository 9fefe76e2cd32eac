/*
 * The constructor itself starts the camera, so creating the helper is what begins the avatar flow.
 * cropImage must be called with the photo's Uri once request 2 returns, and it writes the crop
 * back into the same temp file.
 */
package com.velveria.android.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Takes a new avatar: the camera writes a photo into the temp file (request 2), then the system
 * crop turns it into a square 300x300 picture in the same file (request 111). The activity
 * decodes and uploads the temp file when the crop returns.
 */
public class AvatarCropperHelper {

    Activity activity;
    File tempFile;
    Bitmap bitmap;

    public AvatarCropperHelper(Activity activity) {
        this.activity = activity;
        // The same file name in the external cache dir is reused each time, so every new photo
        // overwrites the last one.
        tempFile = new File(activity.getExternalCacheDir(), "avatar.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        // Request code 2 is what the activity's onActivityResult must match before it calls
        // cropImage.
        activity.startActivityForResult(intent, 2);
    }

    public File getTempFile() {
        return tempFile;
    }

    /**
     * Only stores the bitmap; no method shown here reads it.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data false the crop is not returned inside the result Intent; the activity
        // has to read it from the file instead.
        intent.putExtra("return-data", false);
        // The crop output overwrites the camera photo, so after request 111 the temp file holds
        // the 300x300 picture.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        activity.startActivityForResult(intent, 111);
    }
}
