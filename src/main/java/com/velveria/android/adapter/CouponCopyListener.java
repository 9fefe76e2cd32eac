/*
 * Copies a coupon's code through its adapter when the copy button is tapped, unless the coupon's
 * expired value is 1.
 */
package com.velveria.android.adapter;

import android.view.View;

class CouponCopyListener implements View.OnClickListener {
    final CouponAdapter2 owner;
	final int expired;
	final String code;

    CouponCopyListener(CouponAdapter2 adapter, int expired, String code) {
        owner = adapter;
		this.expired = expired;
		this.code = code;
	}

	@Override
	public void onClick(View v) {
		if(expired != 1){
			owner.copyToClipboard(code);
		}
	}
}
