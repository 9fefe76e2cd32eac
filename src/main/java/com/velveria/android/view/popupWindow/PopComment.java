/*
 * Offers three choices for adding a photo to a review: camera, gallery or cancel. The constructor
 * stores the context statically, inflates and binds the layout, then configures the popup window.
 * Showing it fades the host Activity window to 0.3 alpha, and dismiss restores 1. The camera
 * choice publishes the output file and its Uri in static fields for the code that handles the
 * activity result. openGallery is static so a broadcast receiver can call it.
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
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velveria.android.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 发表点评弹出框，选择拍照或者相册
 */

public class PopComment extends PopupWindow implements View.OnClickListener {
    private View contentView;

    /**
     * Static and overwritten by every constructor, so openGallery uses the newest popup's context,
     * which must be an Activity; until a popup has been created it is null.
     */
    private static Context context;
    @Bind(R.id.rl_creame)
    RelativeLayout rlCreame;
    @Bind(R.id.rl_imgs)
    RelativeLayout rlImgs;
    @Bind(R.id.rl_cancle)
    RelativeLayout rlCancle;

    private Animation zoomInAnim;
    private Animation zoomInDelayAnim;
    /**
     * Set on each camera choice and never cleared here, so they hold the last requested capture.
     */
    public static File capturedFile = null;
    public static Uri captureUri = null;
    private File imageFile;

    public PopComment(Context context) {
        this.context = context;
        initView();
        initPopup();
    }

    private void initView() {
        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = mLayoutInflater.inflate(R.layout.pop_comment, null);
        ButterKnife.bind(this, contentView);
    }

    /* 打开相册，请求码 304 */
    static void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ((Activity) context).startActivityForResult(intent, 304);
    }

    private String createImageName() {
        Date date = new Date(System.currentTimeMillis());
        // Quoting keeps IMG literal; names change once per second, so two captures within one
        // second share a file name.
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String picName = format.format(date) + ".jpg";
        return picName;
    }

    public void initPopup() {
        // A background drawable is set so outside touches can dismiss the popup; it is transparent
        // so only the layout shows.
        setBackgroundDrawable(new ColorDrawable(context.getResources()
                .getColor(android.R.color.transparent)));
        setOutsideTouchable(true);
        setFocusable(true);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(contentView);
        setAnimationStyle(R.style.popupAnimation);
    }

    /*设置屏幕透明度*/
    public void setBackgroundAlpha(float alpha) {
        // lp.alpha is the host window's own opacity, and the dim flag is cleared again only at
        // exactly 1. For example, dismiss passes 1 while showAtLocation passes 0.3.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (alpha == 1) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        setBackgroundAlpha(1f);
        super.dismiss();
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    @OnClick({R.id.rl_creame, R.id.rl_imgs, R.id.rl_cancle})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_creame:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String imageName = createImageName();
                // The photo file sits at the root of external storage, and EXTRA_OUTPUT makes the
                // camera app write the full-size image to this file Uri instead of returning a
                // thumbnail.
                imageFile = new File(Environment.getExternalStorageDirectory(), imageName);
                capturedFile = imageFile;
                captureUri = Uri.fromFile(imageFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
                /* 拍照，请求码 306 */
                ((Activity) context).startActivityForResult(intent, 306);
                dismiss();
                break;
            case R.id.rl_imgs:
                openGallery();
                dismiss();
                break;
            case R.id.rl_cancle:
                dismiss();
                break;
        }
    }

    /**
     * Unlike the other popups, x and y are passed through unchanged; the animations are loaded on
     * first show and reused afterwards.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (zoomInAnim == null) {
            zoomInAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
            zoomInDelayAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
        }
        setBackgroundAlpha(0.3f);
        zoomInAnim.reset();
        zoomInDelayAnim.reset();
        zoomInDelayAnim.setStartOffset(60);
    }
}
