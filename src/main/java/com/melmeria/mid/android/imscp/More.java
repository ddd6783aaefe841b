/*
 * Shows the "More" menu as a list and turns each row into an action. The Home, Away, Stay and view
 * rows carry toggles handled by onToggleClicked, and every other row is dispatched by position in
 * onListItemClick. Commands go either to the local gateway or to the server, chosen by the stored
 * "mode" preference (0 for local, 1 for server). Each XML request embeds the static customer, user
 * and password fields that onCreate copies from the launching intent. Sync runs
 * DeviceButtonResponse, then a delayed getLatestList and fetchDeviceData, which rebuilds
 * LocationWiseNew.alldevicestwo and caches icons in SQLite. Logout, from the menu or the back key,
 * stops LocationWiseNew's timers, saves the session, user, devices, AC settings and scenarios,
 * then opens Loginscreen.
 */
package com.melmeria.mid.android.imscp;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmeria.mid.android.imscp.entity.AcConfiguration;
import com.melmeria.mid.android.imscp.util.CurrentContext;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.apache.http.util.ByteArrayBuffer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * State lives mostly in static fields, so the static command helpers can read the credentials and
 * hand back status and message text without parameters or an instance, and later calls read what
 * earlier ones wrote.
 */
public class More extends ListActivity implements View.OnTouchListener {
     private LayoutInflater mInflater;
     /**
      * Each label's index is the position that onListItemClick and onToggleClicked switch on, e.g.
      * 4 is All On, 8 is Sync Device Status and 11 is About this app. Reordering this array
      * therefore changes which action a row triggers. CustomAdapter separately matches Home, Away
      * and Stay by their text.
      */
     static String[] menuItems={"Logout","Home","Away","Stay","All On","All Off","Advanced View","Settings","Sync Device Status","Send Feedback","Help","About this app"};
	 static ArrayAdapter<String> aa;
	 static CustomAdapter adapter;
	 /**
	  * userid, customerid and password are set in onCreate and embedded in every XML request.
	  * DeviceButtonResponse writes statusresp and responsetag, and the sync branch of
	  * onListItemClick reads them right after that call.
	  */
	 static String userid,customerid,password,devid,imvgid,responsetag,statusresp,localControlResult,itemname;
	 private static Vector<Scenarios.RowData> data;
	 private byte [] DeviceLocationicon;
	 public String deviceModelNumber;
	 static String devicestatus,devicetype,devicelocation,devicename,deviceid,levelstatus,deviceicon,devicebattery,devicearmresponse,deviceenablestatus ; 
	 /**
	  * Each command helper resets or overwrites its own response field from the gateway reply.
	  * failureresponse holds the last message text shown in the failure dialogs.
	  */
	 static String disarmresponse,status,armstayresponse,failureresponse,armresponse; 
	 static String command;
	 static SharedPreferences app_preferences;
	 /**
	  * The same SQLite file is opened two ways: directly through openOrCreateDatabase for raw
	  * queries, and through AABDatabaseManager for inserts, updates and deletes.
	  */
	 private final String  DATABASE_NAME = "imsAdDBB";
	 /**
	  * Preference file that holds mode, view, session, login_status and the saved customer, user
	  * and password.
	  */
	 public static final String prefname = "ImsAndroid";
	   static SharedPreferences.Editor editor;
	   private final String Table_Name = "user_data"; 
	   ProgressDialog pd;
	   ProgressDialog dialog;
	   String nodevice;
	   static String result;
	   static Long longresponse;
	   /**
	    * Prevents a second sync while a delayed refresh is pending. It is set before the delay is
	    * scheduled and cleared inside the delayed task after getLatestList returns.
	    */
	   boolean pollingStatus=false;  
	   /**
	    * Opened for each logout or icon lookup, then closed and set to null, so it is null between
	    * operations.
	    */
	   private SQLiteDatabase myDataBase;
	   /**
	    * On logout, rowid is the user_data row count, plus one when a new user row is added. That
	    * number becomes foreignkey, which links the saved device and scenario rows to the user.
	    */
	   int rowid,loginstatus,foreignkey,length;
	   String dbrowid,dbcurrentipaddress,dbcustomerid,dbuserid,dbpassword,dbimvgid; 
	   private DeviceDataClassTwo[] tempalldevicestwo;
	   /**
	    * Set by fetchDeviceData when the device-list call fails or its reply looks like an error.
	    * getLatestList keeps retrying while it is true.
	    */
	   boolean errorflag=false;
	   /**
	    * These keep their previous values when the next device's coordinate fails to parse,
	    * because the catch blocks leave them unchanged.
	    */
	   private int deviceLeft;	private int deviceTop;
	    private String devicelocationIconName;
	    static String downloadedimage;
	    private String imageName;
	    byte[] logoImage;
	    /**
	     * mode is read from preferences with default 5. That value matches neither 0 nor 1, so
	     * when nothing is stored the mode-dependent branches do nothing.
	     */
	    static int mode,num;
	    static AABDatabaseManager db;
	 /** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
	
			 setContentView(R.layout.commonlist);
			 // Registers this activity so the dialogs that getLatestList and ExecuteAllOnOff build
			 // from CurrentContext.getContext attach to it.
			 CurrentContext.setContext(this); 
	
			Bundle extras=getIntent().getExtras();
		  	 userid=extras.getString("useridkey");
		 	 customerid=extras.getString("customeridkey");
		 	 password=extras.getString("passwordkey");
		 	 
			// Stops LocationWiseNew's timer while this menu is open. purge after cancel drops its
			// cancelled tasks from the queue.
			LocationWiseNew.myTimer.cancel();
            LocationWiseNew.myTimer.purge();
    		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
    		data = new Vector<Scenarios.RowData>();		
  
    			 // The justlist layout id passed here only serves as the ArrayAdapter base
    			 // resource, because CustomAdapter.getView inflates its own layout for each row.
    			 adapter = new CustomAdapter(this, R.layout.justlist,menuItems); 
    			 setListAdapter(adapter);		 
    		 
    		getListView().setTextFilterEnabled(true);
    		adapter.notifyDataSetChanged();
            
		}
		
		/**
		 * Dispatches by row position. Positions 1, 2, 3 and 6 are not handled here, since their
		 * toggles go through onToggleClicked.
		 */
		public void onListItemClick(ListView parent, View v, int position, long id) {
			super.onListItemClick(parent, v, position, id);
			@SuppressWarnings("unused")
			Object o = parent.getItemIdAtPosition(position);
			
			app_preferences = getSharedPreferences(prefname, MODE_PRIVATE);
			 // mode is re-read on every tap, so a mode stored elsewhere in the meantime applies to
			 // this action and to an ExecuteAllOnOff started from it.
			 mode=app_preferences.getInt("mode", 5);
			 
			if(position==7) {
				 
				  // Forwards the credentials under the same extra keys that onCreate reads.
				  Intent intent=new Intent(this,SettingSeekValue.class);  
				intent.putExtra("customeridkey", customerid);
				intent.putExtra("useridkey",userid);
				intent.putExtra("passwordkey", password);
				startActivity(intent);
				
				}
			else if(position==4) {
				// All On and All Off share ExecuteAllOnOff. The string "1" or "0" selects the
				// local command and also becomes the status element of the server request.
				new ExecuteAllOnOff("1").execute();
				
			}
			else if(position==5) {
				
				new ExecuteAllOnOff("0").execute();
				
			}
			else if (position == 9) {
				// Builds a plain-text send intent with a fixed recipient and subject. When no
				// preferred client is found, no class is set and Android resolves the handler
				// itself.
				final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);  
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"feedback@panel.example"});  
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "IMS Control Panel 2131165192 -Android"); 
				emailIntent.setType("text/plain");  
				final PackageManager pm = getPackageManager();
				// Every matching activity is scanned. Because best is overwritten on each hit, the
				// last match in the list wins.
				final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
				ResolveInfo best = null;
				// prefer a Gmail client when one is installed
				for (final ResolveInfo info : matches)
				    if (info.activityInfo.packageName.endsWith(".gm") ||     
				        info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
				if (best != null)
				    emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
				startActivity(emailIntent);
	        }
			else if (position == 10) {
				
				Intent intent=new Intent(this,Help.class);
				startActivity(intent);
			}
			else if (position == 11) {
				
				Intent intent=new Intent(this,Aboutus.class);
				startActivity(intent);
			}
			else if(position==8){
				// Mode 0 refuses to poll. Mode 1 asks the server to poll, then schedules a refresh
				// after the number of seconds the server returns. Any other mode value does
				// nothing.
				if (mode == 0) {
					
					Toast.makeText(this, "Polling feature not available in local login", Toast.LENGTH_SHORT).show();
				}
				else if (mode == 1) {
					if (LocationWiseNew.gatewaystatus.equals("Offline")) {
						Toast.makeText(getApplicationContext(),
								"Gateway offline ", Toast.LENGTH_SHORT)
								.show();
			
						
					} else {
			
						if (!pollingStatus) {
							
							// Fills statusresp and responsetag from the reply. The returned string
							// is not used here; statusresp is read instead.
							DeviceButtonResponse();
							try{
								// responsetag is a number of seconds. Long.parseLong throws
								// NumberFormatException on null as well as on non-numeric text, so
								// both fall back to 30, giving a 30000 ms delay.
								longresponse = Long.parseLong(responsetag);
							}
							catch(NumberFormatException ex) {
								responsetag="30";
								longresponse = Long.parseLong(responsetag);
							}
			
							
							if (statusresp.equals("success")) {
								
								pollingStatus = true;
								
								// A Handler created here is bound to the main looper, so the
								// delayed getLatestList and the flag reset run on the UI thread.
								// For example, a responsetime of 15 gives postDelayed a 15000 ms
								// delay.
								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										getLatestList();
										pollingStatus = false;
									}
								}, (longresponse * 1000));
							} else {
			
								// Any status other than exactly "success", including the "failure"
								// default set by DeviceButtonResponse, ends here and leaves
								// pollingStatus false.
								android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(
										this);
								
								ad.setMessage("Polling failed. Please try again later");
								ad.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
			
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
			
											}
			
										});
								ad.show();
			
							}
			
						} else {
			
							android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(
									this);
							ad.setMessage("Already polling..please wait");
							ad.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
			
										@Override
										public void onClick(
												DialogInterface dialog, int which) {
			
										}
			
									});
							ad.show();
			
						}
			
					}
			}
			}
			else if (position == 0) {
				
				// Cancels both LocationWiseNew timers before saving state, so no scheduled task
				// runs while the data is written or after logout.
				LocationWiseNew.myTimer.purge();
				LocationWiseNew.myTimer.cancel();
				LocationWiseNew.AlarmTimer.purge();
				LocationWiseNew.AlarmTimer.cancel();
				
				// Opens the raw database for queries and the AABDatabaseManager for writes. Both
				// are closed after the insert or update branch below.
				myDataBase = getApplicationContext().openOrCreateDatabase(DATABASE_NAME, MODE_PRIVATE, null);
				db = new AABDatabaseManager(getApplicationContext());
				db.open();
				app_preferences = getSharedPreferences(prefname, MODE_PRIVATE);
				
				editor = app_preferences.edit();
				// Sets session and login_status to 0 while keeping the credentials stored under
				// customerid, userid and password.
				editor.putInt("session", 0);
				
				
				editor.putString("customerid", customerid);
				editor.putString("userid", userid);
				editor.putString("password", password);
				loginstatus=0;
				editor.putInt("login_status", loginstatus);
				editor.commit();
				// The total user_data row count plus one becomes the key for the new user's
				// devices and scenarios, e.g. three existing rows give key 4. The link uses that
				// number, not an id returned by addRow.
				Cursor c = myDataBase.rawQuery("select * from user_data", null);
				startManagingCursor(c);
				rowid = c.getCount();
				c.close();
				 
				 // Looks up this customer and user pair to choose between inserting a new user row
				 // and replacing the data of the existing one.
				 Cursor c1 = myDataBase.rawQuery(" select * from user_data where customer_id = ? and user_id = ?", new String[] {String.valueOf(customerid), String.valueOf(userid)});
				 startManagingCursor(c1);
				 if (c1.getCount() == 0) {
					 rowid++;
					 foreignkey = rowid;
						
					 db.addRow(customerid, userid, password,
							 LocationWiseNew.ipadress, LocationWiseNew.macid,LocationWiseNew.gatewaymode);
					 
					 // Copies every in-memory device into the database under the new key, in the
					 // order of LocationWiseNew.alldevicestwo, including the layout coordinates
					 // and display order.
					 for(int k=0; k<LocationWiseNew.alldevicestwo.length; k++) {
				    		DeviceDataClassTwo newDevice = LocationWiseNew.alldevicestwo[k];
				    		 db.addDeviceRow(foreignkey, newDevice.deviceid,
				             		newDevice.devicename, newDevice.devicetype,newDevice.devicelocation,newDevice.devicestatus,
				             		newDevice.devicelevelstatus, newDevice.deviceenablestatus,newDevice.deviceicon,
				             		newDevice.devicebattery,newDevice.devicearmresponse,newDevice.deviceLeft, 
									newDevice.deviceTop,newDevice.devicelocationIconName, newDevice.deviceModelNumber,
									 newDevice.OrderOfDevice);
				    		 // AC extenders also get their mode, fan speed and swing stored. An
				    		 // existing AcConfiguration row for the device id is updated;
				    		 // otherwise a row is inserted only when the device carries a config.
				    		 if(newDevice.devicetype.equals("Z_WAVE_AC_EXTENDER")){
						            Cursor DvAcConf = myDataBase
										.rawQuery(
												" select * from AcConfiguration " +
												"where Device = ?", new String[] {String.valueOf(newDevice.id)});
			    					startManagingCursor(DvAcConf);			    						
				    				if(DvAcConf.getCount() != 0) {
										if(DvAcConf.moveToFirst()){
											String DeviceRowID =  DvAcConf.getString(DvAcConf.getColumnIndex("_id"));
											db.UpdateACConfig(Integer.parseInt(DeviceRowID),newDevice.id, newDevice.Acconfig.Mode,newDevice.Acconfig.FanSpeed,newDevice.Acconfig.SwingStatus);
											
										}
									}
				    				 else if(newDevice.Acconfig != null) {
										db.StoreNewACConfiguration(newDevice.id, newDevice.Acconfig.Mode,newDevice.Acconfig.FanSpeed,newDevice.Acconfig.SwingStatus);
										
				    				 }
									DvAcConf.close();
						            
					            }
							}     
					
					 // Saves the scenarios under the same key as the devices.
					 for(int i=0; i<LocationWiseNew.allscenarios.size();i++) {
						
				             ScenarioData newsd = LocationWiseNew.allscenarios.get(i);
									db.addScenarioRow(foreignkey, newsd);
				          
				        } 
					 c1.close();
					 
					
					 // finish is called before Loginscreen is started. The toast uses the
					 // application context, so it still shows after this activity closes.
					 finish();
					 Toast.makeText(getApplicationContext(),
		                        "Logged Out Successfully", Toast.LENGTH_SHORT).show(); 
					 
					 
						Intent i = new Intent(getApplicationContext(),
								Loginscreen.class);
						startActivity(i);
					
					
					
				} else {

					// getCount was already non-zero, so moveToFirst succeeds. The row's _id is
					// parsed to int and keys the user update and the device and scenario rewrite.
					if (c1.moveToFirst()) {
						dbrowid = c1.getString(c1.getColumnIndex("_id"));
					}
					db.updateRow(Integer.parseInt(dbrowid), customerid,
							userid, password, LocationWiseNew.ipadress,
							LocationWiseNew.macid,LocationWiseNew.gatewaymode);
					// Old device rows are deleted first so the re-added list replaces them instead
					// of duplicating them. Scenarios below follow the same delete-then-insert
					// order.
					db.deleteDeviceRows(Integer.parseInt(dbrowid));
					for (int k = 0; k < LocationWiseNew.alldevicestwo.length; k++) {
			    		DeviceDataClassTwo newDevice = LocationWiseNew.alldevicestwo[k];
			    		
			    		 db.addDeviceRow(Integer.parseInt(dbrowid), newDevice.deviceid,
			             		newDevice.devicename, newDevice.devicetype,newDevice.devicelocation,newDevice.devicestatus,
			             		newDevice.devicelevelstatus, newDevice.deviceenablestatus,newDevice.deviceicon,
			             		newDevice.devicebattery,newDevice.devicearmresponse,newDevice.deviceLeft, 
								newDevice.deviceTop,newDevice.devicelocationIconName, newDevice.deviceModelNumber,
								 newDevice.OrderOfDevice);
			    		 if(newDevice.devicetype.equals("Z_WAVE_AC_EXTENDER")){
					            Cursor DvAcConf = myDataBase
									.rawQuery(
											" select * from AcConfiguration " +
											"where Device = ?", new String[] {String.valueOf(newDevice.id)});
		    					startManagingCursor(DvAcConf);			    						
			    				if(DvAcConf.getCount() != 0) {
									if(DvAcConf.moveToFirst()){
										String DeviceRowID =  DvAcConf.getString(DvAcConf.getColumnIndex("_id"));
										db.UpdateACConfig(Integer.parseInt(DeviceRowID),newDevice.id, newDevice.Acconfig.Mode,newDevice.Acconfig.FanSpeed,newDevice.Acconfig.SwingStatus);
										
									}
								}
			    				 else if(newDevice.Acconfig != null) {
									db.StoreNewACConfiguration(newDevice.id, newDevice.Acconfig.Mode,newDevice.Acconfig.FanSpeed,newDevice.Acconfig.SwingStatus);
									
			    				 }
								DvAcConf.close();
					            
				            }
					} 
					db.deleteScenarioRows(Integer.parseInt(dbrowid));
					for (int i = 0; i < LocationWiseNew.allscenarios.size(); i++) {

						ScenarioData newsd = LocationWiseNew.allscenarios
								.get(i);
						db.addScenarioRow(Integer.parseInt(dbrowid), newsd);

					} 
					c1.close();
					finish();
					 Toast.makeText(getApplicationContext(),
		                        "Logged Out Successfully", Toast.LENGTH_SHORT).show(); 
					
					Intent i = new Intent(getApplicationContext(),
							Loginscreen.class);
					startActivity(i);

				}     
				// Both database handles are closed on either branch, after the new activity has
				// been started.
				db.ClosingDatabase();
				myDataBase.close();
				myDataBase = null;
				
				// Sets Loginscreen.LogOut and empties the alarm list and time fields so a later
				// login starts with no alarm state. In mode 0, Loginscreen's UDP receiver is also
				// closed.
				Loginscreen.LogOut=true;
				LocationWiseNew.allAlarm=new ArrayList<>();
				LocationWiseNew.CurrentTime = 0;
				LocationWiseNew.TimeStamp = null;
				if(mode==0) {
					Loginscreen.UDPMessageReceiver.close();
				}
				
				
			}	
		}
		
		/**
		 * Reports every touch passed to this listener as consumed.
		 */
		public boolean onTouch(View v, MotionEvent event) {
			return true;
		}
		
		
		/**
		 * Replaces the default back action with a confirmation dialog, because super.onBackPressed
		 * is never called. Only Yes logs out; No and the non-cancelable dialog keep the activity
		 * open.
		 */
		public void onBackPressed() {
			// Read here so that the mode 0 check at the end of the Yes handler sees the current
			// preference.
			mode=getSharedPreferences(prefname, MODE_PRIVATE).getInt("mode", 5);

			AlertDialog.Builder ad = new AlertDialog.Builder(this);
			 ad.setTitle(" Alert :"); 
			
			ad.setMessage("Are you sure you wants to logout?")
					.setCancelable(false);

			ad.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					
					LocationWiseNew.myTimer.cancel();
					LocationWiseNew.myTimer.purge();
					LocationWiseNew.AlarmTimer.purge();
					LocationWiseNew.AlarmTimer.cancel();
					
					// Repeats the menu logout steps: save the session, persist the user, devices,
					// AC settings and scenarios, then return to Loginscreen.
					myDataBase = getApplicationContext().openOrCreateDatabase(DATABASE_NAME, MODE_PRIVATE, null);
					db = new AABDatabaseManager(getApplicationContext());
					db.open();
					app_preferences = getSharedPreferences(prefname, MODE_PRIVATE);
					editor = app_preferences.edit();
					editor.putInt("session", 0);
					editor.putString("customerid", customerid);
					editor.putString("userid", userid);
					editor.putString("password", password);
					loginstatus=0;
					editor.putInt("login_status", loginstatus);
					editor.commit();
					Cursor c = myDataBase.rawQuery("select * from user_data", null);
					startManagingCursor(c);
					rowid = c.getCount();
					c.close();
					 
					 Cursor c1 = myDataBase.rawQuery(" select * from user_data where customer_id = ? and user_id = ?", new String[] {String.valueOf(customerid), String.valueOf(userid)});
					 startManagingCursor(c1);
					 // A new pair is inserted with foreignkey equal to the row count plus one. An
					 // existing pair is rewritten in place under its own _id.
					 if (c1.getCount() == 0) {
						 rowid++;
						 foreignkey = rowid;
							
						db.addRow(customerid, userid, password,
							LocationWiseNew.ipadress, LocationWiseNew.macid,LocationWiseNew.gatewaymode);
						 
						for(int k=0; k<LocationWiseNew.alldevicestwo.length; k++) {
				    		DeviceDataClassTwo newDevice = LocationWiseNew.alldevicestwo[k];
				    		 db.addDeviceRow(foreignkey, newDevice.deviceid,
				             		newDevice.devicename, newDevice.devicetype,newDevice.devicelocation,newDevice.devicestatus,
				             		newDevice.devicelevelstatus, newDevice.deviceenablestatus,newDevice.deviceicon,
				             		newDevice.devicebattery,newDevice.devicearmresponse,newDevice.deviceLeft, 
									newDevice.deviceTop,newDevice.devicelocationIconName, newDevice.deviceModelNumber,
									 newDevice.OrderOfDevice);
				    		 if(newDevice.devicetype.equals("Z_WAVE_AC_EXTENDER")){
					            Cursor DvAcConf = myDataBase
									.rawQuery(
											" select * from AcConfiguration " +
											"where Device = ?", new String[] {String.valueOf(newDevice.id)});
		    					startManagingCursor(DvAcConf);
		    					System.out.println("DvAcConf.getCount()"+ DvAcConf.getCount()+newDevice.id);
			    				if(DvAcConf.getCount() != 0) {
									if(DvAcConf.moveToFirst()){
										String DeviceRowID =  DvAcConf.getString(DvAcConf.getColumnIndex("_id"));
										db.UpdateACConfig(Integer.parseInt(DeviceRowID),newDevice.id, newDevice.Acconfig.Mode,newDevice.Acconfig.FanSpeed,newDevice.Acconfig.SwingStatus);
										
									}
				    				 }
								 else if(newDevice.Acconfig != null) {
									db.StoreNewACConfiguration(newDevice.id, newDevice.Acconfig.Mode,newDevice.Acconfig.FanSpeed,newDevice.Acconfig.SwingStatus);
									
			    				 }
								DvAcConf.close();		
			    				 
				            }
						}     
						
						for(int i=0; i<LocationWiseNew.allscenarios.size();i++) {
				             ScenarioData newsd = LocationWiseNew.allscenarios.get(i);
									db.addScenarioRow(foreignkey, newsd);
				          
				        } 
						 c1.close();
						   finish();
							 Toast.makeText(getApplicationContext(),
				                        "Logged Out Successfully", Toast.LENGTH_SHORT).show(); 
							 
							 
								Intent i = new Intent(getApplicationContext(),
										Loginscreen.class);
								startActivity(i);
						
						
						
					} else {
						
						if (c1.moveToFirst()) {
							dbrowid = c1.getString(c1.getColumnIndex("_id"));
						}
						db.updateRow(Integer.parseInt(dbrowid), customerid,
								userid, password, LocationWiseNew.ipadress,
								LocationWiseNew.macid,LocationWiseNew.gatewaymode);
						// Devices are deleted before re-adding, as in the menu logout, so the
						// stored list matches the in-memory one exactly.
						db.deleteDeviceRows(Integer.parseInt(dbrowid));
						for (int k = 0; k < LocationWiseNew.alldevicestwo.length; k++) {
				    		System.out.print(k);
				    		DeviceDataClassTwo newDevice = LocationWiseNew.alldevicestwo[k];
				    		
				    		 db.addDeviceRow(Integer.parseInt(dbrowid), newDevice.deviceid,
				             		newDevice.devicename, newDevice.devicetype,newDevice.devicelocation,newDevice.devicestatus,
				             		newDevice.devicelevelstatus, newDevice.deviceenablestatus,newDevice.deviceicon,
				             		newDevice.devicebattery,newDevice.devicearmresponse,newDevice.deviceLeft, 
									newDevice.deviceTop,newDevice.devicelocationIconName, newDevice.deviceModelNumber,
									 newDevice.OrderOfDevice);
				    		 if(newDevice.devicetype.equals("Z_WAVE_AC_EXTENDER")){
					            Cursor DvAcConf = myDataBase
									.rawQuery(
											" select * from AcConfiguration " +
											"where Device = ?", new String[] {String.valueOf(newDevice.id)});
		    					startManagingCursor(DvAcConf);
			    				if(DvAcConf.getCount() != 0) {
									if(DvAcConf.moveToFirst()){
										String DeviceRowID =  DvAcConf.getString(DvAcConf.getColumnIndex("_id"));
										db.UpdateACConfig(Integer.parseInt(DeviceRowID),newDevice.id, newDevice.Acconfig.Mode,newDevice.Acconfig.FanSpeed,newDevice.Acconfig.SwingStatus);
										
									}
			    				 }
							 else if(newDevice.Acconfig != null) {
								db.StoreNewACConfiguration(newDevice.id, newDevice.Acconfig.Mode,newDevice.Acconfig.FanSpeed,newDevice.Acconfig.SwingStatus);
								
		    				 }
							DvAcConf.close();		
				            
				            }
						} 
						db.deleteScenarioRows(Integer.parseInt(dbrowid));
						for (int i = 0; i < LocationWiseNew.allscenarios.size(); i++) {

							ScenarioData newsd = LocationWiseNew.allscenarios
									.get(i);
							db.addScenarioRow(Integer.parseInt(dbrowid), newsd);

						} 
						c1.close();
						finish();
						 Toast.makeText(getApplicationContext(),
			                        "Logged Out Successfully", Toast.LENGTH_SHORT).show(); 
						
						Intent i = new Intent(getApplicationContext(),
								Loginscreen.class);
						startActivity(i);
						
					}     
					db.ClosingDatabase();
					myDataBase.close();
					myDataBase = null;
					Loginscreen.LogOut=true;
					LocationWiseNew.allAlarm=new ArrayList<>();
					LocationWiseNew.CurrentTime = 0;
					LocationWiseNew.TimeStamp = null;
					if(mode==0) {
						Loginscreen.UDPMessageReceiver.close();
					}
				}
					
			});
			ad.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {

						}
					});
			ad.show();
			System.out.println("mode"+mode);
		
			
		} 
		
		/**
		 * Sends an arm request for all devices, using the device id "*", and returns the status
		 * from the reply. It returns "failure" when the reply does not parse. If several imonitor
		 * elements exist, the last one sets the status and failureresponse.
		 */
		public static String getArmAllControl() {
			String deviceid = "*";
			String xml = "<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>"
					+ customerid
					+ "</customer><userid>"
					+ userid
					+ "</userid><password>"
					+ password
					+ "</password><deviceid>" + deviceid + "</deviceid></imonitor>";
			armresponse = "failure";
			String result = XMLfunctions.getArmControlResponse(xml);
			Document docc = XMLfunctions.XMLfromString(result);
			if (docc != null) {
			NodeList nodess = docc.getElementsByTagName("imonitor");
			for (int i = 0; i < nodess.getLength(); i++) {
				Element ee = (Element) nodess.item(i);
				armresponse = XMLfunctions.getValue(ee, "status");
				failureresponse = XMLfunctions.getValue(ee, "message");
			}
			}

			return armresponse;

		}

		/**
		 * Same request as getArmAllControl, except that the device id "*STAY" asks for stay
		 * arming. The result goes to armstayresponse.
		 */
		public static String getArmStayControl() {
			String deviceid = "*STAY";
			String xml = "<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>"
					+ customerid
					+ "</customer><userid>"
					+ userid
					+ "</userid><password>"
					+ password
					+ "</password><deviceid>" + deviceid + "</deviceid></imonitor>";
			armstayresponse = "failure";
			String result = XMLfunctions.getArmControlResponse(xml);
			Document docc = XMLfunctions.XMLfromString(result);
			if (docc != null) {
			NodeList nodess = docc.getElementsByTagName("imonitor");
			for (int i = 0; i < nodess.getLength(); i++) {
				Element ee = (Element) nodess.item(i);
				armstayresponse = XMLfunctions.getValue(ee, "status");
				failureresponse = XMLfunctions.getValue(ee, "message");
			}
			}

			return armstayresponse;

		}
		
	
		/**
		 * Sends the disarm-all request with device id "*" through the disarm endpoint. The result
		 * is "failure" when the reply cannot be parsed.
		 */
		public static String getDisarmAllControl() {
			String deviceid = "*";
			String xml = "<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>"
					+ customerid
					+ "</customer><userid>"
					+ userid
					+ "</userid><password>"
					+ password
					+ "</password><deviceid>"
					+ deviceid
					+ "</deviceid></imonitor>";
			disarmresponse = "failure";
			String result = XMLfunctions.getDisarmControlResponse(xml);
			Document docc = XMLfunctions.XMLfromString(result);
			if (docc != null) {
			NodeList nodess = docc.getElementsByTagName("imonitor");
			for (int i = 0; i < nodess.getLength(); i++) {
				Element ee = (Element) nodess.item(i);
				disarmresponse = XMLfunctions.getValue(ee, "status");
				failureresponse = XMLfunctions.getValue(ee, "message");
			}
			}

			return disarmresponse;

		}
		
		/**
		 * Sends DisArmDevices to the local gateway at LocationWiseNew.ipadress, using the gateway
		 * MAC as both the gateway id and the device id.
		 */
		public static String getLocalDisarmAllControl() {
			command = "DisArmDevices";
			devid = LocationWiseNew.macid;
			imvgid = LocationWiseNew.macid;
			localControlResult = XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,imvgid,devid,command);
			// Transport errors, empty replies and any reply containing "error" map to "Fail",
			// which onToggleClicked treats as failure. Only replies outside every listed case are
			// parsed as XML.
			if (localControlResult.equals("failure") || localControlResult.equals("Unavailable")||localControlResult.equals("Failure")||localControlResult.equals("") || localControlResult.equals(null)|| localControlResult.contains("error")) {
				
				disarmresponse="Fail";
			} else {
				
				if(localControlResult.equals("timeout")) {
					disarmresponse="Fail";	
				}
				else if (localControlResult.equals("SocketTimeOut")) {
					disarmresponse="Fail";
				}
				else if (localControlResult.equals("SocketCreatetError")) {
					disarmresponse="Fail";
				}
				else if (localControlResult.contains("End of CGI Aplication")) {
					disarmresponse="Fail";
				}
				else{
				Document docc = XMLfunctions
						.XMLfromString(localControlResult);
				NodeList nodess = docc.getElementsByTagName("imonitor");
				for (int i = 0; i < nodess.getLength(); i++) {
					Element ee = (Element) nodess.item(i);
					disarmresponse = XMLfunctions.getValue(ee, "status");
					// failureresponse is written only when the status is not "success", so after a
					// success it still holds the previous message.
					if(disarmresponse.contentEquals("success")){
						
					}
					else{
						failureresponse =  XMLfunctions.getValue(ee, "message");
					}
				}

			}			
		}
			return disarmresponse;
		}

		/**
		 * Local counterpart of getArmAllControl. It sends ArmDevices and maps transport errors and
		 * error replies to "Fail" in the same way as the disarm helper.
		 */
		public static String getLocalArmAllControl() {
			command = "ArmDevices";
			devid = LocationWiseNew.macid;
			imvgid = LocationWiseNew.macid;
			localControlResult = XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,imvgid,devid,command);
			
			if (localControlResult.equals("failure") || localControlResult.equals("Unavailable")||localControlResult.equals("Failure")||localControlResult.equals("") || localControlResult.equals(null)|| localControlResult.contains("error")) {
				
				armresponse="Fail";
			} else {
				
				if(localControlResult.equals("timeout")) {
					armresponse="Fail";	
				}
				else if (localControlResult.equals("SocketTimeOut")) {
					armresponse="Fail";
				}
				else if (localControlResult.equals("SocketCreatetError")) {
					armresponse="Fail";
				}
				else if (localControlResult.contains("End of CGI Aplication")) {
					armresponse="Fail";
				}
				else{
				Document docc = XMLfunctions
						.XMLfromString(localControlResult);
				NodeList nodess = docc.getElementsByTagName("imonitor");
				for (int i = 0; i < nodess.getLength(); i++) {
					Element ee = (Element) nodess.item(i);
					armresponse = XMLfunctions.getValue(ee, "status");
					if(armresponse.contentEquals("success")){
						
					}
					else{
						failureresponse =  XMLfunctions.getValue(ee, "message");
					}
				}

			}
			}
			
			return armresponse;
			
		}

		/**
		 * Local counterpart of getArmStayControl. It sends ArmStayDevices to the gateway and puts
		 * the parsed status or "Fail" into armstayresponse.
		 */
		public static String getLocalStayControl() {
			command = "ArmStayDevices";
			devid = LocationWiseNew.macid;
			imvgid = LocationWiseNew.macid;
			localControlResult = XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,imvgid,devid,command);
			
			if (localControlResult.equals("failure") || localControlResult.equals("Unavailable")||localControlResult.equals("Failure")||localControlResult.equals("") || localControlResult.equals(null)|| localControlResult.contains("error")) {
				
				armstayresponse="Fail";
			} else {
				if(localControlResult.equals("timeout")) {
					armstayresponse="Fail";	
				}
				else if (localControlResult.equals("SocketTimeOut")) {
					armstayresponse="Fail";
				}
				else if (localControlResult.equals("SocketCreatetError")) {
					armstayresponse="Fail";
				}
				else if (localControlResult.contains("End of CGI Aplication")) {
					armstayresponse="Fail";
				}
				else{
					
				Document docc = XMLfunctions
						.XMLfromString(localControlResult);
				NodeList nodess = docc.getElementsByTagName("imonitor");
				for (int i = 0; i < nodess.getLength(); i++) {
					Element ee = (Element) nodess.item(i);
					armstayresponse = XMLfunctions.getValue(ee, "status");
					if(armstayresponse.contentEquals("success")){
						
					}
					else{
						failureresponse =  XMLfunctions.getValue(ee, "message");
					}
				}
			}
			}
			
			return armstayresponse;
			
			
		}
		/**
		 * Asks the server to refresh device status for the gateway MAC. statusresp starts as
		 * "failure", and responsetag keeps its earlier value when the reply has no imonitor
		 * element.
		 */
		public String DeviceButtonResponse() {

			String statusxml = "<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>"
					+ customerid
					+ "</customer><userid>"
					+ userid
					+ "</userid><password>"
					+ password
					+ "</password><macid>"
					+ LocationWiseNew.macid + "</macid></imonitor>";

			statusresp = "failure";
			String statusresult = XMLfunctions.getDeviceStatusButtonResponse(statusxml);

			Document docc = XMLfunctions.XMLfromString(statusresult);
			if (docc != null) {
			NodeList nodess = docc.getElementsByTagName("imonitor");
			for (int i = 0; i < nodess.getLength(); i++) {
				Element ee = (Element) nodess.item(i);
				statusresp = XMLfunctions.getValue(ee, "status");
				responsetag = XMLfunctions.getValue(ee, "responsetime");
			}
			}

			return statusresp;

		}
		
		/**
		 * The offline toast does not stop the refresh; execution continues with a one-second pause
		 * and then the device fetch.
		 */
		public void getLatestList() {
			if (LocationWiseNew.gatewaystatus.equals("Offline")) {
				Toast.makeText(getApplicationContext(),
						"Gateway is offline ", Toast.LENGTH_SHORT).show();
				
			} 	
			
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				
			}

			// ---------------------Devices----------------------------
			
			 fetchDeviceData();
			
			// This runs on the main thread, so a server that keeps failing gets three more tries.
			for (int retries = 0; errorflag == true && retries < 3; retries++) {
				try {
		
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					
				}
		
				fetchDeviceData();
		
			}
			// The dialog uses the context registered in onCreate and reports success or failure
			// from the final errorflag.
			AlertDialog.Builder ad = new AlertDialog.Builder(CurrentContext.getContext());
			ad.setMessage(errorflag ? "Polling failed. Please try again later" : "Polling Completed");
			ad.show();
			
		}
		
		
		/**
		 * Requests the full device list, updates the gateway address, MAC, status and mode, and
		 * rebuilds each device from its XML element. It fetches missing icons into SQLite and
		 * replaces LocationWiseNew.alldevicestwo only when the reply holds at least one device.
		 */
		public void  fetchDeviceData() {
			String xml = "<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>"
					+ customerid
					+ "</customer><userid>"
					+ userid
					+ "</userid><password>"
					+ password + "</password></imonitor>";
			
			try {
				result = XMLfunctions.getDeviceListResponse(xml);
				// An empty reply, a reply containing "error", or any exception from the call sets
				// errorflag. That skips all parsing and makes getLatestList retry.
				if (result.contains("error") || result.equals("")
						|| result.equals(null)) {
					errorflag = true;
				} else {
					errorflag = false;
				}
			} catch (Exception e) {
				errorflag = true;
			}
			if (errorflag == false) {
				
				Document docc = XMLfunctions.XMLfromString(result);
				if(null != docc) {
					NodeList parentNode = docc.getElementsByTagName("imonitor");
					Element statusTag = (Element) parentNode.item(0);
					String status = XMLfunctions.getValue(statusTag, "status");

				// A "failure" status only sets nodevice to "yes". The gateway fields and the
				// previous device array are left as they were.
				if (status.equals("failure")) {
					nodevice = "yes";

				} else {
					nodevice = "no";

		NodeList nodess2 = docc.getElementsByTagName("gateway");			
				Element ee2 = (Element) nodess2.item(0);
				String ipadress = XMLfunctions.getValue(ee2, "localip");
				// Port 8080 is appended to the gateway's local ip, e.g. localip a.b.c.d becomes
				// a.b.c.d:8080. The local command helpers use this as their address.
				LocationWiseNew.ipadress = ipadress+":8080" ;
				LocationWiseNew.macid=XMLfunctions.getValue(ee2, "macid");
				LocationWiseNew.gatewaystatus=XMLfunctions.getValue(ee2, "status");
				LocationWiseNew.gatewaymode = XMLfunctions.getValue(ee2, "mode");
				
				
				
				NodeList nodess = docc.getElementsByTagName("device");		
				 // The temporary array is sized to the device count. It is assigned to
				 // LocationWiseNew only after every slot is filled and sorted, so an empty device
				 // list never replaces the stored one.
				 tempalldevicestwo = new DeviceDataClassTwo[nodess.getLength()];

				if (nodess.getLength() != 0) {
					for (int i = 0; i < nodess.getLength(); i++) {
						Element ee = (Element) nodess.item(i);
						 deviceid = XMLfunctions.getValue(ee, "id");
						 devicename = XMLfunctions.getValue(ee, "name");
						 devicetype = XMLfunctions.getValue(ee, "type");
						 devicestatus = XMLfunctions.getValue(ee, "status");
						 levelstatus = XMLfunctions.getValue(ee, "levelstatus");
						 // A level of -1 is stored as 0, so later code only sees non-negative
						 // levels from this source.
						 if(levelstatus.equals("-1")){
							 levelstatus="0";
						 }
						 devicelocation = XMLfunctions.getValue(ee, "location");
						 devicelocationIconName = XMLfunctions.getValue(ee, "licon");
						 devicebattery = XMLfunctions.getValue(ee, "batterylevel");
						 devicearmresponse = XMLfunctions.getValue(ee, "armstatus");
						 deviceenablestatus = XMLfunctions.getValue(ee,"enablestatus");
						 deviceicon = XMLfunctions.getValue(ee, "icon");
						 deviceModelNumber = XMLfunctions.getValue(ee, "modelnumber");
						 AcConfiguration Acconfig ;
						// Only AC extenders read the first Config child for mode (FM), fan speed
						// (MV) and swing. Every other device, and an extender without Config, gets
						// an AcConfiguration of three empty strings.
						if(devicetype.equals("Z_WAVE_AC_EXTENDER")){
							NodeList ConfigNodes = ee.getElementsByTagName("Config");
							if(ConfigNodes.getLength() > 0 ){
								Element Modeelement = (Element) ConfigNodes.item(0);
									String Mode = XMLfunctions.getValue(Modeelement, "FM");
									String FanSpeed = XMLfunctions.getValue(Modeelement, "MV");
									String Swing = XMLfunctions.getValue(Modeelement, "Acswing");
									System.out.println("FanSpeed :"+FanSpeed+"Mode : "+Mode+"ACSWING :"+Swing);
								 Acconfig = new AcConfiguration(Mode, FanSpeed, Swing);
								}
							else {
								 Acconfig = new AcConfiguration("", "", "");
								}
							}
						else {
							 Acconfig = new AcConfiguration("", "", "");
							}
						String deviceLXml = XMLfunctions.getValue(ee, "left");
						String deviceTXml = XMLfunctions.getValue(ee, "top");
						// left and top may be decimals, and only the digits before the first dot
						// are parsed, e.g. "120.75" gives 120. A value that still fails to parse
						// leaves the previous device's coordinate in place.
						if(deviceLXml != null)
						{
							String leftParts[] = deviceLXml.split("\\.");
							try {
					            deviceLeft = Integer.parseInt(leftParts[0]);
					        }
					        catch(NumberFormatException e){
					            
					        }
						}
						if(deviceTXml != null)
						{
							try {
					            deviceTop = Integer.parseInt(deviceTXml.split("\\.")[0]);
					        }
					        catch(NumberFormatException e){
					            
					        }
						}
						
						
						// An offline gateway forces every device to Inactive. Otherwise
						// DEVICE_DOWN maps to Inactive and any other status maps to Active.
						if(LocationWiseNew.gatewaystatus.equals("Offline")){
							devicestatus = "Inactive";
						}else{
							if (devicestatus.equals("DEVICE_DOWN")){
								devicestatus = "Inactive";
							}else{
								devicestatus = "Active";
							}
						}

						
						  // Each device opens and closes the database around its icon lookup, and
						  // the finally block closes it even when a query or download throws. The
						  // file name after the last slash of the icon path is the cache key: a
						  // missing row triggers a download and insert, while a cached row
						  // supplies the blob.
						  try { openDatabase();
					             downloadedimage= deviceicon.substring(deviceicon.lastIndexOf('/') + 1);
					      	   Cursor c = myDataBase.rawQuery("SELECT image_name,image FROM image_data WHERE image_name=?", new String[] {downloadedimage}); 
					 	   		startManagingCursor( c );
					 	   	
					 	   	if (c.getCount()==0) {	
					 	   		logoImage =getLogoImage("http://"+Loginscreen.defaulturl+""+deviceicon);
					 	   	
					 	   		db.addImageRow(downloadedimage, logoImage);
					 	  
					 	   	}
					 	   		
					 	    else  if(c.moveToFirst()){
								       
					 	    	   logoImage = c.getBlob(c.getColumnIndex("image"));
							       
					 	   		}
					 	    		
					 	   	stopManagingCursor(c);
					 	   	c.close(); if(devicelocationIconName != null && !devicelocationIconName.equals("")) {
					 	   		
					 	   	// Location icons are cached per file name and location. The second
					 	   	// path segment chooses the URL, e.g. "/images/x.png" splits into "",
					 	   	// "images", "x.png" and is fetched under /ftpuploads/, while any other
					 	   	// folder is appended to the base URL as is. Only missing entries are
					 	   	// downloaded, and the blob is not read back here.
					 	   	imageName =devicelocationIconName.substring(devicelocationIconName.lastIndexOf('/') + 1);
				      	    Cursor cur = myDataBase.rawQuery("SELECT image_name,image FROM uploadedimages WHERE image_name=? and locationname = ?", new String[] {imageName, String.valueOf(devicelocation)}); 
					   		startManagingCursor( cur );
					   		 	 
							 String iconFolder = devicelocationIconName.split("/")[1];
								
								if(iconFolder.equals("images")){
									
									if (cur.getCount()==0) {	
							 	   		DeviceLocationicon =getLogoImage("http://"+Loginscreen.defaulturl+"/ftpuploads/"+devicelocationIconName);
							 	   		
							 	   			db.NewUploadedImageRow(devicelocation, imageName, DeviceLocationicon);
							 	   	}
							 	   	
							 	 
							 	   	stopManagingCursor(cur);
							 	   	cur.close();
								}
								else{
							
									if (cur.getCount()==0) {	
							 	   		DeviceLocationicon =getLogoImage("http://"+Loginscreen.defaulturl+""+devicelocationIconName);
							 	   		
							 	   			db.NewUploadedImageRow(devicelocation, imageName, DeviceLocationicon);
							 	   	}
							 	   		 		
							 	   	
							 	   	stopManagingCursor(cur);
							 	   	cur.close();
								}
					 	   	
					 	   	}
							    	
						 	 } catch (Exception e) {
									e.printStackTrace();
								} finally {
									closeDatabase();
								}
						  // The text after the first dash becomes deviceIDFromGeneratedId, e.g.
						  // "12-34" gives "34". With no dash, indexOf returns -1 and the whole id
						  // is kept.
						  int dashIndex = deviceid.indexOf("-");
						  System.out.println(deviceid.substring(dashIndex+1));
						  String deviceidSplit = deviceid.substring(dashIndex+1); 
						  System.out.println("Device id from generated id : " + deviceidSplit);
						  String deviceIDFromGeneratedId = deviceidSplit;
						  String devicePosition = XMLfunctions.getValue(ee, "devicePosition"); 
						  
						DeviceDataClassTwo ddtwo = new DeviceDataClassTwo(
								devicename, devicearmresponse, devicebattery,
								devicetype, devicelocation, devicestatus,
								levelstatus, deviceid, deviceenablestatus,deviceicon,downloadedimage,logoImage, deviceTop, deviceLeft,
								devicelocationIconName, deviceModelNumber,Acconfig,deviceIDFromGeneratedId,devicePosition);
						tempalldevicestwo[i] = ddtwo;
					}
					// The array is sorted with SortBasedOnName before it is published, so every
					// screen reading LocationWiseNew.alldevicestwo sees that order.
					Arrays.sort(tempalldevicestwo,new SortBasedOnName());
					LocationWiseNew.alldevicestwo = tempalldevicestwo;

				} else {
					nodevice = "yes";

				}
				

			} 
		}
		}
		}
		
		/**
		 * Opens both handles on the shared database file. fetchDeviceData pairs each call with
		 * closeDatabase in a finally block.
		 */
		public void openDatabase() {
			myDataBase = getApplicationContext().openOrCreateDatabase(DATABASE_NAME, MODE_PRIVATE, null);
			db = new AABDatabaseManager(getApplicationContext());
			db.open();
		}

		/**
		 * Must follow openDatabase, because it closes and nulls both handles. A second call
		 * without reopening would reach a null field.
		 */
		public void closeDatabase() {
			db.ClosingDatabase();
			db = null;
			myDataBase.close();
			myDataBase = null;
		}
		
		/**
		 * Reads the whole response body one byte at a time through a buffered stream into a
		 * growable buffer that starts at 500 bytes. Any failure is logged and returns null, which
		 * callers store as the image.
		 */
		private static byte[] getLogoImage(String url) {
		    try {
		       
		        URL imageUrl = new URL(url);
		        URLConnection ucon = imageUrl.openConnection();
		        InputStream is = ucon.getInputStream();
		        BufferedInputStream bis = new BufferedInputStream(is);

		        ByteArrayBuffer baf = new ByteArrayBuffer(500);
		        int current = 0;
		        while ((current = bis.read()) != -1) {
		            baf.append((byte) current);
		        }

		        return baf.toByteArray();
		    } catch (Exception e) {
		        Log.d("ImageManager", "Error: " + e.toString());
		    }
			return null;
		}
		
		/**
		 * The row position comes from the Integer tag that getView sets on each toggle. A missing
		 * tag leaves -1, so no branch runs. mode is re-read so the toggle uses the current
		 * preference.
		 */
		public void onToggleClicked(View view) {
			CheckBox toggle = (CheckBox) view;
			app_preferences = getSharedPreferences(prefname, MODE_PRIVATE);
			mode=app_preferences.getInt("mode", 5);
			int position=-1;
			Object obj = view.getTag();
		    if (obj instanceof Integer) {
		        position = (Integer) obj;
		    }
			if (position == 1) {
				if (mode == 0) {
					

					// In mode 0, a reply containing "success" sets the gateway mode to HOME and
					// refreshes the list so getView re-checks the toggles. A Fail, Failure,
					// Unavailable or failure reply unchecks the toggle and shows the message; any
					// other reply shows nothing.
					disarmresponse = getLocalDisarmAllControl();
					if(disarmresponse.contains("success")){
					android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(
							this);
					ad.setMessage("All devices disarmed");
					ad.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									

								}

							});
					ad.show();
					LocationWiseNew.gatewaymode ="HOME";
						toggle.setChecked(true);
	                	 adapter.notifyDataSetChanged();
				}
				else if (disarmresponse.contains("Fail") || disarmresponse.contains("Failure")||disarmresponse.contains("Unavailable")|| disarmresponse.contains("failure")) {
						android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(
								this);
						ad.setMessage("Command failed "+failureresponse);
						ad.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										

									}

								});
						ad.show();
						toggle.setChecked(false);
					}
					
				}
				else if (mode ==1) {
					// In mode 1, reachability is checked before anything is sent. With no
					// connection, the toggle is unchecked and no request is made.
					if (!Internet.isInternetReachable()) {
						android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(
								this);
						ad.setMessage("Please Check Internet connection");
						ad.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {

									}

								});
						ad.show();
						toggle.setChecked(false);
					} else {
					// The server status must equal "success" exactly for HOME to be recorded.
					// "failure" shows the server message and unchecks the toggle, and any other
					// text changes nothing.
					status = getDisarmAllControl();
					if (status.equals("success")) {

						android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(
								this);
						ad.setMessage("All devices disarmed");
						ad.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {

									}

								});
						ad.show();
						LocationWiseNew.gatewaymode ="HOME";
		              toggle.setChecked(true);
		              adapter.notifyDataSetChanged();

					} else if (status.equals("failure")) {
						android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(
								this);
						ad.setMessage(failureresponse);
						ad.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {

									}

								});
						ad.show();
						toggle.setChecked(false);

					}
				}
			}
	       
} 
				else if (position == 2) {
					
					
					// Arming mirrors the Home branch, but records AWAY as the gateway mode on
					// success.
					if (mode == 0) {

						armresponse = getLocalArmAllControl();
						if(armresponse.contains("success")){
						android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(
								this);
						ad.setMessage("All devices armed");
						ad.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										

									}

								});
						ad.show();
						LocationWiseNew.gatewaymode ="AWAY";
						toggle.setChecked(true);
						adapter.notifyDataSetChanged();
					}
					else if (armresponse.contains("Fail") || armresponse.contains("Failure")||armresponse.contains("Unavailable")|| armresponse.contains("failure")) {
							android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(
									this);
							ad.setMessage("Command failed "+failureresponse);
							ad.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											

										}

									});
							ad.show();
							
							toggle.setChecked(false);
						}
						
					}
					else if (mode==1) {
					if (!Internet.isInternetReachable()) {
						android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(
								this);
						ad.setMessage("Please Check Internet connection");
						ad.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {

									}

								});
						ad.show();
						
						toggle.setChecked(false);
					} else {
						// An exact "success" records AWAY and refreshes the rows. An exact
						// "failure" shows the server message and unchecks the toggle.
						status = getArmAllControl();
						
						if (status.equals("success")) {

						android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(
								this);
						ad.setMessage("All devices armed");
						ad.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {

									}

								});
						ad.show();
						LocationWiseNew.gatewaymode ="AWAY";
						
						toggle.setChecked(true);
						adapter.notifyDataSetChanged();

					} else if (status.equals("failure")) {

						android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(
								this);
						ad.setMessage(failureresponse);
						ad.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {

									}

								});
						ad.show();
						
						toggle.setChecked(false);

					}
				}
						
					}
				}
				else if (position == 3) {
						if (mode == 0) {

							// Stay arming through the local gateway records STAY on a reply
							// containing "success".
							armstayresponse = getLocalStayControl();
							if(armstayresponse.contains("success")){
							android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(
									this);
							ad.setMessage("Stay devices armed");
							ad.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}

									});
							ad.show();
							LocationWiseNew.gatewaymode ="STAY";
							
							toggle.setChecked(true);
							adapter.notifyDataSetChanged();
		                	
						}
						else if (armstayresponse.contains("Fail") || armstayresponse.contains("Failure")||armstayresponse.contains("Unavailable")|| armstayresponse.contains("failure")) {
								android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(
										this);
								ad.setMessage("Command failed "+failureresponse);
								ad.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												

											}

										});
								ad.show();
								
								toggle.setChecked(false);
							}	
					}
						else if (mode==1) {
							
							if (!Internet.isInternetReachable()) {
								android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(
										this);
								ad.setMessage("Please Check Internet connection");
								ad.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

											}

										});
								ad.show();
								
								toggle.setChecked(false);
							} else {
								// Unlike the Home and Away branches, this one also treats a status
								// containing "Fail" as a failure.
								status = getArmStayControl();
								
								if (status.equals("success")) {

								android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(
										this);
								ad.setMessage("Armed devices using stay");
								ad.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												

											}

										});
								ad.show();
								LocationWiseNew.gatewaymode ="STAY";
								toggle.setChecked(true);
								adapter.notifyDataSetChanged();

							} else if (status.equals("failure") || status.contains("Fail")) {

								android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(
										this);
								ad.setMessage(failureresponse);
								ad.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												

											}

										});
								ad.show();
								
								toggle.setChecked(false);
							}
						}
							
					}
				}
	    else if (position==6) {
	             	// Flips the stored view preference between 1 and 0, with 1 as the default, and
	             	// sets the toggle to match. The checkbox therefore always shows the saved
	             	// value, whatever the tap did to it.
	             	editor = app_preferences.edit();
	            	int SelectedView = 0;
	             	SelectedView = app_preferences.getInt("view", 1);
	                if (SelectedView == 1)
	                {
	                	SelectedView = 0;
	                	editor.putInt("view", SelectedView);
	                	editor.commit();
	                	toggle.setChecked(false);
	                	Toast.makeText(getBaseContext()," Normal View is Enabled ", Toast.LENGTH_SHORT).show();
	                }
	                else
	                {
	                	SelectedView =1;
	                	 editor.putInt("view", SelectedView);
	                	 editor.commit();
	                	 toggle.setChecked(true);
	                	 Toast.makeText(getBaseContext()," Advace View is Enabled ", Toast.LENGTH_SHORT).show();
	                }
	                
	                
	    }
		}
		
	  /**
	   * Inflates a new view for every row without reusing convertView. Row type is chosen by label
	   * text for the mode rows and by position 6 for the view row.
	   */
	  class CustomAdapter extends ArrayAdapter<String> {
		 
		   	private final String[] values;
		   	
		   	public CustomAdapter(Context context, int id, String[] items) {
		   		super(context, id, items);
		   		values = items;
		   	}
		   	
		   	
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				
				View row = null;
				
					
					String rowData= values[position];
		   
		       // Mode rows use the toggle layout and are checked only when their position matches
		       // LocationWiseNew.gatewaymode, e.g. Away at position 2 with mode AWAY. The toggle's
		       // tag carries the position for onToggleClicked.
		       if(rowData.contentEquals("Home")||rowData.contentEquals("Away")||rowData.contentEquals("Stay")) {
		       // Get The layout from the XML file
		        row = mInflater.inflate(R.layout.modechange, null);
		      
		      ViewHolder holder =  new ViewHolder(row);
		      
		      row.setTag(holder);
			    holder.getTitle().setText(rowData);
			   
			    CheckBox toggle = holder.getButton();
			     toggle.setTag(position);
			    	
			     // check the toggle of the currently active gateway mode
			     if(position==1&&LocationWiseNew.gatewaymode.contentEquals("HOME")){
			    	 toggle.setChecked(true);
			     }
			     else 
			    	 if(position==2&&LocationWiseNew.gatewaymode.contentEquals("AWAY")){
			    	 toggle.setChecked(true);
			     }
			     else
			    	 if(position==3&&LocationWiseNew.gatewaymode.contentEquals("STAY")){
				    	 toggle.setChecked(true);
			     }
		       
		       }
		       else {
			      
			       if(position==6) {
			    	  app_preferences = getSharedPreferences(prefname, MODE_PRIVATE);
			    	   Configuration conf = getResources().getConfiguration();
			    	  // Large screens and all other sizes inflate the same layout and set the
			    	  // toggle the same way, from the view preference with default 1.
			    	  if ((conf.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
			    	  {
			    		  
				      row = mInflater.inflate(R.layout.modechange, null);
					      ViewHolder holder =  new ViewHolder(row);
					  //Set the holder to the view so we don't have to findViewById() all the time
					      row.setTag(holder);
						    holder.getTitle().setText(rowData);
						    
					    	  CheckBox toggle = holder.getButton();
				     toggle.setTag(position);
					       
					    	 if(app_preferences.getInt("view",1)==1) {
					       	  
					       	  
					       	  toggle.setChecked(true);
					       	 
						         }
						        else {
						       	  toggle.setChecked(false);
						         } }
			    	  else {
					      	  row = mInflater.inflate(R.layout.modechange, null);
							      ViewHolder holder =  new ViewHolder(row);
							  //Set the holder to the view so we don't have to findViewById() all the time
							      row.setTag(holder);
							    holder.getTitle().setText(rowData);
							    
						    	  CheckBox toggle = holder.getButton();
					     toggle.setTag(position);
						       
						    	 if(app_preferences.getInt("view",1)==1) {
						       	  
						       	  
						       	  toggle.setChecked(true);
						       	 
							         }
							        else {
							       	  toggle.setChecked(false);
							         } }
			      }
			       else {
			    	    // All remaining rows get the plain layout with only a title, so their
			    	    // clicks reach onListItemClick.
			    	    row = mInflater.inflate(R.layout.justlist, null);
			        	  ViewHolder holder =  new ViewHolder(row);
			    	   
			    	    row.setTag(holder);
			    	   
			    	    
				        holder.getTitle().setText(rowData);   
			       }   }
		        
		        
		     
				return row;
			}
			/**
			 * Looks up the title and toggle views on first request and keeps them for later calls.
			 * setButton replaces the stored toggle.
			 */
			public class ViewHolder {

			    private View mRow;
			    private TextView mName = null;
			    private CheckBox button=null;

			    public ViewHolder(View row) {
			        this.mRow = row;
			    }

			    public TextView getTitle() {
			        if (this.mName == null) {
			            this.mName = (TextView) mRow.findViewById(R.id.title);
			        }
			        return this.mName;
			    }
			    public CheckBox getButton(){
			    	if(button == null){
			    		this.button=  (CheckBox) mRow.findViewById(R.id.togglebutton);
			    	}
			    	return this.button;
			    }
			    public void setButton(CheckBox button) {
			    	this.button = button;
			    }
			}

		   	}
		  
		  /**
		   * Runs the All On or All Off request off the UI thread. onPreExecute shows the progress
		   * dialog, doInBackground stores Responsestatus, and onPostExecute dismisses the dialog
		   * and reports the result.
		   */
		  protected class ExecuteAllOnOff extends AsyncTask<Void,Void,Void>{
				private String AllonOffValue;
				private String Responsestatus;

				public ExecuteAllOnOff(String onOffValue) { 
					 this.AllonOffValue = onOffValue;  
				}
				
				protected void onPreExecute(){
					
					// The shared dialog field is replaced on each run, and onPostExecute dismisses
					// whichever dialog it holds at that time.
					dialog =ProgressDialog.show(More.this,"Please wait...", "Loading...", true); 
					dialog.setContentView(R.layout.processinglayout); 
					dialog.show();
				}

				protected Void doInBackground(Void... params) {
					
					// mode is the static value read in onListItemClick just before execute. When
					// it is neither 0 nor 1, nothing is sent and Responsestatus stays null.
					if(mode==0) {
		            	
	        			// Local mode sends SwitchAllOn for "1" and SwitchAllOff for "0" directly
	        			// to the gateway address and MAC.
	        			if(AllonOffValue.equals("1")) {
		            	Responsestatus =XMLfunctions.getLocalApiAllOnAndOffExecution(LocationWiseNew.ipadress, LocationWiseNew.macid,"SwitchAllOn");
	        			}
		            	else if(AllonOffValue.equals("0")){
		            	Responsestatus =XMLfunctions.getLocalApiAllOnAndOffExecution(LocationWiseNew.ipadress,LocationWiseNew.macid,"SwitchAllOff");
		            	
		            }
		          }
				
					else if(mode==1) {
					String xml = "<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>"
						+ customerid+ "</customer><userid>"+ userid
						+ "</userid><password>"+ password
						+ "</password><macid>"
						+ LocationWiseNew.macid
						+ "</macid><status>"+AllonOffValue+"</status></imonitor>";
				 // Stays "failure" unless a parsed imonitor element supplies a status; the last
				 // such element wins.
				 Responsestatus = "failure";
				 String result = XMLfunctions.getAllOnOffExecutionResponse(xml);
				 Document docc = XMLfunctions.XMLfromString(result);
				 if (docc != null) {
					NodeList nodess = docc.getElementsByTagName("imonitor");
					for (int i = 0; i < nodess.getLength(); i++) {
						Element ee = (Element) nodess.item(i);
						 Responsestatus = XMLfunctions.getValue(ee, "status");
					}
				 }
				}
					return null;
				}
				
				/**
				 * Mode 0 replies are matched by substring: "Success" counts as success, and "Fail"
				 * or "Unavailable" as failure. Mode 1 replies must equal "success" or "failure"
				 * exactly. Any other reply only closes the progress dialog.
				 */
				protected void onPostExecute(Void result) {
					dialog.dismiss();
					if(mode==0) {
						
	            	 if(Responsestatus.contains("Success")) {
	        			AlertDialog.Builder ad = new AlertDialog.Builder(CurrentContext.getContext());
	        			 if(AllonOffValue.equals("1")) {
	        				 ad.setMessage("Successfully Switch On All Device"); 
	        			}
	        			 else if(AllonOffValue.equals("0")) {
	        			 ad.setMessage("Successfully Switch Off All Device"); 
	        			}
	        			 ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {

	        	         public void onClick(DialogInterface dialog, int which) {

	        		        }

	        	         });
	                                 ad.show();
	               }  
	               else if(Responsestatus.contains("Fail")||Responsestatus.contains("Unavailable")) {
	            	 AlertDialog.Builder ad = new AlertDialog.Builder(CurrentContext.getContext());
		        			if(AllonOffValue.equals("1")) {
			        			 ad.setMessage("Failed Switch On All Device"); 
			        			}
		        			else if(AllonOffValue.equals("0")) {
			        			 ad.setMessage("Failed Switch Off All Device"); 
			        			}
			                     ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			    	                 public void onClick(DialogInterface dialog, int which) {

			    			                 }

			    	                 });
			        ad.show();
	  	}
			}
					else if(mode==1){
						
						if(Responsestatus.equals("success")) {
			        			AlertDialog.Builder ad = new AlertDialog.Builder(CurrentContext.getContext());
			        			 if(AllonOffValue.equals("1")) {
			        				 ad.setMessage("Successfully Switch On All Device"); 
			        			}
			        			 else if(AllonOffValue.equals("0")) {
			        			 ad.setMessage("Successfully Switch Off All Device"); 
			        			}
			        			 ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	
			        	         public void onClick(DialogInterface dialog, int which) {
	
			        		        }
							  });
			              ad.show();
					
						}
						else if(Responsestatus.equals("failure")) {
			            	 AlertDialog.Builder ad = new AlertDialog.Builder(CurrentContext.getContext());
				        			if(AllonOffValue.equals("1")) {
				        			 ad.setMessage("Failed Switch On All Device"); 
			        			}
				        			else if(AllonOffValue.equals("0")) {
					        			 ad.setMessage("Failed Switch Off All Device"); 
					        			}
				                     ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				         	                 public void onClick(DialogInterface dialog, int which) {

				        				           }

				        	                 });
				        ad.show();
				}
	
					}
			}
		 }
}
