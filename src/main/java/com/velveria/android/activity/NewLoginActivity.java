/*
 * Login and registration screen. onClick reads the form, builds a signed parameter map and starts
 * a background request. Replies come back through handler, which is created on the main thread in
 * onCreate, so handleMessage runs there and can update views. Message 101 carries a login or
 * registration reply and closes the screen on success, and 140 carries the SMS-code reply.
 * Third-party login runs in another activity, and onRestart closes this screen if that login left
 * a session behind.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.network.ApiUrls;
import com.velveria.android.network.HttpHelper;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.SignUtils;
import com.velveria.android.util.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Login with mobile and password (user/login through NewLoginRequestTask), registration with an
 * SMS code (user/captcha, user/regv2), and WeChat/Weibo login through LoginActivity. A login or
 * registration reply comes back as message 101; its data is the session saved by SessionUtil.
 */
public class NewLoginActivity extends BaseActivity {

    Handler handler;
    Message message;

    private EditText mobileEdit;
    private EditText passwordEdit;
    private EditText captchaEdit;
    private View captchaRow;
    private TextView submitText;
    private TextView switchText;
    /** false: login form, true: registration form. */
    private boolean registerMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        handler = new Handler(this);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        captchaEdit = (EditText) findViewById(R.id.et_captcha);
        captchaRow = findViewById(R.id.ll_captcha);
        submitText = (TextView) findViewById(R.id.tv_login);
        switchText = (TextView) findViewById(R.id.tv_switch);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_send_code).setOnClickListener(this);
        findViewById(R.id.tv_wechat).setOnClickListener(this);
        findViewById(R.id.tv_weibo).setOnClickListener(this);
        submitText.setOnClickListener(this);
        switchText.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from a WeChat/Weibo login that stored a session.
        if (SessionUtil.isLoggedIn(this)) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so leading or trailing spaces don't count toward the 11-character checks below.
        String mobile = mobileEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_switch:
                // Only the form changes: text typed into the captcha field stays, but it is sent
                // only in registration mode.
                registerMode = !registerMode;
                captchaRow.setVisibility(registerMode ? View.VISIBLE : View.GONE);
                submitText.setText(registerMode ? "注册" : "登录");
                switchText.setText(registerMode ? "已有账号，登录" : "注册新用户");
                break;
            case R.id.tv_send_code:
                // Only the length is checked: "1381234567" (10 characters) is refused, while any
                // 11 characters pass.
                if (mobile.length() != 11) {
                    ToastUtils.showToast(this, "无效手机号码");
                    break;
                }
                Map<String, Object> codeParams = new HashMap<String, Object>();
                codeParams.put("app_key", "YOUR_APP_KEY");
                codeParams.put("mobile", mobile);
                codeParams.put("verify", "T");
                codeParams.put("etype", "signup");
                // sign must be the last entry put, since it is computed over the map as it stands
                // at that point.
                codeParams.put("sign", SignUtils.sign(codeParams));
                post(ApiUrls.getCaptchaUrl(), codeParams, 140);
                break;
            case R.id.tv_login:
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("app_key", "YOUR_APP_KEY");
                params.put("mobile", mobile);
                params.put("password", passwordEdit.getText().toString());
                // Login mode sends mobile and password without any length check and goes through
                // NewLoginRequestTask instead of post.
                if (!registerMode) {
                    params.put("sign", SignUtils.sign(params));
                    new Thread(new NewLoginRequestTask(this, params)).start();
                    break;
                }
                String captcha = captchaEdit.getText().toString().trim();
                if (mobile.length() != 11) {
                    ToastUtils.showToast(this, "无效手机号码");
                    break;
                }
                // Exactly six characters are needed after trimming, so "12345" is refused.
                if (captcha.length() != 6) {
                    ToastUtils.showToast(this, "无效验证码");
                    break;
                }
                // The captcha goes in before sign, so the signature covers it.
                params.put("captcha", captcha);
                params.put("sign", SignUtils.sign(params));
                // A registration reply carries the new session, like a login reply.
                post(ApiUrls.getRegV2Url(), params, 101);
                break;
            case R.id.tv_wechat:
                startThirdPartyLogin(1);
                break;
            case R.id.tv_weibo:
                startThirdPartyLogin(2);
                break;
            default:
                break;
        }
    }

    /**
     * LoginActivity runs the SDK login: 1 WeChat, 2 Weibo.
     */
    private void startThirdPartyLogin(int method) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("LOG_METHOD", method);
        startActivity(intent);
    }

    /**
     * Posts params on its own thread and hands the reply to the handler as message what.
     */
    private void post(final String url, final Map<String, Object> params, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sent as multipart with an empty file map, so the body carries only the fields.
                String result = HttpHelper.httpPostMultipart(NewLoginActivity.this, url, params,
                        new HashMap<String, File>(), "");
                // Runs on the worker thread; obtainMessage and sendToTarget hand the reply string
                // to the main thread.
                handler.obtainMessage(what, result).sendToTarget();
            }
        }).start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Empty defaults apply when the reply is null, is not JSON or lacks ret_status: getString
        // throws, status stays "" and every case treats the reply as a failure.
        String status = "";
        String data = "";
        try {
            JSONObject obj = new JSONObject((String) msg.obj);
            status = obj.getString("ret_status");
            data = obj.getString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (msg.what) {
            case 101:
                // A reply whose ret_status is "success" saves the session and closes the screen.
                // Any other status toasts data, which is "" if parsing failed before data was
                // read.
                if (!status.equals("success")) {
                    ToastUtils.showToast(this, data);
                    break;
                }
                // Stores the session and sends ACTION_CH_USER; USER_LOGIN reloads the cart and
                // the discount list.
                SessionUtil.saveSession(this, data, (MyApplication) getApplication());
                sendBroadcast(new Intent("com.velveria.android.USER_LOGIN"));
                ToastUtils.showToast(this, getString(R.string.log_success));
                finish();
                break;
            case 140:
                // The code reply's data text is toasted whether or not the request succeeded.
                ToastUtils.showToast(this, data);
                break;
            default:
                break;
        }
        return false;
    }
}
