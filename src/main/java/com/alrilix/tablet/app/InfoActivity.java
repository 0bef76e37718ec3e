/*
 * Info tab with links to the home, search and favorites screens; tapping its own tab button copies
 * the app database file to external storage. Search checks connectivity at click time and either
 * sends a request through ReqResHandler or shows a network alert. onResume calls dispatch on the
 * shared tracker each time the tab comes back to the foreground.
 */
package com.alrilix.tablet.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;

import com.alrilix.model.Data;
import com.alrilix.netio.ReqResHandler;
import com.alrilix.util.CheckNetworkStateReceiver;
import com.alrilix.util.TableData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class InfoActivity extends Activity{
private ImageButton homeButton;
private ImageButton infoButton;
private ImageButton favoraitButton;
private ImageButton zoekButton;
private ScrollView scrollView;
private Context context;
private boolean network;


@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.info);
	context=this;
	// Read here, but the search handler reads it again at click time.
	network = CheckNetworkStateReceiver.isOnline(context);
	HomeActivity.tracker.trackPageView("/View Info Tab");
	
	infoButton=(ImageButton)findViewById(R.id.infoButton);
	
    infoButton.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// On this screen the info button copies the database instead of navigating.
			saveInSDCard();
		}
	});
    DisplayMetrics dm = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(dm);
	int width = dm.widthPixels;
	// Same size rule as the favorites screen: height at least 960 and width at least 560 pixels
	// select info1x.
	if (dm.heightPixels>=960&&width >= 560) {
		infoButton.setImageResource(R.drawable.info1x);
	
				
	} else {
		infoButton.setImageResource(R.drawable.info1);
	
	}
	
	homeButton=(ImageButton)findViewById(R.id.homeButton);
	
	
	favoraitButton=(ImageButton)findViewById(R.id.favorietenButton);
	zoekButton=(ImageButton)findViewById(R.id.zoekButton);
	// ******************* home click event**********************************
	homeButton.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent i = new Intent(getApplicationContext(),
					HomeActivity.class);
			startActivity(i);

		}
	});

	// ****************** zoekButton click
	// event*************************

	zoekButton.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Any exception from setting up or sending the request is logged here, so it does not
			// escape the click handler.
			try{
			network = CheckNetworkStateReceiver.isOnline(context);
			if(network){
			Data.currentRequestType = Data.SCREEN_PROGRAM_COMPANY;
			ReqResHandler r=new ReqResHandler(context, "Loading");
			r.performRequest();
			}else{
				showNetworkAlert();
			}
			}catch(Exception e){
				Log.e(Data.LOG, "error",e);
			}
		}
	});

	// ******************* favorate click event**********************************

	favoraitButton.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent i = new Intent(getApplicationContext(),
					FavorateActivity.class);
			startActivity(i);
		}
	});

}

@Override
protected void onResume()
{
    super.onResume();
    // Runs on every return to this tab, not just the first.
    HomeActivity.tracker.dispatch();
    

    
}
@Override 
protected void onDestroy() {
   super.onDestroy();
}


/**
 * One-button dialog saying the network is unreachable; the search button shows it when offline.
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

// copies the app database to external storage
private void saveInSDCard()
{
	try
	{
	Log.v(Data.LOG, "saved db in sdcard");
    // The copy happens only if the external directory is writable and the database file exists; in
    // any other case nothing happens and no message is shown.
    File sd = Environment.getExternalStorageDirectory();

    if (sd.canWrite()) 
    {
        // The backup keeps the database's file name at the root of external storage, so each copy
        // replaces the previous one.
        String backupDBPath = TableData.DB_NAME;
        File currentDB = getDatabasePath(backupDBPath);
        File backupDB = new File(sd, backupDBPath);

        if (currentDB.exists()) 
        {
            // try-with-resources closes both channels even if the transfer throws; the outer catch
            // then prints the stack trace.
            try (FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                // Copies src.size() bytes into the destination starting at position 0.
                dst.transferFrom(src, 0, src.size());
            }
        }
    }
	}catch (Exception e) {
		e.printStackTrace();
	}
}

}
