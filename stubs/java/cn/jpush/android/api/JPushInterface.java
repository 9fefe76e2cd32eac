// Stand-in for the JPush SDK: push statistics per screen. No-ops; no network.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
