/*
 * Activity that posts a fixed tweet naming Data.companyName through TwitterApp, then closes with
 * result code 1251. onCreate posts at once when an access token exists. Otherwise it starts
 * authorization, and the login listener either posts or closes the activity. The tweet is sent on
 * a worker thread, whose outcome comes back through mHandler as a toast.
 */
package com.alrilix.twitter.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alrilix.model.Data;
import com.alrilix.tablet.app.R;

public class TestPost extends Activity {

	private static final String twitter_consumer_key = "YOUR_TWITTER_CONSUMER_KEY";
	private static final String twitter_secret_key = "YOUR_TWITTER_CONSUMER_SECRET";
	
	private TwitterApp mTwitter;
	private String username = "";
	private boolean postToTwitter = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prac);

		// The listener is set before authorize(), so the success or failure of login reaches
		// mTwLoginDialogListener.
		mTwitter = new TwitterApp(this, twitter_consumer_key,
				twitter_secret_key);

		mTwitter.setListener(mTwLoginDialogListener);
		if (mTwitter.hasAccessToken()) {
			postToTwitter = true;
			send();
		} else {
			mTwitter.authorize();
		}
	}

	// Shows the result of posting the tweet
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what is 0 when updateStatus returned normally and 1 when it threw any exception, as
			// set by the worker in postToTwitter.
			String text = (msg.what == 0) ? "Tweet has been posted succesfuly!"
					: "This Tweet has already been posted! ";
			Toast.makeText(TestPost.this, text, Toast.LENGTH_SHORT).show();
		}
	};

	private final TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {

		@Override
		public void onComplete(String value) {
			
			username = mTwitter.getUsername();
			username = (username.equals("")) ? "No Name" : username;

			postToTwitter = true;

			Toast.makeText(TestPost.this,
					"Connected to Twitter as " + username, Toast.LENGTH_SHORT)
					.show();
			if (!username.equals("")) {
				send();
			}
		}

		@Override
		public void onError(String value) {
			Toast.makeText(TestPost.this, "Twitter connection failed",
					Toast.LENGTH_LONG).show();
			sendRequest();
		}
	};
	
	private void postReview(String review) {
		Toast.makeText(this, "Review posted", Toast.LENGTH_SHORT).show();
	}

	private void postToTwitter(final String review) {
		final Thread t = new Thread() {
			public void run() {
				int what = 0;

				try {
					mTwitter.updateStatus(review);
				} catch (Exception e) {
					what = 1;
				}

				// The result goes through mHandler because the toast is shown on the thread that
				// created the handler, the activity's main thread, not on this worker.
				mHandler.sendMessage(mHandler.obtainMessage(what));
			}
		};
		t.start();
	}
	
	public void deleteSession(){
		mTwitter.hasAccessToken();
	}
	
	public void sendRequest() {
		deleteSession();
		Intent resultIntent = new Intent();
		// Result code 1251 with an empty intent reaches the caller both after a post attempt and
		// after a failed login.
		setResult(1251, resultIntent);
		finish();
	}
	
	public void send(){
		String review = "Ik heb zojuist "+Data.companyName+"  gevonden met behulp van de Gemeentegids App. Download deze app nu op itunes.apple.com/nl/app/gemeentegids*";
		if (!review.equals("")) {
			// If we have access token, post it
			if (mTwitter.hasAccessToken()) {
				postToTwitter(review);
			}
			// postToTwitter only starts the thread and returns, so the activity is finished while
			// the update may still be running.
			sendRequest();
		}
	}

}
