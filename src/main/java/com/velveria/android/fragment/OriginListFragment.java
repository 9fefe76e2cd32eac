/*
 * Lists origins in letter sections, with a side letter bar, a pull-to-refresh list and a coupon
 * button. onActivityCreated wires the views, registers a title-bar broadcast receiver and starts
 * the origin request. onResult turns the first reply into a new adapter through showOrigins and
 * later replies into appended rows through appendOrigins. Touch moves on the list keep the letter
 * bar pointing at the section on screen and ask the host activity to show or hide its title bar.
 * onDestroy drops pending refresh messages and unregisters the receiver.
 */
package com.velveria.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.activity.CouponActivity;
import com.velveria.android.activity.MyCouponActivity;
import com.velveria.android.activity.NewLoginActivity;
import com.velveria.android.adapter.OriginSearchAdapter;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.entity.Origin;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.MyApplication;
import com.velveria.android.view.pullListView.CustomListView;
import com.velveria.android.view.LetterTouchListener;
import com.velveria.android.view.LoadMoreListener;
import com.velveria.android.view.OnRefreshListener;
import com.velveria.android.view.SlideBar;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OriginListFragment extends Fragment implements View.OnClickListener,
	View.OnTouchListener, AdapterView.OnItemClickListener, ResultCallback,
	LetterTouchListener, LoadMoreListener, OnRefreshListener {

private MyApplication app;
ApiClient requester;
private ImageView myCouponsButton;
private TextView noDataView;
private CustomListView listView;
private OriginSearchAdapter adapter;
private List<Origin> origins;
private SlideBar slideBar;
private float downY;
private float upY;
private HashMap<Integer, Integer> letterIndexMap;
private Handler handler;
private OriginListener listener;
RelativeLayout titleBar;
private TitleBarReceiver titleReceiver;
private Intent loginIntent;
private Activity activity;
private int page = 1;

/**
 * Message code shared by onRefresh, which posts it, and onDestroy, which removes it.
 */
private final int constant = 1;

// 显示数据
private void showOrigins(String data) {
	listView.stopRefresh();
	try {
		// The reply must hold a data object with a results array; if either is missing, the
		// JSONException is logged and no adapter is built.
		JSONObject json = new JSONObject(data).getJSONObject("data");
		origins = JsonParser.parseOriginList(json.getJSONArray("results")
				.toString());
		toggleEmptyView(origins);
		// A fresh adapter is built here. From then on onResult sends responses to
		// appendOrigins instead.
		adapter = new OriginSearchAdapter(activity, origins, false);
		listView.setAdapter(adapter);
	} catch (final JSONException e) {
		e.printStackTrace();
	}
}

// 初始化视图
private void initViews() {
	View fragmentView = getView();

	// getView is null until onCreateView has returned, so nothing is bound if this runs too early.
	if (fragmentView != null) {
		myCouponsButton = (ImageView) fragmentView
				.findViewById(R.id.tv_my_coupons);
		listView = (CustomListView) fragmentView.findViewById(R.id.cus_lv);
		slideBar = (SlideBar) fragmentView.findViewById(R.id.slidebar);
		noDataView = (TextView) fragmentView.findViewById(R.id.tv_no_data);
		titleBar = (RelativeLayout) fragmentView.findViewById(R.id.titlebar);

		titleReceiver = new TitleBarReceiver(this);
		registerTitleReceiver();

		myCouponsButton.setOnClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnTouchListener(this);
		listView.setOnItemClickListener(this);
		slideBar.setOnTouchLetterChangeListenner(this);

		letterIndexMap = new HashMap<Integer, Integer>();
		// Maps a section key to a letter bar index: '#' goes to 0 and the codes 65 to 90, 'A' to
		// 'Z', go to 1 to 26, so 'C' (67) gives 3.
		letterIndexMap.put((int) '#', 0);
		for (int i = 65; i <= 90; i++) {
			letterIndexMap.put(i, i - 64);
		}

		handler = new OriginHandler(this);
	}
}

public void updateLetterIndex() {
	int firstVisiblePos = listView.getFirstVisiblePosition();
	// Position 0 is treated as 1, matching onItemClick, where row 0 is not an origin.
	if (firstVisiblePos == 0)
		firstVisiblePos = 1;

	int sectionId = adapter.getSectionForPosition(firstVisiblePos);

	if (slideBar != null && letterIndexMap != null) {
		// The section of the top visible row, looked up in letterIndexMap, picks the highlighted
		// letter.
		slideBar.setChoose(letterIndexMap.get(sectionId));
		slideBar.invalidate();
	}
}

@Override
public void onLetterTouched(MotionEvent event, String letter) {

	switch (event.getAction()) {
	// Every touch action on the letter bar lands here; the letter's first character is looked up
	// as a section, and a result of -1 clears the bar's highlight.
	default:
		int position = adapter.getPositionForSection(letter.charAt(0));

		if (position == -1) {
			slideBar.setChoose(-1);
			slideBar.invalidate();
		}

		listView.setSelection(position);
		break;
	}
}

public void appendOrigins(String data) {
	listView.stopRefresh();
	try {
		JSONObject json = new JSONObject(data).getJSONObject("data");
		List<Origin> list = JsonParser.parseOriginList(json
				.getJSONArray("results").toString());
		toggleEmptyView(list);
		adapter.appendData(list);
	} catch (final JSONException e) {
		e.printStackTrace();
	}
}

@Override
public void onResult(String response, int requestType, int status) {
	switch (requestType) {
	// Only type 144 is handled, and a null response is dropped; whether an adapter exists yet
	// decides between a first fill and an append.
	case 144:
		if (response != null) {
			if (adapter == null) {
				showOrigins(response);
			} else {
				appendOrigins(response);
			}
		}
		break;
	}
}

// 显示暂无数据
public void toggleEmptyView(List<Origin> list) {
	if (list == null || list.size() == 0) {
		noDataView.setVisibility(View.VISIBLE);
	} else {
		noDataView.setVisibility(View.GONE);
	}
}

@Override
public void onLoadMore() {

}

@Override
public void onRefresh() {
	Message msg = new Message();
	msg.what = constant;
	// The refresh is delayed by 700 ms and carried out by OriginHandler when the message arrives.
	handler.sendMessageDelayed(msg, 700);
}

// 注册TitleBar显示广播
public void registerTitleReceiver() {
	IntentFilter filter = new IntentFilter();
	filter.addAction("showTitlebar");
	activity.registerReceiver(titleReceiver, filter);
}

// 反注册TitleBar显示广播
public void unregisterTitleReceiver() {
	// Skipped when initViews never ran, since the receiver is only created and registered there.
	if (titleReceiver != null) {
		activity.unregisterReceiver(titleReceiver);
	}
}

@Override
public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	app = (MyApplication) activity.getApplication();
	// initViews needs the view from onCreateView and the activity from onAttach, and it must run
	// before the request so that onResult finds listView set.
	initViews();
	requester = new ApiClient(activity, this,2);
	requester.fetchOriginList();
	loginIntent = new Intent(activity, NewLoginActivity.class);
}

