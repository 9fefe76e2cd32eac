/*
 * Forwards each click to PopChoseDraft.onClick with the clicked view; the ButterKnife debouncing
 * base drops rapid repeat clicks before doClick runs.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PopChoseDraftClickListener extends DebouncingOnClickListener {
    final PopChoseDraft$$ViewBinder binder;

    final PopChoseDraft draft;

    PopChoseDraftClickListener(PopChoseDraft$$ViewBinder viewBinder, PopChoseDraft target) {
        binder = viewBinder;
        draft = target;
    }

    @Override
    public void doClick(View view) {
        draft.onClick(view);
    }
}
