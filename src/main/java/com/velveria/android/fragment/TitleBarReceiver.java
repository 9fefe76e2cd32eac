/*
 * Switches the origin list's title bar between gone and visible from the broadcast's tag extra.
 */
package com.velveria.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * The origin search dialog hides the list's title bar while it is open ("hideTitlebar") and shows
 * it again when it closes.
 */
class TitleBarReceiver extends BroadcastReceiver {
    final OriginListFragment fragment;

    TitleBarReceiver(OriginListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the exact tag "hideTitlebar" hides the bar; any other tag, or none at all, makes it
        // visible.
        if ("hideTitlebar".equals(intent.getStringExtra("tag"))) {
            fragment.titleBar.setVisibility(View.GONE);
        } else {
            fragment.titleBar.setVisibility(View.VISIBLE);
        }
    }
}
