/*
 * Handles broadcasts for the video post screen: receiving the uploaded video's key, thumbnail and
 * file, cancelling, or publishing the post.
 */
package com.velveria.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

class VideoActionReceiver extends BroadcastReceiver {

    final VideoActivity activity;

    VideoActionReceiver(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.velveria.android.VIDEO_KEY_AND_THUMBNAIL")) {
            activity.videoKey = intent.getStringExtra("videoKey");
            activity.videoThumbnail = intent.getStringExtra("videoThumbnail");
            activity.videoFile = (File) intent.getExtras().get("videoFile");
            // The three fields are stored before onVideoPrepared runs, so it sees the new values.
            activity.onVideoPrepared();
        } else if (action.equals("com.velveria.android.CANCLE_DRAFT")) {
            activity.finish();
        } else if (action.equals("com.velveria.android.FABU_DRAFT")) {
            // Publishes with an empty image list string plus whatever videoKey and thumbnail were
            // last received; before any key broadcast these fields keep their earlier values.
            activity.talkRequest.submitCommunityPost(activity.etTitleVideo.getText().toString(), 1,
                    activity.etDescVideo.getText().toString(), "", activity.videoKey,
                    activity.videoThumbnail);
        }

    }
}
