/*
 * Lets the user pick or record a video, sends the chosen file to UploadVideoActivity, then posts a
 * title, a description and the uploaded video's key and thumbnail as a community post. State
 * builds up across several entry points. onActivityResult starts the upload, VideoActionReceiver
 * fills videoKey while the screen lives, and onResult reads the server reply. 发布 is refused until
 * videoKey is set, so the order is always pick, upload, then publish. Both back routes open the
 * draft popup instead of closing the screen.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velveria.android.R;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.popupWindow.PopChoseDraft;

import java.io.File;

import org.json.JSONObject;

/**
 * 发布视频: pick or record a video, preview and upload it in UploadVideoActivity (which answers
 * with VIDEO_KEY_AND_THUMBNAIL), then give a title and a text and publish. Back asks through
 * PopChoseDraft whether to keep a draft.
 */
public class VideoActivity extends BaseActivity {

    /** Request code of the pick-or-record chooser. */
    private static final int PICK_VIDEO = 1;

    @Bind(R.id.et_title_video)
    EditText etTitleVideo;
    @Bind(R.id.et_desc_video)
    EditText etDescVideo;
    @Bind(R.id.vv_video)
    VideoView vvVideo;
    @Bind(R.id.iv_play)
    ImageView ivPlay;
    @Bind(R.id.iv_add_video)
    ImageView ivAddVideo;

    /**
     * Client for the post request sent from 发布.
     */
    ApiClient talkRequest;
    /** Set by VideoActionReceiver once the upload is done. */
    String videoKey;
    /**
     * Sent with videoKey in the post.
     */
    String videoThumbnail;
    /**
     * Read by onVideoPrepared, which calls getAbsolutePath on it, so it must be set before that
     * method runs.
     */
    File videoFile;

    /**
     * A new controller is made on every onVideoPrepared call and attached to vvVideo.
     */
    private VideoMediaController mediaController;
    /**
     * Built on the first back press and reused for every later one.
     */
    private PopChoseDraft draftPopup;
    private VideoActionReceiver receiver;
    /** Set when 发布 sends the post, so its reply is told apart from a draft save. */
    private boolean publishing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        talkRequest = new ApiClient(this, null, 1);
        ivPlay.setOnClickListener(new VideoToggleClickListener(this));
        receiver = new VideoActionReceiver(this);
        // The receiver takes the upload result and the two draft actions. It stays registered
        // until onDestroy, so broadcasts sent while this screen is in the background still reach
        // it.
        IntentFilter filter = new IntentFilter("com.velveria.android.VIDEO_KEY_AND_THUMBNAIL");
        filter.addAction("com.velveria.android.CANCLE_DRAFT");
        filter.addAction("com.velveria.android.FABU_DRAFT");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate. Unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(receiver);
        ButterKnife.unbind(this);
    }

    /**
     * The uploaded video is shown in place of the add button, ready to play.
     */
    void onVideoPrepared() {
        // Hiding the add button means no second video can be picked once one is shown.
        ivAddVideo.setVisibility(View.GONE);
        vvVideo.setVisibility(View.VISIBLE);
        ivPlay.setVisibility(View.VISIBLE);
        mediaController = new VideoMediaController(this, this);
        vvVideo.setVideoPath(videoFile.getAbsolutePath());
        vvVideo.setMediaController(mediaController);
        mediaController.setAnchorView(vvVideo);
        // VideoView.seekTo takes milliseconds, so the player is placed 5 ms into the clip before
        // any playback.
        vvVideo.seekTo(5);
        // When playback ends, the icon is reset to play, so the next tap goes through
        // toggleVideo's start branch.
        vvVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ivPlay.setImageResource(android.R.drawable.ic_media_play);
            }
        });
    }

    /**
     * Chooses the action from isPlaying. The icon always shows what the next tap will do.
     */
    void toggleVideo() {
        if (vvVideo.isPlaying()) {
            vvVideo.pause();
            ivPlay.setImageResource(android.R.drawable.ic_media_play);
        } else {
            vvVideo.start();
            ivPlay.setImageResource(android.R.drawable.ic_media_pause);
        }
    }

    private void showDraftPopup() {
        if (draftPopup == null) {
            draftPopup = new PopChoseDraft(this);
        }
        // Anchored on etTitleVideo only to reach the window. The popup sits at the bottom with no
        // offset.
        draftPopup.showAtLocation(etTitleVideo, Gravity.BOTTOM, 0, 0);
    }

    @OnClick({R.id.iv_back, R.id.tv_fabu, R.id.iv_add_video})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Same path as the hardware back key in onKeyDown.
                showDraftPopup();
                break;
            case R.id.tv_fabu:
                // The title is trimmed, but the description is sent exactly as typed.
                String title = etTitleVideo.getText().toString().trim();
                if (!UiUtils.isValidString(videoKey)) {
                    ToastUtils.showToast(this, "请先上传视频!");
                } else {
                    // Set before the request goes out, so onResult can tell a publish reply from a
                    // draft-save reply.
                    publishing = true;
                    talkRequest.submitCommunityPost(title, 0, etDescVideo.getText().toString(), "",
                            videoKey, videoThumbnail);
                }
                break;
            case R.id.iv_add_video:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("video/*");
                Intent chooser = Intent.createChooser(pick, "选择视频");
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        new Intent[]{new Intent(MediaStore.ACTION_VIDEO_CAPTURE)});
                startActivityForResult(chooser, PICK_VIDEO);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDraftPopup();
            // Consuming the key keeps the activity open; the screen closes only through the
            // popup's choices or a successful reply.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a uri are all ignored.
        if (requestCode == PICK_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = MainActivity.getPath(this, data.getData());
            // If MainActivity.getPath gives a path that UiUtils.isValidString rejects, the pick is
            // dropped without a message.
            if (UiUtils.isValidString(path)) {
                Intent upload = new Intent(this, UploadVideoActivity.class);
                upload.putExtra("videoFile", new File(path));
                startActivity(upload);
            }
        }
    }

    @Override
    public void onResult(String json, int requestType, int status) {
        // Replies of any other request type are ignored.
        if (requestType != 190) {
            return;
        }
        String retStatus = null;
        String val = null;
        try {
            JSONObject jsonObj = new JSONObject(json);
            // optString gives "" for a missing key. If parsing throws, retStatus stays null and
            // the failure branch runs.
            retStatus = jsonObj.optString("ret_status");
            val = jsonObj.optString("data");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // A successful publish and a successful draft save both finish the screen. Only a publish
        // announces itself with FABU_TALK.
        if (RequestKeys.successResult.equals(retStatus)) {
            if (publishing) {
                ToastUtils.showToast(this, "发布成功!");
                sendBroadcast(new Intent("com.velveria.android.FABU_TALK"));
            } else {
                ToastUtils.showToast(this, "已存为草稿");
            }
            finish();
        } else {
            // Reset so that a later draft-save reply is not taken for a publish. The toast shows
            // the server's data text, which is null if parsing failed.
            publishing = false;
            ToastUtils.showToast(this, val);
        }
    }
}
