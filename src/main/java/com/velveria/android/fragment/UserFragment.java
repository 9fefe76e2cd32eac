/*
 * Shows the user menu and keeps a parsed User record up to date. When a session is stored,
 * onCreateView requests the user's data, and onHiddenChanged requests it again each time the tab
 * is shown. Both answers arrive in onResult, which stores the User and sends broadcasts to other
 * screens. The firstLoad flag lets the create broadcast go out only once, and the hidden flag lets
 * the cart count be published only while the tab is shown. Menu taps open the matching screen, or
 * the login screen when no session is stored, and vertical drags tell the host activity to show or
 * hide its title bar.
 */
package com.velveria.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.velveria.android.R;
import com.velveria.android.activity.AddAddressActivity;
import com.velveria.android.activity.MyAddActivity;
import com.velveria.android.activity.MyBillActivity;
import com.velveria.android.activity.MyCollectActivity;
import com.velveria.android.activity.MyCouponActivity;
import com.velveria.android.activity.MyRedBagActivity;
import com.velveria.android.activity.MyScoreActivity;
import com.velveria.android.activity.NewLoginActivity;
import com.velveria.android.adapter.UserAdapter;
import com.velveria.android.entity.User;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.BroadcastSender;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.MyApplication;
import com.velveria.android.view.CartTitleBar;
import com.velveria.android.view.pullListView.PullToZoomUserListView;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFragment extends Fragment implements View.OnTouchListener,
		AdapterView.OnItemClickListener, ResultCallback {
	private PullToZoomUserListView listView;
	Activity activity;
	private UserAdapter adapter;
	private Intent loginIntent;
	/**
	 * This is the host activity. onAttach casts it, so an activity that does not implement
	 * OriginListener fails with a ClassCastException on attach.
	 */
	private OriginListener scrollListener;
	/**
	 * The Y position of the last ACTION_DOWN. onTouch measures each move from this point.
	 */
	private float lastY;
	private User user;
	private ApiClient loader;
	UserInfoReceiver receiver;
	private String token = "";
	// 第一次接口调取
	private boolean firstLoad = true;
	// 点击Tab时判断页面
	private boolean hidden = true;

	/**
	 * Registered from onCreateView and unregistered in onDestroy. The receiver is given this
	 * fragment and listens for the five actions added below.
	 */
	private void registerReceiver() {
		this.receiver = new UserInfoReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ljmob.corner.ACTION_CH_USER");
		filter.addAction("com.velveria.android.EXIT_LOGIN");
		filter.addAction("com.velveria.android.AVATAR_UPDATE_SUCCESS");
		filter.addAction("com.velveria.android.USER_INFO_CHANGE");
		filter.addAction("com.velveria.android.USER_INTEGRAL_CHANGE");
		activity.registerReceiver(receiver, filter);
	}

	// 获取用户信息
	final void refreshUser() {
		// This is the same request onHiddenChanged sends, and its result also arrives in onResult.
		loader.fetchIntegrals();
	}

	@Override
	public void onResult(String result, int requestType, int status) {
		// Every callback is parsed the same way, whatever its request type. user is replaced
		// before ret_status is checked, and a malformed body only logs the JSONException.
		try {
			JSONObject jsonObject = new JSONObject(result);
			String data = jsonObject.getString("data");

			user = JsonParser.parseUser(data);

			if (jsonObject.getString("ret_status").equals("success")) {
				SharedPreferences sharedPreferences = ((MyApplication) activity
						.getApplication()).preferences;

				// firstLoad is cleared only inside the success branch, so the create broadcast
				// carrying the avatar and user goes out once, on the first successful response.
				if (firstLoad) {
					firstLoad = false;
					Intent intent = new Intent("getUserInfo");
					intent.putExtra("avatar",
							sharedPreferences.getString("avatar", null));
					intent.putExtra("user", user);
					intent.putExtra("tag", "create");
					activity.sendBroadcast(intent);
				}

				// hidden starts true, so the cart count is published only after
				// onHiddenChanged(false) has run. For example, the load started from onCreateView
				// never touches it.
				if (!hidden) {
					CartTitleBar.cartCount = user.cartcount;
					BroadcastSender.sendActionWithCount(activity,
							"com.velveria.android.UPDATE_CART_COUNT",
							user.cartcount);
				}
				// 没有绑定手机号时
				if (user.getMobile() == null || user.getMobile().equals("")) {

					// A null or empty mobile number sends a getUserInfo broadcast tagged
					// visibility.
					Intent intent1 = new Intent("getUserInfo");
					intent1.putExtra("visibility", true);
					intent1.putExtra("tag", "visibility");
					activity.sendBroadcast(intent1);

					if (!sharedPreferences.getBoolean("FIRST", true)) {
						// 这个值是判断用户是否是第一次登陆的
						sharedPreferences.edit().putBoolean("FIRST", false)
								.apply();
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		scrollListener = (OriginListener) activity;
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so the root's XML layout params are not
		// applied.
		View v = inflater.inflate(R.layout.fragment_user, null);
		listView = (PullToZoomUserListView) v.findViewById(R.id.lv_user);

		adapter = new UserAdapter(activity);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnTouchListener(this);
		// The client and the login intent are created before refreshUser can run. The fetch
		// happens only when a non-empty session string is stored.
		loader = new ApiClient(activity, this, 2);
		loginIntent = new Intent(activity, NewLoginActivity.class);

		if (!SessionUtil.readSession(activity).equals("")) {
			refreshUser();
		}
		registerReceiver();
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// receiver is only set in onCreateView, so this check covers a fragment destroyed before
		// its view was built.
		if (receiver != null) {
			activity.unregisterReceiver(receiver);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		// Each time the tab becomes visible the data is fetched again, behind a loading dialog
		// that cannot be dismissed.
		if (!hidden) {
			// 当页面不显示时，不会调取接口，
			loader.getLoadingDialog().setCancelable(false);
			loader.fetchIntegrals();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent("changeFragment");
		intent.putExtra("user", user);
		token = SessionUtil.readSession(activity);
		// Positions 1 to 7 each need a stored session token. Without one, only the login screen
		// opens. Any other position, including 0, does nothing.
		switch (position) {
		case 1:
			if (token.equals("")) {
				activity.startActivity(loginIntent);
				return;
			}
			intent = new Intent(activity, MyCollectActivity.class);
			activity.startActivity(intent);
			break;
		case 2:
			if (token.equals("")) {
				activity.startActivity(loginIntent);
				return;
			}
			intent = new Intent(activity, MyAddActivity.class);
			activity.startActivity(intent);
			break;
		case 3:
			if (token.equals("")) {
				activity.startActivity(loginIntent);
				return;
			}
			intent = new Intent(activity, MyScoreActivity.class);
			intent.putExtra("user", user);
			activity.startActivity(intent);

			break;
		case 4:
			if (token.equals("")) {
				activity.startActivity(loginIntent);
				return;
			}
			intent = new Intent(activity, MyBillActivity.class);
			activity.startActivity(intent);

			break;
		case 5:
			if (token.equals("")) {
				activity.startActivity(loginIntent);
				return;
			}
			intent = new Intent(activity, AddAddressActivity.class);
			intent.putExtra("tag", "userToAddress");
			intent.putExtra("preTag", "userToAddress");
			startActivity(intent);
			break;
		case 6:
			if (token.equals("")) {
				activity.startActivity(loginIntent);
				return;
			}
			intent = new Intent(activity, MyCouponActivity.class);
			activity.startActivity(intent);
			break;
		case 7:
			if (token.equals("")) {
				activity.startActivity(loginIntent);
				return;
			}
			intent = new Intent(activity, MyRedBagActivity.class);
			intent.putExtra("user", user);
			// The envelope is only passed on when a loaded user has one.
			if (user != null && user.envelope != null) {
				MyRedBagActivity.setEnvelopeHex(user.envelope.hex);
			}
			activity.startActivity(intent);
			break;
		}
	}
	

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("UserFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("UserFragment");
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A move is compared with the ACTION_DOWN point, with a 5-pixel dead zone. For example, a
		// down at y=300 then a move to 290 gives -10 and hides the title bar, while a move to 303
		// changes nothing.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			if (y - lastY < -5) {
				scrollListener.showTitleBar(false);
			} else if (y - lastY > 5) {
				scrollListener.showTitleBar(true);
			}
			break;

		default:
			break;
		}
		// Returning false lets the list still handle the touch and keep scrolling.
		return false;
	}

}
