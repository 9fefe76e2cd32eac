package com.velveria.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Handles cart broadcasts for ShoppingCartFragment; an action carrying "cart_ids" first overwrites
 * cartItems, and every action marks the cart state changed.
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
        // getIntegerArrayListExtra returns null when "cart_ids" is absent; cartItems then keeps
        // the ids of the last selection.
        ArrayList<Integer> ids = intent.getIntegerArrayListExtra("cart_ids");
        if (ids != null) {
            fragment.cartItems = ids;
        }

        if (fragment.cartController != null) {
            fragment.cartController.getLoadingDialog().setCancelable(true);
        }

        if (action.equals("com.velveria.android.UPDATE_CART")) {
            fragment.updateTotal(total);
        } else if (action.equals("com.velveria.android.USER_LOGIN")) {
            fragment.cartController.fetchCartList();
        } else if (action.equals("com.velveria.android.DELETE_CART")) {
            // Falls back to 1 when the intent has no "cart_id" extra.
            int recordId = intent.getIntExtra("cart_id", 1);
            fragment.cartController.deleteCart(recordId);
        }
    }
}
