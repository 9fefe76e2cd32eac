// Stand-in for the Umeng update SDK: the outcome of an update check (0 update, 1 none, 2 no
// wifi, 3 time out).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int status, UpdateResponse response);
}
