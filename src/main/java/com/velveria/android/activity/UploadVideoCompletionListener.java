/*
 * When media playback completes, makes the activity's start button visible again; the player
 * passed in is left untouched.
 */
package com.velveria.android.activity;

import android.media.MediaPlayer;
import android.view.View;

class UploadVideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final UploadVideoActivity activity;

    UploadVideoCompletionListener(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        activity.ibStart.setVisibility(View.VISIBLE);
    }
}
