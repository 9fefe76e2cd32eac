/*
 * Starts EventActivity for the product captured at construction when the bound view is tapped,
 * launching from the ProductAdapter's context.
 */
package com.velveria.android.adapter;

import android.content.Intent;
import android.view.View;

import com.velveria.android.activity.EventActivity;
import com.velveria.android.entity.Product;

//点击进入活动页面
class EventClickListener implements android.view.View.OnClickListener {

    final ProductAdapter adapter;
    final Product product;

    EventClickListener(ProductAdapter adapter, Product product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View View) {
        final Intent intent = new Intent(adapter.context, EventActivity.class);
        // The product id goes under the literal key "entity_id" rather than a RequestKeys
        // constant.
        intent.putExtra("entity_id", product.id);
        adapter.context.startActivity(intent);
    }

}
