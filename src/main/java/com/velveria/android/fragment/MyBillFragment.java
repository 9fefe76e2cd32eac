/*
 * Lists the user's orders and opens a logistics fragment for the order that was tapped.
 * onCreateView sets up the avatar, list, footer, handler and dialog but starts no request.
 * onResume calls loadData each time the fragment resumes, so the list is fetched again on every
 * return. handleMessage receives the reply through handler, parses data.results into orders, and
 * hands the list to the adapter. onItemClick indexes that same list. The footer is not selectable
 * and the list has no header, so a tapped position maps straight to an entry in orders.
 */
package com.velveria.android.fragment;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.velveria.android.R;
import com.velveria.android.adapter.OrderAdapter;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.entity.Order;
import com.velveria.android.util.BitmapUtils;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.DialogWrapper;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.SessionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的账单
 */
public class MyBillFragment extends Fragment implements Callback, OnClickListener,
        OnScrollListener, OnItemClickListener {
	private ImageView backButton;
	private OrderAdapter orderAdapter;
    private ListView listView;
    private View footerView;
    private ImageView avatarView;
    /**
     * Null until the first row tap, which creates it and adds it to the fragme_my_wuliu container;
     * later taps reuse this instance.
     */
    private WuliuFragment logisticsFragment;
    private ImageLoader imageLoader;
    
    /**
     * Created in onCreateView, which runs before the first onResume, so it and loadingDialog exist
     * by the time loadData is triggered.
     */
    Handler handler;
    Message msg;
    String ordersUrl = "https://app.example/api/v3/user/userorders.json?";
    /**
     * Shared by the adapter and onItemClick; handleMessage replaces the reference with each new
     * parse and pushes it to the adapter.
     */
    List<Order> orders = new ArrayList<Order>();
	private DialogWrapper loadingDialog;
	
	/**
	 * Called from onResume, so every resume shows the dialog and starts another request.
	 */
	private void loadData() {
		loadingDialog.show();
		// 后台请求，结果经 handler 交给 handleMessage
		new Thread(new MyBillLoadTask(this)).start();

	}
	
	
	@Override
	public boolean handleMessage(Message msg) {
		loadingDialog.dismiss();
		// Stays empty when the reply can't be parsed, which makes the success check below fail and
		// keeps the current orders.
		String ret_status = "";
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject((String) msg.obj);
			ret_status = jsonObject.getString("ret_status");
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		switch (msg.what) {
		// Only code 133 is handled; other codes just close the dialog.
		case 133:
			try {
				if (ret_status.equals("success")) {
					// Unlike a flat list, the rows sit one level down: "data" must be an object
					// holding a "results" array, e.g.
					// {"ret_status":"success","data":{"results":[...]}}; anything else throws
					// JSONException and the old rows stay.
					orders = JsonParser.parseOrders(jsonObject.getJSONObject("data").getJSONArray("results").toString());
					orderAdapter.setData(orders);
					orderAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;

		}

		return false;
	}
	
	
	@Override
	public void onClick(View v) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		switch (v.getId()) {
		
		case R.id.ivBillBack:// 返回键

			// Detach removes the view but keeps the instance in the FragmentManager.
			fragmentTransaction.detach(MyBillFragment.this);
			fragmentTransaction.commit();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			// Only the logged-out branch below assigns and uses this.
			Bitmap bitmap;							// 导入头像
		View view = inflater.inflate(R.layout.fragment_my_bill, container, false);
		backButton = (ImageView) view.findViewById(R.id.ivBillBack);
		backButton.setOnClickListener(this);
		
		avatarView = (ImageView) view.findViewById(R.id.activity_my_bill_avatar);
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_item_my_end, null);
		
			// An empty session string counts as logged out: the rounded placeholder is shown;
			// otherwise the cached "avatar" URL is loaded into the same view.
			if(SessionUtil.readSession(getActivity()).equals("")){//没有传入token
	        	bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.clicklogin);
	        	bitmap = BitmapUtils.roundedBitmap(bitmap);
	        	avatarView = (ImageView) view.findViewById(R.id.activity_my_bill_avatar);
	        	avatarView.setImageBitmap(bitmap);
	        	        }else{
	        	SharedPreferences mySharedPreferences = ((MyApplication)getActivity().getApplication()).preferences;//调用全局变量，缓存
	        	
	        	imageLoader = new ImageLoader(getActivity());
	        	imageLoader.loadImage(mySharedPreferences.getString("avatar", ""), avatarView, 100,true);
	        }
			listView = (ListView) view.findViewById(R.id.my_bill_lv);
	        listView.setOnScrollListener(this);
	        listView.setOnItemClickListener(this);
			orderAdapter = new OrderAdapter(getActivity(), orders);
		listView.setAdapter(orderAdapter);
		// Passing false for isSelectable keeps the footer from receiving clicks, so onItemClick
		// only sees order rows.
		listView.addFooterView(footerView,null,false);
		handler = new Handler(this);
		loadingDialog = new DialogWrapper(getActivity(), "加载中");
		return view;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// The first tap adds and shows a new WuliuFragment; later taps attach the kept instance
		// instead of adding a second one.
		if (logisticsFragment == null) {
			logisticsFragment = new WuliuFragment();
			fragmentTransaction.add(R.id.fragme_my_wuliu,
					logisticsFragment);
			fragmentTransaction.show(logisticsFragment);
		} else {
			fragmentTransaction.attach(logisticsFragment);
		}
		// Set on the instance before commit, so the chosen order is in place when the transaction
		// runs; position indexes orders directly because no header row shifts it.
		logisticsFragment.setOrder(orders.get(position));
		fragmentTransaction.commit();
	}

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading sits here rather than in onCreateView, so it also reruns after every pause and
        // resume.
        loadData();
    }

	/**
	 * The list registers this as its scroll listener, but both callbacks are empty.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
}
