/*
 * Background job that asks the captcha URL to send a signup code to a mobile number, then passes
 * the raw response to MobilActivity's handler as message 140. Unlike MobilCaptchaTask, it sends no
 * session.
 */
package com.velveria.android.activity;

import com.velveria.android.network.ApiUrls;
import com.velveria.android.network.HttpHelper;
import com.velveria.android.util.SignUtils;

import java.util.HashMap;
import java.util.Map;

class MobilSendSignupCodeTask implements java.lang.Runnable {
  final MobilActivity activity;
  final java.lang.String mobile;

  MobilSendSignupCodeTask(MobilActivity activity, java.lang.String mobile) {
    this.activity = activity;
    this.mobile = mobile;
  }

  @Override
  public void run() {
    Map<String, Object> postParams = new HashMap<>();
    postParams.put("app_key", "YOUR_APP_KEY");
    postParams.put("mobile", mobile);
    postParams.put("verify", "T");
    postParams.put("etype", "signup");
    // Signing comes after the four entries are added so the sign covers them; any entry put in
    // later would not be signed.
    postParams.put("sign",SignUtils.sign(postParams));
    String result =
        HttpHelper.httpPostMultipart(activity, ApiUrls.getCaptchaUrl(), postParams, new HashMap(),
            "");

    activity.pendingMessage = activity.handler.obtainMessage();
    activity.pendingMessage.what = 140;
    activity.pendingMessage.obj = result;
    activity.pendingMessage.sendToTarget();
  }
}
