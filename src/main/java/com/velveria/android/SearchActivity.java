/*
 * Shows a paged, pull-to-refresh list of products found either by a category id or by a keyword
 * taken from the passed category's name. onCreate reads the search mode and category from the
 * launching intent, builds the views and sends the first request; every reply arrives in
 * onResponse, which binds a new adapter the first time and afterwards appends or replaces rows.
 * The page field is shared state: onLoadMore raises it, onRefresh resets it to 1, and
 * appendResults reads it to tell a load-more reply from a refresh reply. Tapping a row opens the
 * product screen for that product's id.
 */
package com.velveria.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.g;
import com.velveria.android.adapter.ProductAdapter;
import com.velveria.android.entity.Category;
import com.velveria.android.entity.Product;
import com.velveria.android.net.api.ApiClient;
import com.velveria.android.net.api.ResponseListener;
import com.velveria.android.util.AppBroadcastReceiver;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.ToastUtil;
import com.velveria.android.view.CustomListView;
import com.velveria.android.view.LoadMoreListener;
import com.velveria.android.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ResponseListener, LoadMoreListener,
		OnRefreshListener {
	ImageView backButton;// 返回按钮
	CustomListView listView;// 产品列表
	TextView titleView;// 标题文字
	Category category;// 这个商品分类
	ApiClient productLoader;// 产品请求处理类
	AppBroadcastReceiver networkReceiver;
	/**
	 * Page number sent with the next request; appendResults also reads it to decide whether a
	 * reply is appended or replaces the rows.
	 */
	int page = 1;// 当前页数
	List<Product> products = new ArrayList<Product>();
	ProductAdapter adapter;
	MyApplication app;
	int searchType = 1;// 1:按分类查询 2:关键字查询

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btnLeft);
		titleView = (TextView) findViewById(R.id.viewCenter);
		listView = (CustomListView) findViewById(R.id.lv);
		backButton.setOnClickListener(this);
		// category must already be set here, so onCreate reads it from the intent before calling
		// initViews.
		titleView.setText(category.name);
		// Load-more starts enabled; bindResults and appendResults switch it off when a reply has
		// no products, and onRefresh switches it back on.
		listView.setCanLoadMore(true);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);
	}

	final void loadProducts(Category category, int page) {
		// In keyword mode the category's name is the search term; a searchType other than 1 or 2
		// sends no request, so no reply ever reaches onResponse.
		if (searchType == 1) {
			productLoader.searchByCategory(page, category.id);
		} else if (searchType == 2) {
			productLoader.searchByKeyword(page, category.name);
		}
	}

	// 第一次查询的结果
	private void bindResults(String responseString) {
		// The reply must contain data.results; if parsing throws, products keeps its previous
		// contents (initially the empty list) and that is what gets bound.
		try {
			JSONObject dataJson = new JSONObject(responseString)
					.getJSONObject("data");
			JSONArray jsonArray = dataJson.getJSONArray("results");
			products = JsonParser.parseProducts(jsonArray.toString());
		} catch (JSONException e) {
			e.printStackTrace();

		}
		// An empty first page means there is nothing further to page through.
		if (products.size() == 0) {
			listView.setCanLoadMore(false);
		}
		// A non-null adapter is the marker onResponse uses to send every later reply to
		// appendResults instead of rebinding.
		adapter = new ProductAdapter(this, products);
		listView.setAdapter(adapter);
	}

	// 刷新或加载更多的结果
	private void appendResults(String responseString) {
		List<Product> addProducts = new ArrayList<Product>();
		try {
			JSONObject dataJson = new JSONObject(responseString)
					.getJSONObject("data");
			JSONArray jsonArray = dataJson.getJSONArray("results");
			addProducts = JsonParser.parseProducts(jsonArray.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A parse failure leaves addProducts as the empty list, so it is handled the same as a
		// reply with no products.
		if (adapter != null && addProducts != null) {

			// After two load-more calls page is 3, so a reply is appended with mode 2; after
			// onRefresh page is 1, so a reply replaces the rows with mode 1 and the list scrolls
			// to the top.
			if (page > 1) {
				if (addProducts.size() > 0) {
					listView.onLoadMoreComplete();
					adapter.updateData(addProducts, 2);// 加载更多
				} else {
					listView.onLoadMoreComplete();
					listView.setCanLoadMore(false);
					ToastUtil.show(this, "没有更多数据了");
				}
			} else {
				if (addProducts.size() > 0) {
					adapter.updateData(addProducts, 1);// 刷新
					listView.onRefreshComplete();// 刷新完成
					listView.setSelection(0);
				} else {
					// An empty refresh reply keeps the rows already shown and only ends the
					// refresh indicator.
					listView.onRefreshComplete();
				}
			}
		}
	}

	@Override
	public void onResponse(String response, int what, int page) {
		// Codes 104 and 118 take the same route: the first reply binds the list, later ones are
		// merged.
		switch (what) {
		case 104:
			if(adapter==null){
				bindResults(response);
			}else {
				appendResults(response);
			}
			break;
		case 118:
			if(adapter==null){
				bindResults(response);
			}else {
				appendResults(response);
			}
			break;
		}
	}

	@Override
	public void onLoadMore() {
		this.page++;
		// Background page loads turn off the request dialog; the setting stays on productLoader
		// for all later requests.
		productLoader.getOptions().setShowDialog(false);
		loadProducts(category, page);
	}

	@Override
	public void onRefresh() {
		page = 1;
		listView.setCanLoadMore(true);
		productLoader.getOptions().setShowDialog(false);
		// page is reset before the delayed task so that its reply is treated as a refresh;
		// RefreshTask receives this activity and runs 700 ms later.
		new Handler().postDelayed(new RefreshTask(this), 700);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		searchType = getIntent().getIntExtra("searchType", 1);
		category = (Category) getIntent().getSerializableExtra("category");
		app = (MyApplication) getApplication();
		initViews();
		productLoader = new ApiClient(this, null, 1);
		loadProducts(category, page);
		// onDestroy passes this receiver, and the adapter's receiver when one exists, to
		// unregisterReceiver.
		networkReceiver = new AppBroadcastReceiver(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null && adapter.getReceiverHolder() != null) {
			unregisterReceiver(adapter.getReceiverHolder().getReceiver());
		}
		unregisterReceiver(networkReceiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ProductAdapter adapter;
		// When the list carries header or footer views it wraps the ProductAdapter in a
		// HeaderViewListAdapter, so the inner adapter is taken out before reading items.
		if (parent.getAdapter() instanceof HeaderViewListAdapter) {
			HeaderViewListAdapter wrapperAdapter = (HeaderViewListAdapter) parent
					.getAdapter();
			adapter = (ProductAdapter) wrapperAdapter.getWrappedAdapter();
		} else {
			adapter = (ProductAdapter) parent.getAdapter();
		}
		// One row is taken to sit ahead of the products, so a tap at position 3 reads product
		// index 2.
		Product product = (Product) adapter.getItem(position - 1);
		Intent intent = new Intent(this, ProductActivity.class);
		// The product screen receives an int array holding just the tapped product's id.
		intent.putExtra("ids", new int[] { product.id });
		startActivity(intent);
	}
	@Override
	public void onPause() {
		super.onPause();
		g.b("SplashScreen");
		g.a(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		g.a("SplashScreen");
		g.b(this);
	}
}
