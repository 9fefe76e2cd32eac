package com.velveria.android.util;

import android.app.Activity;

/**
 * Asks the cart screens to reload the cart.
 */
public class CartUtil {

    public static void refresh(Activity activity) {
        BroadcastSender.sendAction(activity, "com.velveria.android.UPDATE_CART");
    }
}
