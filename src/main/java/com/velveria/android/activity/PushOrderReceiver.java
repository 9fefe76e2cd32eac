/*
 * Serves PushOrderActivity for two kinds of broadcast, writing the result into its promoCode or
 * address field and updating the matching view.
 */
package com.velveria.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velveria.android.entity.Address;
import com.velveria.android.entity.PromoCode;

/**
 * The order page's choices made on other pages: the recipient ("changeAddress", tag
 * "selectAddress") and the promo code (CHOSE_YOUHUI; no "youhui" extra means no code).
 */
class PushOrderReceiver extends BroadcastReceiver {
    final PushOrderActivity activity;

    PushOrderReceiver(PushOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action decides the branch. Any other action is treated as an address broadcast and
        // must still pass the tag and null checks.
        if ("com.velveria.android.CHOSE_YOUHUI".equals(intent.getAction())) {
            // A missing youhui extra sets promoCode to null, so any code chosen earlier is dropped
            // and the label reads 不使用优惠券.
            activity.promoCode = (PromoCode) intent.getSerializableExtra("youhui");
            activity.reYouhuiText.setText(activity.promoCode != null ? activity.promoCode.getTitle() : "不使用优惠券");
        } else {
            Address address = (Address) intent.getSerializableExtra("address");
            if ("selectAddress".equals(intent.getStringExtra("tag")) && address != null) {
                activity.address = address;
                activity.refreshAddressView();
            }
        }
    }
}
