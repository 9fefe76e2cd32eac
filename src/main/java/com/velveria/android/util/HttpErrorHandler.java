/*
 * For status 400 or 401, the body is expected to be JSON, and its "error" string is shown as a
 * toast. Every other status shows a fixed server-error toast.
 */
package com.velveria.android.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpErrorHandler {

    public static void handleError(Context context, String response, int statusCode) {
        if (statusCode == 401 || statusCode == 400) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                ToastUtils.showToast(context, jsonObject.getString("error"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(context, "服务器异常");
        }
    }

}
