package com.velveria.android.view.pullToRefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.a.a.a.a.a_2;
import c.a.a.a.a.g_2;

import com.velveria.android.R;

/**
 * 自定义下拉返回头部
 */
public class TextHeaderView extends LinearLayout implements g_2 {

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
    public void a(a_2 frame) {

    }

    @Override
    public void a(a_2 frame, boolean isUnderTouch, byte status, c.a.a.a.a.a.a_2 ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.k();

        if (isUnderTouch && (currentPos >= mOffsetToRefresh)) {
            tvDesc.setText("释放，返回详情");
        } else if (isUnderTouch) {
            tvDesc.setText("下拉，返回详情");
        }
    }

    @Override
    public void b(a_2 frame) {

    }

    @Override
    public void c(a_2 frame) {

    }

    @Override
    public void d(a_2 frame) {

    }

    public TextView getTvDesc() {
        return tvDesc;
    }
}
