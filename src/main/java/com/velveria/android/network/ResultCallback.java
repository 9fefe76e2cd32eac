/*
 * Receives each response body with the caller's request code and status, and may throw.
 */
package com.velveria.android.network;

public interface ResultCallback {
    abstract void onResult(String result, int requestType, int status) throws Throwable;
}
