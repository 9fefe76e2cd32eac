/*
 * Shows the user's points history. onCreate reads the User passed as the "user" extra, adds two
 * non-selectable footers (one holding the rules links, one an end marker), installs a
 * ScoreAdapter, broadcasts "getUserImg" with the stored avatar, and then shows a loading dialog
 * while a ScoreListLoader thread starts. handleMessage handles code 139 by parsing "data.results".
 * A non-empty result gives the adapter the user's current score and the new scores. Both rule
 * links open WebActivity on the points-rules page.
 */
package com.velveria.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveria.android.adapter.ScoreAdapter;
import com.velveria.android.entity.Score;
import com.velveria.android.entity.User;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.LoadingDialog;
import com.velveria.android.util.MyApplication;
import com.velveria.android.view.PullToZoomListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyScoreActivity extends Activity implements Handler.Callback, View.OnClickListener {
	Handler handler;
	Message message;
	
	private LoadingDialog loadingDialog;

	private ImageView backImage;
	private TextView titleView,ruleView,endRuleView,currentScore;
	private PullToZoomListView scoreList;
	private ScoreAdapter adapter;
	private User user;
	private View endView,loadEndView,headView;
	List<Score> scores = new ArrayList<>();
	private String infoUrl = "https://app.example/api/v3/user/info.json?";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_wuliu);
		Intent intent = getIntent();
		// This user supplies the current score passed to the adapter in handleMessage.
		user = (User) intent.getSerializableExtra("user");
		backImage = (ImageView) findViewById(R.id.back_img);
		backImage.setOnClickListener(this);
		endView = LayoutInflater.from(this).inflate(R.layout.item_score_end, null);
		loadEndView = LayoutInflater.from(this).inflate(R.layout.activity_item_my_end, null);
		headView = LayoutInflater.from(this).inflate(R.layout.item_score_head, null);
		titleView = (TextView) findViewById(R.id.tv_nick);
		titleView.setText("我的积分");
		scoreList = (PullToZoomListView) findViewById(R.id.lv_zoom);
		// The adapter field is still null here. The list receives its ScoreAdapter only after the
		// footers have been added.
		scoreList.setAdapter(adapter);

		// Passing false for isSelectable keeps the footers from acting as list items. Their rule
		// texts get their own click listeners below.
		scoreList.addFooterView(endView, null, false);
		scoreList.addFooterView(loadEndView, null, false);

		ruleView = (TextView) endView.findViewById(R.id.my_score_Guize);
		ruleView.setOnClickListener(this);
		endRuleView = (TextView) endView.findViewById(R.id.tvScoreEndRule);
		endRuleView.setOnClickListener(this);
		currentScore = (TextView)headView.findViewById(R.id.my_score_CurrentScore);
		handler = new Handler(this);
		loadingDialog = new LoadingDialog(this, "拼命加载中");
		// The adapter starts with the empty scores list; handleMessage later gives it parsed
		// scores through setScores.
		adapter = new ScoreAdapter(this,scores);
		scoreList.setAdapter(adapter);
		broadcastUserInfo();
		loadScores();
	}

	private void loadScores() {
		loadingDialog.showLoading();
		new Thread(new ScoreListLoader(this)).start();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void broadcastUserInfo() {
		SharedPreferences sp = ((MyApplication) this.getApplication()).preferences;
		Intent bIntent = new Intent("getUserImg");
		bIntent.putExtra("tag", "create");
		// The avatar defaults to "", so this broadcast is sent even when no avatar is stored.
		bIntent.putExtra("avatar", sp.getString("avatar", ""));
		sendBroadcast(bIntent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The dialog is hidden for every message, whatever its code.
		loadingDialog.hideLoading();
		JSONObject jsonObject = null;
		String ret_status="";
		switch (msg.what){
			case 139:{
				try {
					jsonObject = new JSONObject((String) msg.obj);
					// If parsing fails, ret_status stays "" and the list is left as it is.
					ret_status = jsonObject.getString("ret_status");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					if (ret_status.equals("success")){
						assert jsonObject != null;
						scores = JsonParser.parseScores(jsonObject.getJSONObject("data").getJSONArray("results").toString());
						// An empty result leaves the adapter unchanged, so whatever it already
						// shows stays visible.
						if (scores.size()!=0){
							this.adapter.setCurrentScore(this.user.getScore());
							this.adapter.setScores(scores);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// The rules intent is built on every click but started only for the two rule views.
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("url", "http://app.example/home/integral_rules");
		switch (v.getId()) {
		case R.id.back_img: {
			finish();
			break;
		}
		case R.id.tvScoreEndRule: {
			startActivity(intent);
			break;
		}
		case R.id.my_score_Guize: {
			startActivity(intent);
			break;
		}
		}

	}
}
