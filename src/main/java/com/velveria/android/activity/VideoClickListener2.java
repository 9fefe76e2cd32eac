/*
 * Second video screen click listener; clicks surviving the debounce reach the activity's onClick
 * with the view that was tapped.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VideoClickListener2 extends DebouncingOnClickListener {

    final VideoActivity$$ViewBinder binder;

    final VideoActivity activity;

    VideoClickListener2(VideoActivity$$ViewBinder binder,
                        VideoActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }

}
