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
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.AvatarCropperHelper;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for the signed-in user's avatar and nickname and for changing the password. Network
 * results arrive in onResult, keyed by the request id.
 */
public class UserActivity extends Activity implements View.OnClickListener,ResultCallback{

	ImageView backButton,avatarView;
	TextView nickView,chpwdView;
	MyApplication app;
	ImageLoader imageLoader;
	AvatarCropperHelper imagePicker;
	ApiClient userPresenter;
	AlertDialog.Builder dialogBuilder;
	AlertDialog passwordDialog;
	EditText oldPasswordInput,newPasswordInput;
	
	private void initViews(){
		backButton = (ImageView) findViewById(R.id.btnLeft);
		avatarView = (ImageView) findViewById(R.id.img);
		nickView = (TextView) findViewById(R.id.tvName);
		chpwdView = (TextView) findViewById(R.id.tvChpwd);
		
		// Avatar URL and nick are read from the app's prefs. The empty-string defaults apply until
		// those values have been stored.
		imageLoader.loadImage(app.preferences.getString("avatar", ""), avatarView,
				300, true);
		nickView.setText(app.preferences.getString("nick", ""));
		
		backButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		chpwdView.setOnClickListener(this);
	}
	
	private void showChangePasswordDialog(){
		View dialog = LayoutInflater.from(UserActivity.this).inflate(R.layout.dialog_chpwd, null);
		oldPasswordInput = (EditText) dialog.findViewById(R.id.etOld);
		newPasswordInput = (EditText) dialog.findViewById(R.id.etNew);
		TextView confirm = (TextView) dialog.findViewById(R.id.tvConfirm);
		
		confirm.setOnClickListener(this);
		
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setView(dialog);
		// The dialog is kept so that a successful password response can dismiss it. Each opening
		// inflates fresh inputs, so earlier text does not carry over.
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
			imagePicker = new AvatarCropperHelper(this);
			break;
		case R.id.tvConfirm:
			// These fields belong to the most recently shown dialog. tvConfirm exists only inside
			// that dialog, so they are set whenever this case runs.
			String oldPwd = oldPasswordInput.getText().toString();
			String newPwd = newPasswordInput.getText().toString();
			userPresenter.changePassword(oldPwd, newPwd);
			break;
		case R.id.tvChpwd:
			showChangePasswordDialog();
			break;
		}
	}

	@Override
	public void onResult(String response, int id, int tag) {
		switch (id) {
		// avatar upload
		case 109:
			try {
				JSONObject json = new JSONObject(response);
				// Only an exact "success" counts. A missing key throws JSONException, which is
				// caught below, so no toast is shown.
				if (json.getString("ret_status").equals("success")) {
					JSONObject data = json.getJSONObject("data");
					// Relative paths get the host prefixed, so prefs always hold an absolute URL.
					// Values starting with "http" (which includes "https") are stored unchanged.
					if (data.getString("avatar").startsWith("http"))
						app.preferences.edit().putString("avatar", data.getString("avatar")).commit();
					else
						app.preferences.edit().putString("avatar", "https://s.shopapp.example/"+data.getString("avatar")).commit();
					ToastUtils.showToast(this, "头像修改成功！");
					// Broadcast so other screens can reload the new avatar.
					sendBroadcast(new Intent("com.velveria.android.AVATAR_UPDATE_SUCCESS"));
				} else {
					ToastUtils.showToast(this, "上传失败，请稍后再试");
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
				// The server's "data" text is toasted for both success and failure.
				ToastUtils.showToast(this, json.getString("data"));
			}catch(JSONException e){
				e.printStackTrace();
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker is created only when the avatar is tapped. Without it there is no file to
		// decode, so the user is asked to retry.
		if (resultCode == RESULT_OK && requestCode == 111) {
			if (imagePicker == null) {
				Toast.makeText(this,"图片剪辑发生错误，请重试。",Toast.LENGTH_SHORT).show();
				return;
			}
			
			Bitmap bitmap = BitmapFactory.decodeFile(imagePicker.getTempFile().getAbsolutePath());
			// If decoding fails, the bitmap is cleared and nothing is uploaded.
			if (bitmap != null) {
				imagePicker.setBitmap(bitmap);
				avatarView.setImageBitmap(bitmap);
				userPresenter.getPendingTask().setLoadingMessage("正在上传头像，请稍后...");
				userPresenter.uploadAvatar(imagePicker.getTempFile());
			} else {
				imagePicker.setBitmap(null);
			}
		}
		if (resultCode == RESULT_CANCELED) {
			imagePicker.getTempFile().delete();
			imagePicker.setBitmap(null);
		}
		if (requestCode == 2) {
			imagePicker.cropImage(Uri.fromFile(imagePicker.getTempFile()));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("SplashScreen");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("SplashScreen");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
