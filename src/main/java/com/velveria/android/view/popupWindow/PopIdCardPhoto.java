/*
 * Photo source picker for uploading an ID card image, labeled in Chinese with take photo, choose
 * from album and cancel. The camera option builds a timestamped JPEG File in external storage,
 * passes it as the capture output and starts the camera with request code 257, while the gallery
 * option starts an image picker with request code 259. Results go to the hosting Activity's
 * onActivityResult, which can read getPhotoFile to find the camera image. Every option closes the
 * popup, and dismiss resets the window alpha to 1.
 */
package com.velveria.android.view.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velveria.android.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PopIdCardPhoto extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    private View contentView;
    private TextView cameraText;
    private TextView pictureText;
    private TextView cancelText;
    private TextView titleText;
    /**
     * Null until the camera option is tapped; each camera tap replaces it with a new file.
     */
    private File photoFile;
    //动画效果
    private Animation showAnimation;
    private Animation delayedAnimation;

    public PopIdCardPhoto(Activity activity) {
        this.activity = activity;
        initView();
        setupWindow();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.activity_dialog_card, null);

        cameraText = (TextView) contentView.findViewById(R.id.tv_Camera);
        cameraText.setText("拍照");
        cameraText.setOnClickListener(this);
        pictureText = (TextView) contentView.findViewById(R.id.tv_Picture);
        pictureText.setText("从相册选取");
        pictureText.setOnClickListener(this);
        cancelText = (TextView) contentView.findViewById(R.id.tv_Cancle);
        cancelText.setOnClickListener(this);
        titleText= (TextView) contentView.findViewById(R.id.tv_up_title);
        titleText.setText("上传身份证照片");
    }

    /**
     * The quoted IMG is literal, so names take the form IMG_yyyyMMdd_HHmmss.jpg in the default
     * time zone; two taps within the same second produce the same name.
     */
    private String createPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String photoFileName = dateFormat.format(date) + ".jpg";
        return photoFileName;
    }

    /**
     * Request code 259 tells the activity's result handler that the image came from the picker
     * rather than the camera.
     */
    private void openGallery() {
        Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(albumIntent, 259);
    }

    /**
     * Called from the constructor after initView, which must run first so contentView is not null
     * when it is set.
     */
    public void setupWindow() {
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(android.R.color.transparent)));
        setOutsideTouchable(true);
        setFocusable(true);

        //设置弹出窗体的高和宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        setContentView(contentView);
        setAnimationStyle(R.style.popupAnimation);
    }
    /**
     * Unlike OutDatePopup, the dim flag is added even for alpha 1 and never cleared here.
     */
    public void setWindowAlpha(float alpha){
        Window window = activity.getWindow();
        WindowManager.LayoutParams attrib = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        attrib.alpha = alpha;
        activity.getWindow().setAttributes(attrib);
    }

    public File getPhotoFile() {
        return photoFile;
    }

    @Override
    public void dismiss() {
        setWindowAlpha(1f);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_Camera:
                // The camera app writes the full image to photoFile through EXTRA_OUTPUT, and the
                // activity sees request code 257.
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                photoFile = new File(Environment.getExternalStorageDirectory(), createPhotoFileName());
                Uri pictureUri = Uri.fromFile(photoFile); //将File转换成Uri,因为此处不能直接向接口直接传递File
                intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
                activity.startActivityForResult(intent, 257);
                dismiss();
                break;
            case R.id.tv_Picture:
                openGallery();
                dismiss();
                break;
            case R.id.tv_Cancle:
                dismiss();
                break;
        }
    }
    /**
     * The x and y arguments are ignored; the popup always shows at zero offset from the given
     * gravity.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, 0, 0);
        if (showAnimation == null) {
            showAnimation = AnimationUtils.loadAnimation(activity, R.anim.zoom_in);
            delayedAnimation = AnimationUtils.loadAnimation(activity, R.anim.zoom_in);
        }
        showAnimation.reset();
        delayedAnimation.reset();
        delayedAnimation.setStartOffset(60);
    }
}
