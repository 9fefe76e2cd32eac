/*
 * Plays a video when clicked by starting ShowVideoActivity from the
 * CommunityDiscloseDetailAdapter's context. The URL is built by appending the video's resource key
 * to a fixed base address and is sent as the "videoUrl" extra.
 */
package com.velveria.android.adapter;

import android.content.Intent;
import android.view.View;

import com.velveria.android.activity.ShowVideoActivity;
import com.velveria.android.entity.CommunityDetail.Video;

class VideoClickListener implements View.OnClickListener {
    final CommunityDiscloseDetailAdapter discloseAdapter;
    final Video video;

    VideoClickListener(CommunityDiscloseDetailAdapter discloseAdapter, Video item) {
        this.discloseAdapter= discloseAdapter;
        this.video=item;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(discloseAdapter.context, ShowVideoActivity.class);
        // The resource key is appended exactly as returned, with no encoding or separator added.
        intent.putExtra("videoUrl","http://s.mall.example/"+video.getResource_key());
        discloseAdapter.context.startActivity(intent);
    }
}
