/*
 * Lets the user pick options, quantity and delivery address for a Product received as the
 * "product" extra, then moves on to order confirmation. onCreate runs initViews, which registers
 * an address receiver and binds the views. It then runs bindProduct, which requests addresses,
 * fills the price fields and builds one row of option views per product property. onResponse shows
 * the first returned address. The confirm button checks that every option group has a selection,
 * writes the choices, count and total into the product, and opens OrderConfirmActivity. onRestart
 * reloads the addresses when the application's needRefresh flag is set.
 */
package com.velveria.android;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveria.android.image.ImageLoader;
import com.velveria.android.net.api.ApiClient;
import com.velveria.android.net.api.ResponseListener;
import com.velveria.android.entity.Address;
import com.velveria.android.entity.Product;
import com.velveria.android.entity.Product.Properties;
import com.velveria.android.util.AppBroadcastReceiver;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.ToastUtil;
import com.velveria.android.view.PricePopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VelveriaBuyActivity extends Activity implements View.OnClickListener,
		ResponseListener {
	ImageView backButton, aboutButton, addButton, cutButton, newAddressButton, productImage;
	TextView nameView, priceView, freightView, countView, totalView, locationView, confirmButton,tipView;
	LinearLayout conditionLayout;
	private LinearLayout informationLayout;
	RelativeLayout headLayout, infoLayout;
	/**
	 * One inner list per product property, in property order, holding the visible view for each
	 * option value. Its index matches the group index given to ItemClickListener.
	 */
	List<List<View>> conditionViews = new ArrayList<List<View>>();
	Product product;
	List<Address> addresses = new ArrayList<>();
	Address selectedAddress;
	/**
	 * Kept between 1 and 5 by the add and cut buttons.
	 */
	int count = 1;
	/**
	 * Set in bindProduct as postage plus tip and added to the price in every total shown.
	 */
	float freightTotal;
	ApiClient requester;
	ImageLoader imageLoader;
	AppBroadcastReceiver globalReceiver;
	private AddressChangeReceiver2 addressReceiver;
	PricePopupWindow  popupWindow;
	MyApplication  app;
	private void initViews() {
		// Registered first; onDestroy unregisters it only when it was created.
		registerAddressReceiver();
		backButton = (ImageView) findViewById(R.id.btnLeft);
		confirmButton = (TextView) findViewById(R.id.btnRight);
		headLayout = (RelativeLayout) findViewById(R.id.rlHead);
		infoLayout = (RelativeLayout) findViewById(R.id.rlInfo);
		productImage = (ImageView) findViewById(R.id.img);
		nameView = (TextView) findViewById(R.id.tvName);
		priceView = (TextView) findViewById(R.id.tvPrise);
		freightView = (TextView) findViewById(R.id.tvFreight);
		tipView=(TextView) findViewById(R.id.tvShipping);
		aboutButton = (ImageView) findViewById(R.id.imgAbout);
		conditionLayout = (LinearLayout) findViewById(R.id.lnCondition);
		countView = (TextView) findViewById(R.id.tvCount);
		addButton = (ImageView) findViewById(R.id.imgAdd);
		cutButton = (ImageView) findViewById(R.id.imgCut);
		totalView = (TextView) findViewById(R.id.tvPriseTotal);
		newAddressButton = (ImageView) findViewById(R.id.btnAdd);
		locationView = (TextView) findViewById(R.id.tvLocation);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		cutButton.setOnClickListener(this);
		newAddressButton.setOnClickListener(this);
		infoLayout.setOnClickListener(this);
		receiverNameView = (TextView) findViewById(R.id.tvReceiver);
		phoneView = (TextView) findViewById(R.id.tvPhone);
		informationLayout = (LinearLayout) findViewById(R.id.id_information);
		idNumberView = (TextView) findViewById(R.id.tv_idnumber);
		uploadView = (TextView) findViewById(R.id.tv_upload);
		uploadView.setVisibility(View.GONE);
	}
	private void bindProduct() {
		// Assumes product.entitypicv2 has at least one entry.
		requester.loadAddresses();
		imageLoader.displayImage(product.entitypicv2.get(0).filename, productImage, 300, false);
		nameView.setText(product.ename);
		// The number is followed by a literal "0 ", so a price of 12.5 shows as "12.50 元".
		priceView.setText("价格：" + product.price + "0 元");
		freightView.setText("运费：" + product.postage + "0 元");
		tipView.setText("代购费："+product.tip+"0 元");
		List<Properties> properties = product.properties;
		
		
		for (int i = 0; i < properties.size(); i++) {
			Properties property = properties.get(i);
			
			View view = LayoutInflater.from(this).inflate(
					R.layout.item_condition_linear, null);
			
			TextView title = (TextView) view.findViewById(R.id.tvCondition0);
			GridLayout  layout = (GridLayout) view.findViewById(R.id.glCondition0);
			title.setText(property.name);
			List<View> items = new ArrayList<>();
			
			for (int j = 0; j < property.content.length; j++) {
				View image = LayoutInflater.from(this).inflate(
						R.layout.item_condition,  null);
				ImageView iv = (ImageView) image.findViewById(R.id.img);
				TextView tv = (TextView) image.findViewById(R.id.tv);
				
				// Tags are {property name, option value}, and the confirm handler reads both back.
				String[] tags = { property.name, property.content[j] };
				iv.setTag(tags);
				tv.setTag(tags);
				if (property.stype.equals("picture")) {
					imageLoader.displayImage(property.filename[j], iv, 100, false);
					tv.setVisibility(View.GONE);
					// Only the view that matches stype is added to items; the other one is hidden.
					items.add(iv);
				} else if (property.stype.equals("text")) {
					tv.setText(property.content[j]);
					iv.setVisibility(View.GONE);
					items.add(tv);
				}
				
				// Both views get a listener with group index i, though only one of them stays
				// visible.
				iv.setOnClickListener(new ItemClickListener(this, i));
				tv.setOnClickListener(new ItemClickListener(this, i));
				layout.addView(image);
			}
			conditionViews.add(items);
			conditionLayout.addView(view);
		}
		
		countView.setText(""+count);
		// Example: price 100.5, postage 10 and tip 5 give freightTotal 15.0 and the total text
		// "115.50元".
		freightTotal=product.postage+product.tip;
		totalView.setText(product.price+freightTotal+"0元");
	}

	public void registerAddressReceiver() {
		addressReceiver = new AddressChangeReceiver2(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("changeAddress");
		registerReceiver(addressReceiver, filter);
	}

	@Override
	public void onResponse(String result, int api, int lastId) {
		switch (api) {
		// address list response
		case 137:
			try {
				JSONObject json = new JSONObject(result);
				String ret_status = json.getString("ret_status");
				if (ret_status.equals("success")) {
					addresses = JsonParser.parseAddresses(json.getJSONArray("data").toString());
					if (addresses.size() > 0) {
						// The first address becomes the default. An empty list leaves the earlier
						// selection and its views as they were.
						selectedAddress = addresses.get(0);
						String location = selectedAddress.address;
						locationView.setText(location);
					

						receiverNameView.setText(selectedAddress.name);
						phoneView.setText(selectedAddress.mobile);
						// An empty idnumber hides the number and shows a gray label; otherwise the
						// number is shown with a red label.
						if (selectedAddress.idnumber.equals("")) {
							idNumberView.setVisibility(View.GONE);
							uploadView.setVisibility(View.VISIBLE);
							uploadView.setText("无身份证信息");
							uploadView.setBackgroundResource(R.drawable.gray_bg_and_corner);
						} else {
							idNumberView.setVisibility(View.VISIBLE);
							idNumberView
									.setText(selectedAddress.idnumber);
							uploadView.setVisibility(View.VISIBLE);
							uploadView.setText("已上传身份证");
							uploadView.setBackgroundResource(R.drawable.red_bg_and_corner);
						}
					}
				} else {
					// A failed reply clears the shown location but keeps selectedAddress.
					locationView.setText("");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	public void unregisterAddressReceiver() {
		if (addressReceiver != null) {
			unregisterReceiver(addressReceiver);
		}
	}

	TextView receiverNameView;
	TextView phoneView;
	private TextView idNumberView;
	private TextView uploadView;
	String remark="";
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.btnLeft:
			onBackPressed();
			break;
		// 提交
		case R.id.btnRight:
			// In each group, a disabled item counts as the chosen one. flag[i] records whether
			// group i has one, and the first group without one stops the scan.
			boolean[] flag = new boolean[conditionViews.size()];
			// With no properties, the loop is skipped and the empty flag array leaves allSelected
			// true, so the order proceeds directly.
			boolean errorFlag = flag.length == 0;
			for (int i = 0; (i < conditionViews.size()) && !errorFlag; i++) {
				List<View> items = conditionViews.get(i);
				int j = 0;
				for (View item : items) {
					String[] tags = (String[]) item.getTag();
					if (item.isEnabled()) {
						// j counts the enabled items already passed, so reaching the last one
						// means nothing in the group is chosen, and a toast names the group.
						if (j == items.size() - 1) {
							ToastUtil.show(this, "请选择：" + tags[0]);
							errorFlag = true;
							break;
						}
						j++;
					} else {
						// Only the two property names that match these literals are stored, in
						// product_size and product_colour; other groups are just checked.
						flag[i] = true;
						// 赋值
						if (tags[0].equals("尺寸")) {
							product.product_size = tags[1];
						} else if (tags[0].equals("颜色")) {
							product.product_colour = tags[1];
						}
						break;
					}
				}
			}

			boolean allSelected = true;
			for (int i = 0; i < flag.length; i++) {
				if (!flag[i]) {
					allSelected = false;
					break;
				}
			}

			// 可以buy了
			if (allSelected) {
				
				product.product_count = count;
				product.take_address =locationView.getText().toString();
				// With the numbers above and count 2, total_prise is 115.5 × 2 = 231.0.
				product.total_prise =(product.price+freightTotal)*count;
				if (selectedAddress != null) {
					product.address_id = selectedAddress.id;
				}
				
				Intent intent = new Intent(this, OrderConfirmActivity.class);
				// Without a loaded address, nothing is started and no message is shown.
				if (selectedAddress != null) {
					intent.putExtra(
							"address",
							selectedAddress);
					intent.putExtra("product", product);
					startActivity(intent);
				}
			}
			break;
		case R.id.imgAbout:
			// Created once and reused. The screen location is read only for the log lines, and the
			// popup is anchored below the confirm button.
			if(popupWindow==null){
				popupWindow=new PricePopupWindow(this);
			}
		   
			int[] location=new int[2];
			view.getLocationOnScreen(location);
			Log.i("DEBUGTAG", "popup_height-->"+popupWindow.getContentView().getMeasuredHeight());
			Log.i("DEBUGTAG", "当前view_height-->"+location[1]);
			popupWindow.showAsDropDown(confirmButton);
			break;
		case R.id.imgAdd:
			if (count < 5) {
				count++;
				countView.setText(""+count);
				// The 5-item cap shows a toast instead of raising count.
				totalView.setText((product.price+freightTotal)*count+"0元");
			} else {
				ToastUtil.show(this, "一次性购买不允许超过5个");
			}
			break;
		case R.id.imgCut:
			// Never goes below 1; the texts are refreshed even when count did not change.
			if (count > 1) {
				count--;
			}
			countView.setText(""+count);
			totalView.setText((product.price+freightTotal)*count+"0元");
			break;
		case R.id.btnAdd:
			Intent intent = new Intent(this, ChangeNewAddressActivity.class);
			intent.putExtra("type",  1);
			startActivity(intent);
			break;
		case R.id.rlInfo:
			// Opens address editing only after at least one address has loaded.
			if (!(addresses.size() == 0)) {
				Intent in = new Intent(VelveriaBuyActivity.this,
						AddAddressActivity.class);
				in.putExtra("tag", "helpYouBuy");
				in.putExtra("preTag", "helpYouBuy");
				startActivity(in);
			}
			break;
		default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_condition);
		app=(MyApplication)getApplication();
		requester = new ApiClient(this, null, 1);
		requester.getSettings().setShowLoading(false);
		imageLoader = new ImageLoader(this);
		// product must be read before initViews and bindProduct, and requester and imageLoader are
		// created first because bindProduct uses both.
		product = (Product) getIntent().getSerializableExtra("product");
		initViews();
		bindProduct();
		globalReceiver=new AppBroadcastReceiver(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterAddressReceiver();
		unregisterReceiver(globalReceiver);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The flag is cleared before reloading, so each setting of it triggers one reload.
		if(app.needRefresh){
			app.needRefresh=false;
			requester.loadAddresses();
		}
	}
}
