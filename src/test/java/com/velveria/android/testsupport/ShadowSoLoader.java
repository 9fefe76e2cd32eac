/*
 * A Robolectric shadow of SoLoader.init(Context, int): the flags are ignored and no native library
 * is looked for; SoLoader is only switched to test mode.
 */
package com.velveria.android.testsupport;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host has no native library folder: SoLoader runs in its test mode. */
@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {
    @Implementation
    public static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
