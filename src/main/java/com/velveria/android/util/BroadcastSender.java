/*
 * Wraps sendBroadcast for implicit broadcasts sent through the caller's context, carrying either
 * just an action or an action plus an int extra under the key "cartCount".
 */
package com.velveria.android.util;

import android.content.Context;
import android.content.Intent;

public class BroadcastSender {
    public static void sendAction(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    public static void sendActionWithCount(Context context, String action, int count) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("cartCount", count);
        context.sendBroadcast(intent);
    }
}
