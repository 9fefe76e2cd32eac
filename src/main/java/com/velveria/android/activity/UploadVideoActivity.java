/*
 * Previews a video file passed in the launching intent and uploads it once the user confirms.
 * onCreate binds views, creates the API client and upload manager, reads the "videoFile" extra and
 * prepares the player. Confirm requests a token. A 211 response stores the token and starts the
 * upload. A 212 response supplies key and thumbnail, which are broadcast with the file before the
 * screen closes. The token field links the token response to uploadVideo, and videoKey and
 * videoThumbnail link the 212 response to the broadcast.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velveria.android.R;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.ToastUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**上传视频activity
 */
public class UploadVideoActivity extends AppCompatActivity implements View.OnClickListener,ResultCallback {

    @Bind(R.id.vv_video) VideoView vvVideo;
    @Bind(R.id.ll_button) RelativeLayout llButton;
    private MediaController mediaController;
    ApiClient presenter;
    @Bind(R.id.tv_video_sure) TextView tvVideoSure;
    @Bind(R.id.tv_video_cancle) TextView tvVideoCancle;
    @Bind(R.id.progressbar) ProgressBar progressbar;
    @Bind(R.id.ll_progressbar) LinearLayout llProgressbar;
    private String token = "";
    String videoHash = "";
    private File videoFile;
    private com.qiniu.android.storage.UploadManager uploader;
    private String videoKey = "";
    private String videoThumbnail = "";
    @Bind(R.id.ib_start) ImageButton ibStart;

    /**
     * Needs videoFile and mediaController assigned first, so onCreate calls it last. The
     * completion listener shows the play button again so the clip can be replayed.
     */
    private void initVideoPlayer() {
        vvVideo.setVideoPath(videoFile.getAbsolutePath());
        vvVideo.setMediaController(mediaController);
        vvVideo.seekTo(5);
        mediaController.setMediaPlayer(vvVideo);
        mediaController.setAnchorView(vvVideo);
        mediaController.requestFocus();
        vvVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ibStart.setVisibility(View.VISIBLE);
            }
        });

    }
    @OnClick({R.id.tv_video_sure,R.id.tv_video_cancle,R.id.ib_start})
    @Override
    public void onClick(View view) {
        // Confirm only asks for a token; the upload itself begins in the 211 branch of onResult.
        switch(view.getId()){
            case R.id.tv_video_sure:
                    presenter.fetchQiniuToken();
                break;
            case R.id.tv_video_cancle:
                finish();
                break;
            case R.id.ib_start:
                ibStart.setVisibility(View.GONE);
                mediaController.show();
                vvVideo.start();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_video);
        ButterKnife.bind(this);
        presenter = new ApiClient(this,null,1);
        uploader = new com.qiniu.android.storage.UploadManager();
        progressbar.setMax(100);
        mediaController = new MediaController(this);
        // A launch without extras throws here. The extra is cast to File, so the sender must put a
        // File.
        videoFile = (File)getIntent().getExtras().get("videoFile");
        initVideoPlayer();
    }

    @Override
    public void onResult(String data, int requestType, int status) {
        // "data" is read as an object before the type check, so a response whose data is not a
        // JSON object goes to the catch with no toast.
        try {
            JSONObject json = new JSONObject(data);
            JSONObject jsonData = json.getJSONObject("data");
            if(requestType == 211){
                if(json.getString("ret_status").equals("success")){
                    token = jsonData.getString("token");
                    uploadVideo();
                }else{
                    ToastUtils.showToast(this, "请重试");
                }
            }else if(requestType == 212){
                if(json.getString("ret_status").equals("success")){
                    videoKey = jsonData.getString("key");
                    videoThumbnail = jsonData.getString("thumbnail");
                    // The broadcast is sent before finish, so receivers get key, thumbnail and
                    // file while the screen closes.
                    sendResultBroadcast("com.velveria.android.VIDEO_KEY_AND_THUMBNAIL");
                    finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void sendResultBroadcast(String mAction) {
        Intent intent = new Intent();
        intent.setAction(mAction);
        intent.putExtra("videoKey", videoKey);
        intent.putExtra("videoThumbnail", videoThumbnail);
        // A File is passed through putExtra's Serializable overload.
        intent.putExtra("videoFile", videoFile);
        sendBroadcast(intent);
    }
    private void uploadVideo() {
        if(uploader == null) {
            uploader = new com.qiniu.android.storage.UploadManager();
        }else {
            llProgressbar.setVisibility(View.VISIBLE);
            // The put call passes a null key and the token from the 211 response; the upload
            // options carry the progress listener.
            uploader.put(videoFile,null,token,new UploadVideoHashCallback(this),new com.qiniu.android.storage.UploadOptions(null, null, false,new UploadVideoProgressListener(this),null));
        }
    }

}
