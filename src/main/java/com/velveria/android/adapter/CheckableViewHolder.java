/*
 * Holds the views of one checkable shopping-cart row so they are looked up once and reused,
 * together with the ShoppingCartAdapter that created it.
 */
package com.velveria.android.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

class CheckableViewHolder {
	public LinearLayout container;
	public TextView nameText;
	public TextView countText;
	public TextView priceText;
	public TextView statusText;
	public CheckBox checkBox;
	public View divider;
    final ShoppingCartAdapter owner;

    CheckableViewHolder(ShoppingCartAdapter adapter) {
        owner = adapter;
	}

}
