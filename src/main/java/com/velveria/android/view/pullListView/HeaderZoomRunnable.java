/*
 * Animates a stretched list header back to its resting height. start records the ratio of the
 * header container's bottom to headerHeight and posts this runnable to the list view. Each run
 * shrinks the container's layout height toward headerHeight and posts itself again, until the
 * ratio reaches 1 or cancel sets finished.
 */
package com.velveria.android.view.pullListView;

import android.os.SystemClock;
import android.view.ViewGroup;

/**
 * "头部缩放动画封装类"
 */
class HeaderZoomRunnable implements Runnable {
    long startTime;
    long duration;
    float heightRatio;//头部的高度缩放比
    boolean finished;
    final PullToZoomUserListView listView;

    HeaderZoomRunnable(PullToZoomUserListView listView) {
        this.listView = listView;
        finished = true;
    }

    public void cancel() {//停止动画
        finished = true;
    }

    public void start(long duration) {//开始动画
        startTime = SystemClock.currentThreadTimeMillis();
        this.duration = duration;
        heightRatio = (float)listView.headerContainer.getBottom() / listView.headerHeight;
        finished = false ;
        listView.post(this);
    }

    @Override
    public void run() {
        // Nothing runs when the animation was cancelled or has ended, or when the header was never
        // stretched past its height, because a ratio of 1 or less has nothing to shrink.
        if (finished || !(heightRatio > 1.0)) return;

        float p = ((float) SystemClock.currentThreadTimeMillis() - startTime) / duration;

        // Moves from the starting ratio toward 1 as the interpolated progress rises; for example,
        // headerHeight 400 and bottom 600 give ratio 1.5, and an interpolation of 0.5 gives 1.25,
        // so the height becomes 500.
        float heightRatioNow = heightRatio - (heightRatio - 1.0f) *
                PullToZoomUserListView.sInterpolator.getInterpolation(p);

        ViewGroup.LayoutParams params = listView.headerContainer.getLayoutParams();
        if (heightRatioNow > 1.0) {
            params.height = listView.headerHeight;
            params.height = (int) (heightRatioNow * listView.headerHeight);
            listView.headerContainer.setLayoutParams(params);
            listView.post(this);
        } else {
            finished = true;
        }
    }
}
