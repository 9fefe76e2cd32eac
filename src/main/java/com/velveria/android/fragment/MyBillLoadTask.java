/*
 * Fetches the order list in the background. Signed params go onto the fragment's ordersUrl, and
 * the raw reply is posted to the fragment's handler so parsing runs on the handler's thread.
 */
package com.velveria.android.fragment;

import com.velveria.android.network.HttpHelper;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.SignUtils;
import com.velveria.android.util.UrlParamsBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the user's orders on a worker thread (signed GET with the session); the reply
 * goes to the fragment's handler as message 133.
 */
class MyBillLoadTask implements Runnable {
    final MyBillFragment fragment;

    MyBillLoadTask(MyBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(fragment.getActivity()));
        // The sign is computed from app_key and session only, so it must stay the last value
        // added.
        params.put("sign", SignUtils.sign(params));
        MyApplication app = (MyApplication) fragment.getActivity().getApplicationContext();
        // The page's URL already ends with '?', so the query string goes on without its own.
        String result = HttpHelper.httpGet(fragment.getActivity(), fragment.ordersUrl + UrlParamsBuilder.buildQueryString(params, app).substring(1), "");
        // The message is kept in the fragment's msg field as well as sent; what 133 leads to is up
        // to the handler.
        fragment.msg = fragment.handler.obtainMessage(133, result);
        fragment.msg.sendToTarget();
    }
}
