/*
 * Shows a web page from the "url" extra in a WebView with JavaScript on, and exposes this activity
 * to page scripts under the name "velveria". Pages call showDetailActivity to open a native detail
 * screen by entity type and id. The back key steps back through WebView history before leaving,
 * and the toolbar's navigation icon closes the screen.
 */
package com.velveria.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velveria.android.R;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;

public class JsActivity extends BaseActivity implements View.OnKeyListener {

	@Bind(R.id.toobar)
	Toolbar toobar;
	@Bind(R.id.webview)
	WebView webview;
	private ApiClient presenter;
	private String url;

	@JavascriptInterface
	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	private void initWebView() {
		WebSettings webSettings = webview.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);

		// Appends a fixed token to the platform's user agent and keeps the default part intact.
		webSettings.setUserAgentString(webSettings.getUserAgentString() + " meitaoapp");

		webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webview.setOnKeyListener(this);
		// Page scripts can call only the public @JavascriptInterface methods of this object, here
		// showDetailActivity.
		webview.addJavascriptInterface(this, "velveria");
		webview.setWebViewClient(new JsWebViewClient(this));
		webview.setWebChromeClient(new WebChromeClient());
		// url is non-null here because onCreate calls this method only after checking it.
		webview.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_js_detail);
		super.setStatusBarStyle(true);
		// Binding must follow setContentView, and initToolbar needs toobar already bound.
		ButterKnife.bind(this);
		initToolbar();
		presenter = new ApiClient(this, null, 1);
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		String title = intent.getStringExtra(RequestKeys.titleKey);
		if(title != null)
			toobar.setTitle(title);
		// With no url the WebView is never configured or loaded.
		if (url != null) {
			initWebView();
		}

	}

	@JavascriptInterface
	public void showDetailActivity(int id, String type) {
		Intent i = new Intent();
		// An entity type opens ProductActivity under productIdKey and an event type opens
		// EventActivity. Group-buying, post and disclose types open CommunityDetailActivity; all
		// of these except the product pass the id under entityIdKey.
		if (RequestKeys.entityType.equals(type)) {
			i.setClass(this, ProductActivity.class);
			i.putExtra(RequestKeys.productIdKey, id);
		} else if (RequestKeys.eventType.equals(type)) {
			i.setClass(this, EventActivity.class);
			i.putExtra(RequestKeys.entityIdKey, id);
		} else if (RequestKeys.groupBuyingType.equals(type)) {
			i.setClass(this, CommunityDetailActivity.class);
			i.putExtra(RequestKeys.entityIdKey, id);
		} else if (RequestKeys.postType.equals(type) || RequestKeys.discloseType.equals(type)) {
			i.setClass(this, CommunityDetailActivity.class);
			i.putExtra(RequestKeys.entityIdKey, id);
		}
		startActivity(i);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only a back key-down is consumed, and only when the WebView has history; otherwise
		// returning false leaves back handling to the activity.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// 在WebView中返回上一页
				if (webview.canGoBack()) {
					webview.goBack();
					return true;
				}
				break;
			}
		}
		return false;
	}

	public void initToolbar() {
		toobar.setNavigationIcon(R.drawable.bleft);
		toobar.setNavigationOnClickListener(new FinishClickListener(this));
	}
}
