/*
 * Decides how JsActivity's web view follows links. Links ending in .apk go to the system as an
 * ACTION_VIEW intent, and links starting with http are loaded into the activity's webview. Any
 * other link is not loaded by the web view. Pages with SSL errors are not shown.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class JsWebViewClient extends WebViewClient {
    final JsActivity activity;

    JsWebViewClient(JsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling aborts the request instead of proceeding past the certificate error.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e("url = ", url);
        // The .apk check comes first, so an http link ending in .apk leaves the app instead of
        // loading in place.
        if (url.endsWith(".apk")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
            return true;
        } else if (url.startsWith("http")) {
            activity.webview.loadUrl(url);
            return false;
        }
        // Returning true tells the web view not to load these other links itself.
        return true;
    }
}
