/*
 * Lets a logged-in user paste a product link and submit it, above a two-page image pager with
 * indicator dots. onCreate wires the views and an ApiClient, and initPages builds the pages and
 * dots. The disclose button sends a user who is not logged in to NewLoginActivity. Otherwise it
 * extracts the first link-like match from the input with a regex and submits it through
 * submitProductUrl. onResponse handles code 145 by parsing a Fabu. When img, price, title and url
 * are all present, it opens FabuActivity with that Fabu and finishes; otherwise it shows a toast.
 */
package com.velveria.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveria.android.adapter.DisfragmentAdapter;
import com.velveria.android.net.api.ApiClient;
import com.velveria.android.net.api.ResponseListener;
import com.velveria.android.entity.Fabu;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.LoginUtil;
import com.velveria.android.util.ToastUtil;
import com.velveria.android.view.MonitoringEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class NewDiscloseActivity extends Activity implements OnPageChangeListener, View.OnClickListener, ResponseListener {
	private ImageView backImage;
	private LayoutInflater inflater;
	private View itemView;
	private ImageView imageView,clearButton;
	private ViewPager viewPager;
	private DisfragmentAdapter pagerAdapter;
	private List<View> pages = new ArrayList<View>();
	private MonitoringEditText urlInput;
	private Fabu fabu = null;
	private LinearLayout rootLayout;
	private TextView discloseButton;
	private LinearLayout indicatorLayout;
	private View indicatorItem = null;
	private View dotView = null;
	private ApiClient presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_disclose);
		backImage = (ImageView) findViewById(R.id.iv_disback);
	    backImage.setOnClickListener(this);
	    urlInput = (MonitoringEditText) findViewById(R.id.et_url);
	    urlInput.setTextIsSelectable(true);
	    clearButton = (ImageView) findViewById(R.id.iv_delete);
	    clearButton.setOnClickListener(this);
	    inflater = LayoutInflater.from(this);
	    viewPager = (ViewPager) findViewById(R.id.vp_dispics);
	    rootLayout = (LinearLayout) findViewById(R.id.rl_all);
	    indicatorLayout = (LinearLayout) findViewById(R.id.lnIndicator);
		discloseButton = (TextView) findViewById(R.id.tv_disclose);
		discloseButton.setOnClickListener(this);
		presenter = new ApiClient(this,null,1);
	    initPages();
	}
	/**
	 * ViewPager子页面
	 */
	private void initPages(){
		// Builds exactly two pages: i == 0 uses the first image and i == 1 the second, each with
		// its own indicator dot.
		for (int i = 0; i < 2; i++) {
			itemView = inflater.inflate(R.layout.view_disclose,null);
			imageView = (ImageView) itemView.findViewById(R.id.iv_disimg);
			Bitmap pathBitmap;
			if(i==0)
				pathBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dis_first);
			else
				pathBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dis_second);
			imageView.setImageBitmap(pathBitmap);
			pages.add(itemView);
			indicatorItem = inflater.inflate(R.layout.view_indicator_pager,null);
			dotView = indicatorItem.findViewById(R.id.viewDot);
			// The dot is stored as the indicator item's tag so initPages and onPageSelected can
			// reach it through getTag.
			indicatorItem.setTag(dotView);
			indicatorLayout.addView(indicatorItem);
		}
		pagerAdapter = new DisfragmentAdapter(pages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		//设置默认界面
		View v = (View)indicatorLayout.getChildAt(0).getTag();
		 // A disabled dot marks the current page, so page 0 starts out selected.
		 v.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_disback:{
				finish();
				break;
			}
			case R.id.iv_delete:{
				urlInput.getText().clear();
				break;
			}
			case R.id.tv_disclose:{
				if(LoginUtil.isLoggedIn(this)){
					String url = urlInput.getText().toString();
					// Empty input shows a toast and stops before any matching or request.
					if(url.length()<1){
						ToastUtil.show(this, "链接不能为空");
						break;
					}
					// picks the first link-like text out of the input
					String regex = "(@)?(href=')?(HREF=')?(HREF=\")?(href=\")?(http://)?[a-zA-Z_0-9\\-]+(\\.\\w[a-zA-Z_0-9\\-]+)+(/[#&\\n\\-=?\\+\\%/\\.\\w]+)?";
					Pattern pattern = Pattern.compile(regex);
					Matcher matcher = pattern.matcher(url);
					StringBuffer stringBuffer = new StringBuffer();
					if (matcher.find()) {
						// The matched link is followed by CRLF before it is submitted.
						stringBuffer = stringBuffer.append(matcher.group()).append("\r\n");
						presenter.submitProductUrl(stringBuffer.toString());
					} else {
						ToastUtil.show(this,"无效链接");
					}

				}else{
					Intent intent = new Intent(this, NewLoginActivity.class);
					startActivity(intent);
				}
				break;
			}
			default:break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageSelected(int arg0) {
		int count = indicatorLayout.getChildCount();
		for(int i=0;i<count;i++){
			// Only the selected page's dot is disabled. Selecting page 1, for example, enables dot
			// 0 and disables dot 1.
			if(arg0==i){
				((View)indicatorLayout.getChildAt(i).getTag()).setEnabled(false);
			}else{
				((View)indicatorLayout.getChildAt(i).getTag()).setEnabled(true);
			}
		}
	};
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	private void openFabu() {
		Intent intent = new Intent(this, FabuActivity.class);
		intent.putExtra("fabu", fabu);
		startActivity(intent);
	}

	@Override
	public void onResponse(String s, int i, int j) {
		JSONObject jsonObject = null;
		String ret_status = "";
		// If parsing fails, ret_status stays "" and no case acts on the response.
		try {
			jsonObject = new JSONObject(s);
			ret_status = jsonObject.getString("ret_status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		switch (i){
			case 145:{
				if (ret_status.equals("success")){
					String data = "";
					try {
						data = jsonObject.getString("data");
						fabu = JsonParser.parseFabu(data);
						// All four fields must be non-null. If any one is missing, a "cannot fetch
						// this product" toast is shown and the user stays on this screen.
						if (!(fabu.img!=null&&fabu.price!=null&&fabu.title!=null&&fabu.url!=null)){
							ToastUtil.show(this,"对不起,该商品我们暂时无法抓取");
						}else {
							openFabu();
							// Finishing right after starting FabuActivity takes this screen off
							// the back stack.
							finish();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	}

}
