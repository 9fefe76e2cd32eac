/*
 * Keeps the login session in two places. The raw session string goes in a text file beside the
 * app's shared-preference files, and the id, nick, avatar and session go in
 * MyApplication.preferences. The file alone decides login state, since isLoggedIn only checks that
 * readSession returns a non-empty string, while getUserId reads the id from the preferences.
 * saveSession writes both places, and clearSession deletes only the file.
 */
package com.velveria.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionUtil {

	/**
	 * Creates an empty file when none exists, then sizes a buffer from available() and reads it in
	 * one call. Returns "" for a new or empty file, and also when reading fails.
	 */
	public static String readSession(Context context) {
		String ret = "";
		String path = "/data/data/" + context.getPackageName()
				+ "/shared_prefs";
		File file = new File(path, "shared.txt");
		if (!file.getAbsoluteFile().exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			InputStream instream = new FileInputStream(file);
			byte[] buffer = new byte[instream.available()];
			instream.read(buffer);
			ret = EncodingUtils.getString(buffer, "UTF-8");
			instream.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.i("session", "session-->" + ret);
		return ret;
	}

	/**
	 * sessionResponse must be JSON with session, id, nick and avatar. A missing key throws
	 * JSONException and skips everything after it, including apply and the file write. A relative
	 * avatar path is prefixed with the static host, the session is also stored URL-encoded as
	 * sessionEncode, and the push alias is set to the user id.
	 */
	public final static void saveSession(Context context,
			String sessionResponse, MyApplication application) {
		String path = "/data/data/" + context.getPackageName()
				+ "/shared_prefs";
		try {
			JSONObject json = new JSONObject(sessionResponse);
			String session = json.getString("session");
			SharedPreferences.Editor editor = application.preferences
					.edit();
			editor.putInt("id", json.getInt("id"));
			editor.putString("nick", json.getString("nick"));
			if (json.getString("avatar").startsWith("http")) {
				editor.putString("avatar", json.getString("avatar"));
			} else {
				editor.putString("avatar", "http://static.shop.example/" + json.getString("avatar"));
			}
			editor.putString("session", session);
			try {
				editor.putString("sessionEncode",
						URLEncoder.encode(json.getString("session"), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			com.xiaomi.mipush.sdk.MiPushClient.setAlias(context, String.valueOf(json.getInt("id")), null);
			// The preferences are applied before the file is written, so by the time isLoggedIn
			// turns true the id is already in memory.
			editor.apply();
			File file = new File(path, "shared.txt");
			try {
				OutputStream outstream = new FileOutputStream(file);
				try {
					outstream.write(session.getBytes());
					outstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sent whether or not parsing succeeded, so listeners get the user-change action even
		// after a failed save.
		Intent intent = new Intent("com.ljmob.corner.ACTION_CH_USER");
		context.sendBroadcast(intent);
	}

	/**
	 * Only the session file is removed. The preferences keep the old id, but getUserId hides it
	 * once isLoggedIn turns false.
	 */
	public static void clearSession(Context context) {
		String path = "/data/data/" + context.getPackageName()
				+ "/shared_prefs";
		File file = new File(path, "shared.txt");
		if (file.exists()) {
			file.delete();
		}
	}

	public static boolean isLoggedIn(Context context) {
		return !"".equals(SessionUtil.readSession(context));
	}

	/**
	 * The id stored at login, as text; "" when nobody is logged in.
	 */
	public static String getUserId(Context context) {
		// Because of this guard on the file, a stale id left in the preferences is never returned.
		// With a session file but no stored id, the result is "0".
		if (!isLoggedIn(context)) {
			return "";
		}
		return String.valueOf(((MyApplication) context.getApplicationContext()).preferences.getInt("id", 0));
	}
}
