/*
 * Shows a product for purchase, lets the user pick one option per condition group and a quantity
 * from 1 to 5, and hands the product with the chosen address to order confirmation. onCreate
 * builds the API client and image loader and reads the product from the intent. initViews then
 * registers the address receiver and binds views, and showProduct requests the address list and
 * fills the condition grids. The address reply comes back through onResult, which selects the
 * first address and fills the receiver panel. Submission needs every condition group to hold a
 * disabled view, read as its chosen option, plus a selected address.
 */
package com.velveria.android.activity;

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

import com.velveria.android.R;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.entity.Address;
import com.velveria.android.entity.Product;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.PayResultReceiver;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.view.popupWindow.AttentionPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VelveriaBuyActivity extends BaseActivity implements View.OnClickListener , ResultCallback{
	ImageView backButton,cutImage,addImage,aboutImage,addButton,productImage;
	TextView rightButton,countText,priceText,nameText,totalPriceText,locationText,freightText,shippingText;
	TextView receiverText,phoneText;
	RelativeLayout headLayout,infoLayout;	
	private LinearLayout idInformationLayout;
	private TextView idNumberText;
	private TextView uploadText;
	/**
	 * One list per condition group, in the order of product.properties, holding the visible option
	 * views; group index i matches the index given to each option's click listener.
	 */
	List<List<View>> conditionViews = new ArrayList<List<View>>(); 
	List<Address> addresses = new ArrayList<Address>();
	/**
	 * Kept between 1 and 5 by the plus and minus buttons.
	 */
	int quantity = 1;
	String emptyText = "";
	LinearLayout conditionLayout;
	Product product;
	ImageLoader imageLoader;
	private VelveriaBuyAddressReceiver addressReceiver; 
	PayResultReceiver broadcastHelper;
	AttentionPopupWindow attentionPopup;
	/**
	 * Postage plus tip for one unit; totals multiply (price + shippingFee) by quantity.
	 */
	float shippingFee;
	/**
	 * First address of the last successful address reply; it stays null until one arrives, and
	 * while null, submit opens nothing.
	 */
	Address selectedAddress;
	ApiClient dataLoader;
	MyApplication app ;
	
	/**
	 * Registers the address receiver first, through registerAddressReceiver, and then binds the views.
	 * The ID upload label stays hidden until an address has loaded.
	 */
	private void initViews(){
		
		registerAddressReceiver();
		backButton = (ImageView) findViewById(R.id.btnLeft);
		rightButton = (TextView) findViewById(R.id.btnRight);
		headLayout = (RelativeLayout) findViewById(R.id.rlHead);
		infoLayout = (RelativeLayout) findViewById(R.id.rlInfo);
		productImage = (ImageView)findViewById(R.id.img);
		nameText = (TextView) findViewById(R.id.tvName);
		priceText = (TextView) findViewById(R.id.tvPrise);
		freightText = (TextView) findViewById(R.id.tvFreight);
		shippingText = (TextView) findViewById(R.id.tvShipping);
		aboutImage = (ImageView) findViewById(R.id.imgAbout);
		conditionLayout = (LinearLayout) findViewById(R.id.lnCondition);
		countText = (TextView) findViewById(R.id.tvCount);
		addImage = (ImageView) findViewById(R.id.imgAdd);
		cutImage = (ImageView) findViewById(R.id.imgCut);
		totalPriceText = (TextView) findViewById(R.id.tvPriseTotal);
		addButton = (ImageView) findViewById(R.id.btnAdd);
		locationText = (TextView) findViewById(R.id.tvLocation);
		
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		aboutImage.setOnClickListener(this);
		addImage.setOnClickListener(this);
		cutImage.setOnClickListener(this);
		addButton.setOnClickListener(this);
		infoLayout.setOnClickListener(this);
		
		
		receiverText = (TextView) findViewById(R.id.tvReceiver);
		phoneText = (TextView) findViewById(R.id.tvPhone);
		idInformationLayout = (LinearLayout) findViewById(R.id.id_information);
		idNumberText = (TextView) findViewById(R.id.tv_idnumber);
		uploadText = (TextView) findViewById(R.id.tv_upload);
		uploadText.setVisibility(View.GONE);
		
		
	}
	
	/**
	 * 为TextView 和ImageView动态添加标签
	 */

	private void showProduct(){
	
		// The address request is sent before the views are filled, and its reply arrives later in
		// onResult.
		dataLoader.fetchAddresses();
		// Reads the first picture, so the product must carry at least one or get(0) throws.
		imageLoader.loadImage(product.entitypicv2.get(0).filename, productImage,300,false);
		nameText.setText(product.ename);
		// The literal "0" is appended after the number, so a price that prints as 12.5 reads 12.50
		// 元.
		priceText.setText("价格：" + product.price + "0 元");
		freightText.setText("运费：" + product.postage + "0 元");
		shippingText.setText("代购费：" + product.tip + "0 元");
		
		List<Product.Properties> conditions = product.properties;//条件
		for(int i = 0;i < conditions.size(); i++)
		{
			Product.Properties condition = conditions.get(i);
				View layout = LayoutInflater.from(this).inflate(R.layout.item_condition_linear, null);
				TextView tx = (TextView) layout.findViewById(R.id.tvCondition0);
				GridLayout gl = (GridLayout) layout.findViewById(R.id.glCondition0);
				tx.setText(condition.name);
				
				List<View> curViews = new ArrayList<View>();
				for(int j = 0;j < condition.content.length;j++)
				{					
					
					View view = LayoutInflater.from(this).inflate(R.layout.item_condition, null);
					ImageView image = (ImageView)view.findViewById(R.id.img);
					TextView itemText = (TextView)view.findViewById(R.id.tv);
					// Both views of an option carry the same {condition name, option} pair, so
					// whichever one is kept can be read at submit.
					String[] tag = new String[]{condition.name, condition.content[j]};
					image.setTag(tag);
					itemText.setTag(tag);
					// Only the visible view joins curViews; with any other stype neither is added,
					// yet both stay in the grid with listeners.
					if(condition.stype.equals("picture")){
						imageLoader.loadImage(condition.filename[j], image,100, false);
						
						itemText.setVisibility(View.GONE);
						curViews.add(image);
					}else if(condition.stype.equals("text")){
						itemText.setText(condition.content[j]);
						image.setVisibility(View.GONE);
						curViews.add(itemText);
					}
					
					// Each listener gets the group index i so a click can be matched to its list
					// in conditionViews.
					image.setOnClickListener(new VelveriaBuyTabClickListener(this, i));
					itemText.setOnClickListener(new VelveriaBuyTabClickListener(this, i));
					gl.addView(view);
				}
				conditionViews.add(curViews);//需要获得Image/TextView 变更背景
				conditionLayout.addView(layout);
			
		}
		countText.setText(quantity + "");
		// Example: postage 5.0 and tip 2.0 give shippingFee 7.0; with price 12.5 the total reads
		// 19.50元.
		shippingFee = product.postage + product.tip;
		totalPriceText.setText((product.price + shippingFee) + "0元");
	}
	
	public void registerAddressReceiver(){
		
		//广播接收保存选择地址
		addressReceiver = new VelveriaBuyAddressReceiver(this);
		// Listens for the "changeAddress" action; registered from initViews and released in
		// unregisterReceivers.
		IntentFilter filter=new IntentFilter();
		filter.addAction("changeAddress");
		registerReceiver(addressReceiver,filter);

	}

	/**
	 * Each receiver is released only when its field is set, so a receiver never created is
	 * skipped.
	 */
	public void unregisterReceivers(){
		if(addressReceiver != null){
			unregisterReceiver(addressReceiver);
		}
		if(broadcastHelper != null){
			unregisterReceiver(broadcastHelper);
		}
	}
	@Override
	public void onClick(View arg)
	{
		
		switch (arg.getId())
		{
		case R.id.btnLeft:
			onBackPressed();
			break;
		case R.id.btnRight://提交
			// isNoSelect[i] becomes true once group i is found to hold a disabled view;
			// isAllPicked first serves as a stop flag for the scan and is then recomputed from
			// isNoSelect.
			boolean[] isNoSelect = new boolean[conditionViews.size()];
			boolean isAllPicked = false;
			// With no condition groups the scan is skipped, the check loop below does not run, and
			// submission goes ahead.
			if(isNoSelect.length == 0)
				isAllPicked = true;
			
			for(int i = 0;i < conditionViews.size() && !isAllPicked;i++){
				boolean isCurSet = false;
				List<View> condition = conditionViews.get(i);
				
				for(int j = 0;j < condition.size();j++)
				{
					View view = condition.get(j);
					String[] tag = (String[])view.getTag();
					 // A disabled view counts as the selected option of its group; the first one
					 // found ends the inner scan.
					 if(!view.isEnabled())
					{
						isCurSet = true;
						isNoSelect[i] = isCurSet;//true表明该条件已经选择了内容
						
						
						// Only groups named 尺寸 or 颜色 copy their choice into the product; other
						// groups are checked but stored nowhere.
						if(tag[0].equals("尺寸"))
							product.product_size = tag[1];
						else if(tag[0].equals("颜色"))
							product.product_colour = tag[1];
						
						break;
					}
					
					 // Reaching the last view of a group with none disabled marks it unpicked;
					 // setting isAllPicked here only ends the outer loop, and the real answer
					 // comes from the loop below.
					 if(j == condition.size() - 1)
					 {
						 ToastUtils.showToast(this, "请选择：" + tag[0]);
						 // 只提示第一个未选择的条件
						 isAllPicked = true;
						 break;
					 }
						
					
				}
				
				
			}
			
			// isAllPicked ends true only when every entry is true, and the first false stops with
			// false. A group with no views gets neither a flag nor a toast, so submission then
			// stops without a message.
			for(int i = 0;i < isNoSelect.length;i++)
			{
				if(isNoSelect[i])
				{
					isAllPicked = true;
				}else{
					isAllPicked = false;
					break;
				}
				
			}
			if(isAllPicked){
				//封装数据信息
				product.product_count = quantity;
				product.take_address = locationText.getText().toString();
				// Example: price 12.5 and shippingFee 7.0 with quantity 2 give total_prise 39.0.
				product.total_prise = (product.price + shippingFee) * quantity;
				if(selectedAddress != null)
					product.address_id = selectedAddress.id;
				Intent intent = new Intent(this,OrderConfirmActivity.class);
				// Without a selected address nothing is launched and no message is shown, though
				// the product fields above are already updated.
				if(selectedAddress!=null){
					intent.putExtra("address", selectedAddress);
					intent.putExtra("product", product);
					
					
					startActivity(intent);
				}
			}
			
			break;
		case R.id.imgAbout://说明
			// The popup is built once and reused on later clicks.
			if(attentionPopup == null)
				attentionPopup = new AttentionPopupWindow(this);
			int[] location = new int[2];
            // 获取当前图标的坐标
            arg.getLocationOnScreen(location);
            Log.i("YANGBANG", "popup_height-->" + attentionPopup.getContentView().getMeasuredHeight());
            Log.i("YANGBANG", "当前view_height-->" + location[1]);
            attentionPopup.showAsDropDown(rightButton);
			break;
		case R.id.imgAdd://加号
			// Quantity stops at 5; past that a toast is shown and the total is left unchanged.
			if (quantity < 5) {
				quantity++;
				countText.setText(quantity + "");
				totalPriceText.setText((product.price + shippingFee) * quantity
						+ "0元");
			}else{
				ToastUtils.showToast(this, "一次性购买不允许超过5个");
			}
			break;
		case R.id.imgCut://减号
			// Quantity never drops below 1, but the count and total are redrawn either way.
			if(quantity > 1)
				quantity--;
			countText.setText(quantity + "");
			totalPriceText.setText((product.price + shippingFee) * quantity + "0元");
			break;
		case R.id.btnAdd://新建地址
			Intent intent = new Intent(this, ChangeNewAddressActivity.class);
		    intent.putExtra("type", 1);
			startActivity(intent);	
			break;
		case R.id.rlInfo://资料收集
			// Opens the address list only after at least one address has loaded.
			if(addresses.size()!=0){
				Intent intent2 = new Intent(this,AddAddressActivity.class);
				intent2.putExtra("tag", "helpYouBuy");
				intent2.putExtra("preTag", "helpYouBuy");
				startActivity(intent2);
			}		
			
			
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_condition);
		
		app = (MyApplication) getApplication();
		
		dataLoader = new ApiClient(this, null, 1);
		
		// The loading dialog is made non-cancelable, so the back key does not dismiss it while a
		// request runs.
		dataLoader.getLoadingDialog().setCancelable(false);
		
		imageLoader = new ImageLoader(this);
		
		// The product must arrive as a serializable extra; showProduct dereferences it without a
		// null check.
		product = (Product)getIntent().getSerializableExtra("product");//获取商品信息
		
		// initViews must run before showProduct, which writes into the views it binds.
		initViews();
		
		showProduct();
		
		broadcastHelper = new PayResultReceiver(this);
		
		
		
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Receivers are released here, so they stay registered for the whole life of the activity.
		unregisterReceivers();
	}
	

	@Override
	protected void onPause(){
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	    com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Refetches once each time needRefresh is raised, then clears the flag so later restarts
		// don't reload again.
		if(app.needRefresh){
			app.needRefresh = false;			
			dataLoader.fetchAddresses();
		}
	}
	

	@Override
	public void onResult(String result, int requestType, int status) {
		// Only request type 137 is handled; the status argument is not read, and other types are
		// ignored.
		if(requestType == 137){
			//获取收货地址列表
			try {
				JSONObject jsonObject = new JSONObject(result);
				if(jsonObject.getString("ret_status").equals("success")){
					// The whole address list is replaced by the parsed reply.
					addresses = JsonParser.parseAddressList(jsonObject.getJSONArray("data").toString());
					
					
					
					// An empty list leaves the panel and selectedAddress as they were.
					if(addresses.size() > 0){
						selectedAddress = addresses.get(0);
						
						String addText = selectedAddress.address;
	
						locationText.setText(addText);
						
						receiverText.setText(selectedAddress.name);
						phoneText.setText(selectedAddress.mobile);
						// The upload label hidden in initViews becomes visible in both branches;
						// idnumber must be non-null for equals to run.
						if(selectedAddress.idnumber.equals("")){
							idNumberText.setVisibility(View.GONE);
							uploadText.setVisibility(View.VISIBLE);
							uploadText.setText("无身份证信息");
							uploadText.setBackgroundResource(R.drawable.gray_bg_and_corner);
						}
						else {
							idNumberText.setVisibility(View.VISIBLE);
							idNumberText.setText(selectedAddress.idnumber);
							uploadText.setVisibility(View.VISIBLE);
							uploadText.setText("已上传身份证");
							uploadText.setBackgroundResource(R.drawable.red_bg_and_corner);
							
						}
						
					}
					
				}else{
					
					// A non-success reply clears only the location text; name, phone and
					// selectedAddress keep their earlier values.
					locationText.setText("");
					
				}
			
			} catch (JSONException e) {
				// A malformed reply is logged and leaves the screen unchanged.
				e.printStackTrace();
			}
		
		}
	}
}
