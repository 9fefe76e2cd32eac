/*
 * Popup asking for a price, with cancel and save. Save reports the result as a broadcast carrying
 * the entered text under "name" and the fixed type "PRICE", choosing the action by whether the
 * field is empty; cancel only dismisses. The window is sized to its content. showAtLocation leaves
 * the alpha alone, while dismiss resets it to 1.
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
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velveria.android.R;
import com.velveria.android.util.ToastUtils;

public class PopPrice extends PopupWindow implements View.OnClickListener {
    private View contentView;

    private Activity activity;
    @Bind(R.id.et_input_price)
    EditText etInputPrice;
    @Bind(R.id.tv_price_cancle)
    TextView tvPriceCancle;
    @Bind(R.id.tv_price_save)
    TextView tvPriceSave;
    /**
     * initView must precede initPopup, because initPopup installs the inflated contentView.
     */
    public PopPrice(Activity activity) {
        this.activity = activity;
        initView();
        initPopup();
    }



    /**
     * Receivers get name and type as string extras; on failure, name is an empty string.
     */
    private void sendPriceBroadcast(String action, String content, String type) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("name", content);
        intent.putExtra("type", type);
        activity.sendBroadcast(intent);
    }

    private void initView() {
        LayoutInflater mLayoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = mLayoutInflater.inflate(R.layout.pop_price, null);
        ButterKnife.bind(this, contentView);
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
        // lp.alpha is the host window's opacity, and the dim flag is cleared only when alpha is
        // exactly 1.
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
        setBackgroundAlpha(1f);
        super.dismiss();
    }


    @Override
    @OnClick({R.id.tv_price_cancle, R.id.tv_price_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_price_cancle:
                dismiss();
                break;
            case R.id.tv_price_save:
                String input = etInputPrice.getText().toString();
                // Only an empty field takes the failure path; any other text, including spaces or
                // non-digits, is sent unchanged as the price.
                if ("".equals(input)) {
                    // On failure the popup is dismissed before the broadcast and toast; on success
                    // it is dismissed after the broadcast.
                    dismiss();
                    sendPriceBroadcast("com.velveria.android.PRICE_TAG_FAILED", "", "PRICE");
                    ToastUtils.showToast(activity,"请输入正确的价格");
                }else{
                    sendPriceBroadcast("com.velveria.android.SELECT_TAG", input, "PRICE");
                    dismiss();
                }

                break;
        }
    }

    /**
     * x and y are ignored, so gravity alone places the popup.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, 0, 0);
    }
}
