/*
 * Receives the result of the trade flow started from DetailDiscloseActivity. Only a failure has an
 * effect: its message is toasted on that activity, and a paid result does nothing.
 */
package com.velveria.android.activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.velveria.android.util.ToastUtils;

/**
 * Outcome of the shop's item page opened from a disclosure: a failure is shown as a toast.
 */
class DiscloseTradeCallback implements TradeProcessCallback {
    final DetailDiscloseActivity activity;

    DiscloseTradeCallback(DetailDiscloseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaySuccess(TradeResult result) {
    }

    @Override
    public void onFailure(int code, String message) {
        ToastUtils.showToast(activity, message);
    }
}
