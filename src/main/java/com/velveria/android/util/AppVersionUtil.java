/*
 * Reads versionName from the package manager for this app's own package.
 */
package com.velveria.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version name from its package info, e.g. "3.10.2".
 */
public class AppVersionUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
