/*
 * Does one GET for a CouponRefreshHandler. It calls HttpHelper.httpGet on the stored URL, then
 * sends the body and HttpHelper.statusCode, in that order, as a list in a Message whose what is
 * the caller's request code.
 */
package com.velveria.android.network;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class RequestTask implements Runnable {

    final String url;
    final CouponRefreshHandler client;
    final int requestCode;

    RequestTask(CouponRefreshHandler client, String url, int what) {
        this.client = client;
        this.url = url;
        this.requestCode = what;
    }

    @Override
    public void run() {

        // Log.i treats "url %s" as its tag, so nothing is formatted there; only Logger.d
        // substitutes the URL.
        Log.i("url %s", url);
        com.orhanobut.logger.Logger.d("url %s", url);


        String result = HttpHelper.httpGet(client.context, url, "");
        client.message = client.handler.obtainMessage();
        client.message.what = requestCode;
        List<Object> results = new ArrayList<>();
        results.add(result);
        results.add(Integer.valueOf(HttpHelper.statusCode));
        client.message.obj = results;
        client.message.sendToTarget();
    }
}
