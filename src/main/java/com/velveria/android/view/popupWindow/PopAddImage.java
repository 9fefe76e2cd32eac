/*
 * Offers a choice of how to get an image to upload: take a photo, pick one from the gallery, or
 * cancel. The constructor inflates the dialog layout, binds and labels the views, then sets up the
 * pop-up window. Photo and gallery choices start activities for a result on the hosting activity,
 * so that activity receives the result; for a photo, the output file is kept in imageFile for the
 * caller to read through getImageFile. Every click closes the window, and dismiss resets the
 * activity window's alpha and dim flag.
 */
package com.velveria.android.view.popupWindow;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velveria.android.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 上传图片
 */
public class PopAddImage extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    private View popupView;
    /**
     * Loaded lazily on the first showAtLocation call, together with delayedAnimation.
     */
    private Animation enterAnimation;
    private Animation delayedAnimation;
    /**
     * Stays null until the camera option is chosen; each camera click replaces it with a new file.
     */
    private File imageFile;
    @Bind(R.id.tv_up_title)
    TextView tvUpTitle;
    @Bind(R.id.tv_Camera)
    TextView tvCamera;
    @Bind(R.id.tv_Picture)
    TextView tvPicture;
    @Bind(R.id.ll_creame)
    LinearLayout llCreame;
    @Bind(R.id.tv_Cancle)
    TextView tvCancle;

    public PopAddImage(Activity mContext) {
        super();
        this.activity = mContext;
        initView();
        initPopup();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.activity_dialog_card, null);
        ButterKnife.bind(this, popupView);
        // Overwrites whatever text the layout gives the title and the two option views.
        tvUpTitle.setText("请选择上传图片的方式!");
        tvCamera.setText("拍照");
        tvPicture.setText("从相册选取");
    }

    private void startPickImage(){
        Intent pickImage = new Intent(Intent.ACTION_GET_CONTENT);
        // Asks for any image type from the external media store; the hosting activity receives the
        // result under request code 272.
        pickImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(pickImage, 272);
    }

    /**
     * 命名图片名字，每次拍照以后产生一个新的名字。
     */
    private String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text, so names look like IMG_ followed by year, month and day,
        // an underscore, then hours, minutes and seconds, plus ".jpg" from the next line; two
        // photos taken in the same second get the same name.
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return format.format(date) + ".jpg";
    }

    /**
     * Must run after initView so that popupView exists for setContentView; the transparent
     * background lets the layout's own shape show.
     */
    public void initPopup() {
        this.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(android.R.color.transparent)));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setContentView(popupView);
        this.setAnimationStyle(R.style.popupAnimation);
    }

    //设置窗口透明度
    public void setWindowAlpha(float alpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Full opacity also clears the dim flag just added, so dismiss leaves the activity
        // undimmed; any other value keeps the flag set.
        if (alpha == 1) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    /**
     * Returns the file the camera was asked to write to, or null if the camera option has not been
     * used.
     */
    public File getImageFile() {
        return imageFile;
    }

    @Override
    public void dismiss() {
        setWindowAlpha(1f);
        super.dismiss();
    }

    @Override
    @OnClick({R.id.tv_Camera, R.id.tv_Picture, R.id.tv_Cancle})
    public void onClick(View v) {
        switch (v.getId()) {
            //拍照
            case R.id.tv_Camera:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The photo goes to the root of external storage under a timestamped name, and the
                // Uri passed in EXTRA_OUTPUT tells the camera app where to write it; the result
                // arrives at the activity under request code 274.
                imageFile = new File(Environment.getExternalStorageDirectory(),
                        createImageFileName());
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
                activity.startActivityForResult(intent, 274);
                // Closes right after launching, so the pop-up is gone when the activity returns
                // with the result.
                dismiss();
                break;
            //从相册选取
            case R.id.tv_Picture:
                startPickImage();
                dismiss();
                break;
            //取消
            case R.id.tv_Cancle:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Ignores the x and y it is given and always shows at offset 0,0 relative to the gravity.
        super.showAtLocation(parent, gravity, 0, 0);
        // Both animations are loaded once and reused; each later show only resets them.
        if (enterAnimation == null) {
            enterAnimation = AnimationUtils.loadAnimation(activity, R.anim.zoom_in);
            delayedAnimation = AnimationUtils.loadAnimation(activity, R.anim.zoom_in);
        }
        enterAnimation.reset();
        delayedAnimation.reset();
        // Gives the second animation a 60 ms start delay relative to the first once started.
        delayedAnimation.setStartOffset(60);
    }
}
