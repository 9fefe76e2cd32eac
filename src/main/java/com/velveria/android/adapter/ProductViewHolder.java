/*
 * Holds the views of one product row, with texts, lines and buttons, so a list adapter can rebind
 * them without new lookups; it keeps the GroupBuyOrderAdapter it was built for.
 */
package com.velveria.android.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class ProductViewHolder {
    final GroupBuyOrderAdapter outerAdapter;
    LinearLayout container;
    Button shareButton;
    TextView priceText;
    TextView oldPriceText;
    TextView saleText;
    TextView countText;
    TextView titleText;
    View headerLine;
    View footerLine;
    View dividerLine;
    Button buyButton;
    Button actionButton;
    Button cartButton;

    ProductViewHolder(GroupBuyOrderAdapter adapter) {
        outerAdapter = adapter;
    }
}
