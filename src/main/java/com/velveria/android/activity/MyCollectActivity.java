/*
 * Shows the products the user has liked in a two-column staggered grid, with the avatar of the
 * user passed in the intent. onCreate binds the views and loads the avatar. Each onStart then
 * calls reloadPage(1), which sets page and asks UserRepository for that page of likes, sending
 * errors and results to the MyCollect action classes. Tapping the unlike child of a cell sends
 * that item's id to UnlikeRepository. loading moves to the next page before requesting, and a
 * successful type-127 reply reloads from page 1.
 */
package com.velveria.android.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.adapter.ItemClickHandler;
import com.velveria.android.adapter.MyCollectAdapter;
import com.velveria.android.entity.Product;
import com.velveria.android.entity.User;
import com.velveria.android.model.service.UnlikeRepository;
import com.velveria.android.model.service.UserRepository;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.ToastUtils;

import java.util.List;

import org.json.JSONObject;

public class MyCollectActivity extends RxActivity implements
		ItemClickHandler {

	@Bind(R.id.activity_new_user_imLogin)
	SimpleDraweeView activityNewUserImLogin;
	@Bind(R.id.recyclerview)
	RecyclerView recyclerview;
	@Bind(R.id.collect_progressbar)
	ProgressBar collectProgressbar;

	private User user;

	MyCollectAdapter adapter;

	int page = 1;

	/**
	 * A missing user extra leaves user null and the avatar unset.
	 */
	private void loadUser() {
		user = (User) getIntent().getSerializableExtra(RequestKeys.userType);
		if (user != null) {
			activityNewUserImLogin
					.setImageURI(ImageUrlUtils.getImageUri(user.getAvatar()));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_my_collect);
		ButterKnife.bind(this);
		loadUser();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	/**
	 * Builds a new adapter and layout manager on each call, replacing the whole grid. This
	 * activity registers itself for load-more and for clicks on the iv_click_unlike child.
	 */
	void showProducts(List<Product> list) {
		StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(
				2, StaggeredGridLayoutManager.VERTICAL);
		recyclerview.setLayoutManager(manager);
		adapter = new MyCollectAdapter(list, activity, recyclerview);
		recyclerview.setAdapter(adapter);
		adapter.setLoadMoreListener(this);
		adapter.setChildClickListener(R.id.iv_click_unlike, this);
	}

	/**
	 * Runs each time the screen becomes visible, reloading from the first page.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		reloadPage(1);
	}

	private void requestCollects() {
		// doOnError runs the error action as a side effect before the error reaches the wrapped
		// subscriber, which runs the success action.
		new UserRepository().getLikeList(page)
				.doOnError(new MyCollectErrorAction(this))
				.subscribe(wrapSubscriber(new MyCollectSuccessAction(this)));
	}

	public void reloadPage(int page) {
		// Setting the field first is what tells requestCollects which page to fetch.
		this.page = page;
		requestCollects();
	}

	@Override
	public void onUnlikeClick(View parent, View childView, int position) {
		// position indexes the adapter directly, with no header offset.
		int id = adapter.getItem(position).getId();

		new UnlikeRepository().unlike(id)
				.doOnError(new MyCollectErrorLogAction(this))
				.subscribe(wrapSubscriber(new MyCollectCancelAction(this)));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onLoadMore() {
		super.onLoadMore();
	}

	@Override
	public void onResult(String data, int requestType, int httpStatus) {
		super.onResult(data, requestType, httpStatus);
		String status = null;
		try {
			JSONObject response = new JSONObject(data);
			status = response.optString("ret_status");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if (127 == requestType) {
			// The toast appears for every type-127 reply, but only a success status reloads from
			// page 1.
			ToastUtils.showToast(this, "取消成功");
			if (RequestKeys.successResult.equals(status)) {
				reloadPage(1);
			}
		}
	}

	@Override
	public void loading() {
		super.loading();
		// Incrementing before the request makes the fetch ask for the next page; for example,
		// after the page-1 load the request is for page 2.
		page = page + 1;
		requestCollects();
	}
}
