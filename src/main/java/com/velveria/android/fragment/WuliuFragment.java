/*
 * Shows shipment tracking for a single order. onCreateView binds the views and picks the header
 * avatar depending on login state. setOrder must be called before the fragment resumes, because
 * onResume calls showOrderInfo, which reads order without a null check. showOrderInfo parses the
 * order's shipment history into wuliuList, passes it to the adapter and fills the order summary
 * fields. The back button detaches the fragment.
 */
package com.velveria.android.fragment;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.adapter.WuliuListAdapter;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.entity.Order;
import com.velveria.android.entity.Wuliu;
import com.velveria.android.util.BitmapUtils;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.SessionUtil;

import java.util.ArrayList;
import java.util.List;

public class WuliuFragment extends Fragment implements View.OnClickListener,
		Handler.Callback {
	private ImageView avatar;// 用户头像
	private WuliuListAdapter adapter;// 物流适配器
	private ImageView backButton;// 返回按钮
	private ListView listView;// 物流列表
	/**
	 * showOrderInfo replaces this reference with the parser's result and hands the new list to the
	 * adapter through setData.
	 */
	private List<Wuliu> wuliuList = new ArrayList<Wuliu>();
	private ImageLoader imageLoader;// 加载图片
	private View footerView;// 尽头
	private Order order;
	private View emptyView;
	private TextView numberText;
	private TextView descText;
	private TextView propertyText;
	private TextView statusText;
	private TextView countAndPriceText;
	private ImageView picView;
	private TextView noWuliuText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_wuliu, container, false);
		avatar = (ImageView) view.findViewById(R.id.fragme_wuliu_avatar);
		backButton = (ImageView) view.findViewById(R.id.ivWuliuBack);
		backButton.setOnClickListener(this);
		noWuliuText = (TextView) view.findViewById(R.id.tvNoWuliu);
		noWuliuText.setVisibility(View.INVISIBLE);
		numberText = (TextView) view.findViewById(R.id.wuliu_number);
		descText = (TextView) view.findViewById(R.id.wuliu_desc);
		propertyText = (TextView) view.findViewById(R.id.wuliu_property);
		statusText = (TextView) view.findViewById(R.id.wuliu_status);
		countAndPriceText = (TextView) view
				.findViewById(R.id.wuliu_count_and_price);
		picView = (ImageView) view.findViewById(R.id.wuliu_pic);
		listView = (ListView) view.findViewById(R.id.lv_Wuliu);
		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_item_my_end, null);
		emptyView = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_item_nowuliu, null);
		// 没有登录
		if (SessionUtil.getUserId(getActivity()).equals("")) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.clicklogin);
			bitmap = BitmapUtils.roundedBitmap(bitmap);
			avatar = (ImageView) view.findViewById(R.id.fragme_wuliu_avatar);
			avatar.setImageBitmap(bitmap);
		} else {
			SharedPreferences sp = ((MyApplication) getActivity()
					.getApplication()).preferences;
			// imageLoader is created here only in the logged-in branch, which is why showOrderInfo
			// creates it lazily.
			imageLoader = new ImageLoader(getActivity());
			imageLoader.loadImage(sp.getString("avatar", ""), avatar, 100, true);
		}
		adapter = new WuliuListAdapter(getActivity(), wuliuList);
		listView.setAdapter(adapter);
		// The footer goes after the tracking entries, so it still appears when the list is empty.
		listView.addFooterView(footerView);
		return view;
	}

	/**
	 * 显示订单信息
	 */
	public void showOrderInfo() {
		// wuliuStr stays empty when the order has no shipment, and that empty string is what gets
		// passed to the parser.
		String wuliuStr = "";
		if (order.shipment != null) {
			wuliuStr = order.shipment.history;
		}
		// Clearing empties the old list object, which the adapter may still hold, before the
		// reference is swapped.
		wuliuList.clear();
		wuliuList = JsonParser.parseWuliuList(wuliuStr);
		// The no-tracking text starts invisible and is only ever made visible here, so once shown
		// it stays visible on later refreshes.
		if (wuliuList.size() <= 0) {
			noWuliuText.setVisibility(View.VISIBLE);
		}
		adapter.setData(wuliuList);
		adapter.notifyDataSetChanged();
		numberText.setText("订单号: " + order.number);
		// 未登录时头像分支不会创建加载器
		if (imageLoader == null) {
			imageLoader = new ImageLoader(getActivity());
		}
		imageLoader.loadImage(order.entitypicv2, picView, 100, false);
		descText.setText(order.ename);
		propertyText.setText(order.property);
		statusText.setText(order.status);
		// For example, an amount of 2 and a finalprice of 59.0 display as "2件 实付59.0".
		countAndPriceText.setText(order.amount + "件 实付" + order.finalprice);
	}

	/**
	 * 设置订单信息
	 * 
	 * @param order
	 */
	public void setOrder(Order order) {
		this.order = order;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false marks every message as unhandled by this callback.
		return false;
	}

	@Override
	public void onClick(View v) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		switch (v.getId()) {
		case R.id.ivWuliuBack:
			// Detaching removes the view, but the fragment stays in the manager, so attaching it
			// again recreates the view and runs onResume.
			ft.detach(this);
			ft.commit();
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume re-parses the history and refreshes the display.
		showOrderInfo();
	}
}
