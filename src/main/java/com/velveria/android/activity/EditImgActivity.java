/*
 * Shows one community image so its tags and description can be edited. onCreate reads the image
 * from the intent extra "Image", builds a view for each stored tag and registers a broadcast
 * receiver for tag selection. A touch on the picture records a point that addTag later turns into
 * a tag stored as screen fractions. Every kept tag is held twice, as an entity in tagEntities and
 * as Gson JSON in tagJsonList, which stay in the same order. The back icon returns the entity list
 * as the activity result; save sends the description and the JSON list to the server, whose reply
 * replaces image in onResult.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.velveria.android.R;
import com.velveria.android.entity.CommunityImage;
import com.velveria.android.entity.EntityPicTagsEntity;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.UiUtils;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.JsonParser;
import com.velveria.android.view.popupWindow.PopAditImageTag;
import com.skyfishjy.library.RippleBackground;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditImgActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener,ResultCallback {

    @Bind(R.id.iv_dispic)
    SimpleDraweeView ivDispic;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.tv_save)
    TextView tvSave;
    /**
     * Set in onCreate from the intent and replaced on a successful reply; addTag and loadTags call
     * methods on it, so it must be set before they run.
     */
    private CommunityImage image;
    /**
     * Shared by every loaded tag's triangle and text: wrap width, full height, 5 dp above and
     * below. It is built in onCreate before loadTags, which needs it.
     */
    LinearLayout.LayoutParams tagLayoutParams;
    @Bind(R.id.et_desc)
    EditText etDesc;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.rl_parent)
    RelativeLayout rlParent;

    private ApiClient apiClient;

    /**
     * Last touch point on the picture, in the picture view's own pixel coordinates; addTag reads
     * it.
     */
    float touchX = 0;
    float touchY = 0;
    int downRawX = 0;
    int downRawY = 0;
    int touchOffsetX = 0;
    int touchOffsetY = 0;

    /**
     * Kept in parallel: each tag goes into both lists in the same order, as an entity here and as
     * its Gson JSON string in tagJsonList.
     */
    private List<String> tagJsonList = new ArrayList<>();
    private List<EntityPicTagsEntity> tagEntities = new ArrayList<>();
    private TagSelectReceiver tagReceiver;
    private EntityPicTagsEntity currentTag;
    /**
     * Tag text given to every tag addTag creates; nothing shown here changes it.
     */
    String tagName = "brand";

    private void unregisterTagReceiver() {
        // unregisterReceiver throws if the receiver is not registered; the catch keeps onDestroy
        // from failing on that.
        try {
            if (tagReceiver != null) {
                unregisterReceiver(tagReceiver);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    PopAditImageTag tagPopup;

    // Moves a tag view and pulls it back when it leaves the image area.
    final void moveTagView(View view, int x, int y) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = x;
        params.topMargin = y;

        // Only the first matching case is corrected, checked in the order left, top, right,
        // bottom. With a 1080 px wide picture and a 200 px wide tag, x = 950 gives 1150 > 1080 and
        // becomes 880; x = -10 moves the tag to the picture's left edge.
        if (params.leftMargin < 0) {
            params.leftMargin = ivDispic.getLeft();
        } else if (params.topMargin < rlHead.getHeight()) {
            params.topMargin = ivDispic.getTop();
        } else if (params.leftMargin + view.getWidth() > ivDispic.getWidth()) {
            params.leftMargin = ivDispic.getWidth() - view.getWidth();
        } else if (params.topMargin + view.getHeight() > ivDispic.getHeight()) {
            params.topMargin = ivDispic.getHeight() - view.getHeight();
        }

        // Setting the params again lays the view out at the new margins, and invalidating the
        // parent redraws it.
        view.setLayoutParams(params);
        rlParent.invalidate();
    }

    final void addTag(String tagType) {
        // Builds a tag of the given type at the last recorded touch point, with reverse "0", the
        // ripple-first order in loadTags.
        currentTag = new EntityPicTagsEntity();
        currentTag.setEntity_id(String.valueOf(image.getEntity_id()));
        currentTag.setEntitypic_id(String.valueOf(image.getId()));
        currentTag.setTag_type(tagType);
        currentTag.setTag(tagName);
        currentTag.setReverse("0");
        // Offsets are stored relative to the screen size.
        currentTag.setOffset_x(String.valueOf(touchX / getScreenWidth()));
        currentTag.setOffset_y(String.valueOf(touchY / getScreenHeight()));
        tagEntities.add(currentTag);
        image.setEntityPicTagsEntityList(tagEntities);

        // Serialized now, so the stored string does not follow later changes to currentTag.
        String tagJson = new Gson().toJson(currentTag);
        tagJsonList.add(tagJson);
    }

    /**
     * Registers a tag that came with the image, with the same entity and JSON pairing as addTag.
     */
    private void addLoadedTag(EntityPicTagsEntity tag) {
        tagEntities.add(tag);
        image.setEntityPicTagsEntityList(tagEntities);
        tagJsonList.add(new Gson().toJson(tag));
    }

    /**
     * Listens for two app broadcasts, tag selected and price tag failed, and hands this activity
     * to the receiver; onDestroy removes it.
     */
    private void registerTagReceiver() {
        tagReceiver = new TagSelectReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velveria.android.SELECT_TAG");
        filter.addAction("com.velveria.android.PRICE_TAG_FAILED");

        registerReceiver(tagReceiver, filter);
    }

    private void loadTags() {
        List<EntityPicTagsEntity> entityPicTagsEntityList = image.getEntityPicTagsEntityList();
        // A null or empty list builds no views and leaves both tag lists empty.
        if (entityPicTagsEntityList == null || entityPicTagsEntityList.size() < 1)
            return;
        // Add tags.
        for (int i = 0; i < entityPicTagsEntityList.size(); i++) {
            EntityPicTagsEntity entityPicTagsEntity = entityPicTagsEntityList.get(i);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Set tag layout.
            LinearLayout tagLayout = new LinearLayout(this);
            tagLayout.setGravity(Gravity.CENTER_VERTICAL);
            tagLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Set ripple root view.
            View rippleView = View.inflate(this, R.layout.view_ripple_root, null);
            RippleBackground rippleContent = (RippleBackground) rippleView.findViewById(R.id.content);
            ImageView rippleCenterImage = (ImageView) rippleView.findViewById(R.id.centerImage);
            // Set ripple content view.
            TextView tagText = new TextView(this);
            tagText.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            tagText.setText(entityPicTagsEntity.getTag().toString());
            tagText.setTextColor(Color.WHITE);
            tagText.setBackgroundResource(R.drawable.tag_bg);
            // measure with zero (unspecified) specs computes the text's natural size before it is
            // laid out.
            tagText.measure(0, 0);
            // Generate arrow view.
            ImageView triangle = new ImageView(this);
            triangle.setAlpha(0.8f);
            // Set ripple center image through the tag type.
            String tagType = entityPicTagsEntity.getTag_type().toString();
            // Only brand, origin and price tags are added to tagEntities and tagJsonList; a tag of
            // any other type still gets a view below, but back and save leave it out.
            if (tagType.equals("brand")) {
                rippleCenterImage.setBackgroundResource(R.drawable.small_brand_tag);
                addLoadedTag(entityPicTagsEntity);
            } else if (tagType.equals("origin")) {
                rippleCenterImage.setBackgroundResource(R.drawable.from_tag);
                addLoadedTag(entityPicTagsEntity);
            } else if (tagType.equals("price")) {
                rippleCenterImage.setBackgroundResource(R.drawable.price_tag);
                addLoadedTag(entityPicTagsEntity);
            }
            // Reverses addTag's scaling: offset_x 0.25 on a 1080 px wide screen gives leftMargin
            // 270, truncated to int.
            layoutParams.leftMargin = (int) (Float.valueOf(entityPicTagsEntity.getOffset_x()) * getScreenWidth());
            layoutParams.topMargin = (int) (Float.valueOf(entityPicTagsEntity.getOffset_y()) * getScreenHeight());
            // Order the ripple, triangle and tag text by the tag's direction.
            if ("0".equals(entityPicTagsEntity.getReverse())) {
                triangle.setBackgroundResource(R.drawable.triangle_left);
                tagLayout.addView(rippleView);
                tagLayout.addView(triangle, tagLayoutParams);
                tagLayout.addView(tagText, tagLayoutParams);
            } else {
                triangle.setBackgroundResource(R.drawable.triangle_right);
                tagLayout.addView(tagText, tagLayoutParams);
                tagLayout.addView(triangle, tagLayoutParams);
                tagLayout.addView(rippleView);
            }
            // Set ripple handle.
            rippleContent.startRippleAnimation();
            // The click listener gets this tag's layout, triangle, text and ripple views; the
            // touch listener gets only the activity.
            rippleContent.setOnClickListener(new EditImgToggleListener(this, tagLayout, triangle, tagText, rippleView));
            tagLayout.setOnTouchListener(new EditImgTouchListener(this));
            rlParent.addView(tagLayout, layoutParams);
        }
    }


    /**
     * Read from the default display on each call, so the same stored fraction maps to different
     * pixels on a different or rotated screen.
     */
    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    @OnClick({R.id.iv_left, R.id.tv_save,R.id.iv_dispic})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dispic:
                // Created on the first tap and reused after that.
                if (tagPopup == null) {
                    tagPopup = new PopAditImageTag(this,rlParent);
                }
                tagPopup.setWindowAlpha(0.2f);
                tagPopup.showAsDropDown(rlHead, rlHead.getHeight(), rlHead.getHeight());
                tagPopup.update();
                break;
            case R.id.iv_left:
                Intent intent = new Intent();
                // The cast works because tagEntities is an ArrayList, which is Serializable.
                intent.putExtra("entityPicTagsEntityList", (Serializable) tagEntities);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_save:
                // tagJsonList.toString() joins the JSON objects as "[{...}, {...}]", which is JSON
                // array text; with no tags it sends "[]". The activity finishes right after
                // sending, without waiting for onResult.
                apiClient.updateCommunityImage(image.getId(), 1, etDesc.getText().toString(), tagJsonList.toString());
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_img);
        // Must follow setContentView so the bound ids exist in the layout.
        ButterKnife.bind(this);
        image = (CommunityImage) getIntent().getSerializableExtra("Image");
        ivDispic.setImageURI(ImageUrlUtils.getImageUri(image.getFilename()));
        ivDispic.setOnTouchListener(this);
        apiClient = new ApiClient(this, null, 1);
        tagLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        tagLayoutParams.topMargin = (int) UiUtils.dipToPx(this, 5.0F);
        tagLayoutParams.bottomMargin = (int) UiUtils.dipToPx(this, 5.0F);
        // loadTags needs image and tagLayoutParams, both set above.
        loadTags();
        registerTagReceiver();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterTagReceiver();
    }

    @Override
    public void onResult(String jsonData, int requestType, int status) {
        try {
            JSONObject jobject = new JSONObject(jsonData);
            // Only "success" replaces image. Any other status leaves it unchanged, and malformed
            // JSON or a missing key is only printed.
            if (jobject.getString("ret_status").equals("success")) {
                image = JsonParser.parseCommunityImage(jobject.getString("data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While the popup is showing, the point stays at the tap that opened it.
        if (tagPopup == null || !tagPopup.isShowing()) {
            touchX = motionEvent.getX();
            touchY = motionEvent.getY();
        }

        // Returning false leaves the event unconsumed, so the picture's click handling still runs.
        return false;
    }

}
