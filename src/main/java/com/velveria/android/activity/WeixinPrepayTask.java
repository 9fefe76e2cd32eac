/*
 * Requests a prepay order for the confirm-pay screen: a progress dialog appears, the background
 * step posts the activity's order XML to the unified order endpoint and parses the reply into a
 * map, and on success the map becomes payResult before buildPayRequest runs.
 */
package com.velveria.android.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.velveria.android.R;
import com.velveria.android.network.HttpHelper;

import java.util.Map;

class WeixinPrepayTask extends AsyncTask<Void, Void, Map<String, String>> {


    final ConfirmPayActivity activity;

    WeixinPrepayTask(ConfirmPayActivity activity) {
        this.activity = activity;

    }

    private ProgressDialog progressDialog;

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, activity.getString(R.string.app_tip), activity.getString(R.string.getting_prepayid));
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Map<String, String> result) {
        onPrepayReceived(result);
    }

    protected Map<String, String> requestPrepay(Void... params) {
        String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
        String entity = activity.buildOrderXml();

        Log.e("orion", entity);

        Map<String, String> result = null;
        // The POST body is the XML string; a null byte array leaves the result null.
        byte[] buf = HttpHelper.postJsonForBytes(url, entity);
        if (buf != null) {
            // Bytes are decoded with the platform default charset.
            String content = new String(buf);
            Log.e("orion", content);
            result = activity.parseXmlResponse(content);
        }
        return result;
    }

    protected void onPrepayReceived(Map<String, String> map) {
        // The dialog is dismissed whether or not a map arrived; a null map skips payResult and the
        // pay request, leaving the activity unchanged.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (map != null) {
            activity.payResult = map;
            activity.buildPayRequest();
        }
    }

    @Override
    protected Map<String, String> doInBackground(Void... params) {
        return requestPrepay(params);
    }
}
