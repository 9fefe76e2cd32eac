/*
 * Full-width popup for reviewing crawled item data: fillCrawlerData shows the image, title and
 * price, and the user can edit the two text fields. The sure button requires a non-empty price and
 * then broadcasts it with the found action, the crop button closes and broadcasts the price with
 * the crop action, and the close button only closes. Each broadcast carries the price text alone,
 * under the extra key price. dismiss resets the window alpha to 1 before closing.
 */
package com.velveria.android.view.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.entity.WebCrawler;
import com.velveria.android.network.ApiClient;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.ToastUtils;

public class PopWebCrawler extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private Activity activity;
    private View parentView;
    //动画效果
    private Animation showAnimation;
    private Animation delayedAnimation;
    private InputMethodManager inputMethodManager;
    private ApiClient listenerHelper;
    @Bind(R.id.ll_crawler)
    LinearLayout llCrawler;
    @Bind(R.id.rl_sure)
    RelativeLayout rlSure;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.iv_crawler)
    SimpleDraweeView ivCrawler;

    @Bind(R.id.rl_content)
    RelativeLayout rlContent;

    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_price)
    EditText etPrice;
    @Bind(R.id.tv_crop)
    TextView tvcrop;

    public PopWebCrawler(Activity activity, View parentView) {
        this.parentView = parentView;
        this.activity = activity;
        initView();
        setupWindow();
    }

    /**
     * Builds an implicit Intent with just the given action and the current price text, then sends
     * it to receivers registered for that action.
     */
    private void sendPriceBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("price", etPrice.getText().toString());
        activity.sendBroadcast(intent);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.activity_pop_wen_rawler, null);
        ButterKnife.bind(this, contentView);
        listenerHelper = new ApiClient(activity, null, 1);
    }

    /**
     * Called from the constructor after initView, so contentView is already inflated and bound;
     * MATCH_PARENT width spans the screen, unlike the other popups here.
     */
    public void setupWindow() {
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(android.R.color.transparent)));
        setOutsideTouchable(true);
        setFocusable(true);

        //设置弹出窗体的高和宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setContentView(contentView);
        setAnimationStyle(R.style.popupAnimation);
        //输入框挤起布局
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // INPUT_METHOD_NEEDED keeps the popup working with the keyboard, so the title and price
        // fields can be typed into while it is shown.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * As in PopIdCardPhoto, FLAG_DIM_BEHIND is added for any alpha, including the 1 used by
     * dismiss, and never cleared here.
     */
    public void setWindowAlpha(float alpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams attrib = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        attrib.alpha = alpha;
        activity.getWindow().setAttributes(attrib);
    }

    /**
     * A null file means the image comes from the crawled URL through ImageUrlUtils and Fresco;
     * otherwise the local file is decoded at full size on the calling thread. webCrawler itself
     * must not be null.
     */
    public void fillCrawlerData(WebCrawler webCrawler) {
        if (webCrawler.getFile() == null) {
            ivCrawler.setImageURI(ImageUrlUtils.getImageUri(webCrawler.getImg()));
        } else {
            ivCrawler.setImageBitmap(BitmapFactory.decodeFile(webCrawler.getFile().getAbsolutePath()));
        }
        etTitle.setText(webCrawler.getTitle());
        etPrice.setText(webCrawler.getPrice());
    }

    @Override
    public void dismiss() {
        setWindowAlpha(1f);
        super.dismiss();
    }

    @OnClick({R.id.iv_close, R.id.rl_sure, R.id.tv_crop})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            // The popup closes first; the price is still read from etPrice afterwards, since the
            // views are kept.
            case R.id.tv_crop:
                dismiss();
                sendPriceBroadcast("com.velveria.android.CROP_WEBVIEW");
                break;
            case R.id.rl_sure:
                // An empty price shows the toast and returns with the popup still open; any
                // non-empty text, even a single space, is broadcast.
                if (etPrice.getText() != null && etPrice.getText().length() == 0) {
                    ToastUtils.showToast(activity, "价格不能为空!");
                    return;
                } else {
                    sendPriceBroadcast("com.velveria.android.INTERNTET_FOUND");
                    dismiss();
                    return;
                }
        }
    }

    /**
     * x and y are ignored in favor of zero offset; the two zoom_in animations are loaded once and
     * reset on every showing, the second with a 60 ms start offset.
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
