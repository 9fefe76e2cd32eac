// Stand-in for the Xiaomi market update SDK: the outcome of an update check (0 update, 1 none).
package com.xiaomi.market.sdk;

public interface XiaomiUpdateListener {
    void onUpdateReturned(int status, UpdateResponse response);
}
