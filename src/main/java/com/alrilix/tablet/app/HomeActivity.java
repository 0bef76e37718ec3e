/*
 * Runs the home screen, where the user picks a province from a spinner filled from the local
 * database and then a municipality from a single-choice dialog; the chosen city code goes into a
 * program request. It also reads GPS coordinates, resolves a nearby community on a background
 * thread, and shows it in a clickable name field that starts the same request. The steps share
 * state through static fields of Data, such as cityCode, cityCodeFromGPS, communityName, latitude,
 * longitude and currentRequestType. onCreate wires the views and builds the ad timer. onResume
 * starts the timer and registers both location listeners, and onPause removes them and cancels the
 * timer.
 */
package com.alrilix.tablet.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrilix.localDB.MyDatabaseHelper;
import com.alrilix.model.ActivityInterface;
import com.alrilix.model.Data;
import com.alrilix.model.SitesList;
import com.alrilix.netio.AdData;
import com.alrilix.netio.AsycNetCommCity;
import com.alrilix.netio.AsyncNetCommProTime;
import com.alrilix.netio.MyCountTimer;
import com.alrilix.netio.ReqResHandler;
import com.alrilix.netio.RequestResponseHandler;
import com.alrilix.util.CheckNetworkStateReceiver;
import com.alrilix.util.MyXMLHandler;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class HomeActivity extends Activity implements ActivityInterface {
	/**
	 * Shared analytics tracker: its session starts in onCreate, it is dispatched in onResume and
	 * stopped in onDestroy.
	 */
	public static GoogleAnalyticsTracker tracker;
	private Context context;
	private ImageButton homeButton, favorietenButton, zoekButton, infoButton;
	private ImageView refreshButton;
	Spinner companyspin;
	TextView companyListSpin;
	private TextView nameText;
	private ArrayAdapter companyAdapter, companyListAdapter;
	RequestResponseHandler requestResponseHandler;
	SitesList sitesList = null;
	String selectCompany = null;
	private boolean network;
	LocationManager locationManager;
	AlertDialog.Builder alertspin;
	/**
	 * Municipality labels for the dialog, refilled by setCompanyList whenever the province
	 * changes.
	 */
	CharSequence[] item;
	private ImageView imgAD;
	/**
	 * Set to false by the lookup thread in triggerRequest; refreshData takes a parameter of the
	 * same name that hides this field.
	 */
	private boolean flag = false;
	private boolean flagCatageory = false;
	private MyCountTimer timer;
	/**
	 * Takes network-provider fixes, which only store coordinates and never start a lookup, unlike
	 * gpsLocationListener.
	 */
	private final LocationListener locationListener = new CustomLocationManager();
	private HashMap<String, Integer> hm = new HashMap<String, Integer>();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigns the activity itself as context, so the dialogs and database helpers below get an
		// activity context.
		setContentView(R.layout.home_layout);
		context = this;
		Log.v("HomeDebug", "onCreate");

		alertspin = new AlertDialog.Builder(this);
		try {
			// Start tracker.
			tracker = GoogleAnalyticsTracker.getInstance();
			// If the session start throws, the error is only printed and the page view below still
			// runs.
			tracker.startNewSession("UA-XXXXXXXX-X", context);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		tracker.trackPageView("/Access Home Page");
		network = CheckNetworkStateReceiver.isOnline(context);
		companyspin = (Spinner) findViewById(R.id.company);
		companyListSpin = (TextView) findViewById(R.id.companyList);
		nameText = (TextView) findViewById(R.id.programs);
		homeButton = (ImageButton) findViewById(R.id.homeButton);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// Both pixel sizes must pass for the larger icon: a display 800 wide and 1280 tall gets
		// home1x, while 1280 wide and 800 tall fails the height test and gets home1.
		if (height >= 960 && width >= 560)
			homeButton.setImageResource(R.drawable.home1x);
		else
			homeButton.setImageResource(R.drawable.home1);

		favorietenButton = (ImageButton) findViewById(R.id.favorietenButton);
		zoekButton = (ImageButton) findViewById(R.id.zoekButton);
		infoButton = (ImageButton) findViewById(R.id.infoButton);
		refreshButton = (ImageView) findViewById(R.id.refresh_button);

		// -------------------------Location Manager
		// Initialized------------------
		try {
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		// The spinner position is later used as the province id, so the order of this list must
		// match the ids the database and server use.
		Data.COMPANY_LIST = MyDatabaseHelper.getInstance(context)
				.getProviencies();
		companyAdapter = new ArrayAdapter(getApplicationContext(),
				R.layout.home_company_layout, Data.COMPANY_LIST);
		companyAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		companyspin.setAdapter(companyAdapter);

		favorietenButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent i = new Intent(getApplicationContext(),
							FavorateActivity.class);
					startActivity(i);
				} catch (Exception ex) {
					Log.v("HomeDebug", "", ex);
				}

			}
		});
		infoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), InfoActivity.class);
				startActivity(i);
			}
		});
		zoekButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					network = CheckNetworkStateReceiver.isOnline(context);
					if (network) {
						// The request type is set before the handler runs, so the same
						// ReqResHandler path serves every screen that requests programs.
						Data.currentRequestType = Data.SCREEN_PROGRAM_COMPANY;
						new ReqResHandler(HomeActivity.this, "Loading")
								.performRequest();

					} else {
						showNetworkAlert();
					}
				} catch (Exception e) {
					Log.v("HomeDebug", "error", e);
				}

			}
		});

		nameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					network = CheckNetworkStateReceiver.isOnline(context);
					// Nothing happens until a community name has been filled in, either by the GPS
					// lookup or by the municipality dialog.
					if (!nameText.getText().equals("")) {
						if (network) {
							LocationManager lmanager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
							boolean statusOfGPS = lmanager
									.isProviderEnabled(LocationManager.GPS_PROVIDER);
							if(statusOfGPS){
								Data.communityName = nameText.getText().toString();
								// A value of -1 means the last lookup found no city, so no request
								// is sent and the click is silently ignored.
								if (Data.cityCodeFromGPS != -1) {
									Data.cityCode = Data.cityCodeFromGPS;
									Data.currentRequestType = Data.SCREEN_PROGRAM_COMPANY;
									new ReqResHandler(HomeActivity.this, "Loading")
											.performRequest();
								}
							}else{
								Log.v("HomeDebug", "gps services off now");
							}
							
						} else {
							showNetworkAlert();
						}
					}

				} catch (Exception e) {
					Log.e(Data.LOG, "error", e);
				}
			}
		});

		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshData(true);
			}
		});

		companyspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				Log.v("HomeDebug", "companyspin");
				System.out
						.println("Province Name: "
								+ companyspin.getSelectedItem().toString());
				Object o = companyspin.getSelectedItem();
				network = CheckNetworkStateReceiver.isOnline(context);
				selectCompany = o.toString().trim();
				AdData.provinceName = selectCompany;
				// The running timer is cancelled and replaced on each selection, so only one timer
				// feeds imgAD; the global ads key is used for the prompt entry and the province
				// key for a real province.
				timer.cancel();
				timer = null;
				if ("Selecteer provincie".equals(selectCompany)) {
					timer = new MyCountTimer(3600000, 5000, imgAD,
							Data.getGlobalAdsbyUserId, HomeActivity.this);
				} else {
					timer = new MyCountTimer(3600000, 5000, imgAD,
							Data.getProvince, HomeActivity.this);
				}
				timer.start();
				// Stores the spinner position for other screens, and position doubles as the
				// province id passed on below.
				Data.homeCommunityValue = position;
				flagCatageory = false;

				try {
					tracker.trackEvent("Home", // Category
							"Drop Down Selection", // Action
							selectCompany, // label
							position); // value
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Position 0, the prompt entry, loads its list straight from the database. Any
				// other position first asks the server for the province timestamp, and the list is
				// filled later through activityMethode.
				if (position != 0) {
					webRequestForProvienceTimeStamp(String.valueOf(position));
				} else {
					setCompanyList(position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		companyListSpin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {			
				// The builder is reused, so each click replaces its items with the current array
				// and preselects Data.SELECTED_ITEM.
				alertspin.setSingleChoiceItems(item, Data.SELECTED_ITEM, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int index) {
							Log.v("HomeDebug", "companyListSpin");
							Log.v("index", ""+index);
							// Saving the index here makes the next dialog open with the same entry
							// checked.
							Data.SELECTED_ITEM = index;
							CharSequence o = item[index];
							dialog.cancel();
							String selecteer = o.toString().trim();
							companyListSpin.setText(selecteer);

							
					// Picking the prompt entry only changes the label; no city code or request
					// follows.
					if(!"Selecteer gemeente".equals(selecteer)){
							HomeActivity.this.selectCompany = o.toString()
									.trim();
							Data.communityName = selectCompany;
							// The code is stored both as the request code and as cityCodeFromGPS,
							// so a later click on nameText reuses this choice; -1 means the name
							// was not found and nothing is sent.
							int codeCity = MyDatabaseHelper.getInstance(context).getCityCode(selectCompany);
							Data.cityCode = codeCity;
							Data.cityCodeFromGPS = codeCity;
							if (codeCity != -1) {
								Data.currentRequestType = Data.SCREEN_PROGRAM_COMPANY;
								network = CheckNetworkStateReceiver
										.isOnline(context);
								if (network) {
									new ReqResHandler(HomeActivity.this,
											"Loading").performRequest();
									tracker.trackEvent("Home", // Category
											"Drop Down Selection", // Action
											selectCompany, // label
											index); // value
								} else {
									showNetworkAlert();
								}
							}
					}
					}
					        
				 });
				alertspin.show();
			}
		});
		
		imgAD = (ImageView) findViewById(R.id.imgAD);
		// The timer is built here from the initial spinner entry but not started; onResume starts
		// it.
		if ("Selecteer provincie".equals(companyspin.getSelectedItem()
				.toString())) {
			timer = new MyCountTimer(3600000, 5000, imgAD,
					Data.getGlobalAdsbyUserId, this);
		} else {
			timer = new MyCountTimer(3600000, 5000, imgAD, Data.getProvince, this);
		}

	}

	/**
	 * Clears the stored new timestamp before the async request, so a value from an earlier
	 * province is not read as this one's. When offline, it resets the spinner and the list to
	 * province 0.
	 */
	private void webRequestForProvienceTimeStamp(String provId) {
		Log.v("HomeDebug", "webRequestForProvienceTimeStamp");
		Data.newTimeStamp = null;
		network = CheckNetworkStateReceiver.isOnline(context);
		if (network) {
			try {
				AsyncNetCommProTime commProTime = new AsyncNetCommProTime(
						context, provId);
				commProTime.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			showNetworkAlert();
			companyspin.setSelection(0);
			setCompanyList(0);
		}

	}

	/**
	 * Loads the municipality labels for a province id string and shows the first one as the
	 * current choice. An empty array from the database would throw when item[0] is read.
	 */
	public void setCompanyList(int inputValue) {
		Log.v("HomeDebug", "setCompanyList");
		item = MyDatabaseHelper.getInstance(context).getCitiesForProvinceWithFlage1(String.valueOf(inputValue));
		companyListSpin.setText(item[0]);
		// Resetting the index keeps the dialog's checked entry within the new array.
		Data.SELECTED_ITEM =0;
		companyListAdapter = new ArrayAdapter(getApplicationContext(),
				R.layout.home_company_layout, item);
		companyListAdapter
				.setDropDownViewResource(R.layout.home_company_layout);
	}

	/**
	 * Copies the last GPS fix into Data and starts the nearby-community lookup. The parameter
	 * decides whether failures are reported: true shows the GPS-off or network alert, false
	 * returns silently.
	 */
	private void refreshData(boolean flag) {
		Log.v("HomeDebug", "refreshData");
		boolean statusOfGPS = false;
		try {
			statusOfGPS = ((LocationManager) getSystemService(Context.LOCATION_SERVICE))
					.isProviderEnabled(LocationManager.GPS_PROVIDER);

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		network = CheckNetworkStateReceiver.isOnline(context);
		if (network) {
			if (statusOfGPS) {
				try {
					// getLastKnownLocation may return null; the earlier coordinates in Data are
					// then kept.
					Location location = locationManager
							.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					if (location != null) {
						Data.longitude = location.getLongitude();
						Data.latitude = location.getLatitude();
						Log.v("tilllll", "longi " + Data.longitude + " lati "
								+ Data.latitude);

					}

					findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
					boolean network = CheckNetworkStateReceiver
							.isOnline(context);
					if (network) {
						triggerRequest();
					}
					try {
						// The static list is read right away, before the thread started by
						// triggerRequest has finished, so it holds whatever list was last parsed.
						sitesList = MyXMLHandler.sitesList;

					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					Log.e(Data.LOG, "error", e);
				}
			} else {
				if (flag) {
					AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
					alertbox.setMessage("Locatie service geweigerd door gebruiker.");

					alertbox.setNeutralButton(
							"Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					alertbox.show();
				}
			}
		} else {
			if (flag) {

				showNetworkAlert();

			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e(Data.LOG, "Key pressed code : " + keyCode);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Exit!");
			alertDialog.setMessage("Bent u zeker dat u wilt afsluiten?");
			alertDialog.setCancelable(true);

			// Yes dismisses and finishes the activity; No, or cancelling the dialog, keeps it
			// open.
			alertDialog.setButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});

			alertDialog.setButton2("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			alertDialog.show();
		}
		return false;
	}

	protected void onResume() {
		network = CheckNetworkStateReceiver.isOnline(context);
		if (network) {

			// The progress bar is shown whenever the device is online; the lookup path hides it
			// again once a result arrives.
			findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.progressBar).setVisibility(View.GONE);
		}
		Log.v("HomeDebug", "onResume");
		
		// Pairs with the cancel in onPause; each onCreate or selection has already built the
		// timer, so it is never null here.
		timer.start();

		try {
			tracker.dispatch();
			// A 0 ms interval and 0 m distance ask for every update either provider produces.
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 0, 0f, locationListener);
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 0, 0f, gpsLocationListener);

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			LocationManager lmanager = (LocationManager) (getSystemService(Context.LOCATION_SERVICE));
			boolean statusOfGPS = lmanager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
			if (statusOfGPS) {
			   // performClick runs the refresh listener, which calls refreshData(true); the
			   // returned value is true when a click listener was attached.
			   boolean clicked = refreshButton.performClick();
			   Log.v(Data.LOG,""+clicked);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	protected void onPause() {
		Log.v("HomeDebug", "onPause");
		try {
			// Both listeners and the timer share one try block, so an exception from the first
			// call skips the others.
			locationManager.removeUpdates(locationListener);
			locationManager.removeUpdates(gpsLocationListener);
			timer.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	/**
	 * Checks network and GPS again, stores the latest GPS fix, then runs the community lookup off
	 * the main thread. Offline or with GPS off, it shows an alert instead.
	 */
	private void triggerRequest() {
		network = CheckNetworkStateReceiver.isOnline(context);
		Log.v("HomeDebug", "triggerRequest");
		if (network) {
			boolean statusOfGPS = false;
			try {
				statusOfGPS = locationManager
						.isProviderEnabled(LocationManager.GPS_PROVIDER);
				Location location = locationManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (location != null) {
					Data.longitude = location.getLongitude();
					Data.latitude = location.getLatitude();
					Log.v("tilllll", "longi " + Data.longitude + " lati "
							+ Data.latitude);

				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			if (statusOfGPS) {
				Thread t = new Thread() {
					public void run() {
						flag = false;
						// -1.0 marks an unset coordinate; the lookup is skipped only when both
						// latitude and longitude still hold it.
						if (Data.latitude != -1.0 || Data.longitude != -1.0) {
							try {
								// The GPS city code is reset before the lookup, so if the lookup
								// fails, an older code is not reused by a nameText click.
								Data.cityCodeFromGPS = -1;
								RequestResponseHandler requestResponseHandlerLocal = new RequestResponseHandler();
								requestResponseHandlerLocal.data();
								sitesList = MyXMLHandler.sitesList;
								Log.v("data size",
										""
												+ sitesList.getName().size());
							} catch (Exception e) {
								e.printStackTrace();
								// Views may only be changed on the main thread, so the name is
								// cleared through runOnUiThread.
								runOnUiThread(new Runnable() {
									public void run() {
										nameText.setText("");
									}
								});
							}
							// The message is sent on success and on failure, so threadHandler
							// either shows the result or, with a null list, retries through
							// refreshData.
							threadHandler.sendEmptyMessage(0);
						}
					}

				};

				findViewById(R.id.progressBar).setVisibility(View.VISIBLE);

				t.start();
			} else {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
				alertbox.setMessage("Locatie service geweigerd door gebruiker.");

				alertbox.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				alertbox.show();
			}
		} else {
			showNetworkAlert();
		}
	}

	/**
	 * Network-provider listener: updates coordinates only. Provider-off and provider-on events
	 * clear or refresh the shown community, as in gpsLocationListener.
	 */
	private class CustomLocationManager implements LocationListener {
		@Override
		public void onLocationChanged(Location location) {
			try {
				Data.latitude = location.getLatitude();
				Data.longitude = location.getLongitude();
				Log.v("Latitude", String.valueOf(Data.latitude));
				Log.v("lonhitutd CHANGED", String.valueOf(Data.longitude));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onProviderDisabled(String provider) { // service off
			try {
				Log.v(Data.LOG, "Disable::::::");
				nameText.setText("");
				findViewById(R.id.progressBar).setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onProviderEnabled(String provider) {
			try {
				Log.v(Data.LOG, "Enable:::::");
				findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
				boolean network = CheckNetworkStateReceiver.isOnline(context);
				if (network) {
					triggerRequest();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Log.v("Latitude", "Status Changed : " + status);
		}

	}

	private final LocationListener gpsLocationListener = new LocationListener() {
		
		@Override
		public void onLocationChanged(Location location) {
			try {
				Data.latitude = location.getLatitude();
				Data.longitude = location.getLongitude();
				Log.v("Latitude", String.valueOf(Data.latitude));
				Log.v("lonhitutd CHANGED", String.valueOf(Data.longitude));
				
				// Unlike the network listener, a GPS fix immediately starts a new lookup when
				// online.
				if(Data.latitude != -1.0){
					boolean network = CheckNetworkStateReceiver.isOnline(context);
					if(network){
						triggerRequest();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onProviderDisabled(String provider) { // service off
			try {
				Log.v(Data.LOG, "Disable::::::");
				// With the provider off, the shown community is cleared and the spinner hidden, so
				// a stale name cannot start a request.
				nameText.setText("");
				findViewById(R.id.progressBar).setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onProviderEnabled(String provider) {
			try {
				Log.v(Data.LOG, "Enable:::::");
				findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
				boolean network = CheckNetworkStateReceiver.isOnline(context);
				if (network) {
					triggerRequest();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			try {
				Log.v("Latitude", "Status Changed : " + status);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * A neutral alert for lost connectivity; pressing OK also empties nameText, which blocks its
	 * click handler until a new name is filled in.
	 */
	private void showNetworkAlert() {
		Log.v("HomeDebug", "showNetworkAlert");
		// The context holds this activity, and a dialog needs an activity context rather
		// than the application context.
		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		alertbox.setMessage(
				"Netwerk is niet bereikbaar. Controleer uw apparaat internet en probeer het nogmaals.");
		alertbox.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						HomeActivity.this.nameText.setText("");

					}
				});
		alertbox.show();
	}

	/**
	 * Builds a coarse, low-power location criteria with no altitude, bearing or speed. Any
	 * Throwable is only printed, and the partly set criteria is still returned.
	 */
	public static Criteria getCriteria() {
		Log.v("HomeDebug", "getCriteria");
		Criteria criteria = new Criteria();
		try {
			criteria.setAccuracy(Criteria.ACCURACY_COARSE);
			criteria.setAltitudeRequired(false);
			criteria.setBearingRequired(false);
			criteria.setPowerRequirement(Criteria.POWER_LOW);
			criteria.setSpeedRequired(false);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return criteria;
	}

	/**
	 * A no-argument Handler built as a field binds to the main thread's looper, because the
	 * activity is constructed there. It hides the progress bar, then starts a lookup when online.
	 */
	public Handler locationHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				Log.v("HomeDebug", "locationHandler");
				findViewById(R.id.progressBar).setVisibility(View.GONE);
				boolean network = CheckNetworkStateReceiver.isOnline(context);
				if (network) {
					triggerRequest();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Runs on the main thread, so the lookup thread hands off its result here. With names
	 * ["12","34"] and websites ["A","B"], each pass overwrites the label, so it ends showing "B"
	 * with cityCodeFromGPS 34. A non-numeric name throws NumberFormatException, which is caught
	 * and leaves the earlier entries applied.
	 */
	public Handler threadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				Log.v("HomeDebug", "threadHandler");
				if (sitesList != null) {
					for (int i = 0; i < sitesList.getName().size(); i++) {
						nameText.setText(sitesList.getWebsite().get(i));
						Data.cityCodeFromGPS = Integer.parseInt(sitesList
								.getName().get(i));
						Data.communityName = nameText.getText().toString();
						findViewById(R.id.progressBar).setVisibility(View.GONE);
					}
				} else {
					refreshData(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Stop the tracker when it is no longer needed.
		super.onDestroy();
		try {
			// Stops the analytics session begun in onCreate; any error is only printed.
			tracker.stopSession();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void activityMethode(String provId, int i) {
		Log.v("HomeDebug", "activityMethode");
		setCompanyList(Integer.parseInt(provId));
	}

	/**
	 * Starts the city download task for a province when online, otherwise shows the network alert.
	 */
	private void updateCitiesForProvience(String provId) {
		network = CheckNetworkStateReceiver.isOnline(context);
		if (network) {
			AsycNetCommCity commCity = new AsycNetCommCity(context, provId);
			commCity.execute();
		} else {
			showNetworkAlert();
		}
	}

	/**
	 * Writes the given timestamp for the province into the local database.
	 */
	private void updateTimeProvienceStamp(String provId, String timeStamp) {
		MyDatabaseHelper.getInstance(context).updateProvienceTimeStamp(provId,
				timeStamp);

	}

	/**
	 * Parses a year-month-day, 24-hour time string; null input or a parse failure returns null.
	 */
	private Date ConvertToDate(String dateString) {
		Date convertedDate = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		if (dateString != null) {
			try {
				convertedDate = dateFormat.parse(dateString);
				Log.i("HomeDebug", "convertedDate =  " + convertedDate);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertedDate;
	}

}
