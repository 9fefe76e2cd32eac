package com.velveria.android.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.velveria.android.entity.WebCrawler;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

/**
 * Downloads an image from a URL on a background thread, then on the UI thread writes it as a PNG
 * to external storage and attaches the file to the crawler. Only the first URL parameter is read.
 */
class WebImageDownloadTask extends AsyncTask<String, Integer, Bitmap> {


    final WebActivity activity;


    WebCrawler crawler;

    public WebImageDownloadTask(WebActivity activity, WebCrawler crawler) {
        this.activity = activity;
        this.crawler = crawler;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return decodeBitmapFromUrl(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        saveBitmapToFile(result);
    }


    protected Bitmap decodeBitmapFromUrl(String... params) {
        String imageUrl = params[0];
        Bitmap bitmap = null;
        try {
            URL url = new URL(imageUrl);
            bitmap = BitmapFactory.decodeStream(url.openStream());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return bitmap;

    }

    protected void saveBitmapToFile(Bitmap mb) {

        if (mb != null) {
            try {
                String sdcardPath = Environment
                        .getExternalStorageDirectory().toString();
                File f = new File(sdcardPath, activity.getImageFileName());

                FileOutputStream out = new FileOutputStream(f);
                // The quality value 100 has no effect for PNG, which is lossless.
                mb.compress(Bitmap.CompressFormat.PNG, 100, out);
                // The crawler gets the file before the stream is flushed and closed, so an
                // exception in flush or close still leaves the file set on it.
                crawler.setFile(f);
                out.flush();
                out.close();
                // Recycling frees the bitmap's pixels, so it must not be drawn afterwards.
                mb.recycle();
            } catch (Exception e) {
                Log.e("123", e.toString());
            }
        }

    }

}
