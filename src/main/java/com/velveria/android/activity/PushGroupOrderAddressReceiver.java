/*
 * Holds PushGroupOrderActivity and, on a matching broadcast, writes the address into its address
 * field and redraws it with showAddress.
 */
package com.velveria.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velveria.android.entity.Address;

/**
 * The address chosen on the address page ("changeAddress", tag "selectAddress") becomes the group
 * order's recipient. A broadcast without an address changes nothing.
 */
class PushGroupOrderAddressReceiver extends BroadcastReceiver {
    final PushGroupOrderActivity activity;

    PushGroupOrderAddressReceiver(PushGroupOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Address address = (Address) intent.getSerializableExtra("address");
        // A broadcast with any other tag is ignored, even when it carries an address.
        if ("selectAddress".equals(intent.getStringExtra("tag")) && address != null) {
            // The field is updated first, so the activity's address and the one shown stay the
            // same.
            activity.address = address;
            activity.showAddress(address);
        }
    }
}
