/*
 * Shows a web page in a WebView with a progress bar, and in crawler mode also a url box and a
 * found button. onCreate reads the url and type extras, then initViews binds the views. Only in
 * crawler mode does it create the request client and register WebActionReceiver. initWebView then
 * sets up and loads the page. Tapping found sends the current url to be crawled, onResult parses
 * the reply into webCrawler and shows the popup, and cropWebView and sendBroadcastAction later act
 * on that same webCrawler.
 */
package com.velveria.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velveria.android.R;
import com.velveria.android.entity.WebCrawler;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.view.popupWindow.PopWebCrawler;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

/**
 * Loads the page passed in the "url" extra. Without that extra, the WebView is never configured or
 * loaded. With a "type" extra ("baoliao" or "comment") it is the web crawler: the user browses to a
 * product, taps tvFound, and the page is crawled (195) into webCrawler, shown in PopWebCrawler.
 * WebActionReceiver then passes the result on (FabuActivity or the comment box).
 */
public class WebActivity extends Activity implements View.OnClickListener, View.OnKeyListener, ResultCallback {

	@Bind(R.id.wb)
	WebView webView;
	@Bind(R.id.viewCenter)
	TextView titleView;
	@Bind(R.id.btnLeft)
	ImageView backButton;
	@Bind(R.id.pb)
	ProgressBar progressBar;
	@Bind(R.id.ll_serach)
	LinearLayout llSerach;
	@Bind(R.id.et_serach)
	EditText etSerach;
	@Bind(R.id.tv_found)
	TextView tvFound;
	/**
	 * Loaded once by initWebView. etSerach shows this starting value and is not updated as the
	 * user browses.
	 */
	String url;
	/** "baoliao" or "comment"; null for a plain page. */
	String type;
	/**
	 * Replaced by each successful crawl. cropWebView does nothing while it is still null.
	 */
	WebCrawler webCrawler;
	/**
	 * Created only in crawler mode. The tv_found click goes through it.
	 */
	private ApiClient requester;
	private PopWebCrawler crawlerPopup;
	private WebActionReceiver actionReceiver;

	private void initViews() {
		// Must run after setContentView in onCreate, because the views are looked up in that
		// layout.
		ButterKnife.bind(this);
		
		// WebChromeClient reports progress as 0–100, which matches this maximum.
		progressBar.setMax(100);
		
		// The url box and the found button belong to the crawler only.
		if (type != null) {
			llSerach.setVisibility(View.VISIBLE);
			etSerach.setText(url);
			requester = new ApiClient(this, null, 1);
			// The receiver is registered only here, which is why onDestroy checks it for null.
			actionReceiver = new WebActionReceiver(this);
			IntentFilter filter = new IntentFilter("com.velveria.android.CROP_WEBVIEW");
			filter.addAction("com.velveria.android.INTERNTET_FOUND");
			registerReceiver(actionReceiver, filter);
		}
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		webView.setOnKeyListener(this);
		webView.setWebViewClient(new WebActivityViewClient(this));
		webView.setWebChromeClient(new WebProgressChromeClient(this));
		// Loading comes after the clients are set, so the first page's navigation and progress
		// already pass through them.
		webView.loadUrl(this.url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		
		// Both extras are read before initViews, which reads url and type.
		this.url = getIntent().getStringExtra("url");
		this.type = getIntent().getStringExtra("type");
		
		initViews();
		// With no url, the WebView gets no settings or clients and stays blank.
		if (url != null) {
			initWebView();
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN is handled, so one press steps back one page. Returning false when
		// there is no history lets the back key close the activity.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		}

		return false;
	}

	@Override
	@OnClick({R.id.btnLeft, R.id.tv_found})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			// The header button closes the screen at once, unlike the hardware back key, which
			// walks the web history first.
			finish();
			break;
		case R.id.tv_found:
			// Crawls the page now shown.
			requester.basicWebCrawl(webView.getUrl());
			break;
		}

	}

	@Override
	public void onResult(String json, int requestType, int status) {
		// Only the crawl reply is handled.
		if (requestType != 195) {
			return;
		}
		String retStatus = "";
		JSONObject resultJson = null;
		try {
			resultJson = new JSONObject(json);
			// getString throws when the key is missing. The catch leaves retStatus as "", so the
			// failure toast shows. resultJson is non-null past the check, because retStatus
			// becomes "success" only after a successful parse.
			retStatus = resultJson.getString("ret_status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!retStatus.equals("success")) {
			ToastUtils.showToast(this, "对不起,该商品我们暂时无法抓取");
			return;
		}
		webCrawler = JsonParser.parseWebCrawler(resultJson.optString("data"));
		// The result carries this screen's mode, baoliao or comment, with it.
		webCrawler.setType(type);
		// The picture is saved to a file for the comment upload while the popup shows its url.
		if (webCrawler.getImg() != null) {
			// The download runs in the background and the popup is shown at once, without waiting
			// for it.
			new WebImageDownloadTask(this, webCrawler).execute(webCrawler.getImg());
		}
		showCrawlerPopup();
	}

	private void showCrawlerPopup() {
		// The popup is built once and refilled with the current webCrawler on every show.
		if (crawlerPopup == null) {
			crawlerPopup = new PopWebCrawler(this, webView);
		}
		crawlerPopup.fillCrawlerData(webCrawler);
		crawlerPopup.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Uses a picture of the visible page as the crawled image and shows the popup again.
	 */
	void cropWebView() {
		if (webCrawler == null) {
			return;
		}
		try {
			// The bitmap takes the WebView's current size. A zero width or height makes
			// createBitmap throw, which the catch logs.
			Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
			webView.draw(new Canvas(bitmap));
			File f = new File(Environment.getExternalStorageDirectory().toString(), getImageFileName());
			FileOutputStream out = new FileOutputStream(f);
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			// Reached only when writing succeeded. On any failure webCrawler keeps its earlier
			// file, and the popup still shows.
			webCrawler.setFile(f);
		} catch (Exception e) {
			Log.e("cropWebView", e.toString());
		}
		showCrawlerPopup();
	}

	/**
	 * Sends action with the crawled page as extra "webCrawler".
	 */
	void sendBroadcastAction(String action) {
		// The crawl result travels only as the extra, so every receiver registered for action gets
		// the same webCrawler.
		Intent intent = new Intent(action);
		intent.putExtra("webCrawler", webCrawler);
		sendBroadcast(intent);
	}

	/**
	 * A new file name for each saved picture.
	 */
	String getImageFileName() {
		// Built from the millisecond clock, so two captures in the same millisecond share a name
		// and the second overwrites the first.
		return "crawler_" + System.currentTimeMillis() + ".png";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (actionReceiver != null) {
			unregisterReceiver(actionReceiver);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are paired in onResume and onPause under the same page name.
		com.umeng.analytics.MobclickAgent.onPageStart("SplashScreen");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("SplashScreen");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
