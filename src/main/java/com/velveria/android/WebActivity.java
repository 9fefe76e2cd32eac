/*
 * Displays, in a WebView with JavaScript, DOM storage and zoom enabled, the page whose address
 * arrives in the launching Intent's "url" extra. When that extra is missing, the views are still
 * set up but nothing is loaded. The hardware back key steps back through WebView history before
 * leaving, while the toolbar button closes the screen at once.
 */
package com.velveria.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WebActivity extends Activity implements View.OnClickListener, View.OnKeyListener {

	WebView webView;
	TextView titleView;
	ImageView backButton;
	ProgressBar progressBar;
	String url;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btnLeft);
		titleView = (TextView) findViewById(R.id.viewCenter);
		webView = (WebView) findViewById(R.id.wb);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		
		progressBar.setMax(100);
		
		backButton.setOnClickListener(this);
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
		webView.setWebViewClient(new WebViewClientImpl(this));
		webView.setWebChromeClient(new WebChromeClientImpl(this));
		// Listeners and clients are attached before loadUrl, so events from the first page reach
		// them.
		webView.loadUrl(this.url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		
		this.url = getIntent().getStringExtra("url");
		
		initViews();
		if (url != null) {
			initWebView();
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key-down is handled, so the matching key-up returns false; when the WebView has no
		// history, false lets the activity handle back normally.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		com.b.a.g.a("SplashScreen");
		com.b.a.g.b(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.b.a.g.b("SplashScreen");
		com.b.a.g.a(this);
	}
}
