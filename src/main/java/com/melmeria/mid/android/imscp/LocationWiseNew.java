/*
 * Shows the sorted, distinct locations of the user's gateway devices as a list, and keeps device,
 * scenario and alarm data current in static fields. On start, CollectDevice loads the cached user,
 * device and scenario rows from SQLite when in local mode (mode 0). It then fetches fresh data
 * from the gateway at its local IP, or in mode 1 from the server over XML, and onPostExecute turns
 * alldevicestwo into the location rows. Two Timers then repeat the device sync every few minutes
 * and the alarm poll every few seconds; getAlarm keeps at most 10 recent alarms, and UpdateAlarms
 * posts to alarmHandler to show a dialog for a newer one. Tapping a location opens a device
 * screen, and confirming Back writes the in-memory devices, AC settings and scenarios to the
 * database before returning to Loginscreen.
 */
package com.melmeria.mid.android.imscp;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmeria.mid.android.imscp.entity.AcConfiguration;
import com.melmeria.mid.android.imscp.entity.PowerInfo;
import com.melmeria.mid.android.imscp.util.CurrentContext;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.apache.http.util.ByteArrayBuffer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Activity whose rows are the sorted, distinct device locations. Most state is static, so the
 * timer tasks, the background task and the logout handler all work on the same device, scenario
 * and alarm data.
 */
public class LocationWiseNew extends ListActivity implements View.OnTouchListener{

	/**
	 * One slot per entry of alldevicestwo; onPostExecute fills only the slot of the first device
	 * seen at each location, and later duplicates stay null.
	 */
	static String[] devicelocationData = null;
	private SQLiteDatabase myDataBase;
	private final String DATABASE_NAME = "imsAdDBB";
	String dbrowid;
	private final String Table_Name = "user_data";
	int i,foreignkey ,length;
	String dbcustomerid,dbuserid,dbpassword,dbipadress;
	String dbimvgid;
	/**
	 * Shared database helper. openDatabase creates and opens it, and closeDatabase closes it and
	 * sets it to null, so each open has to be paired with exactly one close.
	 */
	static AABDatabaseManager db;
	ProgressDialog dialog;
	int rowid;
	public Context context;
	public Vector <RowData> data;
	RowData rd; 
	static String locationString;
	/**
	 * Name of the private preferences file that holds mode, gateway IP, view choice, language,
	 * refresh intervals and login state.
	 */
	public static final String prefname = "ImsAndroid";
    static SharedPreferences app_preferences;
    int mode;
   	static String customerid,userid,password;
    public static String ipadress,macid;
    static String currentipaddress;
    static String[] locationwise = null;
    static String locationwisedata;
    static List<String> locationwiselist = null;
	/**
	 * Backing list of CustomAdapter. The same instance is handed to the adapter, so entries added
	 * in onPostExecute appear once notifyDataSetChanged runs.
	 */
	static List<String> list = null; 
	private LayoutInflater mInflater;	
	static CustomAdapter adapter; 
	static String status; 
	static String statusresp;
	static String result; 
	static String responsetag;
    int loginstatus;
    static SharedPreferences.Editor editor;
    static String deviceid, devicename, devicetype, devicelocation,devicestatus,levelstatus, deviceenablestatus,devicebattery,devicearmresponse,deviceicon,downloadedimage;
    static String gatewaystatus="";
    private int deviceLeft,deviceTop;
    static String timervalue;
    /**
     * Static, so it outlives this activity instance. It is true once timers were scheduled, which
     * makes the next onCreate cancel the running timers instead of starting a second pair.
     */
    public static boolean timercheck=false;
    static int timervaluefromsettings;
    static String imvgid;
    static String gatewaymode;
    static ImageData imagedata;    
   	byte[] logoImage;
   	private String imageName;
   	
    private byte[] DeviceLocationicon;
   	private String devicelocationIconName;
	static Timer myTimer;
    static boolean noconnection = false;
	static boolean noconnectioninternet = false;
	public static int COUNT=0;
	private String Language;
	boolean pollingStatus = false;
	boolean errorflag = false;
	
	// Scenarios
	private String ScenarioId;
	static String scenarioname,scenariodesc;
	ArrayList<String> scenariolist;
	/**
	 * Built on the main thread in onCreate. UpdateAlarms runs on the alarm timer thread and posts
	 * message 0 here, so the dialog is created on the main thread.
	 */
	public static Handler alarmHandler;
	private int scenarioId;
    /**
     * Device refresh interval in milliseconds, derived from the stored minute count.
     */
    public static int deviceRefreshPeriod;
    static HashMap<String, byte[]> map;
    private int[] scenariosid;
    
    /**
     * Seconds since midnight of the newest alarm handled. A value of 0 means none has been seen
     * yet; then getAlarm clears allAlarm and UpdateAlarms takes the first alarm as the new
     * baseline.
     */
    static int scenarioCount,CurrentTime=0;
    static String command;
	static Timer AlarmTimer;
	public String deviceModelNumber;
	
	
	//Temp. variables
	static String localdeviceid,localstatus,locallevelstatus,localbatterylevel,localarmstatus,localenablestatus;
	
	/**
	 * Time text of the newest alarm handled; it is sent with every alarm request and compared as a
	 * string in UpdateAlarms.
	 */
	public static String TimeStamp;
	/**
	 * Dotted gateway version read by fetchdevicedatalocally; null, or any shape other than three
	 * parts, selects SyncDevicesMid.
	 */
	static String GatewayVersion;
	static String[] scenarioid = null; 
	static String[] name = null; 	
	static String[] devstatus = null;	
	static String[] scenariodeviceid = null;	
	static String[] type = null;	
	static String[] devid = null;	
	static String[] levstatus = null;	
	static String[] location = null;	
	static String[] device_icon = null;		
	static String[] scenariodescarr = null;		
	static String[] scenarioarr = null;	
	static String[] eventname = null;	
	static String[] level = null;
	/**
	 * Current device array. Both sync paths update it in place and onBackPressed writes it to the
	 * database, so it must be non-null before the local gateway sync or logout runs.
	 */
	static DeviceDataClassTwo[] alldevicestwo = null;
	/**
	 * Build buffer for a device load. Once filled it is assigned to alldevicestwo, after which
	 * both names refer to the same array.
	 */
	static DeviceDataClassTwo[] tempalldevicestwo = null;
	/**
	 * Scenarios of the logged-in user, replaced as a whole by each load path.
	 */
	static ArrayList<ScenarioData> allscenarios;
	/**
	 * Recent alarms, newest first, capped at 10 entries by getAlarm.
	 */
	static ArrayList<AlarmData> allAlarm = new ArrayList<AlarmData>();
	static DeviceDataClassTwo ddtwo;
	static ScenarioData sd;
	
	static ArrayList<PowerInfo> PWRInfoList = new ArrayList<PowerInfo>();
	
	// Alarms
	static String AlertName,ImvgAlertTime,DeviceName,TimeDiff;
	static String AlertId,ImvgAlertId,AlertCommand,DeviceId;
	/**
	 * True while the new-alarm dialog is pending; UpdateAlarms raises no second dialog until the
	 * OK button clears it.
	 */
	static boolean alertIsPreset= false;
	static boolean LogOut= false;
	static String RecentAlarm;
	private int currentDeviceInterval,currentAlarmInterval;
	/**
	 * Preference keys for the alarm interval, in seconds, and the device interval, in minutes.
	 */
	private String ALARM_INTERVAL="alarminterval";
    private String DEVICE_INTERVAL="deviceinterval"; 
    
	/**
	 * Reads credentials and settings, starts the first load, and then starts the two repeating
	 * timers. The adapter and list created at the end are used only by onPostExecute, which the
	 * main thread runs after this method returns, so building them last is enough.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{	
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonlist);
		CurrentContext.setContext(LocationWiseNew.this);
		System.out.println("ALEX LocationWiseNew- IN");
		
		// Get data from previously activities
		Bundle extras=getIntent().getExtras();
		// The starting intent must carry these extras; without an extras bundle the lookup throws.
		userid=extras.getString("useridkey");
		customerid=extras.getString("customeridkey");
		password=extras.getString("passwordkey");		
		app_preferences=getSharedPreferences (prefname,MODE_PRIVATE);
		// A missing mode gives 5, which matches neither the 0 nor the 1 branch anywhere, so loads
		// and timer ticks then do nothing.
		mode = app_preferences.getInt("mode",5);	
		// Host used when building image URLs in fetchDeviceData.
		Loginscreen.defaulturl		    = app_preferences.getString("defaulturl","monitor.example:8080");
		
		System.out.println("mode"+mode);	
		// The defaults are 1 minute for the device refresh and 10 seconds for the alarm poll.
		currentDeviceInterval= app_preferences.getInt(DEVICE_INTERVAL,1);	
	    currentAlarmInterval= app_preferences.getInt(ALARM_INTERVAL,10);	
		// When true, timers from an earlier instance are still running; they are cancelled so that
		// only the pair scheduled below polls. On a first start the alarm baseline is reset
		// instead, so getAlarm begins with an empty list.
		if(timercheck){
			myTimer.cancel();
			myTimer.purge();
			AlarmTimer.cancel();
			AlarmTimer.purge();
		}					
		else{
			TimeStamp = null;
			CurrentTime=0;			
		}
		// execute runs onPreExecute on this thread at once, including the cached database load in
		// mode 0, and queues the network work for a background thread.
		createLocationWiseNew();
		// A stored 0 falls back to 5 minutes, which is saved back. Otherwise the minutes are
		// converted, e.g. 3 gives 3*60*1000 = 180000 ms.
		if(currentDeviceInterval == 0){
			deviceRefreshPeriod = 5*60*1000;
			editor = app_preferences.edit();
			editor.putInt(DEVICE_INTERVAL,5);
			editor.commit();
		}
		else{
			deviceRefreshPeriod = currentDeviceInterval * 60 * 1000;
		}
		myTimer = new Timer();
		// The first tick comes one full period later, since CollectDevice is already fetching now.
		myTimer.scheduleAtFixedRate(new TimerTick(), deviceRefreshPeriod, deviceRefreshPeriod);	
		ScheduleAlarmTimer();
		timercheck= true;	
		
		// Created on the main thread, so messages sent from the timer threads are handled there.
		alarmHandler = new Handler() {
	            @Override
	            public void handleMessage(Message msg) {
            		// The dialog attaches to the context last registered with CurrentContext,
            		// which the start of onCreate sets to this activity.
            		AlertDialog.Builder ad = new AlertDialog.Builder(CurrentContext.getContext());
					ad.setMessage("You have a new alarm");
					ad.setPositiveButton("ok",  new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {																			
							// Clearing the flag lets the next newer alarm raise another dialog.
							alertIsPreset=false;
						}
					});
									
				ad.create().show();           		            	
            	
	            }
	    };
								
		list = new ArrayList<String>();
		 int login_status=app_preferences.getInt("login_status", -1);
		System.out.println("Login Statuszsafszfscfds :"+login_status);		
		
		 mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			// getView inflates rows with mInflater, so it has to be set before the adapter draws
			// anything.
			adapter = new CustomAdapter(this, R.layout.justlist,list);
			setListAdapter(adapter);	
			// Lets typed text filter the rows through the adapter's filter.
			getListView().setTextFilterEnabled(true);
			adapter.notifyDataSetChanged();		
	}
	
	/**
	 * Opens a device screen for the tapped location. Both screen-size branches do the same thing:
	 * AdvanceView when the stored view setting is 1 or missing, LocationWiseNewDevices otherwise,
	 * each given the credentials and the location name.
	 */
	public void onListItemClick(ListView parent, View v, int position, long id) 
	{
		super.onListItemClick(parent, v, position, id);		
				
		// For an ArrayAdapter the item id equals the position, so index is the row's place in the
		// sorted list.
		int index=(int) parent.getItemIdAtPosition(position);		
		String[] locArray = new String[list.size()];
		list.toArray(locArray);			        
		String locationname = locArray[index];		
				
		Configuration config =getResources().getConfiguration();
		if((config.screenLayout &Configuration.SCREENLAYOUT_SIZE_MASK)== Configuration.SCREENLAYOUT_SIZE_LARGE)
		{		
			app_preferences = getSharedPreferences (prefname,MODE_PRIVATE);
			int SelectedView = app_preferences.getInt("view",1);	
			if (SelectedView==1){
			Intent intent=new Intent(LocationWiseNew.this,AdvanceView.class);
			intent.putExtra("customeridkey", customerid);
			intent.putExtra("useridkey", userid);
			intent.putExtra("passwordkey", password);	
			intent.putExtra("locationname", locationname);
			startActivity(intent);		
			}
			else
			{
				Intent intent=new Intent(LocationWiseNew.this,LocationWiseNewDevices.class);
				intent.putExtra("customeridkey", customerid);
				intent.putExtra("useridkey", userid);
				intent.putExtra("passwordkey", password);	
				intent.putExtra("locationname", locationname);
				startActivity(intent);	
			}
		}
		else
		{
			app_preferences = getSharedPreferences (prefname,MODE_PRIVATE);
			int SelectedView = app_preferences.getInt("view",1);	
			if (SelectedView==1){
			Intent intent=new Intent(LocationWiseNew.this,AdvanceView.class);
			intent.putExtra("customeridkey", customerid);
			intent.putExtra("useridkey", userid);
			intent.putExtra("passwordkey", password);	
			intent.putExtra("locationname", locationname);
			startActivity(intent);		
			}
			else
			{
				Intent intent=new Intent(LocationWiseNew.this,LocationWiseNewDevices.class);
				intent.putExtra("customeridkey", customerid);
				intent.putExtra("useridkey", userid);
				intent.putExtra("passwordkey", password);	
				intent.putExtra("locationname", locationname);
				startActivity(intent);	
			}
		}
	}



