/*
 * Drives the community tab: on view creation it asks the ApiClient for the categories, and
 * onResult routes each reply by request type. A successful category reply builds the pager through
 * MyFragmetnViewPagerAdapter and requests the first category's content. That reply fills the
 * banner, the tag strip and the list of the page at initialTab through renderHomeContent. A banner
 * or tag click opens a web view, a tag search or an entity fetch, and the entity reply opens a
 * screen chosen by the entity's type. Pull-to-refresh, banner auto-turning and snackbar notices
 * are wired around these calls.
 */
package com.velveria.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.activity.CommunityDetailActivity;
import com.velveria.android.activity.EventActivity;
import com.velveria.android.activity.JsActivity;
import com.velveria.android.activity.ProductActivity;
import com.velveria.android.activity.TagActivity;
import com.velveria.android.entity.Category;
import com.velveria.android.entity.CommunityDetail;
import com.velveria.android.entity.Product;
import com.velveria.android.entity.TagCommunity;
import com.velveria.android.entity.TopBean;
import com.velveria.android.entity.User;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.customView.MyConvenientBanner;
import com.velveria.android.view.customView.MyHorizontalScrollView;
import com.velveria.android.view.pullToRefresh.MyPtrFrameLayout;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 社区
 */
public class CommunityFragment extends BaseFragment implements TabLayout.OnTabSelectedListener,
		OnItemClickListener {
	private View rootView;
	/**
	 * Created in onViewCreated; all requests made here and their loading dialog go through it,
	 * with replies arriving in onResult.
	 */
	private ApiClient presenter;
	/**
	 * Set in onAttach and used as the Context for intents, inflation and size calculations, so it
	 * is null before attach.
	 */
	Activity activity;

	/**
	 * Passed as the load type to fetchCommunityList and fetchCommentList; being private, it keeps
	 * this value in this class.
	 */
	private int loadType = 0x1;

	@Bind(R.id.iv_reloading)
	ImageView ivReloading;

	@Bind(R.id.viewpager)
	ViewPager viewPager;

	@Bind(R.id.root_frame)
	MyPtrFrameLayout ptrFrame;

	@Bind(R.id.appbar)
	AppBarLayout appbar;

	@Bind(R.id.main_content)
	RelativeLayout rlParent;

	@Bind(R.id.tablayout)
	TabLayout tabLayout;
	/**
	 * Filled from the category reply and null until then, which loadCategoryData checks before
	 * use.
	 */
	private List<Category> categories;
	private MyConvenientBanner banner;
	/**
	 * Banner entries in page order; onItemClick indexes this list with the banner's current page.
	 */
	private List<TopBean> topBeans;
	private LinearLayout tagContainer;
	private int lastTab = -1;
	boolean appBarCollapsed;

	private MyHorizontalScrollView scrollView;

	private CommunityFragment$MyFragmetnViewPagerAdapter pagerAdapter;

	/**
	 * Page whose fragment receives the list from the first-category reply in renderHomeContent.
	 */
	int initialTab;
	int selectedTab;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results can arrive before the pager is built or after unbind has cleared viewPager; in
		// both cases they are dropped.
		if (viewPager == null || pagerAdapter == null) {
			return;
		}
		int index = viewPager.getCurrentItem();
		// Forwards the result to the page currently shown, and getOrCreateFragment creates that
		// page if it is not cached yet.
		CommunityItemFragment fragment = pagerAdapter
				.getOrCreateFragment(index);
		fragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if the context is not an Activity.
		activity = (Activity) context;
	}

	@Override
	@OnClick({ R.id.iv_reloading })
	public void onClick(View view) {
		super.onClick(view);
		// Handles both the bound reload icon and the tag images that renderHomeContent registers
		// with this fragment as their listener.
		switch (view.getId()) {
		case R.id.iv_reloading:
			// Shows a cancelable dialog and repeats the category request from onViewCreated, whose
			// reply goes through the request type 182 branch of onResult.
			presenter.getLoadingDialog().setCancelable(true);
			presenter.fetchCommunityCategories();
			break;
		case R.id.sdv_tag:
			Object tag = view.getTag();
			// The TagCommunity comes from the view tag set in renderHomeContent; views without one
			// are ignored.
			if (tag != null && tag instanceof TagCommunity) {
				TagCommunity entity = (TagCommunity) tag;
				// tags with a web address open it in the web view
				if (UiUtils.isValidString(entity.getWebview_url())
						&& entity.getWebview_url().length() >= 0x7) {
					Intent intent = new Intent(activity, JsActivity.class);
					intent.putExtra(RequestKeys.titleKey, entity.getTagname());
					intent.putExtra("url",
							entity.getWebview_url());
					startActivity(intent);
				} else {
					// Without a usable web address, the tag name is handed to TagActivity as its
					// search key.
					Intent intent = new Intent(activity, TagActivity.class);
					intent.putExtra(RequestKeys.searchTagKey,
							entity.getTagname());
					activity.startActivity(intent);
				}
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

		// Inflated without attaching, because the fragment framework adds the returned view to
		// container.
		rootView = inflater.inflate(R.layout.fragment_community, container,
				false);
		// Binding has to come before initViews, which uses ptrFrame and appbar.
		ButterKnife.bind(this, rootView);

		initViews();
		return rootView;
	}

	public void setupViewPager() {

		// Uses the child fragment manager, so the page fragments belong to this fragment and not
		// to the activity.
		FragmentManager fragmentManager = getChildFragmentManager();

		pagerAdapter = new CommunityFragment$MyFragmetnViewPagerAdapter(this, fragmentManager,
				categories);
		viewPager.setAdapter(pagerAdapter);
		tabLayout.setupWithViewPager(viewPager);
		// With this fragment as the tab listener, onTabSelected moves the pager to the chosen tab.
		tabLayout.setOnTabSelectedListener(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this the bound view fields are null, which is why onActivityResult checks
		// viewPager first.
		ButterKnife.unbind(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		pauseBanner();
	}

	@Override
	public void onResult(String responseJson, int requestType, int httpStatus) {
		super.onResult(responseJson, requestType, httpStatus);
		// Both stay null if the body is not JSON, and then every success check below compares
		// against null and fails.
		String status = null;

		String data = null;
		try {
			JSONObject bodyJson = new JSONObject(responseJson);
			status = bodyJson.optString("ret_status");
			data = bodyJson.optString("data");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// categories
		if (requestType == 182) {
			// Success needs the status to equal RequestKeys.successResult and a data string that
			// UiUtils.isValidString accepts. Anything else shows the reload icon so the category
			// request can be retried.
			if (RequestKeys.successResult.equals(status)
					&& UiUtils.isValidString(data)) {
				// load the category
				ivReloading.setVisibility(View.GONE);
				// categories must be assigned before setupViewPager, because the adapter copies
				// the list when it is built. The first category's list is fetched only when the
				// response holds at least one category.
				categories = JsonParser.parseCategoryArray(data);
				if (categories != null && !categories.isEmpty()) {
					presenter.fetchCommunityList(this.loadType,
							categories.get(0).getId(), true, null);
				}
				setupViewPager();
			} else {
				ivReloading.setVisibility(View.VISIBLE);
			}
		}
		// banner, tags and list of the first category
		if (requestType == 183) {
			if (RequestKeys.successResult.equals(status)
					&& UiUtils.isValidString(data)) {
				JSONArray tagJsonArray = null;
				JSONArray bannerJsonArray = null;
				JSONArray jsonArray = null;
				try {

					// The three arrays are read in order from separate parses of data. If one key
					// is missing, getJSONArray throws and the arrays after it stay null; for
					// example, a reply without "results" leaves all three null.
					jsonArray = new JSONObject(data)
							.getJSONArray("results");

					bannerJsonArray = new JSONObject(data)
							.getJSONArray("topcontents");
					tagJsonArray = new JSONObject(data)
							.getJSONArray("tags");

				} catch (Throwable e) {
					e.printStackTrace();
				}
				// renderHomeContent does nothing unless the banner array is present.
				renderHomeContent(tagJsonArray, bannerJsonArray, jsonArray);
			} else {

				// On failure only the pull-to-refresh spinner is stopped.
				ptrFrame.refreshComplete();
			}

		}
		// entity opened from the banner
		if (requestType == 120) {
			if ("success".equals(status) && UiUtils.isValidString(data)) {
				// The entity's etype picks the screen: the groupBuying, disclose and post types
				// share the community detail screen, and any other type opens nothing.
				Product product = JsonParser.parseProduct(data);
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
					openCommunityDetail(product);
				} else if (RequestKeys.discloseType.equals(product.getEtype())) {
					openCommunityDetail(product);
				} else if (RequestKeys.postType.equals(product.getEtype())) {
					openCommunityDetail(product);
				}
			}
		}
		// new replies and digests of the user
		if (requestType == 102) {
			if (RequestKeys.successResult.equals(status)
					&& UiUtils.isValidString(data)) {
				User messageCount = JsonParser.parseUser(data);
				int newMessageCount = messageCount.getMessagescount();
				String digestCount = messageCount.getDigest_count();

				// digestValue stays 0 when the count string is not valid, while a non-numeric
				// string makes Integer.valueOf throw NumberFormatException out of onResult.
				int digestValue = 0;
				if (UiUtils.isValidString(digestCount)) {
					digestValue = Integer.valueOf(digestCount);
				}
				// A reply count of 3 shows "你有3条新回复!", which contains 新回复 and so gets a clickable
				// row in showMessageSnackbar.
				if (newMessageCount != 0) {
					showMessageSnackbar(RequestKeys.messageType, "你有"
							+ newMessageCount + "条新回复!");
				}
				// Both notices can appear for one reply, and the digest case also requests the
				// comment list under a non-cancelable dialog.
				if (digestValue != 0) {
					showMessageSnackbar(RequestKeys.messageType, "棒棒哒，你的爆料加精!");
					presenter.getLoadingDialog().setCancelable(false);
					presenter.fetchCommentList(this.loadType);
				}

			}
		}
	}

	public void showMessageSnackbar(String messageType, String title) {
		// The standard text view is hidden and the inflated view_msg_root layout is added instead,
		// so the "新消息" text passed here never shows.
		Snackbar snackbar = Snackbar.make(rlParent, "新消息", Snackbar.LENGTH_LONG);
		Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar
				.getView();
		TextView textView = (TextView) layout
				.findViewById(R.id.snackbar_text);
		textView.setVisibility(View.INVISIBLE);
		View snackView = View.inflate(activity, R.layout.view_msg_root, null);
		ImageView imageView = (ImageView) snackView
				.findViewById(R.id.iv_msg_type);
		TextView tvTitle = (TextView) snackView.findViewById(R.id.tv_msg_name);
		LinearLayout parent = (LinearLayout) snackView.findViewById(R.id.parent);
		// The icon follows messageType: boutiqueKey and messageType each have their own image, and
		// any other value gets the fallback image.
		if (RequestKeys.boutiqueKey.equals(messageType)) {
			imageView.setBackgroundResource(R.drawable.boutique);
		} else if (RequestKeys.messageType.equals(messageType)) {
			imageView.setBackgroundResource(R.drawable.new_msg);
		} else {
			imageView.setBackgroundResource(R.drawable.news);
		}
		tvTitle.setText(title);
		// only reply notices can be clicked
		if (title != null && title.contains("新回复")) {
			parent.setEnabled(true);
		} else {
			parent.setEnabled(false);
		}

		layout.addView(snackView);
		layout.setBackgroundColor(Color.TRANSPARENT);
		View coordinatorView = snackbar.getView();
		// The snackbar view is moved to the top, 80 dp (converted by UiUtils.dipToPx) below its
		// parent's edge.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) coordinatorView
				.getLayoutParams();
		params.gravity = Gravity.TOP;
		params.topMargin = (int) UiUtils.dipToPx(activity, 80.0f);
		coordinatorView.setLayoutParams(params);

		parent.setOnClickListener(new CommunityCommentClickListener(this));

		// 5 × 1400 = 7000 ms, which replaces the LENGTH_LONG given to make.
		snackbar.setDuration(5 * 1400);
		snackbar.show();
	}

	public boolean isAppBarCollapsed() {
		return appBarCollapsed;
	}

	private void renderHomeContent(JSONArray tag, JSONArray banner,
			JSONArray items) {
		// Everything, including refreshComplete, is inside this check, so a reply without a banner
		// array leaves the tags, the list and the spinner unchanged.
		if (banner != null) {
			topBeans = JsonParser.parseTopBeanList(banner.toString());
			if (topBeans != null) {
				this.banner.setPages(new CommunityBannerHolderCreator(this),
						topBeans)
						.setPageIndicator(new int[] { R.drawable.ic_page_indicator,
								R.drawable.ic_page_indicator_focused }).setOnItemClickListener(
								this);
				// Turns every 5000 ms; onPause and onResume stop it and restart it at the same
				// interval.
				this.banner.startTurning(5000L);

			}

			if (tag != null) {
				List<TagCommunity> tags = JsonParser.parseTagCommunityList(tag
						.toString());
				if (tags != null) {
					// Old tags are removed first so that a refresh does not duplicate them.
					this.tagContainer.removeAllViews();
					for (TagCommunity item : tags) {
						View child = View.inflate(activity,
								R.layout.community_tag_root, null);
						SimpleDraweeView tagImage = (SimpleDraweeView) child
								.findViewById(R.id.sdv_tag);
						tagImage.setAspectRatio(1.0f);
						// Each image sends its clicks to onClick with its TagCommunity attached as
						// the view tag.
						tagImage.setOnClickListener(this);
						tagImage.setTag(item);
						TextView tvDesc = (TextView) child
								.findViewById(R.id.tv_desc);
						tagImage.setImageURI(ImageUrlUtils.getImageUri(item
								.getPic_filename()));
						tvDesc.setText(item.getTagname());
						tagContainer.addView(child);
					}
				}
			}

			// The list goes only to the page at initialTab, which is created on demand if not
			// built yet; without an adapter the list is dropped.
			if (items != null && this.pagerAdapter != null) {
				List<CommunityDetail> communityDetails = JsonParser
						.parseCommunityDetailList(items.toString());
				this.pagerAdapter.getOrCreateFragment(initialTab).updateList(
						communityDetails);
			}

			ptrFrame.refreshComplete();
		}
	}

	void loadCategoryData(int index) {
		// The null check covers a missing list or a null entry, but an index outside the list
		// throws IndexOutOfBoundsException.
		if (categories == null || categories.get(index) == null) {
			return;
		}
		presenter.getLoadingDialog().setCancelable(false);
		// Requests the category's list with load type 1 and then the integrals, under a
		// non-cancelable dialog.
		presenter.fetchCommunityList(1, categories.get(index).getId(), true,
				null);
		presenter.fetchIntegrals();
	}

	private void initViews() {
		banner = (MyConvenientBanner) rootView.findViewById(R.id.auto_banner);

		banner.setMyPtrFrameLayout(ptrFrame);
		banner.setPointViewVisible(false);
		tagContainer = (LinearLayout) rootView.findViewById(R.id.ll_tag_root);

		scrollView = (MyHorizontalScrollView) rootView
				.findViewById(R.id.my_scrollview);
		scrollView.setMyPtrFrameLayout(ptrFrame);
		// adjustBannerLayout reads tagContainer and scrollView, so both must be found before this
		// call.
		adjustBannerLayout(banner);
		// Keeps horizontal drags on the banner or tag strip from starting a pull-to-refresh.
		ptrFrame.disableWhenHorizontalMove(true);
		// The parent fragment must be a HomeFragment or the cast throws ClassCastException; it is
		// passed to the app bar offset listener.
		HomeFragment parent = (HomeFragment) getParentFragment();
		appbar.addOnOffsetChangedListener(new CommunityOffsetListener(this, parent));

		ptrFrame.setPtrHandler(new CommunityRefreshListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		resumeBanner();
	}

	public void pauseBanner() {
		if (banner != null) {
			banner.stopTurning();
		}
	}

	public void resumeBanner() {
		if (banner != null) {
			banner.startTurning(5000L);
		}
	}

	@Override
	public void onItemClick(int position) {
		if (topBeans != null) {
			// The entry comes from banner.getCurrentItem(), not from the position argument. A web
			// address at least 7 characters long opens JsActivity; otherwise the entity is fetched
			// and then opened by the request type 120 branch of onResult.
			int index = banner.getCurrentItem();
			TopBean bean = topBeans.get(index);
			// banners with a web address open it in the web view
			if (UiUtils.isValidString(bean.getUrl())
					&& bean.getUrl().length() >= 0x7) {
				Intent intent = new Intent(activity, JsActivity.class);
				intent.putExtra("url", bean.getUrl());
				intent.putExtra(RequestKeys.titleKey, bean.getTitle());
				startActivity(intent);
			} else {
				presenter.getLoadingDialog().setCancelable(true);
				presenter.fetchEntityById(bean.getEntity_id());
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView, so the bound views exist before any reply reaches onResult, and
		// activity must already have been set by onAttach.
		presenter = new ApiClient(activity, this, 2);
		presenter.getLoadingDialog().setCancelable(false);
		// Starts the load chain: the category reply builds the pager and requests the first
		// category, whose reply renders the home content.
		presenter.fetchCommunityCategories();
		tabLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);

	}

	public void adjustBannerLayout(ConvenientBanner banner) {
		// On a 1080 px wide screen the pager is 864 px wide and 518 px high (864 × 0.6 = 518.4,
		// truncated), and the banner is 1080 × 518. The tag row is 1080 × 3 / 16 = 202 px high,
		// and the scroll view starts 518 px down, right under the banner.
		int screenWidth = UiUtils.getScreenWidth(this.activity);
		CBLoopViewPager viewPager = banner.getViewPager();
		RelativeLayout.LayoutParams viewPagerParams = (RelativeLayout.LayoutParams) viewPager
				.getLayoutParams();
		viewPagerParams.width = (int) (screenWidth * 0.8);
		viewPagerParams.height = (int) (viewPagerParams.width * 0.6);

		ViewGroup.LayoutParams bannerParams = banner.getLayoutParams();
		bannerParams.width = screenWidth;
		bannerParams.height = viewPagerParams.height;

		viewPagerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Clipping is turned off on the pager and its parent so that neighbouring pages stay
		// visible beside the centred page, which is 80% of the screen width.
		viewPager.setClipChildren(false);
		ViewParent parent = viewPager.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).setClipChildren(false);
		}

		this.tagContainer.getLayoutParams().height = UiUtils
				.getScreenWidth(this.activity) * 3 / 16;

		FrameLayout.LayoutParams scrollParams = (FrameLayout.LayoutParams) this.scrollView
				.getLayoutParams();
		scrollParams.topMargin = viewPagerParams.height;
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	public void openCommunityDetail(Product product) {

		Intent intent = new Intent(activity, CommunityDetailActivity.class);
		intent.putExtra(RequestKeys.entityIdKey, product.getId());
		intent.putExtra(RequestKeys.typeKey, product.getEtype());
		startActivity(intent);

	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// Records the position in selectedTab and scrolls the pager to it with animation.
		selectedTab = tab.getPosition();
		viewPager.setCurrentItem(selectedTab, true);

	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	public AppBarLayout getAppBarLayout() {
		return appbar;
	}

}
