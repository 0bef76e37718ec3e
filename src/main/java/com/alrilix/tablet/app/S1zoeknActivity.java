/*
 * Lists the top-level categories of the current community and lets the user drill into one, search
 * by keyword, or open the home, favourites and info screens. onCreate keeps only the entries of
 * the shared Data.z1list whose parent is "1", binds them to the list through CustomAdapter, and
 * wires every listener. The rest of the flow runs in those listeners. A row tap or a search writes
 * the chosen name, keyword or request type into static Data fields, then starts the next screen or
 * a ReqResHandler request. The ad timer is built in onCreate, started in onResume and cancelled in
 * onPause.
 */
package com.alrilix.tablet.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrilix.model.Data;
import com.alrilix.model.S1Zoekn;
import com.alrilix.netio.AdData;
import com.alrilix.netio.MyCountTimer;
import com.alrilix.netio.ReqResHandler;
import com.alrilix.netio.RequestResponseHandler;
import com.alrilix.util.CheckNetworkStateReceiver;
import com.alrilix.util.S1ZoeknHandler;

import java.util.ArrayList;
import java.util.Iterator;

public class S1zoeknActivity extends Activity {
	
	private S1Zoekn s1zoekn;
	private ListView listview;
	ImageButton homeButton;
	RequestResponseHandler requestResponseHandler;
	S1ZoeknHandler s1ZoeknHandler;
	private boolean network;
	ImageButton zoekButton, favorietenButton, infoButton;
	ImageView searchBtn, crossBtn;
	TextView headerText;
	private Context context;
	private EditText searchStrip;
	ImageView imgAD;
	private MyCountTimer timer;
	
