/*
 * Handles taps on PromoCodeActivity's no-code option, working on the activity's selection and
 * noYouhuiCheck before it broadcasts and finishes.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.view.View;

/**
 * The "no promo code" choice: clears the chosen code, tells the order page that no code is used
 * (CHOSE_YOUHUI without "youhui") and closes the chooser.
 */
class PromoCodeClickListener implements View.OnClickListener {
    final PromoCodeActivity activity;

    PromoCodeClickListener(PromoCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearSelection();
        activity.noYouhuiCheck.setChecked(true);
        // The intent has no youhui extra, which PushOrderReceiver reads as null and shows as
        // 不使用优惠券.
        activity.sendBroadcast(new Intent("com.velveria.android.CHOSE_YOUHUI"));
        activity.finish();
    }
}
