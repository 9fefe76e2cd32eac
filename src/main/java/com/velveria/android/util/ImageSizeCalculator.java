/*
 * Fits an image to the display width minus horizontal padding while keeping its aspect ratio, and
 * caps the height at the value UiUtils.getScreenWidth returns. The result list holds the width at
 * index 0 and the height at index 1, both as Integers.
 */
package com.velveria.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class ImageSizeCalculator {

    /**
     * context must be an Activity, or the cast throws ClassCastException. An imageWidth of 0 makes
     * the integer division throw ArithmeticException.
     */
    public static List computeImageSize(Context context, int imageWidth, int imageHeight,
                                        int paddingDpLeftAndRight) {
        Point point = new Point();
        List size = new ArrayList<>();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        int screenWidth = (int) (point.x - UiUtils.dipToPx(context, paddingDpLeftAndRight));
        int maxHeight = UiUtils.getScreenWidth(context);
        int computeHeight = screenWidth * imageHeight / imageWidth;
        // Example: a 1080-pixel display, padding worth 40 pixels and a cap of 1080 give a width of
        // 1040. An 800x1200 image would then need a height of 1560, so the width drops to
        // 1080*800/1200 = 720 and the height to 1080.
        if (computeHeight > maxHeight) {
            screenWidth = maxHeight * imageWidth / imageHeight;
            computeHeight = maxHeight;
        }
        size.add(0, screenWidth);
        size.add(1, computeHeight);
        return size;
    }
}
