/*
 * Shows one disclose entry and lets the user comment on it or buy it. onCreate binds every view
 * and click listener and builds the ApiClient with this activity as its callback. Only then does
 * it call load, so the response can be drawn into views that are ready. onResult stores the parsed
 * entry in disclose, and bindDisclose fills the header fields, the status styling and a row of
 * recommendations from it. Until disclose is set, the buy button does nothing and the comment
 * button only sends users without a session to login.
 */
package com.velveria.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.entity.Discloselist;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.ImageUrlUtils;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for one disclose entry. It requests the entry by the id from the launching intent
 * (community/detail) and binds the views when the response with request id 184 arrives.
 */
public class DetailDiscloseActivity extends Activity implements View.OnClickListener, ResultCallback {
	private ImageView backBtn;
	private SimpleDraweeView displayPic;
	private SimpleDraweeView avatar;
	private TextView nick;
	private ImageView iv_message;
	private TextView tv_message_count;
	private TextView tv_disename;
	private TextView tv_disorigin;
	private TextView tv_disprice;
	private ImageView iv_b4y;
	private TextView tv_disdesc;
	private TextView tv_nobuy;
	private TextView tv_status;

	private LinearLayout ll_horizontalscrollview;
	private LayoutInflater inflater;
	private LinearLayout view_you_like;
	private ImageView iv_detail_youlike;
	private ImageLoader loader;
	private ApiClient presenter;
	private Discloselist disclose;
	private MyApplication myApp;

	/**
	 * Reads the int extra under the key discose_id, which is 0 when absent, and asks ApiClient for
	 * that entry; the answer comes back through onResult.
	 */
	private void load() {
		Intent intent = getIntent();
		int id = intent.getIntExtra("discose_id", 0);
		presenter.fetchCommunityDetail(id);
	}

	/**
	 * Opens the item by its open id in the Alibaba trade SDK's item page, passing the taoke params
	 * and a DiscloseTradeCallback bound to this activity.
	 */
	private void openTaokeItem(View clickView, String itemId) {
		TaeWebViewUiSettings webViewUiSettings = new TaeWebViewUiSettings();
		final TaokeParams taokeParams = new TaokeParams();
		taokeParams.pid = "YOUR_TAOKE_PID";
		// unionId is the four-letter text null, not a null reference.
		taokeParams.unionId = "null";
		final ItemService itemService = AlibabaSDK.getService(ItemService.class);
		itemService.showTaokeItemDetailByOpenItemId(this, new DiscloseTradeCallback(this), webViewUiSettings, itemId, 1,
				null, taokeParams);
	}

	private void bindDisclose() {
		displayPic.setImageURI(ImageUrlUtils.getImageUri(disclose.display_pic));
		
		if (disclose.user.avatar.matches("[a-zA-z]+://[^\\s]*")) {
			avatar.setImageURI(ImageUrlUtils.getImageUri(disclose.user.avatar));
		} else {
			avatar.setImageURI(ImageUrlUtils.getImageUri("http://s.shop.example/" + disclose.user.avatar));
		}

		nick.setText(disclose.user.nick);
		tv_message_count.setText(disclose.comments);
		tv_disename.setText(disclose.ename);
		tv_disorigin.setText(disclose.origin_name);
		// Currency and price are joined with no separator, so a currency of $ and a price of 12
		// show as $12.
		tv_disprice.setText(disclose.currency + disclose.price);
		tv_disdesc.setText(disclose.desc);
		// The one fixed status text marks an entry that cannot be bought yet: it is shown grey,
		// the buy button is hidden and the no-buy notice takes its place. Every other status is
		// shown red with the buy button.
		if (disclose.discloseStatusDesc.equals("未审核")) {
			tv_status.setText(disclose.discloseStatusDesc);
			tv_status.setTextColor(getResources().getColor(R.color.gray_text));
			iv_b4y.setVisibility(View.GONE);
			tv_nobuy.setVisibility(View.VISIBLE);
		} else {
			tv_status.setText(disclose.discloseStatusDesc);
			tv_status.setTextColor(getResources().getColor(R.color.red_prise));
			iv_b4y.setVisibility(View.VISIBLE);
			tv_nobuy.setVisibility(View.GONE);
		}

		// recommend
		for (int i = 0; i < disclose.recommend.size(); i++) {
			// view_you_like and iv_detail_youlike are reused for each row and end up holding the
			// last row's views.
			view_you_like = (LinearLayout) inflater.inflate(R.layout.item_you_like, null);
			iv_detail_youlike = (ImageView) view_you_like.findViewById(R.id.iv_detail_youlike);

			// Only the first picture of each recommendation is loaded, at size 300 with the flag
			// false.
			loader.loadImage(disclose.recommend.get(i).entitypicv2.get(0).filename, iv_detail_youlike, 300,
					false);

			iv_detail_youlike.setOnClickListener(new RecommendClickListener(this, disclose.recommend.get(i)));
			ll_horizontalscrollview.addView(view_you_like);
		}
	}

