/*
 * Checks whether a province's community list has changed and reloads it if so, showing a progress
 * dialog meanwhile. doInBackground fetches the province's last-change time, then compares
 * Data.newTimeStamp with the timestamp stored in the database. When the stored one is missing or
 * older, it replaces the province's cities and stores the new timestamp. The return value signals
 * the outcome: onPostExecute notifies the activity with flag 0 only when it is non-null.
 */
package com.alrilix.netio;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alrilix.localDB.MyDatabaseHelper;
import com.alrilix.model.ActivityInterface;
import com.alrilix.model.Data;
import com.alrilix.util.CheckNetworkStateReceiver;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AsyncNetCommProTime extends AsyncTask<String, String, String> {
	
	private Context context;
	private ProgressDialog pd = null;
	private String provId;

	private static final String URL_BASE = "http://mapservice.example/scripts/GetcommunityLastChangeDate.php?user=YOUR_USER&code=YOUR_CODE&prov=";
							
	
	public AsyncNetCommProTime(Context mContext,String provId) {
        this.context = mContext;
        this.provId = provId;
      
        
	}
	
	
    @Override
    protected void onPreExecute() {
            super.onPreExecute();
            try {
                pd = ProgressDialog.show(context, "Loading", "Please wait..."); 
                	
            } catch (Exception e) {
				e.printStackTrace();
			}
    }
    
    @Override
    protected String doInBackground(String... params) {

    String provienceLastchangeTime = null;
    	
    // When offline, nothing is fetched and null is returned, so the activity is not notified.
    boolean isConnected = CheckNetworkStateReceiver.isOnline(context);
    	if(isConnected){
	try{
    	RequestResponseHandler reqRes = new RequestResponseHandler();
    	
    	provienceLastchangeTime =   reqRes.getProvienceLastchangeTime(provId);
	
		MyDatabaseHelper dbHelper = MyDatabaseHelper.getInstance(context);
		String existingTimeStamp = 	dbHelper.getProviencyTimeStampById(provId);
		
		Date existingDate = ConvertToDate(existingTimeStamp);
		
		Date newDate = ConvertToDate(Data.newTimeStamp);
		
		// Cases: an unparsable or null new timestamp gives a null result; a missing or older
		// stored one triggers a reload; an equal one only logs; a newer stored one changes nothing
		// but keeps the result non-null.
		if (newDate != null){
		
		if(existingDate == null){
		    	// An empty fetch throws before the delete, so the existing rows stay and the catch
		    	// turns the result into null.
		    	if (reqRes.getCityForProvience(provId).isEmpty()) {
		    		throw new IOException("no communities for province " + provId);
		    	}
				dbHelper.deleteCityFromTable(provId);
		    	dbHelper.addCityForProvience(provId);
				dbHelper.updateProvienceTimeStamp(provId, Data.newTimeStamp);
			}else{
				// compareTo below zero means the stored time is earlier than the new one.
				if(existingDate.compareTo(newDate) < 0){
			    	if (reqRes.getCityForProvience(provId).isEmpty()) {
			    		throw new IOException("no communities for province " + provId);
			    	}
					dbHelper.deleteCityFromTable(provId);
			    	dbHelper.addCityForProvience(provId);
					dbHelper.updateProvienceTimeStamp(provId, Data.newTimeStamp);
				}else if(existingDate.compareTo(newDate) == 0){
					Log.v("Bram", "Date are equal");
	}
			}
		} else {
			provienceLastchangeTime = null;
		}
	}catch (Exception e) {
	e.printStackTrace();
	provienceLastchangeTime = null;
	}
    	}
		
		return provienceLastchangeTime ;
	  
    }
		
    @Override
    protected void onPostExecute(String result) {
            super.onPostExecute(result);
            
             try {
                     pd.dismiss();
                     // If showing the dialog had failed, pd is null here and the resulting
                     // exception is caught.
                     pd = null;
             } catch (Exception e) {
                     e.printStackTrace();
             }
            if(result != null){
            ActivityInterface act = (ActivityInterface)context;
            act.activityMethode(provId,0);
            }
    }

    
    /**
     * Parses the "yyyy-MM-dd HH:mm:ss" form; null or unparsable input yields null instead of
     * throwing.
     */
    private Date ConvertToDate(String timeStamp){
    
    	SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	
    	Date convertedDate = null;
    	if(timeStamp != null){
		try {
		
			convertedDate = simple.parse(timeStamp);
			Log.i("Bram", "convertedDate =  "+convertedDate);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    	}
	return convertedDate;
    }
}
