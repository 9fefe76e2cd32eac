/*
 * Holder for one row's image, title, subtitle and price views, keeping a reference to its
 * ExchangeAdapter2.
 */
package com.velveria.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProductViewHolder2 {
    final ExchangeAdapter2 adapter;

    ImageView imageView;
    TextView titleView;
    TextView subtitleView;

    TextView priceView;


    ProductViewHolder2(final ExchangeAdapter2 adapter) {
        this.adapter = adapter;
    }
}
