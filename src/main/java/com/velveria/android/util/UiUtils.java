/*
 * Stateless static helpers: checks for server strings, screen measures read fresh from the
 * context's DisplayMetrics on every call, opening a buy address in WebActivity, and the like-heart
 * animation.
 */
package com.velveria.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.velveria.android.R;
import com.velveria.android.activity.WebActivity;
import com.velveria.android.entity.Product;
import com.velveria.android.entity.Subentity;

/**
 * Screen sizes, string tests and small view helpers shared by the screens.
 */
public class UiUtils {

    /** True for a string with content; null, "" and the JSON text "null" are not. */
    public static boolean isValidString(String s) {
        // Only the exact lower-case "null" is rejected; "NULL" and " " both count as content.
        return s != null && s.length() > 0 && !"null".equals(s);
    }

    /** Server flags come as "1"/"0" or "true"/"false". */
    public static boolean parseBoolean(String s) {
        // Anything else, null included, is false. "TRUE" counts as true, but " 1" does not.
        return "1".equals(s) || "true".equalsIgnoreCase(s);
    }

    public static float dipToPx(Context context, float dip) {
        // Scales by the display density, e.g. 10 dip on a density-3.0 screen gives 30.0 px. The
        // result is not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /** Height of the system status bar in px, 0 when the system gives none. */
    public static int getStatusBarHeight(Context context) {
        // Looks the dimension up by name among the system resources. An id of 0 means no such
        // resource, hence the fallback.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Opens the shop page of a price-comparison product in the web page. */
    public static void openProduct(Product product, Activity activity, Activity from) {
        openBuyUrl(product.getBuyurl(), from);
    }

    public static void openProduct(Subentity subentity, Activity activity, Activity from) {
        openBuyUrl(subentity.getBuyurl(), from);
    }

    static void openBuyUrl(String url, Activity from) {
        Intent intent = new Intent(from, WebActivity.class);
        // The address travels to WebActivity under the extra key "url".
        intent.putExtra("url", url);
        from.startActivity(intent);
    }

    /** Shows the red or grey heart and lets it pop. */
    public static void playLikeAnimation(ImageView view, boolean liked) {
        view.setImageResource(liked ? R.drawable.new_like_red : R.drawable.new_like_gray);
        // Grows from 1.0 to 1.4 about the view's centre in 150 ms, then one REVERSE repeat shrinks
        // it back, about 300 ms in all. The image is swapped first, so the new heart is the one
        // that pops.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        animation.setRepeatCount(1);
        animation.setRepeatMode(ScaleAnimation.REVERSE);
        view.startAnimation(animation);
    }
}
