/*
 * Receives the address-selection broadcast. For tag "selectAddress" with a non-null address extra,
 * it stores the address in VelveriaBuyActivity and fills the location, receiver name and phone
 * fields from it.
 */
package com.velveria.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velveria.android.entity.Address;

public class VelveriaBuyAddressReceiver extends BroadcastReceiver {
  final VelveriaBuyActivity activity;

  public VelveriaBuyAddressReceiver(VelveriaBuyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String tag = intent.getStringExtra("tag");
    // Assertions are normally off on Android, so a missing tag is not stopped here. The comparison
    // below is called on the literal, so a null tag simply matches nothing.
    assert (tag != null);

    if ("selectAddress".equals(tag)) {
      Address address = (Address)intent.getSerializableExtra("address");
      // A broadcast without an address, as AddAddressHandler sends when nothing is selected, keeps
      // the current selection.
      if (null != address) {
        activity.selectedAddress = address;
        activity.locationText.setText(activity.selectedAddress.getAddress());
        activity.receiverText.setText(activity.selectedAddress.getName());
        activity.phoneText.setText(activity.selectedAddress.getMobile());
      }
    }
  }
}
