/*
 * Shows the outcome of a payment with three actions: back, a detail button that marks the payment
 * finished on the application object, broadcasts PAY_SUCCESS and closes, and a call row that dials
 * a fixed number.
 */
package com.velveria.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.util.MyApplication;

public class PayResultActivity extends Activity implements View.OnClickListener {
	ImageView btnLeft;
	TextView tvDetail;
	LinearLayout call_linear;
	MyApplication myApp;

	private void initViews() {
		btnLeft = (ImageView) findViewById(R.id.btnLeft);
		tvDetail = (TextView) findViewById(R.id.tvDetail);
		call_linear = (LinearLayout) findViewById(R.id.call_linear);
		btnLeft.setOnClickListener(this);
		tvDetail.setOnClickListener(this);
		call_linear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			onBackPressed();
			break;
		case R.id.tvDetail:
			// The flag is set on the shared application object before the broadcast goes out and
			// the screen closes.
			myApp.payFinished = true;
			Intent sendIntent = new Intent("com.velveria.android.PAY_SUCCESS");
			sendBroadcast(sendIntent);
			this.finish();
			break;
		case R.id.call_linear:
			String phoneUrl = "tel:5550100000";
			// ACTION_CALL places the call directly instead of opening the dialer, which needs the
			// CALL_PHONE permission.
			Intent call = new Intent(Intent.ACTION_CALL, Uri.parse(phoneUrl));
			startActivity(call);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payresult);
		initViews();
		// myApp is read only in onClick, which cannot run before onCreate returns, so assigning it
		// after initViews leaves no gap.
		myApp = (MyApplication) getApplication();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
