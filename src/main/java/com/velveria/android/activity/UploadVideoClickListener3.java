/*
 * Third video upload listener, same behaviour: accepted clicks go unchanged to the activity's
 * onClick, and repeats during the debounce window are dropped.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UploadVideoClickListener3 extends DebouncingOnClickListener {

    final UploadVideoActivity$$ViewBinder binder;

    final UploadVideoActivity activity;

    UploadVideoClickListener3(UploadVideoActivity$$ViewBinder binder,
                              UploadVideoActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }

}
