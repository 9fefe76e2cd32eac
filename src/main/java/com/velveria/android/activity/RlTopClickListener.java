/*
 * Made by PushGroupOrderActivity$$ViewBinder for one view; it holds that binder and the activity
 * whose onClick receives clicks that pass the debounce.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click hook: quick repeat taps are dropped, other clicks go to PushGroupOrderActivity.onClick.
 */
class RlTopClickListener extends DebouncingOnClickListener {

    final PushGroupOrderActivity$$ViewBinder binder;

    final PushGroupOrderActivity activity;

    RlTopClickListener(PushGroupOrderActivity$$ViewBinder binder,
            PushGroupOrderActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is forwarded as it is, so the activity's one handler can tell which
        // control was used.
        activity.onClick(view);
    }

}
