/*
 * Second debounced listener for the image editor; each click it accepts goes to the activity's
 * onClick with the tapped view, which decides the action.
 */
package com.velveria.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditImgClickListener2 extends DebouncingOnClickListener {

    final EditImgActivity$$ViewBinder binder;

    final EditImgActivity activity;

    EditImgClickListener2(EditImgActivity$$ViewBinder binder,
                          EditImgActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }

}
