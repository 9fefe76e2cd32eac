/*
 * Opens comment input on a community detail screen when a broadcast with the
 * RequestKeys.openCommentInoutAction action arrives, using whichever adapter the
 * CommunityDetailFragment currently holds.
 */
package com.velveria.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velveria.android.network.RequestKeys;

public class CommunityDetailRefreshReceiver extends BroadcastReceiver {
    final CommunityDetailFragment fragment;

    public CommunityDetailRefreshReceiver(CommunityDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The null check comes first because an Intent may carry no action.
        if (action != null && RequestKeys.openCommentInoutAction.equals(action)) {
            // disclosAdapter wins when both adapters are set. groupAdapter is used only when
            // disclosAdapter is null, and nothing happens when both are null.
            if (fragment.disclosAdapter != null) {
                fragment.disclosAdapter.onWriteComment();
            } else if (fragment.groupAdapter != null) {
                fragment.groupAdapter.openCommentDialog();
            }
        } else if (action != null && "com.velveria.android.ADD_COMMENT_IMG".equals(action)) {
        }
    }
}
