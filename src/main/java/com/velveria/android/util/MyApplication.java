/*
 * onCreate fills the static context, starts Fresco and opens the shared preferences before any
 * screen runs. Screens then read login data from preferences and hand each other values through
 * the public fields and one-shot flags.
 */
package com.velveria.android.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.velveria.android.entity.User;
import com.velveria.android.network.RequestKeys;

/**
 * The application object. It holds the one SharedPreferences the screens read the login state
 * from (keys session, sessionEncode, id, nick, avatar, FIRST), and the values one screen leaves
 * for another.
 */
public class MyApplication extends Application {

    /** Context of the running application, set in onCreate. */
    public static Context appContext;

    /** Whether products open natively rather than in the web page; set by the switch on the me tab. */
    static boolean nativeMode;

    /**
     * Set in onCreate, so it is null if it is read before the application has been created.
     */
    public SharedPreferences preferences;

    /** Search history file, the same path SearchActivity writes to. */
    public String filesPath;

    /** The user edited in ChangeAddressActivity, picked up by AddressActivity. */
    public User user;

    /** Province, city and district picked in SelectDistrictActivity. */
    public String[] regionNames = new String[3];

    /*
     * One-shot flags: one screen sets a flag, another reads and clears it.
     * addressChanged: an address was edited (ChangeAddressActivity -> AddressActivity).
     * exchangeDone: a points exchange finished (AddressActivity -> ScoreActivity).
     * userInfoChanged: the user info changed (likes, exchanges) and the user header reloads.
     * needRefresh: the addresses changed and the buy page reloads them.
     * fabuPublished: a disclosure was published and the disclose list reloads.
     * payFinished: a payment finished and the bills tab opens.
     * regionSelected: a district was picked.
     * needRefreshUser: the me tab reloads the user.
     */
    public boolean addressChanged;
    public boolean exchangeDone;
    public boolean userInfoChanged;
    public boolean needRefresh;
    public boolean fabuPublished;
    public boolean payFinished;
    public boolean regionSelected;
    public boolean needRefreshUser;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getAppContext works from anywhere once onCreate has begun; before that it
        // returns null.
        appContext = getApplicationContext();
        // Fresco has to be initialized before any SimpleDraweeView is inflated, and onCreate of
        // the application runs before every activity.
        Fresco.initialize(this);
        // Private mode keeps "velveria" readable by this app only.
        preferences = getSharedPreferences("velveria", Context.MODE_PRIVATE);
        // The files dir and the key are joined as strings, with no separator added between them.
        filesPath = getFilesDir() + RequestKeys.historyKey;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Static, so the switch holds for the whole process until it is set again.
     */
    public static void setNativeMode(boolean nativeMode) {
        MyApplication.nativeMode = nativeMode;
    }
}
