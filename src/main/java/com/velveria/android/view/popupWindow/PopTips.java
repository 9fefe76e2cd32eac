/*
 * Confirmation popup with a title, a tip line and no/yes buttons whose texts the caller supplies.
 * The yes button runs an action chosen by the concrete type of the hosting Activity, and both
 * buttons then close the popup. Opening and closing are animated by scaling rlParent:
 * showAtLocation grows it from 0.1 to 1, while dismiss only starts a shrink and hands the popup to
 * PopTipsDismissListener. superDismiss is the route to PopupWindow's own dismiss.
 */
package com.velveria.android.view.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velveria.android.R;
import com.velveria.android.activity.AddAddressActivity;
import com.velveria.android.activity.CommentMsgActivity;
import com.velveria.android.activity.CouponActivity;
import com.velveria.android.activity.MyBillActivity;
import com.velveria.android.activity.MyCouponActivity;
import com.velveria.android.activity.MyDiscloseActivity;
import com.velveria.android.network.ApiClient;

/**
 * 通用的确认提示弹框
 */
public class PopTips extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private View contentView;
    private ApiClient callback;
    @Bind(R.id.tv_tip)
    TextView tvTip;

    @Bind(R.id.tv_no)
    TextView tvNO;
    @Bind(R.id.tv_yes)
    TextView tvYes;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.parent)
    RelativeLayout rlParent;

    /**
     * Texts are set after initView, because the bound fields stay null until ButterKnife.bind
     * fills them.
     */
    public PopTips(Activity activity, String title, String NO, String yes, ApiClient callback) {
        this.activity = activity;
        this.callback = callback;
        initView();
        setupWindow();
        tvTitle.setText(title);
        tvNO.setText(NO);
        tvYes.setText(yes);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.view_pop_tips, null);
        // Binding through PopTips$$ViewBinder fills the fields and attaches the click listeners
        // for tv_no and tv_yes.
        ButterKnife.bind(this, contentView);
    }

    public void setupWindow() {
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(android.R.color.transparent)));
        setOutsideTouchable(true);
        setFocusable(true);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView);
    }

    /**
     * Sets only the tv_tip text; the constructor does not set it.
     */
    public void setTip (String textTip){
        tvTip.setText(textTip);
    }
    @Override
    public void dismiss() {
        // The window stays open here: rlParent shrinks to 0.1 over 100 ms on an accelerating
        // curve, and closing is left to the listener.
        rlParent.animate().scaleX(0.1f).scaleY(0.1f).setDuration(100)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new PopTipsDismissListener(this));
    }

    @OnClick({R.id.tv_no, R.id.tv_yes})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yes:
                // Activity types are checked in this order and the first match wins; any other
                // Activity gets no action, but the popup still closes.
                if (activity instanceof MyDiscloseActivity) {
                    ((MyDiscloseActivity) activity).confirmDelete();
                } else if (activity instanceof AddAddressActivity) {
                    ((AddAddressActivity) activity).deleteSelectedAddress();
                } else if (activity instanceof CommentMsgActivity) {
                    ((CommentMsgActivity) activity).deleteSelectedComment();
                } else if (activity instanceof MyCouponActivity) {
                    ((MyCouponActivity) activity).deleteCoupon();
                } else if (activity instanceof MyBillActivity) {
                    MyBillActivity billActivity = ((MyBillActivity) activity);
                    // Type 0 reloads with confirmReceipt, type 1 calls deleteOrder; any other type
                    // does nothing.
                    if (billActivity.getAdapter().getPendingAction() == 0) {
                        billActivity.confirmReceipt();
                    } else if (billActivity.getAdapter().getPendingAction() == 1) {
                        billActivity.deleteOrder();
                    }
                } else if (activity instanceof CouponActivity) {
                    ((CouponActivity) activity).collectSelectedCoupon();
                }

                dismiss();
                break;
            case R.id.tv_no:
                dismiss();
                break;
        }
    }

    /**
     * The x and y arguments are ignored; rlParent is set to 0.1 scale, and a 150 ms overshoot grow
     * to full size is queued before the window is shown.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        rlParent.setScaleX(0.1f);
        rlParent.setScaleY(0.1f);
        rlParent.animate().scaleX(1f).scaleY(1f).setDuration(150).setInterpolator
                (new OvershootInterpolator()).setListener(new PopTipsAnimListener(this));
        super.showAtLocation(parent, gravity, 0, 0);

    }

    /**
     * Bypasses the animated override above and closes the PopupWindow directly.
     */
    void superDismiss() {
        super.dismiss();
    }
}
