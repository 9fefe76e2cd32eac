package com.velveria.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.velveria.android.adapter.MessageAdapter;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.entity.Msg;
import com.velveria.android.util.PayResultReceiver;
import com.velveria.android.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the user's messages. Tapping one opens ProductActivity for the entity attached to that
 * message.
 */
public class MsgActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ResultCallback {

	ImageView backButton;
	ListView listView;
	ApiClient requester;
	PayResultReceiver  globalReceiver;
	
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btnLeft);
		listView = (ListView) findViewById(R.id.lv);
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onResult(String result, int api, int lastId) {
		switch (api) {
		// message list response
		case 117:
			try {
				JSONObject json = new JSONObject(result);
				String ret_status = json.getString("ret_status");
				if (ret_status.equals("success")) {
					listView.setAdapter(new MessageAdapter(this, JsonParser.parseMsgList(json
							.getJSONArray("data").toString())));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg);
		requester = new ApiClient(this, null, 1);
		initViews();
		requester.fetchHomeData();
		globalReceiver=new PayResultReceiver(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(globalReceiver);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
		// The list has no header, so the clicked position maps directly onto the MessageAdapter item.
		Msg msg = (Msg) ((MessageAdapter) parent.getAdapter()).getItem(which);
		Intent intent = new Intent(this, ProductActivity.class);
		// ProductActivity receives its ids as an int array; here it holds a single id.
		intent.putExtra("ids", new int[] { msg.entity.id });
		startActivity(intent);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		 com.umeng.analytics.MobclickAgent.onPageEnd("SplashScreen");
		 com.umeng.analytics.MobclickAgent.onPause(this);
	}
	@Override
	public void onResume(){
		super.onResume();
		 com.umeng.analytics.MobclickAgent.onPageStart("SplashScreen");
		 com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
