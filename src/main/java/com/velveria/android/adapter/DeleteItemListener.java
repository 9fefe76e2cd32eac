/*
 * On click, broadcasts DELETE_CART with the cart id of a product row; header rows are ignored, and
 * nothing is removed from the adapter's list here.
 */
package com.velveria.android.adapter;

import android.view.View;

import com.velveria.android.entity.ShoppingCart;

class DeleteItemListener implements View.OnClickListener {
    final ShoppingCartAdapter2 adapter;
    private int position;

    public DeleteItemListener(ShoppingCartAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ShoppingCart cart = adapter.carts.get(position);
        if (!cart.is_head) {
            adapter.sendCartBroadcast("com.velveria.android.DELETE_CART", cart.id);
        }
    }
}
