/*
 * Raises a product row's quantity by one on click, saves it through the adapter's ApiClient,
 * updates the local entry, then broadcasts the new total and redraws.
 */
package com.velveria.android.adapter;

import android.view.View;

import com.velveria.android.entity.ShoppingCart;

class IncreaseQuantityListener implements View.OnClickListener {
    final ShoppingCartAdapter2 adapter;
    private int position;

    public IncreaseQuantityListener(ShoppingCartAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ShoppingCart cart = adapter.carts.get(position);
        // Quantity is capped at 5; example: 4 sends 5 to the server, and at 5 the click does
        // nothing.
        if (cart.quantity < 5) {
            adapter.cartService.updateCartQuantity(cart.id, cart.quantity + 1);
            ShoppingCart tmpCart = this.adapter.carts.get(position);
            tmpCart.quantity = cart.quantity + 1;
            // Replaced right away, since the UPDATE_CART broadcast below rebuilds totalPrice from
            // the checked rows.
            adapter.totalPrice = adapter.totalPrice + cart.price_now;

            /**
             * 1.保存变化的购物车内容
             * 2.计算总价格
             * 3.发送更新信息
             * 4.刷新列表
             */
            this.adapter.sendCartBroadcast("com.velveria.android.UPDATE_CART", 1);
            this.adapter.notifyDataSetChanged();
        }
    }
}
