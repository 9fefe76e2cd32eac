/*
 * Caches the views of one promotion row so PromotionAdapter.getView can rebind a recycled view
 * without new lookups.
 */
package com.velveria.android.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class PromotionViewHolder {
    final PromotionAdapter adapter;
    TextView discountText;
    TextView noticeText;
    RelativeLayout rootLayout;

    PromotionViewHolder(PromotionAdapter adapter) {
        this.adapter = adapter;
    }
}
