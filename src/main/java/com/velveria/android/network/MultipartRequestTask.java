/*
 * Does one multipart POST for a CouponRefreshHandler and posts the result back to it. run calls
 * HttpHelper.httpPostMultipart with the stored URL, params and files. It then packs the body and
 * HttpHelper.statusCode into a two-element list and sends it through a Message from the client's
 * handler to handleMessage.
 */
package com.velveria.android.network;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MultipartRequestTask implements Runnable {

    final String url;
    final CouponRefreshHandler client;
    final int requestCode;
    final Map params;
    final Map files;


    MultipartRequestTask(CouponRefreshHandler client, String url, Map params, Map files, int what) {
        this.client = client;
        this.url = url;
        this.params = params;
        this.files = files;
        this.requestCode = what;
    }

    @Override
    public void run() {
        Log.i("url %s", url);
        com.orhanobut.logger.Logger.d("url %s", url);

        String result = HttpHelper.httpPostMultipart(client.context, url, params, files, "");
        client.message = client.handler.obtainMessage();
        client.message.what = requestCode;
        // Order matters: handleMessage reads index 0 as the body and index 1 as the status.
        List<Object> results = new ArrayList<>();
        results.add(result);
        results.add(Integer.valueOf(HttpHelper.statusCode));
        client.message.obj = results;
        client.message.sendToTarget();
    }
}
