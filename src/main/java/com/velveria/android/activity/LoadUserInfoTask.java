/*
 * Runs on a worker thread, because HttpHelper.httpGet blocks until the reply arrives. It signs
 * app_key and session, appends them to the activity's userInfoUrl, and sends the raw reply string
 * to the activity's handler as message 101. The JSON is therefore parsed on the handler's thread,
 * not in this task.
 */
package com.velveria.android.activity;

import com.velveria.android.network.HttpHelper;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.SignUtils;
import com.velveria.android.util.UrlParamsBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the user info (envelope) of the red-bag page on a worker thread (signed GET with the session); the reply
 * goes to the activity's handler as message 101.
 */
class LoadUserInfoTask implements Runnable {
    final MyRedBagActivity activity;

    LoadUserInfoTask(MyRedBagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(activity));
        // The sign is computed over the two entries already in the map and is then added itself,
        // so it must stay the last put.
        params.put("sign", SignUtils.sign(params));
        MyApplication app = (MyApplication) activity.getApplicationContext();
        // The page's URL already ends with '?', so the query string goes on without its own.
        String result = HttpHelper.httpGet(activity, activity.userInfoUrl + UrlParamsBuilder.buildQueryString(params, app).substring(1), "");
        activity.msg = activity.handler.obtainMessage(101, result);
        activity.msg.sendToTarget();
    }
}
