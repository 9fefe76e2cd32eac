// Stand-in for the Alibaba trade SDK: the outcome of an item page (paid, or failed/left).
package com.alibaba.sdk.android.trade.callback;

import com.alibaba.sdk.android.trade.model.TradeResult;

public interface TradeProcessCallback {
    void onPaySuccess(TradeResult result);

    void onFailure(int code, String message);
}
