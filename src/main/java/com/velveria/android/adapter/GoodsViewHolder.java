/*
 * Caches the image, text and button views of one goods row, together with the AddressAdapter that
 * created it.
 */
package com.velveria.android.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class GoodsViewHolder {
	ImageView statusImage;
	ImageView imageView;
	TextView subtitleView;
	TextView countView;
	TextView titleView;
	Button actionButton;
	TextView priceView;
    final AddressAdapter owner;
	GoodsViewHolder(AddressAdapter adapter) {
		owner = adapter;
	}

}