	/**
	 * Returning true consumes every touch event handed to this listener.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
		
	/**
	 * Asks for confirmation first. Yes stops polling, stores the in-memory devices, AC settings
	 * and scenarios for this user, clears the login state and returns to Loginscreen; No does
	 * nothing.
	 */
	public void onBackPressed() {  
		AlertDialog.Builder ad = new AlertDialog.Builder(LocationWiseNew.this);
		ad.setTitle(" Alert :");
		ad.setMessage("Are you sure you wants to logout?").setCancelable(false);
		ad.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{	
				Loginscreen.LogOut = true;
				// Only the local-gateway mode has a UDP receiver to close.
				if(mode == 0){			
					Loginscreen.UDPMessageReceiver.close(); 
				}
				// Resetting the alarm baseline makes the next login start with an empty alarm
				// list.
				CurrentTime=0;
				TimeStamp = null;
				// Cancelling both timers means no further tick starts while the device arrays are
				// written out.
				myTimer.purge();	
				myTimer.cancel();
				AlarmTimer.purge();	
				AlarmTimer.cancel();
				// Two handles are used: the raw database for queries, and AABDatabaseManager for
				// inserts, updates and deletes. Both are closed at the end of this handler.
				myDataBase = getApplicationContext().openOrCreateDatabase(DATABASE_NAME,MODE_PRIVATE,null);
				db = new AABDatabaseManager(getApplicationContext());
				db.open();
				app_preferences = getSharedPreferences (prefname,MODE_PRIVATE);
				// The credentials are kept, while session and login_status are set to 0.
				editor=app_preferences.edit();
				editor.putInt("session",0);
				editor.putString("customerid",customerid);
				editor.putString("userid",userid);
				editor.putString("password",password);	
				loginstatus=0;
				editor.putInt("login_status",loginstatus);
				editor.commit();
				
				// A new user's device and scenario rows use the user count plus one as foreign
				// key, e.g. 3 stored users give 4, which has to match the _id that addRow gives
				// the new row.
				Cursor c=myDataBase.rawQuery("select * from user_data", null);
				rowid  = c.getCount();
				c.close();
				Cursor userCursor = myDataBase.rawQuery(" select * from user_data where customer_id = ? and user_id = ?",new String[]{String.valueOf(customerid),String.valueOf(userid)});
				startManagingCursor(userCursor);
				// There is no stored row for this customer and user, so the user is inserted, then
				// every device with its AC settings, then every scenario.
				if (userCursor.getCount() ==0) 
				{
					rowid++;
					foreignkey = rowid;				    
				    db.addRow(customerid,userid,password,ipadress,macid,gatewaymode);
				    for (int k=0;k<alldevicestwo.length;k++) 
				    {
					    	 DeviceDataClassTwo newDevice = alldevicestwo[k];
					    	 db.addDeviceRow(foreignkey,newDevice.deviceid,newDevice.devicename,newDevice.devicetype,newDevice.devicelocation,newDevice.devicestatus,newDevice.devicelevelstatus,newDevice.deviceenablestatus,newDevice.deviceicon,newDevice.devicebattery,newDevice.devicearmresponse,newDevice.deviceLeft,newDevice.deviceTop,newDevice.devicelocationIconName,newDevice.deviceModelNumber,newDevice.OrderOfDevice);
						     // AC extenders also keep mode, fan speed and swing in
						     // AcConfiguration, keyed by the id taken after the dash. An existing
						     // row is updated; otherwise a row is added when the device has a
						     // configuration.
						     if(newDevice.devicetype.equals("Z_WAVE_AC_EXTENDER")){
						    	 Cursor DvAcConf = myDataBase.rawQuery(" select * from AcConfiguration where Device = ?",new String[]{String.valueOf(newDevice.id)});
						         LocationWiseNew.this.startManagingCursor(DvAcConf);
						         if(DvAcConf.getCount() != 0 ){
						         	 if (DvAcConf.moveToFirst()) {								
						         			String DeviceRowID = DvAcConf.getString(DvAcConf.getColumnIndex("_id"));
						         			//UpdateDateBase for Ac
						         	    	db.UpdateACConfig(Integer.parseInt(DeviceRowID),newDevice.id,newDevice.Acconfig.Mode,newDevice.Acconfig.FanSpeed,newDevice.Acconfig.SwingStatus);
						         		}
						          }						        
							       else
							       {
							            if(newDevice.Acconfig != null ){
								    	     db.StoreNewACConfiguration(newDevice.id,newDevice.Acconfig.Mode, newDevice.Acconfig.FanSpeed, newDevice.Acconfig.SwingStatus);
								               }
							         }                         						       
								         DvAcConf.close();	
						     }						    
							}
				    if (allscenarios.size()!=0) {
							length=allscenarios.size();			
						}										
						for (int i=0;i<length;i++) 
						{   
							ScenarioData newsd = null;
							if (allscenarios.get(i)!=null) 
							{					
							newsd = allscenarios.get(i);
							}				
							db.addScenarioRow(foreignkey, newsd);
					}
				    userCursor.close();
				    // The toast uses the application context, so it still shows after finish.
				    finish();
					Toast.makeText(getApplicationContext(),"Logged Out Successfully",Toast.LENGTH_SHORT).show();
					Intent i = new Intent(getApplicationContext(), Loginscreen.class);
					startActivity(i);
				} 
				else {				
					// Known user: the row is updated, then its device and scenario rows are
					// replaced by the in-memory ones, so devices gone from the gateway also leave
					// the cache.
					if (userCursor.moveToFirst()) {								
						dbrowid = userCursor.getString(userCursor.getColumnIndex("_id"));
					}
					db.updateRow(Integer.parseInt(dbrowid),  customerid,userid,password,ipadress,macid,gatewaymode);
						// No updation of image data
						// Deleting all the contents of that row
						db.deleteDeviceRows(Integer.parseInt(dbrowid));				
						for (int k=0;k<alldevicestwo.length;k++) 
						{
						    	 // Insertion of data of device
						    	 DeviceDataClassTwo newDevice = alldevicestwo[k];
						    	 db.addDeviceRow(Integer.parseInt(dbrowid),newDevice.deviceid,newDevice.devicename,newDevice.devicetype,newDevice.devicelocation,newDevice.devicestatus,newDevice.devicelevelstatus,newDevice.deviceenablestatus,newDevice.deviceicon,newDevice.devicebattery,newDevice.devicearmresponse,newDevice.deviceLeft,newDevice.deviceTop,newDevice.devicelocationIconName,newDevice.deviceModelNumber,newDevice.OrderOfDevice);	
						    	 if(newDevice.devicetype.equals("Z_WAVE_AC_EXTENDER")){ 
								    Cursor DvAcConf = myDataBase.rawQuery(" select * from AcConfiguration where Device = ?",new String[]{String.valueOf(newDevice.id)});
								    LocationWiseNew.this.startManagingCursor(DvAcConf);
								    if(DvAcConf.getCount() != 0 ){
								    	if (DvAcConf.moveToFirst()) {				
								    		String DeviceRowID = DvAcConf.getString(DvAcConf.getColumnIndex("_id"));
								    		db.UpdateACConfig(Integer.parseInt(DeviceRowID),newDevice.id,newDevice.Acconfig.Mode,newDevice.Acconfig.FanSpeed,newDevice.Acconfig.SwingStatus);
								    	}
								    }						        
								    else if(newDevice.Acconfig != null)
								    {
								    	db.StoreNewACConfiguration(newDevice.id,newDevice.Acconfig.Mode, newDevice.Acconfig.FanSpeed, newDevice.Acconfig.SwingStatus);  
								    } 
								    DvAcConf.close();	
						    	 }
						    	 						    	
								}
						db.deleteScenarioRows(Integer.parseInt(dbrowid));			    		   		    
							if (allscenarios.size()==0){
								length=0;
								}
							else{
							length=allscenarios.size();	
							}			
							
							for (int i=0;i<length;i++) 
								{
								ScenarioData newsd = null;
									if (allscenarios.get(i)!=null) 
									{					
										newsd = allscenarios.get(i);
									}
								    System.out.println("I"+i+"Scenarios Name" + newsd.scenarioname);
									db.addScenarioRow(Integer.parseInt(dbrowid), newsd);
							    	
								}														    
						userCursor.close();			
						finish();
						Toast.makeText(getApplicationContext(),"Logged Out Successfully",Toast.LENGTH_SHORT).show();
						Intent i = new Intent(getApplicationContext(), Loginscreen.class);		    	
						startActivity(i);
					}	
				// Reached after either branch, closing both database handles.
				db.ClosingDatabase();				
				myDataBase.close();
				myDataBase = null; 
			}
		});
		ad.setNegativeButton("No", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{	
				
			}
		});		
		ad.show();
	}
		
	
	/**
	 * The interval is stored in seconds, e.g. 10 gives a first run after 10000 ms and then one
	 * every 10000 ms.
	 */
	public void ScheduleAlarmTimer(){			
		AlarmTimer = new Timer();
		AlarmTimer.scheduleAtFixedRate(new AlarmTimerTask(), currentAlarmInterval * 1000, currentAlarmInterval * 1000);
	}
	
	public void LoadNewvalues()
	{		
	}
	
				
	/**
	 * A new task is created on every call, because an AsyncTask instance can run only once.
	 */
	public void createLocationWiseNew(){	
			CollectDevice cd = new CollectDevice();		
			cd.execute();
	}
	
	/**
	 * Dismissing the progress dialog here keeps it from outliving the screen when the user leaves
	 * during a load.
	 */
	@Override
	public void onPause() {
	System.out.print("JKJDKDJKC");
		super.onPause();
		if (dialog != null) { dialog.dismiss(); }
	}
	
	
	/**
	 * Loads data in three steps. onPreExecute, on the main thread, reads the cached rows in mode
	 * 0; doInBackground talks to the gateway or server; onPostExecute builds the location list
	 * from alldevicestwo.
	 */
	protected class CollectDevice extends AsyncTask<Void, Void,Void>{
		
		@Override
		protected void onPreExecute(){
			
			// The progress dialog's stock content is replaced by processinglayout.
			dialog = ProgressDialog.show(LocationWiseNew.this, "Please wait...", "Loading...", true);
			Language = app_preferences.getString("lang", null);	
			dialog.setContentView(R.layout.processinglayout);	          	          
			dialog.show();
			// Credentials and mode are read again, so a task started later uses current values.
			Bundle extras=getIntent().getExtras();
			userid=extras.getString("useridkey");
			customerid=extras.getString("customeridkey");
			password=extras.getString("passwordkey");
	    	mode = app_preferences.getInt("mode",5);
	    	
			// Only local mode loads the cache, because the local sync requests update existing
			// devices rather than create them.
			if(mode == 0){
				// Open database
				try {
					openDatabase();
					
					//********************User Data*********************
					Cursor userCursor = myDataBase.rawQuery(" select * from user_data where customer_id = ? and user_id = ?",new String[]{String.valueOf(customerid),String.valueOf(userid)});
					LocationWiseNew.this.startManagingCursor(userCursor);
					dbrowid="0";
					 if (userCursor!= null){
						if (userCursor.moveToFirst()) {
						do{
							dbrowid = userCursor.getString(userCursor.getColumnIndex("_id"));	
							macid = userCursor.getString(userCursor.getColumnIndex("imvgid"));						
							System.out.println("macid :+ "+macid+"dbrowid :"+dbrowid);
							ipadress = userCursor.getString(userCursor.getColumnIndex("ipadress"));	
							// The IP is saved to preferences, where GetMACIdOfGateway,
							// GetDeviceFromStandAloneGatway and GetScenariosListFromGateway read
							// it.
							if(ipadress != null ){
								editor = getSharedPreferences(prefname,MODE_PRIVATE).edit();
								editor.putString("IP",ipadress);
								editor.commit();
							}
							gatewaymode =  userCursor.getString(userCursor.getColumnIndex("mode"));	
						   }
						  while (userCursor.moveToNext());
						}
					 }
					 	LocationWiseNew.this.stopManagingCursor(userCursor);
					 	userCursor.close();
					 	
						Cursor deviceCursor = myDataBase.rawQuery(" select * from device_data where foreign_key = "+ dbrowid,null);
						LocationWiseNew.this.startManagingCursor(deviceCursor);
						
						// Both arrays are sized to the row count; alldevicestwo is then pointed at
						// the filled buffer.
						tempalldevicestwo = new DeviceDataClassTwo[deviceCursor.getCount()];
						alldevicestwo = new DeviceDataClassTwo[deviceCursor.getCount()];	
						System.out.println("deviceCursor.getCount()"+deviceCursor.getCount());
						if (deviceCursor!= null){
						if (deviceCursor.moveToFirst()) {	
							
								int i = 0;
								do{
									
									deviceid = deviceCursor.getString(deviceCursor.getColumnIndex("device_id"));	
									System.out.println("deviceid :"+deviceid +"deviceid : "+deviceid);
									devicename=deviceCursor.getString(deviceCursor.getColumnIndex("device_name"));
									devicetype=deviceCursor.getString(deviceCursor.getColumnIndex("device_type"));
									devicelocation = deviceCursor.getString(deviceCursor.getColumnIndex("device_location"));
									devicestatus = deviceCursor.getString(deviceCursor.getColumnIndex("device_status"));
									levelstatus = deviceCursor.getString(deviceCursor.getColumnIndex("device_level_status"));
									deviceenablestatus = deviceCursor.getString(deviceCursor.getColumnIndex("device_enable_status"));
									deviceicon = deviceCursor.getString(deviceCursor.getColumnIndex("device_icon"));
									devicebattery = deviceCursor.getString(deviceCursor.getColumnIndex("device_battery"));
									devicearmresponse = deviceCursor.getString(deviceCursor.getColumnIndex("device_arm_response"));
									devicelocationIconName = deviceCursor.getString(deviceCursor.getColumnIndex("location_icon_name"));
									deviceLeft = deviceCursor.getInt(deviceCursor.getColumnIndex("device_left"));
									deviceTop = deviceCursor.getInt(deviceCursor.getColumnIndex("device_top"));
									deviceModelNumber = deviceCursor.getString(deviceCursor.getColumnIndex("device_Model"));
									String DevicePostion = deviceCursor.getString(deviceCursor.getColumnIndex("OrderOfDevice"));
									
									System.out.println("devicelocationIconName DB: "+devicelocationIconName+""+"deviceLeft Db:"+deviceLeft+"deviceTop: "+deviceTop);	
									// Fetching Device Images 
									
										String icon=deviceicon.substring(deviceicon.lastIndexOf('/')+1);		
										// The image cache is keyed by the icon's file name, the
										// text after the last '/', e.g. "/icons/sw.png" gives
										// "sw.png".
										Cursor imageCursor = myDataBase.rawQuery("SELECT image_name,image FROM image_data WHERE image_name=?", new String[]{icon});
										if(imageCursor.moveToFirst()){
											logoImage = imageCursor.getBlob(imageCursor.getColumnIndex("image"));
										}
										imageCursor.close();
										
									// Fetching Location icon from database
									if(devicelocationIconName != null && !devicelocationIconName.equals("")){
										// Only the location icon's file name is kept. With no
										// name, a default location bitmap is compressed to JPEG in
										// memory instead.
										imageName = devicelocationIconName.substring(devicelocationIconName.lastIndexOf('/')+1);
									}
									else{
										Resources res = getResources();
										Bitmap bitmap = ((BitmapDrawable)res.getDrawable(R.drawable.defaultlocation)).getBitmap();
							
										ByteArrayOutputStream stream = new ByteArrayOutputStream();
										bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);				
									}			
									
									// getting device id from generated device id
									int dashIndex=deviceid.indexOf("-");
					    	  
									// The short id is the text after the first '-', e.g. "gw-12"
									// gives "12". With no dash, indexOf returns -1 and the whole
									// id is kept. It keys the AC table and the StatusSync entries.
									System.out.println(deviceid.substring(dashIndex+1));
									
									String deviceidSplit =  deviceid.substring(dashIndex+1);
									System.out.println("Device id from generated id : "+deviceidSplit);
									
									String deviceIDFromGeneratedId = deviceidSplit;
									
									AcConfiguration Acconfig = null;
									// Getting Parameter for AcConifuration 
									if(devicetype.equals("Z_WAVE_AC_EXTENDER")){
	                                         // For AC extenders the stored mode, fan speed and
	                                         // swing are loaded. If no row matches, Acconfig stays
	                                         // null, and ParseLocalRequestForSychStatus creates
	                                         // one when the AC reports itself on.
	                                         Cursor DvAcConf = myDataBase.rawQuery(" select * from AcConfiguration where Device = ?",new String[]{String.valueOf(deviceIDFromGeneratedId)});
							      		     LocationWiseNew.this.startManagingCursor(DvAcConf);
							      		     if (DvAcConf!= null){
										      		 if (DvAcConf.moveToFirst()) {
										      				String deviceRowId = DvAcConf.getString(DvAcConf.getColumnIndex("_id"));
										      				String acMode = DvAcConf.getString(DvAcConf.getColumnIndex("ACMode"));
										      				String fanSpeed = DvAcConf.getString(DvAcConf.getColumnIndex("FanSpeed"));
										      				String SwingStatus = DvAcConf.getString(DvAcConf.getColumnIndex("Swing"));
										      				Acconfig = new AcConfiguration(acMode,fanSpeed,SwingStatus);
										      			}
						
							      			    }
							      		     else{
							      		    	 Acconfig = new AcConfiguration("","",""); 
							      		     }
							      			  LocationWiseNew.this.stopManagingCursor(DvAcConf);
							      			  DvAcConf.close();	
                                             
                                        }
									   else{
									    	 // Every other device type gets an empty
									    	 // configuration.
									    	 Acconfig = new AcConfiguration("","",""); 
									    	
									    }

                                    System.out.println("Model NUmber : "+deviceModelNumber);
										// Creating device data
										 ddtwo = new DeviceDataClassTwo(devicename,devicearmresponse,devicebattery,devicetype,devicelocation,devicestatus,levelstatus,deviceid,deviceenablestatus,deviceicon,icon,logoImage,deviceTop,deviceLeft,devicelocationIconName,deviceModelNumber,Acconfig,deviceIDFromGeneratedId,DevicePostion);
										  	tempalldevicestwo[i] = ddtwo;
										  
							    i++;					    
								}
								
								while (deviceCursor.moveToNext());				
						}
					}
						alldevicestwo = tempalldevicestwo;
						LocationWiseNew.this.stopManagingCursor(deviceCursor);
						deviceCursor.close();
					//********************Scenarios*********************
						scenariolist = new ArrayList<String>();
						// Distinct scenario names come first; each name's device actions are then
						// read by a second query per scenario.
						Cursor scenarioCursor = myDataBase.rawQuery("select distinct scenario_name,scenario_desc,scenario_id from scenario_data where foreign_key2 = "+Integer.parseInt(dbrowid),null);
						LocationWiseNew.this.startManagingCursor(scenarioCursor);
						scenarioCount = scenarioCursor.getCount();
						scenariodescarr = new String[scenarioCount] ;
						scenarioarr=new String[scenarioCount]; 
						scenariosid = new int[scenarioCount] ;
						allscenarios =new ArrayList<ScenarioData>();
						if (scenarioCursor!= null){
							if (scenarioCursor.moveToFirst()) {
						int i=0;
						do { 
							 scenarioname=scenarioCursor.getString(0);
							 scenariodesc=scenarioCursor.getString(1);
							 scenarioId=scenarioCursor.getInt(scenarioCursor.getColumnIndex("scenario_id")); 
						     scenarioarr[i]=scenarioname ;
						     scenariodescarr[i]=scenariodesc ;
						     scenariosid[i]=scenarioId ;
						     scenariolist.add(" "+ scenarioname);
						     i++;
						}
						while (scenarioCursor.moveToNext());
							}
						}

						LocationWiseNew.this.stopManagingCursor(scenarioCursor);
						scenarioCursor.close();	
						for(int j=0;j<scenarioarr.length;j++)
						{	
						// The scenario name is bound as a parameter, while the user key is
						// concatenated into the text.
						Cursor actionCursor = myDataBase.rawQuery(" select * from scenario_data where scenario_name = ? and foreign_key2 = "+Integer.parseInt(dbrowid),new String[]{String.valueOf(scenarioarr[j])});
						LocationWiseNew.this.startManagingCursor(actionCursor);
						int scenariocount = actionCursor.getCount();
						// Fresh arrays per scenario, so each ScenarioData keeps its own list of
						// actions.
						scenarioid = new String[scenariocount] ;
						eventname = new String[scenariocount] ;
						level = new String[scenariocount] ;
						if (actionCursor!= null){
							if (actionCursor.moveToFirst()) {
								int i=0;	
								do 
								{
									scenarioid[i]=actionCursor.getString(actionCursor.getColumnIndex("device_id"));
									eventname[i]=actionCursor.getString(actionCursor.getColumnIndex("event_name"));
									level[i]=actionCursor.getString(actionCursor.getColumnIndex("level"));
									i++;
								}
								while (actionCursor.moveToNext());
							}
							
							sd = new ScenarioData(scenarioarr[j],scenariodescarr[j],scenarioid,eventname,level,scenariosid[j]);
							allscenarios.add(sd);
						}
						LocationWiseNew.this.stopManagingCursor(actionCursor);
						actionCursor.close();				      						
						}
			}catch(Exception e){
				// Any failure ends the cache load, and fields already assigned keep the values
				// they had reached.
				e.printStackTrace();
				myDataBase.close();
				closeDatabase();
			}
			finally{
				// after an exception the catch has closed the database already
				if (myDataBase != null) {
				myDataBase.close();
				closeDatabase();
				}
			}	
		}
		}
			
			
		/**
		 * Runs on the main thread after doInBackground: it hides the progress dialog, warns when
		 * the gateway reported Offline, and adds each location once to the adapter list.
		 */
		@Override
		protected void onPostExecute( Void results) 
		{ 	
	
			dialog.dismiss();
			
			if(mode == 0){
				if (gatewaystatus != null){
					if(gatewaystatus.equals("Offline")  ){
						 Language = app_preferences.getString("lang", null);	
						 // A null language and en_US both give the English text.
						 String Message=null;	
						 if (Language==null){
							 Message="Gateway is offline";
			           } 
			           else if(Language.equals("en_US")){
			        	   Message="Gateway is offline";
			           } 
						Toast.makeText(getApplicationContext(),Message, Toast.LENGTH_SHORT).show();
					  }  	
				}
		    }
			else if (mode == 1){
				if (gatewaystatus != null){
					if( gatewaystatus.equals("Offline")  ){
					 Language = app_preferences.getString("lang", null);	
					 String Message=null;	
					 if (Language==null){
						 Message="Gateway is offline";
		           } 
		           else if(Language.equals("en_US")){
		        	   Message="Gateway is offline";
		           } 
					Toast.makeText(getApplicationContext(),Message, Toast.LENGTH_SHORT).show();
					  
				  }
				}	
			}	
			
			// Empty locations show as "NA". For example, devices at "Kitchen", "", "Hall" and
			// "Kitchen" yield the rows Hall, Kitchen and NA after sorting.
			if(alldevicestwo != null){
			int i=alldevicestwo.length;
			devicelocationData = new String[i];			
			for (int k=0;k<i;k++) 
			{
				if (alldevicestwo[k] != null) 
				{
					locationString=alldevicestwo[k].devicelocation;
					 // The check uses the mapped name, so several empty locations add "NA" only
					 // once.
					 if (!list.contains(locationString.equals("") ? "NA" : locationString)) 
					 {	
						  if(locationString.equals(""))
						  {
							  devicelocationData[k] = "NA";
							  list.add(devicelocationData[k]);		 
						  }
						  else
						  {
							  	devicelocationData[k] = locationString;
							    list.add(devicelocationData[k]);
						   }
					}
				} else {
					System.out.println("NULLLLLLLLL");
				 }		
			}    	
			Collections.sort(list); 
	        adapter.notifyDataSetChanged();
			}
			}	
		/**
		 * Runs off the main thread. In mode 0 the MAC id is fetched first so later requests carry
		 * it. SystemSync runs before the status sync because it sets the short ids the status
		 * parser matches on; scenarios and alarms follow. In mode 1 the server supplies devices,
		 * scenarios and alarms. A timeout is printed and the next step still runs.
		 */
		@Override
		protected Void doInBackground(Void... params) {
		if(mode == 0){
			GetMACIdOfGateway();
			try {
				GetDeviceFromStandAloneGatway();
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			}
			try {
				fetchdevicedatalocally();
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			}
			GetScenariosListFromGateway();
			getAlarm();
			}
			else if (mode == 1) 
			{
				fetchDeviceData();
				System.out.println("fetchDeviceData completed");
				getScenariolist();
				System.out.println("getScenariolist completed");
				getAlarm();
				System.out.println("getAlarm completed");
			}
			return null;
		}
	}
	
	/**
	 * Opens both handles. Each call has to be followed by closeDatabase, which also clears the
	 * fields so callers can test them for null.
	 */
	public void openDatabase(){
		myDataBase = getApplicationContext().openOrCreateDatabase(DATABASE_NAME,MODE_PRIVATE,null);
		db = new AABDatabaseManager(getApplicationContext());
		db.open();
	}
	
	/**
	 * Requires both handles to be open; afterwards db and myDataBase are null.
	 */
	public void closeDatabase(){
	    db.ClosingDatabase(); 
		db = null;
		myDataBase.close();
		myDataBase = null;  		
	}
	
	private void UpdateImageData(){
	}
	
	// Collects the distinct device locations, "NA" standing for an empty one
	private void fetchlocationwisedata(){
		// Rebuilt from scratch on every call, so locations no device uses any more disappear.
		locationwiselist = new ArrayList<String>();
		// Indexed like alldevicestwo; only the first device of each location gets a slot, and the
		// rest stay null.
		locationwise = new String[alldevicestwo.length];
		for (int k=0;k<alldevicestwo.length;k++) 
		{
			if (alldevicestwo[k] != null) 
			{
				locationwisedata = alldevicestwo[k].devicelocation;
				if (!locationwiselist.contains(locationwisedata)) 
				{
					if(locationwisedata.equals(""))
					{
						locationwise[k] = "NA";
					}
					else
					{
						locationwise[k] = locationwisedata;
					}
					locationwiselist.add(locationwise[k]);
				}
			}
		}
		System.out.println("ArrayList is unsort");
		for(String temp : locationwiselist){
			System.out.println(temp);
		}
		Collections.sort(locationwiselist);
		System.out.println("ArrayList is sorted");
		for(String temp : locationwiselist){
			System.out.println(temp);
		}
	}
	
	// Gateways newer than x.y.5 (x >= 1) answer the compact StatusSync request
	public synchronized void fetchdevicedatalocally() throws SocketTimeoutException
	{
		// Synchronized on the activity, so two calls never run at once. Version "1.2.7" has
		// bug-fix 7 > 5 and uses StatusSync with its bit-packed parser. "1.0.5" and "0.9.9" use
		// SyncDevicesMid, and so do null or "1.2".
		command = "SyncDevicesMid";
		System.out.println("GatewayVersion : "+GatewayVersion);
		if(GatewayVersion != null){
			String[] Version = GatewayVersion.split("\\.");
			if(Version.length == 3){
				int architec = Integer.parseInt(Version[0]);
				if(architec >= 1){
					int Feature = Integer.parseInt(Version[1]);
					if(Feature >= 0){
						int Bugfix = Integer.parseInt(Version[2]);
						if(Bugfix > 5){
							System.out.println("***********inside Bugfix***************:"+Bugfix);
							command = "StatusSync";
							result = XMLfunctions.getLocalDevices(ipadress,macid,macid,command);
							ParseLocalRequestForSychStatus(result);
						}
						else{
							command = "SyncDevicesMid";
							result = XMLfunctions.getLocalDevices(ipadress,macid,macid,command);
							ParseLocalRequestForMIDSynch(result);
						}
					}
					else{
						command = "SyncDevicesMid";
						result = XMLfunctions.getLocalDevices(ipadress,macid,macid,command);
						ParseLocalRequestForMIDSynch(result);
					}
				}
				else{
					command = "SyncDevicesMid";
					result = XMLfunctions.getLocalDevices(ipadress,macid,macid,command);
					ParseLocalRequestForMIDSynch(result);
				}
			}
			else{
				System.out.println("***********Version Lenght is NOT 3***************");
				command = "SyncDevicesMid";
				result = XMLfunctions.getLocalDevices(ipadress,macid,macid,command);
				ParseLocalRequestForMIDSynch(result);
			}
		}
		else{
			command = "SyncDevicesMid";
			result = XMLfunctions.getLocalDevices(ipadress,macid,macid,command);
			ParseLocalRequestForMIDSynch(result);
		}
		// After the status update the location list is rebuilt and the devices are reordered with
		// SortBasedOnName.
		fetchlocationwisedata();
		UpdateImageData();
		Arrays.sort(alldevicestwo, new SortBasedOnName());
	}
	
	/**
	 * ArrayAdapter over the location names that inflates a justlist row for each entry and sets
	 * its title.
	 */
	class CustomAdapter extends ArrayAdapter<String> {
		private final List<String> values;

		public CustomAdapter(Context context, int textViewResourceId,List<String> list) {
		super(context, textViewResourceId, list);
		this.values = list;
		}

		/**
		 * Holds one row and looks up its title TextView on first use, keeping it for later calls.
		 */
		public class ViewHolder {
			private TextView mName = null;
			private View mRow;

			public ViewHolder(View row) {
			mRow = row;
			}

			public TextView getTitle()
			{
				if (mName == null) {
				mName = (TextView) mRow.findViewById(R.id.title);
				}
				return mName;
			}
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// The row text is the entry at position, read through an array copy of the list.
			String[] locArray = new String[values.size()];
			values.toArray(locArray);
			String rowData = locArray[position];
			// A new row is inflated for every call; convertView is not reused.
			View row = mInflater.inflate(R.layout.justlist, null);
			ViewHolder holder = new ViewHolder(row);
			
			row.setTag(holder);		
			holder.getTitle().setText(rowData);
			
			return row;
		}
	}
	
	/**
	 * Downloads a URL's body one byte at a time through a buffered stream, into a buffer that
	 * starts at 500 bytes and grows. Any exception is logged and null is returned, and callers
	 * then store that null as the image.
	 */
	private static byte[] getLogoImage(String url)
	{
	    try 
	    {
	        URL imageUrl = new URL(url);
	        URLConnection ucon = imageUrl.openConnection();
	        InputStream is = ucon.getInputStream();   
	        BufferedInputStream bis = new BufferedInputStream(is);
	       
	        ByteArrayBuffer baf = new ByteArrayBuffer(500);
	        int current = 0;
	        while ((current = bis.read()) != -1) 
	        {
	            baf.append((byte) current);
	        }
	               
	        return baf.toByteArray();
	    } 
	    catch (Exception e) 
	    {
	        Log.d("ImageManager", "Error: " + e.toString());
	    }
		
	    return null; 
	}
	
	private static String xmlText(String value)
	{
		// Null becomes the text "null". Other values are HTML-escaped, e.g. "a<b&c" becomes
		// "a&lt;b&amp;c", so markup characters in credentials do not break the request.
		return value == null ? "null" : TextUtils.htmlEncode(value);
	}
	
	// Fetches the device list from the server.
	public void fetchDeviceData()
	{						
		// A response containing "error", an empty response, or an exception such as one from a
		// null result sets errorflag and noconnection, and then nothing is parsed.
		try 
		{				
			String xml = "<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>"+xmlText(customerid)+"</customer><userid>"+xmlText(userid)+"</userid><password>"+xmlText(password)+"</password></imonitor>";						
			result = XMLfunctions.getDeviceListResponse(xml);
			System.out.println("fetchDeviceData Cms:"+result);
			if(!result.contains("error") && !result.equals("") && !result.equals(null)){
			  errorflag = false;
			}
			else{
				errorflag = true;
				noconnection = true;
			}
		}
		catch(Exception e) {
			errorflag = true;
			noconnection = true;
		}
		if(!errorflag){
			Document docc = XMLfunctions.XMLfromString(result);	
			if (docc!=null) 
			{
				// A top-level status of "failure" skips all parsing.
				NodeList parentNode = docc.getElementsByTagName("imonitor");
				Element statusTag = (Element) parentNode.item(0);	
				String status = XMLfunctions.getValue(statusTag, "status");			
				if(!status.equals("failure")) {
				NodeList nodess2 = docc.getElementsByTagName("gateway");
				Element ee2 = (Element) nodess2.item(0);	
				ipadress = XMLfunctions.getValue(ee2, "localip");				
				// The local IP gets port 8080 appended for the later gateway requests.
				ipadress=ipadress+":8080";
				macid = XMLfunctions.getValue(ee2, "macid");	
				gatewaystatus = XMLfunctions.getValue(ee2, "status");
				gatewaymode=XMLfunctions.getValue(ee2, "mode");
				
				NodeList nodess = docc.getElementsByTagName("device");	
				// With no device elements the published array is empty.
				tempalldevicestwo = new DeviceDataClassTwo[nodess.getLength()];		
				if (nodess.getLength()==0) 
				{   
					alldevicestwo=tempalldevicestwo;
				}
                else
                {			
				for (int i=0;i<nodess.getLength();i++) 
				{				
					Element ee = (Element) nodess.item(i);		
					deviceid = XMLfunctions.getValue(ee, "id");
					devicename = XMLfunctions.getValue(ee, "name");
					devicetype = XMLfunctions.getValue(ee, "type");
					devicestatus = XMLfunctions.getValue(ee, "status");
					levelstatus = XMLfunctions.getValue(ee, "levelstatus");	
					// A level of -1 from the server is shown as level 0.
					if (levelstatus.equals("-1")) 
					{
						levelstatus="0";
					}
					devicelocation = XMLfunctions.getValue(ee, "location");		
					
					devicelocationIconName = XMLfunctions.getValue(ee, "licon");	
					
					devicebattery = XMLfunctions.getValue(ee, "batterylevel");
					devicearmresponse = XMLfunctions.getValue(ee, "armstatus");
					deviceenablestatus = XMLfunctions.getValue(ee, "enablestatus");
					deviceicon = XMLfunctions.getValue(ee, "icon");
					deviceModelNumber = XMLfunctions.getValue(ee, "modelnumber");
					System.out.println("deviceModelNumber"+deviceModelNumber);
					// Getting Parameter for AcConifuration
					AcConfiguration Acconfig;
					if(devicetype.equals("Z_WAVE_AC_EXTENDER")){
						// AC settings come from the first Config child: FM gives the mode, MV the
						// fan speed and Acswing the swing.
						NodeList ConfigNodes = ee.getElementsByTagName("Config");
						if(ConfigNodes.getLength() > 0){
							Element Modeelement = (Element) ConfigNodes.item(0);
							String Mode = XMLfunctions.getValue(Modeelement, "FM");
							String FanSpeed = XMLfunctions.getValue(Modeelement, "MV");
							String Swing	= XMLfunctions.getValue(Modeelement, "Acswing");
							System.out.println("FanSpeed :"+FanSpeed+"Mode : "+Mode+"ACSWING :"+Swing);
							Acconfig = new AcConfiguration(Mode,FanSpeed,Swing);
						}
						else{
							Acconfig = new AcConfiguration("","",""); 
						}
					}
					else{
					    	 Acconfig = new AcConfiguration("","",""); 
			        }
					String deviceLXml = XMLfunctions.getValue(ee, "left");
					String deviceTXml = XMLfunctions.getValue(ee, "top");
					
					// Coordinates may carry decimals; only the part before the dot is used, e.g.
					// "120.75" gives 120. A value that does not parse leaves the field unchanged.
					if (deviceLXml !=null){
					   String[]  leftParts = deviceLXml.split("\\.");
					   try{
							deviceLeft = Integer.parseInt(leftParts[0]);
					     }
					     catch(NumberFormatException nfe){ }
					}
					
					if (deviceTXml !=null){
					String[] topParts = deviceTXml.split("\\.");
					   try{
						   deviceTop = Integer.parseInt(topParts[0]);
					     }
					     catch(NumberFormatException nfe){}
					}
						
					// An offline gateway marks every device Inactive. Otherwise only DEVICE_DOWN
					// does, and any other status is Active.
					if(gatewaystatus.equals("Offline")  )
					{
						devicestatus = "Inactive";
					}
					else
					{	
						if (devicestatus.equals("DEVICE_DOWN"))
						{
							devicestatus = "Inactive";
						}
						else
						{
							devicestatus = "Active";
						}				
					}					
					// Fetching Device Images from mid server
					try{
						// The database is opened and closed for each device, with the finally
						// block pairing every openDatabase with a closeDatabase.
						openDatabase();
						
						downloadedimage=deviceicon.substring(deviceicon.lastIndexOf('/')+1);						
						Cursor c = myDataBase.rawQuery("SELECT image_name,image FROM image_data WHERE image_name=?", new String[]{downloadedimage});
						startManagingCursor(c);
						// Icons are cached by file name. A miss downloads from defaulturl plus the
						// icon path and stores the bytes; a hit reads the stored blob.
						if (c.getCount()==0)
						{
							logoImage=getLogoImage("http://"+Loginscreen.defaulturl+deviceicon);
							db.addImageRow(downloadedimage, logoImage);
						}
						else
						{
							if (c.moveToFirst())
							{
								logoImage = c.getBlob(c.getColumnIndex("image"));							
							}
						}
							stopManagingCursor(c);
							c.close();	
							
							// Fetching Images of Location name from mid server
							if ( devicelocationIconName != null  &&  !devicelocationIconName.equals("")){
								imageName = devicelocationIconName.substring(devicelocationIconName.lastIndexOf('/')+1);
								Cursor cur = myDataBase.rawQuery("SELECT image_name,image FROM uploadedimages WHERE image_name=? and locationname = ?", new String[]{imageName,String.valueOf(devicelocation)});
								startManagingCursor(cur);
								String[] iconPathParts = devicelocationIconName.split("/");
								// A path like "/images/x.png" splits into "", "images" and
								// "x.png", so part 1 is the first folder. Such paths are served
								// under /ftpuploads/, and other paths straight from the host.
								// Either one is downloaded only when no row exists for this image
								// name and location.
								if(iconPathParts[1].equals("images")){
									if (cur.getCount()==0)
									 {
										DeviceLocationicon=getLogoImage("http://"+Loginscreen.defaulturl+"/ftpuploads/"+devicelocationIconName);
										db.NewUploadedImageRow(devicelocation,imageName,DeviceLocationicon);
									 }
									stopManagingCursor(cur);
									cur.close();
								} else {
										if (cur.getCount()==0)
										{
											DeviceLocationicon=getLogoImage("http://"+Loginscreen.defaulturl+devicelocationIconName);
											db.NewUploadedImageRow(devicelocation,imageName,DeviceLocationicon);
										 }
										stopManagingCursor(cur);
										cur.close();
								}
														   	  
							}
					}
					catch(Exception e)
					{
						// A failed image step is printed, and the device is still added.
						e.printStackTrace();
					}finally {
						closeDatabase();
					}
			
					// getting device id from generated device id
					int dashIndex=deviceid.indexOf("-");
	    	  
					System.out.println(deviceid.substring(dashIndex+1));
					
					String deviceidSplit =  deviceid.substring(dashIndex+1);
					System.out.println("Device id from generated id : "+deviceidSplit);
					
					String deviceIDFromGeneratedId = deviceidSplit;
					
					String devicePosition = XMLfunctions.getValue(ee, "devicePosition");		
				     // The short id after the dash and the devicePosition text are stored with the
				     // device.
				     ddtwo = new DeviceDataClassTwo(devicename,devicearmresponse,devicebattery,devicetype,devicelocation,devicestatus,levelstatus,deviceid,deviceenablestatus,deviceicon,downloadedimage,logoImage,deviceTop,deviceLeft,devicelocationIconName,deviceModelNumber,Acconfig,deviceIDFromGeneratedId,devicePosition);
					
					tempalldevicestwo[i] = ddtwo;
						
				   }
					// The buffer is sorted and only then assigned to alldevicestwo, so the
					// published array is complete.
					Arrays.sort(tempalldevicestwo, new SortBasedOnName());
					alldevicestwo =tempalldevicestwo;
					System.out.println("alldevicestwo"+alldevicestwo.length);
                   }
				}				
			}
		}
	}
			
	
	/**
	 * Replaces allscenarios with the server's scenarios. Each scenario's command elements become
	 * parallel arrays of device id, event name and level.
	 */
	public void getScenariolist(){

		String xml = "<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>"+customerid+"</customer><userid>"+userid+"</userid><password>"+password+"</password></imonitor>";						    				
			
	    // Only this escaped request is sent.
	    xml = "<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>"+xmlText(customerid)+"</customer><userid>"+xmlText(userid)+"</userid><password>"+xmlText(password)+"</password></imonitor>";
	    String result = XMLfunctions.getScenarioListResponse(xml);
		Document doc = XMLfunctions.XMLfromString(result);	
		// If the response does not parse, allscenarios keeps its previous content.
		if (doc == null)
			return;
		NodeList nodess = doc.getElementsByTagName("scenario");	
		int n = nodess.getLength();
		allscenarios =new ArrayList<ScenarioData>();
		for (int i = 0; i < nodess.getLength(); i++) 
		{
			Element ee = (Element) nodess.item(i);	
			ScenarioId = XMLfunctions.getValue(ee, "id");							
			scenarioname = XMLfunctions.getValue(ee, "name");
			scenariodesc = XMLfunctions.getValue(ee, "description");		
		    NodeList commandNodes = ee.getElementsByTagName("command");	    
		    int commandCount = commandNodes.getLength();

			scenariodeviceid = new String[commandCount];
			eventname = new String[commandCount];
			level = new String[commandCount];
			for(int j=0;j<commandNodes.getLength();j++)
			{
				Element commandElement = (Element) commandNodes.item(j);	
				scenariodeviceid[j]=XMLfunctions.getValue(commandElement, "deviceid");
				eventname[j]=XMLfunctions.getValue(commandElement, "eventname");
				level[j]=XMLfunctions.getValue(commandElement, "level");
			}	
		    // A scenario whose id is not a number is skipped.
		    try{
		    	int ScID = Integer.parseInt(ScenarioId);
		    	sd = new ScenarioData(scenarioname,scenariodesc,scenariodeviceid,eventname,level,ScID);
		    	allscenarios.add(sd);
		       }
		    catch(NumberFormatException nfe){ }
			}	
	}
	
	
	/**
	 * Device refresh that runs on the Timer's own thread every deviceRefreshPeriod. The mode is
	 * read again on each tick, and any mode other than 0 or 1 does nothing. Ticks update
	 * alldevicestwo only; the location rows on screen are not rebuilt.
	 */
	public class TimerTick extends TimerTask {    	
	public void run() {	
			mode = app_preferences.getInt("mode",5);
			if(mode == 0){
				try {
					fetchdevicedatalocally();
				} catch (SocketTimeoutException e) {
					e.printStackTrace();
				}
			}
			else if(mode == 1){
				fetchDeviceData();
			}
			}
	}
	
	
	/**
	 * Alarm poll that runs on its own Timer thread once per alarm interval.
	 */
	public class AlarmTimerTask extends TimerTask{
		
		public void run(){
			getAlarm();
		}
	}
	/**
	 * Asks the gateway at the stored IP for its MAC id. A non-empty MacId replaces macid;
	 * otherwise the value cached from user_data stays.
	 */
	private void GetMACIdOfGateway(){
		 String IpAddress = app_preferences.getString("IP",null);
		 String Response = "";
		 try {
	    		Response = XMLfunctions.GetMacID(IpAddress);	        		
	    		System.out.println("Response"+Response);	        		
	    	} catch (SocketTimeoutException e) {
				e.printStackTrace();
			}
			Document doc = XMLfunctions.XMLfromString(Response);
			if(doc!=null)
			{								
				Element ee = (Element) doc.getElementsByTagName("ims").item(0);
				System.out.println("MAIC"+XMLfunctions.getValue(ee, "MacId").length());
				String MaCID = XMLfunctions.getValue(ee, "MacId");
				if(MaCID.length() > 0){
					macid = XMLfunctions.getValue(ee, "MacId");
				}
				
				System.out.println("macid"+macid);
			}
	}
	/**
	 * Sends two requests to the local gateway. SystemSync updates the names, types, locations and
	 * short ids of cached devices, then StatusSync sets their states. alldevicestwo must already
	 * be non-null, as its length is read before any request.
	 */
	private void GetDeviceFromStandAloneGatway() throws SocketTimeoutException 	
	{
		 //*********** For System Sych **********
		     System.out.println(" Before alldevicestwo.length"+alldevicestwo.length);
			 command = "SystemSync";
			 // The IP comes from preferences. ParseLocalSystemSych may then replace ipadress with
			 // the reported lip plus port 8080, and the StatusSync request below uses that value.
			 ipadress = app_preferences.getString("IP", null);
	         result = XMLfunctions.getLocalDevices(ipadress,macid,macid,command);

	         ParseLocalSystemSych(result);
	         
	         System.out.println(" After alldevicestwo.length"+alldevicestwo.length);
	         for (int a=0;a<alldevicestwo.length;a++) {
			     DeviceDataClassTwo aDevObj = alldevicestwo[a];
			     System.out.println("Before  *********Device Name:__________"+aDevObj.devicename+"Device Id= :"+aDevObj.deviceid);
		     }   
	   
		 // ********** For Status Sych ***********
             System.out.println("ipadress : ;;:"+ipadress);
	         command = "StatusSync";
	         result = XMLfunctions.getLocalDevices(ipadress,macid,macid,command);
	         ParseLocalRequestForSychStatus(result) ;	         
	         for (int a=0;a<alldevicestwo.length;a++) {
	             DeviceDataClassTwo aDevObj = alldevicestwo[a];
	             System.out.println(" After *********Device Name:__________"+aDevObj.devicename+"Device Id= :"+aDevObj.deviceid);
		 }
	         
	}

	
