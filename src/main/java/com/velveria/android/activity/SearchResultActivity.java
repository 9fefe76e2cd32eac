/*
 * Searches products by the keyword passed in the intent and shows them in a list that loads
 * further pages on demand. initViews sends the page 1 request at once when a keyword exists, and
 * onLoadMore raises page and requests the next one. Every response comes back through onResult,
 * which parses the results array and then either replaces the adapter on page 1 or appends to it
 * on later pages. Item taps lead to a buy page, an event page or a product page.
 */
package com.velveria.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.adapter.ProductListAdapter;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.entity.Product;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.view.pullListView.CustomListView;
import com.velveria.android.view.LoadMoreListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, ResultCallback, LoadMoreListener {
	private CustomListView listView;
	private LinearLayout reloadLayout;
	private TextView titleText;
	private ImageView backButton;
	private ProductListAdapter resultAdapter;
	private ApiClient presenter;
	private String keyword;
	/**
	 * Current page; it starts at 1, goes up by one per load-more request and never goes back down.
	 */
	private int page = 1;
	private int pageSize = 20;

	public void initViews() {
		Intent data = getIntent();
		keyword = data.getStringExtra("keyword");
		presenter = new ApiClient(this, null, 1);
		// A null keyword sends no request and leaves the title empty.
		if (keyword != null) {
			presenter.searchByKeyword(page, keyword);
		}

		listView = (CustomListView) findViewById(R.id.lv);
		listView.setOnItemClickListener(this);
		listView.setCanLoadMore(true);
		listView.setOnLoadListener(this);

		reloadLayout = (LinearLayout) findViewById(R.id.iv_home_reloading);
		reloadLayout.setVisibility(View.GONE);
		reloadLayout.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(keyword);

		backButton = (ImageView) findViewById(R.id.iv_search_back);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onResult(String result, int requestType, int status) {
		List<Product> products = null;
		String retStatus = null;
		JSONObject json = null;
		try {
			// Any failure along this chain leaves products null, and it leaves retStatus null if
			// it happens before ret_status is read.
			json = new JSONObject(result);
			retStatus = json.getString("ret_status");
			json = json.getJSONObject("data");
			products = JsonParser.parseProductList(json.getJSONArray("results").toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// A null retStatus counts as failure here. json then points either at the outer object or,
		// if data was reached, at the data object, and that object's data field is shown as a
		// toast.
		if (!"success".equals(retStatus) && json != null) {
			try {
				ToastUtils.showToast(this, json.getString("data"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The field this.page, not the callback's status argument, decides between replace and
		// append.
		if (this.page == 1) {
			showResults(products);
		} else {
			showMoreResults(products);
		}
	}

	public void showResults(List<Product> products) {
		// Null means parsing failed or found no results array; any earlier adapter stays in place.
		if (products == null) {
			ToastUtils.showToast(this, "没有搜到相关数据");
		} else {
			resultAdapter = new ProductListAdapter(this, products);
			listView.setAdapter(resultAdapter);
		}
	}

	@Override
	public void onLoadMore() {
		// The page goes up before the request is sent, so onResult sees a value above 1 and
		// appends.
		page++;
		// The loading dialog cannot be cancelled during load-more requests.
		presenter.getLoadingDialog().setCancelable(false);
		presenter.searchByKeyword(page, keyword);
	}

	public void showMoreResults(List<Product> products) {
		if (products == null) {
			ToastUtils.showToast(this, "没有更多了");
			// A null result turns load-more off, and nothing in this activity turns it back on.
			listView.setCanLoadMore(false);
		} else {
			// The new page goes to the existing adapter with the argument 2, and finishLoadMore
			// runs only while load-more is still enabled.
			resultAdapter.updateData(products, 2);
			resultAdapter.notifyDataSetChanged();
			if (listView.isCanLoadMore()) {
				listView.finishLoadMore();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The code treats position as one ahead of the adapter index, so a tap at position 1 reads
		// resultAdapter index 0; the product branch instead reads through the parent's adapter at
		// the unshifted position.
		Product product = (Product) resultAdapter.getItem(position - 1);
		// Digest 1 opens the buy URL directly. Otherwise event entries open EventActivity, and the
		// rest open ProductActivity with the product's id.
		if (product.getDigest() == 1) {
			// 直接购买
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("url", product.getBuyurl());
			startActivity(intent);
		} else if (product.etype.equals("event")) {
			Intent intent = new Intent(SearchResultActivity.this, EventActivity.class);
			// Event entries pass their id as entity_id.
			intent.putExtra("entity_id", product.id);
			startActivity(intent);
		} else {
			Product pd = (Product) parent.getAdapter().getItem(position);
			Intent intent = new Intent(this, ProductActivity.class);
			intent.putExtra(RequestKeys.productIdKey, pd.id);
			startActivity(intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

}
