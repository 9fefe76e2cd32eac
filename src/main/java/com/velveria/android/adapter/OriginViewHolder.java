/*
 * Caches the header row's logo, all-coupons image, description and fallback name views.
 */
package com.velveria.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OriginViewHolder {
    ImageView logoView;
    ImageView allCouponView;
    TextView detailView;
TextView picView;
    final CouponAdapter adapter;
    OriginViewHolder(CouponAdapter ctx){
        adapter = ctx;
    }
	
}
