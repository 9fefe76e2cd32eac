/*
 * MediaController for the video screen; hide skips the superclass call, so neither the automatic
 * timeout nor explicit hide calls dismiss the controls.
 */
package com.velveria.android.activity;

import android.content.Context;
import android.widget.MediaController;

class VideoMediaController extends MediaController {

    final VideoActivity activity;

    VideoMediaController(VideoActivity activity,
                         Context context) {
        super(context);
        this.activity = activity;
    }

    // Keeps the controller visible at all times
    @Override
    public void hide() {
    }
}