/**
 * Reads gw for IP, MAC id, status and mode, then updates each cached device whose full id matches
 * a d element. Devices not already in alldevicestwo are not added.
 */
private void ParseLocalSystemSych(String result) 
{
		System.out.println("*********Response for Synch status:*********"+result);
		Document localdoc = XMLfunctions.XMLfromString(result);	
			if (localdoc!=null) 
			{ 
				NodeList localnode = localdoc.getElementsByTagName("ims");
				
				NodeList gatewaynode = localdoc.getElementsByTagName("gw");
			
				if(gatewaynode != null && gatewaynode.getLength()>0) 
				{				
					Element gatewayelement = (Element) gatewaynode.item(0);
					String localIp = XMLfunctions.getValue(gatewayelement, "lip");
					ipadress = localIp+":8080";
					macid = XMLfunctions.getValue(gatewayelement, "md");	 	
					gatewaystatus = XMLfunctions.getValue(gatewayelement, "st");
					gatewaymode=XMLfunctions.getValue(gatewayelement, "hsa");
				}
				else
				{
					System.out.println("Didddn't gor Prper Resonse...");
				}
				NodeList devicenode = localdoc.getElementsByTagName("d");
				if (devicenode!=null) 
				{
					tempalldevicestwo = new DeviceDataClassTwo[devicenode.getLength()]; 
					int localn = devicenode.getLength();
					if(localn == 0)
					{
					}
					else
					{
						if(alldevicestwo != null && alldevicestwo.length>0){
							System.out.println("alldevicestwo is not null!!!!!!!!!!!!!!!!!!!");
							for(int i1=0;i1<devicenode.getLength();i1++)
							{
								Element ee = (Element) devicenode.item(i1);
								String DeviceID =XMLfunctions.getValue(ee, "id");
								 for (int a=0;a<alldevicestwo.length;a++) 
								 {
									 DeviceDataClassTwo aDevObj = alldevicestwo[a];
									 if (DeviceID.equals(aDevObj.deviceid))
									 {
							        System.out.println("DeviceID"+DeviceID+"aDevObj.deviceid"+aDevObj.deviceid);
									String DeviceName = XMLfunctions.getValue(ee, "n");
									String DeviceType = XMLfunctions.getValue(ee, "tp");
									String DeviceLocations = XMLfunctions.getValue(ee, "l");
									System.out.println("DeviceName"+DeviceID);
									aDevObj.devicename = DeviceName;
			    		     		aDevObj.devicetype = DeviceType;
			    		     		aDevObj.devicelocation=DeviceLocations;
			    		     		// The short id after the first dash is what
			    		     		// ParseLocalRequestForSychStatus matches on.
			    		     		int dashIndex=DeviceID.indexOf("-");
									System.out.println(DeviceID.substring(dashIndex+1));
									aDevObj.id = DeviceID.substring(dashIndex+1);	
			    		     		
									// Ids are taken as unique, so matching stops at the first hit.
									break;
									}
							    }
							}
						}
						else{
							System.out.println("alldevicestwo is  null!!!!!!!!!!!!!!!!!!!");
						}
					}
				}
			}
			
		}

