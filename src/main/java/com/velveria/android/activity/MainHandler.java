/*
 * Handles messages for MainActivity: what 0 clears exitPending, what 1 calls selectTabAndPage with
 * 0 and 0, and other codes do nothing.
 */
package com.velveria.android.activity;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            activity.exitPending = false;
        }
        else if(msg.what==1){
                activity.selectTabAndPage(0,0);
        }
    }
}
