/*
 * Lists disclose entries fetched by LoadMyDisclosesTask. onCreate wires the list to a
 * DiscloseAdapter over the disclosures list, adds a footer, broadcasts the stored avatar and then
 * starts loading. loadExplorer shows the loading dialog and runs the task on a new thread.
 * handleMessage, reached through the Handler made in onCreate, hides the dialog and, for message
 * 111 with a success status, swaps the parsed entries into the adapter.
 */
package com.velveria.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.adapter.DiscloseAdapter;
import com.velveria.android.entity.Disclose;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.DialogWrapper;
import com.velveria.android.util.MyApplication;
import com.velveria.android.view.pullListView.PullToZoomListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAddActivity extends Activity implements Handler.Callback, View.OnClickListener {
	private ImageView backBtn;
	private TextView nick;
	private View view;
	private PullToZoomListView lv;
	private DiscloseAdapter adapter;
	Handler handler;
	Message msg;
	private DialogWrapper loadingDialog;
	String exploreUrl = "https://shop.example/api/v3/user/myexplorer.json?";
	List<Disclose> disclosures = new ArrayList<Disclose>();

	private void loadExplorer() {
		loadingDialog.show();
		new Thread(new LoadMyDisclosesTask(this)).start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		loadingDialog.dismiss();
		String retStatus = "";
		JSONObject json = null;
		try {
			// Every message closes the dialog first; a body that is not JSON leaves retStatus
			// empty, so nothing is replaced.
			json = new JSONObject((String) msg.obj);
			retStatus = json.getString("ret_status");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		switch (msg.what) {
		case 111:
			try {
				if (retStatus.equals("success")) {
					assert json != null;
					// The field is replaced by the parsed list and handed to the adapter, so the
					// list given to the adapter in onCreate is no longer the one shown.
					disclosures = JsonParser.parseDiscloses(json.getJSONArray("data").toString());
					adapter.setData(disclosures);
					adapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_wuliu);
		backBtn = (ImageView) findViewById(R.id.back_img);
		backBtn.setOnClickListener(this);
		nick = (TextView) findViewById(R.id.tv_nick);
		view = View.inflate(this, R.layout.activity_item_my_end, null);

		lv = (PullToZoomListView) findViewById(R.id.lv_zoom);
		adapter = new DiscloseAdapter(this, disclosures);
		lv.setAdapter(adapter);
		// The footer is added as not selectable, so taps on it do not count as item clicks.
		lv.addFooterView(view, null, false);
		nick.setText("\u00a0我的爆料");

		SharedPreferences preferences = ((MyApplication) getApplication()).preferences;
		Intent sendIntent = new Intent("getUserImg");
		// avatar is null when none is stored and is broadcast as such, together with the tag
		// create, under the action getUserImg.
		String avatar = preferences.getString("avatar", null);
		sendIntent.putExtra("avatar", avatar);
		sendIntent.putExtra("tag", "create");
		sendBroadcast(sendIntent);

		// handler and loadingDialog are created before loadExplorer, which shows the dialog at
		// once.
		handler = new Handler(this);
		loadingDialog = new DialogWrapper(this, "拼命加载中");
		loadExplorer();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
