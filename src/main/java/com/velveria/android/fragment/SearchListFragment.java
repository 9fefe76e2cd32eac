/*
 * Shows search results for a keyword in a paginated pull-to-refresh product list. The caller sets
 * the keyword, and can set the initial JSON, before onActivityCreated. onActivityCreated then
 * builds the ApiClient, wires the views and renders that JSON. Refresh resets to page 1 and
 * load-more advances the page; both send searchByKeyword. Each reply comes back through onResult
 * into updateList, where page 1 replaces the list and later pages append to it. Vertical touch
 * movement asks the host activity to show or hide its bars, and tapping a row opens a detail
 * screen.
 */
package com.velveria.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.activity.EventActivity;
import com.velveria.android.activity.ProductActivity;
import com.velveria.android.adapter.ProductListAdapter;
import com.velveria.android.entity.Product;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.JsonParser;
import com.velveria.android.view.pullListView.CustomListView;
import com.velveria.android.view.LoadMoreListener;
import com.velveria.android.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchListFragment extends Fragment implements OnClickListener, OnTouchListener, OnItemClickListener, ResultCallback, LoadMoreListener, OnRefreshListener {
	private CustomListView listView;
	private LinearLayout loadingView;
	private ProductListAdapter adapter;
	private ApiClient requester;
	private String jsonData;

	private List<Product> products = new ArrayList<Product>();
	/**
	 * One-based page counter: 1 means the next reply replaces the list, anything higher means it
	 * is appended.
	 */
	private int page = 1;
	/**
	 * A reply shorter than this ends paging; for example, 13 results on page 3 turn off load-more
	 * until the next refresh.
	 */
	private int pageSize = 20;
	private String keyword;
	private TextView titleView;
	private ScrollListener host;
	private ImageView backButton;
	/**
	 * Y position of the last ACTION_DOWN, which each ACTION_MOVE is compared against.
	 */
	private int lastTouchY = 0;

	/**
	 * Needs the inflated view from getView(), and reads keyword for the title, so setKeyword must
	 * come first; the adapter starts out holding the same products list.
	 */
	private void initViews() {
		listView = (CustomListView) getView().findViewById(R.id.lv);
		loadingView = (LinearLayout) getView().findViewById(R.id.iv_home_reloading);
		loadingView.setVisibility(View.GONE);

		listView.setOnItemClickListener(this);

		listView.setCanLoadMore(true);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setOnTouchListener(this);

		loadingView.setOnClickListener(this);
		
		titleView = (TextView) getView().findViewById(R.id.tv_title);
		titleView.setText(keyword);
		backButton = (ImageView) getView().findViewById(R.id.iv_search_back);
		backButton.setOnClickListener(this);

		adapter = new ProductListAdapter(getActivity(), products);
		listView.setAdapter(adapter);
	}

	/**
	 * 刷新列表<br>
	 * 
	 */
	private void updateList() {
		List<Product> loadedProducts = null;
		try {
			// Products are read from data.results; on a JSONException, loadedProducts stays null
			// and the rollback branch below runs.
			loadedProducts = JsonParser.parseProductList(new JSONObject(jsonData).getJSONObject("data").getJSONArray("results").toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (loadedProducts == null) {
			// Nothing usable came back; undo the page advance so the next load-more asks again.
			if (page > 1) {
				page--;
			}
			listView.finishLoadMore();
			listView.setCanRefresh(true);
			listView.stopRefresh();
			return;
		}

		if (page == 1) {
			// Page 1 swaps in the new list object, which is why updateData below hands the adapter
			// the current reference.
			products = loadedProducts;
		} else {
			products.addAll(loadedProducts);
		}

		// A full page of 20 keeps load-more on, while 19 or fewer disables it; only onRefresh
		// turns it back on.
		if (loadedProducts.size() < pageSize) {
			listView.setCanLoadMore(false);
		}
		listView.finishLoadMore();
		listView.setCanRefresh(true);
		listView.stopRefresh();
		adapter.updateData(products, 1);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Holds the JSON that updateList parses when onActivityCreated runs, so it takes effect only
	 * if set before then.
	 */
	public void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}

	@Override
	public void onResult(String result, int requestType, int status) {
		// requestType and status are ignored, so every reply goes through the same parse.
		jsonData = result;
		updateList();
	}

	@Override
	public void onLoadMore() {
		// The page advances before the request, so onResult appends the reply rather than
		// replacing.
		page++;
		requester.searchByKeyword(page, keyword);
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public void onRefresh() {
		page = 1;
		// Restores load-more that a short page may have disabled, since a fresh search can have
		// more pages again.
		listView.setCanLoadMore(true);
		requester.searchByKeyword(page, keyword);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The client needs both the activity and this fragment as its result callback, so it can
		// only be built once the activity exists.
		requester = new ApiClient(getActivity(), this, 2);
		requester.getLoadingDialog().setCancelable(false);
		initViews();
		updateList();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity must implement ScrollListener; otherwise this cast throws
		// ClassCastException.
		host = (ScrollListener) activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_search_back:
			intent = new Intent();
			// Back sends the RETURN_HOME broadcast rather than changing fragments from here.
			intent.setAction("com.velveria.android.RETURN_HOME");
			getActivity().sendBroadcast(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_search_list, container, false);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View v, int position, long id) {
		ProductListAdapter adapter = null;
		// With header or footer rows the list wraps the adapter in HeaderViewListAdapter, so it is
		// unwrapped to reach ProductListAdapter.
		if (adapterview.getAdapter() instanceof HeaderViewListAdapter) {
			adapter = (ProductListAdapter) ((HeaderViewListAdapter) adapterview.getAdapter()).getWrappedAdapter();
		} else {
			adapter = (ProductListAdapter) adapterview.getAdapter();
		}
		// The position counts one leading row, so subtracting 1 maps position 1 to the first
		// product.
		Product product = (Product) adapter.getItem(position - 1);

		// Items typed "event" open EventActivity under the "entity_id" extra; every other type
		// opens ProductActivity with the product's id.
		if (product.etype.equals("event")) {
			Intent intent = new Intent(getActivity(), EventActivity.class);
			intent.putExtra("entity_id", product.id);
			startActivity(intent);
		} else {
			Intent intent = new Intent(getActivity(), ProductActivity.class);
			intent.putExtra(RequestKeys.productIdKey, product.id);
			startActivity(intent);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = (int) event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// finger moving up hides the bar, moving down shows it
			if ((int) event.getY() - lastTouchY < -5)
				host.showBars(false);
			else if ((int) event.getY() - lastTouchY > 5)
				host.showBars(true);
			break;
		}
			
		if(event.getAction() == MotionEvent.ACTION_MOVE){
		}
		// Returning false leaves the event unconsumed, so the list still scrolls, refreshes and
		// takes clicks.
		return false;
	}
}
