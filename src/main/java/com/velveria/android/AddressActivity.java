/*
 * Shows the address held by the User passed in the intent and lets the user confirm it or edit it.
 * Confirming sends addressId and the address fields to the server. A successful response under id
 * 114 opens ExchangeSuccessActivity, sets the application's exchangeDone flag and closes this
 * page. Editing opens ChangeAddressActivity, which on success stores the new user in MyApplication
 * and raises addressChanged. onRestart picks that up and redraws the fields.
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
import com.velveria.android.entity.User;
import com.velveria.android.util.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressActivity extends Activity implements
        View.OnClickListener, ResponseListener {

    User user;
    ImageView backButton;
    TextView nameText, modifyText;
    TextView phoneText;
    TextView locationText;
    TextView confirmText;
    ApiClient presenter;
    /**
     * Taken from the "id" extra, 0 when absent, and sent unchanged with every confirmation.
     */
    int addressId;
    /**
     * Shared application object that carries the edited user and the change and exchange flags
     * between activities.
     */
    MyApplication app;

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.btnLeft);
        nameText = (TextView) findViewById(R.id.tvName);
        modifyText = (TextView) findViewById(R.id.tvModify);
        phoneText = (TextView) findViewById(R.id.tvPhone);
        locationText = (TextView) findViewById(R.id.tvLocation);
        confirmText = (TextView) findViewById(R.id.tvConfirm);
        backButton.setOnClickListener(this);
        modifyText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        // Needs user and user.address to be set already, which is why onCreate reads the intent
        // before calling bindViews.
        showAddress();
    }

    private void showAddress() {
        nameText.setText(user.address.name);
        phoneText.setText(user.address.mobile);
        locationText.setText(user.address.address);
    }

    @Override
    public void onResponse(String results, int id, int httpCode) {
        switch (id) {
            case 114:
                if (results == null) {
                    break;
                }
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    String status = jsonObject.getString("ret_status");
                    // Any other status, a null result or a JSON error keeps the page open with no
                    // message shown.
                    if (status.equals("success")) {

                        Intent intent = new Intent(this,
                                ExchangeSuccessActivity.class);
                        intent.putExtra("title", getResources().getString(R.string.exchange_seccuss));
                        intent.putExtra("desc", getResources().getString(R.string.exchange_verbs));
                        startActivity(intent);

                        app.exchangeDone = true;
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tvConfirm:
                // Sends whatever user.address holds at this moment, which after an edit is the
                // updated copy taken in onRestart.
                presenter.confirmAddress(addressId, user.address.name,
                        user.address.address, user.address.mobile);
                break;
            case R.id.tvModify:
                intent = new Intent(this, ChangeAddressActivity.class);
                intent.putExtra("user", user);
                startActivity(intent);
                break;
            case R.id.btnLeft:
                this.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        app = (MyApplication) this.getApplication();
        presenter = new ApiClient(this, null, 1);
        user = (User) getIntent().getSerializableExtra("user");
        addressId = getIntent().getIntExtra("id", 0);
        bindViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        g.b("SplashScreen");
        g.a(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before the new user is taken, so one edit refreshes this page once;
        // ChangeAddressActivity sets it together with updatedUser.
        if (app.addressChanged) {
            app.addressChanged = false;
            user = app.updatedUser;
            showAddress();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        g.a("SplashScreen");
        g.b(this);
    }

}
