// Stand-in for the Weibo SDK (com.sina.weibo.sdk): the image of a Weibo post.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public Bitmap image;

    /**
     * Keeps the Bitmap itself; the SDK stores compressed image bytes.
     */
    public void setImageObject(Bitmap bitmap) {
        this.image = bitmap;
    }
}
