/*
 * Shows a list of messages and lets the user open the product behind one of them. onCreate builds
 * the layout, wires the back icon and row clicks, then passes itself to an ApiClient and asks it
 * for messages. The reply comes back through onResponse, which installs a MsgAdapter over the
 * parsed "data" array. A row tap opens ProductActivity for that message's entity.
 */
package com.velveria.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.velveria.android.adapter.MsgAdapter;
import com.velveria.android.net.api.ApiClient;
import com.velveria.android.net.api.ResponseListener;
import com.velveria.android.entity.Msg;
import com.velveria.android.util.AppBroadcastReceiver;
import com.velveria.android.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ResponseListener {

	ImageView backButton;
	ListView listView;
	ApiClient requester;
	AppBroadcastReceiver  globalReceiver;
	
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btnLeft);
		listView = (ListView) findViewById(R.id.lv);
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onResponse(String result, int api, int lastId) {
		// Only the message-list api code is handled. A reply whose ret_status is not "success"
		// leaves the list with no adapter, and malformed JSON is only printed.
		switch (api) {
		// message list response
		case 117:
			try {
				JSONObject json = new JSONObject(result);
				String ret_status = json.getString("ret_status");
				if (ret_status.equals("success")) {
					listView.setAdapter(new MsgAdapter(this, JsonParser.parseMessages(json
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
		// initViews runs before the request, so listView is assigned before onResponse can set its
		// adapter.
		initViews();
		requester.loadMessages();
		globalReceiver=new AppBroadcastReceiver(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(globalReceiver);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
		// Rows exist only after onResponse has installed a MsgAdapter, so this cast holds. which
		// is the tapped position, and the product screen gets a one-element "ids" array with the
		// message's entity id.
		Msg msg = (Msg) ((MsgAdapter) parent.getAdapter()).getItem(which);
		Intent intent = new Intent(this, ProductActivity.class);
		intent.putExtra("ids", new int[] { msg.entity.id });
		startActivity(intent);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		 com.b.a.g.b("SplashScreen");
		 com.b.a.g.a(this);
	}
	@Override
	public void onResume(){
		super.onResume();
		 com.b.a.g.a("SplashScreen");
		 com.b.a.g.b(this);
	}
}
