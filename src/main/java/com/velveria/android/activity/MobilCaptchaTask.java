/*
 * Background job that posts a mobile number and captcha, together with the stored session, to the
 * mobile URL. It then hands the raw response string to MobilActivity's handler as message 141. The
 * sign is computed after the other four entries are in the map, so it covers all of them.
 */
package com.velveria.android.activity;

import com.velveria.android.network.ApiUrls;
import com.velveria.android.network.HttpHelper;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.SignUtils;

import java.util.HashMap;
import java.util.Map;

class MobilCaptchaTask implements java.lang.Runnable {
  final MobilActivity activity;
  final java.lang.String mobile;
  final java.lang.String captcha;

  MobilCaptchaTask(MobilActivity activity, java.lang.String mobile, java.lang.String captcha) {
    this.activity = activity;
    this.mobile = mobile;
    this.captcha = captcha;
  }

  @Override
  public void run() {
    Map<String, Object> postParams = new HashMap<>();
    postParams.put("app_key", "YOUR_APP_KEY");
    postParams.put("mobile", mobile);
    postParams.put("captcha", captcha);
    // Newlines are stripped from the stored session before it is signed and sent.
    postParams.put("session", SessionUtil.readSession(activity).replace("\n",""));
    postParams.put("sign",SignUtils.sign(postParams));
    String result =
        HttpHelper.httpPostMultipart(activity, ApiUrls.getMobileUrl(), postParams, new HashMap(),
            "");

    // The message is stored in activity.pendingMessage before it is sent, the same field
    // MobilSendSignupCodeTask writes.
    activity.pendingMessage = activity.handler.obtainMessage();
    activity.pendingMessage.what = 141;
    activity.pendingMessage.obj = result;
    activity.pendingMessage.sendToTarget();
  }
}
