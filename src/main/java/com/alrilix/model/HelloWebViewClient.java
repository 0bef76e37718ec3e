package com.alrilix.model;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links that a page opens inside the app's WebView.
 */
public class HelloWebViewClient extends WebViewClient {

	private Activity activity;

	public HelloWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
