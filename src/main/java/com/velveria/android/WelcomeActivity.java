/*
 * Splash screen that shows a layout and posts a JumpToMainRunnable to run after 3000 ms; an
 * animation end also starts MainActivity and finishes. On creation it also sets up push services
 * and statistics, passing the channel read from the manifest meta-data. finish is overridden to
 * remove the pending runnable, so it cannot run after the screen has finished.
 */
package com.velveria.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;

import cn.jpush.android.api.JPushInterface;

import java.util.Iterator;
import java.util.List;

public class WelcomeActivity extends Activity implements Handler.Callback, Animation.AnimationListener{
	
	private Runnable jumpRunnable;
	/**
	 * Replaced in onCreate by a Handler that uses this class as its callback; handleMessage
	 * returns false, so messages fall through to normal handling.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_welcome);
		
		handler = new Handler(this);
		handler.postDelayed(jumpRunnable = new JumpToMainRunnable(this), 3000);
		
		com.b.a.g.c(this);
		
		initPush();
		initStatistics();
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void finish() {
		super.finish();
		// Runs on every finish path, so the delayed runnable is dropped whether the timer or an
		// animation end closed the screen.
		handler.removeCallbacks(jumpRunnable);
	}
	
	public static String getChannel(Activity mActivity) {
		if (mActivity == null) {
			return null;
		}
		// "shopapp" is kept only when the package manager is missing or meta-data is absent. If
		// meta-data exists without UMENG_CHANNEL, the result is null, and a null activity also
		// yields null.
		String resultData = "shopapp";
		try {
			PackageManager manager;
			ApplicationInfo info;
			manager = mActivity.getPackageManager();
			if (manager != null) {
				info = manager.getApplicationInfo(mActivity.getPackageName(),
						PackageManager.GET_META_DATA);
				if (info != null && info.metaData != null) {
					resultData = info.metaData.getString("UMENG_CHANNEL");
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return resultData;
	}
	
	private void initPush(){
		// Only the main process runs the first call; the second runs in every process that reaches
		// this point.
		if (isMainProcess())
            com.xiaomi.mipush.sdk.e_2.a(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
		com.xiaomi.mipush.sdk.b_2.a(this, new ChannelRegisterCallback(WelcomeActivity.this));
	}
	
	private boolean isMainProcess(){
		ActivityManager am = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
	    List ps = am.getRunningAppProcesses();
	    ActivityManager.RunningAppProcessInfo mi;
        int pid = android.os.Process.myPid();
        String mainProcess = getPackageName();
	    // Matches on both pid and process name, so another process of the same package returns
	    // false; an empty list also gives false.
	    for(Iterator it = ps.iterator(); it.hasNext();){
	          mi = (ActivityManager.RunningAppProcessInfo)it.next();
	          if( mi.pid == pid &&  mainProcess.equals(mi.processName)  ) return true ;
	    }
	    return false;
	}
	
	private void initStatistics(){
		com.xiaomi.e.a.b_2.a(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY", getChannel(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		com.b.a.g.a("SplashScreen");
		com.b.a.g.b(this);
		JPushInterface.onResume(this);
		com.xiaomi.e.a.b_2.a(this, "WelcomeActivity");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.b.a.g.b("SplashScreen");
		com.b.a.g.a(this);
		JPushInterface.onPause(this);
		com.xiaomi.e.a.b_2.a();
	}
}
