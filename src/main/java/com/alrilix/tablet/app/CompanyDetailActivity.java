/*
 * Shows one company and wires the actions on it. onCreate finds the views, sets the bar and the
 * call and mail buttons, then calls showCompany, which fills the fields through showFields and
 * sets the buttons that need the whole record. A subclass overrides showCompany to show a stored
 * favourite instead, while keeping the rest of onCreate. The ad timer runs only between onResume
 * and onPause.
 */
package com.alrilix.tablet.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrilix.model.CompanyInfo;
import com.alrilix.model.Data;
import com.alrilix.netio.MyCountTimer;
import com.alrilix.netio.ReqResHandler;
import com.alrilix.twitter.android.TestPost;
import com.alrilix.util.CheckNetworkStateReceiver;
import com.alrilix.util.CompanyInfoHandler;
import com.alrilix.util.PersistanceManager;

/**
 * Company detail screen: shows the company that CompanyInfoHandler holds, stores it as a
 * favourite, calls, mails, opens its website or the route, and shares it on Facebook or Twitter.
 */
public class CompanyDetailActivity extends Activity {

	protected Context context;
	private ImageButton homeButton, zoekButton, favorietenButton, infoButton;
	protected ImageView plus, call, email, webAddress, facebookButton, twitterButton, imgAD;
	protected View rowMap;
	private TextView headerText, name, address, zipCity, contactNo, mail, web, routeText;
	/**
	 * Refreshed on each search tap, not kept up to date in between.
	 */
	private boolean network;
	/**
	 * Started in onResume and cancelled in onPause, so it ticks only while this screen is in
	 * front.
	 */
	private MyCountTimer timer;
	// phone and mail address that the call and email buttons use
	private String phone, mailAddress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post);
		// The listeners below need an Activity context, kept here because inside the anonymous
		// classes this is the listener.
		context = this;

		headerText = (TextView) findViewById(R.id.headerText);
		name = (TextView) findViewById(R.id.infoName);
		address = (TextView) findViewById(R.id.infoAdd);
		zipCity = (TextView) findViewById(R.id.infoZip_City);
		contactNo = (TextView) findViewById(R.id.info_contactno);
		mail = (TextView) findViewById(R.id.info_mail);
		web = (TextView) findViewById(R.id.info_web);
		routeText = (TextView) findViewById(R.id.info_route_text);
		plus = (ImageView) findViewById(R.id.plus);
		call = (ImageView) findViewById(R.id.call);
		email = (ImageView) findViewById(R.id.email);
		webAddress = (ImageView) findViewById(R.id.webAddress);
		rowMap = findViewById(R.id.row_map);
		facebookButton = (ImageView) findViewById(R.id.facebook_imeg);
		twitterButton = (ImageView) findViewById(R.id.twiter_button);
		homeButton = (ImageButton) findViewById(R.id.homeButton);
		zoekButton = (ImageButton) findViewById(R.id.zoekButton);
		favorietenButton = (ImageButton) findViewById(R.id.favorietenButton);
		infoButton = (ImageButton) findViewById(R.id.infoButton);
		// The header shows the community chosen earlier, held in the shared Data.
		headerText.setText(Data.communityName);

		homeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), HomeActivity.class));
			}
		});
		favorietenButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), FavorateActivity.class));
			}
		});
		infoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), InfoActivity.class));
			}
		});
		zoekButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				network = CheckNetworkStateReceiver.isOnline(context);
				if (network) {
					// The request type is set first because ReqResHandler reads it to decide which
					// request to make.
					Data.currentRequestType = Data.SCREEN_PROGRAM_COMPANY;
					new ReqResHandler(context, "Loading").performRequest();
				} else {
					showNetworkAlert();
				}
			}
		});
		call.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// phone is filled by showFields, which runs before the screen can be tapped;
				// ACTION_DIAL opens the dialer with the number and does not call.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
			}
		});
		email.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mailAddress)));
			}
		});

		// This must come after the views are found, because showCompany and its override write
		// into them.
		showCompany();

		imgAD = (ImageView) findViewById(R.id.imgAD);
		// The timer is created after showCompany; it is only started later, in onResume.
		timer = new MyCountTimer(3600000L, 5000L, imgAD, Data.getGlobalAdsBbyUserId, context);
	}

	/**
	 * Shows the company that the last company-info request read and sets up the buttons that act
	 * on it.
	 */
	protected void showCompany() {
		// The company read by the last company-info request; it is final so the click listeners
		// below can use it.
		final CompanyInfo companyInfo = CompanyInfoHandler.getInfo();
		showFields(companyInfo.getName(), companyInfo.getAdres(), companyInfo.getZipcode(),
				companyInfo.getCity(), companyInfo.getPhone1(), companyInfo.getEmail(),
				companyInfo.getWebadres());
		// Errors from tracking are printed and ignored, so a missing tracker never stops the
		// screen.
		try {
			HomeActivity.tracker.trackPageView("View Company Detail/" + companyInfo.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// the shares use the name; the route runs from the current location to the company
		Data.companyName = companyInfo.getName();
		try {
			// If the latitude parses but the longitude does not, only Data.infoLatitude is updated
			// and the longitude from the previous company stays.
			Data.infoLatitude = Double.parseDouble(companyInfo.getLat());
			Data.infoLogitute = Double.parseDouble(companyInfo.getLongt());
		} catch (Exception e) {
			Log.e(Data.LOG, "company position", e);
		}
		Data.map_latitude = Data.latitude;
		Data.map_longitude = Data.longitude;

		plus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// insertFavorite returns true when the company is already stored, and the toast
				// text depends on that.
				boolean exists = PersistanceManager.getInstance(context).insertFavorite(
						companyInfo.getId(), companyInfo.getName(), companyInfo.getAdres(),
						companyInfo.getZipcode(), companyInfo.getCity(),
						companyInfo.getDiscription(), companyInfo.getCategorylist(),
						companyInfo.getTypeadres(), companyInfo.getPhone1(),
						companyInfo.getWebadres(), companyInfo.getEmail(), companyInfo.getLat(),
						companyInfo.getLongt());
				Toast.makeText(context, exists ? "Dit bedrijf staat al in uw favorieten."
						: "Toegevoegd aan uw favorieten.", 1000).show();
			}
		});
		webAddress.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(context, ShowWebActivity.class);
				i.putExtra("webAddress", companyInfo.getWebadres());
				startActivity(i);
			}
		});
		rowMap.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(context, MapRouteActivity.class));
			}
		});
		facebookButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// GetFacebookAll makes the button clickable again when it is done
				facebookButton.setClickable(false);
				new GetFacebookAll(CompanyDetailActivity.this, facebookButton)
						.authorizeFaceBookLogin();
			}
		});
		twitterButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// TestPost is started for a result with request code 1251.
				startActivityForResult(new Intent(context, TestPost.class), 1251);
			}
		});
	}

	protected void showFields(String companyName, String adres, String zipcode, String city,
			String phone1, String emailAddress, String webadres) {
		// These are kept in fields because the call and mail listeners set in onCreate read them.
		phone = phone1;
		mailAddress = emailAddress;
		name.setText(companyName);
		address.setText(adres);
		// String concatenation turns a null zipcode or city into the text null; with 1012 AB and
		// Amsterdam this shows 1012 AB Amsterdam.
		zipCity.setText(zipcode + " " + city);
		contactNo.setText(phone1);
		mail.setText(emailAddress);
		web.setText(webadres);
		routeText.setText("Route naar " + adres + ", " + city);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// It is started again on every resume because onPause cancels it.
		timer.start();
		try {
			// Sends the tracking queued so far; any error is printed and ignored.
			HomeActivity.tracker.dispatch();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		timer.cancel();
	}

	private void showNetworkAlert() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		alertbox.setMessage("Netwerk is niet bereikbaar. Controleer uw apparaat internet en probeer het nogmaals.");
		// The only button closes the dialog; nothing is retried.
		alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertbox.show();
	}
}
