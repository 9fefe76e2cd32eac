package com.velveria.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles cart broadcasts for ShoppingCartFragment; every action first overwrites cartItems and
 * marks the cart state changed.
 */
class CartUpdateReceiver extends BroadcastReceiver {
    final ShoppingCartFragment fragment;

    CartUpdateReceiver(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        float total = intent.getFloatExtra("total_price", 0);
        // getIntegerArrayListExtra returns null when "cart_ids" is absent, so cartItems can become
        // null.
        fragment.cartItems = intent.getIntegerArrayListExtra("cart_ids");

        if (fragment.cartController != null) {
            fragment.cartController.getPendingTask().setCancelable(true);
        }

        if (action.equals("com.velveria.android.UPDATE_CART")) {
            fragment.updateTotal(total);
        } else if (action.equals("com.velveria.android.USER_LOGIN")) {
            fragment.cartController.fetchRecent();
        } else if (action.equals("com.velveria.android.DELETE_CART")) {
            // Falls back to 1 when the intent has no "cart_id" extra.
            int recordId = intent.getIntExtra("cart_id", 1);
            fragment.cartController.updateOrder(recordId);
        }
    }
}
