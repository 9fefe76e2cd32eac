/*
 * Lets the user bind a mobile number. Clicks check the typed number and code and then start
 * background tasks, while parsed replies that arrive as handler messages drive the screen. A
 * successful send starts a reusable 60-second countdown. A successful bind broadcasts the stored
 * avatar with an update tag and closes the screen. The handler is built last in onCreate with this
 * activity as its callback, so every message sent through it reaches handleMessage on the main
 * thread.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MobilActivity extends BaseActivity implements Handler.Callback,View.OnClickListener {
	
	private ImageView backButton,avatarImage;
	private EditText mobileEdit,codeEdit;
	TextView sendCodeText;
	private TextView bindingText,ruleText;
	private ImageLoader imageLoader;
	private MobilCountDownTimer countDownTimer;//倒计时类
	Message pendingMessage;

	Handler handler ;

	@Override
	public boolean handleMessage(Message msg) {
		// msg.obj must be the JSON response text. On a parse error, status is "failed" and
		// infomation stays empty.
		String status = "";
		String infomation = "";
		try {
			JSONObject obj = new JSONObject((String)msg.obj);
			status = obj.getString("ret_status");
			infomation = obj.getString("data");
			
		} catch (JSONException e1) {
			status = "failed";
			e1.printStackTrace();
		}
		// Only codes 140 and 141 change the screen; any other code is parsed and then ignored.
		switch (msg.what) {
		case 140:
			if (status.equals("failed")) {
				
				ToastUtils.showToast(this, infomation);
			} else {
				
				// The timer is built on the first successful send and reused afterwards, so later
				// sends restart the same instance with 60000 ms and 60.
				if (countDownTimer==null) {
					countDownTimer = new MobilCountDownTimer(this, 60000, 60);
				}
				countDownTimer.start();
				
			}
			break;
		case 141:
			if(status.equals("failed")){
				ToastUtils.showToast(this, infomation);
			}else{
				// The avatar comes from the app-wide preferences and is null when none was stored.
				SharedPreferences preferences = ((MyApplication)getApplication()).preferences;
				//广播传输登陆成功信息，刷新页面
				Intent intent = new Intent("com.velveria.android.UPDATE_USER_INFO");
				intent.putExtra("avatar",preferences.getString("avatar", null));
				intent.putExtra("tag", "update");
				// Receivers listening for this action get the avatar before the screen closes.
				sendBroadcast(intent);
				finish();
				ToastUtils.showToast(this, "绑定成功");
			}
			break;

		default:
			break;
		}
		
		// Returning false lets the Handler's own handleMessage run too, and a plain Handler does
		// nothing there.
		return false;
	}
	
	@Override
	public void onClick(View v) {
		// The number is read up front for every click, including back and rules, where it goes
		// unused.
		String mobilString = mobileEdit.getText().toString();
		switch (v.getId()) {
		case R.id.ivMobilBack:
			finish();
			break;
		case R.id.tv_send_code:
			// Only the length is checked, so any 11 characters, digits or not, are sent.
			if (mobilString.length()!=11) {
				ToastUtils.showToast(this, "无效手机号码");
			} else {
				// The request runs on a new thread so the work stays off the main thread; the
				// thread object is not kept.
				new Thread(new MobilSendSignupCodeTask(this, mobilString)).start();
			}
			break;
		case R.id.tv_binding:
			String captcha = codeEdit.getText().toString();
			if (mobilString.length()!=11) {
				ToastUtils.showToast(this, "无效手机号码");
				break;
			} 
			if (captcha.length()!=6) {
				ToastUtils.showToast(this, "无效验证码");
				break;
			}
			// Reached only when the number has 11 characters and the code exactly 6.
			new Thread(new MobilCaptchaTask(this,mobilString,captcha) ).start();
			
			
			break;
		case R.id.tv_rule:
			//跳转到规则webView
			Intent intent1 = new Intent(this,WebActivity.class);
			intent1.putExtra("url", "http://mall.example/home/integral_rules");
			startActivity(intent1);
			break;
		default:
			break;
		}
	}
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_mobil);
		backButton = (ImageView) findViewById(R.id.ivMobilBack);
		backButton.setOnClickListener(this);
		avatarImage = (ImageView) findViewById(R.id.activity_mobil_avatar);
		
		
		SharedPreferences preferences = ((MyApplication)getApplication()).preferences;
		imageLoader = new ImageLoader(this);
		imageLoader.loadImage(preferences.getString("avatar", ""), avatarImage, 100, true);
		
		
		mobileEdit = (EditText) findViewById(R.id.et_mobile);
		codeEdit = (EditText) findViewById(R.id.et_code);
		sendCodeText = (TextView) findViewById(R.id.tv_send_code);
		sendCodeText.setOnClickListener(this);
		bindingText = (TextView) findViewById(R.id.tv_binding);
		bindingText.setOnClickListener(this);
		ruleText = (TextView) findViewById(R.id.tv_rule);
		ruleText.setOnClickListener(this);
		handler=new Handler(this);
	}

}
