/*
 * Header for a pull-to-go-back frame. It inflates the pull_to_back layout into itself and keeps
 * its description TextView. While the user is dragging, each position change sets that text to a
 * release prompt or a pull prompt. It compares the pull distance with the frame's refresh offset,
 * and the other refresh callbacks do nothing.
 */
package com.velveria.android.view.pullToRefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import com.velveria.android.R;

/**
 * 自定义下拉返回头部
 */
public class TextHeaderView extends LinearLayout implements PtrUIHandler {

    /**
     * The only widget this header changes; it is also returned by getTvDesc.
     */
    private TextView tvDesc;

    public TextHeaderView(Context context) {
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
        View headerView = inflater.inflate(R.layout.pull_to_back, this);
        tvDesc = (TextView) headerView.findViewById(R.id.tv_desc);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Compares the frame's refresh threshold with the current pull position.
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();

        // For example, with an offset of 120, a position of 150 shows the release prompt and a
        // position of 80 shows the pull prompt. When the finger is lifted, neither branch runs and
        // the last text stays.
        if (isUnderTouch && (currentPos >= mOffsetToRefresh)) {
            tvDesc.setText("释放，返回详情");
        } else if (isUnderTouch) {
            tvDesc.setText("下拉，返回详情");
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    /**
     * Lets the owning code set the description text outside the drag callbacks.
     */
    public TextView getTvDesc() {
        return tvDesc;
    }
}
