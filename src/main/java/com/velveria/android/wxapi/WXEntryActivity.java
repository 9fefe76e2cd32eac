/*
 * Handles WeChat SDK callbacks for sharing and login. A share response shows a toast and closes. A
 * login response starts a chain of Handler messages. Message 1 follows a fetched access token: it
 * parses the token and openid and fetches the user info on a thread. Message 2 sends that profile
 * to the server through ApiRequest on another thread. Message 3 shows success and finishes after a
 * second. Message 0 at any step shows a failure toast and finishes.
 */
package com.velveria.android.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.network.HttpHelper;
import com.velveria.android.util.ApiRequest;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.WeChatHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements Handler.Callback, IWXAPIEventHandler  {

    	private WeChatHelper weChatHelper;
    	private View loadingView;
    	private View retryView;
    	private TextView statusView;
    	/**
    	 * Template whose APPID, SECRET and CODE placeholders are filled in onResp before the token
    	 * request.
    	 */
    	String accessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=<APPID>&secret=<SECRET>&code=<CODE>&grant_type=authorization_code";
    	/**
    	 * TOKEN and ID are filled from the parsed token response inside the message-1 thread.
    	 */
    	String userInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=<TOKEN>&openid=<ID>";
    	Handler handler;
    	/**
    	 * Written by worker threads and read later in handleMessage, after the message that
    	 * follows each write.
    	 */
    	String accessTokenResponse;
    	String userInfoResponse;
    	String accessToken;
    	String openId;

	private void showAuthorizing(){
		statusView.setText(R.string.log_auth);
	}
	
	private void showSuccess(){
		loadingView.setVisibility(View.GONE);
		retryView.setVisibility(View.GONE);
		statusView.setText(R.string.log_success);
		// Shows the success state, then lets the user see it for a second before the activity
		// closes.
		finishAfterDelay();
	}

	/**
	 * Finish this activity after 1 second.
	 */
	private void finishAfterDelay(){
		new Thread(new Runnable() {
			@Override
			public void run(){
				try{
					Thread.sleep(1000);
					finish();
				}catch(InterruptedException e){
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	@Override
	public boolean handleMessage(Message msg){
		// 0 means failure, 1 means the token response arrived, 2 means the user info arrived, and
		// 3 means the profile was submitted.
		switch(msg.what){
		case 0:
			//Authorization failed
                    	ToastUtils.showToast(WXEntryActivity.this, R.string.log_fail);
                    	finish();
			break;
		case 1:
			//Authorization successful
                    	try{
                    		// A missing access_token or openid throws here and sends message 0, so
                    		// the user-info request is never made.
                    		JSONObject json = new JSONObject(accessTokenResponse);
                    		accessToken = json.getString("access_token");
                    		openId = json.getString("openid");
				new Thread(new Runnable() {
					@Override
					public void run(){
                                               userInfoUrl = userInfoUrl.replace("<TOKEN>", accessToken);
                                               userInfoUrl = userInfoUrl.replace("<ID>", openId);
                                               // The user-info GET runs off the main thread, and
                                               // its result is handed back through message 2.
                                               userInfoResponse = HttpHelper.httpGet(WXEntryActivity.this,userInfoUrl,"");
						handler.sendEmptyMessage(2);
					}
				}).start();
			}catch(JSONException e){
				handler.sendEmptyMessage(0);
				e.printStackTrace();
			}
			break;
		case 2:
			showAuthorizing();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try{
						JSONObject json = new JSONObject(userInfoResponse);
						// Submits the WeChat profile to the user/wechat.json endpoint; sex 1 maps
						// to "male" and any other value to "female", and headimgurl is passed
						// twice.
						new ApiRequest(WXEntryActivity.this, "wechat", json.getString("openid"), 
							json.getString("nickname"), 
							json.getInt("sex")==1?"male":"female",
							json.getString("headimgurl"),json.getString("headimgurl") , json.getString("unionid"),
							"", "user/wechat.json").execute();
						handler.sendEmptyMessage(3);
					} catch(JSONException e){
						handler.sendEmptyMessage(0);
						e.printStackTrace();
					}
				}
			}).start();
			break;
		case 3:
			showSuccess();
			break;
		}
		// Returning false tells the Handler that the message was not fully consumed here.
		return false;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_login);
        loadingView = findViewById(R.id.activity_log_pb0);
        retryView = findViewById(R.id.activity_log_tvRetry);
        statusView = (TextView) findViewById(R.id.activity_log_tvStatus);
        // The Handler is built on the thread running onCreate, so handleMessage, and with it every
        // view update, runs there.
        handler = new Handler(this);
        weChatHelper = new WeChatHelper(WXEntryActivity.this);
        // Passes the launching intent to the WeChat API, which calls back onReq or onResp on this
        // activity.
        weChatHelper.getApi().handleIntent(getIntent(), this);
    }

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// Share results end the activity whatever their code; all other responses go the login
		// way.
		if(resp instanceof SendMessageToWX.Resp){
			if(resp.errCode == BaseResp.ErrCode.ERR_OK){
				ToastUtils.showToast(WXEntryActivity.this, R.string.share_ok);
			}else{
				ToastUtils.showToast(WXEntryActivity.this, R.string.share_error);
			}
			finish();
		}else{
			// Every response that is not a share result is cast to an auth response, whose code
			// drives the token exchange.
			SendAuth.Resp respSend = (SendAuth.Resp) resp;

	        	switch(resp.errCode){
	        	case BaseResp.ErrCode.ERR_OK:
	        		String code = respSend.code;
				// Fills the app id and secret placeholders, then the authorization code from the
				// response.
				accessTokenUrl = accessTokenUrl.replace("<APPID>", "YOUR_WECHAT_APP_ID");
				accessTokenUrl = accessTokenUrl.replace("<SECRET>", "YOUR_WECHAT_APP_SECRET");
				accessTokenUrl = accessTokenUrl.replace("<CODE>", code);
			new Thread(new Runnable() {
				@Override
				public void run(){
					accessTokenResponse = HttpHelper.httpGet(WXEntryActivity.this, accessTokenUrl, "");
					// A null or empty token response counts as a failure.
					if(accessTokenResponse != null && accessTokenResponse.length() != 0){
						handler.sendEmptyMessage(1);
					}else{
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
	        		break;
	        		
	        	// A denied authorization goes through the same failure message as a network
	        	// failure.
	        	case BaseResp.ErrCode.ERR_AUTH_DENIED:
	        		handler.sendEmptyMessage(0);
	        		break;
	        		
	        	// A cancel closes the activity without starting any network request.
	        	case BaseResp.ErrCode.ERR_USER_CANCEL:
	        		ToastUtils.showToast(WXEntryActivity.this, R.string.toast_log_cancel);
	        		finish();
	        		break;
	        	}
		}
	}
}
