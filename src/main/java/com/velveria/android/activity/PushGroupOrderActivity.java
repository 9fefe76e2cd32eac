/*
 * Confirms a group-buy order for one product. onCreate binds the views, fills them from a
 * CommunityDetail passed in the intent, requests the address list and registers a receiver for
 * "changeAddress" broadcasts. onResult takes the first returned address as the delivery address. A
 * tap on create-order sends the join request with that address, the product id and the message
 * text. A successful order response opens ConfirmPayActivity, and the receiver is unregistered in
 * onDestroy.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.entity.Address;
import com.velveria.android.entity.CommunityDetail;
import com.velveria.android.entity.Order;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.CartTitleBar;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class PushGroupOrderActivity extends BaseActivity {

	@Bind(R.id.rl_top)
	RelativeLayout rlTop;
	/**
	 * Created in registerAddressReceiver and released in onDestroy, it listens for the
	 * "changeAddress" action.
	 */
	private PushGroupOrderAddressReceiver addressReceiver;


	@Bind(R.id.titlebar)
	CartTitleBar titlebar;
	@Bind(R.id.tv_name_and_phone)
	TextView tvNameAndPhone;
	@Bind(R.id.tv_address)
	TextView tvAddress;
	@Bind(R.id.tv_idnumber)
	TextView tvIdnumber;
	@Bind(R.id.tv_hasid)
	TextView tvHasid;
	@Bind(R.id.sdv_linked)
	SimpleDraweeView sdvLinked;
	@Bind(R.id.tv_sales_price)
	TextView tvSalesPrice;
	@Bind(R.id.tv_from)
	TextView tvFrom;
	@Bind(R.id.tv_time)
	TextView tvTime;
	@Bind(R.id.tv_create_oder)
	TextView tvCreateOder;

	@Bind(R.id.tv_total_price)
	TextView tvTotalPrice;
	@Bind(R.id.et_leave_msg)
	EditText etLeave;

	private ApiClient apiRequester;

	@Override
	@OnClick({R.id.rl_top, R.id.tv_create_oder})
	public void onClick(View v){
		// super.onClick runs for every click before the id is checked.
		super.onClick(v);
		switch (v.getId()){
			case R.id.rl_top:
				Intent addGroupAddress = new Intent(PushGroupOrderActivity.this, AddAddressActivity.class);
				// Both extras carry the same "helpYouBuy" tag to AddAddressActivity.
				addGroupAddress.putExtra("tag", "helpYouBuy");
				addGroupAddress.putExtra("preTag", "helpYouBuy");
				startActivity(addGroupAddress);
				break;
			case R.id.tv_create_oder://创建订单
				// Needs both an address from the list response and a product id from the intent.
				// productId stays 0 when no CommunityDetail was passed, and the request is then
				// not sent.
				if(address != null && productId != 0){
					apiRequester.joinGroupBuying(productId, address.getId(), etLeave.getText());
				} else {
					ToastUtils.showToast(PushGroupOrderActivity.this, "请选择收货地址!");
				}
				break;
		}

	}

	/**
	 * Stays 0 until initData reads a CommunityDetail, and the create-order click treats 0 as no
	 * product.
	 */
	private int productId;
	/**
	 * Null until an address is assigned, for example from the first entry of the address list
	 * response.
	 */
	Address address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groupbuy);
		super.setStatusBarStyle(true);
		// Binding has to come before initData, because it writes into the bound views.
		ButterKnife.bind(this);

		initData();
		registerAddressReceiver();

	}


	public void initData() {
			//获取传来的值
			Intent intent = getIntent();
			if (intent != null) {
				//intent不为空时
				Serializable object = intent.getSerializableExtra(RequestKeys.discloseType);
				if ((object != null) && (object instanceof CommunityDetail)) {
					//object不为空，并且object是CommunityDetail的实例对象
					CommunityDetail communityDetail = (CommunityDetail) object;//将object强制转换为CommunityDetail实例的communityDetail
					productId = communityDetail.getId();
					// The loop stops after the first picture, so only that one is shown, and an
					// empty picture list leaves the image unset.
					for(CommunityDetail.Entitypics pics : communityDetail.getEntitypics()){
						sdvLinked.setImageURI(ImageUrlUtils.getImageUri(pics.getFilename()));
						break;
					}
					tvSalesPrice.setText(communityDetail.getEname());
					tvFrom.setText(communityDetail.getSummary());
					// The same price fills both the price line and the total, with no quantity
					// applied.
					tvTime.setText("￥" + communityDetail.getPrice());
					tvTotalPrice.setText("合计 : ￥" + communityDetail.getPrice() + " 元");

				}
			}
			titlebar.setTitleCenter("确认拼单订单");

			apiRequester = new ApiClient(this, null, 1);
			// onResult handles the answer under request type 159.
			apiRequester.fetchAddressList();//获取默认地址
	}

	public void showAddress(Address address){
			if(null != address) {
				tvNameAndPhone.setText(address.getName() + " " + address.getMobile());
				tvAddress.setText(address.getAddress());
				tvIdnumber.setText(address.getIdnumber());
				// Only an empty string counts as a missing ID photo, and both photo fields must
				// differ from it to show the uploaded label.
				if(!"".equals(address.getIdfront()) && !"".equals(address.getIdback())){
					tvHasid.setText("已上传身份证");
					tvHasid.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_bg_and_corner));
				} else {
					tvHasid.setText("无身份证照片");
					tvHasid.setBackgroundDrawable(getResources().getDrawable(R.drawable.address_corner_gray));
				}
			}

	}

	public void registerAddressReceiver() {
		addressReceiver = new PushGroupOrderAddressReceiver(PushGroupOrderActivity.this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("changeAddress");
		registerReceiver(addressReceiver, filter);
	}

	public void unregisterAddressReceiver() {
		// Skips unregistering when no receiver was ever created.
		if (addressReceiver != null) {
			unregisterReceiver(addressReceiver);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterAddressReceiver();
	}

	@Override
	public void onResult(String jsonStr, int requestType, int status) {
		super.onResult(jsonStr, requestType, status);
		JSONObject obj = null;
		String statusCode = null;
		String data = null;
		// optString gives an empty string for missing keys, so only unparsable JSON reaches the
		// catch, leaving statusCode and data null.
		try {
			obj = new JSONObject(jsonStr);
			statusCode = obj.optString("ret_status");
			data = obj.optString("data");
		} catch (Throwable e) {
			e.printStackTrace();
		}

		//地址列表
		if(159 == requestType && RequestKeys.successResult.equals(statusCode) && UiUtils.isValidString(data)) {
			List<Address> addressList = JsonParser.parseAddressList(data);
			// An empty list leaves any earlier address unchanged.
			if(addressList.size() > 0){
				address = addressList.get(0);//取默认地址
				showAddress(address);
			}
		}

		if(185 == requestType) {//拼单生成订单
			if (RequestKeys.successResult.equals(statusCode) && UiUtils.isValidString(data)) {
				Order order = JsonParser.parseOrder(data);
				// The parsed Order travels to ConfirmPayActivity as the "order" extra.
				Intent confirmIntent = new Intent(PushGroupOrderActivity.this, ConfirmPayActivity.class);
				confirmIntent.putExtra("order", order);
				startActivity(confirmIntent);
			} else if("failed".equals(statusCode)){
				try {
					ToastUtils.showToast(PushGroupOrderActivity.this, data);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}

	}
}
