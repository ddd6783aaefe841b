/*
 * Shows the signed-in user's scenarios in a list and runs one when its row button is pressed. The
 * list comes either from scenarios stored in the local SQLite database, filtered by what the
 * gateway still reports (mode 0), or from an XML request carrying the login (mode 1). onCreate
 * reads the login extras and starts GetScenarios. That task fills LocationWiseNew.allscenarios and
 * then copies it, sorted by name, into the vector behind CustomAdapter. A row button starts
 * ExecuteScenarios, which reports the reply in a dialog, and tapping a row opens
 * ScenarioDescription. Back asks to log out, then writes the user's devices and scenarios to the
 * database, resets shared state in LocationWiseNew and Loginscreen, and returns to Loginscreen.
 */
package com.melmeria.mid.android.imscp;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmeria.mid.android.imscp.util.CurrentContext;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Also acts as a View.OnTouchListener whose onTouch consumes every touch it receives.
 */
public class Scenarios extends ListActivity implements View.OnTouchListener{
	
	/**
	 * Login credentials taken from the intent extras; they go into mode 1 requests, are passed on
	 * to ScenarioDescription and are written back at logout.
	 */
	String userid,customerid,password;
	String dbuserid,dbcustomerid,dbcurrentipaddress,dbimvgid,dbrowid,dbpassword;
	/**
	 * loginstatus is stored as the login_status preference at logout; foreignkey is the row id
	 * that links a newly inserted user's device and scenario rows.
	 */
	int loginstatus,foreignkey;
	
	ProgressDialog dialog;
	/**
	 * Shared database helper, opened and closed within each use in onPreExecute and in the logout
	 * handler.
	 */
	static AABDatabaseManager db;
	int rowid;
    RowData rd ;
    /**
     * mode selects the data source: 0 uses the local database plus the gateway, and 1 sends the
     * login as XML. It is read from preferences with 5 as the default, which matches neither
     * branch. n is reused as a cursor or node count, and length as the scenario count written at
     * logout.
     */
    int n,commandCount,length,mode;
   
    
    public static final String prefname="ImsAndroid";
    static SharedPreferences app_preferences = null;
    static SharedPreferences.Editor editor = null;
    
    private LayoutInflater mInflater;
    /**
     * Backing list handed to CustomAdapter in onCreate; GetScenarios clears and refills it in
     * sorted order when loading ends.
     */
    private Vector<RowData> data;
    
    private String[] scenariodeviceid;
    private String[] scenarioid;
    
    private String ScenarioId;
    String Responsestatus; 
    /**
     * Static arrays reassigned by each load: scenarioarr and scenariodescarr hold names and
     * descriptions by index, while deviceid, eventname and level hold the commands of the scenario
     * being built.
     */
    static String[] deviceid,eventname,level,scenarioarr,scenariodescarr;
    private CustomAdapter adapter;
    /**
     * Scenario ids parallel to scenarioarr, filled from the database in mode 0 or from the reply
     * in mode 1.
     */
    private int[] scenariosid;
    
