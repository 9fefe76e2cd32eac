/*
 * Click handler in SearchTagAdapter that opens ShowVideoActivity to play a product video, through
 * the adapter's context.
 */
package com.velveria.android.adapter;

import android.content.Intent;
import android.view.View;

import com.velveria.android.activity.ShowVideoActivity;
import com.velveria.android.entity.Product;

class VideoClickListener3 implements View.OnClickListener {

    final SearchTagAdapter adapter;
    final Product.Video video;

    VideoClickListener3(final SearchTagAdapter adapter, final Product.Video video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View v) {

        // 从初始地址 播放视频
        Intent intent = new Intent(adapter.context, ShowVideoActivity.class);
        // The full address is a fixed media base followed by the video's resource key, passed
        // under the videoUrl extra.
        intent.putExtra("videoUrl", "http://media.shop.example/" + video.getResource_key());
        adapter.context.startActivity(intent);


    }
}
