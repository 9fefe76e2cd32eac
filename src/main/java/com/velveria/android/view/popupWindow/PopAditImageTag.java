/*
 * Shows a pop-up row of tag options for an image: brand, origin and price. Brand and origin open
 * SearchBrandAndOriginActivity with a SearchType extra telling it which list to search, then close
 * this window. Price opens a PopPrice window, created on first use and kept for later clicks,
 * shown centred over the anchor layout passed to the constructor; this window stays open in that
 * case. Closing through dismiss restores the activity window's full alpha and clears the dim flag.
 */
package com.velveria.android.view.popupWindow;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velveria.android.R;
import com.velveria.android.activity.SearchBrandAndOriginActivity;

/**
 * 给图片打上品牌、产地、价格标签
 */
public class PopAditImageTag extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private View popupView;
    private Animation enterAnimation;
    private Animation delayedAnimation;
    @Bind(R.id.rl_brank)
    LinearLayout rlBrank;
    @Bind(R.id.rl_origin)
    LinearLayout rlOrigin;
    @Bind(R.id.rl_price)
    LinearLayout rlPrice;

    /**
     * The layout the price window is shown against; it must be attached to a window before a price
     * click.
     */
    private RelativeLayout anchorView;
    /**
     * Created on the first price click and reused, so its state carries over between clicks.
     */
    private PopPrice priceWindow;

    public PopAditImageTag(Activity mContext, RelativeLayout layout) {
        super();
        this.activity = mContext;
        this.anchorView = layout;
        initView();
        initPopup();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        // Binding fills the three rows; bind fails if the layout lacks any of their ids.
        popupView = inflater.inflate(R.layout.activity_add_image_tag, null);
        ButterKnife.bind(this, popupView);
    }

    public void initPopup() {
        this.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(android.R.color.transparent)));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // The height is a fixed 320 pixels, not density-scaled, while the width fills the parent.
        this.setHeight(320);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setContentView(popupView);
        this.setAnimationStyle(R.style.popupAnimation);
    }

    //设置窗口透明度
    public void setWindowAlpha(float alpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Only an alpha of exactly 1 clears the dim flag, which is what dismiss passes.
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
    @OnClick({R.id.rl_brank, R.id.rl_origin, R.id.rl_price})
    public void onClick(View v) {
        // Each case builds its own intent; the price case never uses this variable.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_brank:
                intent = new Intent(activity, SearchBrandAndOriginActivity.class);
                // The SearchType extra is "BRAND" here and "ORIGIN" in the next case; the search
                // activity must read this key to tell the two apart.
                intent.putExtra("SearchType", "BRAND");
                activity.startActivity(intent);
                dismiss();
                break;
            case R.id.rl_origin:
                intent = new Intent(activity, SearchBrandAndOriginActivity.class);
                intent.putExtra("SearchType", "ORIGIN");
                activity.startActivity(intent);
                dismiss();
                break;
            case R.id.rl_price:
                // Lazy creation means the first price click pays the inflation cost and later
                // clicks reuse the same window.
                if (priceWindow == null) {
                    priceWindow = new PopPrice(activity);
                }
                priceWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                // The second call replaces the mode set by the first, so ADJUST_RESIZE is the mode
                // in effect when shown.
                priceWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                priceWindow.setBackgroundAlpha(0.3f);
                // The y offset is the foot_h dimension converted to pixels and truncated to an
                // int; this pop-up is not dismissed here, so both windows can be open at once.
                priceWindow.showAtLocation(anchorView, Gravity.CENTER, 0, (int) (activity.getResources().getDimension(R.dimen.foot_h)));
                // Re-applies the window's current settings after it has been shown.
                priceWindow.update();
                break;
            default:
                break;
        }
    }

    /**
     * Shows at the given anchor and offsets, then loads both animations once and resets them on
     * each show.
     */
    @Override
    public void showAsDropDown(View anchor, int offx, int offy) {
        super.showAsDropDown(anchor, offx, offy);
        if (enterAnimation == null) {
            enterAnimation = AnimationUtils.loadAnimation(activity, R.anim.zoom_in);
            delayedAnimation = AnimationUtils.loadAnimation(activity, R.anim.zoom_in);
        }

        enterAnimation.reset();
        delayedAnimation.reset();
        // The second animation starts 20 ms after the first once started.
        delayedAnimation.setStartOffset(20);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Ignores the x and y it is given and always shows at offset 0,0 relative to the gravity.
        super.showAtLocation(parent, gravity, 0, 0);
    }

}
