/*
 * Shows a paged product list with pull-to-refresh and load-more, and opens a product's detail page
 * when it is tapped. onActivityCreated builds the list and fetches page 1 through ApiClient. Every
 * later fetch, whether from refresh, load-more or the reload view, reports back through onResult,
 * which passes non-empty bodies to renderProducts. The page field is state they all share:
 * onRefresh resets it, onLoadMore raises it, and renderProducts reads it to pick an update mode
 * and decide which list spinner to stop.
 */
package com.velveria.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;

import com.velveria.android.R;
import com.velveria.android.activity.WebActivity;
import com.velveria.android.adapter.ProductListAdapter;
import com.velveria.android.entity.Product;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.view.pullListView.CustomListView;
import com.velveria.android.view.LoadMoreListener;
import com.velveria.android.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalksFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener,
		ResultCallback, LoadMoreListener, OnRefreshListener {

	private Activity activity;
	CustomListView listView;
	LinearLayout reloadView;
	ProductListAdapter adapter;
	ApiClient loader;
	MyApplication app;
	/**
	 * Current page number. It is raised before the request is sent, so after a failed load-more a
	 * reload click asks for that same page again.
	 */
	int page = 1;

	private void initViews() {
		listView = (CustomListView) getView().findViewById(R.id.lv);
		listView.setCanLoadMore(true);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);

		reloadView = (LinearLayout) getView().findViewById(
				R.id.iv_talk_reloading);
		reloadView.setOnClickListener(this);
		reloadView.setVisibility(View.GONE);
	}

	private void renderProducts(String result) {

		List<Product> products = new ArrayList<Product>();
		// If the JSON or its keys are missing, the exception is only logged and products stays
		// empty, so the code below takes its empty-list or no-data path.
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONObject data = jsonObject.getJSONObject("data");
			JSONArray array = data.getJSONArray("results");
			products = JsonParser.parseProductList(array.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The first response creates the adapter and stops no spinner. Later responses go through
		// the page-based branches.
		if (adapter == null) {
			loader.getLoadingDialog().setCancelable(false);
			adapter = new ProductListAdapter(activity, products);
			listView.setAdapter(adapter);
		} else {
			// A page above 1 is a load-more. An empty page turns load-more off, and onRefresh
			// turns it back on. Any other result is passed with mode 2, and finishLoadMore resets
			// the footer in both cases.
			if (page > 1) {
				if (products.size() == 0) {
					listView.setCanLoadMore(false);
					ToastUtils.showToast(activity, "没有更多数据了");
				} else {
					adapter.updateData(products,2);
				}
				listView.finishLoadMore();
			} else {
				// Page 1 after the first load is a refresh. Data goes in with mode 1 and the list
				// jumps to the top, and the header is collapsed in every case.
				if (products.size() == 0) {
					ToastUtils.showToast(activity, "暂无数据");
				} else {
					adapter.updateData(products,1);
					listView.setSelection(0);
				}
				listView.stopRefresh();
			}
		}

	}

	@Override
	public void onResult(String result, int requestType, int status) {
		// Only responses tagged 104 are handled. An empty body counts as a network failure: it
		// stops the spinner that matches the page and shows the reload view.
		if (requestType == 104) {
			if (result.equals("")) {
				if (page > 1) {
					listView.finishLoadMore();
				} else {
					listView.stopRefresh();
				}
				reloadView.setVisibility(View.VISIBLE);
				ToastUtils.showToast(activity, "网络不给力, 请稍后重试");
			} else {
				reloadView.setVisibility(View.GONE);
				renderProducts(result);
			}
		}
	}

	// 刷新
	@Override
	public void onRefresh() {
		page = 1;
		// An earlier empty page may have removed the footer, so a refresh adds it back.
		listView.setCanLoadMore(true);
		loader.fetchPurchasedPage(page, null, 0);
	}

	// 加载
	@Override
	public void onLoadMore() {
		page += 1;
		loader.fetchPurchasedPage(page, null, 0);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_talk_reloading:
			loader = new ApiClient(activity, this, 2);
			loader.fetchPurchasedPage(page, null, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * This runs after onCreateView, so getView() in initViews is not null.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		app = (MyApplication) activity.getApplication();
		initViews();

		loader = new ApiClient(activity, this, 2);
		loader.fetchPurchasedPage(page, null, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.view_talks, container, false);
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Product product = null;
		// CustomListView adds a refresh header, so position 0 is the header and item i sits at
		// position i + 1. The adapter may arrive wrapped in a HeaderViewListAdapter, whose wrapped
		// adapter holds the products.
		if (parent.getAdapter() instanceof HeaderViewListAdapter) {
			product = (Product) ((ProductListAdapter) ((HeaderViewListAdapter) parent
					.getAdapter()).getWrappedAdapter()).getItem(position - 1);
		} else {
			product = (Product) ((ProductListAdapter) parent.getAdapter())
					.getItem(position - 1);
		}

		Intent intent = new Intent(activity, WebActivity.class);
		final StringBuilder html = new StringBuilder();
		html.append("<p style=\"padding:15px;text-align:center;text-size:45px;background-color:#000;color:#fff;width:100%\">");
		html.append(product.ename + "</p>");
		// A product without pictures gets no image tag.
		if (product.entitypicv2.size() > 0) {
			html.append("<img src=\"" + product.entitypicv2.get(0).filename
					+ "\"style=\"margin-top:-18px\"/>");
		}
		html.append(product.desc);
		final String h5 = html.toString();
		intent.putExtra("url", "http://store.example/detail/" + product.id);
		this.startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("MainScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("MainScreen");
	}
}
