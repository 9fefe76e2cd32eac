/*
 * Asks the user to confirm clearing the app cache, showing the current cache size in the prompt.
 * initView inflates and binds the layout, then puts the size returned by CacheManager.getCacheSize
 * in front of the description text from the layout. Confirming clears the cache through
 * CacheManager, broadcasts CLEAN_CACHE so other screens can react, then closes; cancelling only
 * closes. dismiss restores the activity window's alpha and clears the dim flag.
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
import com.velveria.android.cache.CacheManager;
import com.velveria.android.util.MyApplication;

/**
 * 清除缓存
 */

public class PopCleanCache extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    private View popupView;
    @Bind(R.id.tv_cache_desc)
    TextView tvCacheDesc;
    @Bind(R.id.tv_cache_cancle)
    TextView tvCacheCancle;
    @Bind(R.id.tv_cache_save)
    TextView tvCacheSace;

    public PopCleanCache(Activity mContext) {
        super();
        this.activity = mContext;
        initView();
        initPopup();
    }

    /**
     * Sends an intent with only an action set, so any receiver registered for that action string
     * gets it.
     */
    private void sendAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        activity.sendBroadcast(intent);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.pop_clean_cache, null);
        ButterKnife.bind(this, popupView);
        // The layout's own text is read first so the size can be put in front of it.
        String oldString = tvCacheDesc.getText().toString();
        try {
            // If getCacheSize throws, the stack trace is printed and the description keeps the
            // layout's original text.
            tvCacheDesc.setText(CacheManager.getCacheSize(MyApplication.appContext) + "缓存," + oldString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depends on initView having created popupView, which setContentView installs here.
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
        // Passing exactly 1 also clears the dim flag; other values leave it set.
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
    @OnClick({R.id.tv_cache_cancle, R.id.tv_cache_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cache_cancle:
                dismiss();
                break;
            case R.id.tv_cache_save:
                // The cache is cleared before the broadcast, so receivers that recompute the size
                // see the cleared state.
                CacheManager.clearCache(MyApplication.getAppContext());
                sendAction("com.velveria.android.CLEAN_CACHE");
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
