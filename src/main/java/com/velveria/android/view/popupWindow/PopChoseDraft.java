/*
 * Asks what to do with a draft and reports the choice by broadcast rather than by callback, so the
 * screen that cares must register for the matching action. The constructor inflates and binds the
 * layout, then sets up a wrap-content pop-up with a transparent background. Each of the two
 * buttons sends its action and then closes the window, and dismiss restores the activity window's
 * alpha and clears the dim flag.
 */
package com.velveria.android.view.popupWindow;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velveria.android.R;

/**
 * 发表草稿
 */

public class PopChoseDraft extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private View popupView;
    @Bind(R.id.tv_draft_cancle)
    TextView tvDraftCancle;
    @Bind(R.id.tv_draft_save)
    TextView tvDraftSave;

    public PopChoseDraft(Activity mContext) {
        super();
        this.activity = mContext;
        initView();
        initPopup();
    }

    /**
     * The intent carries only an action, no component or extras, so any receiver registered for
     * that action string gets it.
     */
    private void sendAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        activity.sendBroadcast(intent);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.pop_chose_draft, null);
        ButterKnife.bind(this, popupView);
    }

    /**
     * Must follow initView, because setContentView uses the popupView that initView inflates.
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
        // Only an alpha of exactly 1 clears the flag; dismiss passes 1f, so closing removes the
        // dim.
        if (alpha == 1) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        setWindowAlpha(1f);
        super.dismiss();
    }

    @Override
    @OnClick({R.id.tv_draft_cancle, R.id.tv_draft_save})
    public void onClick(View v) {
        // The broadcast goes out before dismiss, so receivers are notified even though the window
        // closes right after.
        switch (v.getId()) {
            case R.id.tv_draft_cancle:
                sendAction("com.velveria.android.CANCLE_DRAFT");
                dismiss();
                break;
            case R.id.tv_draft_save:
                // The save button sends the FABU_DRAFT action; cancel sends CANCLE_DRAFT, and
                // receivers must match these exact strings.
                sendAction("com.velveria.android.FABU_DRAFT");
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
    }

}
