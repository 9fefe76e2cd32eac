/*
 * Turns a URL into a Uri and either hands it to Fresco or fetches the bytes itself on a small
 * shared thread pool. The bytes are decoded twice, first for the size only and then subsampled,
 * optionally made round, and posted back to the main thread. The view's tag ties each request to
 * its view, so a late result never replaces a newer picture.
 */
package com.velveria.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.util.BitmapUtils;
import com.velveria.android.util.ImageUrlUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a picture from its URL (a bare file name gets the static host) into a view. A Fresco
 * SimpleDraweeView loads it itself; a plain ImageView gets it decoded on a worker thread, scaled
 * down to about size px. round crops it to a circle (avatars).
 */
public class ImageLoader {

    /**
     * Static, so every ImageLoader shares these three threads and at most three plain-view
     * downloads run at a time; the rest wait in the queue.
     */
    static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    Context context;
    /**
     * Bound to the main looper, so the bitmap is always set on the UI thread even though it was
     * decoded on a pool thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void loadImage(String url, final ImageView view, final int size, final boolean round) {
        final Uri uri = ImageUrlUtils.getImageUri(url);
        // A URL that gives no Uri leaves the view exactly as it was, including whatever picture it
        // already shows.
        if (uri == null) {
            return;
        }
        if (view instanceof SimpleDraweeView) {
            SimpleDraweeView draweeView = (SimpleDraweeView) view;
            // Rounding is reset to null when round is false, so a reused drawee view loses the
            // circle from an earlier call.
            draweeView.getHierarchy().setRoundingParams(round ? RoundingParams.asCircle() : null);
            draweeView.setImageURI(uri);
            return;
        }
        // A recycled row may be given another URL before this one arrives; the tag tells.
        view.setTag(uri.toString());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(uri.toString(), size, round);
                // On any failure nothing is posted, so the view keeps its previous picture and no
                // error is shown.
                if (bitmap == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the newest request for this view may set its picture: a bitmap
                        // whose URL no longer matches the tag is dropped.
                        if (uri.toString().equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the decoded, subsampled and optionally rounded bitmap, or null on any failure; it
     * blocks, so it runs on the pool only.
     */
    static Bitmap download(String url, int size, boolean round) {
        try {
            byte[] data = read(url);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds only outWidth and outHeight are filled in; no pixels are
            // allocated.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            // Doubles the sample while both halved sides stay at least size: 800x600 with size 100
            // goes 1, 2, 4 and stops at 8 because 600/8 = 75, giving a 200x150 bitmap; a size of 0
            // or less keeps the full image.
            while (size > 0 && options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
                sample *= 2;
            }
            // Fresh options clear inJustDecodeBounds, which would otherwise make this second
            // decode return no bitmap either.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            // decodeByteArray returns null for bytes that are not an image, and null skips the
            // rounding.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (bitmap != null && round) {
                bitmap = BitmapUtils.roundedBitmap(bitmap);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the whole response body into memory before any decoding; the connection is
     * disconnected whether the read succeeds or throws.
     */
    static byte[] read(String url) throws java.io.IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
