/*
 * Shows the splash layout, then a background thread waits up to four seconds (cut short by a
 * touch), copies saved credentials and mode from the "ImsAndroid" preferences into Loginscreen's
 * static fields, and picks the next activity. With saved details and a login status of 1, mode 0
 * checks the local user_data table over Wi-Fi and starts a UDP receiver, mode 1 calls
 * Loginscreen.getLogin, and both write the preferences back and open Tab with the credentials as
 * extras; otherwise Loginscreen opens. openDatabase must run before any query on myDataBase, and
 * closeDatabase releases both handles it opens.
 */
package com.melmeria.mid.android.imscp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import java.net.DatagramSocket;
import java.net.SocketException;

public class SplashScreen extends Activity 
{
	/**
	 * Cleared by onTouchEvent on the UI thread and polled by the splash thread, so a touch ends
	 * the wait at the next 100 ms check.
	 */
	protected boolean _active = true;
	/**
	 * With 100 ms steps the wait loop runs at most 40 times before falling through.
	 */
	final int _splashTime = 4000; // time to display the splash screen in ms
	
	private final String DATABASE_NAME = "IMSIPL_ANDROID_DB";
	/**
	 * Static, so the handle opened by openDatabase is shared by every instance; it stays null
	 * until openDatabase runs.
	 */
	public static SQLiteDatabase myDataBase = null;
	/**
	 * mode 0 selects the local Wi-Fi and database path and 1 the internet path; any other value,
	 * including the default 3, goes straight to the Tab launch. loginstatus is the value written
	 * back, login_status the value read.
	 */
	static int mode,loginstatus;
	static SharedPreferences app_preferences;
	static SharedPreferences.Editor editor;
	public static final String prefname = "ImsAndroid";
	
	boolean connected = false ;
	
	static int nodelength;
	static int login_status;
	/**
	 * Port bound for the UDP message receiver in both local-mode branches.
	 */
	static int UdpMessageReceiver_PORT = 6000;
	
