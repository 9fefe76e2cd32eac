/*
 * Header for the pull-to-refresh frame. It inflates the head_refresh layout into itself and
 * attaches a rotate animation to its image. The rotation starts when a refresh begins and is
 * cancelled when a refresh is prepared or completed; reset and position changes are ignored.
 */
package com.velveria.android.view.pullToRefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import com.velveria.android.R;

/**
 * 自定义下拉跟新头部
 */
public class LoadingHeaderView extends LinearLayout implements PtrUIHandler {

    /**
     * One animation object, shared by every refresh callback, so each start and cancel acts on the
     * same rotation.
     */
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
        // Passing this as the root attaches the inflated layout directly inside this LinearLayout.
        View headerView = inflater.inflate(R.layout.head_refresh, this);
        loadingImage = (ImageView) headerView.findViewById(R.id.img);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_loading);
        // The animation is bound to the image here, so the callbacks below only need to start or
        // cancel it.
        loadingImage.setAnimation(rotateAnimation);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Cancelling at prepare time stops any rotation still running before a new refresh starts.
        rotateAnimation.cancel();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // The rotation runs only while the frame is refreshing.
        rotateAnimation.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        rotateAnimation.cancel();
    }

}
