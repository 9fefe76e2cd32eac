/*
 * Outcome callbacks for WeiboLogin, called on the thread that created the login object.
 */
package com.velveria.android.util;

public interface WeiboLoginCallback {

    public void onLoginSuccess();

    public void onLoginFailed();

}
