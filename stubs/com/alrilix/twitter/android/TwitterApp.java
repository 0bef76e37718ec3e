/*
 * Stand-in for the Twitter sign-in helper: authorize() stores a locally made token and user name
 * in the app's SharedPreferences; updateStatus() keeps the text and refuses a duplicate. No network.
 */
package com.alrilix.twitter.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Sign-in state lives in SharedPreferences, so it outlasts this object; the two keys are unused,
 * and one process-wide status set serves every instance.
 */
public class TwitterApp {

	public interface TwDialogListener {
		void onComplete(String value);

		void onError(String value);
	}

	private static final String PREFS_NAME = "twitter";
	private static final String KEY_TOKEN = "access_token";
	private static final String KEY_USERNAME = "username";
	private static final Set<String> statuses = new HashSet<String>();

	private final SharedPreferences prefs;
	private TwDialogListener listener;

	public TwitterApp(Activity activity, String consumerKey, String secretKey) {
		prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void setListener(TwDialogListener listener) {
		this.listener = listener;
	}

	public boolean hasAccessToken() {
		return prefs.getString(KEY_TOKEN, null) != null;
	}

	public void authorize() {
		prefs.edit()
				.putString(KEY_TOKEN, "local-" + UUID.randomUUID())
				.putString(KEY_USERNAME, "local_user")
				.commit();
		if (listener != null)
			listener.onComplete("");
	}

	public String getUsername() {
		return prefs.getString(KEY_USERNAME, "");
	}

	public void updateStatus(String status) throws Exception {
		if (!hasAccessToken())
			throw new IllegalStateException("not signed in");
		synchronized (statuses) {
			if (!statuses.add(status))
				throw new Exception("duplicate status: " + status);
		}
	}
}
