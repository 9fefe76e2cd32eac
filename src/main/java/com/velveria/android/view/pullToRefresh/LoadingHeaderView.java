package com.velveria.android.view.pullToRefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import c.a.a.a.a.a_2;
import c.a.a.a.a.g_2;

import com.velveria.android.R;

/**
 * 自定义下拉跟新头部
 */
public class LoadingHeaderView extends LinearLayout implements g_2 {

    private android.view.animation.Animation rotateAnimation;
    private ImageView loadingImage;

    public LoadingHeaderView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化view
     *
     * @param context
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = inflater.inflate(R.layout.head_refresh, this);
        loadingImage = (ImageView) headerView.findViewById(R.id.img);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_loading);
        loadingImage.setAnimation(rotateAnimation);
    }

    @Override
    public void a(a_2 frame) {

    }

    @Override
    public void a(a_2 frame, boolean isUnderTouch, byte status, c.a.a.a.a.a.a_2 ptrIndicator) {

    }

    @Override
    public void b(a_2 frame) {
        rotateAnimation.cancel();
    }

    @Override
    public void c(a_2 frame) {
        rotateAnimation.start();
    }

    @Override
    public void d(a_2 frame) {
        rotateAnimation.cancel();
    }

}
