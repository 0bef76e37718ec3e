/*
 * Reloads the stored community list for one province in the background while a progress dialog is
 * shown, then notifies the calling activity. doInBackground asks RequestResponseHandler to fetch
 * the province's cities, then deletes and re-adds that province's rows through the database
 * helper. onPostExecute dismisses the dialog and calls activityMethode with flag 1.
 */
package com.alrilix.netio;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.alrilix.localDB.MyDatabaseHelper;
import com.alrilix.model.ActivityInterface;

public class AsycNetCommCity extends AsyncTask<String, String, String> {
	
	private Context context;
	private ProgressDialog pd = null;
	private String provId;

	private static final String URL_BASE = "http://mapservice.example/scripts/GetCommunityList.php?user=YOUR_USER&code=YOUR_CODE&prov=";
							
	
	public AsycNetCommCity(Context mContext,String provId) {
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

    	
    	RequestResponseHandler reqRes = new RequestResponseHandler();
    	
    	reqRes.getCityForProvience(provId);
    	
		MyDatabaseHelper obj = MyDatabaseHelper.getInstance(context);
			
			// Deleting before adding replaces the province's rows instead of adding duplicates.
			obj.deleteCityFromTable(provId);
	    	obj.addCityForProvience(provId);
    	
    	return null;
    }
		
    @Override
    protected void onPostExecute(String result) {
            super.onPostExecute(result);
            
             try {
                     pd.dismiss();
             } catch (Exception e) {
                     e.printStackTrace();
             }
            
            // The context given to the constructor must implement ActivityInterface, or this cast
            // throws on the UI thread.
            ActivityInterface act = (ActivityInterface)context;
            act.activityMethode(provId,1);
            
    }

	}
