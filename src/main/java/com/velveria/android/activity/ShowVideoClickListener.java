/*
 * Built by ShowVideoActivity$$ViewBinder for one view; it holds that binder and the activity whose
 * onClick receives the clicks that pass the debounce.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click hook: quick repeat taps are dropped, other clicks go to ShowVideoActivity.onClick.
 */
class ShowVideoClickListener extends DebouncingOnClickListener {

    final ShowVideoActivity$$ViewBinder binder;

    final ShowVideoActivity activity;

    ShowVideoClickListener(ShowVideoActivity$$ViewBinder binder,
            ShowVideoActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Passes on the same view that was tapped, so the activity can branch on which control it
        // was.
        activity.onClick(view);
    }

}
