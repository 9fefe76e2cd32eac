/*
 * Builds one of two search tabs, chosen by the "index" argument. Tab 0 requests hot words and
 * shows them in the first wrap view, with saved search history as buttons in the second. Tab 1
 * requests brands and splits their logos between the two wrap views. onCreateView binds views,
 * creates the ApiClient and starts the tab's request, and onResult fills the headers and views
 * from the response. Each button and logo carries its entity or text as a view tag and routes
 * clicks through onClick to onTagClicked, which opens a web page or a tag search.
 */
package com.velveria.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.activity.JsActivity;
import com.velveria.android.activity.TagActivity;
import com.velveria.android.entity.Brand;
import com.velveria.android.entity.History;
import com.velveria.android.entity.Hotwords;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.SearchHistoryStore;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.WrapView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment {

	TextView tvFirst;
	TextView tvSecond;
	WrapView wvFirst;
	WrapView wvSecond;
	ImageView ivDelete;
	/**
	 * Stays -1 until the arguments supply an index; only 0 and 1 start a request, and onResume
	 * reloads history only for 0.
	 */
	private int tabIndex = -1;
	/**
	 * Tag names from the latest hot-word response, in response order, filled after the words are
	 * shown.
	 */
	public String[] keywords;
	private ApiClient loader;
	/**
	 * Null until loadHistory runs, and only replaced by an empty list when loading throws while it
	 * is still null.
	 */
	private List<History> historyList;
	private String historyPath;

	private Activity activity;


	/**
	 * Reads saved history from the application's files path into historyList. On any throwable an
	 * existing list is kept, and a null one becomes an empty list, so showHistory has something to
	 * iterate.
	 */
	public void loadHistory(){
		try {
			historyPath = ((MyApplication)activity.getApplication()).filesPath;
			historyList = SearchHistoryStore.loadHistory(historyPath);
		} catch (Throwable e) {
			if(null == historyList){
				historyList = new ArrayList<History>();
			}
			e.printStackTrace();
		}
	}

	public void bindViews(View v) {
		tvFirst = (TextView) v.findViewById(R.id.tv_first);
		tvSecond = (TextView) v.findViewById(R.id.tv_second);
		wvFirst = (WrapView) v.findViewById(R.id.wv_first);
		wvSecond = (WrapView) v.findViewById(R.id.wv_second);
		ivDelete = (ImageView) v.findViewById(R.id.iv_delete);
	}

	/**
	 * Adds one search button per hot word to wvFirst without clearing it, then calls showHistory
	 * so history fills wvSecond. Highlighted words get a fixed text color and a red background
	 * drawable. The Hotwords object itself is the tag, so onTagClicked can check its web URL.
	 */
	public void showHotwords(List<Hotwords> hotwords) {

		for (Hotwords hotword : hotwords) {
			View item = View.inflate(activity, R.layout.search_button, null);
			TextView tv = (TextView) item.findViewById(R.id.btn_search);
			if(hotword.isHighlight()){
				tv.setTextColor(Color.parseColor("#a83627"));
				tv.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_red_hot_search));
			
			}
			tv.setTag(hotword);
			tv.setOnClickListener(this);
			tv.setText(hotword.getTagname());
			wvFirst.addView(item);
		}
		showHistory();
	}

	/**
	 * Starts the hot-word request, shows the delete icon and loads history; the history is drawn
	 * once showHotwords runs for the response, and again on resume.
	 */
	public void setupHotTab() {
		
		loader.fetchHotwords();
		ivDelete.setVisibility(View.VISIBLE);
		ivDelete.setOnClickListener(this);
		loadHistory();
	}

	/**
	 * Turns the clicked view's tag into a search term. A Brand uses oname, falling back to en when
	 * oname is not valid. A Hotwords with a valid webview URL opens JsActivity with that URL and
	 * the tag name as title, then returns. A String is used as is, and any other tag leaves the
	 * term null. The term then goes to TagActivity with etype 3.
	 */
	public void onTagClicked(View v) {

		Intent to = null;
		Object obj = v.getTag();
		String searchTag = null;
		if (obj instanceof Brand) {
			Brand brand = (Brand) obj;
			searchTag = brand.getOname();
			if (!UiUtils.isValidString(searchTag)) {
				searchTag = brand.getEn();
			}
		} else if (obj instanceof Hotwords) {
			Hotwords hotword = (Hotwords) obj;
			searchTag = hotword.getTagname();
			if(UiUtils.isValidString(hotword.getWebview_url())){
				to = new Intent(activity, JsActivity.class);
				to.putExtra("url", hotword.getWebview_url());
				to.putExtra(RequestKeys.titleKey, hotword.getTagname());
			    startActivity(to);
			    return;
			}
		} else if (obj instanceof String) {
			searchTag = (String) obj;
		}
		to = new Intent(activity, TagActivity.class);
		to.putExtra(RequestKeys.searchTagKey, searchTag);
		to.putExtra("etype", 3);
		startActivity(to);
	}

	/**
	 * Inflates one image per brand and loads the logo only when its path is valid. The image goes
	 * to wvFirst when the trimmed oversea value equals the fixed literal, otherwise to wvSecond;
	 * oversea is expected to be non-null because it is trimmed directly.
	 */
	public void showBrands(List<Brand> brands) {

		for (Brand brand : brands) {
			final View item = View.inflate(activity, R.layout.search_img, null);
			SimpleDraweeView iv = (SimpleDraweeView) item.findViewById(R.id.search_img);
			iv.setTag(brand);
			iv.setOnClickListener(this);
			if (UiUtils.isValidString(brand.getLogopic())) {
				iv.setImageURI(ImageUrlUtils.getImageUri(brand.getLogopic()));
			}

			if ("国内".equals(brand.getOversea().trim())) {
				wvFirst.addView(item);
			} else {
				wvSecond.addView(item);
			}
		}
	}

	public void setupBrandTab() {
		loader.fetchOriginSearchList();
	}

	/**
	 * Clears wvSecond and adds one button per history entry, tagged with its text so a click
	 * searches that text; a null list leaves the views unchanged.
	 */
	public void showHistory() {

		if (historyList != null) {
			wvSecond.removeAllViews();
				for (History h : historyList) {
					final View item = View.inflate(activity, R.layout.search_button, null);
					TextView tv = (TextView) item.findViewById(R.id.btn_search);
					tv.setOnClickListener(this);
					tv.setTag(h.getSearchHistory());
					tv.setText(h.getSearchHistory());
					wvSecond.addView(item);
				}
		}
	}

	/**
	 * Keeps the activity for inflating views, building intents and creating the ApiClient; the
	 * fragment lifecycle attaches it before onCreateView needs it.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			onTagClicked(v);
			break;
		case R.id.search_img:
			onTagClicked(v);
			break;
		// Deletes the history file and clears wvSecond only when the store reports success; any
		// throwable is printed and the buttons stay.
		case R.id.iv_delete:
			
			try {
				File file  = new File(historyPath);
				if(SearchHistoryStore.deleteFile(file, true)){
					wvSecond.removeAllViews();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}	
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.item_search, null);
		bindViews(v);
		// The loading dialog is made non-cancelable, so it cannot be dismissed while a request
		// runs.
		loader = new ApiClient(activity, this, 2);
		loader.getLoadingDialog().setCancelable(false);
		Bundle bundle = getArguments();
		if (bundle != null) {
			tabIndex = bundle.getInt("index");
			if (tabIndex == 0) {
				setupHotTab();
			} else if (1 == tabIndex) {
				setupBrandTab();
			}

		}
		return v;
	}


	@Override
	public void onLoadMore() {
		super.onLoadMore();
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
	}

	@Override
	public void onResult(String result, int requestType, int status) {
		super.onResult(result, requestType, status);
		// 176 carries the hot words requested by fetchHotwords. 175 carries the brands requested by
		// fetchOriginSearchList.
		if (176 == requestType) {
			tvFirst.setText("热门搜索");
			tvSecond.setText("最近搜索");
			List<Hotwords> hotwords = JsonParser.parseHotwordsList(result);
			if (hotwords != null) {
				showHotwords(hotwords);
				// Replaced on every hot-word response, so keywords always matches the most recent
				// list.
				keywords =new String[hotwords.size()];
				for (int i = 0; i < hotwords.size(); i++) {
					keywords[i] = hotwords.get(i).getTagname();
				}
			}
		} else if (175 == requestType) {
			tvFirst.setText("国内商城");
			tvSecond.setText("国外商城");
			List<Brand> brands = JsonParser.parseBrandListFromData(result);
			if (brands != null) {
				showBrands(brands);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Tab 0 re-reads the stored history and redraws it; showHistory clears wvSecond first, so
		// repeated resumes do not duplicate buttons.
		if(tabIndex == 0){
			loadHistory();
			showHistory();
		}
	}
}