	@Override
	public void onResult(String result, int requestType, int httpStatus) {
		// retStatus stays empty when the body is not JSON or lacks ret_status. The success check
		// below then fails, so json, which is null only after a parse failure, is never
		// dereferenced.
		String retStatus = "";
		JSONObject json = null;

		try {
			json = new JSONObject(result);
			retStatus = json.getString("ret_status");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		switch (requestType) {
		case 184:
			if (retStatus.equals("success")) {
				try {
					// A missing data field throws before the assignment, leaving disclose and the
					// views unchanged.
					disclose = JsonParser.parseDiscloselist(json.getString("data").toString());
					bindDisclose();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_disback:
			finish();
			break;
		case R.id.iv_message:
			// jump to comment
			if (myApp.preferences.getString("session", "").length() > 0) {
				if (disclose == null) break;
				Intent intentCommand = new Intent(this, CommentActivity.class);
				// The comment screen receives the entry's id and ename under product keys.
				intentCommand.putExtra("product_id", disclose.id);
				intentCommand.putExtra("product_ename", disclose.ename);
				startActivity(intentCommand);
			} else {
				Intent intentLogin = new Intent(this, NewLoginActivity.class);
				startActivity(intentLogin);
			}
			break;
		case R.id.iv_b4y:
			// buy
			if (disclose == null) break;
			// Without an open item id, the buy URL opens in WebActivity; with one, the Alibaba SDK
			// item page is used.
			if (disclose.open_iid == null || disclose.open_iid.equals("")) {
				Intent intent = new Intent(this, WebActivity.class);
				intent.putExtra("url", disclose.buyurl);
				startActivity(intent);
			} else {
				openTaokeItem(v, disclose.open_iid);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_disclose);
		inflater = LayoutInflater.from(this);

		backBtn = (ImageView) findViewById(R.id.iv_disback);
		backBtn.setOnClickListener(this);

		displayPic = (SimpleDraweeView) findViewById(R.id.iv_dispic);
		avatar = (SimpleDraweeView) findViewById(R.id.iv_avatar);
		nick = (TextView) findViewById(R.id.tv_nick);
		iv_message = (ImageView) findViewById(R.id.iv_message);
		iv_message.setOnClickListener(this);
		tv_message_count = (TextView) findViewById(R.id.tv_message_count);
		tv_disename = (TextView) findViewById(R.id.tv_disename);
		tv_disorigin = (TextView) findViewById(R.id.tv_disorigin);
		tv_disprice = (TextView) findViewById(R.id.tv_disprice);
		iv_b4y = (ImageView) findViewById(R.id.iv_b4y);
		iv_b4y.setOnClickListener(this);
		tv_disdesc = (TextView) findViewById(R.id.tv_disdesc);
		ll_horizontalscrollview = (LinearLayout) findViewById(R.id.ll_horizontalscrollview);
		tv_nobuy = (TextView) findViewById(R.id.tv_nobuy);
		tv_status = (TextView) findViewById(R.id.tv_status);

		loader = new ImageLoader(this);
		presenter = new ApiClient(this, null, 1);
		myApp = (MyApplication) getApplication();
		load();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are reported in pairs to the Umeng analytics agent.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
