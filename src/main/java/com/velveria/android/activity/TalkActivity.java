/*
 * A composer that keeps its state in fields shared with helper classes of the package. images
 * collects each uploaded picture, editingImage and publishing steer how later results and replies
 * are read, and mode with detailId tells a new post from an edited draft. ButterKnife binds the
 * views in onCreate before any draft is shown, and the broadcast receiver lives from onCreate to
 * onDestroy. Every server reply comes back through onResult, keyed by request type: 188 replies
 * carry an uploaded picture, while 190 and 194 replies end a publish or draft save and close the
 * screen on success.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.velveria.android.R;
import com.velveria.android.entity.CommunityDetail;
import com.velveria.android.entity.CommunityImage;
import com.velveria.android.entity.EntityPicTagsEntity;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.popupWindow.PopAddImage;
import com.velveria.android.view.popupWindow.PopChoseDraft;
import com.velveria.android.view.popupWindow.PopEditImage;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发布话题: a post with a title, a text and pictures. Pictures come from the gallery (272) or
 * the camera (274) through PopAddImage and are uploaded at once (community/addCommunityImage);
 * tapping one offers to edit its tags (EditImgActivity, 8214) or delete it (TalkActionReceiver).
 * 发布 publishes; back asks through PopChoseDraft whether to keep a draft. A draft from my posts
 * (extra CommunityEntity) reopens here in edit mode.
 */
