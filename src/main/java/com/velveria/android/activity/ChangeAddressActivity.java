/*
 * Form for editing a user's name, address and mobile number, prefilled from the User passed in the
 * intent. Confirm sends updateAddress only when all three fields are non-empty. A success reply
 * for request type 107 copies the field text into the user, stores it in MyApplication with
 * addressChanged set, and finishes; AddressActivity's onRestart then reads that user. Any other
 * status shows a server error toast and keeps the form open.
 */
package com.velveria.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.entity.User;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeAddressActivity extends Activity implements View.OnClickListener, ResultCallback {
    ImageView backBtn;
    EditText nameEt;
    EditText addressEt;
    EditText phoneEt;
    TextView confirmTv;
    User user;
    ApiClient presenter;
    MyApplication app;

    private void initViews() {
        backBtn = (ImageView) findViewById(R.id.btnLeft);
        nameEt = (EditText) findViewById(R.id.etName);
        addressEt = (EditText) findViewById(R.id.etAddress);
        phoneEt = (EditText) findViewById(R.id.etPhone);
        confirmTv = (TextView) findViewById(R.id.tvConfirm);

        // Requires user and user.address to be non-null, because the fields are filled straight
        // from them.
        nameEt.setText(user.address.name);
        addressEt.setText(user.address.address);
        phoneEt.setText(user.address.mobile);

        backBtn.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnLeft:
                onBackPressed();
                break;
            case R.id.tvConfirm:
                String name = nameEt.getText().toString();
                String address = addressEt.getText().toString();
                String mobile = phoneEt.getText().toString();
                // Checks length only, so a field of spaces counts as filled.
                if (name.length() > 0 && address.length() > 0 && mobile.length() > 0) {
                    // The arguments go in address, name, mobile order, which differs from the
                    // order of the fields above.
                    presenter.updateAddress(address, name, mobile);
                } else {
                    ToastUtils.showToast(this, "信息不允许有空");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        app = (MyApplication) getApplication();
        presenter = new ApiClient(this, null, 1);
        user = (User) getIntent().getSerializableExtra("user");
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
    }


    @Override
    public void onResult(final String response, int requestType, int status) {
        switch (requestType) {
            case 107:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("ret_status").equals("success")){
                        ToastUtils.showToast(this, "地址修改成！");
                        // Reads the fields again when the reply arrives, so any edit made after
                        // tapping confirm is what gets stored locally.
                        user.address.name = nameEt.getText().toString();
                        user.address.address = addressEt.getText().toString();
                        user.address.mobile = phoneEt.getText().toString();
                        // hand the edited user back to AddressActivity
                        app.user = user;
                        app.addressChanged = true;
                        finish();
                    } else {
                        ToastUtils.showToast(this, "服务器异常,请稍后再试");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
    }
}
