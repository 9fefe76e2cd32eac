/*
 * Starts order confirmation when checkout is tapped. It reads fragment.cartItems at click time, so
 * it sees the latest ids CartUpdateReceiver stored, and passes its toString() text: ids 3 and 7
 * become "[3, 7]".
 */
package com.velveria.android.fragment;

import android.view.View;

import java.util.ArrayList;

class CheckoutClickListener implements View.OnClickListener {
    final ShoppingCartFragment fragment;

    public CheckoutClickListener(ShoppingCartFragment fragment, ArrayList cartIds) {
        this.fragment = fragment;
        this.cartIds = cartIds;
    }

    private ArrayList cartIds = new ArrayList();

    @Override
    public void onClick(View v) {
        fragment.cartController.buildConfirmOrder(fragment.cartItems.toString(), 0, 0, "");
    }
}
