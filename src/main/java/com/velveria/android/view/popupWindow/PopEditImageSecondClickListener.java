/*
 * Debounced click listener that passes the clicked view to PopEditImage.onClick; repeat taps
 * arriving too quickly are filtered before doClick.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PopEditImageSecondClickListener extends DebouncingOnClickListener {
    final PopEditImage$$ViewBinder binder;

    final PopEditImage image;

    PopEditImageSecondClickListener(PopEditImage$$ViewBinder viewBinder, PopEditImage target) {
        binder = viewBinder;
        image = target;
    }

    @Override
    public void doClick(View view) {
        image.onClick(view);
    }
}
