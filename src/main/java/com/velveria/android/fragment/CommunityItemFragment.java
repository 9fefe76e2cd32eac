/*
 * Displays a paged community feed in a RecyclerView and reacts to server replies for it and for
 * related actions. onAttach keeps the Activity and its ExpandCallback, onCreateView inflates the
 * layout, binds the views and registers a broadcast receiver, and onActivityCreated reads the
 * arguments, creates the ApiClient and requests the first page, so later steps rely on that call
 * order. Replies come back through onResult, which branches on requestType to build or extend the
 * adapter, switch between list, empty and reload views, show toasts, open detail screens or show a
 * snackbar at the top. The page counter is shared by the load paths and onResult, and touches on
 * the list drive the bottom bar and back-to-top button.
 */
package com.velveria.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velveria.android.R;
import com.velveria.android.activity.CommentMsgActivity;
import com.velveria.android.activity.CommunityDetailActivity;
import com.velveria.android.activity.EventActivity;
import com.velveria.android.activity.NewLoginActivity;
import com.velveria.android.activity.ProductActivity;
import com.velveria.android.activity.RecommendActivity;
import com.velveria.android.adapter.CommunityAdapter;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.entity.Category;
import com.velveria.android.entity.Comment;
import com.velveria.android.entity.CommunityDetail;
import com.velveria.android.entity.Product;
import com.velveria.android.entity.User;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.UiUtils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityItemFragment extends BaseFragment {
	/**
	 * Set only in onAttach(Activity) and used as the context for intents, toasts, the snackbar
	 * view and the receiver unregistration in onDestroy.
	 */
	public Activity activity;

	@Bind(R.id.item_reloading)
	LinearLayout ivReloading;
	@Bind(R.id.item_lv)
	RecyclerView lv;
	@Bind(R.id.iv_top)
	ImageView ivTop;
	@Bind(R.id.progressbar)
	ProgressBar progressbar;
	@Bind(R.id.tv_none)
	TextView tvNone;
	@Bind(R.id.btn_recommend)
	TextView btnRecommend;
	@Bind(R.id.ll_msg_root)
	LinearLayout llMsgRoot;
	@Bind(R.id.iv_none)
	ImageView ivNone;
	@Bind(R.id.parent)
	RelativeLayout parent;

	private List<TextView> msgTextViews = new ArrayList<TextView>();
	private List<View> msgViews = new ArrayList<View>();

	private View rootView;
	private LinearLayoutManager layoutManager;
	private CommunityAdapter adapter;
	private ApiClient dataLoader;
	/**
	 * One-based page last requested: loading() pre-increments it, a failed later page rolls it
	 * back, and updateList resets it to 1.
	 */
	private int page = 1;
	boolean hasMore = false;

	/**
	 * Both ids stay -1 until onActivityCreated reads the arguments; whether they are equal decides
	 * the boolean passed to fetchCommunityList.
	 */
	private int userId = -1;
	private int categoryId = -1;
	private Category category;
	private Timestamp lastTime;

	private CommunityItemTalkReceiver messageReceiver;
	/**
	 * Raised when the server reports the "nothing followed" message, so the list is requested
	 * again once on the next onResume.
	 */
	private boolean reloadOnResume;


	/**
	 * Stays -1 until setCommentPosition is called; the 191 reply inserts the new comment at this
	 * adapter position.
	 */
	private int commentPosition = -1;


	/**
	 * 注册广播接收者
	 */
	private void registerReceiver2() {
		// onCreateView can run again while the fragment lives, so the old receiver is dropped
		// first to avoid registering two for the same action.
		if (messageReceiver != null) {
			getActivity().unregisterReceiver(messageReceiver);
		}
		messageReceiver = new CommunityItemTalkReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.velveria.android.FABU_TALK");
		getActivity().registerReceiver(messageReceiver, filter);
	}

	private SimpleDateFormat dateFormat;

	/**
	 * 加载列表
	 */
	public void loadPage(int pagenumber) {
		// The comparison only chooses the third argument; lastTime is passed through unchanged.
		if (userId == categoryId) {
			if (pagenumber == 1) {
				dataLoader.fetchCommunityList(pagenumber, userId, true, lastTime);
			} else {
				dataLoader.fetchCommunityList(pagenumber, userId, true, lastTime);
			}
		} else {
			if (pagenumber == 1) {
				dataLoader.fetchCommunityList(pagenumber, userId, false, lastTime);
			} else {
				dataLoader.fetchCommunityList(pagenumber, userId, false, lastTime);
			}
		}

	}

	/** 跳转到商品详情 */
	public void openProductDetail(Product product) {
		// Used for the three etypes in the 120 reply that share the detail screen, which receives
		// both the id and the etype.
		Intent i = new Intent(activity, CommunityDetailActivity.class);
		i.putExtra(RequestKeys.entityIdKey, product.getId());
		i.putExtra(RequestKeys.typeKey, product.getEtype());
		startActivity(i);
	}

	/**
	 * 在顶部显示新消息提示条
	 */
	public void showMessageSnackbar(final String etype, String label) {
		// The default snackbar text is hidden and the inflated row is added to the snackbar layout
		// with a transparent background, so only the custom row is visible.
		Snackbar snackbar = Snackbar.make(parent, "新消息", Snackbar.LENGTH_LONG);
		Snackbar.SnackbarLayout snackBarLayout = (Snackbar.SnackbarLayout) snackbar
				.getView();
		TextView textView = (TextView) snackBarLayout
				.findViewById(R.id.snackbar_text);

		textView.setVisibility(View.INVISIBLE);

		View customView = View.inflate(activity, R.layout.view_msg_root, null);

		ImageView ivMsgType = (ImageView) customView
				.findViewById(R.id.iv_msg_type);
		TextView tvMsgName = (TextView) customView
				.findViewById(R.id.tv_msg_name);

		LinearLayout snackbarParent = (LinearLayout) customView
				.findViewById(R.id.parent);


		if (RequestKeys.boutiqueKey.equals(etype)) {
			ivMsgType.setBackgroundResource(R.drawable.boutique);
		} else if (RequestKeys.messageType.equals(etype)) {
			ivMsgType.setBackgroundResource(R.drawable.new_msg);
		} else {
			ivMsgType.setBackgroundResource(R.drawable.news);
		}

		tvMsgName.setText(label);

		// A disabled view does not run its click listener, so only reply notices such as
		// "你有3条新回复!" open CommentMsgActivity; the digest notice shows but does nothing when
		// tapped.
		if(label != null && label.contains("新回复")) {
			snackbarParent.setEnabled(true);
		} else {
			snackbarParent.setEnabled(false);
		}

		snackBarLayout.addView(customView);
		snackBarLayout.setBackgroundColor(Color.TRANSPARENT);

		View snackView = snackbar.getView();
		// Moves the snackbar from its default bottom position to the top, 80dp below the edge.
		CoordinatorLayout.LayoutParams params1 = (CoordinatorLayout.LayoutParams) snackView.getLayoutParams();
		// 设置它的位置在顶部
		params1.gravity = Gravity.TOP;
		params1.topMargin = (int) UiUtils.dipToPx(activity, 80.0F);
		snackView.setLayoutParams(params1);

		snackbarParent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity,
						CommentMsgActivity.class));
			}

		});

		// Replaces the LENGTH_LONG value with an explicit 7000 ms.
		snackbar.setDuration(7000);
		snackbar.show();
	}

	/**
	 * Ignored when the list is null or no adapter has been built yet; otherwise resetting page to
	 * 1 makes the next loading() request page 2.
	 */
	public void updateList(List<CommunityDetail> list) {
		if (list != null && adapter != null) {
			page = 1;
			adapter.replaceData(list);
		}
	}

	public void setCommentPosition(int commentPosition) {
		this.commentPosition = commentPosition;
	}

	@Override
	public void loading() {
		super.loading();

		dataLoader.getLoadingDialog().setCancelable(false);
		loadPage(++page);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The arguments bundle must be present; a missing int key reads as 0, which replaces the
		// -1 defaults.
		Bundle bundle = getArguments();
		userId = bundle.getInt(RequestKeys.productIdKey);
		categoryId = bundle.getInt(RequestKeys.firstIdKey);
		category = (Category) bundle.getSerializable(RequestKeys.categoryKey);

		dataLoader = new ApiClient(activity, this, 2);
		dataLoader.getLoadingDialog().setCancelable(false);
		loadPage(page);

		// This fragment's onTouch handles list touches; it returns false, so the RecyclerView
		// still scrolls.
		lv.setOnTouchListener(this);
		layoutManager = new LinearLayoutManager(activity);
		lv.setLayoutManager(layoutManager);

		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		this.activity = activity;// 获取activity引用
		// The hosting activity must implement ExpandCallback, otherwise this cast fails during
		// attach.
		bottomBarController = (ExpandCallback) activity;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	@OnClick({ R.id.item_reloading, R.id.iv_top, R.id.btn_recommend })
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

			case R.id.parent:
				activity.startActivity(new Intent(activity,
						CommentMsgActivity.class));
				break;
			case R.id.iv_top:
				if (lv != null) {
					lv.scrollToPosition(0);
					((CommunityFragment)getParentFragment()).getAppBarLayout().setExpanded(true, true);
				}
				break;
			case R.id.item_reloading:
				// A retry reloads the same page, not the next one, and this time the loading
				// dialog may be cancelled.
				dataLoader.getLoadingDialog().setCancelable(true);// 显示正在加载...
				loadPage(page);
				break;
			case R.id.btn_recommend:
				// Users who are not logged in are sent to the login screen instead of the
				// recommend screen.
				if(SessionUtil.isLoggedIn(activity)) {
					activity.startActivity(new Intent(activity,
							RecommendActivity.class));
				} else {
					activity.startActivity(new Intent(activity,
							NewLoginActivity.class));// 跳转到登陆页面
				}

				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.item_product_list, container,
				false);
		ButterKnife.bind(this, rootView);

		// Registered after binding so the receiver exists only while a view exists.
		registerReceiver2();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters through the stored activity reference, while registerReceiver2 uses
		// getActivity().
		if (messageReceiver != null) {
			activity.unregisterReceiver(messageReceiver);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		ButterKnife.unbind(this);
	}

	@Override
	public void onLoadMore() {
		super.onLoadMore();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResult(String response, int requestType, int httpStatus) {
		super.onResult(response, requestType, httpStatus);

		String ret_status = null;
		String result = null;

		// optString never throws, so if only "data" is missing ret_status keeps its value while
		// result stays null; if the body is not JSON at all, both stay null and every branch below
		// treats the reply as not successful.
		try {
			JSONObject jsonObject = new JSONObject(response);
			ret_status = jsonObject.optString("ret_status");
			result = jsonObject.getString("data");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if (183 == requestType) {
			progressbar.setVisibility(View.GONE);
			if (RequestKeys.successResult.equals(ret_status) && UiUtils.isValidString(result)) {
				ivReloading.setVisibility(View.GONE);
				tvNone.setVisibility(View.GONE);
				ivNone.setVisibility(View.GONE);
				btnRecommend.setVisibility(View.GONE);
				lv.setVisibility(View.VISIBLE);

				JSONArray jsonArray = null;
				try {
					// Only "results" is used; a missing topcontents or tags array is logged, but
					// jsonArray is already assigned by then, so the page is still shown.
					jsonArray = new JSONObject(result).getJSONArray("results");
					new JSONObject(result).getJSONArray("topcontents");
					new JSONObject(result).getJSONArray("tags");
				} catch (Throwable e) {
					e.printStackTrace();
				}

				if (jsonArray != null) {
					List<CommunityDetail> entities = JsonParser
							.parseCommunityDetailList(jsonArray.toString());
					// Page 1 always builds a fresh adapter, replacing any earlier one after a
					// retry or resume reload, and registers this fragment for load-more.
					if (page == 1) {// 第一页
						adapter = new CommunityAdapter(lv,
								activity, entities, lv, dataLoader, this);
						adapter.setLoadMoreListener(this);
						lv.setAdapter(adapter);
					} else {
						if (entities.size() > 0) {
							adapter.finishLoading();
							adapter.appendData(entities);
						} else {
							// An empty later page ends the footer loading state and passes false
							// to setLoadFailed.
							adapter.finishLoading();
							adapter.setLoadFailed(false);
						}
					}
				}
			} else {// 数据加载失败
				// Only the exact failure message switches to the empty state with the recommend
				// button; any other failure falls through to the reload or rollback handling.
				if (RequestKeys.failedResult.equals(ret_status) && "还没有关注任何内容".equals(result)) {
					reloadOnResume = true;
					ivReloading.setVisibility(View.GONE);
					tvNone.setVisibility(View.VISIBLE);
					ivNone.setVisibility(View.VISIBLE);
					btnRecommend.setVisibility(View.VISIBLE);
					lv.setVisibility(View.GONE);
				} else {
					// With no adapter yet, only the reload view is offered; otherwise page is
					// rolled back, e.g. a failed page 3 leaves page at 2, so the next loading()
					// asks for page 3 again.
					if (adapter == null) {
						ivReloading.setVisibility(View.VISIBLE);
						tvNone.setVisibility(View.GONE);
						btnRecommend.setVisibility(View.GONE);
						lv.setVisibility(View.GONE);
					} else {
						if (adapter != null) {
							if (page > 1) {
								page--;
							}
							adapter.finishLoading();
							adapter.setLoadFailed(true);
						}
					}
				}
			}

		}
		// Types 203, 204, 126 and 127 follow one pattern: a fixed toast on success, or the
		// server's data text on failure.
		if (203 == requestType) {
			if (RequestKeys.successResult.equals(ret_status)) {
				ToastUtils.showToast(activity, "关注成功!");
			} else if (RequestKeys.failedResult.equals(ret_status)) {
				ToastUtils.showToast(activity, result);
			}

		}
		if (204 == requestType) {
			if (RequestKeys.successResult.equals(ret_status)) {
				ToastUtils.showToast(activity, "取消关注!");
			} else if (RequestKeys.failedResult.equals(ret_status)) {
				ToastUtils.showToast(activity, result);
			}

		}
		if (126 == requestType) {
			if (RequestKeys.successResult.equals(ret_status)) {
				ToastUtils.showToast(activity, "收藏成功!");
			} else if (RequestKeys.failedResult.equals(ret_status)) {
				ToastUtils.showToast(activity, result);
			}

		}
		if (127 == requestType) {
			if (RequestKeys.successResult.equals(ret_status)) {
				ToastUtils.showToast(activity, "取消收藏!");

			} else if (RequestKeys.failedResult.equals(ret_status)) {
				ToastUtils.showToast(activity, result);
			}

		}
		// A failed 187 reply shows nothing.
		if (187 == requestType) {
			if (RequestKeys.successResult.equals(ret_status)) {
				ToastUtils.showToast(activity, "申请成功!");
			}
		}
		if (191 == requestType) {

			// The adapter must already exist and commentPosition should have been set before this
			// reply arrives.
			if (RequestKeys.successResult.equals(ret_status)
					&& UiUtils.isValidString(result)) {
				Comment comment = JsonParser.parseComment(result);
				if (comment != null) {
					adapter.addComment(
							commentPosition, comment);
				}
				ToastUtils.showToast(activity, "回复成功!");
			}
		}

		// Product and event screens take the id under different keys; group-buying, disclose and
		// post types share the detail screen, and any other etype opens nothing.
		if (requestType == 120) {
			if ("success".equals(ret_status)
					&& UiUtils.isValidString(result)) {
				Product product = JsonParser.parseProduct(result);
				if (RequestKeys.entityType.equals(product.getEtype())) {
					Intent intent = new Intent(activity, ProductActivity.class);
					intent.putExtra(RequestKeys.productIdKey, product.getId());
					startActivity(intent);
				} else if (RequestKeys.eventType.equals(product.getEtype())) {
					Intent intent = new Intent(activity, EventActivity.class);
					intent.putExtra(RequestKeys.entityIdKey, product.getId());
					startActivity(intent);
				} else if (RequestKeys.groupBuyingType.equals(product
						.getEtype())) {

					openProductDetail(product);
				} else if (RequestKeys.discloseType.equals(product.getEtype())) {

					openProductDetail(product);

				} else if (RequestKeys.postType.equals(product.getEtype())) {

					openProductDetail(product);

				}
			}
		}

		if (requestType == 102) {
			if (RequestKeys.successResult.equals(ret_status)
					&& UiUtils.isValidString(result)) {
				// Example: messagescount 3 with digest_count "0" shows one clickable reply
				// snackbar; a nonzero digest count shows a second, non-clickable snackbar and
				// requests the comment list for the current page.
				User user = JsonParser.parseUser(result);
				int messagescount = user.getMessagescount();
				String digest_count = user.getDigest_count();

				int digestCount = 0;
				if (UiUtils.isValidString(digest_count)) {
					digestCount = Integer.valueOf(digest_count);
				}

				if (messagescount != 0) {
					showMessageSnackbar(RequestKeys.messageType, "你有" + messagescount
							+ "条新回复!");
				}

				if (digestCount != 0) {
					showMessageSnackbar(RequestKeys.messageType, "棒棒哒，你的爆料加精!");
					dataLoader.getLoadingDialog().setCancelable(false);
					dataLoader.fetchCommentList(page);
				}

			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// Uses the same userId == categoryId flag as loadPage and clears the flag so the reload
		// happens once per empty-state reply.
		if (reloadOnResume) {

			dataLoader.fetchCommunityList(page, userId, userId == categoryId, lastTime);
			reloadOnResume = false;
		}
	}
	private ExpandCallback bottomBarController;
	/**
	 * Y position at ACTION_DOWN; each move is compared with it, not with the previous move.
	 */
	private int touchStartY;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Example: down at 300 and a move to 290 gives -10, so the bar collapses and the top
		// button hides; a move to 310 expands the bar and shows the button only when the first
		// visible item index is above 5; differences from -5 to 5 change nothing.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = (int) event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			int eventY = (int) event.getY();
			if (eventY - touchStartY < -5) {// 上滑
				bottomBarController.setExpanded(false);
				ivTop.setVisibility(View.GONE);

			} else if (eventY - touchStartY > 5) {// 下滑
				bottomBarController.setExpanded(true);

				if (layoutManager != null) {
					if (layoutManager
							.findFirstVisibleItemPosition() > 5) {
						ivTop.setVisibility(View.VISIBLE);
					} else {
						ivTop.setVisibility(View.GONE);
					}
				}
			}
			break;
		default:
			break;
		}
		return false;
	}
}
