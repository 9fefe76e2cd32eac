// Stand-in for the Xiaomi push SDK: names the device after the user. There is no push service
// here; nothing is registered or sent. No network.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void setAlias(Context context, String alias, String category) {
    }
}