	/**
	 * After onCreate this refers to the shared Data.z1list itself, not a copy.
	 */
	ArrayList<S1Zoekn> listd = new ArrayList<S1Zoekn>();
	/**
	 * Holds only the top-level entries. List positions index into this list, so the adapter and
	 * the row-click listener must both use it.
	 */
	ArrayList<S1Zoekn> parentList = new ArrayList<S1Zoekn>();

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.si_zoekn_layout);
		// This is set here and again in onDestroy, so each visit to this screen starts the shared
		// AdData.Type_B_AD_NO value at 1.
		AdData.Type_B_AD_NO = 1;
		// The listeners and showNetworkAlert reach the activity through it.
		context = this;
		s1ZoeknHandler = new S1ZoeknHandler();

		searchBtn = (ImageView) findViewById(R.id.search_btn);
		crossBtn = (ImageView) findViewById(R.id.search_crossbtn);
		searchStrip = (EditText) findViewById(R.id.searchBar);


		homeButton = (ImageButton) findViewById(R.id.homeButton);
		zoekButton = (ImageButton) findViewById(R.id.zoekButton);
		favorietenButton = (ImageButton) findViewById(R.id.favorietenButton);
		infoButton = (ImageButton) findViewById(R.id.infoButton);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// Larger screens get the other search icon. For example, 600x1024 passes both tests and
		// uses zeok1x, while 480x800 fails the height test and uses zeok1.
		if (dm.heightPixels >= 960 && width >= 560) {
			zoekButton.setImageResource(R.drawable.zeok1x);
		} else {
			zoekButton.setImageResource(R.drawable.zeok1);
		}

		headerText = (TextView) findViewById(R.id.headerText);
		headerText.setText(Data.communityName);
		

		// Tracking failures are caught and printed, so the screen still opens.
		try {
			HomeActivity.tracker.trackPageView("View Company List/"
					+ Data.communityName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If z1list is null or an entry has a null parent, the loop throws and the error is
		// logged. No adapter is set in that case, so the list stays empty.
		try {
			listview = (ListView) findViewById(R.id.s1_zoekn_listview);
			listd = Data.z1list;
			Iterator<S1Zoekn> itr = listd.iterator();
			while (itr.hasNext()) {
				S1Zoekn entry = itr.next();
				String parent = entry.getParent();
				// The match against "1" ignores case. For example, parents "1", "1" and "7" keep
				// the first two entries.
				if (parent.equalsIgnoreCase("1"))
					parentList.add(entry);
			}

			CustomAdapter adapter = new CustomAdapter(S1zoeknActivity.this,
					parentList);
			listview.setAdapter(adapter);
		} catch (Exception e) {
			Log.e(Data.LOG, "error", e);
		}

		// An editor action, or the down half of a key's press, runs the search; every action is
		// consumed. Unlike the search button, this path does no network check first.
		searchStrip
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// IME actions arrive with a null event. Hardware Enter sends a down and an
						// up event, and only the down one searches, so one press runs one search.
						if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
							performSearch();
						}
						return true;
					}
				});

		crossBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Hides the keyboard, then clears the box and restores the "Zoeken" hint for the
				// empty field.
				InputMethodManager inputManager = (InputMethodManager) getApplicationContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);

				inputManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.SHOW_FORCED);

				searchStrip.setText("");
				searchStrip.setHint("Zoeken");

			}
		});

		searchBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Connectivity is checked on each tap, so a connection lost since onCreate is
				// noticed before a search starts.
				network = CheckNetworkStateReceiver.isOnline(context);
				if (network) {
					performSearch();
				} else {
					showNetworkAlert();
				}

			}
		});

		// Favorite Button Click
		favorietenButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Moving to Favorate Activity

				Intent i = new Intent(getApplicationContext(),
						FavorateActivity.class);
				startActivity(i);

			}
		});

		homeButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Moving to Home Activity

				Intent i = new Intent(getApplicationContext(),
						HomeActivity.class);
				startActivity(i);

			}
		});

		infoButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Moving to Info Activity

				Intent i = new Intent(getApplicationContext(),
						InfoActivity.class);
				startActivity(i);

			}
		});

		// The position indexes parentList because the adapter was built on it. The chosen name
		// goes into Data.categoryName and the id is passed as the "id" extra.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> ad, View v, int position,
					long rowId) {

				network = CheckNetworkStateReceiver.isOnline(context);
				if (network) {
					s1zoekn = parentList.get(position);
					Log.v(Data.LOG, "s1zoekn Name: " + s1zoekn.getName());
					try {
						String id = s1zoekn.getId();
						Log.v("zoken", id);
						Data.categoryName = s1zoekn.getName();
						Intent i = new Intent(getApplicationContext(),
								SubcataegorActivity.class);
						i.putExtra("id", id);
						startActivity(i);
					} catch (Exception e) {
						Log.e(Data.LOG, "error", e);
					}
				} else {
					showNetworkAlert();
				}

			}
		});
		imgAD = (ImageView) findViewById(R.id.imgAD);
		// Built with the ad ImageView, 60*60*1000 = 3,600,000, 4000 and the shared ad data.
		// onResume starts it and onPause cancels it, so it must exist before the first resume.
		timer = new MyCountTimer(60*60*1000, 4000, imgAD, Data.getGlobalAdsBbyUserId, context);

	}

	/**
	 * Returns true only for non-null text that has a non-whitespace character: null and "   " give
	 * false, while " a " gives true.
	 */
	public static boolean validate_blank(final String input) {
		boolean result = false;
		if (input != null) {
			result = (input.trim().length() != 0);
		}
		return result;
	}

	protected void onResume() {
		super.onResume();
		try {
			HomeActivity.tracker.dispatch();
		} catch (Exception e) {
			e.printStackTrace();
		}
		timer.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		timer.cancel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdData.Type_B_AD_NO = 1;
	}

	/**
	 * Reads the search box. Blank input only shows a "Voer zoekwaarde." dialog and sends no
	 * request.
	 */
	private void performSearch() {
		String searchValue = searchStrip.getText().toString();
		if (validate_blank(searchValue)) {
			try {

				InputMethodManager inputManager = (InputMethodManager) getApplicationContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);

				inputManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.SHOW_FORCED);

				// The keyword also becomes the category name. Both go into static Data fields,
				// with the request type, before the request starts, since ReqResHandler is given
				// only this activity and a label.
				Data.searchKeyword = searchValue;
				Data.categoryName = searchValue;

				Data.currentRequestType = Data.SCREEN_PROGRAM_SEARCH_COMPANY_LIST;
				new ReqResHandler(S1zoeknActivity.this, "Loading")
						.performRequest();
			} catch (Exception e) {
				// A failure while hiding the keyboard or starting the request is logged, and the
				// screen stays as it is.
				Log.e(Data.LOG, "error", e);
			}

		} else {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setMessage("Voer zoekwaarde.");
			alertDialog.setCancelable(true);
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			alertDialog.show();
		}
	}

	/**
	 * Shows a one-button alert that the network is unreachable. The button only dismisses it, and
	 * the user stays on this screen.
	 */
	private void showNetworkAlert() {
		// Uses this activity as the context.
		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		alertbox.setMessage("Netwerk is niet bereikbaar. Controleer uw apparaat internet en probeer het nogmaals.");
		alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertbox.show();

	}

	/**
	 * Renders the list it is given (parentList here), and item ids are simply positions. Each
	 * getView call inflates a new row and sets only the s1Name text, without using convertView.
	 */
	public class CustomAdapter extends BaseAdapter {

		private Context context;
		private S1Zoekn entry;
		private ArrayList<S1Zoekn> list;

		public CustomAdapter(Context context, ArrayList<S1Zoekn> listd) {
			this.context = context;
			list = listd;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			entry = list.get(position);
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = li.inflate(R.layout.s1_zoekn_list_layout, null);

			TextView name1 = (TextView) view.findViewById(R.id.s1Name);
			name1.setText(entry.getName());

			return view;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e(Data.LOG, "Key pressed code : "+ keyCode);
		// Back starts HomeActivity, and the key is still passed on to the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent i = new Intent(context, HomeActivity.class);
			startActivity(i);
		}
		return super.onKeyDown(keyCode, event);
	}
}
