/*
 * Debounced click listener that hands the clicked view to PopChoseDraft.onClick; quick repeated
 * taps are filtered before doClick is called.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PopChoseDraftSecondClickListener extends DebouncingOnClickListener {
    final PopChoseDraft$$ViewBinder binder;

    final PopChoseDraft draft;

    PopChoseDraftSecondClickListener(PopChoseDraft$$ViewBinder viewBinder, PopChoseDraft target) {
        binder = viewBinder;
        draft = target;
    }

    @Override
    public void doClick(View view) {
        draft.onClick(view);
    }
}
