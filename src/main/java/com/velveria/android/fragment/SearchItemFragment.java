/*
 * Shows the product results for one search category taken from the arguments, paging them into a
 * RecyclerView through SearchTagAdapter. onCreateView binds views with ButterKnife,
 * onActivityCreated reads the Category and requests page 1, and loading requests the following
 * pages. onResult builds a new adapter for page 1 or appends later pages. When page 1 comes back
 * empty, the list is hidden and hot words are requested and shown as buttons that open TagActivity
 * for their text.
 */
package com.velveria.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velveria.android.R;
import com.velveria.android.activity.TagActivity;
import com.velveria.android.adapter.SearchTagAdapter;
import com.velveria.android.entity.Category;
import com.velveria.android.entity.Hotwords;
import com.velveria.android.entity.Product;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.WrapView;

import java.util.List;

import org.json.JSONObject;

public class SearchItemFragment extends BaseFragment {

	@Bind(R.id.recyclerview)
	RecyclerView recyclerview;
	@Bind(R.id.tv_nothing)
	TextView tvNothing;
	@Bind(R.id.tv_hot)
	TextView tvHot;
	@Bind(R.id.wv_hotcommend)
	WrapView wvHotcommend;
	@Bind(R.id.progressbar)
	ProgressBar progressbar;

	private Category category;
	private ApiClient loader;
	private Activity activity;
	private SearchTagAdapter adapter;
	/**
	 * Last page requested. loading pre-increments it, and a failed response steps it back, so it
	 * never drops below 1.
	 */
	private int page = 1;

	/**
	 * Here the tag is the plain tag name, and this fragment's onClick searches the button's
	 * displayed text.
	 */
	public void showHotwords(List<Hotwords> hotwords) {

		for (Hotwords hotword : hotwords) {
			View item = View.inflate(activity, R.layout.search_button, null);
			TextView tv = (TextView) item.findViewById(R.id.btn_search);
			if(hotword.isHighlight()){
				tv.setTextColor(Color.parseColor("#a83627"));
				tv.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_red_hot_search));
			}
			tv.setTag(hotword.getTagname());
			tv.setOnClickListener(this);
			tv.setText(hotword.getTagname());
			wvHotcommend.addView(item);
		}
	}

	/**
	 * Requests the next page for the category keyword; the category value must be a numeric string
	 * for Integer.valueOf. For example, from page 1 the request asks for page 2 and page stays 2
	 * while it is pending.
	 */
	@Override
	public void loading() {
		super.loading();
		loader.searchEntities(category.getKeyword(), ++page, Integer.valueOf(category.getValue()));
	}

	/**
	 * Sets a two-column staggered grid as the first layout, then requests page 1 only when the
	 * arguments carry a Category.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2,
				StaggeredGridLayoutManager.VERTICAL);
		recyclerview.setLayoutManager(manager);

		Bundle bundle = getArguments();
		if (bundle != null) {

			category = (Category) bundle.getSerializable(RequestKeys.searchTagKey);

			if (category != null) {
				loader = new ApiClient(activity, this, 2);
				loader.getLoadingDialog().setCancelable(false);
				loader.searchEntities(category.getKeyword(), 1, Integer.valueOf(category.getValue()));
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only hot-word buttons are handled; their displayed text is passed to TagActivity as a
		// CharSequence search tag.
		if (v.getId() == R.id.btn_search) {
			Intent to = new Intent(activity, TagActivity.class);
			to.putExtra(RequestKeys.searchTagKey, ((TextView) v).getText());
			activity.startActivity(to);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root takes no layout params from the container.
		View v = View.inflate(activity, R.layout.fragment_tag_item, null);
		ButterKnife.bind(this, v);
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Lets the generated binder null the view fields once the view is gone.
		ButterKnife.unbind(this);
	}

	@Override
	public void onLoadMore() {
		super.onLoadMore();
	}

	@Override
	public void onResult(String result, int requestType, int status) {
		super.onResult(result, requestType, status);

		String ret_status = null;
		String data = null;
		List<Product> products = null;

		// ret_status and data stay null if the result is not JSON or lacks a key; a null status
		// then fails the success check below.
		try {
			JSONObject json = new JSONObject(result);
			ret_status = json.getString("ret_status");
			data = json.getString("data");
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// A 202 response is a product page. The progress bar is hidden on every outcome, and
		// success requires the success status and non-empty data, with products read from data's
		// results field.
		if (requestType == 202) {
			progressbar.setVisibility(View.GONE);
			if (RequestKeys.successResult.equals(ret_status) && UiUtils.isValidString(data)) {

				String results = null;
				try {
					results = new JSONObject(data).getString("results");
				} catch (Throwable e) {
					e.printStackTrace();
				}
				products = JsonParser.parseProductList(results);
				if (page == 1) {
					// first page: show the hot words instead when nothing was found
					if (products != null && products.size() == 0) {
						recyclerview.setVisibility(View.GONE);
						tvHot.setVisibility(View.VISIBLE);
						tvNothing.setVisibility(View.VISIBLE);
						wvHotcommend.setVisibility(View.VISIBLE);
						loader.fetchHotwords();
					} else if (products != null && products.size() > 0) {

						recyclerview.setVisibility(View.VISIBLE);
						tvHot.setVisibility(View.GONE);
						tvNothing.setVisibility(View.GONE);
						wvHotcommend.setVisibility(View.GONE);
					}
					// Category value "1" gets a two-column staggered grid and any other value gets
					// a vertical list. Each page-1 response builds a fresh adapter, even when the
					// list is null and the visibilities were left unchanged.
					if ("1".equals(category.getValue())) {
						StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(
								2, StaggeredGridLayoutManager.VERTICAL);
						recyclerview.setLayoutManager(manager);
					} else {
						LinearLayoutManager manager = new LinearLayoutManager(
								activity);
						manager.setOrientation(LinearLayoutManager.VERTICAL);
						recyclerview.setLayoutManager(manager);
					}
					adapter = new SearchTagAdapter(products, activity, recyclerview);
					recyclerview.setAdapter(adapter);
					adapter.setLoadMoreListener(this);
				} else {
					// A later page with no products ends loading and marks the adapter as having
					// no more items; otherwise the products are appended after loading ends.
					if (products == null || products.size() == 0) {
						adapter.finishLoading();
						adapter.setHasMore(false);
						return;
					}
					adapter.finishLoading();
					adapter.appendItems(products);
				}
			} else if (adapter != null) {
				// A failed response steps the page back and keeps hasMore true so scrolling can
				// trigger another attempt at the same page.
				if (page > 1) {
					page--;
				}
				adapter.finishLoading();
				adapter.setHasMore(true);
			}
		}
		// Handles the hot-word response requested after an empty first page, adding one button per
		// word to wvHotcommend.
		if (176 == requestType) {
			List<Hotwords> hotwords = JsonParser.parseHotwordsList(result);
			if (hotwords != null) {
				showHotwords(hotwords);
				String[] keywords = new String[hotwords.size()];
				for (int i = 0; i < hotwords.size(); i++) {
					keywords[i] = hotwords.get(i).getTagname();
				}
			}
		}
	}
}
