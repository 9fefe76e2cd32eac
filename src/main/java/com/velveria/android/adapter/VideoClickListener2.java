/*
 * Plays a product video: on tap it builds the video address from a fixed base URL plus the video's
 * resource key and starts ShowVideoActivity with it.
 */
package com.velveria.android.adapter;

import android.content.Intent;
import android.view.View;

import com.velveria.android.activity.ShowVideoActivity;
import com.velveria.android.entity.Product.Video;

class VideoClickListener2 implements android.view.View.OnClickListener {

    final Video video;
    final RecommedAdapter adapter;

    VideoClickListener2(RecommedAdapter adapter, Video video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ShowVideoActivity.class);
        // With no video, the prepared intent is dropped and the tap does nothing.
        if (video != null) {
            String videoUrl = "http://media.example/" + video.getResource_key();

            intent.putExtra("videoUrl", videoUrl);
            adapter.context.startActivity(intent);
        }

    }
}
