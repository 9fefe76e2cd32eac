/*
 * Closes an activity when the payment-success broadcast arrives. The constructor registers the
 * receiver on that activity at once, so creating the object is what starts the listening.
 */
package com.velveria.android.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class PayResultReceiver extends BroadcastReceiver {

    Activity activity;
    IntentFilter filter;

    public PayResultReceiver(Activity activity) {
        this.activity = activity;

        filter = new IntentFilter();
        filter.addAction("com.velveria.android.PAY_SUCCESS");
        this.activity.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Through the filter registered here only this action is delivered, so the check matches
        // every such intent.
        if (intent.getAction().equals("com.velveria.android.PAY_SUCCESS")) {
            activity.finish();
        }
    }
}
