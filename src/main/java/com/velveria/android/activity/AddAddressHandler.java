/*
 * Handles messages for the address screen: on code 0 it broadcasts a "changeAddress" intent tagged
 * "selectAddress", adding the selected address only when one is set, and then closes the activity.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class AddAddressHandler extends Handler {
  final AddAddressActivity activity;

  AddAddressHandler(AddAddressActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    if (msg.what == 0) {
      Intent intent1 = new Intent("changeAddress");
      intent1.putExtra("tag", "selectAddress");
      // With no selection the broadcast still goes out without an "address" extra, and
      // VelveriaBuyAddressReceiver ignores a null address.
      if (activity.selectedAddress != null) intent1.putExtra("address", activity.selectedAddress);
      activity.sendBroadcast(intent1);
      activity.finish();
    }
  }
}
