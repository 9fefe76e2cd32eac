/*
 * Opens a detail screen when a product row's title is tapped; header rows are ignored.
 */
package com.velveria.android.adapter;

import android.content.Intent;
import android.view.View;

import com.velveria.android.activity.EventActivity;
import com.velveria.android.activity.ProductActivity;
import com.velveria.android.entity.ShoppingCart;
import com.velveria.android.network.RequestKeys;

class OpenItemListener implements View.OnClickListener {
    final ShoppingCartAdapter2 adapter;
    private int position;

    public OpenItemListener(ShoppingCartAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ShoppingCart cart = adapter.carts.get(position);
        if (!cart.is_head) {
            // A row whose entity is its own parent opens ProductActivity with entity_id under
            // RequestKeys.productIdKey; any other opens EventActivity with parent_entity_id under
            // "entity_id". getView removes this listener while the row is in edit mode.
            if (cart.entity_id == cart.parent_entity_id) {
                Intent intent = new Intent(adapter.context, ProductActivity.class);

                intent.putExtra(RequestKeys.productIdKey, cart.entity_id);
                adapter.context.startActivity(intent);
            } else {
                Intent intent = new Intent(adapter.context, EventActivity.class);
                intent.putExtra("entity_id", cart.parent_entity_id);
                adapter.context.startActivity(intent);
            }
        }
    }
}
