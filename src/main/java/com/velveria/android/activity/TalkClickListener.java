/*
 * Debounced click listener for the talk editor; doClick passes the clicked view to the activity's
 * onClick, which chooses the action by view.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TalkClickListener extends DebouncingOnClickListener {

    final TalkActivity$$ViewBinder binder;

    final TalkActivity activity;

    TalkClickListener(TalkActivity$$ViewBinder binder,
                      TalkActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }

}