/**
 * Status parse for the SyncDevicesMid reply. gw gives the MAC id and gateway status, and each d
 * element updates the cached device with the same full id from st, ls, bl and as.
 */
public void ParseLocalRequestForMIDSynch(String Response) 
{
	System.out.println("Response"+Response);
	Document localdoc = XMLfunctions.XMLfromString(Response);	
	if (localdoc!=null){ 
		NodeList localnode = localdoc.getElementsByTagName("ims");			
		Element statusTag = (Element) localnode.item(0);						
		if(statusTag != null){
			XMLfunctions.getValue(statusTag, "st");
		}

		NodeList gatewaynode = localdoc.getElementsByTagName("gw");
		Element gatewayelement = (Element) gatewaynode.item(0);
		macid= XMLfunctions.getValue(gatewayelement, "md");		
		gatewaystatus = XMLfunctions.getValue(gatewayelement, "st");			

		NodeList devicenode = localdoc.getElementsByTagName("d");
		int localn = devicenode.getLength();
		if(localn == 0){

		}
		else{							
			for(int i=0;i<devicenode.getLength();i++){
				Element ee = (Element) devicenode.item(i);
				localdeviceid =XMLfunctions.getValue(ee, "id");
								
				for (int a=0;a<alldevicestwo.length;a++) {
					DeviceDataClassTwo aDevObj = alldevicestwo[a];
					if (aDevObj != null){
						if (localdeviceid.equals(aDevObj.deviceid)){  
							localenablestatus=XMLfunctions.getValue(ee, "es");						
							localstatus=XMLfunctions.getValue(ee, "st");
							String LevelStatus = XMLfunctions.getValue(ee, "ls");
							// A level of -1 becomes "0"; a non-numeric level leaves
							// locallevelstatus unchanged before it is assigned below.
							try{
							int levelValue=Integer.parseInt(LevelStatus);
							   if (levelValue != -1) 
							   {
								  locallevelstatus =LevelStatus;						
							   }
							   else
							   {
								  locallevelstatus="0";
							   }
							}catch(NumberFormatException nfe) { }							
							localbatterylevel=XMLfunctions.getValue(ee, "bl");		
							localarmstatus=XMLfunctions.getValue(ee, "as");													
							// Only DEVICE_DOWN means Inactive; any other status text counts as
							// Active.
							if(localstatus.equals("DEVICE_DOWN"))
							{
								aDevObj.devicestatus = "Inactive";
							}
							else
							{
								aDevObj.devicestatus = "Active";	
							}					
							aDevObj.devicelevelstatus = locallevelstatus;
							aDevObj.devicebattery = localbatterylevel;
							aDevObj.devicearmresponse = localarmstatus;
							
							// Fetching Device icon from Resource folder
							if (aDevObj.image == null){
								Resources res = getResources();
								if(aDevObj.devicetype.equals("Z_WAVE_SWITCH"))
								{
									res.getDrawable(R.drawable.zwaveswitch);
								}
								else if(aDevObj.devicetype.equals("Z_WAVE_DOOR_LOCK")){
									res.getDrawable(R.drawable.lock00);
								}
								else if(aDevObj.devicetype.equals("Z_WAVE_SIREN"))
								{
                            		res.getDrawable(R.drawable.siren);
								}
								else if(aDevObj.devicetype.equals("Z_WAVE_MOTOR_CONTROLLER"))
								{
									res.getDrawable(R.drawable.curtain);
								}
								else if(aDevObj.devicetype.equals("Z_WAVE_DIMMER"))
								{
									res.getDrawable(R.drawable.dimmer);
								}
								else if(aDevObj.devicetype.equals("Z_WAVE_AC_EXTENDER"))
								{
									res.getDrawable(R.drawable.airconditioner);
								}
								else if(aDevObj.devicetype.equals("Z_WAVE_DOOR_SENSOR"))
								{
									res.getDrawable(R.drawable.doorsensor);
								}
								else if(aDevObj.devicetype.equals("IP_CAMERA"))
								{
									res.getDrawable(R.drawable.ipcamera);
								}
								else if(aDevObj.devicetype.equals("Z_WAVE_SMOKE_SENSOR"))
								{
									res.getDrawable(R.drawable.dimmer);
								}
								else if(aDevObj.devicetype.equals("Z_WAVE_SHOCK_DETECTOR"))
								{
									res.getDrawable(R.drawable.dimmer);
								}
								else if(aDevObj.devicetype.equals("Z_WAVE_PIR_SENSOR"))
								{
									res.getDrawable(R.drawable.dimmer);
								}
								else if(aDevObj.devicetype.equals("Z_WAVE_REPEATER"))
								{
									res.getDrawable(R.drawable.dimmer);
								}
								else
								{
									res.getDrawable(R.drawable.dimmer); 
								}
								
							}														
							break;	
						}
					}
				}								
			}
		}
	}
}

