/*
 * Shows a map screen that fetches a road route between two coordinate pairs held in static Data
 * fields and draws it with two pin markers. onCreate sets up the layout, picks a search button
 * image by screen size and wires three navigation buttons. Each onResume converts the coordinates
 * to GeoPoints and starts a worker thread. The worker builds the route URL, downloads and parses
 * the route into mRoad, then sends an empty message. mHandler receives that message, replaces the
 * map overlays with the route overlay, adds the markers and centres the map.
 */
package com.alrilix.tablet.app;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrilix.model.Data;
import com.alrilix.model.Road;
import com.alrilix.model.RoadProvider;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * This class is representing MapActivity, responsible for showing route from current 
 * location to Company location.
 */
public class MapRouteActivity extends MapActivity {
	
	/**
	 * Written by the worker thread in onResume and read by mHandler once the worker's message
	 * arrives, so the handler sees the parsed route.
	 */
	private Road mRoad;
	private ImageButton zoekButton,homeButton,infoButton,favoButton;
	TextView header;
	LinearLayout linearLayout;
	MapView mapView;
	MyItemizedOverlay  itemizedOverlay;
	OverlayItem overlayItem,overlayItem1;
	List<Overlay> mapOverlays;
	private Drawable drawable;
	/**
	 * geoPoint holds the Data.map_* coordinates and is labelled as the start; geoPoint1 holds the
	 * Data.info* coordinates and carries the company name.
	 */
	private GeoPoint geoPoint,geoPoint1;
	
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.google_map_layout);
		zoekButton=(ImageButton)findViewById(R.id.zoekButton);
	        
	        
        DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
       
    	int width = dm.widthPixels;
        
        // Small screens get the plain image: a 480x800 display has height 800 < 960, so it gets
        // zeok1, while an 800x1280 display passes both checks and gets zeok1x.
        if(dm.heightPixels < 960 || width < 560 )
        	zoekButton.setImageResource(R.drawable.zeok1);
        else
        	zoekButton.setImageResource(R.drawable.zeok1x);
        	
        
		mapView		     		= (MapView)findViewById(R.id.mapview);
		header					= (TextView)findViewById(R.id.headerMap);
		header.setText(Data.categoryName); 
		homeButton 		 		= (ImageButton)findViewById(R.id.homeButton);
		infoButton 		 		= (ImageButton)findViewById(R.id.infoButton);
		favoButton 		 		= (ImageButton)findViewById(R.id.favorietenButton);
		
		
		// Act on click event of Home Button
	       homeButton.setOnClickListener(new View.OnClickListener() {
	           
	    	   public void onClick(View v) 
	    	   {
	    		   Intent i =new Intent(getApplicationContext(),HomeActivity.class);
	    		   startActivity(i);
	    		   
	    	   }
	    	    
			});
	       
	       // Act on click event of Info Button
	       infoButton.setOnClickListener(new View.OnClickListener() {
	           
	    	   public void onClick(View v) 
	    	   { 
	    		   
	    		   Intent i =new Intent(getApplicationContext(),InfoActivity.class);
	    		   startActivity(i);
	    		   
	    	   }
	    	    
			});
	       
	       // Act on click event of Favorate Button
	       favoButton.setOnClickListener(new View.OnClickListener() {
	           
	    	   public void onClick(View v) {
	    		  
	    		   Intent i =new Intent(getApplicationContext(),FavorateActivity.class);
	    		   startActivity(i);
	    	   }
	    	    
			});
	
	}
	
	@Override
	protected void onResume() {
	
		System.gc();
		mapView.setBuiltInZoomControls(true);
		mapView.refreshDrawableState();
	    mapView.setTraffic(true);
		
		super.onResume();
		// Degrees are scaled to integer microdegrees, the unit GeoPoint takes; 52.3702 becomes
		// 52370200, and the int cast truncates any remaining fraction toward zero.
		geoPoint=new 	GeoPoint((int)(Data.map_latitude* 1E6),(int)(Data.map_longitude * 1E6));
		geoPoint1=new 	GeoPoint((int)(Data.infoLatitude* 1E6),(int)(Data.infoLogitute * 1E6));
		mapOverlays = mapView.getOverlays();
		
		
		drawable=this.getResources().getDrawable(R.drawable.pin);
		  // Thread create for get route between two points in a map
		new Thread() 
		{ 
			public void run()
			{
				try{
				    // The route is requested from the Data.info* point to the Data.map_* point.
				    double fromLat = Data.infoLatitude; 
				    double fromLon = Data.infoLogitute; 
				    double toLat   = Data.map_latitude; 
	                double toLon   = Data.map_longitude; 
				    
				    String url=RoadProvider.getUrl(fromLat, fromLon, toLat, toLon);
				    InputStream is =getConnection(url);
	                mRoad= RoadProvider.getRoute(is);
	                // getConnection returns null when it cannot open the URL, so only a real
	                // stream is closed.
	                if (is != null) {
	                	is.close();
	                }
	                // Reached only if nothing above threw; on failure the error is logged and no
	                // message is sent, so the handler never runs.
	                mHandler.sendEmptyMessage(0);
				}
				catch(Exception e)
				{
					Log.e(Data.LOG,"error",e);
				}
			}
		}.start();
	}
	/*
	 * Handler that draws the fetched route and the two location markers on the map.
	 */
	Handler mHandler = new Handler() {             
		// Created as a field initializer, the handler is bound to the thread that builds the
		// activity, so this runs there; the message's what value is ignored.
		public void handleMessage(Message msg) 
		{ 
		 try{
			
		    MapOverlay mapOverlay = new MapOverlay(mRoad, mapView); 
		    List<Overlay> listOfOverlays = mapView.getOverlays(); 
		    // Clearing first removes overlays added on an earlier resume, so repeated resumes do
		    // not stack routes and markers.
		    listOfOverlays.clear(); 
		    listOfOverlays.add(mapOverlay); 
		   
		    itemizedOverlay =new MyItemizedOverlay(drawable, mapView);
		    overlayItem =new OverlayItem(geoPoint, "Starting Location", ""); 
		    // A null mRoad makes this line throw at the latest; the catch below logs it, and the
		    // markers and zoom are skipped.
		    overlayItem1 =new OverlayItem(geoPoint1, Data.companyName, mRoad.mDescription);
		    itemizedOverlay.addOverlay(overlayItem);
		    itemizedOverlay.addOverlay(overlayItem1);
		    mapOverlays.add(itemizedOverlay);
		    
		    MapController mapController=mapView.getController();
		    mapController.animateTo(geoPoint); 
		    // The map centres on geoPoint, the start marker, at zoom level 18.
		    mapController.setZoom(18); 
		    mapView.invalidate();
		 }catch (Exception e) {
			 Log.e(Data.LOG,"Handler map",e);
		}
		
	    };
	}; 
	 /**
     * Opens a connection to the given url.
     * @param url the url to open
     * @return the input stream of the connection, or null if it could not be opened
     */
	private InputStream getConnection(String url) {
		
		// Failures to parse or open the URL are printed and turned into a null return instead of
		// an exception, so the caller must check for null.
		URLConnection conn;
		InputStream is=null;
		try {
			conn = new URL(url).openConnection();
			is=conn.getInputStream();
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}
	
}
