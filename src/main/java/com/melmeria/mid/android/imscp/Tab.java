/*
 * Builds a five-tab screen. It reads a user id, customer id and password from the launching
 * intent's extras and keeps them in static fields. It then passes the same three extras on to the
 * activity behind each tab. Tabs are added in a fixed order, so indices 0 to 4 are Rooms,
 * Scenarios, More, Alarm and AV Control, and the sizing code at the end relies on that order. On
 * extra-large screens with density up to DENSITY_360, it resizes the first four tab indicators
 * from the display width in pixels.
 */
package com.melmeria.mid.android.imscp;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

/**
 * Each tab's content is a separate activity that the TabHost starts from the intent given to
 * setContent, so this class only wires the tabs and adjusts their indicators.
 */
public class Tab extends TabActivity implements TabHost.OnTabChangeListener 
{
	/**
	 * Static, so any code reading Tab.app_preferences sees the handle opened by the most recent
	 * onCreate; it stays null until an onCreate has run.
	 */
	static SharedPreferences app_preferences;
	private String Language;
	/**
	 * Name of the private preferences file opened in onCreate.
	 */
	public static final String prefname="ImsAndroid";
	/**
	 * Filled in place by getMetrics in onCreate, then read for the screen width and density band.
	 */
	DisplayMetrics metrics;
	/**
	 * These static values are overwritten by every onCreate, so a second instance replaces what
	 * the first stored.
	 */
	static String userid;
	static String customerid;
	static String password;
	
