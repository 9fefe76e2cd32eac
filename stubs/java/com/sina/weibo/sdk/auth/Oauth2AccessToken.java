// Stand-in for the Weibo SDK (com.sina.weibo.sdk): the access token a sign-in hands back.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
    private String uid = "";
    private String token = "";

    /** Reads "uid" and "access_token" from a sign-in result. */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        if (values != null) {
            // expires_in and refresh_token are not read here, though the SDK's token keeps them
            // too.
            accessToken.uid = values.getString("uid", "");
            accessToken.token = values.getString("access_token", "");
        }
        return accessToken;
    }

    /** True when a token was handed back. */
    public boolean isSessionValid() {
        return token.length() > 0;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
