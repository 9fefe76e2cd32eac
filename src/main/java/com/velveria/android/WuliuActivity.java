/*
 * Shows the shipping history of an order cart passed as the serializable extra "Order.Cart". The
 * history is parsed into Wuliu entries and listed in a PullToZoomListView with a footer. Before
 * loading the list it broadcasts a "getUserImg" Intent tagged "create" that carries the stored
 * avatar. The back image closes the screen.
 */
package com.velveria.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveria.android.adapter.WuliuAdapter;
import com.velveria.android.entity.Order;
import com.velveria.android.entity.Wuliu;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.MyApplication;
import com.velveria.android.view.PullToZoomListView;

import java.util.ArrayList;
import java.util.List;

public class WuliuActivity extends Activity implements View.OnClickListener{
	private Order.Cart cart;
	private PullToZoomListView listView;
	private WuliuAdapter adapter;
	private View footerView;
	private TextView nickView;
	private List<Wuliu> wuliuList = new ArrayList<Wuliu>();
	private ImageView backImg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_wuliu);
		
		// The cart must be in the Intent, because loadWuliuList calls getHistory on it without
		// checking for null.
		cart = (Order.Cart) getIntent().getSerializableExtra("Order.Cart");
		
		backImg = (ImageView) findViewById(R.id.back_img);
		backImg.setOnClickListener(this);
		
		listView = (PullToZoomListView) findViewById(R.id.lv_zoom);
		nickView = (TextView) findViewById(R.id.tv_nick);
		nickView.setText("查看物流状态");
		footerView = View.inflate(this, R.layout.activity_item_my_end, null);
		
		MyApplication app = (MyApplication) getApplication();
		SharedPreferences prefs = app.prefs;
		Intent createIntent = new Intent("getUserImg");
		createIntent.putExtra("tag", "create");
		// The avatar extra is null when no avatar has been saved.
		createIntent.putExtra("avatar", prefs.getString("avatar", null));
		sendBroadcast(createIntent);
		
		wuliuList = loadWuliuList(cart);
		adapter = new WuliuAdapter(this, wuliuList,cart);
		listView.setAdapter(adapter);
		listView.addFooterView(footerView);
	}

	/**
	 * Parses the shipping history of the given cart.
	 */
	public List<Wuliu> loadWuliuList(Order.Cart cart) {
		String wuliuData="";
		// A null history becomes an empty string, so the parser always receives a non-null
		// argument; the returned list is then used directly by size and the adapter.
		if(cart.getHistory()!=null){
			wuliuData=cart.getHistory();
		}
		List<Wuliu> wuliuList=JsonParser.parseWuliuList(wuliuData);
		if(wuliuList.size()==0){
		}
		return wuliuList;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			this.finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
