/*
 * Sets CommunityItemFragment.hasMore to true when the FABU_TALK broadcast arrives. Other actions
 * leave the fragment untouched.
 */
package com.velveria.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CommunityItemTalkReceiver extends BroadcastReceiver {
    final CommunityItemFragment fragment;

    CommunityItemTalkReceiver(CommunityItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant is compared first, so an Intent without an action is ignored rather than
        // failing.
        if ("com.velveria.android.FABU_TALK".equals(intent.getAction())) {
            fragment.hasMore = true;
        }
    }
}
