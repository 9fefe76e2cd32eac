package com.velveria.android.activity;

import android.view.View;

/**
 * Click listener that forwards any click on its view to the video activity's toggleVideo,
 * whichever view was clicked.
 */
class VideoToggleClickListener implements View.OnClickListener {

    final VideoActivity activity;

    VideoToggleClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleVideo();
    }
}
