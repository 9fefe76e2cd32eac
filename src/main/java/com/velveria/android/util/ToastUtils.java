/*
 * Shows a short toast directly when the caller is on the main looper. Otherwise it posts the same
 * toast to a Handler on the main looper. The int overload resolves the string first and then takes
 * the same path.
 */
package com.velveria.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts. Request threads call these too (HttpHelper on a timeout), so a call from another
 * thread is posted to the main thread.
 */
public class ToastUtils {

    public static void showToast(final Context context, final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            // Toast creation needs a looper on the creating thread, so the whole makeText call is
            // posted, not just show().
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }
}
