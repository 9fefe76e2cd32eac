/*
 * Turns stored image paths into Uris. A null path gives null. A value already starting with
 * "http", which includes "https", is parsed unchanged. Anything else is appended to the static
 * image host.
 */
package com.velveria.android.util;

import android.net.Uri;

public class ImageUrlUtils {

    public static Uri getImageUri(String imageUrl) {
        Uri uri = null;
        if (imageUrl != null && !imageUrl.startsWith("http")) {
            com.orhanobut.logger.Logger.d("ImageUrl %s", "http://static.shop.example/" + imageUrl);
            uri = Uri.parse("http://static.shop.example/" + imageUrl);
        } else if (imageUrl != null) {
            uri = Uri.parse(imageUrl);
        }

        return uri;
    }

    /**
     * Relative paths also get a fixed resize query for 240x240, while full URLs pass through
     * without it.
     */
    public static Uri getThumbnailUri(String imageUrl) {
        Uri uri = null;
        if (imageUrl != null && !imageUrl.startsWith("http")) {
            uri = Uri.parse("http://static.shop.example/" + imageUrl + "?imageView2/1/w/240/h/240");
        } else if (imageUrl != null) {
            uri = Uri.parse(imageUrl);
        }

        return uri;
    }
}
