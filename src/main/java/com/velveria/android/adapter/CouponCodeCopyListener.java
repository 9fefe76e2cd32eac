/*
 * Copies a coupon's code to the clipboard when its row is tapped, but only for an unexpired 直接查看
 * coupon without a URL, which is the one case where CouponAdapter shows the code.
 */
package com.velveria.android.adapter;

import android.view.View;

import com.velveria.android.util.UiUtils;

class CouponCodeCopyListener implements View.OnClickListener{
	final int expired;
	final String couponType;
	final String url;
	final String code;
	final CouponAdapter adapter;

	CouponCodeCopyListener(CouponAdapter ctx,int isExpired,String codeType,String couponUrl,String codeStr) {
		adapter = ctx;
		expired = isExpired;
		couponType = codeType;
		url = couponUrl;
		code = codeStr;
	}
	
	@Override
	public void onClick(View v) {
		if((expired!=1)&&(couponType!=null && couponType.trim().equals("直接查看"))&&!(UiUtils.isValidString(url)) ){
			adapter.copyToClipboard(code);
		}
	}
}
