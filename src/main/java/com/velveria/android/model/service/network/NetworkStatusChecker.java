/*
 * Reads the active network from ConnectivityManager through the application context and turns it
 * into a string code.
 */
package com.velveria.android.model.service.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velveria.android.util.MyApplication;

/**
 * The state of the network connection: "0000" when there is none, otherwise the connected
 * network's type number.
 */
public class NetworkStatusChecker {

    public static String getNetworkCode() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network; both that case and a
        // network that is not connected give "0000".
        if (info == null || !info.isConnected()) {
            return "0000";
        }
        // The type is a ConnectivityManager constant, so mobile data gives "0" and Wi-Fi gives
        // "1".
        return String.valueOf(info.getType());
    }
}
