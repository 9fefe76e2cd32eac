/*
 * Click handler for one navigation entry of MainActivity, chosen by the index fixed at
 * construction. When SessionUtil reports no login, every click opens NewLoginActivity whatever the
 * index. When logged in, 0 opens NewDiscloseActivity and 1 opens WebActivity with the short-link
 * URL and type "baoliao". Index 2 opens TalkActivity, 3 opens VideoActivity, and other indexes do
 * nothing.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.view.View;

import com.velveria.android.network.ApiUrls;
import com.velveria.android.util.SessionUtil;

class NavClickListener implements View.OnClickListener {
    final MainActivity activity;
    final int index;

    NavClickListener(MainActivity activity,int index){
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (!SessionUtil.isLoggedIn(activity)) {
            activity.startActivity(new Intent(activity,NewLoginActivity.class));
            return;
        }
        switch (index){
            case 0:
                activity.startActivity(new Intent(activity,NewDiscloseActivity.class));
                break;
            case 1:
                Intent intent = new Intent(activity,WebActivity.class);
                intent.putExtra("url", ApiUrls.getShortLinkUrl());
                intent.putExtra("type", "baoliao");
                activity.startActivity(intent);
                break;
            case 2:
                // The login state is read again here, and a false result shows the login screen
                // instead of the chat page.
                if (SessionUtil.isLoggedIn(activity)) {
                    activity.startActivity(new Intent(activity,TalkActivity.class));
                }else {
                    activity.startActivity(new Intent(activity, NewLoginActivity.class));
                    return;
                }
                break;
            case 3:
                if (SessionUtil.isLoggedIn(activity)) {
                    activity.startActivity(new Intent(activity, VideoActivity.class));
                }else {
                    activity.startActivity(new Intent(activity, NewLoginActivity.class));
                    return;
                }
                break;
        }
    }
}
