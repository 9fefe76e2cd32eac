/*
 * Shows a user's contact address (name, phone and location), taken from the Serializable User in
 * the intent, and lets the user confirm or edit it. Editing opens ChangeAddressActivity with the
 * same user. When that screen saves, it sets app.addressChanged, and onRestart here reloads the
 * user from MyApplication. Confirming sends updateContactInfo with the intent's id. A success
 * reply for request type 114 opens ExchangeSuccessActivity, sets app.exchangeDone and closes this
 * screen. Umeng page tracking on this screen uses the page name "SplashScreen".
 */
package com.velveria.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.entity.User;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.MyApplication;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressActivity extends Activity implements View.OnClickListener, ResultCallback {
    ImageView backBtn;
    TextView modifyTv;
    TextView nameTv;
    TextView phoneTv;
    TextView locationTv;
    TextView confirmTv;
    ApiClient presenter;
    User user;
    /**
     * Comes from the "id" extra and is 0 when that extra is absent; it is only passed on to
     * updateContactInfo.
     */
    int addressId;
    MyApplication app;

    private void initViews() {
        backBtn = (ImageView) findViewById(R.id.btnLeft);
        nameTv = (TextView) findViewById(R.id.tvName);
        modifyTv = (TextView) findViewById(R.id.tvModify);
        phoneTv = (TextView) findViewById(R.id.tvPhone);
        locationTv = (TextView) findViewById(R.id.tvLocation);
        confirmTv = (TextView) findViewById(R.id.tvConfirm);

        backBtn.setOnClickListener(this);
        modifyTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);

        fillData();
    }

    /**
     * Requires user and user.address to be non-null; it is called from initViews and again from
     * onRestart after an edit.
     */
    private void fillData() {
        nameTv.setText(user.address.name);
        phoneTv.setText(user.address.mobile);
        locationTv.setText(user.address.address);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft:
                onBackPressed();
                break;
            case R.id.tvConfirm:
                // Sends the values currently held in user.address, which include an edit only
                // after onRestart has copied app.user in.
                presenter.updateContactInfo(addressId, user.address.name, user.address.address, user.address.mobile);
                break;
            case R.id.tvModify:
                Intent intent = new Intent(AddressActivity.this, ChangeAddressActivity.class);
                // Passes the user object this screen holds; the edited copy comes back through
                // MyApplication, not as a result.
                intent.putExtra("user", user);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        app = (MyApplication) getApplication();
        presenter = new ApiClient(this, null, 1);
        user = (User) getIntent().getSerializableExtra("user");
        addressId = getIntent().getIntExtra("id", 0);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // the address may have been edited in ChangeAddressActivity
        if (app.addressChanged) {
            app.addressChanged = false;
            // Replaces the whole user object, so later confirms send the edited fields.
            user = app.user;
            fillData();
        }
    }

    @Override
    public void onResult(final String response, int requestType, int httpStatus) {
        switch (requestType) {
            // Only a success status for requestType 114 leaves the screen. Any other status keeps it open
            // without a message.
            case 114:
                try {
                    // A non-JSON response or a missing ret_status throws JSONException, which is
                    // printed, and the screen stays open.
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("ret_status").equals("success")) {
                        Intent intent = new Intent(this, ExchangeSuccessActivity.class);
                        intent.putExtra("title", getResources().getString(R.string.exchange_seccuss));
                        intent.putExtra("desc", getResources().getString(R.string.exchange_verbs));
                        startActivity(intent);
                        // The flag is set in the shared application object before finishing.
                        app.exchangeDone = true;
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
    }
}
