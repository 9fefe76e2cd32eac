/*
 * Second browser click listener; every click let through by the debounce reaches the activity's
 * onClick with its view.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WebClickListener2 extends DebouncingOnClickListener {

    final WebActivity$$ViewBinder binder;

    final WebActivity activity;

    WebClickListener2(WebActivity$$ViewBinder binder,
                      WebActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }

}
