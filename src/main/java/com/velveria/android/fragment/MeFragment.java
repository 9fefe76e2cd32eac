/*
 * Builds a profile screen with four tabbed lists: a product grid, disclosures, exchanges and
 * orders. Each list carries its own copy of a header with avatar, nickname, score, four tab labels
 * and a login prompt. onActivityCreated wires the views, creates an ApiClient with this fragment
 * as its ResultCallback, registers a broadcast receiver, starts the client and opens a tab. Server
 * responses come back through onResult, are parsed by request type into the matching adapter, and
 * the client is told the list has loaded. onScroll and selectTab share currentTab and
 * skipNextScroll to decide when a floating copy of the tab bar shows above the lists.
 */
package com.velveria.android.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.activity.MsgActivity;
import com.velveria.android.activity.ProductActivity;
import com.velveria.android.activity.ScoreActivity;
import com.velveria.android.activity.SettingActivity;
import com.velveria.android.activity.UserActivity;
import com.velveria.android.adapter.DiscloseAdapter;
import com.velveria.android.adapter.ExchangeAdapter2;
import com.velveria.android.adapter.OrderAdapter;
import com.velveria.android.adapter.ProductListAdapter;
import com.velveria.android.adapter.ProductHolder;
import com.velveria.android.entity.Disclose;
import com.velveria.android.entity.Exchange;
import com.velveria.android.entity.Order;
import com.velveria.android.entity.Product;
import com.velveria.android.entity.User;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.MyApplication;
import com.velveria.android.view.HeaderGridView;
import com.velveria.android.view.LoginDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends Fragment implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ResultCallback {

	ImageView settingsButton;

	/**
	 * Tab labels of the floating header, simpleHeader, which lives in the fragment's own layout
	 * rather than in a list.
	 */
	TextView simpleTab0, simpleTab1, simpleTab2, simpleTab3;

	TextView gridTab0, gridTab1, gridTab2, gridTab3;
	HeaderGridView gridView;
	ProductListAdapter productAdapter;
	/**
	 * Page number refreshData passes to presenter.loadData; it starts at 1.
	 */
	int page = 1;
	/**
	 * Backing list first handed to ProductListAdapter; onResult later reassigns the field to each
	 * newly parsed list.
	 */
	List<Product> products = new ArrayList<Product>();

	TextView addTab0, addTab1, addTab2, addTab3;
	ListView addListView;
	DiscloseAdapter discloseAdapter;
	List<Disclose> disclosures = new ArrayList<Disclose>();

	View tabsHeader;

	View gridHeader;
	View addHeader;
	View exchangeHeader;
	View billHeader;

	TextView exchangeTab0, exchangeTab1, exchangeTab2, exchangeTab3;
	ListView exchangeListView;
	ExchangeAdapter2 exchangeAdapter;
	List<Exchange> exchanges = new ArrayList<Exchange>();

	TextView billTab0, billTab1, billTab2, billTab3;
	ListView billListView;
	OrderAdapter orderAdapter;
	List<Order> orders = new ArrayList<Order>();

	// 切换标签后忽略第一次滚动回调
	boolean skipNextScroll = false;

	/**
	 * Index 0 to 3 set by selectTab; onScroll uses it to pick which header divider to measure.
	 */
	int currentTab;

	/**
	 * All twenty tab labels from the five headers, so selectTab can re-enable every one before
	 * disabling the labels of the chosen index.
	 */
	ArrayList<TextView> tabs;

	/**
	 * Holds only the list of the selected tab; selectTab empties it before adding the next list.
	 */
	FrameLayout tabFrame;

	/**
	 * topDivider sits in the fragment layout; the other four sit in each list's header, and
	 * onScroll compares their screen Y positions.
	 */
	View topDivider, gridDivider, addDivider, exchangeDivider, billDivider;

	/**
	 * Created anew on each login click; onDestroy unregisters the receiver of the one held here.
	 */
	LoginDialog loginDialog;

	MyApplication myApplication;
	ImageLoader avatarLoader;
	UserInfoReceiver userReceiver;
	/**
	 * Built with this fragment as callback, so every response it fetches arrives in onResult.
	 */
	ApiClient presenter;

	/**
	 * Listens for five broadcast actions on the host activity; the registration must be undone in
	 * onDestroy, which unregisters userReceiver.
	 */
	private void registerReceivers() {
		// 注册广播
		userReceiver = new UserInfoReceiver(this);
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.ljmob.corner.ACTION_CH_USER");
		myIntentFilter.addAction("com.velveria.android.EXIT_LOGIN");
		myIntentFilter.addAction("com.velveria.android.AVATAR_UPDATE_SUCCESS");
		myIntentFilter.addAction("com.velveria.android.USER_INFO_CHANGE");
		myIntentFilter.addAction("com.velveria.android.USER_INTEGRAL_CHANGE");
		getActivity().registerReceiver(userReceiver, myIntentFilter);
	}

	/**
	 * With a non-empty session, hides the login overlay of all four headers and fills in avatar
	 * and nickname from preferences. refreshData is called in both cases, but it sends nothing
	 * when the session is empty, so a logged-out user keeps the overlays and gets no data.
	 */
	private void updateUserInfo() {

		if (myApplication.preferences.getString("session", "").length() > 0) {
			exchangeUnLoginLayout.setVisibility(View.INVISIBLE);
			gridUnLoginLayout.setVisibility(View.INVISIBLE);
			addUnLoginLayout.setVisibility(View.INVISIBLE);
			billUnLoginLayout.setVisibility(View.INVISIBLE);

			avatarLoader.loadImage(myApplication.preferences.getString("avatar", ""),
					gridAvatar, 100, true);
			avatarLoader.loadImage(myApplication.preferences.getString("avatar", ""),
					addAvatar, 100, true);
			avatarLoader.loadImage(myApplication.preferences.getString("avatar", ""),
					exchangeAvatar, 100, true);
			avatarLoader.loadImage(myApplication.preferences.getString("avatar", ""),
					billAvatar, 100, true);
			exchangeNameText
					.setText(myApplication.preferences.getString("nick", ""));
			gridNameText.setText(myApplication.preferences
					.getString("nick", ""));
			addNameText.setText(myApplication.preferences.getString("nick", ""));
			billNameText.setText(myApplication.preferences.getString("nick", ""));
		}

		refreshData();
	}

	/**
	 * Reads the "data" object of the response as a User and writes its score into all four
	 * headers, e.g. a score of 120 shows "120 积分". On malformed JSON the error is printed and the
	 * old texts stay.
	 */
	private void updateScore(String respString) {

		try {
			User newUser = JsonParser
					.parseUser(new JSONObject(respString)
							.getJSONObject("data").toString());

			gridScoreText.setText(newUser.score + " 积分");
			addScoreText.setText(newUser.score + " 积分");
			exchangeScoreText.setText(newUser.score + " 积分");
			billScoreText.setText(newUser.score + " 积分");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Setting skipNextScroll makes onScroll ignore the callback caused by swapping lists, so the
	 * floating bar is not shown from a stale position. The floating bar is hidden, the frame gets
	 * only the chosen list, and the five labels for that index are disabled to mark the selection.
	 * An index outside 0 to 3 leaves the frame empty with every label enabled.
	 */
	private void selectTab(int index) {
		skipNextScroll = true;
		currentTab = index;
		simpleHeader.setVisibility(View.INVISIBLE);
		tabFrame.removeAllViews();
		for (TextView tv : tabs) {
			tv.setEnabled(true);
		}
		switch (index) {
		case 0:
			tabFrame.addView(gridView);
			simpleTab0.setEnabled(false);
			addTab0.setEnabled(false);
			gridTab0.setEnabled(false);
			exchangeTab0.setEnabled(false);
			billTab0.setEnabled(false);
			// Resets the new list's own scroll offset so it starts at its header.
			gridView.scrollTo(0, 0);
			break;
		case 1:
			tabFrame.addView(addListView);
			simpleTab1.setEnabled(false);
			addTab1.setEnabled(false);
			gridTab1.setEnabled(false);
			exchangeTab1.setEnabled(false);
			billTab1.setEnabled(false);
			addListView.scrollTo(0, 0);
			break;
		case 2:
			tabFrame.addView(exchangeListView);
			simpleTab2.setEnabled(false);
			addTab2.setEnabled(false);
			gridTab2.setEnabled(false);
			exchangeTab2.setEnabled(false);
			billTab2.setEnabled(false);
			exchangeListView.scrollTo(0, 0);
			break;
		case 3:
			tabFrame.addView(billListView);
			simpleTab3.setEnabled(false);
			addTab3.setEnabled(false);
			gridTab3.setEnabled(false);
			exchangeTab3.setEnabled(false);
			billTab3.setEnabled(false);
			billListView.scrollTo(0, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Widgets of the bill header; the grid, add and exchange groups below repeat the same ids, one
	 * set per header copy.
	 */
	TextView billLoginText;

	ImageView billAvatar;

	TextView billNameText;

	TextView billScoreText;

	ImageView billEditButton;

	LinearLayout billScoreLayout;

	LinearLayout billMsgLayout;

	TextView addLoginText;

	ImageView addAvatar;

	TextView addNameText;

	TextView addScoreText;

	ImageView addEditButton;

	LinearLayout addScoreLayout;

	LinearLayout addMsgLayout;

	TextView exchangeLoginText;

	ImageView exchangeAvatar;

	TextView exchangeNameText;

	TextView exchangeScoreText;

	ImageView exchangeEditButton;

	LinearLayout exchangeScoreLayout;

	LinearLayout exchangeMsgLayout;

	/**
	 * Overlay shown until login; updateUserInfo hides all four when a session exists.
	 */
	RelativeLayout gridUnLoginLayout;

	TextView gridLoginText;

	ImageView gridAvatar;

	TextView gridNameText;

	TextView gridScoreText;

	ImageView gridEditButton;

	LinearLayout gridScoreLayout;

	LinearLayout gridMsgLayout;

	RelativeLayout addUnLoginLayout;

	RelativeLayout exchangeUnLoginLayout;

	RelativeLayout billUnLoginLayout;

	/**
	 * 刷新数据
	 */
	final void refreshData() {

		// Requests are only sent with a stored session; the loading dialog is made non-cancelable
		// first so the user cannot dismiss it while loading.
		if (myApplication.preferences.getString("session", "").length() > 0) {
			if (presenter.getLoadingDialog() != null) {
				presenter.getLoadingDialog().setCancelable(false);
			}
			presenter.loadData(page);
		}

	}

	/**
	 * Gives each adapter a fresh empty list, then empties the fragment's own lists, then redraws
	 * all four views.
	 */
	final void clearLists() {
		productAdapter.updateData(new ArrayList<Product>(), 1);
		discloseAdapter.setData(new ArrayList<Disclose>());
		exchangeAdapter.setData(new ArrayList<Exchange>());
		orderAdapter.setData(new ArrayList<Order>());

		products.clear();
		disclosures.clear();
		exchanges.clear();
		orders.clear();

		productAdapter.notifyDataSetChanged();
		discloseAdapter.notifyDataSetChanged();
		exchangeAdapter.notifyDataSetChanged();
		orderAdapter.notifyDataSetChanged();

	}

	/**
	 * Needs getView() to be non-null, so it only works after onCreateView. head_me is inflated
	 * four times because a view can have only one parent and each list needs its own header
	 * instance.
	 */
	private void initViews() {
		// 设置头部
		tabsHeader = LayoutInflater.from(getActivity()).inflate(
				R.layout.head_me_tabs, null);
		gridHeader = LayoutInflater.from(getActivity()).inflate(
				R.layout.head_me, null);
		addHeader = LayoutInflater.from(getActivity()).inflate(
				R.layout.head_me, null);
		exchangeHeader = LayoutInflater.from(getActivity()).inflate(
				R.layout.head_me, null);
		billHeader = LayoutInflater.from(getActivity()).inflate(
				R.layout.head_me, null);

		// Views looked up through getView() come from the fragment layout; the rest come from the
		// inflated headers.
		settingsButton = (ImageView) getView().findViewById(R.id.btnRight);

		// container
		tabFrame = (FrameLayout) getView().findViewById(R.id.viewFrame);
		// tabs
		// simple

		simpleHeader = getView().findViewById(R.id.inHeadSimple);

		simpleTab0 = (TextView) simpleHeader.findViewById(R.id.tvTab0);
		simpleTab1 = (TextView) simpleHeader.findViewById(R.id.tvTab1);
		simpleTab2 = (TextView) simpleHeader.findViewById(R.id.tvTab2);
		simpleTab3 = (TextView) simpleHeader.findViewById(R.id.tvTab3);
		// grid
		gridTab0 = (TextView) gridHeader.findViewById(R.id.tvTab0);
		gridTab1 = (TextView) gridHeader.findViewById(R.id.tvTab1);
		gridTab2 = (TextView) gridHeader.findViewById(R.id.tvTab2);
		gridTab3 = (TextView) gridHeader.findViewById(R.id.tvTab3);
		// add
		addTab0 = (TextView) addHeader.findViewById(R.id.tvTab0);
		addTab1 = (TextView) addHeader.findViewById(R.id.tvTab1);
		addTab2 = (TextView) addHeader.findViewById(R.id.tvTab2);
		addTab3 = (TextView) addHeader.findViewById(R.id.tvTab3);
		// exchange
		exchangeTab0 = (TextView) exchangeHeader.findViewById(R.id.tvTab0);
		exchangeTab1 = (TextView) exchangeHeader.findViewById(R.id.tvTab1);
		exchangeTab2 = (TextView) exchangeHeader.findViewById(R.id.tvTab2);
		exchangeTab3 = (TextView) exchangeHeader.findViewById(R.id.tvTab3);
		// bill
		billTab0 = (TextView) billHeader.findViewById(R.id.tvTab0);
		billTab1 = (TextView) billHeader.findViewById(R.id.tvTab1);
		billTab2 = (TextView) billHeader.findViewById(R.id.tvTab2);
		billTab3 = (TextView) billHeader.findViewById(R.id.tvTab3);

		// grid view item
		gridUnLoginLayout = (RelativeLayout) gridHeader
				.findViewById(R.id.rlUnLogin);
		gridLoginText = (TextView) gridHeader.findViewById(R.id.tvLogin);
		gridAvatar = (ImageView) gridHeader.findViewById(R.id.imgHead);
		gridNameText = (TextView) gridHeader.findViewById(R.id.tvName);
		gridScoreText = (TextView) gridHeader.findViewById(R.id.tvScore);
		gridEditButton = (ImageView) gridHeader.findViewById(R.id.imgEdit);
		gridScoreLayout = (LinearLayout) gridHeader.findViewById(R.id.lnScore);
		gridMsgLayout = (LinearLayout) gridHeader.findViewById(R.id.lnMsg);
		// list view item
		addUnLoginLayout = (RelativeLayout) addHeader
				.findViewById(R.id.rlUnLogin);
		addLoginText = (TextView) addHeader.findViewById(R.id.tvLogin);
		addAvatar = (ImageView) addHeader.findViewById(R.id.imgHead);
		addNameText = (TextView) addHeader.findViewById(R.id.tvName);
		addScoreText = (TextView) addHeader.findViewById(R.id.tvScore);
		addEditButton = (ImageView) addHeader.findViewById(R.id.imgEdit);
		addScoreLayout = (LinearLayout) addHeader.findViewById(R.id.lnScore);
		addMsgLayout = (LinearLayout) addHeader.findViewById(R.id.lnMsg);
		// exchange
		exchangeUnLoginLayout = (RelativeLayout) exchangeHeader
				.findViewById(R.id.rlUnLogin);
		exchangeLoginText = (TextView) exchangeHeader.findViewById(R.id.tvLogin);
		exchangeAvatar = (ImageView) exchangeHeader.findViewById(R.id.imgHead);
		exchangeNameText = (TextView) exchangeHeader.findViewById(R.id.tvName);
		exchangeScoreText = (TextView) exchangeHeader.findViewById(R.id.tvScore);
		exchangeEditButton = (ImageView) exchangeHeader
				.findViewById(R.id.imgEdit);
		exchangeScoreLayout = (LinearLayout) exchangeHeader
				.findViewById(R.id.lnScore);
		exchangeMsgLayout = (LinearLayout) exchangeHeader
				.findViewById(R.id.lnMsg);
		// bill
		billUnLoginLayout = (RelativeLayout) billHeader
				.findViewById(R.id.rlUnLogin);
		billLoginText = (TextView) billHeader.findViewById(R.id.tvLogin);
		billAvatar = (ImageView) billHeader.findViewById(R.id.imgHead);
		billNameText = (TextView) billHeader.findViewById(R.id.tvName);
		billScoreText = (TextView) billHeader.findViewById(R.id.tvScore);
		billEditButton = (ImageView) billHeader.findViewById(R.id.imgEdit);
		billScoreLayout = (LinearLayout) billHeader.findViewById(R.id.lnScore);
		billMsgLayout = (LinearLayout) billHeader.findViewById(R.id.lnMsg);
		// dividers
		topDivider = getView().findViewById(R.id.div0);
		gridDivider = gridHeader.findViewById(R.id.div1);
		addDivider = addHeader.findViewById(R.id.div1);
		exchangeDivider = exchangeHeader.findViewById(R.id.div1);
		billDivider = billHeader.findViewById(R.id.div1);
		// initialize
		simpleHeader.setVisibility(View.INVISIBLE);
		// handle clicks
		settingsButton.setOnClickListener(this);
		// Every view shares this click listener, and onClick dispatches by id, so equal ids in the
		// five headers trigger the same action.
		simpleTab0.setOnClickListener(this);
		simpleTab1.setOnClickListener(this);
		simpleTab2.setOnClickListener(this);
		simpleTab3.setOnClickListener(this);
		gridLoginText.setOnClickListener(this);
		addLoginText.setOnClickListener(this);
		exchangeLoginText.setOnClickListener(this);
		billLoginText.setOnClickListener(this);
		gridScoreLayout.setOnClickListener(this);
		addScoreLayout.setOnClickListener(this);
		exchangeScoreLayout.setOnClickListener(this);
		billScoreLayout.setOnClickListener(this);
		gridMsgLayout.setOnClickListener(this);
		addMsgLayout.setOnClickListener(this);
		exchangeMsgLayout.setOnClickListener(this);
		billMsgLayout.setOnClickListener(this);
		addTab0.setOnClickListener(this);
		addTab1.setOnClickListener(this);
		addTab2.setOnClickListener(this);
		addTab3.setOnClickListener(this);
		gridTab0.setOnClickListener(this);
		gridTab1.setOnClickListener(this);
		gridTab2.setOnClickListener(this);
		gridTab3.setOnClickListener(this);
		exchangeTab0.setOnClickListener(this);
		exchangeTab1.setOnClickListener(this);
		exchangeTab2.setOnClickListener(this);
		exchangeTab3.setOnClickListener(this);
		billTab0.setOnClickListener(this);
		billTab1.setOnClickListener(this);
		billTab2.setOnClickListener(this);
		billTab3.setOnClickListener(this);
		gridAvatar.setOnClickListener(this);
		addAvatar.setOnClickListener(this);
		exchangeAvatar.setOnClickListener(this);
		billAvatar.setOnClickListener(this);
		gridEditButton.setOnClickListener(this);
		addEditButton.setOnClickListener(this);
		exchangeEditButton.setOnClickListener(this);
		billEditButton.setOnClickListener(this);
		// put textviews into array
		tabs = new ArrayList<TextView>();
		tabs.add(simpleTab0);
		tabs.add(simpleTab1);
		tabs.add(simpleTab2);
		tabs.add(simpleTab3);
		tabs.add(gridTab0);
		tabs.add(gridTab1);
		tabs.add(gridTab2);
		tabs.add(gridTab3);
		tabs.add(addTab0);
		tabs.add(addTab1);
		tabs.add(addTab2);
		tabs.add(addTab3);
		tabs.add(exchangeTab0);
		tabs.add(exchangeTab1);
		tabs.add(exchangeTab2);
		tabs.add(exchangeTab3);
		tabs.add(billTab0);
		tabs.add(billTab1);
		tabs.add(billTab2);
		tabs.add(billTab3);
		// prepare views
		// grid view
		gridView = (HeaderGridView) getActivity().getLayoutInflater().inflate(
				R.layout.view_me_collect, null);
		gridView.addHeaderView(gridHeader);
		gridView.setOnScrollListener(this);
		productAdapter = new ProductListAdapter(getActivity(), products);
		gridView.setAdapter(productAdapter);
		// Only the product grid gets item clicks; the other three lists have none.
		gridView.setOnItemClickListener(this);
		// add
		addListView = (ListView) getActivity().getLayoutInflater().inflate(
				R.layout.view_me_add, null);
		addListView.addHeaderView(addHeader);
		addListView.setOnScrollListener(this);

		discloseAdapter = new DiscloseAdapter(getActivity(), disclosures);
		addListView.setAdapter(discloseAdapter);

		// exchange
		exchangeListView = (ListView) getActivity().getLayoutInflater()
				.inflate(R.layout.view_me_exchange, null);
		exchangeListView.addHeaderView(exchangeHeader);
		exchangeListView.setOnScrollListener(this);

		exchangeAdapter = new ExchangeAdapter2(getActivity(), exchanges);
		exchangeListView.setAdapter(exchangeAdapter);

		// bill
		billListView = (ListView) getActivity().getLayoutInflater().inflate(
				R.layout.view_me_bill, null);
		billListView.addHeaderView(billHeader);
		billListView.setOnScrollListener(this);

		orderAdapter = new OrderAdapter(getActivity(), orders);
		billListView.setAdapter(orderAdapter);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without attaching, as Fragment requires; the container adds the view itself.
		return inflater.inflate(R.layout.view_me, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// initViews runs first because it needs the view from onCreateView; the application, image
		// loader and presenter are created after it.
		initViews();

		myApplication = (MyApplication) getActivity().getApplication();
		avatarLoader = new ImageLoader(getActivity());
		presenter = new ApiClient(getActivity(), this, 2);

		registerReceivers();

		presenter.start();

		// payFinished is consumed here: set true it opens tab 3 once and is reset, so the next
		// creation opens tab 0.
		if (myApplication.payFinished) {
			myApplication.payFinished = false;
			selectTab(3);
		} else {
			selectTab(0);
		}

	}

	@Override
	public void onClick(View v) {
		// Ids repeat across headers, so for example tvTab2 in any of the five headers calls
		// selectTab(2); imgHead and imgEdit both open UserActivity.
		switch (v.getId()) {
		case R.id.btnRight:
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;
		case R.id.tvTab0:
			selectTab(0);
			break;
		case R.id.tvTab1:
			selectTab(1);
			break;
		case R.id.tvTab2:
			selectTab(2);
			break;
		case R.id.tvTab3:
			selectTab(3);
			break;

		case R.id.imgHead:
			Intent intent1 = new Intent(getActivity(), UserActivity.class);
			startActivity(intent1);
			break;

		case R.id.imgEdit:
			Intent intent11 = new Intent(getActivity(), UserActivity.class);
			startActivity(intent11);
			break;

		case R.id.lnScore:
			startActivity(new Intent(getActivity(), ScoreActivity.class));
			break;

		case R.id.lnMsg:
			startActivity(new Intent(getActivity(), MsgActivity.class));
			break;

		case R.id.tvLogin:
			loginDialog = new LoginDialog(getActivity());
			loginDialog.showLogin();
			break;

		default:
			break;
		}
	}

	/**
	 * The login dialog's receiver is only unregistered if a dialog was ever created; userReceiver
	 * is always unregistered.
	 */
	@Override
	public void onDestroy() {

		super.onDestroy();

		// 取消绑定广播监听
		if (loginDialog != null) {
			getActivity().unregisterReceiver(loginDialog.getLoginReceiver());
		}
		getActivity().unregisterReceiver(userReceiver);

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The first callback after selectTab only clears the flag, so the floating bar keeps the
		// hidden state selectTab gave it.
		if (skipNextScroll) {
			skipNextScroll = false;
		} else {
			// 当前列表头部的标签滚过顶部分隔线时显示悬浮标签栏
			int[] location = new int[2];
			// Example: topDivider at Y 200 and the current header divider at Y 150 means the
			// header has scrolled above the top, so the floating bar shows; at Y 250 it hides. A
			// currentTab outside 0 to 3 leaves location2 at {0, 0}, which also hides it.
			topDivider.getLocationOnScreen(location);
			int divPosY = location[1];
			int[] location2 = new int[2];
			switch (currentTab) {
			case 0:
				gridDivider.getLocationOnScreen(location2);
				break;
			case 1:
				addDivider.getLocationOnScreen(location2);
				break;
			case 2:
				exchangeDivider.getLocationOnScreen(location2);
				break;
			case 3:
				billDivider.getLocationOnScreen(location2);
				break;
			default:
				break;
			}

			if (divPosY > location2[1]) {
				// A measured Y of 0 is treated as no position and hides the bar.
				if (location2[1] != 0) {
					simpleHeader.setVisibility(View.VISIBLE);
				} else {
					simpleHeader.setVisibility(View.INVISIBLE);
				}
			} else {
				simpleHeader.setVisibility(View.INVISIBLE);
			}

		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// The tag is only read when the adapter is not a HeaderViewListAdapter; otherwise
		// productHolder stays null and the click does nothing.
		ProductHolder productHolder = null;

		if (!(adapter.getAdapter() instanceof HeaderViewListAdapter)) {
			// The cast assumes the product adapter tags each item view with a ProductHolder.
			productHolder = (ProductHolder) view.getTag();
		}
		if (productHolder != null) {
			Intent intent = new Intent(getActivity(), ProductActivity.class);
			intent.putExtra(RequestKeys.productIdKey, productHolder.id);
			startActivity(intent);
		}

	}

	/**
	 * Floating tab bar from the fragment layout, shown by onScroll and hidden by selectTab.
	 */
	View simpleHeader;

	/* 请求结果回调 */
	@Override
	public void onResult(String resp, int requestType, int status) {
		// 处理数据
		JSONObject respJson = new JSONObject();
		// If resp is not JSON, respJson stays an empty object and respStatus stays empty; if it
		// parses but lacks ret_status, only respStatus stays empty. Either way the 102 branch does
		// nothing and the list branches fail on their JSON lookups and print the error.
		String respStatus = "";

		try {
			respJson = new JSONObject(resp);
			respStatus = respJson.getString("ret_status");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Each request type selects which list or header receives the parsed data.
		switch (requestType) {
		case 102:
			// 更新积分
			if (respStatus.equals("success")) {
				updateScore(resp);
				updateUserInfo();
			}
			break;

		case 119:
			try {
				// The field is replaced by the parsed list, so it no longer points at the list
				// first given to the adapter.
				products = JsonParser.parseProductList(respJson.getJSONObject("data")
						.getJSONArray("results").toString());
				productAdapter.updateData(products, 1);
				productAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Called after the try block, so the presenter hears of the load even when parsing
			// failed.
			presenter.onProductsLoaded();
			break;

		case 111:
			try {
				disclosures = JsonParser.parseDiscloses(respJson
						.getJSONArray("data").toString());

				discloseAdapter.setData(disclosures);
				discloseAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Reached on success and on parse failure alike.
			presenter.onDisclosesLoaded();
			break;

		case 115:
			try {
				exchanges = JsonParser
						.parseExchangeList(respJson.getJSONArray("data").toString());
				exchangeAdapter.setData(exchanges);
				exchangeAdapter.notifyDataSetChanged();

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// As with the other lists, the presenter is told after both success and failure.
			presenter.onExchangesLoaded();
			break;

			
		// Orders come from data.results; unlike the other list branches, no presenter callback
		// follows.
		case 133:
			try {
				orders = JsonParser.parseOrders(respJson
						.getJSONObject("data").getJSONArray("results").toString());
				orderAdapter.setData(orders);
				orderAdapter.notifyDataSetChanged();

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}

}
