// Stand-in for the Xiaomi market update SDK: checks the market for a newer version. There is no
// market here, so a check always answers "no update" (status 1). No network.
package com.xiaomi.market.sdk;

import android.content.Context;

public class XiaomiUpdateAgent {
    private static XiaomiUpdateListener listener;

    public static void setUpdateListener(XiaomiUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        if (listener != null) {
            // Called at once, within update(); the SDK answers later.
            listener.onUpdateReturned(1, null);
        }
    }
}
