package com.alrilix.tablet.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.alrilix.model.HelloWebViewClient;

public class ShowWebActivity extends Activity {
	String address = null;
	WebView web;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.weburl_layout);
		// The extra must be present: a missing extras bundle or key throws here, and onCreate
		// fails.
		address = getIntent().getExtras().get("webAddress").toString();
		HomeActivity.tracker.trackPageView("View Web Page/ http://" + address);
		web = (WebView) findViewById(R.id.webview);
		web.getSettings().setJavaScriptEnabled(true);
		Log.v("web ", "http://" + address);
		web.loadUrl("http://" + address);
		web.setWebViewClient(new HelloWebViewClient(ShowWebActivity.this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		HomeActivity.tracker.dispatch();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

}
