/*
 * Shows the user's most recent alarms, polls for new ones on a timer, and runs logout. onCreate
 * builds RowData rows from the shared LocationWiseNew.allAlarm list, binds them through
 * CustomAdapter and starts ScheduleAlarmTimer. Each tick runs getAlamFromActivity on the timer
 * thread: it fetches alarm XML from the cloud or the local gateway, merges new alarms into
 * allAlarm, then posts Timer_Tick to the UI thread to rebuild rows and raise a popup through
 * handlerAlarm. A confirmed back press saves credentials, devices, AC settings and scenarios to
 * SQLite, resets the shared alarm state and returns to Loginscreen.
 */
package com.melmeria.mid.android.imscp;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ParseException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmeria.mid.android.imscp.entity.PowerInfo;
import com.melmeria.mid.android.imscp.util.CurrentContext;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AlarmList extends ListActivity
{

	String						dbcustomerid;
	String						dbuserid;
	String						dbpassword;
	private SQLiteDatabase		myDataBase;
	String						dbrowid;
	int							foreignkey;
	/**
	 * Database and table that logout searches for the stored row of the current customer and user.
	 */
	private final String		DATABASE_NAME	= "imsAdDBB";
	private final String		Table_Name		= "user_data";
	/**
	 * Preference key holding the poll period in seconds; onCreate falls back to 10 when it is
	 * absent.
	 */
	private String				ALARM_INTERVAL	= "alarminterval";
	String						DeviceId;
	String						DeviceName;
	String						AlertId;
	String						AlertName;
	String						ImvgAlertId;
	String						ImvgAlertTime;
	String						AlertCommand;
	String						TimeDiff;

	String						dbcurrentipaddress;
	String						dbimvgid;

	/**
	 * Poll period in seconds; ScheduleAlarmTimer multiplies it by 1000 for both the first delay
	 * and the repeat period.
	 */
	private int					currentAlarmInterval;

	int							loginstatus;
	public static final String	prefname		= "ImsAndroid";

	static AABDatabaseManager	db;
	static SharedPreferences	app_preferences;
	static SharedPreferences.Editor	editor;

	static String				userid;
	static String				password;
	static String				customerid;

	static String				macid;

	int							rowid;

	public static volatile boolean		running = true;

	String				RecentAlarm;

	public Handler		handlerAlarm;
	int					mode;

	private LayoutInflater mInflater;
	/**
	 * Backing list shared with the adapter, so Timer_Tick can clear and refill it and then call
	 * notifyDataSetChanged to redraw.
	 */
	private Vector<RowData> data;
	RowData    rd;
	static ArrayList<String> list = null;
	static CustomAdapter adapter;
	/**
	 * Scenario count used by the logout loops; starting at -1 means those loops run zero times
	 * when allscenarios has always been empty.
	 */
	int length = -1;
	static Timer alarmTimer;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.commonlist);
		CurrentContext.setContext(this);
		app_preferences = getSharedPreferences(prefname, MODE_PRIVATE);
		currentAlarmInterval = app_preferences.getInt(ALARM_INTERVAL, 10);
		// Connection mode, defaulting to 5: getAlamFromActivity treats 1 as cloud and every other
		// value as local, and logout closes the UDP receiver only for 0.
		mode = app_preferences.getInt("mode", 5);
		// Stops LocationWiseNew's timer so that only this screen's alarm polling runs.
		LocationWiseNew.myTimer.cancel();
		LocationWiseNew.myTimer.purge();

		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		data = new Vector<RowData>();

		Bundle extras = getIntent().getExtras();

		// Credentials from the launching intent, kept in static fields so the logout listener can
		// store them.
		userid = extras.getString("useridkey");
		customerid = extras.getString("customeridkey");
		password = extras.getString("passwordkey");
		list = new ArrayList<String>();

		int i = LocationWiseNew.allAlarm.size();

		// One row per alarm already collected, with the list index as the row id.
		for (int k = 0; k < i; k++)
		{
			AlarmData Al = LocationWiseNew.allAlarm.get(k);
		try {
			rd = new RowData(k, Al.AlertName, Al.DeviceName, Al.ImvgAlertTime,
					Al.TimeDiff);
		} catch (ParseException e) {
			e.printStackTrace();
		}
			data.add(rd);
		}

		adapter = new CustomAdapter(this, R.layout.listalarm, data);

		setListAdapter(adapter);
		getListView().setTextFilterEnabled(true);
		adapter.notifyDataSetChanged();

		// The first tick fires only after a full interval, by which time onCreate has finished and
		// handlerAlarm below is assigned.
		ScheduleAlarmTimer();

		// Created on the UI thread, so handleMessage shows the dialog on the main looper.
		handlerAlarm = new Handler()
		{

			@Override
			public void handleMessage(Message msg)
			{
				AlertDialog.Builder ad;
				// Uses the context last registered with CurrentContext, so the popup appears over
				// whichever screen set it.
				ad = new AlertDialog.Builder(CurrentContext.getContext());
				ad.setMessage("You have a new alarm");
				ad.setPositiveButton("ok", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int arg1)
					{
						// Clearing the flag lets the next newer alarm raise another popup; while
						// it stays true, Timer_Tick only advances the timestamp.
						LocationWiseNew.alertIsPreset = false;
					}
				});
				ad.show();
			}
		};
	}

	/**
	 * Asks for confirmation first; nothing is saved or reset unless Yes is pressed.
	 */
	public void onBackPressed()
	{

		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle(" Alert :");
		ad.setMessage("Are you sure you wants to logout?").setCancelable(
				false);

		ad.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int arg1)
			{

				// Stops both timers so no poll touches the shared lists or the database while they
				// are saved and reset.
				LocationWiseNew.myTimer.purge();
				LocationWiseNew.myTimer.cancel();
				LocationWiseNew.AlarmTimer.purge();
				LocationWiseNew.AlarmTimer.cancel();
				// The raw handle serves the queries and AABDatabaseManager performs the writes;
				// both are closed after either branch.
				myDataBase = getApplicationContext().openOrCreateDatabase(
						DATABASE_NAME, MODE_PRIVATE, null);
				db = new AABDatabaseManager(getApplicationContext());
				db.open();

				app_preferences = getSharedPreferences(prefname,
						MODE_PRIVATE);
				// Session 0 and login_status 0 mark the user as logged out while the credentials
				// stay stored.
				editor = app_preferences.edit();
				editor.putInt("session", 0);
				editor.putString("customerid", customerid);
				editor.putString("userid", userid);
				editor.putString("password", password);

				loginstatus = 0;
				editor.putInt("login_status", loginstatus);
				editor.commit();

				// Counts all user rows; a new user row is then assumed to receive count + 1 as its
				// id, e.g. 3 existing rows give foreign key 4.
				Cursor c = myDataBase.rawQuery("select * from " + Table_Name,
						null);
				rowid = c.getCount();
				c.close();
				Cursor c1 = myDataBase
						.rawQuery(" select * from " + Table_Name
								+ " where customer_id = ? and user_id = ?",
								new String[] { String.valueOf(customerid), String.valueOf(userid) });
				startManagingCursor(c1);

				if (c1.getCount() == 0)
				{
					// no stored row for this user yet: add one
					rowid++;
					// The foreign key for device and scenario rows comes from the row count, not
					// from the id the insert returns.
					foreignkey = rowid;
					db.addRow(customerid, userid, password, LocationWiseNew.ipadress, LocationWiseNew.macid, LocationWiseNew.gatewaymode);
					for (int k = 0; k < LocationWiseNew.alldevicestwo.length; k++)
					{
						DeviceDataClassTwo newDevice = LocationWiseNew.alldevicestwo[k];

						db.addDeviceRow(foreignkey, newDevice.deviceid,
								newDevice.devicename, newDevice.devicetype,
								newDevice.devicelocation,
								newDevice.devicestatus,
								newDevice.devicelevelstatus,
								newDevice.deviceenablestatus,
								newDevice.deviceicon, newDevice.devicebattery,
								newDevice.devicearmresponse,
								newDevice.deviceLeft,
								newDevice.deviceTop,
								newDevice.devicelocationIconName,
								newDevice.deviceModelNumber,
								newDevice.OrderOfDevice);
						
						// AC extenders also keep a configuration row keyed by device id: it is
						// updated in place when one exists and inserted only when Acconfig is
						// non-null.
						if(newDevice.devicetype.equals("Z_WAVE_AC_EXTENDER"))
						{
							Cursor DvAcConf = myDataBase.rawQuery(" select * from AcConfiguration where Device = ?", new String[] { String.valueOf(newDevice.id) });
		   			 		startManagingCursor(DvAcConf);
		   			 		
		   			 		if(DvAcConf.getCount() != 0)
		   			 		{
		   			 			if(DvAcConf.moveToFirst())
		   			 			{
		   			 				String DeviceRowID = DvAcConf.getString(DvAcConf.getColumnIndex("_id"));
		   			 				// The update targets the existing configuration row by its
		   			 				// _id.
		   			 				db.UpdateACConfig(Integer.parseInt(DeviceRowID), newDevice.id, newDevice.Acconfig.Mode, newDevice.Acconfig.FanSpeed, newDevice.Acconfig.SwingStatus);
		   			 			}
		   			 		}
		   			 		else
		   			 		{
		   			 			if(newDevice.Acconfig != null)
		   			 			{
		   			 				db.StoreNewACConfiguration(newDevice.id,newDevice.Acconfig.Mode,newDevice.Acconfig.FanSpeed,newDevice.Acconfig.SwingStatus);
		   			 			}
		   			 			
		   			 		}
		   			 		DvAcConf.close();
						}
					}
					// adding data in scenario
					if (LocationWiseNew.allscenarios.size() != 0)
					{
						length = LocationWiseNew.allscenarios.size();
					}
					// Null entries in allscenarios are passed to addScenarioRow as null.
					for (int i = 0; i < length; i++)
					{
						ScenarioData newsd = null;
						if(LocationWiseNew.allscenarios.get(i) != null)
						{
							newsd = LocationWiseNew.allscenarios.get(i);
						}

						db.addScenarioRow(foreignkey, newsd);
					}

					c1.close();

					// finish only queues the activity's end, so the rest of this listener,
					// including closing the databases, still runs.
					finish();

					Toast.makeText(getApplicationContext(),
							"Logged Out Successfully", Toast.LENGTH_SHORT)
							.show();

					Intent i = new Intent(getApplicationContext(),
							Loginscreen.class);
					startActivity(i);

				}
				else
				{
					// Existing user: the _id of the first matching row becomes the key for the
					// update and for the child rows.
					if (c1.moveToFirst())
					{
						dbrowid = c1.getString(c1.getColumnIndex("_id"));
						
					}
					db.updateRow(Integer.parseInt(dbrowid), customerid, userid,
							password, LocationWiseNew.ipadress, LocationWiseNew.macid, LocationWiseNew.gatewaymode);
					// Deleting this user's device rows before re-adding them makes the stored list
					// match alldevicestwo exactly, with no stale entries.
					db.deleteDeviceRows(Integer.parseInt(dbrowid));

					for (int k = 0; k < LocationWiseNew.alldevicestwo.length; k++)
					{
						DeviceDataClassTwo newDevice = LocationWiseNew.alldevicestwo[k];

						db.addDeviceRow(Integer.parseInt(dbrowid), newDevice.deviceid,
								newDevice.devicename, newDevice.devicetype,
								newDevice.devicelocation,
								newDevice.devicestatus,
								newDevice.devicelevelstatus,
								newDevice.deviceenablestatus,
								newDevice.deviceicon, newDevice.devicebattery,
								newDevice.devicearmresponse,
								newDevice.deviceLeft,
								newDevice.deviceTop,
								newDevice.devicelocationIconName,
								newDevice.deviceModelNumber,
								newDevice.OrderOfDevice);
						
						if(newDevice.devicetype.equals("Z_WAVE_AC_EXTENDER"))
						{
							Cursor DvAcConf = myDataBase.rawQuery(" select * from AcConfiguration where Device = ?", new String[] { String.valueOf(newDevice.id) });
		   			 		startManagingCursor(DvAcConf);
		   			 		
		   			 		if(DvAcConf.getCount() != 0)
		   			 		{
		   			 			if(DvAcConf.moveToFirst())
		   			 			{
		   			 				String DeviceRowID = DvAcConf.getString(DvAcConf.getColumnIndex("_id"));
		   			 				db.UpdateACConfig(Integer.parseInt(DeviceRowID), newDevice.id, newDevice.Acconfig.Mode, newDevice.Acconfig.FanSpeed, newDevice.Acconfig.SwingStatus);
		   			 			}
		   			 		}
		   			 		else if(newDevice.Acconfig != null)
		   			 		{
		   			 			db.StoreNewACConfiguration(newDevice.id,newDevice.Acconfig.Mode,newDevice.Acconfig.FanSpeed,newDevice.Acconfig.SwingStatus);
		   			 		}
		   			 		DvAcConf.close();
						}
					}
					// Scenarios are replaced the same way: delete all of this user's rows, then
					// add the current ones.
					db.deleteScenarioRows(Integer.parseInt(dbrowid));
					// adding data in scenario
					if (LocationWiseNew.allscenarios.size() != 0)
					{
						length = LocationWiseNew.allscenarios.size();
					}
					for (int i = 0; i < length; i++)
					{
						ScenarioData newsd = null;
						if(LocationWiseNew.allscenarios.get(i) != null)
						{
							newsd = LocationWiseNew.allscenarios.get(i);
						}

						db.addScenarioRow(Integer.parseInt(dbrowid), newsd);
					}

					c1.close();

					finish();
					Toast.makeText(getApplicationContext(),
							"Logged Out Successfully", Toast.LENGTH_SHORT)
							.show();
					Intent i = new Intent(getApplicationContext(),
							Loginscreen.class);
					startActivity(i);

				}

				db.ClosingDatabase();

				myDataBase.close();
				myDataBase = null;

				// Resetting allAlarm, CurrentTime and TimeStamp gives the next login an empty
				// alarm history and no time baseline.
				Loginscreen.LogOut = true;

				LocationWiseNew.allAlarm = new ArrayList<AlarmData>();
				LocationWiseNew.CurrentTime = 0;
				LocationWiseNew.TimeStamp = null;
				
				if(mode==0)
				{
					// Mode 0 also closes the UDP receiver.
					Loginscreen.UDPMessageReceiver.close();
				}
			}
		});

		ad.setNegativeButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int arg1)
			{
			}
		});
		ad.show();
	}

	/**
	 * A cancelled Timer cannot take new tasks, so a new one replaces it; with an interval of 10,
	 * the first run comes after 10000 ms and then every 10000 ms.
	 */
	public void ScheduleAlarmTimer()
	{		
		LocationWiseNew.AlarmTimer.purge();
		LocationWiseNew.AlarmTimer.cancel();
		LocationWiseNew.AlarmTimer = new Timer();
		LocationWiseNew.AlarmTimer.scheduleAtFixedRate(new AlarmActvityTask(), currentAlarmInterval * 1000, currentAlarmInterval * 1000);
	}
		
	/**
	 * Runs on the Timer's background thread, so it must not touch views directly.
	 */
	public class AlarmActvityTask extends TimerTask{

			@Override
			public void run() {
				getAlamFromActivity();
			}

		}
   
   
	/**
	 * The request carries LocationWiseNew.TimeStamp, the newest alarm time seen so far, which is
	 * null before any alarm has been seen.
	 */
	public void getAlamFromActivity()
	{
		String Response = "";

		if (mode == 1) // CLOUD
		{
			String xml = "<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>"
					+ LocationWiseNew.customerid
					+ "</customer><userid>"
					+ LocationWiseNew.userid
					+ "</userid><password>"
					+ LocationWiseNew.password
					+ "</password><macid>"
					+ LocationWiseNew.macid
					+ "</macid><timeStamp>"
					+ LocationWiseNew.TimeStamp
					+ "</timeStamp></imonitor>";
			Response = XMLfunctions.getAlarmList(xml);
		}
		else // LOCAL
		{

			try
			{
				// If the encoding exception is thrown, Response stays the empty string set above.
				Response = XMLfunctions
						.getLocalAlarmList(LocationWiseNew.ipadress,
								LocationWiseNew.macid, LocationWiseNew.TimeStamp);
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}

			if (Response.contains("Fail"))
			{

			}
			else if (Response.contains("Unavailable"))
			{

			}

		}
		// Nothing below runs when XMLfromString returns null.
		Document docc = XMLfunctions.XMLfromString(Response);
		if (docc != null)
		{
			// Each Alm element supplies aNm (alert name), iAT (alert time), dNm (device name) and
			// tDf (time difference).
			NodeList nodess = docc.getElementsByTagName("Alm");
			int n = nodess.getLength();
			ArrayList<AlarmData> Temp = new ArrayList<AlarmData>();
			AlarmData Al;
			int i; 
			if (n != 0)
			{
				for (i = 0; i < nodess.getLength(); i++)
				{
					Element ee = (Element) nodess.item(i);
					AlertName = XMLfunctions.getValue(ee, "aNm");
					ImvgAlertTime = XMLfunctions.getValue(ee, "iAT");
					DeviceName = XMLfunctions.getValue(ee, "dNm");
					TimeDiff = XMLfunctions.getValue(ee, "tDf");

					// Keeps only the text before the first dot, e.g. a time ending in 12:30:45.250
					// is stored ending in 12:30:45.
					String[] SplitedImvgTime = ImvgAlertTime.split("\\.");
					
					Al = new AlarmData(AlertName, SplitedImvgTime[0], DeviceName,
														TimeDiff);
					Temp.add(Al);

				}
				// keeping only last 10 alarms
				for (int ii = Temp.size() - 1; ii >= 0; ii--)
				{
					// Temp is walked from last to first and each item is put at index 0, so Temp's
					// order is kept at the head. At 10 or more entries the tail is removed first
					// through the subList view, which writes through to allAlarm; e.g. 10 stored
					// plus 3 new still leaves 10.
					if (LocationWiseNew.allAlarm.size() > 0)
					{
						List<AlarmData> lst = LocationWiseNew.allAlarm
								.subList(0, LocationWiseNew.allAlarm.size());
						if (lst.size() >= 10)
						{
							AlarmData al = lst.get(lst.size() - 1);
							lst.remove(al);

						}
						LocationWiseNew.allAlarm.add(0, Temp.get(ii));

					}
					else
					{
						// On an empty list the first item is appended; later items in this loop
						// take the insert-at-front path.
						LocationWiseNew.allAlarm.add(Temp.get(ii));
					}
				}
			}
			// Called even when the response held no alarms, so the row list is rebuilt on every
			// poll.
			CreateAlarmview();
			
			NodeList PowerAlertnodess = docc.getElementsByTagName("Palm");
			// Cleared on every poll, so PWRInfoList holds only the Palm readings (Did, Vl) from
			// the latest response.
			LocationWiseNew.PWRInfoList.clear();
			for (i = 0; i < PowerAlertnodess.getLength(); i++)
			{
				Element ee = (Element) PowerAlertnodess.item(i);
				String deviceid= XMLfunctions.getValue(ee, "Did");
				String Value= XMLfunctions.getValue(ee, "Vl");
				
				PowerInfo pw = new PowerInfo(deviceid,Value);
				LocationWiseNew.PWRInfoList.add(pw);
				System.out.println("*(*(*(*(*(*(*(*( * Lenght Of PWRInfoList :"+LocationWiseNew.PWRInfoList.size()+" *)*)*)*)*)*)*)*)*)*)*)");
			}
	
	
		}

	}
	public void CreateAlarmview()
	{
		// Moves the rebuild to the UI thread, because data and the adapter are only touched there.
		runOnUiThread(Timer_Tick);
	}
	
	private Runnable Timer_Tick = new Runnable()
	{
		public void run()
		{
			
			// Rebuilds every row from allAlarm and checks each alarm against the stored timestamp
			// to decide whether to raise the popup.
			data.clear();
			for (int k = 0; k < LocationWiseNew.allAlarm.size(); k++)
			{
				AlarmData Al = LocationWiseNew.allAlarm.get(k);
			try {
				rd = new RowData(k, Al.AlertName, Al.DeviceName, Al.ImvgAlertTime,
						Al.TimeDiff);
			} catch (ParseException e) {
				e.printStackTrace();
			}
				data.add(rd);
				
				String[] SplitedImvgTime = Al.ImvgAlertTime.split("\\.");
				// Takes the clock part after the space and converts it to seconds, e.g. 12:30:45
				// gives 12*3600 + 30*60 + 45 = 45045.
				String[] Time =SplitedImvgTime[0].split(" ")[1].split(":");
				int Hour = Integer.parseInt(Time[0]);
				int Minute = Integer.parseInt(Time[1]);
				int Sec = Integer.parseInt(Time[2]);
				int TotalTime = (Hour * 60 * 60) + (Minute * 60) + Sec;
				// The first alarm processed while CurrentTime is 0 sets the baseline without
				// raising a popup.
				if(LocationWiseNew.CurrentTime == 0)
				{
					LocationWiseNew.CurrentTime = TotalTime;
					LocationWiseNew.TimeStamp = Al.ImvgAlertTime;
				}
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				Date LastTimeStamp = null,dCurrentDate = null;
				try
				{
					// Both values are parsed as date only, so the comparison below is by day and
					// ignores the time of day.
					LastTimeStamp = dateFormat.parse(SplitedImvgTime[0]);
					dCurrentDate = dateFormat.parse(dateFormat.format(new java.util.Date()));
				}
				catch (java.text.ParseException e)
				{
					e.printStackTrace();
				}
				
				if(dCurrentDate.after(LastTimeStamp))
				{
					;
				}
				else if(dCurrentDate.equals(LastTimeStamp))
				{
					// Only alarms dated today whose full time string sorts after TimeStamp count
					// as new. Such an alarm shows one popup until it is dismissed, and the
					// baseline advances either way.
					if(Al.ImvgAlertTime.compareTo(LocationWiseNew.TimeStamp) > 0)
					{
						if(!LocationWiseNew.alertIsPreset)
						{
							LocationWiseNew.alertIsPreset = true;
							RecentAlarm = Al.AlertName;
							handlerAlarm.sendEmptyMessage(0);
						}
						LocationWiseNew.CurrentTime = TotalTime;
						LocationWiseNew.TimeStamp = Al.ImvgAlertTime;
					}
				}
				else if(dCurrentDate.before(LastTimeStamp))
				{
					;
				}
			
			}

			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Binds RowData items to R.layout.listalarm rows, reusing recycled views through a ViewHolder
	 * stored in each view's tag.
	 */
	class CustomAdapter extends ArrayAdapter<RowData>
	{

		public CustomAdapter(Context context, int resource,
				List<RowData> objects)
		{
			super(context, resource, objects);
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			RowData rowData = getItem(position);
			if (null == convertView)
			{
				// A holder is attached only to newly inflated rows; recycled rows already carry
				// one in their tag.
				convertView = mInflater.inflate(R.layout.listalarm, null);
				ViewHolder holder = new ViewHolder(convertView);
				convertView.setTag(holder);

			}
			
			ViewHolder holder = (ViewHolder) convertView.getTag();
			
			TextView Alarmname = holder.getAlarmName();
			Alarmname.setText("Alert Name: " + rowData.AlarmName);

			TextView DeviceName = holder.getDeviceName();
			DeviceName.setText("Device Name: " + rowData.DeviceName);
			
			TextView Alarmtime = holder.getAlarmTime();
			Alarmtime.setText("AlertTime: " + rowData.AlarmTime);
			
			return convertView;

		}

		/**
		 * Caches a row's child views, looking each one up with findViewById the first time its
		 * getter is called.
		 */
		public class ViewHolder
		{
			private TextView AlarmName = null;
			private TextView DeviceName = null;
			private TextView AlarmTime = null;
			private ImageView img=null;
			private View mRow;

			public ViewHolder(View row)
			{
				mRow = row;
			}
			
			public ImageView getImg(){
				if(null==img)
				{
					img=(ImageView)mRow.findViewById(R.id.Alarmimg);
				}
				return img;
			}

			public TextView getAlarmName()
			{

				if (null == AlarmName)
				{
					AlarmName = (TextView) mRow.findViewById(R.id.title);
				}
				return AlarmName;
			}

			public TextView getDeviceName()
			{
				if (null == DeviceName)
				{
					DeviceName = (TextView) mRow.findViewById(R.id.detail);
				}
				return DeviceName;
			}

			public void setDeviceName(TextView deviceName)
			{
				DeviceName = deviceName;
			}

			public TextView getAlarmTime()
			{

				if (null == AlarmTime)
				{
					AlarmTime = (TextView) mRow.findViewById(R.id.type);
				}
				return AlarmTime;
			}

			public void setAlarmTime(TextView alarmTime)
			{
				AlarmTime = alarmTime;
			}

		}

	}

	/**
	 * Plain holder for one alarm row; getView shows only AlarmName, DeviceName and AlarmTime.
	 */
	class RowData
	{
		protected int mId;
		protected String AlarmName;
		protected String DeviceName;
		protected String AlarmTime;
		protected String timeDiff;

		RowData(int id, String alarmName, String deviceName, String alarmTime, String TimeDiff)
		{
			mId = id;
			AlarmName = alarmName;
			DeviceName = deviceName;
			AlarmTime = alarmTime;
			timeDiff=TimeDiff;
		}
	}

}
