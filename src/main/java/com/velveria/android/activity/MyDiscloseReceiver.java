/*
 * On any broadcast it reads the category from the flagKey extra (default 0), resets
 * MyDiscloseActivity to page 1 and refetches its posts. The loading dialog is made cancelable
 * before the fetch starts.
 */
package com.velveria.android.activity;

import com.velveria.android.network.RequestKeys;

public class MyDiscloseReceiver extends android.content.BroadcastReceiver {

    final MyDiscloseActivity activity;

    public MyDiscloseReceiver(MyDiscloseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
        activity.category = intent.getIntExtra(RequestKeys.flagKey, 0);
        activity.page = 1;
        activity.requester.getLoadingDialog().setCancelable(true);
        activity.requester.fetchMyPosts(activity.category, activity.page);

    }
}
