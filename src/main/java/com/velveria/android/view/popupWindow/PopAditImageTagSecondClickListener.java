/*
 * Debounced click listener that passes the clicked view to PopAditImageTag.onClick; rapid repeated
 * taps are filtered before doClick is reached.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PopAditImageTagSecondClickListener extends DebouncingOnClickListener {
    final PopAditImageTag$$ViewBinder binder;

    final PopAditImageTag tag;

    PopAditImageTagSecondClickListener(PopAditImageTag$$ViewBinder viewBinder, PopAditImageTag target) {
        binder = viewBinder;
        tag = target;
    }

    @Override
    public void doClick(View view) {
        tag.onClick(view);
    }
}