    /**
     * Database and table opened directly for raw queries, alongside the AABDatabaseManager helper.
     */
    private final String DATABASE_NAME ="imsAdDBB";
    private SQLiteDatabase myDataBase;
    private final String Table_Name = "user_data";
    static ScenarioData sd;
    private int scenarioId;
    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commonlist);
        // Getting the login data from the intent extras
       
        Bundle extras = getIntent().getExtras();
        // Extras are read without a null check, so this screen must be started with an intent
        // carrying the three login keys.
        userid=extras.getString("useridkey");
        customerid= extras.getString("customeridkey");
        password= extras.getString("passwordkey");
        
        // Stops the shared LocationWiseNew timer while this screen is in use; cancel ends its
        // scheduling and purge removes the cancelled tasks from its queue.
        LocationWiseNew.myTimer.cancel();
        LocationWiseNew.myTimer.purge();
        
        // Dialogs built later in ExecuteScenarios use the context stored here.
        CurrentContext.setContext(Scenarios.this);
        Scenarios.app_preferences =getSharedPreferences(Scenarios.prefname, MODE_PRIVATE);
        mode=Scenarios.app_preferences.getInt("mode", 5);
        mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        data=new  Vector<RowData>();
        System.out.println("System.out.println MOde"+mode);
        
        	// execute runs onPreExecute synchronously, so in mode 0 the local scenarios are read
        	// before the adapter exists. onPostExecute is posted to the main thread and runs only
        	// after onCreate returns, by which time the adapter below is set.
        	new GetScenarios().execute();
        	
        	// The adapter wraps the same data vector, so refilling the vector and calling
        	// notifyDataSetChanged updates the list.
        	adapter =new CustomAdapter(Scenarios.this, R.layout.justlist, data);
            setListAdapter(adapter);
            getListView().setTextFilterEnabled(true);
            adapter.notifyDataSetChanged();
		
    }
    
    /**
     * One list row: mId is its position when created, scName and scDesc are shown or passed to
     * ScenarioDescription, and ScId is the numeric id used to run the scenario.
     */
    class RowData {
        protected int   mId;
        protected String scName;
        protected String scDesc;
        protected int ScId;
        
        RowData(int id,String tilte, String detail,int scenarioId) {
          mId = id;
          scName = tilte;
          scDesc = detail;
          ScId = scenarioId;
          
        }
       
      }
    /**
     *  A Class which handles the Reusing the row.
     */
    class CustomAdapter extends ArrayAdapter<RowData> {
        
		public CustomAdapter(Context context, int resource,List<RowData> objects) {
			super(context, resource, objects);
			
		}
		/**
		 * Reuses recycled rows: a row is inflated only when convertView is null, and it then gets
		 * a ViewHolder as its tag. Every call rebinds the name, hides the description and attaches
		 * this row's data to the button.
		 */
		@Override
	     public View getView(final int position, View convertView, ViewGroup parent) {
			 RowData rowData= getItem(position);
			 if (null == convertView) {
			        convertView = mInflater.inflate(R.layout.listscenarios, null);
			        final ViewHolder holder = new ViewHolder(convertView);
			        convertView.setTag(holder);
			    }
		
		ViewHolder holder = (ViewHolder) convertView.getTag();
        TextView scname = holder.gettitle();
        scname.setText(rowData.scName);
        TextView scdesc = holder.getdetail();
        scdesc.setText(rowData.scDesc);
        // The description text is set, but its view is hidden in the list.
        scdesc.setVisibility(View.GONE);
        Button scexe=holder.getButton();
        scexe.setBackgroundResource(R.drawable.executescenario);
        // The click handler reads the row from the tag rather than from a captured position, so a
        // recycled button runs the row it was last bound to.
        scexe.setTag(rowData);
        scexe.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Button execute = (Button)v;
                RowData obj =(RowData) execute.getTag();
                System.out.println("obj"+obj.ScId);
                // Each press starts a separate ExecuteScenarios task, so repeated presses send
                // repeated requests.
                new ExecuteScenarios(obj).execute();
            }
           
          });
        
        return convertView;		 
	  }
	  /**
	   * Caches a row's three child views; each getter calls findViewById on first use and returns
	   * the cached view after that.
	   */
	  public class ViewHolder {
	        private TextView title = null;
	        private TextView detail = null;
	        private Button executeButton = null;
	        private View mRow;
	        
	        public ViewHolder(View row) {
	            mRow = row;
	        }
	       
	        public TextView gettitle() {
	            if(null == title) {
	                title = (TextView) mRow.findViewById(R.id.scName);
	            }
	            return title;
	        }
	        public TextView getdetail() {
	            if(null == detail) {
	                detail = (TextView) mRow.findViewById(R.id.scDesc);
	            }
	            return detail;
	        }
	         public Button getButton() {
	             if(null == executeButton) {
	                 executeButton = (Button) mRow.findViewById(R.id.scExct);
	             }
	             return executeButton;
	         }
	    }
	
    }
    /**
     * {@inheritDoc}
     */
	 public void onListItemClick(ListView parent, View v, int position, long id) {
		 // Passes the login, name and description on; itemid is the row's position in the sorted
		 // list, not ScId.
		 RowData rowData = adapter.getItem(position);
		 Intent i = new Intent(Scenarios.this, ScenarioDescription.class);
		 i.putExtra("useridkey", userid);
		 i.putExtra("customeridkey", customerid);
		 i.putExtra("passwordkey", password);
		 i.putExtra("itemid", rowData.mId);
		 i.putExtra("selectedscenarioitemkey", rowData.scName);
		 i.putExtra("scenariodesc", rowData.scDesc);
		 startActivity(i);
    }

	/**
	 * Returning true marks every touch this listener receives as consumed.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		
		return true;
	}
	
	/**
	 * Back does not close the screen directly. It asks for confirmation: Yes saves state and logs
	 * out, and No changes nothing. The dialog is not cancelable, so one of the buttons must be
	 * chosen.
	 */
	@Override public void onBackPressed() {
		String strYes="Yes";
		String strNo="No";
	    	
	    	AlertDialog.Builder ad=new AlertDialog.Builder(this);
	        	ad.setTitle(" Alert :");
	        	ad.setMessage("Are you sure you wants to logout?").setCancelable(false);
	        	ad.setPositiveButton(strYes, new DialogInterface.OnClickListener() {
	        	public void onClick(DialogInterface dialog, int which) {
	        	
	        		// Both LocationWiseNew timers are cancelled and purged, so none of their tasks
	        		// runs again after logout starts.
	        		LocationWiseNew.myTimer.purge();
	      	        LocationWiseNew.myTimer.cancel();
	      	        LocationWiseNew.AlarmTimer.purge();
	      	        LocationWiseNew.AlarmTimer.cancel();
	        		
	        		// Raw queries go through myDataBase, while inserts and updates go through the
	        		// db helper; both are closed at the end of this handler.
	        		myDataBase=getApplicationContext().openOrCreateDatabase(DATABASE_NAME, MODE_PRIVATE, null);
	        		// creating class instance for local database access functions
	        		db = new AABDatabaseManager(getApplicationContext());
	        		// opening database
	        		db.open();
	        	
	        	//putting session and login status in the shared preference.
	        		
	        		app_preferences=getSharedPreferences(prefname, MODE_PRIVATE);
	        		// Sets session and login_status to 0 and keeps the credentials; commit writes
	        		// them synchronously before the database work.
	        		editor = app_preferences.edit();
	        		editor.putInt("session", 0);
	        		editor.putString("customerid",customerid);
	                editor.putString("userid",userid);
	                editor.putString("password",password);
	        		loginstatus=0;
	        		editor.putInt("login_status", loginstatus);
	        		editor.commit();
	        		// Total count of user rows, used below to derive a new user's row id.
	        		Cursor c=myDataBase.rawQuery("select * from user_data", null);
	     			rowid=c.getCount();
	     			c.close();
	     		// executing select query to get data whether this data is exist in db or not
	                Cursor c1=myDataBase.rawQuery(" select * from user_data where customer_id = ? and user_id = ?",
	                		new String[]{String.valueOf(customerid), String.valueOf(userid)});
	                DeviceDataClassTwo newDevice;
	                // The lookup by customer and user chooses the branch: a fresh user gets new
	                // rows for everything, while an existing user is updated after its old device
	                // and scenario rows are deleted.
	                startManagingCursor(c1);
	                // if data doesn't exist just simply insert it
	                if(c1.getCount()==0)
	                {
	                	// the new user row gets the next row id, which is used as
	                	// the foreign key for the device and scenario rows
	                	rowid++;
	                	// Example: with 2 users already stored, rowid becomes 3, and every device
	                	// and scenario below is linked to 3.
	                	foreignkey=rowid;
	                	
	                	db.addRow(customerid, userid, password,LocationWiseNew.ipadress,LocationWiseNew.macid,LocationWiseNew.gatewaymode);
	                	// Every device in LocationWiseNew.alldevicestwo is stored under the user's
	                	// row id, together with its position, icon and order fields.
	                	for(int k=0;k<LocationWiseNew.alldevicestwo.length;k++)
						{
	                		newDevice=LocationWiseNew.alldevicestwo[k];
	            	
	                		db.addDeviceRow(foreignkey,newDevice.deviceid,newDevice.devicename,newDevice.devicetype,
	                			newDevice.devicelocation,newDevice.devicestatus,newDevice.devicelevelstatus,newDevice.deviceenablestatus,
	                			newDevice.deviceicon,newDevice.devicebattery,newDevice.devicearmresponse,newDevice.deviceLeft,newDevice.deviceTop,
	                			newDevice.devicelocationIconName,newDevice.deviceModelNumber,newDevice.OrderOfDevice);
	                		
	                		//check for z wave ac extender and get its ac configurations in table
					
	                	if(newDevice.devicetype.equals("Z_WAVE_AC_EXTENDER"))
	                	{
	                		// For AC extenders, the AcConfiguration row found by device id is
	                		// updated in place with the current mode, fan speed and swing. When no
	                		// row exists, a new one is stored if the device has a configuration.
	                		Cursor DvAcConf=myDataBase.rawQuery(" select * from AcConfiguration where Device = ?",
	                				new String[]{String.valueOf(newDevice.id)});
	                		startManagingCursor(DvAcConf);
	                		String DeviceRowID;
	                		if(DvAcConf.getCount()!=0)
	                		{
	                			if(DvAcConf.moveToFirst())
	                			{
	                				DeviceRowID=DvAcConf.getString(DvAcConf.getColumnIndex("_id"));
	                				db.UpdateACConfig(Integer.parseInt(DeviceRowID), newDevice.id, newDevice.Acconfig.Mode, newDevice.Acconfig.FanSpeed, newDevice.Acconfig.SwingStatus);
	                			}
	                		}
	                		else
		                	{
		                		if (newDevice.Acconfig!=null)
		                		{
		                				db.StoreNewACConfiguration(newDevice.id, newDevice.Acconfig.Mode, newDevice.Acconfig.FanSpeed, newDevice.Acconfig.SwingStatus);
		                		}
		                	}
		                	DvAcConf.close();
	                		
	                	}
	                }				
	               
		                if(LocationWiseNew.allscenarios.size()!=0)
		                {
		                	length=LocationWiseNew.allscenarios.size();
		                }
		  	    		// Scenarios are written in list order, which is sorted by name once
		  	    		// GetScenarios has finished.
		  	    		for(int i=0;i<length;i++)
		  	    		{
		  	    			ScenarioData newsd =null;
		  	    			if(LocationWiseNew.allscenarios.get(i)!=null)
		  	    			{
		  	    				newsd=LocationWiseNew.allscenarios.get(i);
		  	    			}
		  	    			
		  	    			db.addScenarioRow(foreignkey, newsd);
		  	    		}
	                // finish only schedules the end of the activity, so the database closing and
	                // state resets after this branch still run.
	                c1.close();
	                finish();
	                Toast.makeText(getApplicationContext(), "Logged Out Successfully", Toast.LENGTH_SHORT).show();
	        		Intent i=new Intent(getApplicationContext(), Loginscreen.class);
	        		startActivity(i);	
	                }
	                else
	                {
	                	// Takes the _id of the first matching user row and reuses it as the
	                	// foreign key for the device and scenario rows rewritten below.
	                	if (c1.moveToFirst()) {
	                        dbrowid = c1.getString(c1.getColumnIndex("_id"));
	                      
	                    }
	                	// Updates the user row in place with the current address, MAC id and
	                	// gateway mode, then deletes all its device rows so the loop writes only
	                	// the current devices.
	                	db.updateRow(Integer.parseInt(dbrowid),customerid, userid, password,LocationWiseNew.ipadress,
	                			LocationWiseNew.macid,LocationWiseNew.gatewaymode);
	                	// deleting all rows corresponding to the particular user of the previous session
	                	db.deleteDeviceRows(Integer.parseInt(dbrowid));
	                	
	                	for(int k=0;k<LocationWiseNew.alldevicestwo.length;k++)
						{
	                		newDevice=LocationWiseNew.alldevicestwo[k];
	            	
	                		db.addDeviceRow(Integer.parseInt(dbrowid),newDevice.deviceid,newDevice.devicename,newDevice.devicetype,
	                			newDevice.devicelocation,newDevice.devicestatus,newDevice.devicelevelstatus,newDevice.deviceenablestatus,
	                			newDevice.deviceicon,newDevice.devicebattery,newDevice.devicearmresponse,newDevice.deviceLeft,newDevice.deviceTop,
	                			newDevice.devicelocationIconName,newDevice.deviceModelNumber,newDevice.OrderOfDevice);
	                		
	                		//check for z wave ac extender and get its ac configurations in table
						
	                		if(newDevice.devicetype.equals("Z_WAVE_AC_EXTENDER"))
	                		{
	                			Cursor DvAcConf=myDataBase.rawQuery(" select * from AcConfiguration where Device = ?",
	                					new String[]{String.valueOf(newDevice.id)});
	                			startManagingCursor(DvAcConf);
	                		
	                			String DeviceRowID;
	                			if(DvAcConf.getCount()!=0)
	                			{
	                				if(DvAcConf.moveToFirst())
	                				{
	                					DeviceRowID=DvAcConf.getString(DvAcConf.getColumnIndex("_id"));
	                					db.UpdateACConfig(Integer.parseInt(DeviceRowID), newDevice.id, newDevice.Acconfig.Mode, newDevice.Acconfig.FanSpeed, newDevice.Acconfig.SwingStatus);
	                				}
	                			}
	                			else if (newDevice.Acconfig!=null)
	                			{
	                				db.StoreNewACConfiguration(newDevice.id, newDevice.Acconfig.Mode, newDevice.Acconfig.FanSpeed, newDevice.Acconfig.SwingStatus);	
	                			}
	                			DvAcConf.close();
	                		}
	                	}				
	                		                	
	                	
	                	// deleting all rows of scenarios and its data corresponding to the particular user of the previous session
	            		db.deleteScenarioRows(Integer.parseInt(dbrowid));
	            		
	            		if(LocationWiseNew.allscenarios.size()!=0)
	            	    {
	            	    	length=LocationWiseNew.allscenarios.size();
	            	    }
	            		
	            		for(int i=0;i<length;i++)
	            		{
	            			ScenarioData newsd =null;
	            			if(LocationWiseNew.allscenarios.get(i)!=null)
	            			{
	            				newsd=LocationWiseNew.allscenarios.get(i);
	            			}	            			
	            			
	            			db.addScenarioRow(Integer.parseInt(dbrowid), newsd);
	            		}
	            		c1.close();
	                		finish();
	                		
	                		Toast.makeText(getApplicationContext(), "Logged Out Successfully", Toast.LENGTH_SHORT).show();
	                		Intent i=new Intent(getApplicationContext(), Loginscreen.class);
	                		startActivity(i);	
	                	}
	               // Runs after either branch; myDataBase is set to null afterwards, so later use
	               // must reopen it.
	               db.ClosingDatabase();
	               // closing database
	               myDataBase.close();
	        	myDataBase=null;
	        	// Flags the logout for Loginscreen and resets the alarm list, current time and
	        	// timestamp kept in LocationWiseNew.
	        	Loginscreen.LogOut=true;
	        	//Re initialising variables
	        	LocationWiseNew.allAlarm=new ArrayList<>();
	        	LocationWiseNew.CurrentTime=0;
	        	LocationWiseNew.TimeStamp=null;
	            //Re initializing ends
	        	//check if connected to local gateway 
	        	if (mode== 0)
	        	{
	        		// In local gateway mode the UDP receiver held by Loginscreen is also closed.
	        		Loginscreen.UDPMessageReceiver.close();
	        	}
	    		}
	        	});
	        	ad.setNegativeButton(strNo, new DialogInterface.OnClickListener() {

	                    public void onClick(DialogInterface dialog, int which) {
	                    }
	        });
	        	ad.show();
	        	}
	/**
	 * Escapes the five XML special characters so login values and names can sit inside element
	 * text. & is replaced first so the entities added afterwards are not escaped again. Example:
	 * a<b&c becomes a&lt;b&amp;c. A null value becomes the text null through String.valueOf.
	 */
	private static String xmlText(String value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	//placeholder click handler; scenarios are executed by the row buttons
	public void ExecuteButton(View v){
		
	}
	/**
	 * Fetches the gateway scenario list synchronously on the calling thread. It turns each S
	 * element's Sid and ScN into a list row and a ScenarioData with empty event arrays, replacing
	 * LocationWiseNew.allscenarios. A timeout is only logged, leaving Response empty; if no
	 * document is parsed, the list is left as it was.
	 */
	private void GetScenariosListFromGateway()
	{
		String IpAddress;
		String Response="";
		
		// The gateway address is the IP string saved in preferences, or null if none was saved.
		IpAddress= Scenarios.app_preferences.getString("IP", null);
		try {
			Response = XMLfunctions.GetScenariosFromGateway(IpAddress, LocationWiseNew.macid);
			System.out.println("Response" + Response);
		} catch (SocketTimeoutException e1) {
			e1.printStackTrace();
		}
    	
    
    	Document doc = XMLfunctions.XMLfromString(Response);
    	if (doc != null) {
    		NodeList ScenariosNodes = doc.getElementsByTagName("S");
    		LocationWiseNew.allscenarios = new ArrayList<ScenarioData>();            		
    		
    		for (int i1 = 0; i1 < ScenariosNodes.getLength(); i1++) {
    			Element ee = (Element) ScenariosNodes.item(i1);
   				ScenarioId		 = XMLfunctions.getValue(ee, "Sid");  				          				    			                                   				
   				System.out.println("**********ScenarioId*********"+ScenarioId);
  				
   				String  scenarioname = XMLfunctions.getValue(ee, "ScN");
   				String scenariodesc="NA";
   				
  						try {
							rd = new RowData(i1,scenarioname,scenariodesc,Integer.parseInt(ScenarioId));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					
					data.add(rd);
					scenarioid=new String[0];
					eventname=new String[0];
					level=new String[0];
					sd=new ScenarioData(scenarioname,scenariodesc,scenariodeviceid,eventname,level,Integer.parseInt(ScenarioId));
				
					LocationWiseNew.allscenarios.add(sd);	
    			}
    	}
		
		
	}
    /**
     * Loads the list in three steps. In mode 0, onPreExecute reads stored scenarios from the local
     * database on the main thread. doInBackground fetches the gateway list in mode 0 or the server
     * list in mode 1. onPostExecute merges or parses the reply and refills the adapter's rows
     * sorted by name.
     */
    protected class GetScenarios extends AsyncTask<Void,Void,Void> {
    	/**
    	 * Raw reply passed from doInBackground to onPostExecute; it stays null if the gateway call
    	 * times out or the mode matches neither branch.
    	 */
    	private String Result;
    	protected void onPreExecute()
    	{
    		
    		System.out.println("onPreExecute :IN");
    		
    		// The shared dialog field lets onPostExecute dismiss this progress dialog.
    		dialog=ProgressDialog.show(Scenarios.this,"Please wait...","Loading...", true);
    		dialog.setContentView(R.layout.processinglayout);
    		dialog.show();
		
    		if (Scenarios.this.mode == 0 )
    		{
    			myDataBase=openOrCreateDatabase(DATABASE_NAME, MODE_PRIVATE, null);
           		
           		// dbrowid starts as 0 and serves as the foreign key when no user row matches.
           		dbrowid="0";
           		
           	       		
    			db=new AABDatabaseManager(getApplicationContext()); 
    			db.open();
    			
        		 // executing select query to get data whether this data is exist in db or not to get that row no of that particular user
         		Cursor c1=myDataBase.rawQuery(" select * from user_data where customer_id = ? and user_id = ?",
           				new String[]{String.valueOf(customerid), String.valueOf(userid)});
           		startManagingCursor(c1);
           		if(c1!=null && c1.moveToFirst())
           		{
           			dbrowid=c1.getString(c1.getColumnIndex("_id"));
           		}
           		
           		stopManagingCursor(c1);
           		c1.close(); 
           		int i=0;
           		// Returns one distinct name, description and id per scenario, since scenario_data
           		// holds several command rows for each scenario of this user.
           		Cursor c2= myDataBase.rawQuery("select distinct scenario_name,scenario_desc,scenario_id from scenario_data where foreign_key2 = " + Integer.parseInt(dbrowid),null);
                 i=0;
                 startManagingCursor(c2);                  
                
                 n= c2.getCount();
                 // Arrays are sized by the cursor count and filled by index i in cursor order.
                 Scenarios.scenariodescarr = new String[n];
                 Scenarios.scenarioarr = new String[n];
                 LocationWiseNew.allscenarios=new ArrayList<ScenarioData>();
                 scenariosid=new int[n];
                
                 if(c2 != null && c2.moveToFirst())
                 {
                        do
                        {                 
                        	String scenarioname = c2.getString(0);
                        	String scenariodesc=c2.getString(1);
                        	scenarioId=c2.getInt(c2.getColumnIndex("scenario_id"));
                        	scenariosid[i]=scenarioId;
                            scenarioarr[i]= scenarioname;
                            scenariodescarr[i]=scenariodesc;
                            i++;
                          } while (c2.moveToNext());                                  
                 }
                 stopManagingCursor(c2);
                 c2.close();
                 // Each scenario name's rows supply the device id, event name and level of every
                 // command. Fresh arrays are allocated per scenario, so arrays already given to an
                 // earlier ScenarioData are not written again.
                 for(int j=0;j<scenarioarr.length;j++)
                 {
                	 Cursor c3=myDataBase.rawQuery(" select * from scenario_data where scenario_name = ? and foreign_key2 = "
                			 + Integer.parseInt(dbrowid), new String[]{String.valueOf(scenarioarr[j])});
    	        		
    	        		startManagingCursor(c3);
    	        		n= c3.getCount();
    	        		deviceid=new String[n];
    	        		eventname=new String[n];
    	        		level=new String[n];
    	        		if(c3!=null)
    	        		{
    	        			if(c3.moveToFirst())
    	        			{
    	        				i=0;
    	        				do{
    	        					
    	        					deviceid[i]=c3.getString(c3.getColumnIndex("device_id"));
    	                       		eventname[i]=c3.getString(c3.getColumnIndex("event_name"));
    	                       		level[i]=c3.getString(c3.getColumnIndex("level"));
    	                       		i++;
    	        					
    	        				}while(c3.moveToNext());
    	        			}
    	        			// Example: a scenario stored with two command rows yields arrays of
    	        			// length 2 and one ScenarioData carrying its stored id.
    	        			sd=new ScenarioData(scenarioarr[j],scenariodescarr[j],deviceid,eventname,level,scenariosid[j]);
	                  		LocationWiseNew.allscenarios.add(sd);
    	        			
    	                  	stopManagingCursor(c3);
    	                  	c3.close();
    	                  
    	        		}
    	        		
                 }
               
        		// The database is closed again here; the stored scenarios now sit in
        		// LocationWiseNew.allscenarios until onPostExecute filters them.
        		db.ClosingDatabase();
           		
           		myDataBase.close();                
                myDataBase=null;
                System.out.println(LocationWiseNew.allscenarios.size());
                System.out.println("onPreExecute OUT");
    		}// end of if (Scenarios.this.mode == 0 )
    	} // end of onPreExecute()


    	/**
    	 * Runs off the main thread and only fetches text. Mode 0 asks the gateway at the saved IP
    	 * for its scenarios by MAC id, and mode 1 sends the escaped login as XML. Parsing is left
    	 * to onPostExecute.
    	 */
    	protected Void doInBackground(Void... std) {
		
    		if (Scenarios.this.mode == 0 )
    		{
    			String IpAddress;
    			 IpAddress= Scenarios.app_preferences.getString("IP", null);
    			try {
					Result = XMLfunctions.GetScenariosFromGateway(IpAddress, LocationWiseNew.macid);
					 System.out.println("Response"+Result);
				} catch (SocketTimeoutException e) {
					// A timeout is only logged, and Result stays null.
					e.printStackTrace();
				}
    		}
    		else if (Scenarios.this.mode ==1)
    		{
    			
    		String xml="<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>" + xmlText(customerid) + "</customer>" +
    				"<userid>" + xmlText(userid) + "</userid><password>" + xmlText(password) + "</password></imonitor>";
    		Result=XMLfunctions.getScenarioListResponse(xml);
    		}
    		return null;
    		
        }
    	/**
    	 * Runs on the main thread after the fetch: dismisses the progress dialog, rebuilds
    	 * LocationWiseNew.allscenarios from the reply, sorts it by name and copies it into the
    	 * adapter's rows.
    	 */
    	protected void onPostExecute(Void v) {
	    	
	    	System.out.println("onPostExecute :IN");
    		dialog.dismiss();
    		int i;
    		if (Scenarios.this.mode == 0 )
    		{
    			System.out.println("Result"+Result);
    	    	
    	    	Document doc = XMLfunctions.XMLfromString(Result);
    	    	// Holds the list read from the database in onPreExecute; the shared list is then
    	    	// replaced by the subset the gateway still reports.
    	    	ArrayList<ScenarioData> sceariosForUser=LocationWiseNew.allscenarios;
    	    	System.out.println("sceariosForUser.size  "+sceariosForUser.size());
    	    	// If nothing was stored locally, the list stays empty whatever the gateway
    	    	// reports. If the reply does not parse, the list becomes empty.
    	    	if (sceariosForUser!=null && sceariosForUser.size() > 0)
    	    	{
        	    	LocationWiseNew.allscenarios=new ArrayList<ScenarioData>();
		    		if(doc != null)
		    		{
		            	NodeList ScenariosNodes = doc.getElementsByTagName("S");
		
		            	System.out.println("Scenarios from gateway : " + ScenariosNodes.getLength());
		            	for (int i1 = 0; i1 <  ScenariosNodes.getLength(); i1++) {
		        			Element ee = (Element) ScenariosNodes.item(i1);
		       				ScenarioId		 = XMLfunctions.getValue(ee, "Sid");  				          				    			                                   				
		       				System.out.println("**********Localll ScenarioId*********"+ScenarioId);
		      				
		       				String  scenarioname = XMLfunctions.getValue(ee, "ScN");
		       				String scenariodesc="NA";
		       				
		      						try {
									rd = new RowData(i1,scenarioname,scenariodesc,Integer.parseInt(ScenarioId));
									} catch (NumberFormatException e) {
										e.printStackTrace();
										}
							
							// Rows added to data here are dropped by data.clear further down; only
							// the sorted copy is shown.
							data.add(rd);
							scenarioid=new String[0];
							Scenarios.eventname=new String[0];
							Scenarios.level=new String[0];
							try{
							int ScID=Integer.parseInt(ScenarioId);
							sd=new ScenarioData(scenarioname,scenariodesc,scenariodeviceid,eventname,level,ScID);
							
							// Keeps every stored scenario whose id equals this Sid. Example:
							// stored ids 3 and 7 with gateway Sids 7 and 9 leave only scenario 7,
							// with its stored commands.
							for (ScenarioData sd :sceariosForUser)
							{
								if (sd.scenarioId==ScID)
								{
									LocationWiseNew.allscenarios.add(sd);	
								}
							}
							
							}
							catch (NumberFormatException e){} //ignored when the scenario id is not numeric
							System.out.println("LocationWiseNew.allscenarios .size "+LocationWiseNew.allscenarios.size());
		    			} // end of for loop
		    		} // end of if doc != null
    	    	} // end of if sceariosForUser!=null

    		} //end of if (Scenarios.this.mode == 0 )
    		
    		else if (Scenarios.this.mode ==1)
    		{
		    		// In the mode 1 reply, each scenario element carries an id, name and
		    		// description, plus command elements whose deviceid, eventname and level fill
		    		// per-scenario arrays.
		    		Document docc = XMLfunctions.XMLfromString(Result);
		    		if (docc != null) {
		    		NodeList nodess = docc.getElementsByTagName("scenario"); 
		    		n=nodess.getLength();
		    		Scenarios.scenarioarr=new String[n];
		    		Scenarios.scenariodescarr=new String[n];
		    		LocationWiseNew.allscenarios=new ArrayList<ScenarioData>();
		    		scenariosid=new int[n];
		    		       		
		    		for (i = 0; i < nodess.getLength(); i++) {
		    			Element ee = (Element) nodess.item(i);
		   				ScenarioId		 = XMLfunctions.getValue(ee, "id");  				
		   				
		   				String scenarioname = XMLfunctions.getValue(ee, "name");
		   				String scenariodesc=XMLfunctions.getValue(ee, "description");
		   				Scenarios.scenarioarr[i]=scenarioname;
		   				Scenarios.scenariodescarr[i]=scenariodesc;
		   			
		   				int Scid=Integer.parseInt(ScenarioId);
		   				scenariosid[i]=Scid;
		   				try {
							rd = new RowData(i, scenarioname, scenariodesc,Scid);
							} catch (ParseException e) {
							e.printStackTrace();
							}
							
							data.add(rd);
		    			   
		    			NodeList newnodelist = ee.getElementsByTagName("command");
		    			commandCount=newnodelist.getLength();
		    			// New arrays for each scenario, sized by its command count; a scenario
		    			// without commands gets empty arrays.
		    			Scenarios.deviceid=new String[commandCount];
		    			Scenarios.eventname=new String[commandCount];
		    			Scenarios.level=new String[commandCount];
		    			
		    			for (int j = 0; j < newnodelist.getLength(); j++) {
		    				Element newelement = (Element) newnodelist.item(j);
		        			
		        			deviceid[j]= XMLfunctions.getValue(newelement, "deviceid");
		           			eventname[j] = XMLfunctions.getValue(newelement, "eventname");           			
		           			level[j] = XMLfunctions.getValue(newelement, "level");
		           		
		    			}
		    			
		    			sd=new ScenarioData(scenarioname,scenariodesc,deviceid,eventname,level,Scid);
		    			LocationWiseNew.allscenarios.add(sd);
		    		}
		    		}
		
		    	}
    		System.out.println("LocationWiseNew.allscenarios .at end   "+LocationWiseNew.allscenarios.size());
    		//sorting before doing operation on the row data  
			Collections.sort(LocationWiseNew.allscenarios, new Comparator<ScenarioData>() {
				// Compares by scenarioname and returns -1 whenever either item is null.
				public int compare(final ScenarioData object1, final ScenarioData object2) {
			       
					if ((object2 != null)&& (object1 != null ))
						 return object1.scenarioname.compareTo(object2.scenarioname);
				                 else
				                    return -1;
							}
					} );
    		System.out.println("LocationWiseNew.allscenarios .sze "+LocationWiseNew.allscenarios.size());
    		    // Replaces the rows collected while parsing with the sorted list, so each row's
    		    // mId is its sorted position. Example: Night, Away and Home become rows 0 Away, 1
    		    // Home and 2 Night.
    		    data.clear();
    			for(i=0;i<LocationWiseNew.allscenarios.size();i++)
    			{
    				if(LocationWiseNew.allscenarios.get(i)!=null)
    				{
    					ScenarioData newsd=LocationWiseNew.allscenarios.get(i);					
	      			
		      			String scenarioname=newsd.scenarioname;
		      			String scenariodesc=newsd.scenariodesc;
		      			int scenarioId=newsd.scenarioId;
		      		
				      			
				    	try{rd = new RowData(i, scenarioname, scenariodesc,scenarioId);
						} catch (ParseException e) {
						e.printStackTrace();
						}
					data.add(rd);
					// Null entries are skipped and add no row; the adapter is notified after each
					// added row.
					adapter.notifyDataSetChanged();
    				}
    			}
    		System.out.println( "onPostExecute OUT");
    	}
    	
    	
    }
/**
 * Runs one scenario: onPreExecute shows the progress dialog, doInBackground sends the request and
 * stores the reply status in Responsestatus, and onPostExecute reports it in a dialog.
 */
protected class ExecuteScenarios extends AsyncTask<Void,Void,Void> {
	private RowData senRowdate;
	
	public ExecuteScenarios(RowData obj )
	{
		senRowdate=obj;				
		System.out.println("senRowdate"+senRowdate.scName);
		System.out.println("senRowdate"+senRowdate.ScId);
	}
	protected Void doInBackground(Void... std) {
		
			if (mode== 0)
			{
				// Mode 0 calls the gateway's local API with the saved address, the MAC id and the
				// numeric scenario id, and uses the returned text as the status.
				Responsestatus=XMLfunctions.getLocalApiScenarioExecution(LocationWiseNew.ipadress, LocationWiseNew.macid, "ExecuteScenario",senRowdate.ScId);
			}
			else if (mode== 1)
			{
				String scenarioname=senRowdate.scName;
		   		// Mode 1 identifies the scenario by name instead of by id, with every value
		   		// escaped by xmlText.
		   		String xml="<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>" + xmlText(customerid) + "</customer>" +
		   				"<userid>" + xmlText(userid) + "</userid><password>" + xmlText(password) + "</password>" +
		   				"<scenarioname>" + xmlText(scenarioname) + "</scenarioname></imonitor>";
		   		// a reply that is not XML or has no imonitor element is a failure, not an earlier run's status
		   		Responsestatus = "failure";
		   		String result=XMLfunctions.getScenarioExecutionResponse(xml);
		   		Document docc = XMLfunctions.XMLfromString(result);
		   		if (docc != null) {
		   		NodeList nodess = docc.getElementsByTagName("imonitor"); 
		   		// When several imonitor elements are present, the status of the last one is kept.
		   		for (int i = 0; i<nodess.getLength(); i++) {
		   			Element ee = (Element) nodess.item(i);
		  				Responsestatus	 = XMLfunctions.getValue(ee, "status"); 
		   		}
		   		}
			}
			return null;
		
    }
@Override
protected void onPreExecute()
{
	
	dialog=ProgressDialog.show(Scenarios.this,"Please wait...","Loading...", true);
	dialog.setContentView(R.layout.processinglayout);
	dialog.show();
}
@Override
protected void onPostExecute(Void result) {
	dialog.dismiss();
	// Mode 0 matches substrings case-sensitively: text containing Success reports success, text
	// containing Fail or Unavailable reports failure, and any other text shows no dialog.
	if (mode== 0)
	{
		if(Responsestatus.contains("Success"))
   	{   		 
   		// Dialogs are built on the context stored in CurrentContext by onCreate.
   		AlertDialog.Builder ad= new AlertDialog.Builder(CurrentContext.getContext());
   		 String OK = "OK";
            ad.setMessage("Scenario Executed");
            ad.setPositiveButton(OK, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
      }
            });
            ad.show();
    
   	}
		  
		else if (Responsestatus.contains("Fail")|| Responsestatus.contains("Unavailable"))
	   	{   		 
	   		AlertDialog.Builder ad= new AlertDialog.Builder(CurrentContext.getContext());
	   		 String OK = "OK";
	            ad.setMessage("Sorry,Scenario Not executed");
	            ad.setPositiveButton(OK, new DialogInterface.OnClickListener() {
	      public void onClick(DialogInterface dialog, int which) {
	      }
	            });
	            ad.show();
	    
	   	}
	}// end of if mode ==0
	
	else if (mode ==1)
	{
		// Mode 1 needs an exact lower-case success or failure; any other status shows no dialog.
		if(Responsestatus.equals("success"))
	   	{   		 
	   		AlertDialog.Builder ad= new AlertDialog.Builder(CurrentContext.getContext());
	   		 String OK = "OK";
	            ad.setMessage("Scenario Executed");
	            ad.setPositiveButton(OK, new DialogInterface.OnClickListener() {
	      public void onClick(DialogInterface dialog, int which) {
	      }
	            });
	            ad.show();
	    
	   	}
			  
			else if (Responsestatus.equals("failure"))
		   	{   		 
		   		AlertDialog.Builder ad= new AlertDialog.Builder(CurrentContext.getContext());
		   		 String OK = "OK";
		            ad.setMessage("Sorry,Scenario Not executed");
		            ad.setPositiveButton(OK, new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {
		      }
		            });
		            ad.show();
		    
		   	}
	}// end of else if mode==1
	
	
}

}
   
}
