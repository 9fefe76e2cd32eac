/*
 * Account screen that shows the stored avatar and nickname and lets the user change avatar,
 * nickname or password, or open address management. initViews reads both values from
 * app.preferences and makes this activity the click listener for every tappable view. The name and
 * password rows share one dialog whose fields change role with changingName, and its confirm sends
 * the matching ApiClient request. Avatar changes go through AvatarCropperHelper and
 * onActivityResult, which crops, shows and uploads the image. onResult updates preferences, the
 * name view or the dialog depending on request type.
 */
package com.velveria.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velveria.android.R;
import com.velveria.android.entity.User;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.AvatarCropperHelper;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserActivity extends BaseActivity {

    ImageView backButton;
    ImageView avatarView;
    TextView nameView;
    EditText oldPwdInput,newPwdInput;
    TextView changePwdView,changeNameView,addressView;
    /**
     * Set by the row tapped just before showChangeDialog and read again on confirm, so it decides
     * both the dialog layout and which request is sent.
     */
    private boolean changingName;
    ApiClient presenter;
    AlertDialog.Builder dialogBuilder;
    AlertDialog changeDialog;
    ImageLoader imageLoader;
    MyApplication app;

    /**
     * Stays null until the first avatar tap, which is why the result handler checks for null
     * before using it.
     */
    AvatarCropperHelper avatarCropper;

    /**
     * imageLoader and app must already be set, as onCreate ensures. A missing avatar or nick falls
     * back to an empty string.
     */
    private void initViews() {
        backButton = (ImageView)findViewById(R.id.btnLeft);
        avatarView = (ImageView)findViewById(R.id.img);
        nameView = (TextView)findViewById(R.id.tvName);
        changeNameView = (TextView)findViewById(R.id.tvChangeName);
        changePwdView = (TextView)findViewById(R.id.tvChpwd);
        addressView = (TextView)findViewById(R.id.tv_manager_address);
        imageLoader.loadImage(app.preferences.getString("avatar", ""),avatarView,300,true);
        nameView.setText(app.preferences.getString("nick", ""));
        backButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        changePwdView.setOnClickListener(this);
        changeNameView.setOnClickListener(this);
        addressView.setOnClickListener(this);
    }


    /**
     * A new layout and dialog are inflated on every call, and both input fields are repointed to
     * them, so confirm reads the dialog shown last.
     */
    private void showChangeDialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_chpwd, null);
        oldPwdInput = (EditText) layout.findViewById(R.id.etOld);
        newPwdInput = (EditText) layout.findViewById(R.id.etNew);
        TextView confirm = (TextView) layout.findViewById(R.id.tvConfirm);
        // In name mode the first field becomes a plain-text nickname input and the second is
        // hidden. Password mode shows the second field again and masks the first.
        if (changingName) {
            newPwdInput.setVisibility(View.GONE);
            oldPwdInput.setHint("新昵称");
            oldPwdInput.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        } else {
            newPwdInput.setVisibility(View.VISIBLE);
            oldPwdInput.setHint("旧密码");
            oldPwdInput.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        }
        confirm.setOnClickListener(this);
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(layout);
        // The shown dialog is kept so a successful password response can dismiss it.
        changeDialog = dialogBuilder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 111 handles the crop result: the image is decoded from the helper's temp file.
        // If decoding fails, the helper's bitmap is cleared and nothing is uploaded.
        if(resultCode == Activity.RESULT_OK && requestCode == 111) {
            if(avatarCropper == null){
                Toast.makeText(this, "图片剪辑发生错误，请重试。", Toast.LENGTH_SHORT).show();
                return;
            }
            String path = avatarCropper.getTempFile().getAbsolutePath();
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if(bitmap!=null) {
                avatarCropper.setBitmap(bitmap);
                avatarView.setImageBitmap(bitmap);   //显示图片
                // avatarView shows the new image before the upload finishes; preferences change
                // only when the upload response succeeds.
                presenter.getLoadingDialog().setLoadingMessage("正在上传头像，请稍后...");
                presenter.uploadAvatar(avatarCropper.getTempFile());
            }else{
                avatarCropper.setBitmap(null);
            }
        }
        // Any cancelled result, whatever its request code, deletes the temp file and clears the
        // helper's bitmap.
        if (resultCode == Activity.RESULT_CANCELED && avatarCropper != null){  //取消裁剪
            avatarCropper.getTempFile().delete();    //剪辑照片的时候取消了，
            avatarCropper.setBitmap(null);
        }
        // Request 2 hands the temp file to the cropper once the capture succeeded.
        if(requestCode==2 && resultCode == Activity.RESULT_OK && avatarCropper != null){
            Uri u = Uri.fromFile(avatarCropper.getTempFile());
            avatarCropper.cropImage(u);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLeft:
                this.onBackPressed();
                break;
            case R.id.img:
                // Each tap replaces the helper, so later results use the newest helper's temp
                // file.
                avatarCropper = new AvatarCropperHelper(this);
                break;
            case R.id.tvChpwd:
                changingName = false;
                showChangeDialog();
                break;
            case R.id.tvChangeName:
                changingName = true;
                showChangeDialog();
                break;
            case R.id.tvConfirm:
                // In name mode the nickname comes from the first field, and the hidden second
                // field's text is ignored.
                String oldPwd = oldPwdInput.getText().toString();
                String newPwd = newPwdInput.getText().toString();
                if (changingName) {
                    presenter.updateNickname(oldPwd);
                }else {
                    presenter.changePassword(oldPwd, newPwd);
                }
                break;
            case R.id.tv_manager_address:
                Intent intent_address = new Intent(this,AddAddressActivity.class);
                intent_address.putExtra("tag","userToAddress");
                startActivity(intent_address);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        super.setStatusBarStyle(true);
        app = (MyApplication)getApplication();
        // Loader and app are set before initViews, which uses both. The API client is created
        // afterwards, which works because initViews does not touch it.
        imageLoader = new ImageLoader(this);
        initViews();

        //初始化相关
        presenter = new ApiClient(this,null,1);
    }
    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("SplashScreen");
        // Pairs with the page-start and resume calls in onResume so analytics sees each visit open
        // and close.
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("SplashScreen");
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
    /**
     * 访问网络回调接口
     */
    @Override
    public void onResult(String data, int requestType, int status) {
        switch (requestType) {
            case 109:
                try {
                    JSONObject json = new JSONObject(data);
                    if(json.getString("ret_status").equals("success")){
                        JSONObject obj = json.getJSONObject("data");
                        // An avatar value starting with "http" is stored as is. Any other value is
                        // treated as a relative path and prefixed with a fixed base URL before
                        // storing. The broadcast then lets listeners reload the avatar.
                        if(obj.getString("avatar").startsWith("http")) {
                            app.preferences.edit().putString("avatar",obj.getString("avatar")).commit();
                        }else{
                            app.preferences.edit().putString("avatar","http://s.shop.example/" + obj.getString("avatar")).commit();
                        }
                        ToastUtils.showToast(this, "头像修改成功！");
                        sendBroadcast(new Intent("com.velveria.android.AVATAR_UPDATE_SUCCESS"));

                    }else{
                        ToastUtils.showToast(this, "上传失败，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 196:
                JSONObject json_nick = null;
                String ret_status1 = null;
                String msg = null;
                try {
                    json_nick = new JSONObject(data);
                    // optString returns "" for a missing key, and a malformed body leaves both
                    // null. Either way the success check fails and no toast appears.
                    ret_status1 = json_nick.optString("ret_status");
                    msg = json_nick.optString("data");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (RequestKeys.successResult.equals(ret_status1)) {
                    if(UiUtils.isValidString(msg)){
                        User user = JsonParser.parseUser(msg);
                        nameView.setText(user.getNick());
                    }
                    ToastUtils.showToast(this, "修改成功!");
                }
                break;
            case 105:
                try {
                    JSONObject json1 = new JSONObject(data);
                    // The dialog closes only on success, but the server's data text is shown as a
                    // toast either way, so failure messages come from the server.
                    if(json1.getString("ret_status").equals("success")){
                        if (changeDialog != null) {
                            changeDialog.dismiss();
                        }
                    }
                    ToastUtils.showToast(this, json1.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
