/*
 * Builds the order-confirmation screen from the serialized "orders" cart rows and "promotions"
 * extras, lets the user pick an address, optionally applies a score discount, then submits the
 * order. onCreate folds the promotions into promotionDiscount and binds the list header and
 * footer. It then calls loadOrderView, which sets the adapter, creates the ApiClient, requests the
 * score discount and registers the address receiver. The responses chain: each score-discount
 * reply (165) requests the addresses (159), and that reply fills the header with the first address
 * if none is chosen yet. A successful create-order reply (168) opens ConfirmPayActivity with the
 * parsed Order and finishes this screen.
 */
package com.velveria.android;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velveria.android.adapter.OrderAdapter;
import com.velveria.android.net.api.ApiClient;
import com.velveria.android.net.api.ResponseListener;
import com.velveria.android.entity.Address;
import com.velveria.android.entity.Order;
import com.velveria.android.entity.Promotion;
import com.velveria.android.entity.ShoppingCart;
import com.velveria.android.util.BroadcastUtil;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.PriceFormatter;
import com.velveria.android.util.StringUtil;
import com.velveria.android.util.ToastUtil;
import com.velveria.android.view.CartTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 推单
 */
public class PushOrderActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ResponseListener {

	private LinearLayout scrollView;//主布局
	
	private ListView ordersList;//订单列表
	
	private OrderAdapter orderAdapter;//订单适配器
	
	private LinearLayout addressLayout;//地址栏
	
	private TextView nameAndPhoneView, addressView, idNumberView, hasIdView;//地址信息
	
	private ArrayList<ShoppingCart> carts = new ArrayList<ShoppingCart>();//购物车列表
	
	private ArrayList<Promotion> promotions = new ArrayList<Promotion>();
	
	private ApiClient loadingDialog;
	
	private float scoreDiscount = 0.00f;// 积分抵扣金额
	
	private List<Address> addresses = new ArrayList<Address>();//列表中所有的地址

	Address address;//选中的地址
	private View headerView;
	private View footerView;
	private TextView createOrderView;
	private TextView totalPriceView;
	private TextView helpView;
	private CheckBox scoreCheckBox;
	private TextView scoreView;
	
	/**
	 * Ids of the rows whose is_head is false, rebuilt by every computeTotal call. Its toString
	 * form, for example "[12, 15]", is what createOrder receives.
	 */
	private ArrayList orderIds = new ArrayList();
	/**
	 * 1 while the score box is checked and 0 otherwise; passed to createOrder.
	 */
	private int useScore = 0;
	
	private ImageView backView;
	
	/**
	 * Stays true until the first successful 165 reply. That first reply only sets the score text;
	 * later replies also rewrite the total.
	 */
	private boolean scoreNotLoaded = true;
	/**
	 * Sum of all promotion savings, set by computePromotions and subtracted in computeTotal.
	 */
	private float promotionDiscount = 0;
	
	private AddressChangeReceiver addressReceiver;
	
	/**
	 * Registered from loadOrderView and unregistered in onDestroy.
	 */
	private void initAddressReceiver() {
		
		addressReceiver = new AddressChangeReceiver(this);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("changeAddress");
		
		registerReceiver(addressReceiver, filter);
	}
	
