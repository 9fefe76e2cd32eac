/*
 * Made by TagActivity$$ViewBinder for one bound view; it keeps the binder and the activity that
 * handles each click passing the debounce.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click hook: quick repeat taps are dropped, other clicks go to TagActivity.onClick.
 */
class TagClickListener extends DebouncingOnClickListener {

    final TagActivity$$ViewBinder binder;

    final TagActivity activity;

    TagClickListener(TagActivity$$ViewBinder binder,
            TagActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The tapped view goes through untouched, so TagActivity's onClick can see which control
        // fired.
        activity.onClick(view);
    }

}
