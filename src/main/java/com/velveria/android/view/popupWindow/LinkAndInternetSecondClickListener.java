/*
 * Debounced click listener that hands the clicked view to PopLinkAndInternet.onClick;
 * ButterKnife's base class filters quick repeated taps before doClick is reached.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LinkAndInternetSecondClickListener extends DebouncingOnClickListener {
    final PopLinkAndInternet$$ViewBinder binder;

    final PopLinkAndInternet internet;

    LinkAndInternetSecondClickListener(PopLinkAndInternet$$ViewBinder viewBinder, PopLinkAndInternet target) {
        binder = viewBinder;
        internet = target;
    }

    @Override
    public void doClick(View view) {
        internet.onClick(view);
    }
}
