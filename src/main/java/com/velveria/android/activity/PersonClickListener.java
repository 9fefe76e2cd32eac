/*
 * Created per bound view by PersonActivity$$ViewBinder, keeping the binder and the activity as
 * final fields for its whole life.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click hook: quick repeat taps are dropped, other clicks go to PersonActivity.onClick.
 */
class PersonClickListener extends DebouncingOnClickListener {

    final PersonActivity$$ViewBinder binder;

    final PersonActivity activity;

    PersonClickListener(PersonActivity$$ViewBinder binder,
            PersonActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The clicked view goes through unchanged, so the activity can tell which control fired.
        activity.onClick(view);
    }

}
