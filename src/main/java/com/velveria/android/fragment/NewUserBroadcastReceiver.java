/*
 * Routes user-related broadcasts to the user fragment. Account and info changes refresh it, and
 * integral changes reload the user. Logout clears the shown info and badges, avatar updates are
 * re-broadcast with the stored avatar, and cache clearing resets the size label.
 */
package com.velveria.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velveria.android.entity.User;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.ToastUtils;

class NewUserBroadcastReceiver extends BroadcastReceiver {
  final NewUserFragment fragment;

  NewUserBroadcastReceiver(NewUserFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if ("com.ljmob.corner.ACTION_CH_USER".equals(action)) {
      fragment.refresh();
    } else if ("com.velveria.android.EXIT_LOGIN".equals(action)) {
      // The exitLogin tag lets UPDATE_USER_INFO listeners tell a logout apart from the update and
      // create tags sent elsewhere.
      Intent update = new Intent("com.velveria.android.UPDATE_USER_INFO");
      update.putExtra("tag", "exitLogin");
      fragment.mainActivity.sendBroadcast(update);

      fragment.showUserInfo((User)null);
      fragment.updateBadges((User)null);
    } else if ("com.velveria.android.AVATAR_UPDATE_SUCCESS".equals(action)) {
      // Reads the avatar saved in the application's preferences, or an empty string when none is
      // stored, and forwards it under the update tag.
      String avatar = ((MyApplication)fragment.mainActivity.getApplication()).preferences.getString("avatar", "");
      Intent update = new Intent("com.velveria.android.UPDATE_USER_INFO");
      update.putExtra("tag", "update");
      update.putExtra("avatar", avatar);
      fragment.mainActivity.sendBroadcast(update);
    } else if ("com.velveria.android.USER_INFO_CHANGE".equals(action)) {
      fragment.refresh();
    } else if ("com.velveria.android.USER_INTEGRAL_CHANGE".equals(action)) {
      fragment.loadUser();
    } else if ("com.velveria.android.CLEAN_CACHE".endsWith(action)) {
      ToastUtils.showToast(fragment.mainActivity, "缓存已清除");
      // Shows 0MB directly instead of measuring the cache again.
      fragment.tvTotalSize.setText("0MB");
    }
  }
}
