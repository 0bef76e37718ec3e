/*
 * Splash screen: shows the main layout and asks MyDatabaseHelper to load city and province data,
 * logging any failure. A background thread then sleeps 3000 ms and starts HomeActivity unless this
 * activity is finishing.
 */
package com.alrilix.tablet.app;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.alrilix.localDB.MyDatabaseHelper;
import com.alrilix.model.Data;

public class SplashActivity extends Activity {
	LocationManager locationManager;
	boolean flag = true;
	
	LocationListener locationListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		try{
			MyDatabaseHelper db = MyDatabaseHelper.getInstance(SplashActivity.this);
			db.inProvienceCity(); //Inserting all City and provience
		}catch(Exception ex){
			Log.e(Data.LOG,"",ex);
		}
		
		Thread t = new Thread() {
			
			public void run() {
				flag = false;
				try {

					sleep(3000);
					Intent intent = new Intent(SplashActivity.this,
							HomeActivity.class);
					// Skips the launch when the user has left during the wait, for example by
					// pressing back.
					if (!isFinishing()) {
						startActivity(intent);
					}

				} 
				catch (Exception ex) {
					Log.e("", "", ex); 
					System.out.println(ex.getMessage().toString());
					
				}
			}
		};
		// flag is still true here, because only run() clears it and the thread has not started
		// yet, so the thread always starts.
		if (flag)
			t.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
