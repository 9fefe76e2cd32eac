/*
 * Shows the result of a WeChat payment. onCreate binds the views and passes the launching intent
 * to the WeChat API, so onResp receives the pay result. It also requests the order for
 * ConfirmPayActivity.orderId through ApiClient. onResp changes the status texts and greys out the
 * bill button on failure or cancel. onResult fills in the buyer, address, price and caption from
 * the parsed order, or hides both info blocks when the server reports failure.
 */
package com.velveria.android.wxapi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velveria.android.R;
import com.velveria.android.activity.BaseActivity;
import com.velveria.android.activity.ConfirmPayActivity;
import com.velveria.android.activity.MyBillActivity;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.entity.Order;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.CartTitleBar;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付结果显示界面
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	@Bind(R.id.titlebar)
	CartTitleBar titlebar;
	@Bind(R.id.tv_state)
	TextView tvState;
	@Bind(R.id.tv_desc)
	TextView tvDesc;
	@Bind(R.id.tv_name)
	TextView tvName;
	@Bind(R.id.tv_address)
	TextView tvAddress;
	@Bind(R.id.tv_price)
	TextView tvPrice;
	@Bind(R.id.tv_caption)
	TextView tvCaption;
	@Bind(R.id.ll_info_root)
	LinearLayout llInfoRoot;
	@Bind(R.id.ll_desc_root)
	LinearLayout llDescRoot;
	@Bind(R.id.btn_order)
	Button btnOrder;

	private ApiClient paymentController;
	private String orderType;
	
    	private IWXAPI wxApi;

	@OnClick({R.id.btn_order})
	@Override
	public void onClick(View v) {
		// The base class handles the click first; the switch then adds opening the bill list.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_order:
				startActivity(new Intent(WXPayEntryActivity.this, MyBillActivity.class));
				break;
		}
	}
    	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_payresult);
		// Must follow setContentView so that the generated binder finds every bound id in this
		// layout.
		ButterKnife.bind(this);

		titlebar.setTitleCenter("支付完成");
    	wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    	// Delivers the payment result from the launching intent to onResp.
    	wxApi.handleIntent(getIntent(), this);

		paymentController = new ApiClient(this, null, 1);
		// Reads the order id from a static field on ConfirmPayActivity; the reply is handled in
		// onResult.
		paymentController.fetchOrder(
				ConfirmPayActivity.orderId);
	}

	@Override
    protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
	        super.onNewIntent(intent);
	        
	        // Replacing the stored intent keeps getIntent in line with the result being handled
	        // now.
	        setIntent(intent);
	        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		//5为微信支付回调
		if(resp.getType() == 5){
			String resultStr;
			switch (resp.errCode){
				// WeChat codes: 0 is success, -1 is a general failure and -2 is a user cancel;
				// other codes leave the screen unchanged.
				case 0:
					tvState.setText("订单成功");
					MobclickAgent.onEvent(this, "weixinzhifu");
					break;
				case -1:
					resultStr = "请重新支付!";
					tvState.setText("支付失败");
					titlebar.setTitleCenter("支付失败");
					tvDesc.setText(resultStr);
					tvPrice.setVisibility(View.GONE);
					tvCaption.setVisibility(View.GONE);
					// Disabling and greying out the button keeps a failed payment from leading to
					// the bill list.
					btnOrder.setEnabled(false);
					btnOrder.setClickable(false);
					btnOrder.setBackgroundColor(Color.GRAY);
					break;
				case -2:
					tvState.setText("取消支付");
					titlebar.setTitleCenter("取消支付");
					tvDesc.setVisibility(View.GONE);
					tvPrice.setVisibility(View.GONE);
					tvCaption.setVisibility(View.GONE);
					btnOrder.setEnabled(false);
					btnOrder.setClickable(false);
					btnOrder.setBackgroundColor(Color.GRAY);
					break;
			}
		}
	}

	@Override
	public void onResult(String content, int requestType,int httpStatus) {
		super.onResult(content, requestType, httpStatus);
		// If parsing throws, the exception is logged and the checks below run with these initial
		// values.
		String result="", status="";
		try {
			JSONObject jsonObject = new JSONObject(content);
			result = jsonObject.getString("data");
			status = jsonObject.getString("ret_status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // Only the order-fetch request type is handled here; other replies pass through the base
        // class alone.
        if (190 == requestType) {
        	// The order is shown only when the status is the success result and the data string is
        	// valid.
        	if (RequestKeys.successResult.equals(status) && UiUtils.isValidString(result)){
        		Order order = JsonParser.parseOrder(result);
        		if (order != null) {
        			tvName.setText(order.getUsername() + " " + order.getMobile());
        			tvAddress.setText(order.getAddress());
        			// The final price is shown with a yen sign prefixed to it.
        			tvPrice.setText("￥" + order.getFinalprice());
					tvCaption.setText(order.getCaption());
        			orderType = order.getType();
        		}
        	} else if (RequestKeys.failedResult.equals(status)) {
        		llDescRoot.setVisibility(View.GONE);
        		llInfoRoot.setVisibility(View.GONE);
        	}
        }
	}
}
