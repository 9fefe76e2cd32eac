package com.velveria.android.activity;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Completion handler for a Qiniu upload: it hides the progress bar, reads the hash from the
 * response, stores it as the video hash and submits it through the presenter.
 */
class UploadVideoHashCallback implements com.qiniu.android.storage.UpCompletionHandler {

    final UploadVideoActivity activity;

    UploadVideoHashCallback(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
        activity.llProgressbar.setVisibility(View.GONE);
        // A null response returns early with nothing submitted; a missing hash key throws
        // JSONException, which is only printed.
        if (response == null) {
            return;
        }
        try {
            activity.videoHash = response.getString("hash");
            activity.presenter.getLoadingDialog().setCancelable(false);
            activity.presenter.submitResourceKey(activity.videoHash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
