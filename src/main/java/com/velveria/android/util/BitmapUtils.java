/*
 * Decodes image files at reduced size and crops bitmaps to a round shape. Decoding takes two
 * steps. decodeBounds first reads only the width and height into a fresh Options.
 * decodeSampledFile then takes that same Options, derives a subsampling factor through
 * computeSampleSize and calculateSample, and decodes the pixels. roundedBitmap works on any
 * bitmap, independent of the decoding path.
 */
package com.velveria.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapUtils {

    private static long cachedTimestamp = -1;

    /**
     * Rounds the raw factor from calculateSample. A factor of at most 8 goes up to the next power
     * of two, and a larger one goes up to a multiple of 8. So 3 becomes 4, and 10 becomes (10 + 7)
     * / 8 * 8 = 16.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = calculateSample(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * Returns null for a null or recycled input. The mask is a rounded rectangle with corner radii
     * of half the width and half the height, which is an ellipse filling the bitmap, or a circle
     * when the bitmap is square. SRC_IN keeps source pixels only inside that mask and leaves the
     * rest transparent.
     */
    public static Bitmap roundedBitmap(Bitmap bitmap) {
        Bitmap output = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xffefefef;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, width, height);
            final RectF rectF = new RectF(rect);

            paint.setColor(color);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(rectF, width / 2, height / 2, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
        }
        return output;
    }

    /**
     * opts must come from decodeBounds so that outWidth and outHeight are filled in. With null
     * opts, the file is decoded at full size with default settings. Throws FileNotFoundException
     * when the path does not exist. The result can still be null if BitmapFactory cannot decode
     * the file.
     */
    public static Bitmap decodeSampledFile(String pathName,
                                           BitmapFactory.Options opts, int maxW, int maxH) throws
            FileNotFoundException {
        System.gc();
        File file = new File(pathName);
        if (!file.exists()) throw new FileNotFoundException();

        FileInputStream is = new FileInputStream(file);
        if (opts != null) {
            Rect bounds = makeRect(maxW, maxH);
            int computedWidth = bounds.width(), computedHeight = bounds.height();

            // The longer side of the target box serves as the minimum side length, and its area as
            // the pixel budget. Take a 4000x3000 image and a 1000x800 box: the raw factor is
            // ceil(sqrt(12,000,000 / 800,000)) = 4 and the lower bound is min(4, 3) = 3. So 4 is
            // kept, and it stays 4 after rounding.
            opts.inSampleSize = computeSampleSize(opts,
                    (computedWidth > computedHeight ? computedWidth : computedHeight),
                    computedWidth * computedHeight);
            // Scales the factor by two thirds in integer math, so 4 becomes 2 and 2 becomes 1. A
            // factor of 1 becomes 0, and BitmapFactory treats any value of 1 or less as no
            // subsampling.
            opts.inSampleSize = opts.inSampleSize * 2 / 3;

            // Clears the flag that decodeBounds set; without this, decodeStream would again return
            // only bounds and no bitmap.
            opts.inJustDecodeBounds = false;
            opts.inPurgeable = true;
            opts.inDither = false;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPreferQualityOverSpeed = true;
            opts.inTempStorage = new byte[2 * 1024 * 1024];
        }

        Bitmap bm = BitmapFactory.decodeStream(is, null, opts);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Decodes only the header. With inJustDecodeBounds set, decodeFile fills outWidth and
     * outHeight and returns no bitmap, which is why its result is ignored.
     */
    public static BitmapFactory.Options decodeBounds(String pathName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        return options;
    }

    private static Rect makeRect(int w, int h) {
        return new Rect(0, 0, w, h);
    }

    /**
     * Takes a pixel-budget factor, ceil(sqrt(w*h/maxNumOfPixels)), and a side factor, the smaller
     * of floor(w/side) and floor(h/side); -1 in either argument turns that limit off. With a side
     * length given, the result is the larger of the two factors. Without one, only the pixel
     * factor counts, and it is 1 when both arguments are -1. An image smaller than the side length
     * gives a side factor of 0, so the pixel factor, always at least 1, wins.
     */
    private static int calculateSample(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize;
        double w = options.outWidth;
        double h = options.outHeight;
        if (maxNumOfPixels == -1) {
            initialSize = 1;
        } else {
            initialSize = (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        }

        int lowerBound;
        if (minSideLength == -1) {
            lowerBound = 128;
        } else {
            lowerBound = (int) Math.min(Math.floor(w / minSideLength),
                    Math.floor(h / minSideLength));
        }

        if (lowerBound < initialSize) {
            return initialSize;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return initialSize;
        } else {
            return lowerBound;
        }
    }
}
