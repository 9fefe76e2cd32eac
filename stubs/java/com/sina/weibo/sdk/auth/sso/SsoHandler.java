// Stand-in for the Weibo SDK (com.sina.weibo.sdk): signs in through the Weibo client. There is no
// Weibo here, so authorize reports that to the listener and signs nobody in. No network.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    private final Activity activity;
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    /**
     * Fails at once, within the call; the SDK would fall back to web sign-in.
     */
    public void authorize(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("Weibo is not available"));
    }

    /** The Weibo client's result, passed on from onActivityResult; there is none here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
