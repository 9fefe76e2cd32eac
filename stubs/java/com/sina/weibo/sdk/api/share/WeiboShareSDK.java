// Stand-in for the Weibo SDK (com.sina.weibo.sdk): makes the share handle. There is no Weibo
// client here, so a share request is not sent (sendRequest answers false). No network.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

public class WeiboShareSDK {

    /**
     * context and appKey are ignored here.
     */
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                return false;
            }
        };
    }
}
