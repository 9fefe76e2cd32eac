/*
 * Forwards each click to PopAddImage.onClick with the clicked view; the ButterKnife debouncing
 * base drops rapid repeat clicks before doClick runs.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PopAddImageClickListener extends DebouncingOnClickListener {
    final PopAddImage$$ViewBinder binder;

    final PopAddImage image;

    PopAddImageClickListener(PopAddImage$$ViewBinder viewBinder, PopAddImage target) {
        binder = viewBinder;
        image = target;
    }

    @Override
    public void doClick(View view) {
        image.onClick(view);
    }
}
