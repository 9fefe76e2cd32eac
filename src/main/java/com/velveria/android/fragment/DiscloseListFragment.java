/*
 * Shows a paged, pull-to-refresh list of disclosed items, opens a detail screen on tap and a
 * new-item screen from the plus button. Each request goes through ApiClient and comes back to
 * onResult, which merges the page into the shared discloses list behind the adapter. The page
 * field is the cursor that onLoadMore advances and onRefresh resets. Vertical finger moves on the
 * list tell the host activity to show or hide its bars.
 */
package com.velveria.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.velveria.android.R;
import com.velveria.android.activity.DetailDiscloseActivity;
import com.velveria.android.activity.NewDiscloseActivity;
import com.velveria.android.adapter.DiscloseAdapter;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.entity.Discloselist;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.MyApplication;
import com.velveria.android.view.pullListView.CustomListView;
import com.velveria.android.view.LoadMoreListener;
import com.velveria.android.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscloseListFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, ResultCallback, 
LoadMoreListener, OnRefreshListener {

	private ApiClient requester;
	private MyApplication app;
	private Activity activity;
	private ImageView plusButton;
	private CustomListView listView;
	private DiscloseAdapter adapter;
	/**
	 * Handed to the adapter as its data; onResult clears it on page 1 and appends every later
	 * page.
	 */
	private List<Discloselist> discloses = new ArrayList<Discloselist>();

	private int page = 1;
	private int lastTouchY = 0;
	private int pageSize = 20;

	private ScrollListener scrollListener;

	/**
	 * 加载大家爆料信息
	 */
	private void loadDiscloses(){
		requester.requestDiscloseList(page);
		// Set after the request starts, so its loading dialog cannot be dismissed with the back
		// key.
		requester.getLoadingDialog().setCancelable(false);
	}

	@Override
	public void onResult(String response, int requestType, int status) {
		// If the reply is not JSON or lacks ret_status, retStatus stays empty and the success
		// branch is skipped.
		String retStatus = "";
		JSONObject json = null;
		try {
			json = new JSONObject(response);
			retStatus = json.getString("ret_status");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		switch (requestType) {

		// Only type 143 is handled; replies of any other request type are ignored.
		case 143:
			if (retStatus.equals("success")) {
				try {
					List<Discloselist> list = JsonParser.parseDiscloseList(json.getString("data"));
					if(page == 1){
						discloses.clear();
						listView.setOnRefreshListener(this);
					}
					discloses.addAll(list);
					adapter.setData(discloses);
					adapter.notifyDataSetChanged();
					listView.stopRefresh();
					// A short page marks the end: with pageSize 20, a page of 12 items turns
					// load-more off, while a full page of 20 arms automatic load-more for the next
					// page.
					if(list.size() < pageSize){
						listView.setCanLoadMore(false);
						listView.finishLoadMore();
						listView.setCanLoadMore(false);
					}
					else{
						listView.setOnLoadListener(this);
						listView.setCanLoadMore(true);
						listView.setAutoLoadMore(true);
						listView.finishLoadMore();
					}
				} catch (final JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}
	
	@Override
	public void onLoadMore() {
		page++;
		requester.requestDiscloseList(page);
	}

	@Override
	public void onRefresh() {
		page = 1;
		listView.setCanLoadMore(true);
		requester.requestDiscloseList(page);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement ScrollListener; otherwise this cast throws on attach.
		scrollListener = (ScrollListener) activity;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_plus:
			Intent intent = new Intent(activity, NewDiscloseActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.fragment_disclose_list, container, false);
		plusButton = (ImageView) fragmentView.findViewById(R.id.iv_plus);
		plusButton.setOnClickListener(this);
		listView = (CustomListView) fragmentView.findViewById(R.id.lv_disclose);
		listView.setOnTouchListener(this);
		listView.setOnItemClickListener(this);
		adapter = new DiscloseAdapter(activity, discloses);
		listView.setAdapter(adapter);
		requester = new ApiClient(activity, this, 2);
		app = (MyApplication) activity.getApplication();
		loadDiscloses();
		return fragmentView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, DetailDiscloseActivity.class);
		// List positions run one ahead of discloses, so position 1 opens the first item.
		intent.putExtra("discose_id", discloses.get(position - 1).id);
		startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("DiscloseFragment"); 
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("DiscloseFragment"); 
		// The application-wide flag is cleared before reloading, so one publish triggers one
		// reload; the reload uses the current page number.
		if (app.fabuPublished) {
			app.fabuPublished = false;
			loadDiscloses();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int ey = 0;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = (int) event.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			ey = (int) event.getY();

			// A move of more than 5 pixels from the down point decides: from y 100 to 90 the
			// change is -10 and the bars hide; to 110 it is +10 and they show; smaller moves do
			// nothing.
			if (ey - lastTouchY < -5) {
				scrollListener.showBars(false);
			} else if (ey - lastTouchY > 5) {
				scrollListener.showBars(true);
			}
			break;
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
		}

		// Returning false leaves the event to the list, so it still scrolls and handles clicks.
		return false;
	}
}
