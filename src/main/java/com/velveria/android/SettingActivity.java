/*
 * Settings screen with links to the feedback and about pages, an update check and a logout button.
 * The logout button shows only when a non-empty session string is stored; pressing it removes the
 * session keys, broadcasts the getUserInfo action with tag exitLogin, calls LoginUtil.logout and
 * leaves. onResponse handles reply 131 by comparing the server's version with the installed
 * version name and opening versionUtil's dialog accordingly.
 */
package com.velveria.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.g;
import com.velveria.android.net.api.ApiClient;
import com.velveria.android.net.api.ResponseListener;
import com.velveria.android.util.LoginUtil;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.ToastUtil;
import com.velveria.android.util.VersionUtil;
import com.xiaomi.market.sdk.b_2;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends Activity implements View.OnClickListener,
		ResponseListener {
	ImageView backButton;
	TextView askButton, aboutButton, updateButton, exitButton;
	ApiClient requests;
	MyApplication app;
	VersionUtil versionUtil;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btnLeft);
		askButton = (TextView) findViewById(R.id.tvAsk);
		aboutButton = (TextView) findViewById(R.id.tvAbout);
		updateButton = (TextView) findViewById(R.id.tvUpdate);
		exitButton = (TextView) findViewById(R.id.tvExit);
		backButton.setOnClickListener(this);
		askButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		// app must be set before initViews runs, since the stored session decides whether logout
		// is offered.
		if (app.preferences.getString("session", "").length() > 0) {
			exitButton.setVisibility(View.VISIBLE);
		} else {
			exitButton.setVisibility(View.GONE);
		}
		b_2.a(false);
		b_2.a(new UpdateCallback(this));
	}

	@Override
	public void onResponse(String response, int what, int page) {
		switch (what) {
		case 131:
			try {
				JSONObject jso = new JSONObject(response);
				// Only a ret_status of success is acted on; any other status or a malformed reply
				// shows nothing.
				if (jso.getString("ret_status").equals("success")) {
					JSONObject job = jso.getJSONObject("data");
					// Only an exact string match with the installed version name counts as
					// current; any other value, older or newer, offers the url from the reply.
					if (job.getString("version").equals(
							VersionUtil.getVersionName(SettingActivity.this))) {
						versionUtil.showUpdateDialog(true, "", "目前已经是最新版本");
					} else {
						versionUtil.showUpdateDialog(false, job.getString("url"), "有新的版本");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			onBackPressed();
			break;
		case R.id.tvAsk:
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("url", "http://shop.example/feedbacks/new");
			startActivity(intent);
			break;
		case R.id.tvAbout:
			Intent intent1 = new Intent(this, WebActivity.class);
			intent1.putExtra("url", "http://shop.example/home/about");
			startActivity(intent1);
			break;
		case R.id.tvUpdate:
			b_2.a(SettingActivity.this);
			break;
		case R.id.tvExit:
			// The two session keys are removed in separate commits.
			app.preferences.edit().remove("session").commit();
			app.preferences.edit().remove("sessionEncode").commit();
			exitButton.setVisibility(View.GONE);
			// Receivers listening for getUserInfo learn of the logout through the exitLogin tag.
			Intent intentR = new Intent("getUserInfo");
			intentR.putExtra("tag", "exitLogin");
			sendBroadcast(intentR);
			ToastUtil.show(this, "成功退出登录！");
			LoginUtil.logout(this);
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		requests = new ApiClient(this, null, 1);
		app = (MyApplication) getApplication();
		initViews();
	}
	@Override
	public void onPause() {
		super.onPause();
		g.b("SplashScreen");
		g.a(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		g.a("SplashScreen");
		g.b(this);
	}
}
