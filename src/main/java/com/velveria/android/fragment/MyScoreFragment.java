/*
 * Shows the user's points balance and history, with a header row for the balance and titles and
 * footer rows that open the rules page in WebActivity. onCreateView only builds the views and
 * starts nothing. onResume shows the balance from a User given through setUser, or starts the info
 * request when none was given, and it starts the history request every time. handleMessage reads
 * code 101 as user info, setting the balance text and avatar. It reads code 139 as the history
 * list, which replaces the adapter's rows; an empty list switches the header to an empty-state
 * text. setUser has to be called before the fragment resumes for its score to be shown.
 */
package com.velveria.android.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.activity.WebActivity;
import com.velveria.android.adapter.ScoreAdapter;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.entity.Score;
import com.velveria.android.entity.User;
import com.velveria.android.util.BitmapUtils;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.DialogWrapper;
import com.velveria.android.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的积分
 */
public class MyScoreFragment extends Fragment implements Callback,
		OnClickListener {
	private ImageView backButton;
	private TextView timeText;
	private TextView sourceText;
	private TextView scoreItemText;

	private TextView pointsTitleText;

	private TextView listTitleText;

	private ImageView avatarView;
	private TextView scoreText;
	private TextView ruleText;
	private TextView endRuleText;
	private ScoreAdapter scoreAdapter;
	private ListView listView;
	private View scoreEndView;
	private View footerView;
	private View headerView;
	ImageLoader imageLoader;

	/*
	 * 加载条
	 */
	private DialogWrapper loadingDialog;

	/**
	 * Created at the end of onCreateView; nothing is sent through it before onResume.
	 */
	Handler handler;
	Message msg;

	/**
	 * 接口地址
	 */
	String infoUrl = "https://app.example/api/v3/user/info.json?";
	/**
	 * Given to the adapter in onCreateView; each history reply replaces this reference and passes
	 * the new list through setScores.
	 */
	List<Score> scores = new ArrayList<Score>();

	/**
	 * Shows no dialog of its own; its reply still calls dismiss, which can close the dialog opened
	 * by loadScoreList.
	 */
	private void loadUserInfo() {
		// 后台请求，结果经 handler 交给 handleMessage
		new Thread(new ScoreInfoLoadTask(this)).start();

	}
	
	/**
	 * Called only after a successful info reply or from onResume when a User was set; true loads
	 * the cached "avatar" URL, false shows the rounded placeholder.
	 */
	private void updateAvatar(boolean logined) {
		
		if (logined) {
    	SharedPreferences mySharedPreferences = ((MyApplication) getActivity().getApplication()).preferences;// 调用全局变量，缓存

    	imageLoader = new ImageLoader(getActivity());
    	imageLoader.loadImage(mySharedPreferences.getString("avatar", ""), avatarView, 100, true);
		} else {
    	Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.clicklogin);
    	bitmap = BitmapUtils.roundedBitmap(bitmap);
    	avatarView.setImageBitmap(bitmap);
		}
	}

	/**
	 * onResume calls this right after loadUserInfo when no User is set, so two requests run at
	 * once and the first reply to arrive closes the dialog.
	 */
	private void loadScoreList() {
		loadingDialog.show();
		new Thread(new ScoreListLoadTask(this)).start();

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Dismissed for every code, so either reply ends the loading state.
		loadingDialog.dismiss();
		JSONObject jsonObject = null;

		switch (msg.what) {
		case 101:
			String response = (String) msg.obj;
			try {
				JSONObject jDatum = new JSONObject(response);
				// "data" must be JSON object text with a "score" field; the balance is shown as
				// that field's string, unchanged.
				JSONObject dataObject = new JSONObject(jDatum.getString("data"));
				if (jDatum.getString("ret_status").equals("success")) {
					scoreText.setText(dataObject.getString("score"));
					// isLoggedIn returns true, so this always takes the cached-avatar branch.
					updateAvatar(isLoggedIn());
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 139:
			String ret_status = "";
			try {
				// A failed parse leaves ret_status empty, so the success branch below is skipped
				// and jsonObject is not dereferenced.
				jsonObject = new JSONObject((String) msg.obj);
				ret_status = jsonObject.getString("ret_status");
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			try {
				if (ret_status.equals("success")) {
					
					// The history is nested as data.results, e.g.
					// {"ret_status":"success","data":{"results":[...]}}; any other shape throws
					// JSONException and the current rows stay.
					scores = JsonParser.parseScoreList(jsonObject.getJSONObject("data").getJSONArray("results").toString());
					// INVISIBLE hides the balance but keeps its space in the header, so the header
					// height does not change.
					if (scores.size() == 0) {
						scoreText.setVisibility(View.INVISIBLE);
						pointsTitleText.setText("您现在还没有积分");
						listTitleText.setText("- 还没有积分记录 -");
					}
					scoreAdapter.setScores(scores);
					scoreAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		Intent intent;
		switch (v.getId()) {
		// Both rule links in the end footer open the same page in WebActivity through the "url"
		// extra.
		case R.id.my_score_Guize:// 积分规则

			intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("url", "http://app.example/home/integral_rules");
			startActivity(intent);
			break;
		case R.id.tvScoreEndRule:// 跳转webview
			intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("url", "http://app.example/home/integral_rules");
			startActivity(intent);
			break;
		case R.id.ivScoreBack:

			// Detach removes the view but keeps this instance in the FragmentManager.
			fragmentTransaction.detach(MyScoreFragment.this);
			fragmentTransaction.commit();
			break;

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_score, container,
				false);
		Bitmap bitmap; // 导入头像
		bitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.clicklogin);
		bitmap = BitmapUtils.roundedBitmap(bitmap);
		avatarView = (ImageView) view.findViewById(R.id.activity_my_score_avatar);
		avatarView.setImageBitmap(bitmap);

		backButton = (ImageView) view.findViewById(R.id.ivScoreBack);
		backButton.setOnClickListener(this);

		scoreEndView = LayoutInflater.from(getActivity()).inflate(R.layout.item_score_end, null);
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_item_my_end, null);
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_score_head, null);

		listView = (ListView) view.findViewById(R.id.my_score_lv);
		scoreAdapter = new ScoreAdapter(getActivity(), scores);
		listView.setAdapter(scoreAdapter);

		// All three extra rows are added non-selectable; the header sits above the history rows,
		// then the rules footer, then the shared end row, in call order.
		listView.addHeaderView(headerView, null, false);
		listView.addFooterView(scoreEndView, null, false);
		listView.addFooterView(footerView, null, false);

		 timeText = (TextView) listView.findViewById(R.id.tvTime);
		 sourceText = (TextView) listView.findViewById(R.id.tvSource);
		 scoreItemText = (TextView) listView.findViewById(R.id.tvScore);

		
		ruleText = (TextView) scoreEndView.findViewById(R.id.my_score_Guize);
		ruleText.setOnClickListener(this);

		endRuleText = (TextView) scoreEndView.findViewById(R.id.tvScoreEndRule);
		endRuleText.setOnClickListener(this);

		// These three views live in the inflated header, not in the fragment layout, so they are
		// looked up on headerView.
		listTitleText = (TextView) headerView.findViewById(R.id.tvJfenListTltle);
		pointsTitleText = (TextView) headerView.findViewById(R.id.tvJifenTitl);
		scoreText = (TextView) headerView.findViewById(R.id.my_score_CurrentScore);

		handler = new Handler(this);
		loadingDialog = new DialogWrapper(getActivity(), "拼命加载中");
		return view;
	}
	

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
	
    @Override
    public void onResume() {
        super.onResume();
        // A User given through setUser avoids the info request; its int score is shown as text,
        // e.g. 250 becomes "250".
        if (user == null) {
        	loadUserInfo();
        } else {
        	scoreText.setText(Integer.toString(user.score));
        	updateAvatar(isLoggedIn());
        }
        // The history list is fetched on every resume, whether or not a User was set.
        loadScoreList();
    }
    
    /**
     * Returns true in every case, so updateAvatar here never shows the placeholder.
     */
    private boolean isLoggedIn() {
    	return true;
    }
    
    /**
     * Null unless setUser is called; onResume is the only reader and falls back to loadUserInfo
     * while it is null.
     */
    private User user;
    public void setUser(User user) {
    	this.user = user;
    }
}
