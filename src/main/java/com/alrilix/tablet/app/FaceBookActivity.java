/*
 * Posts a one-time wall message about the current company to the user's Facebook feed after asking
 * for permissions. onCreate checks a private preference holding the last posted company name, and
 * a match ends the activity. Otherwise the authorize flow runs, and its result comes back through
 * onActivityResult to authorizeCallback, which calls the listener. On success the listener posts
 * the message, and postOnWall stores the company name so the same post is not repeated.
 */
package com.alrilix.tablet.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.alrilix.facebook.android.DialogError;
import com.alrilix.facebook.android.Facebook;
import com.alrilix.facebook.android.FacebookError;
import com.alrilix.model.CompanyInfo;
import com.alrilix.model.Data;

public class FaceBookActivity extends Activity {

	/**
	 * Created at field initialisation with the app id from Data. This same object must receive
	 * authorizeCallback for the login started in onCreate.
	 */
	Facebook facebook = new Facebook(Data.APP_ID);
	CompanyInfo companyInfo;

	/**
	 * The preference holds only one company name, so posting for company B overwrites company A,
	 * and A can then be posted again.
	 */
	public static final String KEY = "statusFacebook";
	private static final String PREFS_NAME = "facebook";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.prac);
		companyInfo = new CompanyInfo();

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		String statusPrefrence = settings.getString(KEY, null);
		Log.v("prefrence value", statusPrefrence + "");

		HomeActivity.tracker.trackPageView("/Access FaceBook /"
				+ Data.companyName);

		// The comparison ignores case, so a stored Bakkerij matches a current BAKKERIJ and the
		// activity closes without posting.
		if (statusPrefrence != null
				&& statusPrefrence.equalsIgnoreCase(Data.companyName)) {
			Toast.makeText(getApplicationContext(),
					"Dit bericht is al geplaatst op de muur.", 1000).show();
			finish();
		} else {

			facebook.authorize(this,
					new String[] { "publish_stream", "read_stream",
							"offline_access" }, new Facebook.DialogListener() {
						
						// Built once when the listener is created, using Data.companyName and the
						// city from the CompanyInfo made in onCreate. It is sent later as the
						// attachment parameter.
						String wall = "{\"caption\":\"" + Data.companyName
								+ "\"," + "\"href\":" + "\"itunes.apple.com/nl/app/gemeentegids\"" + "," + "\"name\":\"Gemeentegids\"" + ","
								+ "\"description\":\"Ik heb zojuist "
								+ Data.companyName + " in "
								+ companyInfo.getCity()
								+ " gevonden met behulp van de Gemeentegids App."
								+ "Download deze app ook op iTunes.\","
								+ "\"media\":[{\"type\":\"image\","
								+ "\"src\":" + "\"" + "HERE JUST WRITE YOUR IMAGE URL" + "\","
								+ "\"href\":\"http://www.google.com\"}]}";

						@Override
						public void onComplete(Bundle values) {
							postOnWall(wall);
							Log.v("AccessToken", "Sucess");
							finish();
						}

						@Override
						public void onFacebookError(FacebookError error) {
							Log.v("onFacebookError", "******");
							finish();

						}

						@Override
						public void onError(DialogError e) {
							Log.v("onError(DialogError e", "******");
							Log.e(Data.LOG, "error", e);
							finish();
						}

						@Override
						public void onCancel() {
							Log.v("onCancel", "******");
							finish();
						}

					});

		}
	}

	public void postOnWall(String msg) {
		Log.d("Tests", "Testing graph API wall post");
		try {
			// The first response is discarded; only the result of the feed POST is checked.
			String response = facebook.request("me");
			Bundle parameters = new Bundle();
			parameters.putString("attachment", msg);
			response = facebook.request("me" + "/feed", parameters, "POST");
			Log.d("Tests", "got response: " + response);
			// A null, empty or false response counts as failure. Nothing is stored in that case,
			// so a later visit may try the post again.
			if (response == null || response.equals("")
					|| response.equals("false")) {
				Log.v("Error", "Blank response");
			} else {
				SharedPreferences settings = getSharedPreferences(PREFS_NAME,
						MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString(KEY, Data.companyName);
				editor.commit();
				Toast.makeText(getApplicationContext(),
						"Bericht is succesvol geplaatst.", 1000).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		final boolean handle;
		if (BuildConfig.DEBUG)
			Log.e(Data.LOG, "Key pressed code : " + keyCode);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			handle = true;
		} else
			handle = false;

		return handle;

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		HomeActivity.tracker.dispatch();
		facebook.authorizeCallback(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

}
