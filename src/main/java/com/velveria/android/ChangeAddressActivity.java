/*
 * Edits the name, address and phone of the User passed in the intent and sends them to the server.
 * Confirm only sends the request when all three fields are non-empty. A successful response under
 * id 107 copies the field text into the user, stores it as MyApplication.updatedUser, sets
 * addressChanged and closes the page; AddressActivity reads those on restart to redraw. Any other
 * status shows a toast and keeps the page open.
 */
package com.velveria.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.g;
import com.velveria.android.net.api.ApiClient;
import com.velveria.android.net.api.ResponseListener;
import com.velveria.android.entity.User;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeAddressActivity extends Activity implements View.OnClickListener, ResponseListener {
    ImageView backButton;
    EditText nameEdit, addressEdit,phoneEdit;
    TextView confirmText;
    ApiClient presenter;
    User user;
    MyApplication app;
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.btnLeft);
        nameEdit = (EditText) findViewById(R.id.etName);
        addressEdit = (EditText) findViewById(R.id.etAddress);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        confirmText = (TextView) findViewById(R.id.tvConfirm);
        // Prefills from user.address, so the intent must carry a User whose address is not null.
        nameEdit.setText(user.address.name);
        addressEdit.setText(user.address.address);
        phoneEdit.setText(user.address.mobile);
        backButton.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    @Override
    public void onResponse(String results, int id, int httpCode) {
        switch (id) {
            case 107:
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    String status = jsonObject.getString("ret_status");
                    if (status.equals("success")) {
                        ToastUtil.show(this, "地址修改成！");
                        // The text is read when the response arrives, so anything typed after
                        // tapping confirm is also stored locally.
                        user.address.name=nameEdit.getText().toString();
                        user.address.address=addressEdit.getText().toString();
                        user.address.mobile=phoneEdit.getText().toString();
                        // AddressActivity.onRestart reads both fields and clears addressChanged
                        // after taking updatedUser.
                        app.updatedUser=user;
                        app.addressChanged = true;
                        finish();
                    } else {
                        ToastUtil.show(this, "服务器异常,请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                String name= nameEdit.getText().toString();
                String address= addressEdit.getText().toString();
                String phone= phoneEdit.getText().toString();
                // Lengths are checked without trimming, so a field holding only spaces passes.
                if(name.length()>0 && address.length()>0 && phone.length()>0){
                    // Argument order is address, name, phone, unlike the name, address, phone
                    // order used elsewhere in this class.
                    presenter.updateAddress(address, name, phone);
                }else {
                    ToastUtil.show(this,"信息不允许有空");
                }

                break;
            case R.id.btnLeft:
                this.onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        app = (MyApplication) this.getApplication();
        presenter = new ApiClient(this, null, 1);
        user = (User) getIntent().getSerializableExtra("user");
        bindViews();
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
