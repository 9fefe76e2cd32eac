/*
 * Updates the owning CartPopup's product image from a broadcast's "url" extra, converted by
 * ImageUrlUtils.getImageUri; intents whose url fails UiUtils.isValidString are ignored.
 */
package com.velveria.android.view.popupWindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.UiUtils;

class ImageRefreshReceiver extends BroadcastReceiver {

	private final CartPopup cartPopup;

	ImageRefreshReceiver(CartPopup cartPopup) {
		this.cartPopup = cartPopup;
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		String url = intent.getStringExtra("url");
		if (UiUtils.isValidString(url)) {
			// productImage is package-private in CartPopup, so this receiver sets it directly.
			cartPopup.productImage.setImageURI(ImageUrlUtils.getImageUri(url));
		}
	}
}
