/*
 * Popup menu of four icons laid out in an arc, each opening another screen: the disclosure screen,
 * a web page for a short link, and two screens that require a session. The two session-bound
 * choices check SessionUtil.isLoggedIn and open the login screen instead when it returns false.
 * Showing does not change the window alpha, but dismiss still resets it to 1.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velveria.android.R;
import com.velveria.android.activity.NewDiscloseActivity;
import com.velveria.android.activity.NewLoginActivity;
import com.velveria.android.activity.TalkActivity;
import com.velveria.android.activity.VideoActivity;
import com.velveria.android.activity.WebActivity;
import com.velveria.android.network.ApiUrls;
import com.velveria.android.util.SessionUtil;
import com.ogaclejapan.arclayout.ArcLayout;

public class PopLinkAndInternet extends PopupWindow implements View.OnClickListener {
    private View contentView;

    /**
     * Must be an Activity, because setBackgroundAlpha casts it.
     */
    private Context context;
    /**
     * Inside showAtLocation, the parameter named parent hides this field.
     */
    @Bind(R.id.parent)
    RelativeLayout parent;
    @Bind(R.id.ll_link)
    ImageView llLink;
    @Bind(R.id.ll_internet)
    ImageView llInternet;
    @Bind(R.id.ll_grade)
    ImageView llGrade;
    @Bind(R.id.ll_video)
    ImageView llVideo;
    @Bind(R.id.al_menue)
    ArcLayout alMenue;

    public PopLinkAndInternet(Context context) {
        this.context = context;
        initView();
        initPopup();
    }

    private void initView() {
        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = mLayoutInflater.inflate(R.layout.pop_link_and_internet, null);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Unlike the other popups, no animation style is set here, so the platform default is used.
     */
    public void initPopup() {
        setBackgroundDrawable(new ColorDrawable(context.getResources()
                .getColor(android.R.color.transparent)));
        setOutsideTouchable(true);
        setFocusable(true);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(contentView);
    }

    /*设置屏幕透明度*/
    public void setBackgroundAlpha(float alpha) {
        // lp.alpha is the host window's opacity, and the dim flag stays on for any value except
        // exactly 1.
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
    @OnClick({R.id.ll_link, R.id.ll_internet, R.id.ll_grade, R.id.ll_video})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_link:
                context.startActivity(new Intent(context, NewDiscloseActivity.class));
                dismiss();
                break;
            case R.id.ll_internet:
                // WebActivity receives the short-link URL under "url" and the value "baoliao"
                // under "type".
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", ApiUrls.getShortLinkUrl());
                intent.putExtra("type","baoliao");
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.ll_grade:
                // Either branch is followed by dismiss, so the popup closes whether the target or
                // the login screen opens.
                if (SessionUtil.isLoggedIn(context)) {
                    context.startActivity(new Intent(context, TalkActivity.class));
                } else {
                    context.startActivity(new Intent(context, NewLoginActivity.class));
                }
                dismiss();
                break;
            // This case has no dismiss call, so the popup remains shown after the chosen screen
            // starts.
            case R.id.ll_video:
                if (SessionUtil.isLoggedIn(context)) {
                    context.startActivity(new Intent(context, VideoActivity.class));
                } else {
                    context.startActivity(new Intent(context, NewLoginActivity.class));
                }
                break;
        }
    }

    /**
     * The caller's x and y are replaced by 0, so only gravity positions the popup.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, 0, 0);
    }
}
