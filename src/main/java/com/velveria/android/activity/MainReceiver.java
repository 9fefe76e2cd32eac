/*
 * Routes four app-wide broadcast actions to MainActivity. Back-to-home switches to tab 0 and the
 * register action switches to tab 4. Logout zeroes and hides the cart badge. A cart-count update
 * writes the new count into the badge.
 */
package com.velveria.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class MainReceiver extends BroadcastReceiver {
  final MainActivity activity;

  MainReceiver(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();

    if (action.equals("com.velveria.android.BACK_TO_HOME")) {
      activity.clickTabAndTransaction(0);
    } else if (action.equals("com.velveria.android.EXIT_LOGIN")) {
      activity.amountText.setText(String.valueOf(0));
      activity.amountText.setVisibility(View.GONE);
    } else if (action.equals("com.velveria.android.UPDATE_CART_COUNT")) {
      // A missing extra defaults to 0. For example, cartCount 3 shows a visible "3", while an
      // absent count writes "0" and hides the badge.
      int cartCount = intent.getIntExtra("cartCount", 0);
      activity.amountText.setText(String.valueOf(cartCount));
      if (cartCount == 0) {
        activity.amountText.setVisibility(View.GONE);
      } else {
        activity.amountText.setVisibility(View.VISIBLE);
      }
    } else if (action.equals("com.velveria.android.OPEN_REGIST_FRAGMENT")) {
      activity.clickTabAndTransaction(4);
    }

  }
}
