/*
 * Lowers a product row's quantity by one on click, saves it through the adapter's ApiClient,
 * updates the local entry, then broadcasts the new total and redraws.
 */
package com.velveria.android.adapter;

import android.view.View;

import com.velveria.android.entity.ShoppingCart;

class DecreaseQuantityListener implements View.OnClickListener {
    final ShoppingCartAdapter2 adapter;
    private int position;

    public DecreaseQuantityListener(ShoppingCartAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ShoppingCart cart = adapter.carts.get(position);
        // Quantity never drops below 1 here, and at 1 the click does nothing; example: 3 sends 2
        // to the server and sets the row to 2.
        if (cart.quantity > 1) {
            adapter.cartService.updateCartQuantity(cart.id, cart.quantity - 1);

            ShoppingCart tmpCart = adapter.carts.get(position);

            tmpCart.quantity = cart.quantity - 1;
            // This adjustment is replaced at once, since the UPDATE_CART broadcast below rebuilds
            // totalPrice from the checked rows.
            adapter.totalPrice = adapter.totalPrice - cart.price_now;

            /**
             * 1.保存变化的购物车内容
             * 2.计算总价格
             * 3.发送更新信息
             * 4.刷新列表
             */
            adapter.sendCartBroadcast("com.velveria.android.UPDATE_CART", 1);
            adapter.notifyDataSetChanged();

        }
    }
}
