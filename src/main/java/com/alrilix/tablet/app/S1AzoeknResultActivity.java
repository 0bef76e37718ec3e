/*
 * Shows the company list for the selected category and starts the follow-up request when a company
 * is tapped. onCreate fills the header texts from static Data fields and picks a search button
 * image by screen size. It binds the list from CompanyListHandler.getCompanyList() through
 * CustomAdapter and wires four buttons and the list clicks. Tapping the search button or a row
 * checks connectivity first, then either sets Data.currentRequestType and runs a ReqResHandler
 * request or shows a network alert. A MyCountTimer bound to the ad image is started in onResume
 * and cancelled in onPause.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrilix.model.CompanyList;
import com.alrilix.model.Data;
import com.alrilix.netio.MyCountTimer;
import com.alrilix.netio.ReqResHandler;
import com.alrilix.netio.RequestResponseHandler;
import com.alrilix.util.CheckNetworkStateReceiver;
import com.alrilix.util.CompanyListHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that shows list of companies on selection of particular subcategory in previous activity. 
 * It displays the name of each company. Company Id is fetched from activity and used in next activity.
 */
public class S1AzoeknResultActivity extends Activity {
	
	private ImageButton zoekButton,homeButton,infoButton,favoriteButton;
	private TextView category;
	private ListView listview;
	CompanyList companyList;
	private ImageView imgAD;
	private RelativeLayout addLayout;
	private boolean network;
	private Context context;
	RequestResponseHandler requestResponseHandler;
	CompanyListHandler extractResult;
	/**
	 * Replaced in onCreate by the list from CompanyListHandler; the adapter and the item click
	 * both read that list, so row positions map straight to companies.
	 */
	ArrayList<CompanyList> listd=new ArrayList<CompanyList>();
	TextView headerText;
	private MyCountTimer timer; 
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s1_zoekn_result_layout);
		context			= this;
		extractResult=new CompanyListHandler();
		

		// Any failure while finding views or tracking is logged, and onCreate continues with the
		// remaining setup.
		try {
	
		headerText  = (TextView)findViewById(R.id.headerText);
		headerText.setText(Data.communityName);
		category  = (TextView)findViewById(R.id.catagory);
		
		homeButton = (ImageButton)findViewById(R.id.homeButton);
		zoekButton = (ImageButton)findViewById(R.id.zoekButton);
		infoButton = (ImageButton)findViewById(R.id.infoButton);
		favoriteButton = (ImageButton)findViewById(R.id.favorietenButton);
		
	    DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
       
    	int width = dm.widthPixels;
        
        // A 600x1024 screen passes both checks (1024 >= 960, 600 >= 560) and gets zeok1x; a
        // 480x800 screen gets zeok1.
        if(dm.heightPixels < 960 || width < 560 )
        	zoekButton.setImageResource(R.drawable.zeok1);
        else
        	zoekButton.setImageResource(R.drawable.zeok1x);

		listview			= (ListView)findViewById(R.id.s1A_zoekn_result_listview);
		category.setText(Data.categoryName);
		// If HomeActivity.tracker is null, this call throws and the catch below logs it.
		HomeActivity.tracker.trackPageView("View Company List/" + Data.categoryName);
		} catch (Exception e) {
			Log.e(Data.LOG,"error",e);
		}  
		
	     listd = CompanyListHandler.getCompanyList();
	
		CustomAdapter adapter=new CustomAdapter(this, listd);
		listview.setAdapter(adapter);
		imgAD               = (ImageView)findViewById(R.id.imgAD);
		 

		timer = new MyCountTimer(3600000, 4000, imgAD,
				Data.getGlobalAdsBbyUserId, context);
		
		
		homeButton.setOnClickListener(new View.OnClickListener() {
	           
    	   public void onClick(View v) {
    		  
    		   Intent i =new Intent(getApplicationContext(),HomeActivity.class);
    		   startActivity(i);
    		   
    	   }
    	    
		});
		
		zoekButton.setOnClickListener(new View.OnClickListener() {
	           
	    	   public void onClick(View v) {
	    		   try {
	    			   
	    			   network=CheckNetworkStateReceiver.isOnline(context);
	    			   if (network) {
	    				   // Data.currentRequestType is shared static state, set just before the
	    				   // request is started.
	    				   Data.currentRequestType=Data.SCREEN_PROGRAM_COMPANY;
	    				   ReqResHandler obj = new ReqResHandler(context, "Loading");
	    				   obj.performRequest();
	    			   }
	    			   else
	    			   {
	    				   showNetworkAlert();
	    			   }
	
	    			  
	    		} catch (Exception e) {
	    			Log.e(Data.LOG,"error",e);
	    		}
	    		   
			}
			    
		});  
		
		infoButton.setOnClickListener(new View.OnClickListener() {
	           
    	   public void onClick(View v) {
    		  
    		   Intent i =new Intent(getApplicationContext(),InfoActivity.class);
    		   startActivity(i);
    		   
    	   }
    	    
		});
		favoriteButton.setOnClickListener(new View.OnClickListener() {
	           
    	   public void onClick(View v) {
    		  
    		   Intent i =new Intent(getApplicationContext(),FavorateActivity.class);
    		   startActivity(i);
    		   
    	   }
    	    
		});
		
		/*
		 *  set onClick event for listview 
		 */
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            
		    	network=CheckNetworkStateReceiver.isOnline(context);
			
		    	if (network) {
		    		try {
				        companyList 		=
				        	listd.get(position);
						// The tapped company's id is stored in the static Data.infoId before the
						// company-info request is started.
						Data.infoId			= companyList.getId();
						
					    Data.currentRequestType=Data.SCREEN_PROGRAM_COMPANY_INFO;
					    ReqResHandler obj = new ReqResHandler(S1AzoeknResultActivity.this, "Loading");
		                obj.performRequest();	
				          
						} catch (Exception e) {
							Log.e(Data.LOG,"error",e);
						} 
			    	} else {
			    		showNetworkAlert();
			    	}
		    }

			
		  });
		 	imgAD               = (ImageView)findViewById(R.id.imgAD);
			 

			// This second timer replaces the one built above, so it is the instance that onResume
			// starts and onPause cancels.
			timer = new MyCountTimer(3600000, 3000, imgAD,
					Data.getGlobalAdsBbyUserId, context);
		
		}
	
	
	protected void onResume() {
		super.onResume();
		try {
			// Any exception from starting the timer or dispatching tracking is printed and
			// ignored.
			timer.start();
			HomeActivity.tracker.dispatch();
		} catch (Exception e) {
			e.printStackTrace();
		}
	};
	
	protected void onPause() {
		super.onPause();
		try {
			// Cancelling here stops the ad timer while the activity is paused; onResume starts it
			// again.
			timer.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	};
	
	/**
	 * Display an Alert if the network is not reachable.
	 */
	private void showNetworkAlert() {
		
		// Uses the activity context saved in onCreate; the Dutch message tells the user the
		// network is unreachable, and Ok only dismisses the dialog.
		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		alertbox.setMessage("Netwerk is niet bereikbaar. Controleer uw apparaat internet en probeer het nogmaals.");
		
		alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	dialog.dismiss();
		    }
		  });
		alertbox.show();
	}
	
	
	
    public class CustomAdapter extends BaseAdapter {

 
     private Context context;

     private List<CompanyList> list;
     
     private CompanyList entry;

 

     public CustomAdapter(Context context, List<CompanyList> list) {

         this.context = context;

         this.list = list;

        

     }

 

     public int getCount() {

         return list.size();
     }

 
     public Object getItem(int position) {

         return list.get(position);

     }

 
     /**
      * Ids are the row positions, so the id passed to onItemClick equals position.
      */
     public long getItemId(int position) {

         return position;

     }

 

     /**
      * A fresh row is inflated on every call, with convertView ignored and no parent attached;
      * entry is overwritten each time, so it holds only the last row built.
      */
     public View getView(int position, View convertView, ViewGroup parent) {

        

    	
    	 entry=list.get(position);
    	 View view = null;
    	 
    	     LayoutInflater inflater = (LayoutInflater)context.getSystemService
    	       (Context.LAYOUT_INFLATER_SERVICE);
    	     view = inflater.inflate(R.layout.s1a_zoekn_result_list_layout,null);
			
			
			
			// The company name is shown in the row's km TextView.
			TextView name1= (TextView)view.findViewById(R.id.km);
			name1.setText(entry.getName());
			
			
			return view;
		}
   	 }
}