	/**
	 * address must be non-null. The badge says an id photo was uploaded only when idnumber is
	 * non-null and non-empty.
	 */
	final void updateAddressView(){
		nameAndPhoneView.setText(address.name + " " + address.mobile);
		addressView.setText(address.address);
		idNumberView.setText(address.idnumber);
		
		if(address.idnumber != null && !address.idnumber.equals("")){
			hasIdView.setText("已上传身份证照片");
			hasIdView.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_bg_and_corner));
		} else {
			hasIdView.setText("无身份证照片");
			hasIdView.setBackgroundDrawable(getResources().getDrawable(R.drawable.address_corner_gray));
		}
		hasIdView.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * Adds (price_now + postage) × quantity for each row whose is_head is false, then subtracts
	 * promotionDiscount. For example, 10.0 with postage 5 × 2 plus 20.0 with postage 0 × 1, less a
	 * 3.0 discount, gives 30 + 20 − 3 = 47 before formatting. postage is parsed with
	 * Float.valueOf, so a non-numeric value throws NumberFormatException.
	 */
	private String computeTotal() {
		float total = 0;
		orderIds.clear();
		for (int i = 0; i < carts.size(); i++) {
			ShoppingCart cart = carts.get(i);
			if (!cart.is_head) {
				total += ((cart.price_now + Float.valueOf(cart.postage)) * cart.quantity);
				orderIds.add(cart.id);
			}
		}
		
		total -= promotionDiscount;
		
		return PriceFormatter.format(total);
	}


	
	/**
	 * Runs once in onCreate, before any total is computed. A notice containing "/" is split into
	 * notice and discount text. Each promotion adds (totalprice − lastprice) + (totalship −
	 * lastship); for example, 100→90 price and 10→0 shipping adds 20.
	 */
	private void computePromotions() {
		promotionDiscount = 0;
		
		for (int i = 0; i < promotions.size(); i++) {
			Promotion promotion = promotions.get(i); 
			
			if (promotions.get(i).notice != null) {
				String[] notices = promotion.notice.split("/");
				if (notices.length > 1) {
					promotions.get(i).notice = notices[0];
					promotions.get(i).discount = notices[1];
				}
			} 
			
			promotionDiscount += (promotion.totalprice - promotion.lastprice) 
					+ (promotion.totalship - promotion.lastship);
		}
	}

	/**
	 * The header holds the address block and the footer holds the score checkbox. Both are added
	 * before loadOrderView calls setAdapter, which older ListView versions require.
	 */
	void initViews() {
		scrollView = (LinearLayout)findViewById(R.id.sv_order);
		ordersList = (ListView)findViewById(R.id.clv_oders);
		headerView = LayoutInflater.from(this).inflate(R.layout.item_push_order_header, null);
		footerView = LayoutInflater.from(this).inflate(R.layout.item_push_order_footer, null);
		
		nameAndPhoneView = (TextView)headerView.findViewById(R.id.tv_name_and_phone);
		addressView = (TextView)headerView.findViewById(R.id.tv_address);
		idNumberView = (TextView)headerView.findViewById(R.id.tv_idnumber);
		addressLayout = (LinearLayout)headerView.findViewById(R.id.rl_address);
		addressLayout.setOnClickListener(this);
		hasIdView = (TextView)headerView.findViewById(R.id.tv_hasid);
		
		totalPriceView = (TextView)findViewById(R.id.tv_total_price);
		createOrderView = (TextView)findViewById(R.id.tv_create_oder);
		createOrderView.setOnClickListener(this);
		helpView = (TextView)findViewById(R.id.tv_help);
		helpView.setOnClickListener(this);
		scoreCheckBox = (CheckBox)footerView.findViewById(R.id.rb_score_chose);
		scoreCheckBox.setOnCheckedChangeListener(this);
		backView = (ImageView)findViewById(R.id.iv_back);
		backView.setOnClickListener(this);
		scoreView = (TextView)footerView.findViewById(R.id.id_score);
		
		ordersList.addHeaderView(headerView);
		ordersList.addFooterView(footerView);
	}
	
	@Override
	public void handleResponse(String res, int reqCode, int pos) {
		
		JSONObject json = null;
		String retStatus = "";
		String orderJson = "";
		
		// "data" is read before "ret_status", so if either key is missing retStatus stays empty
		// and no branch treats the reply as a success.
		try {
			json = new JSONObject(res);
			orderJson = json.getString("data");
			retStatus = json.getString("ret_status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		switch (reqCode) {
		case 159:
		
			if (retStatus.equals("success")) {
				addresses = JsonParser.parseAddresses(orderJson);
				// The first address is taken only while none is chosen: the score box asks again.
				if (addresses.size() > 0 && address == null) {
					address = addresses.get(0);
					updateAddressView();
				}
			}
			
			break;
		
		case 165:
			if (retStatus.equals("success")) {
				// The data string is the discount amount, for example "5.5". The displayed total
				// is the formatted computeTotal result minus that amount.
				scoreDiscount = Float.valueOf(orderJson);
				if (!scoreNotLoaded) {
					totalPriceView.setText("合计 : ￥" + PriceFormatter.format(Float.valueOf(computeTotal())-scoreDiscount) + "元");
				} 
				scoreView.setText("使用积分抵扣￥" + String.valueOf(scoreDiscount));
				scoreNotLoaded = false;
			}
			// The address request is sent after every 165 reply, whether or not it succeeded.
			loadingDialog.requestAddresses();
			
			break;
			
		case 168:
			if (retStatus.equals("success")) {
				loadingDialog.requestUserInfo();
				
				Order order = JsonParser.parseOrder(orderJson);
				
				Intent intent = new Intent(this, ConfirmPayActivity.class);
				intent.putExtra("order", order);
				startActivity(intent);
				// Finishing removes this screen, so going back from payment skips the
				// confirmation.
				finish();
			}
			break;
			
		/*更新购物车中的数据*/
		case 102:
			if (retStatus.equals("success")) {
				JSONObject jdata = (JSONObject) json.opt("data");
				String cartCount = jdata.optString("cartcount");
				
				if (StringUtil.isNotEmpty(cartCount)) {
					int count = 0;
					try {
						count = Integer.valueOf(cartCount.trim());
						// The count is stored in the static CartTitleBar.cartCount rather than in
						// a title-bar instance, and then broadcast.
						CartTitleBar.cartCount = count;
						BroadcastUtil.send(PushOrderActivity.this, "com.velveria.android.UPDATE_CART_COUNT", count);
					} catch (Throwable th) {
						th.printStackTrace();
					}
				}
			}
			break;
		}
	}
	
	/**
	 * Must run after initViews and computePromotions. onCheckedChanged and the create-order click
	 * both use the ApiClient created here.
	 */
	void loadOrderView() {
		
		orderAdapter = new OrderAdapter(this, carts, promotions);
		ordersList.setAdapter(orderAdapter);
		
		loadingDialog = new ApiClient(this, null, 1);
		loadingDialog.getDialog().setCancelable(false);
		loadingDialog.requestScoreDiscount(computeTotal());
		
		initAddressReceiver();
		
		totalPriceView.setText("合计 : ￥" + String.valueOf(computeTotal() + " 元"));
				
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_push_order);
		
		carts = (ArrayList) this.getIntent().getSerializableExtra("orders");
		promotions = (ArrayList) this.getIntent().getSerializableExtra("promotions");
		
		computePromotions();
		
		initViews();
		loadOrderView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(addressReceiver);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		// Checking the box asks the server for the discount on the current total, which is applied
		// when the 165 reply arrives. Unchecking it restores the plain total right away.
		if(isChecked){
			
			useScore = 1;
			loadingDialog.getDialog().setCancelable(false);
			loadingDialog.requestScoreDiscount(computeTotal());
			
		} else{
			totalPriceView.setText("合计 : ￥" + computeTotal() + "元");
			useScore = 0;
		}
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_help:
			Intent intent1 = new Intent(this, WebActivity.class);
			intent1.putExtra("url", "http://shop.example/help");
			startActivity(intent1);
			break;
		case R.id.rl_address:
			Intent intent = new Intent(this, AddAddressActivity.class);
			intent.putExtra("tag", "helpYouBuy");
			//说明会跳转到该页面的页面，因为在该地址页点击返回的时候需要
			intent.putExtra("preTag", "helpYouBuy");
			startActivity(intent);
			break;
		case R.id.tv_create_oder:
			// Without a chosen address, a toast asks for the recipient details. Otherwise the ids
			// collected by the latest computeTotal call are sent.
			if(address == null){
				ToastUtil.show(PushOrderActivity.this, "请完善收件人信息");
			} else {
				loadingDialog.createOrder(orderIds.toString(), address.id, useScore);
			}
			break;
		}
	}

}
