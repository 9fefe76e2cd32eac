/*
 * Builds every parameter and the signature once in the constructor, so execute only posts them.
 * Only a reply whose ret_status is "success" leads to SessionUtil.saveSession with its data
 * string; the body is returned either way, for the caller to read.
 */
package com.velveria.android.util;

import android.content.Context;

import com.velveria.android.network.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Signs in with a WeChat or Weibo account: posts the account the platform returned to the shop
 * server's login path (user/wechat.json or user/weibo.json) and, when the server answers with a
 * session, stores it as a normal login does. Runs synchronously, so callers use a worker thread.
 */
public class ApiRequest {

    Context context;
    /**
     * Filled and signed in the constructor only; a key put here afterwards would not be covered by
     * the sign.
     */
    Map<String, Object> params = new HashMap<String, Object>();
    String path;

    /**
     * description carries the Weibo profile text, or the unionid for WeChat; token is the Weibo
     * access token (empty for WeChat).
     */
    public ApiRequest(Context context, String platform, String uid, String nick, String gender,
            String avatar, String avatarLarge, String description, String token, String path) {
        this.context = context;
        this.path = path;
        params.put("app_key", "YOUR_APP_KEY");
        params.put("platform", platform);
        params.put("uid", uid);
        params.put("nick", nick);
        params.put("gender", gender);
        params.put("avatar", avatar);
        params.put("avatar_large", avatarLarge);
        params.put("description", description);
        params.put("token", token);
        // Signed last, over the app key and all eight account fields.
        params.put("sign", SignUtils.sign(params));
    }

    /** Sends the request and returns the reply body ("" when it failed). */
    public String execute() {
        // path is appended to a fixed base address, so it must be the relative login path.
        String response = HttpHelper.httpPostMultipart(context, "https://shop.example/api/v3/" + path,
                params, new HashMap<String, File>(), "");
        try {
            // A body that is not a JSON object, such as "", throws JSONException here; it is
            // caught below and nothing is stored.
            JSONObject json = new JSONObject(response);
            // optString treats a missing ret_status as failure instead of throwing.
            if ("success".equals(json.optString("ret_status"))) {
                // getString throws when data is missing, which is caught too, so the session is
                // only stored when data is present.
                SessionUtil.saveSession(context, json.getString("data"),
                        (MyApplication) context.getApplicationContext());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The caller always gets the raw body back, whether or not a session was stored.
        return response;
    }
}
