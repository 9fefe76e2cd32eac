/*
 * Receives broadcasts and, when the action matches RequestKeys.requestPermissionKey, opens the
 * image picker through PopComment's static context.
 */
package com.velveria.android.view.popupWindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velveria.android.network.RequestKeys;

public class PopComment$RequestPermissionReciver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {

        // Other actions, including a null one, are ignored.
        if (RequestKeys.requestPermissionKey.equals(intent.getAction())) {
            PopComment.openGallery();
        }

    }
}
