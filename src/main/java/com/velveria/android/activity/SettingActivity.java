/*
 * Drives the settings screen: a back button, an about page in WebActivity, an update check, and a
 * logout row shown only while a session string is stored. There are two update paths. A tap on the
 * update row goes through a phone-state permission check and then the Umeng update agent, whose
 * outcome arrives in onUpdateReturned. Separately, onResult handles a version reply for request
 * type 131 and shows UpdateManager's dialog. The app field must be set before initViews, which
 * reads its preferences.
 */
package com.velveria.android.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velveria.android.R;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.AppVersionUtil;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.UpdateManager;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings screen with about, update check and logout. As an UmengUpdateListener, it gets callbacks in onUpdateReturned().
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, ResultCallback, UmengUpdateListener {

    ImageView backButton;
    TextView aboutView;
    RelativeLayout updateView;
    TextView exitView;
    ApiClient presenter;
    MyApplication app;
    TextView versionView;
    UpdateManager updateChecker;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btnLeft);
        aboutView = (TextView) findViewById(R.id.tvAbout);
        updateView = (RelativeLayout) findViewById(R.id.tvUpdate);
        exitView = (TextView) findViewById(R.id.tvExit);
        versionView = (TextView) findViewById(R.id.tv_version);
        versionView.setText("当前版本"+AppVersionUtil.getVersionName(this));
        backButton.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        updateView.setOnClickListener(this);
        exitView.setOnClickListener(this);
        // Any non-empty stored session counts as logged in; a missing key reads as an empty string
        // and hides the logout row.
        if (app.preferences.getString("session", "").length() > 0) {
            exitView.setVisibility(View.VISIBLE);
        } else {
            exitView.setVisibility(View.GONE);
        }
    }

    public void checkUpdate() {
        // Allows the check on any network, and registers this activity so the outcome reaches
        // onUpdateReturned.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateListener(this);
        UmengUpdateAgent.update(this);

    }

    @Override
    public void onUpdateReturned(int i, UpdateResponse updateResponse) {
        // Any other status value falls through without a message.
        switch (i) {
            case 0: // has update
                UmengUpdateAgent.showUpdateDialog(this, updateResponse);
                break;
            case 1: // has no update
                Toast.makeText(this, "已经是最新版本!", Toast.LENGTH_SHORT).show();
                break;
            case 2: // none wifi
                Toast.makeText(this, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
                break;
            case 3: // time out
                Toast.makeText(this, "超时", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLeft:
                onBackPressed();
                break;
            case R.id.tvAbout:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "http://shop.example/home/about");
                startActivity(intent);
                break;
            case R.id.tvUpdate:
                // Below Android M, permissions are granted at install, so the check runs directly;
                // from M on, READ_PHONE_STATE is checked at run time first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasPermission = ContextCompat.checkSelfPermission(SettingActivity.this,
                            Manifest.permission.READ_PHONE_STATE);
                    if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                        // A request is made only when no rationale is due, and its answer returns
                        // to onRequestPermissionsResult under request code 2.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(SettingActivity.this,
                                Manifest.permission.READ_PHONE_STATE)) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
                                    2);
                        }
                    } else {
                        checkUpdate();
                    }
                } else {
                    checkUpdate();
                }
                break;
            case R.id.tvExit:
                // Both session keys are removed before the EXIT_LOGIN broadcast and
                // SessionUtil.clearSession. The logout row is hidden here at once because
                // initViews does not run again on this instance.
                app.preferences.edit().remove("session").commit();
                app.preferences.edit().remove("sessionEncode").commit();
                exitView.setVisibility(View.GONE);
                Intent exitLoginIntent = new Intent("com.velveria.android.EXIT_LOGIN");
                exitLoginIntent.putExtra("tag", "exitLogin");
                sendBroadcast(exitLoginIntent);
                ToastUtils.showToast(SettingActivity.this, "成功退出登录！");
                SessionUtil.clearSession(this);
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        presenter = new ApiClient(this, null, 1);
        app = (MyApplication) getApplication();
        updateChecker = new UpdateManager(this);
        initViews();
    }

    // 检测权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 matches the request made for the update row; the check runs only when the first
        // grant result is granted, and an empty result array is treated as denied.
        switch (requestCode) {
            case 2:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    checkUpdate();
                }
                break;
        }
    }

    @Override
    public void onResult(String result, int requestType, int httpStatus) {
        // Compares the server's version string with the local one by exact equality, so any
        // difference, older or newer, shows the dialog with the download url.
        if (requestType == 131) {
            try {
                JSONObject resultObj = new JSONObject(result);
                if (resultObj.getString("ret_status").equals("success")) {
                    JSONObject dataObj = resultObj.getJSONObject("data");
                    if (dataObj.getString("version").equals(UpdateManager.getVersionName(this))) {
                        updateChecker.showUpdateDialog(true, "", "目前已经是最新版本");
                    } else {
                        updateChecker.showUpdateDialog(false, dataObj.getString("url"), "有新的版本");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
