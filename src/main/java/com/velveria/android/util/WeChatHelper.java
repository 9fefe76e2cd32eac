/*
 * Wraps the WeChat SDK for sharing web pages and requesting login. Each instance creates and
 * registers its own IWXAPI with the app id, and login and getApi use that instance. shareWebpage
 * is static and builds a fresh API object from the Shareable's activity. Its thumbnail is whatever
 * bitmap the Shareable holds, which ShareImageTask fills asynchronously.
 */
package com.velveria.android.util;

import android.app.Activity;

import com.velveria.android.R;
import com.velveria.android.entity.Shareable;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatHelper {

    private IWXAPI api;
    private Activity activity;

    public WeChatHelper(Activity activity) {
        this.activity = activity;
        api = WXAPIFactory.createWXAPI(activity.getBaseContext(), "YOUR_WECHAT_APP_ID");
        api.unregisterApp();

        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static void shareWebpage(boolean timeline, Shareable shareInfo) {
        IWXAPI api = WXAPIFactory.createWXAPI(shareInfo.activity, "YOUR_WECHAT_APP_ID");
        WXWebpageObject wxWebPage = new WXWebpageObject(shareInfo.targetUrl);
        WXMediaMessage wxMedia = new WXMediaMessage();
        wxMedia.title = shareInfo.text;
        wxMedia.setThumbImage(shareInfo.bitmap);
        // Only an exactly empty desc falls back to the title text; a null desc stays null.
        wxMedia.description = "".equals(shareInfo.desc) ? shareInfo.text : shareInfo.desc;
        wxMedia.mediaObject = wxWebPage;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = "" + System.currentTimeMillis();
        req.message = wxMedia;
        // Without timeline, the request keeps its default scene.
        if (timeline) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }


        api.sendReq(req);
    }

    public void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.openId = "YOUR_WECHAT_APP_ID";
        req.scope = "snsapi_userinfo";
        // The installed check comes after the request is built. When WeChat is missing, a toast is
        // shown and nothing is sent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(activity, R.string.log_fail_no_weixin);
            return;
        }

        api.sendReq(req);
    }

    public IWXAPI getApi() {
        return api;
    }
}
