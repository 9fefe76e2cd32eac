/*
 * Sorts incoming user broadcasts by action: logout and a new avatar are passed on as "getUserInfo"
 * broadcasts carrying a tag, and every other action makes the fragment fetch the user again.
 */
package com.velveria.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velveria.android.util.MyApplication;

/**
 * User broadcasts (login, logout, new avatar, changed info or points) for the older user tab.
 * UserFragment refetches the user and passes logout and the new avatar on to its header list
 * ("getUserInfo").
 */
class UserInfoReceiver extends BroadcastReceiver {
    final UserFragment userFragment;

    UserInfoReceiver(UserFragment fragment) {
        this.userFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean exit = "com.velveria.android.EXIT_LOGIN".equals(action);
        if (exit) {
            // Only the logout from the settings page (tag "exitLogin"): the header list sends
            // EXIT_LOGIN itself once it has logged out, which must not come round again.
            if ("exitLogin".equals(intent.getStringExtra("tag"))) {
                Intent header = new Intent("getUserInfo");
                header.putExtra("tag", "exitLogin");
                context.sendBroadcast(header);
            }
        } else if ("com.velveria.android.AVATAR_UPDATE_SUCCESS".equals(action)) {
            Intent header = new Intent("getUserInfo");
            header.putExtra("tag", "update");
            // The avatar comes from the shared preferences, not from the incoming intent, so it
            // must be stored there before AVATAR_UPDATE_SUCCESS is sent; a missing key sends "".
            header.putExtra("avatar", ((MyApplication) context.getApplicationContext()).preferences.getString("avatar", ""));
            context.sendBroadcast(header);
        } else {
            // Any action other than the two above ends up here, whatever its extras.
            userFragment.refreshUser();
        }
    }
}
