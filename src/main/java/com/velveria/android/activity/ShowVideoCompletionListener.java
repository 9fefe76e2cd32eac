/*
 * Attached to ShowVideoActivity's player; when playback ends it reveals the activity's ivShowPlay
 * view, which stays visible until something hides it.
 */
package com.velveria.android.activity;

import android.media.MediaPlayer;
import android.view.View;

class ShowVideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final ShowVideoActivity activity;

    ShowVideoCompletionListener(ShowVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the play button again once playback reaches the end.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        activity.ivShowPlay.setVisibility(View.VISIBLE);
    }
}
