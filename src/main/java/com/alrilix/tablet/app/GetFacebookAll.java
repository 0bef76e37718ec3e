/*
 * Posts a message about the current company to the user's Facebook wall, refusing a repeat post
 * for the same company name. The constructor creates a new Facebook client and shares it through
 * Data.facebook. authorizeFaceBookLogin checks SharedPreferences for the last posted name and
 * either shows a notice or starts authorization. On success it stores the token and calls
 * PostOnMyWall, which opens the publish dialog and records the company name when a post id comes
 * back. The fb view is made clickable again on the repeat notice, on publish errors and on publish
 * completion.
 */
package com.alrilix.tablet.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.alrilix.facebook.android.DialogError;
import com.alrilix.facebook.android.Facebook;
import com.alrilix.facebook.android.FacebookError;
import com.alrilix.model.CompanyInfo;
import com.alrilix.model.Data;
import com.alrilix.util.CompanyInfoHandler;

public class GetFacebookAll {
	private Context cont;
	/**
	 * Static client that the constructor replaces, so it always refers to the client made by the
	 * most recent instance.
	 */
	public static Facebook facebook = new Facebook(Data.APP_ID);
	private static final String PREFS_NAME = "facebook";
	
	CompanyInfo companyInfo;
	ImageView fb;

	/**
	 * Preference key under which only the last posted company name is kept.
	 */
	public static String KEY = "statusFacebook";

	public GetFacebookAll(Context cont, ImageView fb) {
		this.cont = cont;
		this.fb=fb;
		facebook = new Facebook(Data.APP_ID);
		Data.facebook = facebook;

		HomeActivity.tracker.trackPageView("/Access FaceBook /"
				+ Data.companyName);

		// Read once here; PostOnMyWall uses its city in the post text.
		companyInfo = CompanyInfoHandler.getInfo();

	}

	public void authorizeFaceBookLogin() {

		SharedPreferences pref = cont.getSharedPreferences(
				PREFS_NAME, Activity.MODE_PRIVATE);

		// A null value means nothing has been posted yet. Only one name is stored, so after
		// posting A and then B, a new post for A is allowed again. The comparison ignores case.
		String keyStatus = pref.getString(KEY, null);
		Log.v("prefrence value", keyStatus + "");
		// this company was already posted, so do not post it again
		if (keyStatus != null && keyStatus.equalsIgnoreCase(Data.companyName)) {
			Log.v("pref value", keyStatus + "");
			AlertDialog.Builder alertbox = new AlertDialog.Builder(cont);
			alertbox.setTitle("Melding");
			alertbox.setMessage("Het bericht kon niet op facebook geplaatst worden.");
			alertbox.setNeutralButton("Ok",
					new DialogInterface.OnClickListener() {

						// do something when the button is clicked
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Makes the view clickable again once the repeat notice is dismissed.
							fb.setClickable(true);

						}
					});

			alertbox.show();
		} else {

			// cont has to be an Activity or this cast throws. Authorization asks for three
			// permissions and reports back through the listener below.
			facebook.authorize((Activity) cont, new String[] {
					"publish_stream", "user_photos", "read_stream" },
					new Facebook.DialogListener() {
						@Override
						public void onComplete(Bundle values) {
							// The token is stored in Data first, because PostOnMyWall checks it
							// before posting.
							Data.facebookToken = facebook.getAccessToken();
							PostOnMyWall();
						}

						@Override
						public void onFacebookError(FacebookError e) {
							Toast.makeText(cont, "inloggen op facebook mislukt",
									Toast.LENGTH_SHORT).show();

						}

						@Override
						public void onError(DialogError e) {

							AlertDialog.Builder alertbox = new AlertDialog.Builder(
									cont);
							alertbox.setTitle("Melding");
							alertbox.setMessage("Facebook verbinding is mislukt.");
							alertbox.setNeutralButton("Ok",
									new DialogInterface.OnClickListener() {

										// do something when the button is
										// clicked
										public void onClick(
												DialogInterface dialog, int which) {
											dialog.dismiss();

										}
									});

							alertbox.show();

						}

						@Override
						public void onCancel() {
							Toast.makeText(cont,
									"Authenticatie met Facebook afgelast!",
									Toast.LENGTH_SHORT).show();
						}
					});
		}
	}

	private void PostOnMyWall() {
		// Without a token, only a toast is shown and fb stays as it was.
		if (Data.facebookToken != null) {

			Bundle parameters = new Bundle();

			// The attachment is a JSON string built by concatenation, with the company name in the
			// caption and the description and the city from companyInfo.
			parameters
					.putString(
							"attachment",
							"{\"caption\":\""
									+ Data.companyName
									+ "\",\"href\":\"itunes.apple.com/nl/app/gemeentegids\",\"name\":\"Gemeentegids\",\"description\":\"Ik heb zojuist "
									+ Data.companyName
									+ " in "
									+ companyInfo.getCity()
									+ " gevonden met behulp van de Gemeentegids App.Download deze app ook op iTunes.\",\"media\":[{\"type\":\"image\",\"src\":\"HERE JUST WRITE YOUR IMAGE URL\",\"href\":\"http://www.google.com\"}]}");

			facebook.dialog(cont, "stream.publish", parameters,
					new Facebook.DialogListener() {

						@Override
						public void onFacebookError(FacebookError e) {
							Log.e(Data.LOG, "publish", e);
							Toast.makeText(cont, "Het bericht kon niet op facebook geplaatst worden.",
									Toast.LENGTH_SHORT).show();
							fb.setClickable(true);
						}

						@Override
						public void onError(DialogError e) {
							Log.e(Data.LOG, "publish", e);
							Toast.makeText(cont, "Het bericht kon niet op facebook geplaatst worden.",
									Toast.LENGTH_SHORT).show();
							fb.setClickable(true);
						}

						@Override
						public void onComplete(Bundle values) {

							// The name is recorded only when a post_id comes back; a completed
							// dialog without one still makes fb clickable but leaves the stored
							// name unchanged.
							final String postId = values.getString("post_id");
							if (postId != null) {
								// remember the posted company
								SharedPreferences settings = cont
										.getSharedPreferences(PREFS_NAME,
												Activity.MODE_PRIVATE);

								SharedPreferences.Editor editor = settings
										.edit();

								// Overwrites the previous name, which is why only the most recent
								// post blocks a repeat.
								editor.putString(KEY, Data.companyName);
								editor.commit();

								AlertDialog.Builder alertbox = new AlertDialog.Builder(
										cont);
								alertbox.setTitle("Melding");
								alertbox.setMessage("Je bericht is succesvol geplaatst op je Facebook wall!");
								alertbox.setNeutralButton("Ok",
										new DialogInterface.OnClickListener() {

											// do something when the button is
											// clicked
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												fb.setClickable(true);
											}
										});

								alertbox.show();

							}
							// Runs whether or not a post id came back.
							fb.setClickable(true);
							

						}

						@Override
						public void onCancel() {
							Log.v("", "");

						}
					});
		} else {
			Toast.makeText(cont, "You were not logged in Successfully.",
					Toast.LENGTH_SHORT).show();
		}

	}
}