@Override
public void onAttach(Activity activity) {
	super.onAttach(activity);
	// The host activity must implement OriginListener, or this cast throws on attach.
	listener = (OriginListener) activity;
	this.activity = activity;
}

@Override
public void onClick(View v) {
	if (v.getId() == R.id.tv_my_coupons) {
		// An empty session string opens the login screen; any other value opens the user's
		// coupons.
		if (SessionUtil.readSession(activity).equals("")) {
			activity.startActivity(loginIntent);
		} else {
			Intent intent = new Intent(activity, MyCouponActivity.class);
			activity.startActivity(intent);
		}
	}
}

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	View view = inflater.inflate(R.layout.view_originlist, null);
	return view;
}

@Override
public void onDestroy() {
	super.onDestroy();
	if (handler != null) {
		handler.removeMessages(constant);
	}
	unregisterTitleReceiver();
}

@Override
public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
	// Row 0 is not an origin; row n maps to origin n-1, so row 1 opens the first one.
	if (position != 0) {
		Origin origin = adapter.getOrigin(position - 1);
		Intent intent = new Intent(activity, CouponActivity.class);
		intent.putExtra("origin", origin);
		activity.startActivity(intent);
	}
}

@Override
public void onPause() {
	super.onPause();
	com.umeng.analytics.MobclickAgent.onPageEnd("OriginFragment");
}

@Override
public void onResume() {
	super.onResume();
	com.umeng.analytics.MobclickAgent.onPageStart("OriginFragment");
}

@Override
public boolean onTouch(View v, MotionEvent event) {
	switch (event.getAction()) {
	case MotionEvent.ACTION_DOWN:
		downY = event.getY();
		break;
	case MotionEvent.ACTION_MOVE:
		upY = event.getY();
		
		// Any vertical change since the down point updates the letter bar; anything thrown by that
		// update is printed and swallowed so the gesture goes on.
		if ((upY - downY) != 0) {
			try {
				updateLetterIndex();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		
		// The title bar follows a 5-pixel threshold: moving from y 200 to 190 hides it, and moving
		// to 210 shows it.
		if (upY - downY < -5) {
			listener.showTitleBar(false);
		} else if (upY - downY > 5) {
			listener.showTitleBar(true);
		}
		
		break;
	}
	// Returning false lets the list keep handling the touch for scrolling and clicks.
	return false;
}
}
