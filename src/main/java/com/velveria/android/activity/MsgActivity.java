/*
 * Shows a list of messages fetched from the server and opens the product behind a tapped message.
 * onCreate sets the layout, creates an ApiClient bound to this activity, wires the back button and
 * list, and starts the message fetch. onResult, this class's ResultCallback method, handles
 * request type 117 by parsing the data array into a MessageAdapter. initViews runs before the
 * fetch, so listView exists by the time a reply sets its adapter.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.velveria.android.R;
import com.velveria.android.adapter.MessageAdapter;
import com.velveria.android.entity.Msg;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.PayResultReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ResultCallback {
	ImageView leftButton;

	ListView listView;

	ApiClient presenter;

	PayResultReceiver receiver;

	private void initViews() {
		leftButton = (ImageView) findViewById(R.id.btnLeft);
		listView = (ListView) findViewById(R.id.lv);

		leftButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg);

		presenter = new ApiClient(this, null, 1);

		initViews();

		presenter.fetchMessageList();

		// The receiver is only created here; onDestroy passes it to unregisterReceiver.
		receiver = new PayResultReceiver(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter is read back from the clicked list, so this depends on the MessageAdapter
		// that onResult installed. The message entity's id becomes the product-id extra for
		// ProductActivity.
		MessageAdapter adapter = (MessageAdapter) parent.getAdapter();
		Msg msg = (Msg) adapter.getItem(position);
		Intent intent = new Intent(this, ProductActivity.class);
		intent.putExtra(RequestKeys.productIdKey, msg.entity.id);
		startActivity(intent);
	}

	@Override
	public void onResult(String data, int requestType, int httpStatus) {
		// Other request types are ignored. A non-success status leaves the list without an
		// adapter, and malformed JSON is only logged.
		if (requestType == 117) {
			try {
				JSONObject response = new JSONObject(data);
				String status = response.getString("ret_status");
				if (status.equals("success")) {
					String content = response.getJSONArray("data").toString();
					listView.setAdapter(new MessageAdapter(this, JsonParser
							.parseMsgList(content)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
