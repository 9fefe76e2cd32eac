/*
 * Shows the user's red envelopes and lets the user share an envelope link to moments, WeChat or
 * Weibo. initViews shows a placeholder avatar and, when a login token exists, shows a loading
 * dialog and starts RedBagUserInfoLoader. Each onResume starts RedBagApplyListLoader.
 * handleMessage handles code 101 by storing the envelope hex once and loading the stored avatar on
 * success, and code 138 by replacing the list adapter with the parsed envelopes. The static
 * envelope string, also settable through setEnvelope, feeds prepareShare, which fills shareData
 * with an image, text and a link ending in that string.
 */
package com.velveria.android;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.velveria.android.adapter.HongbaoAdapter;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.entity.Hongbao;
import com.velveria.android.entity.Shareable;
import com.velveria.android.util.AuthHelper;
import com.velveria.android.util.BitmapUtil;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.LoadingDialog;
import com.velveria.android.util.LoginHelper;
import com.velveria.android.util.LoginUtil;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRedBagActivity extends Activity implements Handler.Callback, View.OnClickListener{
	
	Handler handler;
	Message message;
	private HongbaoAdapter adapter;
	/**
	 * Replaced wholesale by each code 138 response.
	 */
	private List<Hongbao> hongbaos = new ArrayList<Hongbao>();
	String userInfoUrl = "https://app.example/api/v3/user/info.json?";
	String applyListUrl = "https://app.example/api/v3/user/applyList.json?";
	private LoadingDialog loadingDialog;
	private ImageLoader avatarLoader;
	private ImageView loginAvatar;
	private ImageView backImage;
	private ListView listView;
	/**
	 * A single instance, overwritten by prepareShare on every share click.
	 */
	Shareable shareData = new Shareable();
	private ImageView momentsButton,wechatButton,weiboButton;
	private View footerView;

	/**
	 * Because envelope is static, the value outlives any single activity instance and is shared
	 * across all of them.
	 */
	public static void setEnvelope(String envelope) {
		MyRedBagActivity.envelope = envelope;
	}

	/**
	 * Starts empty. Code 101 fills it only while it is still empty, so a value set earlier through
	 * setEnvelope is kept. A null value makes prepareShare skip filling shareData.
	 */
	private static String envelope = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_my_red_bag);
		initViews();
	}

	private void loadData() {
		loadingDialog.showLoading();
		new Thread(new RedBagUserInfoLoader(this)).start();
	}

	public void initViews(){
		backImage = (ImageView) findViewById(R.id.ivBack);
		Bitmap bitmap = BitmapUtil.toAvatarBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.clicklogin));
		loginAvatar = (ImageView) findViewById(R.id.activity_new_user_imLogin);
		loginAvatar.setImageBitmap(bitmap);
		momentsButton = (ImageView) findViewById(R.id.ivpyq);
		momentsButton.setOnClickListener(this);
		wechatButton = (ImageView) findViewById(R.id.ivweixin);
		wechatButton.setOnClickListener(this);
		weiboButton = (ImageView) findViewById(R.id.ivweibo);
		weiboButton.setOnClickListener(this);
		backImage.setOnClickListener(this);
		handler = new Handler(this);
		loadingDialog = new LoadingDialog(this, "拼命加载中");
		// User info is requested only for a non-empty token. The envelope list is loaded in
		// onResume regardless of login.
		if (!LoginUtil.getToken(this).equals("")) {loadData();}
		footerView = LayoutInflater.from(this).inflate(R.layout.activity_item_my_end, null);
		listView = (ListView) findViewById(R.id.lv_my_hongbao);
		listView.addFooterView(footerView);
	}

	public void loadApplyList(){
		new Thread(new RedBagApplyListLoader(this)).start();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first one right after onCreate, so the list is
		// refreshed whenever the user comes back to this screen.
		loadApplyList();
	}
	
	public void prepareShare() {
		// With an empty envelope, shareData is still filled and the link simply ends in
		// "/envelope/".
		if(envelope!=null){
			shareData.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share);
			shareData.text = "示例商城送我的500元红包,分给你们可以海淘好多便宜货";
			shareData.activity = this;
			shareData.targetUrl="http://app.example/envelope/"+envelope;
			shareData.imageView = (ImageView) getLayoutInflater().inflate(R.layout.page_product, null);

	}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The dialog is hidden for both codes, although only loadData shows it.
		loadingDialog.hideLoading();
		String ret_status = "";
		JSONObject jsonObject = null;
		switch (msg.what){
			case 101:{
				String message = (String) msg.obj;
				try {
					JSONObject jObject = new JSONObject(message);
					// The envelope is taken from the user info only on the first response while it
					// is still empty; later responses leave it untouched.
					if (envelope.equals("")){
						envelope = JsonParser.parseUserInfo(jObject.getString("data")).getEnvelope().getHex();
					}
					// The avatar is reloaded from the stored preference only when the response
					// reports success.
					if(jObject.getString("ret_status").equals("success")){
						SharedPreferences sp = ((MyApplication) getApplication()).preferences;
						avatarLoader = new ImageLoader(this);
						avatarLoader.displayImage(sp.getString("avatar", ""), loginAvatar, 100, true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
			case 138:{
				try {
					jsonObject = new JSONObject((String) msg.obj);
					ret_status = jsonObject.getString("ret_status");
				} catch (JSONException e) {
					e.printStackTrace();
				}
                if (ret_status.equals("success")){
                    try {
                        assert jsonObject != null;
                        hongbaos = JsonParser.parseHongbaos(jsonObject.getJSONArray("data").toString());
						// Each response builds a new adapter instead of updating the existing one.
						adapter = new HongbaoAdapter(this,hongbaos);
						listView.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
		}
		return false;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ivBack:{
				finish();
				break;
			}
			case R.id.ivpyq:
				// Each share button shows a toast, refills shareData, then hands it off. The two
				// WeChat targets differ only in the boolean passed.
				ToastUtil.show(this,"准备分享");
				prepareShare();
				LoginHelper.shareToWechat(true, shareData);
				break;
			case R.id.ivweixin:
				ToastUtil.show(this,"准备分享");
				prepareShare();
				LoginHelper.shareToWechat(false, shareData);
				break;
			case R.id.ivweibo:
				ToastUtil.show(this,"准备分享");
				prepareShare();
				// Weibo receives one string made of the share text, the link and a fixed tag
				// suffix, plus the share bitmap.
				AuthHelper.shareToWeibo(this, shareData.text + shareData.targetUrl + " 来自@示例购物助手 #示例购物助手#", shareData.bitmap);
				break;
            default:
                break;
		}
	}
}
