/*
 * Lists the child categories of the category whose id arrives as the "id" extra, keeping the
 * entries of the shared Data.z1list whose parent matches that id. Tapping a row opens
 * SubSubSubActivity when the row has children of its own in z1list. Otherwise the row's id and
 * name are stored in Data and a company-list request starts through ReqResHandler. The zoek button
 * starts a SCREEN_PROGRAM_COMPANY request, and the other buttons open the home, info and
 * favourites screens. As in S1zoeknActivity, the ad timer is created in onCreate, started in
 * onResume and cancelled in onPause.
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
import com.alrilix.util.CheckNetworkStateReceiver;
import com.alrilix.util.S1ZoeknHandler;

import java.util.ArrayList;
import java.util.Iterator;

public class SubSubCategoryActivity extends Activity {

	private S1Zoekn s1zoekn;
	private ListView listview;
	ImageButton homeButton, infoButton;
	RequestResponseHandler requestResponseHandler;
	S1ZoeknHandler s1ZoeknHandler;
	private boolean network;
	ImageButton zoekButton, favorietenButton;
	private TextView category;
	ImageView searchBtn, crossBtn;
	TextView headerText;

	private Context context;
	private EditText searchStrip;
	ArrayList<S1Zoekn> listd = new ArrayList<S1Zoekn>();
	/**
	 * Holds the children of the incoming id. Row positions index into this list.
	 */
	ArrayList<S1Zoekn> parentList = new ArrayList<S1Zoekn>();
	ImageView imgAD;
	private MyCountTimer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s1_zoekn_result_layout);

		context = this;
		// Each listener overwrites this first result before reading the field.
		network = CheckNetworkStateReceiver.isOnline(context);
		s1ZoeknHandler = new S1ZoeknHandler();
		searchBtn = (ImageView) findViewById(R.id.search_btn);
		category = (TextView) findViewById(R.id.catagory);

		homeButton = (ImageButton) findViewById(R.id.homeButton);
		zoekButton = (ImageButton) findViewById(R.id.zoekButton);
		infoButton = (ImageButton) findViewById(R.id.infoButton);
		favorietenButton = (ImageButton) findViewById(R.id.favorietenButton);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// Same size rule as the top-level screen: zeok1x is used only when height is at least 960
		// and width at least 560.
		if (dm.heightPixels >= 960 && width >= 560) {
			zoekButton.setImageResource(R.drawable.zeok1x);
		} else {
			zoekButton.setImageResource(R.drawable.zeok1);
		}
		listview = (ListView) findViewById(R.id.s1A_zoekn_result_listview);

		try {
			HomeActivity.tracker.trackPageView("/COMPANY LIST/"
					+ "Community " + Data.communityName + " /" + "Category Name"
					+ Data.categoryName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		headerText = (TextView) findViewById(R.id.headerText);
		headerText.setText(Data.communityName);
		// The category label comes from the static field as it stands when this screen opens, not
		// from the intent.
		category.setText(Data.categoryName);

		try {

			listd = Data.z1list;
			// A missing extra gives null, and equalsIgnoreCase(null) is false, so no entry matches
			// and the list is empty. A null z1list or a null parent throws instead; the error is
			// logged and no adapter is set.
			String id = getIntent().getStringExtra("id");
			Iterator<S1Zoekn> itr = listd.iterator();
			while (itr.hasNext()) {
				S1Zoekn entry = itr.next();
				String parent = entry.getParent();
				// With id "12", entries whose parent is "12" are kept and all others are dropped.
				if (parent.equalsIgnoreCase(id))
					parentList.add(entry);
			}

			CustomAdapter adapter = new CustomAdapter(SubSubCategoryActivity.this,
					parentList);
			listview.setAdapter(adapter);

		} catch (Exception e) {
			Log.e(Data.LOG, "error", e);
		}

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

		zoekButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				try{
					
					// Checked on each tap. When offline, only the alert shows; any exception while
					// starting the request is logged.
					network = CheckNetworkStateReceiver.isOnline(context);
					if (network){
						Data.currentRequestType = Data.SCREEN_PROGRAM_COMPANY;
						new ReqResHandler(context, "Loading")
						.performRequest();
					}
					else{
						showNetworkAlert();
					}
				}catch(Exception e){
					Log.e(Data.LOG, "error", e);                            
				}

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

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> ad, View v, int position,
					long rowId) {
				
				
				network = CheckNetworkStateReceiver.isOnline(context);
				if (network) {
					try {
						s1zoekn = parentList.get(position);
						String subId = s1zoekn.getId();

						// Scans all of listd, not just this screen's list, for any entry whose
						// parent is the tapped row's id. For example, row "30" with one entry
						// under parent "30" sets flag.
						boolean flag = false;
						Iterator<S1Zoekn> itr = listd.iterator();
						while (itr.hasNext()) {
							S1Zoekn entry = itr.next();
							String parent = entry.getParent();
							if (parent.equalsIgnoreCase(subId)) {
								flag = true;
							}
						}
						// With children, the next level opens with this row's id. Without any, the
						// id and name go into Data.id and Data.categoryName and a
						// SCREEN_PROGRAM_COMPANY_LIST request starts.
						if (flag) {
							Log.v("subsubCataogey", subId);
							Data.categoryName = s1zoekn.getName();
							Intent i = new Intent(getApplicationContext(),
									SubSubSubActivity.class);
							i.putExtra("id", subId);
							startActivity(i);
						}else{
							Data.id = s1zoekn.getId();
							Log.v("subCataogey", Data.id);
							Data.categoryName = s1zoekn.getName();
							Data.currentRequestType = Data.SCREEN_PROGRAM_COMPANY_LIST;
							new ReqResHandler(SubSubCategoryActivity.this, "Loading")
							.performRequest();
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
		// Same construction as the top-level screen, but with 5000 in place of 4000.
		timer = new MyCountTimer(60*60*1000, 5000, imgAD, Data.getGlobalAdsBbyUserId, context);

	}

	/**
	 * Null or whitespace-only input gives false; any other text gives true.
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
		// Started on each resume to pair with the cancel in onPause. Tracker errors are caught, so
		// they do not end onResume early.
		timer.start();
	
		try {
			HomeActivity.tracker.dispatch();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onPause() {
		// The timer is cancelled before the framework pause, mirroring the start in onResume.
		timer.cancel();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Shows a one-button alert on this activity. Dismissing it leaves the user on this screen.
	 */
	private void showNetworkAlert() {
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
	 * Same shape as the top-level adapter, but each row uses s1a_zoekn_result_list_layout with the
	 * name in the km view. Ids are positions, and every call inflates a fresh row.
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
			View view = li.inflate(R.layout.s1a_zoekn_result_list_layout, null);
			
			TextView name1 = (TextView) view.findViewById(R.id.km);
			name1.setText(entry.getName());


			return view;
		}
	}
}
