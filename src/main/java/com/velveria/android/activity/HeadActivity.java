/*
 * Base screen for list pages with a zoomable header image and a title bar. onCreate sets the
 * shared layout, binds both views through ButterKnife and registers itself as scroll listener. It
 * loads the header from the intent's User avatar, or else from the "avatar" preference. Subclasses
 * call super.onCreate first and then fill lvZoom and the title.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.AbsListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velveria.android.R;
import com.velveria.android.entity.User;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.MyApplication;
import com.velveria.android.view.CartTitleBar;
import com.velveria.android.view.pullListView.PullToZoomListView;

import java.io.Serializable;

public class HeadActivity extends RxActivity {
	
	@Bind(R.id.lv_zoom) PullToZoomListView lvZoom;
	@Bind(R.id.titlebar) CartTitleBar titlebar;
	private SharedPreferences prefs;
	private boolean hasScrolled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = ((MyApplication) getApplication()).preferences;
		// The layout must be set before ButterKnife.bind, since binding looks the views up in the
		// content view; lvZoom is null until then.
		setContentView(R.layout.view_wuliu);
		ButterKnife.bind(this);
		lvZoom.setOnScrollListener(this);
		
		Intent intent = getIntent();
		Serializable userO = intent.getSerializableExtra(RequestKeys.userType);
		if (userO instanceof User) {
			User user = (User) userO;
			lvZoom.loadHeaderImage(user.getAvatar());
		} else {
			// Any extra that isn't a User, including a missing one, falls back to the stored
			// avatar, which may be null.
			lvZoom.loadHeaderImage(prefs.getString("avatar", null));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// The title bar is transparent only while the first item is at the top of the list.
		if (firstVisibleItem == 0) {
			titlebar.setPersonTransparent(true);
		} else {
			titlebar.setPersonTransparent(false);
		}
	}
	
}
