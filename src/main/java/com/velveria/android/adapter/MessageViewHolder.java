/*
 * Caches one message row's image and text views, with the MessageAdapter that created it.
 */
package com.velveria.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
	ImageView image;
	TextView titleText;
    final MessageAdapter owner;
	MessageViewHolder(MessageAdapter adapter) {
		owner = adapter;
	}

}
