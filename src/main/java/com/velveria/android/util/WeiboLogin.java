/*
 * Runs Weibo sign-in and shares to Weibo. authorize hands this object to an SsoHandler as its auth
 * listener. On a valid token, onComplete starts a thread whose run fetches the user's profile,
 * passes it and the token to ApiRequest, and posts the outcome to a Handler. handleMessage, on the
 * thread that built the object, turns that outcome into onLoginSuccess or onLoginFailed. Cancel
 * and SDK errors only show toasts, and shareImage is static and independent of the login flow.
 */
package com.velveria.android.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velveria.android.R;
import com.velveria.android.network.HttpHelper;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboLogin implements WeiboAuthListener, Handler.Callback, Runnable {

    /**
     * 微博 Web 授权类，提供登陆等功能
     */
    private SsoHandler ssoHandler;

    /**
     * Optional. Every call on it is null-checked, so with no listener set the outcome is dropped
     * silently.
     */
    private WeiboLoginCallback listener;

    private Activity activity;

    private AuthInfo authInfo;

    private Oauth2AccessToken accessToken;

    /**
     * "<token>" is replaced by the access token, and the uid is appended after the trailing
     * parameter name.
     */
    private String userInfoUrl = "https://api.weibo.com/2/users/show.json?access_token=<token>&uid=";

    /**
     * Built with this object as its callback on the constructing thread. That thread therefore
     * needs a Looper, and results from run arrive back on it.
     */
    private Handler handler;

    public WeiboLogin(Activity activity) {
        this.activity = activity;
        this.handler = new Handler(this);

        // The last argument is an empty scope string.
        authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "http://shop.example/weibo/auth", "");
    }

    /**
     * Registers the app key on every call. A null bitmap still attaches an empty ImageObject. Null
     * or empty text is replaced by "test " plus the current date, and the timestamp becomes the
     * transaction id.
     */
    public static void shareImage(Activity activity, String text, Bitmap bitmap) {
        IWeiboShareAPI weiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
        weiboShareAPI.registerApp();

        ImageObject imageObject = new ImageObject();
        if (bitmap != null) {
            imageObject.setImageObject(bitmap);
        }


        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = (text == null || text.length() == 0) ? "test " + new Date() : text;
        weiboMultiMessage.textObject = textObject;
        weiboMultiMessage.imageObject = imageObject;

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.multiMessage = weiboMultiMessage;
        request.transaction = String.valueOf(System.currentTimeMillis());

        weiboShareAPI.sendRequest(activity, request);
    }

    private void startUserInfoThread() {
        Thread thread = new Thread(this);
        thread.start();
    }

    /**
     * A new SsoHandler is created on every call, and the SDK answers through onComplete, onCancel
     * or onWeiboException. An IllegalArgumentException thrown while starting is logged and
     * reported to the listener as a failure.
     */
    public void authorize() {

        ssoHandler = new SsoHandler(activity, authInfo);

        try {
            ssoHandler.authorize(this);
        } catch (IllegalArgumentException e) {
            com.orhanobut.logger.Logger.e("error %s", e.toString());
            e.printStackTrace();
            if (listener != null) {
                listener.onLoginFailed();
            }
        }
    }

    public void setListener(WeiboLoginCallback listener) {
        this.listener = listener;
    }

    /**
     * Null until authorize has run; it returns the handler of the latest authorization.
     */
    public SsoHandler getSsoHandler() {
        return this.ssoHandler;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    if (json.has("error")) {
                        if (listener != null) {
                            listener.onLoginFailed();
                        }
                    } else {
                        if (listener != null) {
                            listener.onLoginSuccess();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                if (listener != null) {
                    listener.onLoginFailed();
                }
                break;
        }

        return false;
    }

    @Override
    public void onCancel() {
        ToastUtils.showToast(activity, R.string.toast_log_cancel);
    }

    @Override
    public void onComplete(Bundle values) {
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (accessToken.isSessionValid()) {
            this.accessToken = accessToken;
            startUserInfoThread();
        } else {
            String code = values.getString("code", "");
            ToastUtils.showToast(activity, activity.getString(R.string.toast_log_error) + ":" + code);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        ToastUtils.showToast(activity, R.string.toast_log_error);
    }

    @Override
    public void run() {
        String response = HttpHelper.httpGet(activity, userInfoUrl.replace(
                "<token>", accessToken.getToken())
                + accessToken.getUid(), "");
        Message message = new Message();
        try {
            JSONObject user = new JSONObject(response);
            String responseString = new ApiRequest(activity.getApplicationContext(), "sinablog",
                    accessToken.getUid(), user.getString("screen_name"),
                    user.getString("gender").equals("m") ? "male" : "female", user.getString("avatar_large"), user.getString("avatar_hd"),
                    user.getString("description"), accessToken.getToken(), "user/weibo.json").execute();
            if (responseString != null && responseString.length() != 0) {
                message.what = 0;
                message.obj = responseString;
            } else {
                message.what = 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            message.what = 1;
        }

        this.handler.sendMessage(message);
    }
}