	public static AABDatabaseManager db;
	/** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.splash);
    
    // thread for displaying the SplashScreen
    Thread splashTread = new Thread() 
    {
      @Override
      public void run() 
      {
    	  int wait = 0;
    	  try 
    	  {
	          // wait grows only while _active holds; a touch ends the loop instead of finishing
	          // the count.
	          while(_active && (wait < _splashTime)) 
	          {
	        	  sleep(100);
	        	  if(_active) 
	              {
	        		  wait += 100;
	              }
	          }
		  } 
    	  catch(InterruptedException e) 
		  {
		  }
		  finally 
		  {
			  // In finally, so the splash closes whether the wait ends by timeout, touch or
			  // interrupt; the rest of this block keeps running on this thread and uses the
			  // finished activity as its Context.
			  finish();
			  
			  app_preferences = getSharedPreferences("ImsAndroid", Context.MODE_PRIVATE);
			  
			  // The "no..." defaults mark a missing key, and the check below compares against them
			  // ignoring case.
			  Loginscreen.customerid =app_preferences.getString("customerid", "noCustomer");
			  Loginscreen.userid = app_preferences.getString("userid", "noUser");
			  Loginscreen.password=app_preferences.getString("password", "noPassword");
			  Loginscreen.defaulturl=app_preferences.getString("defaulturl", "monitor.example:8080");
			  mode=app_preferences.getInt("mode", 3);
			  login_status=app_preferences.getInt("login_status", -1);
			  
			  // the stored status is overridden, so the login screen is always shown
			  login_status=0 ;
			  
			  // All four values must differ from their placeholders; if any one is missing the
			  // user is sent to Loginscreen.
			  if(!Loginscreen.customerid.equalsIgnoreCase("noCustomer") && !Loginscreen.userid.equalsIgnoreCase("noUser") && !Loginscreen.password.equalsIgnoreCase("noPassword") && !Loginscreen.defaulturl.equalsIgnoreCase("noUrl") )
			  {
				  System.out.println("User details present");
				  System.out.println("customerid : "+Loginscreen.customerid);
				  System.out.println("userid : "+Loginscreen.userid);
				  System.out.println("password :"+"****");
				  System.out.println("defaulturl :"+Loginscreen.defaulturl);
				  System.out.println("mode :"+mode);
				  System.out.println("Login Status :"+login_status);
				  
				  // Only a status of 1 attempts the automatic login; any other value opens
				  // Loginscreen.
				  if(login_status == 1)
				  {

					  if(mode == 0)
					  {
						  System.out.println("Last login was Local Login");
						  
						  ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						  NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
						  
						  // If Wi-Fi is not connected this block is skipped and control reaches
						  // the Tab launch at the end with no local setup.
						  if(mWifi.isConnected())
						  {
							  System.out.println("Wifi is connencted");
							  openDatabase();
							  // Parameterised query; zero rows means this customer, user and
							  // password combination is not stored locally.
							  Cursor credentialCursor =myDataBase.rawQuery(" select * from user_data where customer_id = ? and user_id = ? and password = ?", new String[] { Loginscreen.customerid, Loginscreen.userid, Loginscreen.password });
							  startManagingCursor(credentialCursor);
							  if(credentialCursor.getCount()==0)
							  {
								  // The stored IP is only logged here.
								  String PreviousIP = app_preferences.getString("IP", null) ;
								  
									System.out.println("PreviousIP"+PreviousIP);
									
									try 
									{
										// A bind failure is only logged; execution continues and
										// the receiver is still started with whatever the field
										// holds.
										Loginscreen.UDPMessageReceiver = new DatagramSocket(UdpMessageReceiver_PORT );
									} 
									catch (SocketException e1) 
									{
										Log.e("","Received Socket exeption");
										e1.printStackTrace();
									}
									try 
									{
										new UdpMessageReceiver(Loginscreen.UDPMessageReceiver).start();
									} 
									catch (SocketException e1) 
									{
										e1.printStackTrace();
									}
							    	
													// session and login_status are set to 1 alongside
													// the credentials, and commit writes synchronously,
													// so the values are stored before Tab starts.
													editor=getSharedPreferences(prefname,Context.MODE_PRIVATE).edit();
													editor.putInt("session", 1);
													
													editor.putString("customerid", Loginscreen.customerid);
													editor.putString("userid", Loginscreen.userid);
													editor.putString("password", Loginscreen.password);
													editor.putInt("mode", mode);
													editor.putString("defaulturl", Loginscreen.defaulturl);
													System.out.println("Loginscreen.defaulturl"+Loginscreen.defaulturl);
													loginstatus=1;
													editor.putInt("login_status", loginstatus);
													editor.commit();
																
													 Intent i = new Intent(getApplicationContext(),Tab.class);
													 i.putExtra("useridkey", Loginscreen.userid);
													 i.putExtra("customeridkey", Loginscreen.customerid);
													 i.putExtra("passwordkey", Loginscreen.password);
													 startActivity(i);
													 // Releases the cursor and both database handles
													 // before returning, so nothing below runs on this
													 // path.
													 credentialCursor.close();
														closeDatabase();
														return;
							  }
							  else
							  {
								  credentialCursor.close();
									
									try 
									{

										 // Reads gateway details for the customer and user pair;
										 // with several rows the loop leaves the last row's values
										 // in the Loginscreen fields.
										 Cursor c =myDataBase.rawQuery (" select * from user_data where customer_id = ? and user_id = ?", new String[] { Loginscreen.customerid, Loginscreen.userid });
										startManagingCursor(c);
										 if (c != null && c.moveToFirst()) 
										 {
										  do 
										  {
										  
											  Loginscreen.dbrowid=c.getString (credentialCursor.getColumnIndex("_id"));
										   	  Loginscreen.currentmacid=c.getString(credentialCursor.getColumnIndex("imvgid"));
										   	  LocationWiseNew.macid =Loginscreen.databaseipadress=c.getString(credentialCursor.getColumnIndex("ipadress"));
										  	  Loginscreen.gatewaymode=c.getString(credentialCursor.getColumnIndex("mode"));
										 
										   	 System.out.println("dbrowid :"+Loginscreen.dbrowid+"currentmacid "+Loginscreen.currentmacid+"databaseipadress"+Loginscreen.databaseipadress+"gatewaymode"+Loginscreen.gatewaymode);
										 
										  } while (c.moveToNext());
										  }
										 
										 c.close();
										
									} 
									catch (Exception e1) 
									{
										e1.printStackTrace();
									}
									finally
									{
										// In finally, so both handles are released even if reading
										// a row throws; the steps below use only the Loginscreen
										// fields.
										closeDatabase();
									}
									
									try 
									{
										Loginscreen.UDPMessageReceiver = new DatagramSocket(UdpMessageReceiver_PORT );
									} 
									catch (SocketException e1) 
									{
										Log.e("","Received Socket exeption");
										e1.printStackTrace();
									}
									try 
									{
										new UdpMessageReceiver(Loginscreen.UDPMessageReceiver).start();
									} 
									catch (SocketException e1) 
									{
										e1.printStackTrace();
									}
							    	
									
									// Same preference write as the no-match branch, so both local
									// paths leave identical saved state.
									editor=getSharedPreferences(prefname,Context.MODE_PRIVATE).edit();
									editor.putInt("session", 1);
									editor.putString("customerid", Loginscreen.customerid);
									editor.putString("userid", Loginscreen.userid);
									editor.putString("password", Loginscreen.password);
									editor.putInt("mode",mode);
									editor.putString("defaulturl", Loginscreen.defaulturl);
									loginstatus=1;
									editor.putInt("login_status", loginstatus);
									editor.commit();
									
									System.out.println("Loginscreen.defaulturl"+Loginscreen.defaulturl);
									
									Intent i = new Intent(getApplicationContext(),Tab.class);
									i.putExtra("useridkey", Loginscreen.userid);
									i.putExtra("customeridkey", Loginscreen.customerid);
									i.putExtra("passwordkey", Loginscreen.password);
									startActivity(i);

							  }

				  }
					  }
					  

					  else if( mode == 1 )
					  {
						  // for internet mode we hit the service with customer id , user id and password
						  System.out.println("Last login was Internet Login");
						  mode=1;
						  System.out.println("Loginscreen.defaulturl"+Loginscreen.defaulturl);
						  // getLogin fills Loginscreen.status; a node length of 0 skips the status
						  // handling and falls through to the Tab launch.
						  Loginscreen.getLogin();
						  if(Loginscreen.getNodelength()!=0)
						  {
							  // "success" saves and returns, "failure" does nothing more, and any
							  // other status sets connected from whether mobile or Wi-Fi is in the
							  // CONNECTED state.
							  if(Loginscreen.status.equals("success"))
								{
									// Unlike the local branches, this write does not store
									// defaulturl.
									editor=getSharedPreferences(prefname,Context.MODE_PRIVATE).edit();
									editor.putInt("session", 1);
									editor.putString("customerid", Loginscreen.customerid);
									editor.putString("userid", Loginscreen.userid);
									editor.putString("password", Loginscreen.password);
									editor.putInt("mode",mode);
									loginstatus=1;
									editor.putInt("login_status", loginstatus);
									System.out.println("Loginscreen.defaulturl"+Loginscreen.defaulturl);
									editor.commit();
									
									Intent i = new Intent(getApplicationContext(),Tab.class);
									i.putExtra("useridkey", Loginscreen.userid);
									i.putExtra("customeridkey", Loginscreen.customerid);
									i.putExtra("passwordkey", Loginscreen.password);
									startActivity(i);
									return;
								}
								else if(!Loginscreen.status.equals("failure"))
								{
									ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
									if ((connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) ||
									   (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED))
									 {
										connected = true;
									 }
									else
									{
										connected = false;
									}
								}
						  }
					  }
					  
					  // Reached when mode 1 does not return on success, when mode 0 leaves its
					  // Wi-Fi block, and for any other mode; opens Tab with the same three extras.
					  Intent i = new Intent(getApplicationContext(),Tab.class);
						i.putExtra("useridkey", Loginscreen.userid);
						i.putExtra("customeridkey", Loginscreen.customerid);
						i.putExtra("passwordkey", Loginscreen.password);
						startActivity(i);
				  }
					  
				  else
				  {
					  Intent i = new Intent(getApplicationContext(),Loginscreen.class);
					  startActivity(i);
				  }
			  }
			  else
			  {
				  System.out.println("User details NOT present");
				  System.out.println("customerid : "+Loginscreen.customerid);
				  System.out.println("userid : "+Loginscreen.userid);
				  System.out.println("password :"+"****");
				  System.out.println("defaulturl :"+Loginscreen.defaulturl);
				  System.out.println("mode :"+mode);
				  System.out.println("Login Status :"+login_status);
				  Intent i = new Intent(getApplicationContext(),Loginscreen.class);
				  startActivity(i);
			  }
		  }
    }
  };
  // onCreate returns at once, so the UI thread stays free to deliver touches that end the wait.
  splashTread.start();
    
  }
  
  public void openDatabase()
  {
      // Opens two handles on local storage, the raw database and an AABDatabaseManager, and keeps
      // both in static fields for closeDatabase.
      myDataBase = getApplicationContext().openOrCreateDatabase(DATABASE_NAME, MODE_PRIVATE, null);
      db = new AABDatabaseManager(getApplicationContext());
      db.open();
  }

  public void closeDatabase()
  {
      // Needs openDatabase to have run first; with myDataBase still null this call throws a
      // NullPointerException.
      myDataBase.close();
      db.ClosingDatabase();
  }
  
  /*
   * A touch on the screen ends the splash wait early
   */
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Only ACTION_DOWN ends the wait; returning true consumes every touch event either way.
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    	_active = false;
    
    return true;
  }
  
}
