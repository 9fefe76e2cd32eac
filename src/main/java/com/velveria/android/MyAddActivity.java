/*
 * Shows the current user's disclosures in a PullToZoomListView. onCreate first binds a
 * DisclosureAdapter to an empty list and adds a footer. It then broadcasts "getUserImg" with the
 * stored avatar and the tag "create", shows a loading dialog and starts a DataLoadRunnable on a
 * new thread. Results arrive through handleMessage, which hides the dialog and, on a successful
 * list reply, swaps in the parsed items. The back icon finishes the activity.
 */
package com.velveria.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveria.android.adapter.DisclosureAdapter;
import com.velveria.android.entity.Disclose;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.LoadingDialog;
import com.velveria.android.util.MyApplication;
import com.velveria.android.view.PullToZoomListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAddActivity extends Activity implements Handler.Callback, View.OnClickListener {

	private PullToZoomListView listView;
	private View footerView;
	private DisclosureAdapter disclosureAdapter;
	String url = "https://shop.example/api/v3/user/myexplorer.json?";
	List<Disclose> disclosures = new ArrayList<>();
	private TextView nickView;
	private ImageView backButton;
	private LoadingDialog loadingDialog;
	Handler handler;
	Message handlerMessage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_wuliu);
		backButton = (ImageView) findViewById(R.id.back_img);
		backButton.setOnClickListener(this);
		nickView = (TextView) findViewById(R.id.tv_nick);
		footerView = View.inflate(this, R.layout.activity_item_my_end, null);
		listView = (PullToZoomListView) findViewById(R.id.lv_zoom);
		disclosureAdapter = new DisclosureAdapter(this, disclosures);
		listView.setAdapter(disclosureAdapter);
		// Passing false makes the footer non-selectable, and it carries no data object.
		listView.addFooterView(footerView, null, false);
		nickView.setText("\u00a0我的爆料");
		SharedPreferences mPreferences = ((MyApplication) getApplication()).preferences;
		Intent intent = new Intent("getUserImg");
		intent.putExtra("avatar", mPreferences.getString("avatar", null));
		intent.putExtra("tag","create");
		sendBroadcast(intent);
		// Built with this activity as its Callback, so messages sent to it reach handleMessage on
		// the thread running onCreate.
		handler = new Handler(this);
		loadingDialog = new LoadingDialog(this, "拼命加载中");
		loadDisclosures();
	}

	private void loadDisclosures() {
		// The dialog stays up until handleMessage runs, whatever the reply is.
		loadingDialog.showLoading();
		new Thread(new DataLoadRunnable(this)).start();
	}


	@Override
	public boolean handleMessage(Message message) {
		loadingDialog.hideLoading();
		// If parsing fails, json stays null and ret_status stays "", so the success check below is
		// false and json is never used.
		JSONObject json = null;
		String ret_status = "";
		try {
			json = new JSONObject((String) message.obj);
			ret_status = json.getString("ret_status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		switch (message.what) {
		// disclosure list loaded
		case 111:
			try {
				if (ret_status.equals("success")) {
					assert json != null;
					// Replaces both the field and the adapter's items with the parsed list, and
					// notifyDataSetChanged then redraws the rows.
					disclosures = JsonParser.parseDisclosures(json.getJSONArray("data").toString());
					disclosureAdapter.setItems(disclosures);
					disclosureAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		// Returning false lets the Handler also run its own handleMessage after this one.
		return false;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_img:
			finish();
			break;
		default:
			break;
		}
	}
	
}
