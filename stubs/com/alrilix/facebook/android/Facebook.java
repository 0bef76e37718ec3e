/*
 * Stand-in for the Facebook SDK's Facebook class: signs in at once with a locally made token and
 * keeps wall posts in memory; answers "me" and POST "me/feed" like the service would. No network.
 */
package com.alrilix.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private static final String USER_ID = "100001";
	private static final List<String> posts = new ArrayList<String>();

	private final String appId;
	private String accessToken;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		accessToken = "local-" + UUID.randomUUID();
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	public String getAccessToken() {
		return accessToken;
	}

	// Sign-in never leaves the app here, so there is no result to handle.
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public String request(String path) throws FacebookError {
		return request(path, new Bundle(), "GET");
	}

	public String request(String path, Bundle params, String httpMethod) throws FacebookError {
		if (accessToken == null)
			throw new FacebookError("not signed in");
		if ("me".equals(path) && "GET".equals(httpMethod))
			return "{\"id\":\"" + USER_ID + "\",\"name\":\"Local User\"}";
		if ("me/feed".equals(path) && "POST".equals(httpMethod))
			return "{\"id\":\"" + addPost(params.getString("attachment")) + "\"}";
		return "{\"error\":{\"type\":\"GraphMethodException\",\"message\":\"Unsupported request: "
				+ httpMethod + " " + path + " (app " + appId + ")\"}}";
	}

	public void dialog(Context context, String action, Bundle params, DialogListener listener) {
		if (accessToken == null) {
			listener.onFacebookError(new FacebookError("not signed in"));
		} else if (!"stream.publish".equals(action)) {
			listener.onError(new DialogError("unknown dialog: " + action));
		} else {
			Bundle values = new Bundle();
			values.putString("post_id", addPost(params.getString("attachment")));
			listener.onComplete(values);
		}
	}

	// Keeps the post and returns its new id.
	private static String addPost(String post) {
		synchronized (posts) {
			posts.add(post);
			return USER_ID + "_" + posts.size();
		}
	}
}
