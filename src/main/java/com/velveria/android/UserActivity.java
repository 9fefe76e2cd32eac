/*
 * Shows the signed-in user's avatar and nickname from the application's shared preferences, and
 * lets the user pick a new avatar or change the password. Tapping the avatar creates an
 * ImagePicker, and its result comes back through onActivityResult. There a decoded image is shown
 * and handed to the ApiClient for upload. Confirming the password dialog sends the old and new
 * passwords through the same ApiClient. Server replies arrive in onResponse, keyed by request id:
 * 109 for the avatar upload and 105 for the password change.
 */
package com.velveria.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velveria.android.image.ImageLoader;
import com.velveria.android.network.api.ApiClient;
import com.velveria.android.network.api.ResponseListener;
import com.velveria.android.util.ImagePicker;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserActivity extends Activity implements View.OnClickListener,ResponseListener{

	ImageView backButton,avatarView;
	TextView nickView,chpwdView;
	MyApplication app;
	ImageLoader imageLoader;
	ImagePicker imagePicker;
	/**
	 * Created in onCreate only after initViews has run, so it is null until then; one instance
	 * serves both the avatar upload and the password change.
	 */
	ApiClient userPresenter;
	AlertDialog.Builder dialogBuilder;
	/**
	 * Kept so onResponse can dismiss the dialog after a successful password change; it is null
	 * until the dialog is first shown, and each showing replaces it.
	 */
	AlertDialog passwordDialog;
	EditText oldPasswordInput,newPasswordInput;
	
	private void initViews(){
		backButton = (ImageView) findViewById(R.id.btnLeft);
		avatarView = (ImageView) findViewById(R.id.img);
		nickView = (TextView) findViewById(R.id.tvName);
		chpwdView = (TextView) findViewById(R.id.tvChpwd);
		
		// Avatar and nick are read once here from the preferences that onResponse rewrites after
		// an upload, so a later change appears here only when the screen is recreated.
		imageLoader.display(app.prefs.getString("avatar", ""), avatarView,
				300, true);
		nickView.setText(app.prefs.getString("nick", ""));
		
		backButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		chpwdView.setOnClickListener(this);
	}
	
	private void showChangePasswordDialog(){
		// Each call inflates a fresh layout and rebinds both input fields, so onClick reads
		// whichever dialog was opened last.
		View dialog = LayoutInflater.from(UserActivity.this).inflate(R.layout.dialog_chpwd, null);
		oldPasswordInput = (EditText) dialog.findViewById(R.id.etOld);
		newPasswordInput = (EditText) dialog.findViewById(R.id.etNew);
		TextView confirm = (TextView) dialog.findViewById(R.id.tvConfirm);
		
		confirm.setOnClickListener(this);
		
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setView(dialog);
		passwordDialog = dialogBuilder.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		app = (MyApplication) getApplication();
		imageLoader = new ImageLoader(this);
		initViews();
		userPresenter = new ApiClient(this,null,1);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			onBackPressed();
			break;
		case R.id.img:
			// A new picker is made on every tap; onActivityResult relies on this field and shows
			// an error toast if it is still null.
			imagePicker = new ImagePicker(this);
			break;
		case R.id.tvConfirm:
			String oldPwd = oldPasswordInput.getText().toString();
			String newPwd = newPasswordInput.getText().toString();
			// The result arrives later in onResponse with id 105, which closes the dialog only
			// when the server reports success.
			userPresenter.changePassword(oldPwd, newPwd);
			break;
		case R.id.tvChpwd:
			showChangePasswordDialog();
			break;
		}
	}

	@Override
	public void onResponse(String response, int id, int tag) {
		switch (id) {
		// avatar upload
		case 109:
			try {
				JSONObject json = new JSONObject(response);
				if (json.getString("ret_status").equals("success")) {
					JSONObject data = json.getJSONObject("data");
					// The stored avatar is always an absolute URL: a relative path from the server
					// is prefixed with the image host before saving.
					if (data.getString("avatar").startsWith("http"))
						app.prefs.edit().putString("avatar", data.getString("avatar")).commit();
					else
						app.prefs.edit().putString("avatar", "https://s.shopapp.example/"+data.getString("avatar")).commit();
					ToastUtil.show(this, "头像修改成功！");
					// Broadcast only after the preference is committed, so a receiver that reads
					// the avatar preference gets the new value.
					sendBroadcast(new Intent("com.velveria.android.AVATAR_UPDATE_SUCCESS"));
				} else {
					ToastUtil.show(this, "上传失败，请稍后再试");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// password change
		case 105:
			try{
				JSONObject json = new JSONObject(response);
				if(json.getString("ret_status").equals("success")){
					if (passwordDialog != null) {
						passwordDialog.dismiss();
					}
				}
				// The server's data field is toasted on success and on failure alike, so the
				// message text always comes from the server.
				ToastUtil.show(this, json.getString("data"));
			}catch(JSONException e){
				e.printStackTrace();
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 111 with RESULT_OK reads the image back from the picker's file, not from
		// the returned Intent.
		if (resultCode == RESULT_OK && requestCode == 111) {
			if (imagePicker == null) {
				Toast.makeText(this,"图片剪辑发生错误，请重试。",Toast.LENGTH_SHORT).show();
				return;
			}
			
			Bitmap bitmap = BitmapFactory.decodeFile(imagePicker.getFile().getAbsolutePath());
			if (bitmap != null) {
				imagePicker.setBitmap(bitmap);
				avatarView.setImageBitmap(bitmap);
				userPresenter.getLoadingDialog().show("正在上传头像，请稍后...");
				userPresenter.uploadAvatar(imagePicker.getFile());
			} else {
				imagePicker.setBitmap(null);
			}
		}
		// A cancelled result of any request code deletes the picker's file and clears its bitmap.
		if (resultCode == RESULT_CANCELED && imagePicker != null) {
			imagePicker.getFile().delete();
			imagePicker.setBitmap(null);
		}
		// Request code 2 stores the picker file's Uri whatever the result code, after the checks
		// above have run.
		if (requestCode == 2 && imagePicker != null) {
			imagePicker.setUri(Uri.fromFile(imagePicker.getFile()));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		com.b.a.g.a("SplashScreen");
		com.b.a.g.b(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.b.a.g.b("SplashScreen");
		com.b.a.g.a(this);
	}
}
