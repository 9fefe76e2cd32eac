/*
 * Plays one video in a VideoView with a MediaController, taking it from a URL extra when that is
 * non-empty and otherwise from a File extra. onCreate binds the views, reads both extras and calls
 * setupVideo, which links controller and player in both directions and shows the controller.
 * Playback starts only when the play button is tapped, and the tap also hides that button.
 */
package com.velveria.android.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velveria.android.R;

import java.io.File;

public class ShowVideoActivity extends AppCompatActivity implements View.OnClickListener{
    private MediaController mediaController;
    private File videoFile;
    private String videoUrl = "";
    @Bind(R.id.vv_video_show)
    VideoView vvVideoShow;
    @Bind(R.id.iv_show_play)
    ImageButton ivShowPlay;

    @Override
    @OnClick({R.id.iv_show_play})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_show_play:
                vvVideoShow.start();
                ivShowPlay.setVisibility(View.GONE);
                mediaController.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_video);
        ButterKnife.bind(this);
        mediaController = new MediaController(this);
        // getExtras() must be non-null, and when videoUrl is null or empty the videoFile extra
        // must be present, or setupVideo fails.
        videoFile = (File) getIntent().getExtras().get("videoFile");
        videoUrl = (String) getIntent().getExtras().get("videoUrl");
        setupVideo();
    }

    private void setupVideo() {
        // prefer the remote URL, fall back to the local file
        if (videoUrl != null && !"" .equals(videoUrl)) {
            vvVideoShow.setVideoURI(Uri.parse(videoUrl));
        } else {
            vvVideoShow.setVideoPath(videoFile.getAbsolutePath());
        }
        vvVideoShow.setMediaController(mediaController);
        vvVideoShow.seekTo(1);
        mediaController.setMediaPlayer(vvVideoShow);
        mediaController.requestFocus();
        mediaController.show();
        vvVideoShow.setOnCompletionListener(new ShowVideoCompletionListener(this));
    }

}
