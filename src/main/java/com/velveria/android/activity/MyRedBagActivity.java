/*
 * Shows the user's red envelope list and three buttons that share the envelope's page. initViews
 * binds the views, creates the Handler and loading dialog, and fetches user info only when a
 * stored session exists. onResume fetches the envelope list on every resume. Both fetches run on
 * background threads. handleMessage treats message 101 by recording the envelope hex and loading
 * the avatar, and message 138 by building a new RedbagAdapter. The share buttons depend on the hex
 * from message 101 and do nothing beyond a toast until it is set.
 */
package com.velveria.android.activity;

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

import com.velveria.android.R;
import com.velveria.android.adapter.RedbagAdapter;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.entity.Hongbao;
import com.velveria.android.entity.Shareable;
import com.velveria.android.util.BitmapUtils;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.DialogWrapper;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.WeiboLogin;
import com.velveria.android.util.WeChatHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRedBagActivity extends Activity implements android.os.Handler.Callback, View.OnClickListener {
	private ImageView backBtn;
	private ImageView avatar;
	private ImageView iv_my_red_bag_pyq;
	private ImageView iv_my_red_bag_wx;
	private ImageView iv_my_red_bag_wb;
	private View view;
	private ListView lv;
	private RedbagAdapter adapter;
	Handler handler;
	Message msg;
	private ImageLoader mLoader;
	private DialogWrapper loadingDialog;
	private List<Hongbao> hongList = new ArrayList<Hongbao>();
	Shareable shareable = new Shareable();
	/**
	 * Static, so the hex is shared by every instance in the process and outlives this activity
	 * being recreated; empty means not yet known.
	 */
	private static String envelopeHex = "";
	String userInfoUrl = "https://shop.example/api/v3/user/info.json?";
	String applyListUrl = "https://shop.example/api/v3/user/applyList.json?";

	/**
	 * Keeps RedbagAdapter's envelope id in step with this class's copy.
	 */
	public static void setEnvelopeHex(String envelopeHex) {
		MyRedBagActivity.envelopeHex = envelopeHex;
		RedbagAdapter.setEnvelopeId(envelopeHex);
	}

	private void loadUserInfo() {
		loadingDialog.show();
		new Thread(new LoadUserInfoTask(this)).start();
	}

	public void initViews() {
		backBtn = (ImageView) findViewById(R.id.ivBack);
		// A rounded default image fills the avatar until the user's avatar is loaded in
		// handleMessage.
		Bitmap bitmap = BitmapUtils.roundedBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.clicklogin));
		avatar = (ImageView) findViewById(R.id.activity_new_user_imLogin);
		avatar.setImageBitmap(bitmap);

		iv_my_red_bag_pyq = (ImageView) findViewById(R.id.ivpyq);
		iv_my_red_bag_pyq.setOnClickListener(this);

		iv_my_red_bag_wx = (ImageView) findViewById(R.id.ivweixin);
		iv_my_red_bag_wx.setOnClickListener(this);

		iv_my_red_bag_wb = (ImageView) findViewById(R.id.ivweibo);
		iv_my_red_bag_wb.setOnClickListener(this);

		backBtn.setOnClickListener(this);

		handler = new Handler(this);
		loadingDialog = new DialogWrapper(this, "拼命加载中");

		// Without a session no user info is requested, so envelopeHex stays empty unless it was
		// set earlier in the process.
		String session = SessionUtil.readSession(this);
		if (!session.equals("")) {
			loadUserInfo();
		}

		view = LayoutInflater.from(this).inflate(R.layout.activity_item_my_end, null);
		lv = (ListView) findViewById(R.id.lv_my_hongbao);
		// The footer is added here, while the adapter is set only when the list arrives.
		lv.addFooterView(view);
	}

	public void loadHongbaoList() {
		new Thread(new LoadHongbaoListTask(this)).start();
	}

	public boolean prepareShare() {
		// A null or empty hex returns false without touching shareable. Otherwise shareable gets
		// the share bitmap, the text, this activity, a target URL ending in the hex, and an
		// ImageView inflated from page_product.
		if (envelopeHex != null && !envelopeHex.equals("")) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share);
			shareable.bitmap = bitmap;
			shareable.text = "乐购送我的500元红包,分给你们可以海淘好多便宜货";
			shareable.activity = MyRedBagActivity.this;
			shareable.targetUrl = "http://shop.example/envelope/" + envelopeHex;
			shareable.imageView = (ImageView) getLayoutInflater().inflate(R.layout.page_product, null);
			return true;
		}
		return false;
	}

	@Override
	public boolean handleMessage(Message msg) {
		loadingDialog.dismiss();
		String retStatus = "";
		JSONObject json = null;
		switch (msg.what) {
		case 101:
			try {
				String str = (String) msg.obj;
				json = new JSONObject(str);
				// The hex is taken from the user data only while it is still empty, and before
				// ret_status is checked. An exception while reading data also skips the avatar,
				// since both steps share one try.
				if (envelopeHex.equals("")) {
					setEnvelopeHex(JsonParser.parseUser(json.getString("data")).getEnvelope().getHex());
				}

				if (json.getString("ret_status").equals("success")) {
					SharedPreferences preferences = ((MyApplication) getApplication()).preferences;
					mLoader = new ImageLoader(this);
					// The avatar URL comes from the stored preference, not from this response, and
					// is loaded at size 100 with the flag true.
					mLoader.loadImage(preferences.getString("avatar", ""), avatar, 100, true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 138:
			try {
				json = new JSONObject((String) msg.obj);
				retStatus = json.getString("ret_status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// retStatus stays empty if parsing failed, so no adapter is built and json is not
			// dereferenced.
			if (retStatus.equals("success")) {
				try {
					assert json != null;
					hongList = JsonParser.parseHongbaoList(json.getJSONArray("data").toString());
					// Each list response creates a fresh adapter rather than updating the old one.
					adapter = new RedbagAdapter(this, hongList);
					lv.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivpyq:
			ToastUtils.showToast(this, "准备分享");
			// When prepareShare returns false, the case ends after the toast.
			if (!prepareShare()) break;
			WeChatHelper.shareWebpage(true, shareable);
			break;
		case R.id.ivweixin:
			ToastUtils.showToast(this, "准备分享");
			if (!prepareShare()) break;
			WeChatHelper.shareWebpage(false, shareable);
			break;
		case R.id.ivweibo:
			ToastUtils.showToast(this, "准备分享");
			if (!prepareShare()) break;
			// Weibo gets one string made of the share text, the target URL and a fixed suffix,
			// plus the bitmap.
			WeiboLogin.shareImage(this, shareable.text + shareable.targetUrl + " 来自@乐购败家神器 #乐购败家神器#", shareable.bitmap);
			break;
		case R.id.ivBack:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_my_red_bag);
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loading the list here rather than in initViews requests it again on each return to the
		// screen. This fetch does not show the dialog, though handleMessage dismisses it.
		loadHongbaoList();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
