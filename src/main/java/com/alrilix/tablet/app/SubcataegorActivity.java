/*
 * Lists the entries from the shared Data list whose parent matches the "id" extra of the starting
 * Intent and routes a tap on one of them. If a tapped entry's name equals the fixed web-site
 * label, it goes to WebSiteHandler with Data.getLink set. If some other entry names it as parent,
 * it opens SubSubCategoryActivity with its id. Otherwise it is a leaf: its id, name and request
 * type go into Data before a ReqResHandler request. The filtered parentList feeds both
 * CustomAdapter and the click handler, and the ad timer runs between onResume and onPause.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrilix.model.Data;
import com.alrilix.model.S1Zoekn;
import com.alrilix.netio.MyCountTimer;
import com.alrilix.netio.ReqResHandler;
import com.alrilix.netio.RequestResponseHandler;
import com.alrilix.netio.WebSiteHandler;
import com.alrilix.util.CheckNetworkStateReceiver;
import com.alrilix.util.S1ZoeknHandler;

import java.util.ArrayList;
import java.util.Iterator;

public class SubcataegorActivity extends Activity {

	RequestResponseHandler requestResponseHandler;
	private ListView listview;
	private boolean network;
	/**
	 * After onCreate this refers to Data.z1list itself, not a copy, and is scanned again on each
	 * item click.
	 */
	ArrayList<S1Zoekn> listd = new ArrayList<S1Zoekn>();
	/**
	 * Entries whose parent equals the Intent id; row positions from the list view index this list
	 * directly.
	 */
	ArrayList<S1Zoekn> parentList = new ArrayList<S1Zoekn>();

	/**
	 * Entry from the most recent item click.
	 */
	private S1Zoekn s1zoekn;

	private EditText searchStrip;
	ImageView searchBtn;
	ImageButton zoekButton, infoButton, favorietenButton, homeButton;
	ImageView crossBtn;
	private TextView category;
	TextView headerText;
	S1ZoeknHandler s1ZoeknHandler;
	private Context context;
	ImageView imgAD;
	private MyCountTimer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s1_zoekn_result_layout);
		// The network checks and the alert dialog both use it.
		context = this;
		network = CheckNetworkStateReceiver.isOnline(context);
		s1ZoeknHandler = new S1ZoeknHandler();
		searchBtn = (ImageView) this.findViewById(R.id.search_btn);
		category = (TextView) this.findViewById(R.id.catagory);
		homeButton = (ImageButton) this.findViewById(R.id.homeButton);
		zoekButton = (ImageButton) this.findViewById(R.id.zoekButton);
		infoButton = (ImageButton) this.findViewById(R.id.infoButton);
		favorietenButton = (ImageButton) this
				.findViewById(R.id.favorietenButton);
		
		// Use the larger search icon on large screens
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// Both bounds must hold: a display reporting 800 px high gets the regular icon even if it
		// is 1280 px wide.
		if (dm.heightPixels >= 960 && width >= 560) {
			zoekButton.setImageResource(R.drawable.zeok1x);
		} else {
			zoekButton.setImageResource(R.drawable.zeok1);
		}

		listview = (ListView) findViewById(R.id.s1A_zoekn_result_listview);
		headerText = (TextView) findViewById(R.id.headerText);
		// Tracking runs before the header texts are set; failures are only printed, so the rest of
		// onCreate still runs.
		try{
			HomeActivity.tracker.trackPageView("/COMPANY LIST/Community" + Data.communityName + " /Category Name"+Data.categoryName);
			}catch(Exception e){
				e.printStackTrace();
			}
		headerText.setText(Data.communityName);
		category.setText(Data.categoryName);

		try {
			listd = Data.z1list;

			// Without the extra the id is null, equalsIgnoreCase(null) is false for every entry,
			// and parentList stays empty.
			String id = getIntent().getStringExtra("id");
			Iterator<S1Zoekn> itr = listd.iterator();
			// Case is ignored when matching; an entry with a null parent throws here, the catch
			// logs it and no adapter is set.
			while (itr.hasNext()) {
				S1Zoekn entry = itr.next();
				String parent = entry.getParent();
				if (parent.equalsIgnoreCase(id)) {

					parentList.add(entry);
				}
			}

			CustomAdapter adapter = new CustomAdapter(this, parentList);
			listview.setAdapter(adapter);

		} catch (Exception e) {
			Log.e(Data.LOG, "error", e);
		}

		favorietenButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(getApplicationContext(),
						FavorateActivity.class);
				startActivity(i);
			}
		});
		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						HomeActivity.class);
				startActivity(i);
			}
		});
		zoekButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Online state is read again on each click because it may have changed since
					// onCreate.
					network = CheckNetworkStateReceiver.isOnline(context);

					if (network) {
						// The request type is stored in Data before performRequest is called.
						Data.currentRequestType = Data.SCREEN_PROGRAM_COMPANY;
						new ReqResHandler(context, "Loading")
								.performRequest();
					} else {
						showNetworkAlert();
					}
				} catch (Exception e) {
					Log.e(Data.LOG, "error", e);
				}
			}
		});
		infoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						InfoActivity.class);
				startActivity(i);
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View v,
					int position, long id) {
				network = CheckNetworkStateReceiver.isOnline(context);
				if (network) {
					boolean flag = false;

					// This lookup is outside the try below, so only the later steps are covered by
					// its catch.
					s1zoekn = parentList.get(position);
					// Prints the tapped entry's name to standard output between marker lines.
					System.out.println("\ns1zoekn.name:\n " + s1zoekn.name
							+ "\n-----------");
					String subId = s1zoekn.getId();

					try {
						// The scan does not stop at the first match; flag only records whether any
						// entry has this one as parent.
						Iterator<S1Zoekn> itr = listd.iterator();
						while (itr.hasNext()) {
							S1Zoekn entry = itr.next();
							String parent = entry.getParent();
							if (parent.equalsIgnoreCase(subId)) {
								flag = true;

							}
						}
						// Cleared on every click so a true value left by an earlier web-site tap
						// does not carry into the other branches.
						Data.getLink = false;
						// The name check comes before the child check, so an entry with this exact
						// name goes to the web site even if it has children.
						if ("Gemeentelijke website".equals(s1zoekn.name)) {
							Data.id = s1zoekn.getId();
							Log.v("subCataogey", Data.id);
							Data.categoryName = s1zoekn.getName();
							Data.currentRequestType = Data.SCREEN_PROGRAM_COMPANY_LIST;
							Data.getLink = true;
							new WebSiteHandler(SubcataegorActivity.this)
									.startWebSite();
						} else {

							// An entry with children opens one more level filtered by its id; a
							// leaf puts its id, name and the company-list request type into Data
							// and starts the request.
							if (flag) {
								Log.v("subCataogey", subId);
								Data.categoryName = s1zoekn.getName();
								Intent i = new Intent(getApplicationContext(),
										SubSubCategoryActivity.class);
								i.putExtra("id", subId);
								startActivity(i);
							} else {

								Data.id = s1zoekn.getId();
								Log.v("subCataogey", Data.id);
								Data.categoryName = s1zoekn.getName();
								Data.currentRequestType = Data.SCREEN_PROGRAM_COMPANY_LIST;
								new ReqResHandler(SubcataegorActivity.this,
										"Loading").performRequest();
							}
						}
					} catch (Exception e) {
						Log.e(Data.LOG, "error", e);
					}
				} else {
					showNetworkAlert();
				}
			}
		});

		imgAD = (ImageView) findViewById(R.id.imgAD);
		// Built with a 3000 ms second argument, and only started later in onResume.
		timer = new MyCountTimer(3600000L, 3000L, imgAD, Data.getGlobalAdsBbyUserId,
				context);

	}

	/**
	 * True only for a non-null value with at least one non-whitespace character: "  " gives false,
	 * " a " gives true.
	 */
	public static boolean validate_blank(String fieldvalue) {
		if (fieldvalue != null && fieldvalue.trim().length() != 0) {
			return true;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		timer.start();
		try {
			HomeActivity.tracker.dispatch();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		// Stops the timer started in onResume; each later resume starts it again.
		timer.cancel();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Built on the stored activity context; the Ok button only dismisses the dialog and leaves the
	 * user on this screen.
	 */
	private void showNetworkAlert() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		// set message
		alertbox.setMessage("Netwerk is niet bereikbaar. Controleer uw apparaat internet en probeer het nogmaals.");
		alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertbox.show();
	}

	/**
	 * Adapter over the list passed in, kept by reference, so it shows parentList; row ids are
	 * plain positions.
	 */
	public class CustomAdapter extends BaseAdapter {

		private ArrayList<S1Zoekn> list = new ArrayList<S1Zoekn>();
		private Context context;
		private S1Zoekn entry;

		public CustomAdapter(Context context, ArrayList<S1Zoekn> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		public Object getItem(int pos) {
			return list.get(pos);
		}

		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row view on every call and fills only its km TextView with the entry
			// name.
			entry = list.get(position);

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.s1a_zoekn_result_list_layout,
					null);

			TextView name = (TextView) view.findViewById(R.id.km);
			name.setText(entry.getName());
			return view;
		}

	}
}
