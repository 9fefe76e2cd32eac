/*
 * Shows the user's avatar, nick and score in a list header above a list of exchangeable items.
 * onCreate requests user info; the 102 reply fills the header and requests the exchange list, and
 * the 112 reply sets the adapter. Tapping a row sends checkExchange with that row's id. A 113
 * reply whose data is "OK" opens AddressActivity with the user and the id, while a non-success
 * status shows the error layout. onRestart broadcasts USER_INTEGRAL_CHANGE and finishes when the
 * application's scoreChanged flag is set.
 */
package com.velveria.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.g;
import com.velveria.android.adapter.ExchangeAdapter;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.net.api.ApiClient;
import com.velveria.android.net.api.ResponseListener;
import com.velveria.android.entity.Exchange;
import com.velveria.android.entity.User;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的积分
 */
public class ScoreActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, ResponseListener {

	LinearLayout errorLayout;
	TextView nameView;
	TextView scoreView;
	
	ListView listView;
	View headerView;
	ImageView avatarView;
	
	ImageLoader imageLoader;
	
	User user;
	/**
	 * Id of the most recently tapped exchange, kept so the 113 reply can pass it on.
	 */
	int exchangeId;
	
	ApiClient loadingDialog;
	MyApplication app;
	
	private void initViews() {
		errorLayout = (LinearLayout) findViewById(R.id.linearError);
		
		listView = (ListView) findViewById(R.id.lv);
		headerView = LayoutInflater.from(this).inflate(R.layout.head_score, null);
		avatarView = (ImageView) headerView.findViewById(R.id.imgHead);
		nameView = (TextView) headerView.findViewById(R.id.tvName);
		scoreView = (TextView) headerView.findViewById(R.id.tvScore);
		
		listView.addHeaderView(headerView);
		
		listView.setOnItemClickListener(this);
		
		errorLayout.setOnClickListener(this);
	}
	
	/**
	 * On a parse failure, user keeps its previous value. If user is still null, nothing is shown
	 * and the exchange list is not requested.
	 */
	private void showUser(String data) {
		
		JSONObject json = null;
		try {
			json = new JSONObject(data);
			json = json.getJSONObject("data");
			user = JsonParser.parseUser(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if (user == null) {
			return;
		}
		// A relative avatar path gets the image host prefixed; values already starting with "http"
		// are used as they are.
		if (!user.avatar.startsWith("http")) {
			user.avatar = "https://s.shop.example/" + user.avatar;
		}
		imageLoader.display(user.avatar, avatarView, 100, true);
		
		nameView.setText(user.nick);
		scoreView.setText(user.score + " 积分");
		
		loadingDialog.requestExchangeList();
		
	}
	
	@Override
	public void handleResponse(String data, int reqCode, int pos) {
		
		JSONObject json = null;
		String ret_status = "";
		switch (reqCode) {
		case 102:
			loadingDialog.getDialog().setCancelable(false);
			showUser(data);
			break;
			
		case 112:
			try {
				json = new JSONObject(data);
				ret_status = json.getString("ret_status");
				if (ret_status.equals("success")) {
					listView.setAdapter(new ExchangeAdapter(this, JsonParser.parseExchanges(json.getJSONArray("data").toString())));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
		case 113:
			try {
				json = new JSONObject(data);
				ret_status = json.getString("ret_status");
				if (ret_status.equals("success")) {
					String res = json.getString("data");
					if (res.equals("OK")) {
						Intent intent = new Intent(this, AddressActivity.class);
						intent.putExtra("user", user);
						intent.putExtra("id", exchangeId);
						startActivity(intent);
					}
				} else {
					// Any ret_status other than "success" shows the error layout; tapping that
					// layout hides it again.
					errorLayout.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btnLeft:
			onBackPressed();
			break;
			
		case R.id.btnRight:
			intent = new Intent(this, WebActivity.class);
			intent.putExtra("url", "http://shop.example/home/integral_rules");
			startActivity(intent);
			break;
			
		case R.id.linearError:
			errorLayout.setVisibility(View.INVISIBLE);
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_score);
		findViewById(R.id.btnLeft).setOnClickListener(this);
		findViewById(R.id.btnRight).setOnClickListener(this);
		
		app = (MyApplication) getApplication();
		
		imageLoader = new ImageLoader(this);
		
		loadingDialog = new ApiClient(this, null, 1);
		
		initViews();
		
		loadingDialog.requestUserInfo();
		
	}

	/**
	 * The header occupies position 0, so row n maps to adapter item n − 1; tapping position 3
	 * checks the exchange at index 2. Because of the header, the list's adapter may arrive wrapped
	 * in a HeaderViewListAdapter.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		ExchangeAdapter adapter = null;
		if (adapterView.getAdapter() instanceof HeaderViewListAdapter) {
			adapter = (ExchangeAdapter) ((HeaderViewListAdapter) adapterView.getAdapter()).getWrappedAdapter();
		} else {
			adapter = (ExchangeAdapter) adapterView.getAdapter();
		}
		
		if (adapter != null && position > 0) {
			exchangeId = ((Exchange)adapter.getItem(position - 1)).id;
			
			loadingDialog.checkExchange(exchangeId);
		}
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		g.b("SplashScreen");
		g.a(this);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// The flag is cleared before the broadcast and finish, so each score change triggers them
		// once.
		if (app.scoreChanged) {
			app.scoreChanged = false;
			sendBroadcast(new Intent("com.velveria.android.USER_INTEGRAL_CHANGE"));
			finish();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		g.a("SplashScreen");
		g.b(this);
	}
	
}
