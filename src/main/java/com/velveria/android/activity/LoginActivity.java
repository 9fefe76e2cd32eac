/*
 * Runs a third-party login chosen by the integer "LOG_METHOD" extra. Method 1 starts WeChat login
 * through WeChatHelper and closes at once; method 2 starts Weibo authorization with this activity
 * as WeiboLoginCallback. The status text, progress and retry views track the attempt. Success
 * broadcasts a user-info update and schedules a delayed finish, while failure reveals the retry
 * view, whose click restarts the same method. onActivityResult forwards the Weibo SSO result to
 * the auth helper, and onResume and onPause record analytics page timing.
 */
package com.velveria.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.util.WeChatHelper;
import com.velveria.android.util.WeiboLogin;
import com.velveria.android.util.WeiboLoginCallback;

import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends Activity implements
View.OnClickListener, WeiboLoginCallback {

	/**
	 * -1 when the extra is missing; that matches no case, so startLogin only shows the in-progress
	 * state.
	 */
	private int logMethod;
	private View progressView, retryView;
	private TextView statusText;
	private WeiboLogin authHelper;
	private WeChatHelper loginHelper;

	private void showAuthPrompt() {
		statusText.setText(R.string.log_auth);
	}

	private void showLoginSuccess() {
		progressView.setVisibility(View.GONE);
		retryView.setVisibility(View.GONE);
		statusText.setText(R.string.log_success);
		finishAfterDelay();
		// Receivers of this update action get visibility=true, tagged "visibility".
		Intent intent = new Intent("com.velveria.android.UPDATE_USER_INFO");
		intent.putExtra("visibility", true);
		intent.putExtra("tag", "visibility");
		sendBroadcast(intent);
	}

	private void onLoginFailure() {
		progressView.setVisibility(View.GONE);
		retryView.setVisibility(View.VISIBLE);
		statusText.setText(R.string.log_fail);
	}

	private void startLogin() {
		progressView.setVisibility(View.VISIBLE);
		retryView.setVisibility(View.GONE);
		statusText.setText(R.string.log_ing);

		switch (logMethod) {
		case 1:
			loginHelper = new WeChatHelper(this);
			loginHelper.login();
			// The activity closes right after starting WeChat login, without waiting for its
			// result.
			finish();
			break;
		case 2:
			authHelper = new WeiboLogin(this);
			authHelper.setListener(this);
			authHelper.authorize();
			break;
		default:
			break;
		}
	}

	private void finishAfterDelay() {
		// The delayed finish runs through FinishDelayTask on a new thread.
		new Thread(new FinishDelayTask(this)).start();
	}

	@Override
	public void onLoginSuccess() {
		showLoginSuccess();
	}

	@Override
	public void onLoginFailed() {
		onLoginFailure();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result closes the screen without reaching the SSO handler or super.
		if (resultCode == RESULT_CANCELED) {
			finish();
		} else {
			switch (logMethod) {
			case 1:
				showAuthPrompt();
				break;
			case 2:
				// authHelper is set here because onCreate always runs startLogin, which creates it
				// for method 2.
				authHelper.getSsoHandler().authorizeCallBack(requestCode,
						resultCode, data);
				showAuthPrompt();
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_log_tvRetry:
			startLogin();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		this.logMethod = getIntent().getIntExtra("LOG_METHOD", -1);

		this.progressView = findViewById(R.id.activity_log_pb0);
		this.retryView = findViewById(R.id.activity_log_tvRetry);
		this.statusText = (TextView) findViewById(R.id.activity_log_tvStatus);

		retryView.setOnClickListener(this);
		// Login starts as soon as the screen is created, and the retry view runs the same path.
		startLogin();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// This screen's analytics timing uses the page name "SplashScreen"; onPageEnd comes before
		// onPause, the reverse of onResume's order.
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}

}
