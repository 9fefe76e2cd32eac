// Stand-in for the Alibaba trade SDK: opens a Taobao item page where the user may buy.
package com.alibaba.sdk.android.trade;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

import java.util.Map;

public interface ItemService {
    void showTaokeItemDetailByOpenItemId(Activity activity, TradeProcessCallback callback,
            TaeWebViewUiSettings settings, String itemId, int itemType, Map<String, String> exParams,
            TaokeParams taokeParams);
}
