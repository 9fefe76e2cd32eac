/*
 * Downloads a bitmap in the background and stores it on a Shareable. doInBackground takes the
 * first execute argument as the URL string, and loadBitmap opens and decodes that URL.
 * onPostExecute then writes the result into the shareable's bitmap field on the UI thread.
 */
package com.velveria.android.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.velveria.android.entity.Shareable;

import java.io.InputStream;
import java.net.URL;

class ImageLoadTask extends AsyncTask {
    final EventActivity activity;
    public ImageLoadTask(EventActivity activity,Shareable object){
        this.activity = activity;
        this.shareable = object;
    }
    Shareable shareable;
    protected Bitmap loadBitmap(String... params) {
        String url = params[0];
        Bitmap bitmap = null;
        try {
            URL myFileUrl = new URL(url);
            InputStream is = myFileUrl.openStream();
            // A failure of any kind, from a malformed URL to a network error, is printed and
            // leaves bitmap null. An undecodable stream also yields null, and null is then stored
            // on the shareable.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    protected void onBitmapLoaded(Bitmap bitmap) {
        shareable.bitmap = bitmap;
    }
    @Override
    protected Object doInBackground(Object[] params) {
        return loadBitmap((String) params[0]);
    }
    @Override
    protected void onPostExecute(Object result) {
        onBitmapLoaded((Bitmap)result);
    }
}
