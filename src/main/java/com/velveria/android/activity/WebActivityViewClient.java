/*
 * Web view client for the in-app browser that decides how each link is handled and stops loading
 * on SSL errors.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velveria.android.network.ApiUrls;
import com.velveria.android.util.BroadcastSender;

class WebActivityViewClient extends WebViewClient {

    final WebActivity activity;

    WebActivityViewClient(WebActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any SSL error cancels the load instead of proceeding.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {


        Log.e("url = ", url);

        // Checks run in order: a URL containing the user prefix closes the browser and broadcasts
        // a request to open the registration fragment; an .apk link goes to the system viewer;
        // other http links load here.
        if (url.contains("mmt-js://user/")){
            activity.finish();
            BroadcastSender.sendAction(activity, "com.velveria.android.OPEN_REGIST_FRAGMENT");
        }else if (url.endsWith(".apk")) {

            Uri apk = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, apk);
            activity.startActivity(intent);
        } else if (url.startsWith("http")) {


            // Loads the URL, mirrors it in the search box, and shows the found button for any page
            // except the base crawler page; returning false also lets the WebView proceed with it.
            activity.webView.loadUrl(url);
            activity.etSerach.setText(url);
            if (!url.equals(ApiUrls.getBasicWebCrawlerUrl())) activity.tvFound.setVisibility(View.VISIBLE);

            return false;
        }

        // Returning true marks the link as handled, so the first two cases and any non-http scheme
        // are not loaded by the WebView.
        return true;
    }
}
