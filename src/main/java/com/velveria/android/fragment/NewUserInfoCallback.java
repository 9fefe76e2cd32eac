/*
 * Handles a successful user fetch. It parses the reply into the fragment's user, sets the push
 * alias to the user id, saves and shows the user, and broadcasts a create-tagged UPDATE_USER_INFO.
 * A visible fragment also publishes the cart count. A user without a mobile number triggers a
 * visibility broadcast.
 */
package com.velveria.android.fragment;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.velveria.android.util.BroadcastSender;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.MyApplication;
import com.velveria.android.view.CartTitleBar;

class NewUserInfoCallback implements rx.functions.Action1<Object> {
  final NewUserFragment fragment;

  NewUserInfoCallback(NewUserFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object result) {
    // Round-trips the raw Rx result through Gson so that JsonParser can read it as JSON text.
    fragment.user = JsonParser.parseUser(new Gson().toJson(result));
    com.xiaomi.mipush.sdk.MiPushClient.setAlias(fragment.mainActivity, String.valueOf(fragment.user.getId()), null);
    SharedPreferences preferences = ((MyApplication)fragment.mainActivity.getApplication()).preferences;
    fragment.saveUserToPrefs(fragment.user, preferences);
    fragment.showUserInfo(fragment.user);
    fragment.updateBadges(fragment.user);

    Intent intent = new Intent("com.velveria.android.UPDATE_USER_INFO");
    // Here the avatar is null when the preferences hold none, unlike the receiver's empty-string
    // default.
    intent.putExtra("avatar", preferences.getString("avatar", null));
    intent.putExtra("user", fragment.user);
    intent.putExtra("tag", "create");

    fragment.mainActivity.sendBroadcast(intent);

    // Only a visible fragment updates the static cart count and announces it by broadcast.
    if (!fragment.hidden) {
      CartTitleBar.cartCount = fragment.user.cartcount;
      BroadcastSender.sendActionWithCount(fragment.mainActivity, "com.velveria.android.UPDATE_CART_COUNT", fragment.user.cartcount);
    }

    // no mobile number bound to the user
    if (fragment.user.getMobile() == null || "".equals(fragment.user.getMobile())) {
      Intent it = new Intent("com.velveria.android.UPDATE_USER_INFO");
      it.putExtra("visibility", true);
      it.putExtra("tag", "visibility");
      fragment.mainActivity.sendBroadcast(it);
      if (!preferences.getBoolean("FIRST", true)) {
        preferences.edit().putBoolean("FIRST", false).apply();
      }
    }
  }
}
