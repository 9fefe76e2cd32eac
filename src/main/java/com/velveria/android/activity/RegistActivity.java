/*
 * Check-in screen for earning points, with share buttons. Each onResume asks for the user's score.
 * The 179 and 180 replies store the parsed user and update the points text, the check-in image and
 * the bonus number. Tapping the check-in image sends register only when the user is logged in and
 * the stored user is not already checked in; otherwise it shows a toast or opens login. The share
 * buttons send the shareable built in onCreate.
 */
package com.velveria.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velveria.android.R;
import com.velveria.android.entity.Shareable;
import com.velveria.android.entity.User;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.WeChatHelper;
import com.velveria.android.util.WeiboLogin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到领积分类
 */
public class RegistActivity extends Activity implements View.OnClickListener,ResultCallback{
	private ApiClient requestHelper;
	private User user;

	private Shareable shareable = new Shareable();

	private String shareText = "今天示例又喊你去签到啦！动动手指1元钱轻松拿！";
	private String shareDesc = "积分在帮你买下的的时候可以抵扣国际运费,轻松海外官网价格同步到手";
	private String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.velveria.android";

	/**
	 * The root of the page_product layout must be an ImageView for this cast to succeed. Runs once
	 * in onCreate, so the shared text, link and bitmap stay fixed while the activity lives.
	 */
	public void initShareData() {
		shareable.bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.qd_share);
		shareable.desc = shareDesc;
		shareable.text = shareText;
		shareable.activity = this;
		shareable.targetUrl = shareUrl;
		shareable.imageView = (ImageView) getLayoutInflater().inflate(R.layout.page_product, null);
	}

	@Bind(R.id.rv_wx)
	ImageView rvWx;
	@Bind(R.id.rv_py)
	ImageView rvPy;
	@Bind(R.id.rv_wb)
	ImageView rvWb;
	@Bind(R.id.tv_had)
	TextView tvHad;
	@Bind(R.id.sdv_regist)
	ImageView sdvRegist;
	@Bind(R.id.tv_will)
	TextView tvWill;

	@OnClick({R.id.sdv_regist, R.id.rv_py, R.id.rv_wb, R.id.rv_wx})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sdv_regist:
				if (SessionUtil.isLoggedIn(RegistActivity.this)) {
					// user stays null until a 179 or 180 reply succeeds, so a tap before then
					// always sends register.
					if (user != null && user.is_regist) {
						ToastUtils.showToast(RegistActivity.this, "今天已签到,请明天再来");
					} else {
						requestHelper.register();
					}
				} else {
					startActivity(new Intent(RegistActivity.this, NewLoginActivity.class));
				}
				break;
			case R.id.rv_wx:
				// The boolean picks between the two WeChat share targets, false for rv_wx and true
				// for rv_py.
				WeChatHelper.shareWebpage(false, shareable);
				break;
			case R.id.rv_py:
				WeChatHelper.shareWebpage(true, shareable);
				break;
			case R.id.rv_wb:
				// Weibo gets one line joining the text, description, link and a tag suffix, along
				// with the share bitmap.
				WeiboLogin.shareImage(
						this,
						shareable.text + shareable.desc + shareable.targetUrl + " 来自@示例败家神器 #示例败家神器#",
						shareable.bitmap);
				break;
			default:
				break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		ButterKnife.bind(this);
		requestHelper = new ApiClient(this, null, 1);
		initShareData();
	}

	@Override
	public void onResult(String result, int requestType, int status) {
		JSONObject json = null;
		String retStatus = "";
		String dataString = "";

		try {
			json = new JSONObject(result);
			dataString = json.getString("data");
			retStatus = json.getString("ret_status");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		switch (requestType) {
			// The 179 and 180 branches do the same work. is_regist picks the image, and whether
			// tomorrow_add or today_add is shown.
			case 179:
				if ("success".equals(retStatus)) {
					user = JsonParser.parseUser(dataString);
					tvHad.setText("已有积分" + String.valueOf(user.getScore()) + "分");
					if (user.is_regist) {
						sdvRegist.setImageResource(R.drawable.already_regist);
						tvWill.setText(String.valueOf(user.tomorrow_add));
					} else {
						sdvRegist.setImageResource(R.drawable.now_regist);
						tvWill.setText(String.valueOf(user.today_add));
					}
				}
				break;

			case 180:
				if ("success".equals(retStatus)) {
					user = JsonParser.parseUser(dataString);
					tvHad.setText("已有积分" + String.valueOf(user.getScore()) + "分");
					if (user.is_regist) {
						sdvRegist.setImageResource(R.drawable.already_regist);
						tvWill.setText(String.valueOf(user.tomorrow_add));
					} else {
						sdvRegist.setImageResource(R.drawable.now_regist);
						tvWill.setText(String.valueOf(user.today_add));
					}
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including after coming back from the login screen, so the score is
		// requested again each time.
		requestHelper.fetchUserScore();
	}
}
