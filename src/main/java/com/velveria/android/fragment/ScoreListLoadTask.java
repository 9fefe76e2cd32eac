/*
 * Builds a signed query from the app key and the stored session, fetches the score URL
 * synchronously and hands the raw reply string to the fragment's handler, which must do all
 * parsing.
 */
package com.velveria.android.fragment;

import com.velveria.android.network.ApiUrls;
import com.velveria.android.network.HttpHelper;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.SignUtils;
import com.velveria.android.util.UrlParamsBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the user's score history on a worker thread (signed GET with the session); the reply
 * goes to the fragment's handler as message 139.
 */
class ScoreListLoadTask implements Runnable {
    final MyScoreFragment fragment;

    ScoreListLoadTask(MyScoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(fragment.getActivity()));
        // The sign is computed from the map as it stands, so app_key and session must already be
        // in it; any key added after this line is not covered.
        params.put("sign", SignUtils.sign(params));
        MyApplication app = (MyApplication) fragment.getActivity().getApplicationContext();
        String result = HttpHelper.httpGet(fragment.getActivity(), ApiUrls.getUserScoreUrl() + UrlParamsBuilder.buildQueryString(params, app), "");
        // The Message is kept in the fragment's msg field before sending; its obj is the unparsed
        // body.
        fragment.msg = fragment.handler.obtainMessage(139, result);
        fragment.msg.sendToTarget();
    }
}
