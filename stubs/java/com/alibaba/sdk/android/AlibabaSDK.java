// Stand-in for the Alibaba trade SDK (Taobao item pages and payment). There is no Taobao here:
// init succeeds (there is nothing to set up), and an item page is never shown, so nothing is
// paid: the callback gets onFailure. No network.
package com.alibaba.sdk.android;

import android.app.Activity;
import android.content.Context;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

import java.util.Map;

public class AlibabaSDK {

    private static final ItemService ITEM_SERVICE = new ItemService() {
        @Override
        public void showTaokeItemDetailByOpenItemId(Activity activity, TradeProcessCallback callback,
                TaeWebViewUiSettings settings, String itemId, int itemType,
                Map<String, String> exParams, TaokeParams taokeParams) {
            // onFailure arrives with code -1 before the method returns, while the SDK reports only
            // once its item page closes.
            callback.onFailure(-1, "Taobao is not available");
        }
    };

    public static void asyncInit(Context context, InitResultCallback callback) {
        callback.onSuccess();
    }

    /** The SDK service of the given type; only ItemService exists here. */
    public static <T> T getService(Class<T> type) {
        return type == ItemService.class ? type.cast(ITEM_SERVICE) : null;
    }
}
