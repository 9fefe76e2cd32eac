/*
 * Screen for binding a mobile number. It checks the typed number and code, starts the matching
 * request task on a new thread, and reacts to replies in handleMessage. handleMessage reads
 * ret_status and data from a JSON string carried in the message. A successful code request starts
 * a 60-second countdown, and a successful binding detaches the fragment. handleMessage runs for
 * messages sent to the Handler that onCreateView builds.
 */
package com.velveria.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.activity.WebActivity;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MobilFragment extends Fragment implements Handler.Callback, View.OnClickListener {

	Activity activity;
	TextView sendCodeView;
	private ImageView backButton;
	private EditText mobileInput;
	private EditText codeInput;
	private TextView bindView;
	private ImageView avatarView;
	private TextView ruleView;
	Handler handler;
	private ImageLoader avatarLoader;
	Message message;
	
	@Override
	public boolean handleMessage(Message msg) {
		// An unparseable reply, or one without a status, leaves state as "failed", so it takes
		// the failure branch.
		String data = "";
		String state = "failed";
		try {
			// msg.obj must be a String; any other object fails the cast with a ClassCastException,
			// which this catch does not cover.
			JSONObject json = new JSONObject((String) msg.obj);
			state = json.getString("ret_status");
			data = json.getString("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		switch (msg.what) {
		// Types 140 and 141 are handled; other message types only go through the parsing above.
		case 140:
			if (state.equals("failed")) {
				ToastUtils.showToast(activity, data);
			} else {
				// The timer is made once and restarted on each later successful request, so
				// repeated sends reuse one countdown.
				if (countDownTimer == null) {
					countDownTimer = new CodeCountDownTimer(this, 60 * 1000, 60);
				}
				countDownTimer.start();
			}
			break;
		case 141:
			if (state.equals("failed")) {
				ToastUtils.showToast(activity, data);
			} else {
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				// Detaching tears down this fragment's view while the FragmentManager keeps the
				// fragment itself.
				transaction.detach(this);
				transaction.commit();
				ToastUtils.showToast(activity, "绑定成功");
			}
			break;
		}
		return false;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A transaction is begun on every click, but only the back-button and binding-success
		// paths commit one.
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		String mobil = mobileInput.getText().toString();

		switch (v.getId()) {
		case R.id.ivMobilBack:
			transaction.detach(this);
			transaction.commit();
			break;
		case R.id.tv_send_code:
			// Only the length is checked, so any 11-character input such as 12345678901 is sent,
			// while 10 or 12 characters show a toast.
			if (mobil.length() != 11) {
				ToastUtils.showToast(activity, "无效手机号码");
			} else {
				new Thread(new SendCodeTask(this, mobil)).start();
			}

			break;
		case R.id.tv_binding:
			String code = codeInput.getText().toString();
			if (mobil.length() != 11) {
				ToastUtils.showToast(activity, "无效手机号码");
			} else if (code.length() != 6) {
				ToastUtils.showToast(activity, "无效验证码");
			} else {
				new Thread(new BindCodeTask(this, mobil, code)).start();
			}
			break;
		case R.id.tv_rule:
			Intent intent = new Intent(activity, WebActivity.class);
			intent.putExtra("url", "http://mall.example/home/integral_rules");
			startActivity(intent);
			break;
		}
	}

	private CodeCountDownTimer countDownTimer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View fragmentView = inflater.inflate(R.layout.fragment_mobil,
				container, false);
		backButton = (ImageView) fragmentView.findViewById(R.id.ivMobilBack);
		backButton.setOnClickListener(this);

		avatarView = (ImageView) fragmentView
				.findViewById(R.id.activity_mobil_avatar);
		MyApplication application = (MyApplication) activity.getApplication();
		SharedPreferences sp = application.preferences;
		avatarLoader = new ImageLoader(activity);
		// The avatar address is read from the application's shared preferences and loaded into
		// avatarView.
		avatarLoader.loadImage(sp.getString("avatar", ""), avatarView, 100, true);

		mobileInput = (EditText) fragmentView.findViewById(R.id.et_mobile);
		codeInput = (EditText) fragmentView.findViewById(R.id.et_code);
		sendCodeView = (TextView) fragmentView.findViewById(R.id.tv_send_code);
		sendCodeView.setOnClickListener(this);

		bindView = (TextView) fragmentView.findViewById(R.id.tv_binding);
		bindView.setOnClickListener(this);

		ruleView = (TextView) fragmentView.findViewById(R.id.tv_rule);
		ruleView.setOnClickListener(this);

		// Handler(this) sends its messages to handleMessage on the thread running onCreateView,
		// which is the main thread for fragment callbacks.
		handler = new Handler(this);
		return fragmentView;
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("MobiFragment"); 

	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("MobiFragment"); 

	}
}
