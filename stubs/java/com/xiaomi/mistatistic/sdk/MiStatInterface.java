// Stand-in for the Xiaomi statistics SDK: page records. Nothing is recorded or sent. No network.
package com.xiaomi.mistatistic.sdk;

import android.app.Activity;
import android.content.Context;

public class MiStatInterface {

    public static void initialize(Context context, String appId, String appKey, String channel) {
    }

    public static void recordPageStart(Activity activity, String page) {
    }

    public static void recordPageEnd() {
    }
}
