/*
 * run blocks until httpPostMultipart returns, with an empty file map so only the parameters go
 * out, then passes the reply back through the adapter's handler.
 */
package com.velveria.android.adapter;

import com.velveria.android.network.ApiUrls;
import com.velveria.android.network.HttpHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts the signed parameters to unlike (remove from favourites) on a worker thread and hands
 * the reply to the adapter's handler as message 127.
 */
class RemoveCollectTask implements Runnable {
    final CollectAdapter adapter;
    final Map<String, Object> params;

    RemoveCollectTask(CollectAdapter adapter, Map<String, Object> params) {
        this.adapter = adapter;
        this.params = params;
    }

    @Override
    public void run() {
        String result = HttpHelper.httpPostMultipart(adapter.context, ApiUrls.getUnlikeUrl(), params,
                new HashMap<String, File>(), "");
        // The message is stored in the adapter's message field before it is sent. obtainMessage
        // ties it to that handler, so sendToTarget delivers it on the handler's thread with the
        // raw reply string in obj.
        adapter.message = adapter.handler.obtainMessage();
        adapter.message.what = 127;
        adapter.message.obj = result;
        adapter.message.sendToTarget();
    }
}