	@Override	
    public void onCreate(Bundle savedInstanceState)
    { 
        	super.onCreate(savedInstanceState); 
        	
        	// The launching intent must carry extras: getExtras returns null when it has none, and
        	// the getString calls would then throw NullPointerException.
        	Bundle extras=getIntent().getExtras();
        	userid=extras.getString("useridkey");
			customerid=extras.getString("customeridkey");
			password=extras.getString("passwordkey");
			
            final TabHost tabHost = getTabHost();
            Resources res = getResources(); 
            
            // MODE_PRIVATE limits the file to this app; lang stays null when no language has been
            // saved.
            app_preferences=getSharedPreferences(prefname, Context.MODE_PRIVATE);
            Language=app_preferences.getString("lang", null);
            
            
            getWindowManager().getDefaultDisplay();
            
            // The tag "first" identifies this tab inside the TabHost, and the indicator pairs the
            // label with a drawable.
            TabHost.TabSpec spec = tabHost.newTabSpec("first");															
            	spec.setIndicator("Rooms", res.getDrawable(R.drawable.locationwise));
             // Every tab intent sets FLAG_ACTIVITY_CLEAR_TOP and copies the three extras under the
             // same keys this activity received, so each tab activity can read them by those
             // names.
             Intent i1 = new Intent(this, LocationWiseNew.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
             i1.putExtra("useridkey", userid);
        	 i1.putExtra("customeridkey", customerid);
        	 i1.putExtra("passwordkey", password);
        	 spec.setContent(i1);
             // The order of the addTab calls fixes the tab indices; Rooms becomes index 0, which
             // getChildTabViewAt(0) below depends on.
             tabHost.addTab(spec);            
            
            // Setting the intent for scenarios tab
            TabHost.TabSpec spec2 = tabHost.newTabSpec("second");
            	spec2.setIndicator("Scenarios", res.getDrawable(R.drawable.scenarios));
            Intent i2 = new Intent(this, Scenarios.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i2.putExtra("useridkey", userid);
       	    i2.putExtra("customeridkey", customerid);
       	    i2.putExtra("passwordkey", password);
       	    spec2.setContent(i2);
             // Scenarios becomes index 1.
             tabHost.addTab(spec2);            
            
             // Setting the intent for more settings tab
            TabHost.TabSpec spec3 = tabHost.newTabSpec("third");
            	spec3.setIndicator("More", res.getDrawable(R.drawable.more));
            Intent i3 = new Intent(this, More.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	i3.putExtra("useridkey", userid);
       	    i3.putExtra("customeridkey", customerid);
       	    i3.putExtra("passwordkey", password);
           spec3.setContent(i3);
             // More becomes index 2.
             tabHost.addTab(spec3);      
            // Setting the intent for AlarmMessage tab
            TabHost.TabSpec spec4 = tabHost.newTabSpec("fourth");
            	spec4.setIndicator("Alarm", res.getDrawable(R.drawable.alarmbw));
            Intent i4 = new Intent(this, AlarmList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i4.putExtra("useridkey", userid);
       	    i4.putExtra("customeridkey", customerid);
       	    i4.putExtra("passwordkey", password);
            spec4.setContent(i4);
             // Alarm becomes index 3, the last index the sizing code changes.
             tabHost.addTab(spec4);     
             
             
            // Setting the intent for AV Control tab
            TabHost.TabSpec spec5 = tabHost.newTabSpec("fifth");
            	spec5.setIndicator("AV Control", res.getDrawable(R.drawable.musicsymbol));
            Intent i5 = new Intent(this, AVListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	i5.putExtra("useridkey", userid);
       	    i5.putExtra("customeridkey", customerid);
       	    i5.putExtra("passwordkey", password);
            spec5.setContent(i5);
             // AV Control is index 4 and keeps its default indicator layout.
             tabHost.addTab(spec5);                           
                      
            // screenLayout packs several fields into one int; masking with SCREENLAYOUT_SIZE_MASK
            // isolates the size class, so only the XLARGE value matches.
            Configuration config = getResources().getConfiguration();
            metrics = new DisplayMetrics();
       		// widthPixels is in physical pixels and follows the current orientation, so every size
       		// derived from it changes with rotation.
       		getWindowManager().getDefaultDisplay().getMetrics(metrics);
       		int width=metrics.widthPixels;
            // The TabWidget holds one child indicator view per tab, in the order the tabs were
            // added.
            TabWidget tw = tabHost.getTabWidget();
            	// Enlarge the first four tabs on extra-large screens, each to a fifth of the width, which
            	// leaves the last fifth to the AV Control tab
            	if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==	Configuration.SCREENLAYOUT_SIZE_XLARGE)
            	{
    	        	// The icon is 55 by 55 pixels, not dp. This single params object is shared by
    	        	// all four icons, so any change to it moves every icon.
    	        	RelativeLayout.LayoutParams iconParams=new RelativeLayout.LayoutParams(55,55);
    	        	// Left margin is half a tab's width minus 40 pixels, in integer division; for
    	        	// example, width 1280 gives 1280/5 = 256, then 256/2 = 128, then 128 - 40 = 88
    	        	// pixels.
    	        	iconParams.setMargins(width/5/2-40, 2, 0, 0);
    	        	// Four density bands cover densityDpi up to DENSITY_360, and each applies
    	        	// identical sizes. A density above DENSITY_360 matches no band, so those tabs
    	        	// keep their default size.
    	        	if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW)
    	        	{
    		        	View LocationtabView=tw.getChildTabViewAt(0);
    		        	// Width is a fifth of the screen and height a fixed 100 pixels; width 1280
    		        	// gives 256 by 100.
    		        	LocationtabView.setLayoutParams(new LinearLayout.LayoutParams(width/5, 100));
    		        	// android.R.id.title and android.R.id.icon are the default indicator's
    		        	// label and icon views; setTextSize(30) is in scaled pixels.
    		        	TextView Locationtv = (TextView) LocationtabView.findViewById(android.R.id.title);
    					Locationtv.setTextSize(30);
    					ImageView Locationicon=(ImageView) LocationtabView.findViewById(android.R.id.icon);
    	        		Locationicon.setLayoutParams(iconParams);
    	        		
    	        		View ScenariostabView=tw.getChildTabViewAt(1);
    	        		ScenariostabView.setLayoutParams(new LinearLayout.LayoutParams(width/5, 100));
    		        	TextView Scetv = (TextView) ScenariostabView.findViewById(android.R.id.title);
    					Scetv.setTextSize(30);
    					ImageView Scenariosicon=(ImageView) ScenariostabView.findViewById(android.R.id.icon);
    	        		Scenariosicon.setLayoutParams(iconParams);
    	        		
    	        		View MoretabView=tw.getChildTabViewAt(2);
    	        		MoretabView.setLayoutParams(new LinearLayout.LayoutParams(width/5, 100));
    		        	TextView Moretv = (TextView) MoretabView.findViewById(android.R.id.title);
    					Moretv.setTextSize(30);
    					ImageView Moreicon=(ImageView) MoretabView.findViewById(android.R.id.icon);
    	        		Moreicon.setLayoutParams(iconParams);
    	        		
    	        		View AlarmtabView=tw.getChildTabViewAt(3);
    	        		AlarmtabView.setLayoutParams(new LinearLayout.LayoutParams(width/5, 100));
    		        	TextView Alarmtv = (TextView) AlarmtabView.findViewById(android.R.id.title);
    					Alarmtv.setTextSize(30);
    					ImageView Alarmicon=(ImageView) AlarmtabView.findViewById(android.R.id.icon);
    	        		Alarmicon.setLayoutParams(iconParams);
    	        	}
    	        	else if(metrics.densityDpi>DisplayMetrics.DENSITY_LOW && metrics.densityDpi<=DisplayMetrics.DENSITY_MEDIUM)
    	        	{
    		        	// Same sizes as the low-density band, applied to indices 0 to 3.
    		        	View LocationtabView=tw.getChildTabViewAt(0);
    		        	LocationtabView.setLayoutParams(new LinearLayout.LayoutParams(width/5, 100));
    		        	TextView Locationtv = (TextView) LocationtabView.findViewById(android.R.id.title);
    					Locationtv.setTextSize(30);
    					ImageView Locationicon=(ImageView) LocationtabView.findViewById(android.R.id.icon);
    	        		Locationicon.setLayoutParams(iconParams);
    	        		
    	        		View ScenariostabView=tw.getChildTabViewAt(1);
    	        		ScenariostabView.setLayoutParams(new LinearLayout.LayoutParams(width/5, 100));
    		        	TextView Scetv = (TextView) ScenariostabView.findViewById(android.R.id.title);
    					Scetv.setTextSize(30);
    					ImageView Scenariosicon=(ImageView) ScenariostabView.findViewById(android.R.id.icon);
    	        		Scenariosicon.setLayoutParams(iconParams);
    	        		
    	        		View MoretabView=tw.getChildTabViewAt(2);
    	        		MoretabView.setLayoutParams(new LinearLayout.LayoutParams(width/5, 100));
    		        	TextView Moretv = (TextView) MoretabView.findViewById(android.R.id.title);
    					Moretv.setTextSize(30);
    					ImageView Moreicon=(ImageView) MoretabView.findViewById(android.R.id.icon);
    	        		Moreicon.setLayoutParams(iconParams);
    	        		
    	        		View AlarmtabView=tw.getChildTabViewAt(3);
    	        		AlarmtabView.setLayoutParams(new LinearLayout.LayoutParams(width/5, 100));
    		        	TextView Alarmtv = (TextView) AlarmtabView.findViewById(android.R.id.title);
    					Alarmtv.setTextSize(30);
    					ImageView Alarmicon=(ImageView) AlarmtabView.findViewById(android.R.id.icon);
    	        		Alarmicon.setLayoutParams(iconParams);
    	        	}
    	        	else if(metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi<=DisplayMetrics.DENSITY_HIGH)
    	        	{
    		        	// Same sizes again for the high-density band.
    		        	View LocationtabView=tw.getChildTabViewAt(0);
    		        	LocationtabView.setLayoutParams(new LinearLayout.LayoutParams(width/5, 100));
    		        	TextView Locationtv = (TextView) LocationtabView.findViewById(android.R.id.title);
    					Locationtv.setTextSize(30);
    					ImageView Locationicon=(ImageView) LocationtabView.findViewById(android.R.id.icon);
    	        		Locationicon.setLayoutParams(iconParams);
    	        		
    	        		View ScenariostabView=tw.getChildTabViewAt(1);
    	        		ScenariostabView.setLayoutParams(new LinearLayout.LayoutParams(width/5, 100));
    		        	TextView Scetv = (TextView) ScenariostabView.findViewById(android.R.id.title);
    					Scetv.setTextSize(30);
    					ImageView Scenariosicon=(ImageView) ScenariostabView.findViewById(android.R.id.icon);
    	        		Scenariosicon.setLayoutParams(iconParams);
    	        		
    	        		View MoretabView=tw.getChildTabViewAt(2);
    	        		MoretabView.setLayoutParams(new LinearLayout.LayoutParams(width/5, 100));
    		        	TextView Moretv = (TextView) MoretabView.findViewById(android.R.id.title);
    					Moretv.setTextSize(30);
    					ImageView Moreicon=(ImageView) MoretabView.findViewById(android.R.id.icon);
    	        		Moreicon.setLayoutParams(iconParams);
    	        		
    	        		View AlarmtabView=tw.getChildTabViewAt(3);
    	        		AlarmtabView.setLayoutParams(new LinearLayout.LayoutParams(width/5, 100));
    		        	TextView Alarmtv = (TextView) AlarmtabView.findViewById(android.R.id.title);
    					Alarmtv.setTextSize(30);
    					ImageView Alarmicon=(ImageView) AlarmtabView.findViewById(android.R.id.icon);
    	        		Alarmicon.setLayoutParams(iconParams);
    	        	}
    	        	else if(metrics.densityDpi>DisplayMetrics.DENSITY_HIGH && metrics.densityDpi<=DisplayMetrics.DENSITY_360)
    	        	{
    		        	// Same sizes for densities above DENSITY_HIGH up to DENSITY_360.
    		        	View LocationtabView=tw.getChildTabViewAt(0);
    		        	LocationtabView.setLayoutParams(new LinearLayout.LayoutParams(width/5, 100));
    		        	TextView Locationtv = (TextView) LocationtabView.findViewById(android.R.id.title);
    					Locationtv.setTextSize(30);
    					ImageView Locationicon=(ImageView) LocationtabView.findViewById(android.R.id.icon);
    	        		Locationicon.setLayoutParams(iconParams);
    	        		
    	        		View ScenariostabView=tw.getChildTabViewAt(1);
    	        		ScenariostabView.setLayoutParams(new LinearLayout.LayoutParams(width/5, 100));
    		        	TextView Scetv = (TextView) ScenariostabView.findViewById(android.R.id.title);
    					Scetv.setTextSize(30);
    					ImageView Scenariosicon=(ImageView) ScenariostabView.findViewById(android.R.id.icon);
    	        		Scenariosicon.setLayoutParams(iconParams);
    	        		
    	        		View MoretabView=tw.getChildTabViewAt(2);
    	        		MoretabView.setLayoutParams(new LinearLayout.LayoutParams(width/5, 100));
    		        	TextView Moretv = (TextView) MoretabView.findViewById(android.R.id.title);
    					Moretv.setTextSize(30);
    					ImageView Moreicon=(ImageView) MoretabView.findViewById(android.R.id.icon);
    	        		Moreicon.setLayoutParams(iconParams);
    	        		
    	        		View AlarmtabView=tw.getChildTabViewAt(3);
    	        		AlarmtabView.setLayoutParams(new LinearLayout.LayoutParams(width/5, 100));
    		        	TextView Alarmtv = (TextView) AlarmtabView.findViewById(android.R.id.title);
    					Alarmtv.setTextSize(30);
    					ImageView Alarmicon=(ImageView) AlarmtabView.findViewById(android.R.id.icon);
    	        		Alarmicon.setLayoutParams(iconParams);
    	        	}
            	 }       
    }      
  
    

		/**
		 * Required by TabHost.OnTabChangeListener; the body does nothing, so switching tabs runs
		 * no code here.
		 */
		public void onTabChanged(String tabId) {
		}
}
