// Stand-in for the analytics tracker: keeps hits in memory and logs them on dispatch(); no network.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {

	private static final String TAG = "GoogleAnalyticsTracker";
	private static GoogleAnalyticsTracker instance;

	private final List<String> hits = new ArrayList<String>();
	private String accountId;

	private GoogleAnalyticsTracker() {
	}

	public static synchronized GoogleAnalyticsTracker getInstance() {
		if (instance == null)
			instance = new GoogleAnalyticsTracker();
		return instance;
	}

	/**
	 * The context argument is ignored in this stub, whereas the real tracker uses it to keep
	 * pending hits on the device.
	 */
	public synchronized void startNewSession(String accountId, Context context) {
		this.accountId = accountId;
		hits.clear();
	}

	public synchronized void trackPageView(String page) {
		hits.add("page " + page);
	}

	public synchronized void trackEvent(String category, String action, String label, int value) {
		hits.add("event " + category + "/" + action + "/" + label + "/" + value);
	}

	public synchronized void dispatch() {
		for (String hit : hits)
			Log.i(TAG, accountId + " " + hit);
		hits.clear();
	}

	public synchronized void stopSession() {
		accountId = null;
	}
}
