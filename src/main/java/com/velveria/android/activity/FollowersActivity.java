/*
 * Lists either the followers or the followed users of a user passed as a serialized extra, in the
 * zoom-header list with paging. onCreate picks the list from the boolean followersKey extra and
 * requests page 1. onResult routes list responses (207, 208) into loadUsers and follow/unfollow
 * responses (203, 204) into setFollowed. onZoomLoadMore bumps the page and requests the next one.
 * selectUser records the row that setFollowed later updates, so it must be called before the
 * follow or unfollow response arrives.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velveria.android.adapter.FollowersAdapter;
import com.velveria.android.entity.User;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.UiUtils;

import java.util.List;

import org.json.JSONObject;

public class FollowersActivity extends HeadActivity {
	private ApiClient presenter;
	private User user;
	private FollowersAdapter adapter;
	private boolean isFans;
	private List<User> users;
	/**
	 * Pages are 1-based: page starts at 1 and only grows.
	 */
	private int page = 1;
	private User selectedUser;
	private int selectedPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			user = (User) intent.getSerializableExtra(RequestKeys.userType);
			isFans = intent.getBooleanExtra(RequestKeys.followersKey, false);
			presenter = new ApiClient(this, null,1);
			// This adapter has no data and is not attached to the list; loadUsers replaces it when
			// page 1 arrives.
			adapter = new FollowersAdapter(null, this, presenter);
			if (isFans) {
				presenter.fetchFollowersPage(user.getId(), page);
				titlebar.setTitleCenter(user.getNick() + "的粉丝");
			} else {
				presenter.fetchFollows(user.getId(), page);
				titlebar.setTitleCenter(user.getNick() + "的关注");
			}
		}
		lvZoom.setOnLoadListener(this);
		lvZoom.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// position 0 is the zoom header
		if (position >= 1 && adapter != null) {
			User u = (User) adapter.getItem(position-1);
			Intent i = new Intent(this, PersonActivity.class);
			i.putExtra(RequestKeys.userType, u);
			startActivity(i);
		}
	}

	@Override
	public void onResult(String content, int requestType,int httpStatus) {
		super.onResult(content, requestType, httpStatus);
		String status = null ;
		String msg = null;
		try {
			JSONObject json = new JSONObject(content);
			status = json.optString("ret_status");
			// getString throws when "data" is missing, leaving msg null while status is already
			// read; the list cases then skip loading.
			msg = json.getString("data");
		} catch (Throwable e) {
			e.printStackTrace();
		}

		switch (requestType) {
		// 207 and 208 are handled identically: either list response feeds loadUsers when the
		// status matches and the data passes UiUtils.isValidString.
		case 207:
			if (RequestKeys.successResult.equals(status)) {
				if (UiUtils.isValidString(msg)) {
					loadUsers(msg);
				}
			}
			break;
		case 208:
			if (RequestKeys.successResult.equals(status)) {
				if (UiUtils.isValidString(msg)) {
					loadUsers(msg);
				}
			}
			break;
		case 203: // follow
			if (RequestKeys.successResult.equals(status)) {
				setFollowed("true");
				ToastUtils.showToast(this, "关注成功!");
			}
			break;
		case 204: // unfollow
			if (RequestKeys.successResult.equals(status)) {
				setFollowed("false");
				ToastUtils.showToast(this, "取消关注!");
			}
			break;
		default:
			break;
		}
	}
	
	public void loadUsers(String json) {
		// Page 1 replaces the list and the adapter and loads the header image, while later pages
		// append. If page 1 parses to null, the method returns before touching the adapter or the
		// load-more flag.
		if (page == 1) {
			users = JsonParser.parseUserList(json);
			if (users == null) {
				return;
			}
			adapter = new FollowersAdapter(users, this, presenter);
			lvZoom.setAdapter(adapter);
			String url = user.getAvatar();
			// Relative avatar paths get a fixed host prefix, while null and http-prefixed URLs
			// pass unchanged.
			if (url != null && !url.startsWith("http")) {
				url = "http://s.example/"+url;
			}
			lvZoom.loadHeaderImage(url);
		} else {
			users.addAll(JsonParser.parseUserList(json));
			adapter.setData(users);
			// Checks the combined list size, not the number of users the new page added.
			if (users.size() == 0) {
				ToastUtils.showToast(this,"没有更多了!");
			}
		}
		// Checks the accumulated list, not the last page. For example, 20 users after page 1
		// enable load-more and 15 disable it.
		if (users.size() >= 20) {
			lvZoom.setCanLoadMore(true);
		} else {
			lvZoom.setCanLoadMore(false);
		}
	}
	
	@Override
	public void onZoomLoadMore() {
		super.onZoomLoadMore();
		if (isFans) {
			// The loading dialog is made non-cancelable before the next page is requested.
			presenter.getLoadingDialog().setCancelable(false);
			page++;
			presenter.fetchFollowersPage(user.getId(), page);
		} else {
			presenter.getLoadingDialog().setCancelable(false);
			page++;
			presenter.fetchFollows(user.getId(), page);
		}
	}
	
	/**
	 * position indexes users directly, without the header offset used in onItemClick.
	 */
	public void selectUser(int position) {
		if(users != null) {
			selectedPosition  = position;
			selectedUser = users.get(position);
		}
	}
	
	/**
	 * Stores "true" or "false" on the selected user and redraws the list; without a selection
	 * nothing happens.
	 */
	public void setFollowed(String string) {
		if(selectedUser != null) {
			selectedUser.setIs_user_followed(string);
			adapter.notifyDataSetChanged();
		}
	}
}
