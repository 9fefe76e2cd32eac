/*
 * Background job that posts the params map built by the caller to the login URL. It then delivers
 * the raw response string to NewLoginActivity's handler as message 101. The map is sent as given,
 * with no app key or sign added here.
 */
package com.velveria.android.activity;

import com.velveria.android.network.ApiUrls;
import com.velveria.android.network.HttpHelper;

import java.util.HashMap;

class NewLoginRequestTask implements java.lang.Runnable {
    final NewLoginActivity activity;
    final java.util.Map params;

    NewLoginRequestTask(NewLoginActivity activity, java.util.Map params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void run() {
        String result = HttpHelper.httpPostMultipart(activity, ApiUrls.getLoginUrl(), params, new HashMap(),
                "");
        activity.message = activity.handler.obtainMessage();
        activity.message.what = 101;
        activity.message.obj = result;
        activity.message.sendToTarget();
    }
}
