/*
 * Fetches a small thumbnail for a Shareable on a background thread and stores the decoded bitmap
 * in its bitmap field. The constructor starts the task at once. decodeImage runs in
 * doInBackground, and setBitmap runs from onPostExecute on the main thread. Readers of
 * shareable.bitmap, such as WeChatHelper.shareWebpage, see null until the task finishes.
 */
package com.velveria.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.velveria.android.entity.Shareable;

import java.net.URL;

public class ShareImageTask extends AsyncTask {

    private Shareable shareable;

    public ShareImageTask(Shareable shareable, String thumbUrl) {
        this.shareable = shareable;
        // Relative paths are joined to the static host over https, and the resize query is then
        // appended to every URL, relative or full.
        if (thumbUrl != null && !thumbUrl.startsWith("http")) {
            thumbUrl = "https://static.shop.example/" + thumbUrl;
        }
        this.execute(new String[]{thumbUrl + "?imageView2/1/w/240/h/240"});
    }

    /**
     * Any failure, from a malformed URL to a network or decode error, is caught and yields null,
     * which then becomes the shareable's bitmap.
     */
    protected Bitmap decodeImage(String... uri) {
        Bitmap bm = null;
        try {
            URL aURL = new URL(uri[0]);
            bm = BitmapFactory.decodeStream(aURL.openStream());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bm;
    }

    protected void setBitmap(Bitmap bm) {
        shareable.bitmap = bm;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return decodeImage((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        setBitmap((Bitmap) o);
    }
}
