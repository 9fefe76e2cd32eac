package com.velveria.android.activity;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class UploadVideoHashCallback implements com.e.a.d.p {

    final UploadVideoActivity activity;

    UploadVideoHashCallback(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String key, com.e.a.c.t info, JSONObject response) {
        // The progress bar hides even if parsing fails. A response without "hash" is only logged,
        // and no hash is sent.
        activity.llProgressbar.setVisibility(View.GONE);
        try {
            activity.videoTitle = response.getString("hash");
            activity.presenter.getRequestHelper().setShowLoading(false);
            activity.presenter.sendVideoHash(activity.videoTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
