/*
 * Popup offering two actions on an image already added to a review, edit its details or delete it,
 * plus cancel. The constructor inflates a card layout and overwrites its texts, then configures a
 * content-sized window. A chosen action is reported only as a broadcast with a fixed action string
 * and no extras, so a registered receiver decides what to edit or delete. Every choice dismisses
 * the popup.
 */
package com.velveria.android.view.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class PopEditImage extends PopupWindow implements View.OnClickListener {
    private View contentView;

    private Activity activity;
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

    private Animation zoomInAnim;
    private Animation zoomInDelayAnim;

    public PopEditImage(Activity activity) {
        this.activity = activity;
        initView();
        initPopup();
    }

    /**
     * The intent names no component and has no extras, so it reaches receivers registered for the
     * action and carries no identity of the image.
     */
    private void sendActionBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        activity.sendBroadcast(intent);

    }

    private void initView() {
        LayoutInflater mLayoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = mLayoutInflater.inflate(R.layout.activity_dialog_card, null);
        ButterKnife.bind(this, contentView);
        // Texts are set after ButterKnife.bind because the fields are null until then; they
        // replace whatever the inflated layout shows.
        tvUpTitle.setText("请选择编辑方式!");
        tvCamera.setText("编辑图片详情");
        tvPicture.setText("删除此图片");
    }


    public void initPopup() {
        setBackgroundDrawable(new ColorDrawable(activity.getResources()
                .getColor(android.R.color.transparent)));
        setOutsideTouchable(true);
        setFocusable(true);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView);
        setAnimationStyle(R.style.popupAnimation);
    }

    /*设置屏幕透明度*/
    public void setBackgroundAlpha(float alpha) {
        // Same routine as the other popups: lp.alpha is the Activity window's opacity, and the dim
        // flag is cleared only at exactly 1.
        Window window = activity.getWindow();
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
        // showAtLocation here never lowers the alpha, so this just leaves the host window opaque
        // and undimmed.
        setBackgroundAlpha(1f);
        super.dismiss();
    }


    @Override
    @OnClick({R.id.tv_Camera, R.id.tv_Picture, R.id.tv_Cancle})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Camera:
                sendActionBroadcast("com.velveria.android.EDIT_COM_IMG");
                dismiss();
                break;
            case R.id.tv_Picture:
                sendActionBroadcast("com.velveria.android.DELETE_COM_IMG");
                dismiss();
                break;
            case R.id.tv_Cancle:
                dismiss();
                break;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The caller's x and y are discarded, so placement comes from gravity alone.
        super.showAtLocation(parent, gravity, 0, 0);
        // Animations are loaded on first show and reused afterwards.
        if (zoomInAnim == null) {
            zoomInAnim = AnimationUtils.loadAnimation(activity, R.anim.zoom_in);
            zoomInDelayAnim = AnimationUtils.loadAnimation(activity, R.anim.zoom_in);
        }
        zoomInAnim.reset();
        zoomInDelayAnim.reset();
        zoomInDelayAnim.setStartOffset(60);
    }
}
