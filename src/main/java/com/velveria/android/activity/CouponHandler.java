/*
 * Handler for the coupon screen: a message whose what is 1 locks the loading dialog against
 * cancelling and fetches the coupon list for the activity's originId; other codes do nothing here.
 */
package com.velveria.android.activity;

import android.os.Handler;
import android.os.Message;

class CouponHandler extends Handler {

    final CouponActivity activity;

    CouponHandler(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            activity.couponPresenter.getLoadingDialog().setCancelable(false);
            activity.couponPresenter.fetchCouponList(activity.originId);
        }
    }
}
