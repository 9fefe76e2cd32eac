/*
 * Runs on a worker thread: it builds the signed form, posts it, and hands the raw reply to the
 * fragment's handler, which moves it to that handler's thread.
 */
package com.velveria.android.fragment;

import com.velveria.android.network.ApiUrls;
import com.velveria.android.network.HttpHelper;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.SignUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Binds the mobile number with the code the user received (as activity.MobilCaptchaTask does for
 * MobilActivity); the reply goes to the fragment's handler as message 141.
 */
class BindCodeTask implements Runnable {
    final MobilFragment fragment;
    final String mobile;
    final String captcha;

    BindCodeTask(MobilFragment fragment, String mobile, String captcha) {
        this.fragment = fragment;
        this.mobile = mobile;
        this.captcha = captcha;
    }

    @Override
    public void run() {
        Map<String, Object> postParams = new HashMap<String, Object>();
        postParams.put("app_key", "YOUR_APP_KEY");
        postParams.put("mobile", mobile);
        postParams.put("captcha", captcha);
        // Line breaks are removed from the stored session here, unlike in the load tasks, so it is
        // sent and signed as one line.
        postParams.put("session", SessionUtil.readSession(fragment.getActivity()).replace("\n", ""));
        // Signed after every other value is in and before sign itself is added, so the signature
        // covers app_key, mobile, captcha and session.
        postParams.put("sign", SignUtils.sign(postParams));
        // An empty file map sends a multipart body of text fields only.
        String result = HttpHelper.httpPostMultipart(fragment.getActivity(), ApiUrls.getMobileUrl(), postParams,
                new HashMap<String, File>(), "");
        fragment.message = fragment.handler.obtainMessage(141, result);
        fragment.message.sendToTarget();
    }
}
