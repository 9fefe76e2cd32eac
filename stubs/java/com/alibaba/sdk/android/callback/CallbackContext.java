// Stand-in for the Alibaba trade SDK: receives the results of the SDK's own screens, which do
// not exist here.
package com.alibaba.sdk.android.callback;

import android.content.Intent;

public class CallbackContext {

    /** True when the result belonged to the SDK; never, here. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three arguments are ignored.
        return false;
    }
}
