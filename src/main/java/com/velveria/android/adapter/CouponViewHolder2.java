/*
 * Caches the child views of one coupon row so CouponAdapter2 finds them once per inflated row.
 * getButton and amountRoot are kept only to be hidden on each bind.
 */
package com.velveria.android.adapter;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CouponViewHolder2 {
	FrameLayout outOfDateLayer;
	Button getButton;
	TextView codeDetailText;
	Button copyButton;
	TextView timeText;
	TextView detailText;
	TextView nameText;
	TextView codeNameText;
	LinearLayout amountRoot;
	TextView leaveText;
	RelativeLayout outOfDateRoot;
	LinearLayout couponRoot;
	final CouponAdapter2 owner;
	CouponViewHolder2(CouponAdapter2 adapter) {
		owner = adapter;
	}

}