public class TalkActivity extends BaseActivity {

    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_desc)
    EditText etDesc;
    @Bind(R.id.ll_pics)
    LinearLayout llPics;

    ApiClient communityRequest;
    /**
     * Pictures uploaded in this session, in reply order. Only these go into a new post through
     * imagesToJsonList; a draft's old pictures are shown but never added here.
     */
    List<CommunityImage> images = new ArrayList<>();
    /** The picture whose popup is open, and its row in llPics. */
    CommunityImage editingImage;
    LinearLayout currentLayout;
    PopEditImage editImagePopup;
    /** 0 writes a new post, 1 edits the draft detailId. */
    int mode = 0;
    /**
     * -1 means there is no draft. onCreate sets the draft's id and mode 1 together.
     */
    int detailId = -1;

    /**
     * The popups are built on first use and then reused, so the camera result can still ask
     * addImagePopup for its file.
     */
    private PopAddImage addImagePopup;
    private PopChoseDraft draftPopup;
    /**
     * Registered in onCreate and unregistered in onDestroy, so broadcasts reach it only while the
     * activity exists.
     */
    private TalkActionReceiver receiver;
    /** Set when 发布 sends the post, so its reply is told apart from a draft save. */
    private boolean publishing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk);
        ButterKnife.bind(this);
        communityRequest = new ApiClient(this, null, 1);
        // Any other type, or a missing extra, leaves mode 0 and an empty form.
        Serializable draft = getIntent().getSerializableExtra(RequestKeys.communityEntityKey);
        if (draft instanceof CommunityDetail) {
            CommunityDetail detail = (CommunityDetail) draft;
            mode = 1;
            detailId = detail.getId();
            etTitle.setText(detail.getEname());
            etDesc.setText(detail.getDesc());
            // The draft's pictures are shown only; they carry no picture id to edit by.
            if (detail.getEntitypics() != null) {
                // Draft rows get no click listener, so their pictures cannot be opened for editing
                // or deletion here.
                for (CommunityDetail.Entitypics pic : detail.getEntitypics()) {
                    addPictureRow(pic.getFilename());
                }
            }
        }
        receiver = new TalkActionReceiver(this);
        // One filter registers the receiver for all four actions, so onDestroy needs only a single
        // unregisterReceiver.
        IntentFilter filter = new IntentFilter("com.velveria.android.DELETE_COM_IMG");
        filter.addAction("com.velveria.android.EDIT_COM_IMG");
        filter.addAction("com.velveria.android.FABU_DRAFT");
        filter.addAction("com.velveria.android.CANCLE_DRAFT");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registerReceiver in onCreate, and unbind then clears the
        // bound views.
        super.onDestroy();
        unregisterReceiver(receiver);
        ButterKnife.unbind(this);
    }

    /**
     * The pictures as a JSON list, sent with a new post.
     */
    JSONArray imagesToJsonList() {
        // Each image goes through Gson to JSON text and then into a JSONObject. One that fails is
        // skipped while the rest still go, and with no images the result is "[]".
        JSONArray list = new JSONArray();
        Gson gson = new Gson();
        for (CommunityImage image : images) {
            try {
                list.put(new JSONObject(gson.toJson(image)));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    private LinearLayout addPictureRow(String filename) {
        LinearLayout row = new LinearLayout(this);
        SimpleDraweeView picture = new SimpleDraweeView(this);
        picture.setImageURI(ImageUrlUtils.getImageUri(filename));
        // Converts 200 dp into pixels: density 2.0 gives 400 px, and density 3.0 gives 600.
        int height = (int) (200 * getResources().getDisplayMetrics().density);
        row.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        llPics.addView(row);
        // The row is returned so that an uploaded picture's row can be given its click listener.
        return row;
    }

    private void showDraftPopup() {
        if (draftPopup == null) {
            draftPopup = new PopChoseDraft(this);
        }
        // Called from both the back arrow and the back key, so either way out asks about the
        // draft.
        draftPopup.showAtLocation(llPics, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The generated TalkActivity$$ViewBinder attaches one listener per id here, and each one calls
     * this method with the tapped view.
     */
    @OnClick({R.id.iv_back, R.id.tv_fabu, R.id.iv_add_pic})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                showDraftPopup();
                break;
            case R.id.tv_fabu:
                String title = etTitle.getText().toString().trim();
                // Set before the request, so the 190 or 194 reply is read as a publish and not as
                // a draft save.
                publishing = true;
                // An edited draft is saved under its id and sends no picture list. A new post
                // carries the JSON list of uploaded pictures, the trimmed title and the untrimmed
                // text.
                if (mode == 1 && detailId != -1) {
                    communityRequest.saveArticle(title, 0, etDesc.getText().toString(), detailId);
                } else {
                    communityRequest.submitCommunityPost(title, 0, etDesc.getText().toString(),
                            imagesToJsonList().toString(), "", "");
                }
                break;
            case R.id.iv_add_pic:
                if (addImagePopup == null) {
                    addImagePopup = new PopAddImage(this);
                }
                addImagePopup.setWindowAlpha(0.3f);
                addImagePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true stops the default finish, so the back key only opens the draft popup.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDraftPopup();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot, or any other result code, changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        File picture = null;
        // A gallery pick gives a Uri that MainActivity.getPath turns into a file path. An invalid
        // path leaves picture null, and nothing is uploaded.
        if (requestCode == 272 && data != null && data.getData() != null) {
            String path = MainActivity.getPath(this, data.getData());
            if (UiUtils.isValidString(path)) {
                picture = new File(path);
            }
        } else if (requestCode == 274 && addImagePopup != null) {
            // The camera picture's file comes from the popup that started the shot; with no popup,
            // nothing is uploaded.
            picture = addImagePopup.getImageFile();
        } else if (requestCode == 8214 && data != null && editingImage != null) {
            // EditImgActivity hands back the picture's tags.
            editingImage.setEntityPicTagsEntityList(
                    (List<EntityPicTagsEntity>) data.getSerializableExtra("entityPicTagsEntityList"));
        }
        if (picture != null) {
            // A draft's new pictures are attached to it; a new post's go with the post.
            communityRequest.uploadEntityImage(picture, detailId > 0 ? detailId : 0);
        }
    }

    @Override
    public void onResult(String json, int requestType, int status) {
        // A parse failure leaves both values null, and successResult.equals(null) is false, so
        // such a reply takes the failure branch.
        String retStatus = null;
        String val = null;
        try {
            JSONObject jsonObj = new JSONObject(json);
            retStatus = jsonObj.optString("ret_status");
            val = jsonObj.optString("data");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        switch (requestType) {
            case 188:
                if (RequestKeys.successResult.equals(retStatus)) {
                    CommunityImage image = JsonParser.parseCommunityImage(val);
                    // Added to images before its row is built, so the picture goes into the next
                    // imagesToJsonList even if its row is never tapped.
                    images.add(image);
                    LinearLayout row = addPictureRow(image.getFilename());
                    // Only the rows of uploaded pictures get this listener, which is built from
                    // the image and its row.
                    row.setOnClickListener(new CommunityImagePopupClickListener(this, image, row));
                } else {
                    ToastUtils.showToast(this, val);
                }
                break;
            // Both request types share this handling. publishing decides between the publish and
            // draft messages, and either success closes the screen.
            case 190:
            case 194:
                if (RequestKeys.successResult.equals(retStatus)) {
                    if (publishing) {
                        ToastUtils.showToast(this, "发布成功!");
                        // FABU_TALK goes out only after a successful publish, never after a draft
                        // save.
                        sendBroadcast(new Intent("com.velveria.android.FABU_TALK"));
                    } else {
                        ToastUtils.showToast(this, "已存为草稿");
                    }
                    finish();
                } else {
                    // Reset on failure, so a later draft-save reply is not taken for a publish.
                    publishing = false;
                    ToastUtils.showToast(this, val);
                }
                break;
        }
    }
}
