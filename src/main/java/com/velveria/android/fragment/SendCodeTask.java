/*
 * Posts a signup code request for one mobile number as a multipart form without files, then passes
 * the raw reply to the fragment's handler unparsed.
 */
package com.velveria.android.fragment;

import com.velveria.android.network.ApiUrls;
import com.velveria.android.network.HttpHelper;
import com.velveria.android.util.SignUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server to send a code to the mobile number (as activity.MobilSendSignupCodeTask does for
 * MobilActivity); the reply goes to the fragment's handler as message 140.
 */
class SendCodeTask implements Runnable {
    final MobilFragment fragment;
    final String mobile;

    SendCodeTask(MobilFragment fragment, String mobile) {
        this.fragment = fragment;
        this.mobile = mobile;
    }

    @Override
    public void run() {
        Map<String, Object> postParams = new HashMap<String, Object>();
        postParams.put("app_key", "YOUR_APP_KEY");
        postParams.put("mobile", mobile);
        // verify "T" and etype "signup" are fixed, so this task only ever requests the signup
        // code.
        postParams.put("verify", "T");
        postParams.put("etype", "signup");
        // Signing comes last so that app_key, mobile, verify and etype are all in the map it is
        // computed from.
        postParams.put("sign", SignUtils.sign(postParams));
        // The empty file map makes this a plain multipart form with text fields only.
        String result = HttpHelper.httpPostMultipart(fragment.getActivity(), ApiUrls.getCaptchaUrl(), postParams,
                new HashMap<String, File>(), "");
        fragment.message = fragment.handler.obtainMessage(140, result);
        fragment.message.sendToTarget();
    }
}
