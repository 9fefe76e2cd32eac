/*
 * Reloads the origin list on any message it receives, since msg is never read.
 */
package com.velveria.android.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * The delayed pull-to-refresh of the origin list: asks for the origins again.
 */
class OriginHandler extends Handler {
    final OriginListFragment fragment;

    /**
     * Handler's no-argument constructor binds to the creating thread's Looper, so this must be
     * built on a thread that has one.
     */
    OriginHandler(OriginListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.requester.fetchOriginList();
    }
}
