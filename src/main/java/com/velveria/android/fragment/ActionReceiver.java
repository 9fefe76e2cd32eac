/*
 * Forwards two app broadcasts to the discount fragment it was built with; any other action is
 * ignored.
 */
package com.velveria.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velveria.android.network.RequestKeys;

/**
 * App broadcasts for the discount tab: a category picked elsewhere (its id in the "category" extra)
 * shows that category; a login reloads the list, whose prices and likes depend on the user.
 */
class ActionReceiver extends BroadcastReceiver {
    final DiscountFragment fragment;

    ActionReceiver(DiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant comes first, so an intent with no action is simply ignored instead of
        // throwing.
        if ("com.velveria.android.SELECT_CATEGORY".equals(intent.getAction())) {
            // A missing extra gives 0, which setCategory receives as is.
            fragment.setCategory(intent.getIntExtra(RequestKeys.categoryKey, 0));
        } else if ("com.velveria.android.USER_LOGIN".equals(intent.getAction())) {
            fragment.loadData();
        }
    }
}
