/*
 * Caches the views of one coupon row, which are found once when the row is inflated and reused on
 * later binds, and keeps the adapter reference alongside them.
 */
package com.velveria.android.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CouponViewHolder {
    TextView titleView;
	TextView detailView;
TextView timeView;
TextView integralView;
TextView codeNameView;
TextView codeView;
TextView leaveView;
Button collectButton;
    LinearLayout amountLayout;
    LinearLayout couponLayout;
    RelativeLayout expiredLayout;
    final CouponAdapter adapter;
    CouponViewHolder(CouponAdapter ctx){
        adapter = ctx;
    }
}
