/*
 * Click handler for a flash-sale item in SeckillAdapter that opens ProductActivity for that item,
 * using the adapter's context.
 */
package com.velveria.android.adapter;

import android.content.Intent;
import android.view.View;

import com.velveria.android.activity.ProductActivity;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.entity.FlashSales;

class FlashSalesClickListener implements View.OnClickListener {

    final SeckillAdapter adapter;
    final FlashSales sales;

    FlashSalesClickListener(final SeckillAdapter adapter, final FlashSales sales) {
        this.adapter = adapter;
        this.sales = sales;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ProductActivity.class);
        // The id string is parsed with Integer.valueOf, so a non-numeric id throws
        // NumberFormatException before the activity starts.
        intent.putExtra(RequestKeys.productIdKey, Integer.valueOf(sales.getId()));

        adapter.context.startActivity(intent);
    }
}
