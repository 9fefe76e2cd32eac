/*
 * Holds no state of its own: it borrows CollectAdapter's context, handler and shared message
 * field, so the adapter must have these set before run starts.
 */
package com.velveria.android.adapter;

import com.velveria.android.network.ApiUrls;
import com.velveria.android.network.HttpHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts the signed parameters to like (add to favourites) on a worker thread and hands
 * the reply to the adapter's handler as message 126.
 */
class AddCollectTask implements Runnable {
    final CollectAdapter adapter;
    final Map<String, Object> params;

    AddCollectTask(CollectAdapter adapter, Map<String, Object> params) {
        this.adapter = adapter;
        this.params = params;
    }

    @Override
    public void run() {
        // An empty file map means the multipart request carries only the text parameters.
        String result = HttpHelper.httpPostMultipart(adapter.context, ApiUrls.getLikeUrl(), params,
                new HashMap<String, File>(), "");
        // The adapter's single message field is overwritten on every run.
        adapter.message = adapter.handler.obtainMessage();
        adapter.message.what = 126;
        adapter.message.obj = result;
        adapter.message.sendToTarget();
    }
}