/**
 * Prepends temp elements to Alarm by building an array one slot larger on each round. Alarm is
 * copied in reverse into the top slots, then temp[i] goes to slot i. E.g. Alarm [A, B] with temp
 * [X] gives [X, B, A].
 */
public static  AlarmData[] UpdateArray(AlarmData[] Alarm, AlarmData[] temp) 
{			
	for(int i=0;i<temp.length;i++){ 		
	    AlarmData []TempAlarm= new AlarmData[Alarm.length+1];
	    int length=TempAlarm.length-1;
	    for (int ii=0;ii<Alarm.length;ii++){
		TempAlarm[length]=Alarm[ii];
	    length--;
	    }
		TempAlarm[i]=temp[i];
	    Alarm=TempAlarm;
	}
    return Alarm;
 }  
	
/**
 * Parses the compact StatusSync reply. DD holds entries "shortId,status" separated by ';', and
 * each status integer is bit-packed. The document is built from the result field, which both
 * callers set to the value they pass in.
 */
public void ParseLocalRequestForSychStatus(String statusResponse) 
{
	System.out.println("*********Response for Synch status:*********"+statusResponse);
	Document docc = XMLfunctions.XMLfromString(result);
	if (docc!=null){ 
		NodeList nodess = docc.getElementsByTagName("ims");				
		for(int i=0;i<nodess.getLength();i++){				
			Element ee = (Element) nodess.item(i);				
			String DeviceCount = XMLfunctions.getValue(ee, "DC");
			String ScenariosCount = XMLfunctions.getValue(ee, "SC");
			String DeviceStatus = XMLfunctions.getValue(ee, "DD");
			System.out.println("DeviceCount :"+DeviceCount+"ScenariosCount : "+ScenariosCount+"DeviceStatus : "+DeviceStatus);
			if (DeviceStatus != null){
				// E.g. DD "12,192;14,64" gives one entry for id 12 and one for id 14; entries
				// without exactly two parts are skipped.
				String[] DeviceStatusSplit = DeviceStatus.split(";");
				for(int di= 0 ; di < DeviceStatusSplit.length ; di++){
					String[] deviceIdandStatus = DeviceStatusSplit[di].split(",");

					for (int a=0;a<alldevicestwo.length;a++) {
						DeviceDataClassTwo aDevObj = alldevicestwo[a];
						if (aDevObj != null)
						{
							if (deviceIdandStatus.length == 2){
								// Matching uses the short id set by ParseLocalSystemSych or by the
								// cache load, not the full device id.
								if (aDevObj.id != null && (aDevObj.id.equals(deviceIdandStatus[0]))){	
									System.out.println("Hello id parsed :"+deviceIdandStatus[0]+"and id stored"+aDevObj.id);
									int Status=Integer.parseInt(deviceIdandStatus[1]);
									System.out.println("Status"+Status+"(Status & 128)"+(Status & 0x80));
						                // bit 0x80 marks the device as active
							         if ((Status & 0x80) ==  0x80 )
							            	{
							            		aDevObj.devicestatus="Active";
							            	}
							            else
							            	{
							            	   aDevObj.devicestatus="Inactive";
							            	}
							              // for Switch ,Lock and Siren 
							            if ((aDevObj.devicetype.equals("Z_WAVE_SIREN"))||(aDevObj.devicetype.equals("Z_WAVE_SWITCH"))||(aDevObj.devicetype.equals("Z_WAVE_DOOR_LOCK")))
							            {
							            	 	 // For switch, siren and lock, bit 0x40 is the on
							            	 	 // state. E.g. 192 (0xC0) gives Active with level
							            	 	 // "1", and 128 gives Active with level "0".
							            	 	 if ((Status & 0x40) ==  0x40 ){
							            		    aDevObj.devicelevelstatus="1";
							            	 	 }
							            	 	 else{			            		
							            		 aDevObj.devicelevelstatus="0";
							            	 	 }
							            	 	 System.out.println("Switch :"+(Status & 0x40));
							            	 	 
						            }
							         else if((aDevObj.devicetype.equals("Z_WAVE_DIMMER"))||(aDevObj.devicetype.equals("Z_WAVE_MOTOR_CONTROLLER"))){

							            		// Dimmers and curtains take the low seven bits as
							            		// their level, e.g. 0xB2 (178) gives Active with
							            		// level 50.
							            		aDevObj.devicelevelstatus=""+(Status & 0x7F);
							            		System.out.println("Dimer or curtain"+(Status & 0x7F));
							            		 
							            }
							            else if ((aDevObj.devicetype.equals("Z_WAVE_DOOR_SENSOR"))) {
							            		 // Door sensors use the low three bits as battery
							            		 // steps of 20, e.g. 3 gives "60", while 6 and 7
							            		 // leave the battery unchanged. Bit 0x40 sets the
							            		 // level as for switches.
							            		 if((Status & 0x07)==0){
									 	         	aDevObj.devicebattery="0";
									 	         }
									 	         else if((Status & 0x07)==1){
									 	         	aDevObj.devicebattery="20";
									 	         }
											     else if((Status & 0x07)==2){
											     	aDevObj.devicebattery="40";
											     }
											     else if((Status & 0x07)==3){
											    	aDevObj.devicebattery="60";
											     }
											     else if((Status & 0x07)==4){
											     	aDevObj.devicebattery="80";
											     }
											     else if((Status & 0x07)==5) {
											     	aDevObj.devicebattery="100";
											     }
									 	         System.out.println("Battery Status "+(Status & 0x07));
									 	         if ((Status & 0x40) ==  0x40 ) 
								            		 aDevObj.devicelevelstatus="1";
									 	         else
									 	        	aDevObj.devicelevelstatus="0";
							            		}
							            	else if (aDevObj.devicetype.equals("IP_CAMERA")) 
							            	{
							            		System.out.println("Camera Enable/Disable: "+(Status & 0x40));
							            		// For cameras the bit works the other way: 0x40 set
							            		// gives enablestatus "0".
							            		if ((Status & 0x40) ==  0x40 )
							            		{
							            			aDevObj.deviceenablestatus="0";
							            		} 
							            		else
							            		{
							            			aDevObj.deviceenablestatus="1";
							            		}
							            		
							            	
									      }							             
							                 
							            	else if (aDevObj.devicetype.equals("Z_WAVE_AC_EXTENDER")) {
							            		if ((Status & 0x40) ==  0x40 ){
							            			// an AC without stored settings takes them from this status
							            			if (aDevObj.Acconfig == null) { aDevObj.Acconfig = new AcConfiguration("","",""); }
							            			// When on (0x40), the level is 16 plus the low four
							            			// bits, bit 0x10 is swing, bits 0x300 the fan speed
							            			// and bits 0x1C00 the mode. E.g. 0x9D5 (2517) gives
							            			// Active, level 16+5 = "21", swing "1", fan 0x100 =
							            			// "1" and mode 0x800 = "2". Fan bits 0x300, and mode
							            			// bits 0x1800 or 0x1C00, leave the old value.
							            			aDevObj.devicelevelstatus=""+(16 + (Status & 0x0F));
							            			System.out.println(" Device Status : "+(16 + (Status & 0x0F)));
							            			
							            			if ((Status & 0x10) ==  0x10 ) 
							            			{	
							            				aDevObj.Acconfig.SwingStatus= "1";							            				
							            			}
							            			else
							            			{
							            				aDevObj.Acconfig.SwingStatus= "0";
							            			}
							            			System.out.println(" SwingStatus : "+((Status & 0x10) ==  0x10 ));
							            			System.out.println(" FanMode : "+(Status & 0x300));
							            			if((Status & 0x300) == 0x000){
							            					aDevObj.Acconfig.FanSpeed = "0"; 
							            			}
							            			else if((Status & 0x300) == 0x100)
							            			{
							            				aDevObj.Acconfig.FanSpeed = "1"; 
							            			}
							            			else if((Status & 0x300) == 0x200)
							            			{
							            				aDevObj.Acconfig.FanSpeed = "2"; 
							            			}		
							            			
							            			System.out.println(" modes : "+(Status & 0x1C00));
							            			if((Status & 0x1C00) == 0x0000)
							            			{
							            				aDevObj.Acconfig.Mode = "0";
							            			}
							            			else if((Status & 0x1C00) == 0x1400){
							            				aDevObj.Acconfig.Mode = "8";
							            			}
							            			else if((Status & 0x1C00) == 0x1000)
							            			{
							            				aDevObj.Acconfig.Mode = "6";
							            			}
							            			else if((Status & 0x1C00) == 0x0C00)
							            			{
							            				aDevObj.Acconfig.Mode = "10";
							            			}
							            			else if((Status & 0x1C00) == 0x0800){
							            				aDevObj.Acconfig.Mode = "2";
							            			}
							            			else if((Status & 0x1C00) == 0x0400)
							            			{
							            				aDevObj.Acconfig.Mode = "1";
							            			}
							            		}
							            		else{
								            		// An AC that is off gets level 0 and keeps its
								            		// stored settings.
								            		aDevObj.devicelevelstatus="0";
								            	 }
							            		
							            	}				            	
							              
										// The first device with a matching short id ends the
										// search for this entry.
										break;
								}
							}
						}
					}
				}
			}
		}				
	}
}

	/**
	 * Reads the gateway's scenario list. Each S element gives only the id Sid and the name ScN, so
	 * descriptions are "NA" and the action arrays are empty. Entries with a non-numeric id are
	 * skipped, and allscenarios is replaced only when the reply parses.
	 */
	private void GetScenariosListFromGateway(){
		String IpAddress = app_preferences.getString("IP",null);
		String Response = "";
		try {
			Response = XMLfunctions.GetScenariosFromGateway(IpAddress,macid);
			System.out.println("Response"+Response);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		}
		Document doc = XMLfunctions.XMLfromString(Response);
		if(doc!=null)
		{
			NodeList ScenariosNodes = doc.getElementsByTagName("S");
			allscenarios = new ArrayList<ScenarioData>();
			for(int i1=0;i1<ScenariosNodes.getLength();i1++)
			{
				Element ee = (Element) ScenariosNodes.item(i1);
				ScenarioId = XMLfunctions.getValue(ee, "Sid");
				System.out.println("**********ScenarioId*********"+ScenarioId);
				scenarioname = XMLfunctions.getValue(ee, "ScN");
				scenariodesc = "NA";
				scenarioid = new String[0];
				eventname = new String[0];
				level = new String[0];
				try{
					int ScID = Integer.parseInt(ScenarioId);
					sd = new ScenarioData(scenarioname,scenariodesc,scenarioid,eventname,level,ScID);
					allscenarios.add(sd);
				}
				catch(NumberFormatException nfe){ }
			}
		}
	}

							 
	/**
	 * Fetches alarms newer than TimeStamp, from the server in mode 1 or from the local gateway in
	 * any other mode. It adds them to allAlarm and lets UpdateAlarms decide whether to notify. It
	 * is called from doInBackground and from the alarm timer thread.
	 */
	public void getAlarm(){
		String Response = "";
	
		// With no baseline yet the list starts empty, so the first poll after login rebuilds it.
		if(CurrentTime==0){
			allAlarm = new ArrayList<AlarmData>();
		}		
		if(mode == 1){
			// A null TimeStamp is sent as the text "null" through xmlText.
			String xml = "<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>"+xmlText(customerid)+"</customer><userid>"+xmlText(userid)+"</userid><password>"+xmlText(password)+"</password><macid>"+xmlText(macid)+"</macid><timeStamp>"+xmlText(TimeStamp)+"</timeStamp></imonitor>";				
			Response = XMLfunctions.getAlarmList(xml);
		}
		else{
			try {
				Response = XMLfunctions.getLocalAlarmList(ipadress,macid,TimeStamp);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} 
			if((Response.contains("Fail"))){				
			}
			else if((Response.contains("Unavailable"))){
			}
			else{
				
			}
	     }

		Document docc = XMLfunctions.XMLfromString(Response);
		if (docc!=null) 
        {
			NodeList nodess = docc.getElementsByTagName("Alm");	
			int alarmCount = nodess.getLength();
			
			ArrayList<AlarmData> newAlarms = new ArrayList<AlarmData>();
		
		    if(alarmCount!=0)
		    {
			   for (int i = 0; i < nodess.getLength(); i++)
		       {
			     Element ee = (Element) nodess.item(i);
			     AlertName = XMLfunctions.getValue(ee, "aNm");
			     ImvgAlertTime = XMLfunctions.getValue(ee, "iAT");
			   	 DeviceName = XMLfunctions.getValue(ee, "dNm");
			   	 TimeDiff = XMLfunctions.getValue(ee, "tDf");
			   	 // The part after the first '.' of the time is dropped, e.g. "14:05:09.0" becomes
			   	 // "14:05:09".
			   	 String[]SplitedImvgTime = ImvgAlertTime.split("\\.");
			 
			   	 AlarmData alarm = new AlarmData(AlertName,SplitedImvgTime[0],DeviceName,TimeDiff);	  
 
			   	 newAlarms.add(alarm);
		       }
			   
		       // Newest alarms go to the front; at most 10 older ones are kept before each insert
		       for(int ii=newAlarms.size()-1;ii>=0;ii--){
		            // Walking the new alarms backwards while inserting at index 0 keeps their
		            // reply order at the front: [N1, N2, N3] becomes [N1, N2, N3, older...].
		            // Before each insert into a list of 10, the last entry is dropped, so 10
		            // stored plus 3 new still leave 10.
		            if(allAlarm.size()>0)
		            {
		    			// subList is a view, so removing from it removes the entry from allAlarm
		    			// itself.
		    			List<AlarmData> lst = allAlarm.subList(0, allAlarm.size());			  
			            if (lst.size() >= 10){
			                AlarmData oldest = lst.get(lst.size()-1);
			                lst.remove(oldest);
			           }
			            allAlarm.add(0,newAlarms.get(ii));
		            }
		            else
		            {
		            	allAlarm.add(newAlarms.get(ii));
		            }
		        }	
			}
        }
		
	    // Runs even when nothing parsed, checking the stored alarms again.
	    UpdateAlarms();
	    	   
	}
	
	
	/**
	 * Walks allAlarm newest first. With no baseline, the first alarm seen becomes the baseline.
	 * After that, an alarm dated today whose time string sorts after TimeStamp opens the dialog,
	 * unless one is already pending, and becomes the new baseline. Alarms from earlier days, or
	 * dated after today, are ignored.
	 */
	public static void UpdateAlarms(){

	    for (int k=0;k<allAlarm.size();k++)
	    {
	        AlarmData alarm = allAlarm.get(k);
	        	String[]SplitedImvgTime = alarm.ImvgAlertTime.split("\\.");
	        	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	        	// Takes the clock part after the space, e.g. "14:05:09", giving 14*3600 + 5*60 + 9
	        	// = 50709 seconds.
	        	String[] Time = SplitedImvgTime[0].split(" ")[1].split(":");

	        	int Hour = Integer.parseInt(Time[0]);
	        	int Minute = Integer.parseInt(Time[1]);
	        	int Sec = Integer.parseInt(Time[2]);
	        	
	        	int TotalTime = Hour*60*60+Minute*60+Sec;
	        	if(CurrentTime==0)
	        	{   
	        		CurrentTime = TotalTime;
	        		TimeStamp = alarm.ImvgAlertTime;       		
	        	}	   	
	        	Date LastTimeStamp = null;
	        	Date dCurrentDate = null;
	        	try 
	        	{
					// Both values are parsed with the date-only pattern, so the comparisons below
					// are by day.
					LastTimeStamp = dateFormat.parse(SplitedImvgTime[0]);
					dCurrentDate  = dateFormat.parse(dateFormat.format(new Date()));
				} 
	        	catch (ParseException e) 
				{
					e.printStackTrace();
				} 
	        	 if (dCurrentDate.after(LastTimeStamp))
	        	 {
	        		         	   	 
	         	 }    	  	  
	        	 else if(dCurrentDate.equals(LastTimeStamp)){	 
		             // Comparing the strings works because, for texts in the same fixed-width
		             // date-time layout, text order follows time order.
		             if(alarm.ImvgAlertTime.compareTo(TimeStamp)>0)
		             {
		        	     if(alertIsPreset==false)
		        	     {
			        	     alertIsPreset=true;
					         RecentAlarm = alarm.AlertName;
					         // Only the arrival of the message matters: the handler shows a
					         // generic dialog, and RecentAlarm keeps the alert name.
					         alarmHandler.sendEmptyMessage(0);	
		        	     }
		        	     CurrentTime=TotalTime;
		        	     TimeStamp = alarm.ImvgAlertTime;		               	  	          	                           		  	            		                                		  	  
		         }		
	        	 }
	        	 else if(dCurrentDate.before(LastTimeStamp))
	        	 {
	        		 
	        	 }	    	    		              	            		
	        }	    	    		
	      }
	
}
