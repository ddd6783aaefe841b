/*
 * Shows one scenario taken from LocationWiseNew.allscenarios by the "itemid" extra, listing each
 * of its steps as device name, action text and level, and runs the scenario when the execute
 * button is pressed. The stored "mode" preference picks how it runs. Mode 0 checks for the user's
 * row in the local SQLite database and, if it exists, sends each step straight to the gateway at
 * LocationWiseNew.ipadress through XMLfunctions. Mode 1 sends one XML request naming the scenario
 * and reads a status from the reply. Device names, types and current levels come from
 * LocationWiseNew.alldevicestwo, matched by device id, and outcomes are shown in alert dialogs.
 */
package com.melmeria.mid.android.imscp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melmeria.mid.android.imscp.util.CurrentContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Every step in the execute handler runs synchronously inside the click listener, so each
 * XMLfunctions call finishes before the next step starts.
 */
public class ScenarioDescription extends Activity{
	
	/**
	 * Parsed from the scenario step's level and the device's current level, then compared to
	 * choose the dimmer direction.
	 */
	int scenarioLevel,deviceLevel;
	/**
	 * Local database file opened in mode 0 to look up the user row.
	 */
	private final String DATABASE_NAME= "imsAdDBB";
	private SQLiteDatabase myDataBase;
	AABDatabaseManager db;
	ScenarioData newsd;
	DeviceDataClassTwo ddtwo;
	String eventdesc;
	static SharedPreferences app_preferences;
	static SharedPreferences.Editor editor;
	/**
	 * The mode read from preferences defaults to 5 when unset, and 5 matches neither the mode 0
	 * nor the mode 1 branch of the execute handler.
	 */
	int itemindex,mode;
	/**
	 * Working fields that each loop iteration overwrites. After a run, result holds only the reply
	 * for the last step that set it.
	 */
	String dbuserid,dbcustomerid,dbpassword,dbimvgid,devicetype,deviceid,eventname,
	       level,devicelevelstatus,command,dbrowid,devid,result,
	       dbcurrentipaddress,devicename,devicestatus;
	/**
	 * These static fields are shared by every instance of this activity and are reset from the
	 * intent extras in each onCreate.
	 */
	static String scenarioname,scenariodesc,scenariostatus,userid,password,customerid;
	
	public static final String prefname="ImsAndroid";
		
	int rowid;
	ProgressDialog pd;
	static String[] deviceid2=null;
	static String[] eventname2=null;
	static String[] level2=null;
	static String[] scenarioarr = null;
	static ScenarioData sd;
	static ScenarioData[] allscenarios;
	int foreignkey;
	/**
	 * If a motor-controller step is neither CURTAIN_OPEN nor CURTAIN_CLOSE, this keeps the value
	 * from an earlier step and that value is sent.
	 */
	int curtainlevelstatus;
	String imvgid;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Android requires requestWindowFeature to be called before setContentView and throws
	    // otherwise, so this call must stay first.
	    final boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	
	    setContentView(R.layout.scenariodescrptn);
	    	    
	    CurrentContext.setContext(this);
	    
	    // Cancels LocationWiseNew's shared timer, then purges it to drop the cancelled tasks from
	    // its queue.
	    LocationWiseNew.myTimer.cancel();
		LocationWiseNew.myTimer.purge();
	  
	    Bundle extras =getIntent().getExtras();
	    userid = extras.getString("useridkey");
	    customerid = extras.getString("customeridkey");
	    password = extras.getString("passwordkey");
	    itemindex = extras.getInt("itemid");
	    // The index must be valid for the list that LocationWiseNew currently holds; an
	    // out-of-range index throws here.
	    newsd = LocationWiseNew.allscenarios.get(itemindex);
	    scenarioname = extras.getString("selectedscenarioitemkey");
	    scenariodesc = extras.getString("scenariodesc");
	    
	    
	    
	    if ( customTitleSupported ) {
	        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mytitle);
	    }
	   
	    TextView myTitleText = (TextView) findViewById(R.id.myTitle);
	    if ( myTitleText != null ) {
	        myTitleText.setText(scenarioname);
	    }
	    
	   
	   
	    TextView descriptionText = (TextView) findViewById(R.id.textView1);
	    TextView actionsText = (TextView) findViewById(R.id.textView8);
	    final Button execute = (Button) findViewById(R.id.executebutton1);
	    
	    // The text shown here comes from the scenario object, not from the scenariodesc extra read
	    // above.
	    descriptionText.setText("Scenario Description :\t"+newsd.scenariodesc);
	    
	    app_preferences =getSharedPreferences(prefname, MODE_PRIVATE);
		mode=app_preferences.getInt("mode",5);
	    
	    // deviceid, eventname and level are parallel arrays: index i in each describes the same
	    // step.
	    for(int i=0;i<newsd.deviceid.length;i++){
	    	deviceid = newsd.deviceid[i];
	    	  eventname = newsd.eventname[i];
	    	  level = newsd.level[i];
	    	  
	    	  	// This is a linear search by device id. If nothing matches, devicename keeps the
	    	  	// previous step's value, or null on the first step.
	    	  	for (int j = 0; j < LocationWiseNew.alldevicestwo.length; j++) {
				final DeviceDataClassTwo newDevice = LocationWiseNew.alldevicestwo[j];
				
				
				if(deviceid.equals(newDevice.deviceid)){
					devicename = newDevice.devicename;
					break;
				}
				
				
			}
	    	  	
	    	  	
	    	  	// Any event not listed, such as CAPTURE_IMAGE, leaves eventdesc at the previous
	    	  	// step's text.
	    	  	if(eventname.equals("SWITCH_ON")){
	    	  		eventdesc = "Switch On";
	    	  	}else if(eventname.equals("SWITCH_OFF")){
	    	  		eventdesc = "Switch Off";
	    	  	}else if(eventname.equals("ACTIVATE_ALARM")){
	    	  		eventdesc = "Activate Alarm";
	    	  	}else if(eventname.equals("DEACTIVATE_ALARM")){
	    	  		eventdesc = "Deactivate Alarm";
	    	  	}else if(eventname.equals("DIMMER_CHANGE")){
	    	  		eventdesc = "Change Dimmer Level";
	    	  	}else if(eventname.equals("GET_TEMPERATURE")){
	    	  		eventdesc = "Get Temperature Level";
	    	  	}else if(eventname.equals("GET_BATTERY_LEVEL")){
	    	  		eventdesc = "Get Battery Level";
	    	  	}else if(eventname.equals("AC_CONTROL")){
	    	  		eventdesc = "Change AC Temperature";
	    	  	}else if(eventname.equals("AC_ON")){
	    	  		eventdesc = "AC On";
	    	  	}else if(eventname.equals("AC_OFF")){
	    	  		eventdesc = "AC Off";
	    	  	}else if(eventname.equals("CURTAIN_OPEN")){
	    	  		eventdesc = "Open Curtain";
	    	  	}else if(eventname.equals("CURTAIN_CLOSE")){
	    	  		eventdesc = "Close Curtain";
	    	  	}else if(eventname.equals("ENABLE_CAMERA")){
	    	  		eventdesc = "Enable Camera";
	    	  	}else if(eventname.equals("DISABLE_CAMERA")){
	    	  		eventdesc = "Disable Camera";
	    	  	}else if(eventname.equals("START_RECORDING")){
	    	  		eventdesc = "Start Recording";
	    	  	}
	    	  	
	    	  	// For example, device "Hall Light" with SWITCH_ON and level "0" appends "Hall
	    	  	// Light : Switch On   0" between newlines; the level string is shown raw.
	    	  	actionsText.append("\n"+devicename+" : "+(eventdesc)+"   "+level+"\n");
	    	  	
	    	  	
	    }
	    
	    
	    // Does nothing, so pressing OK on the mode 0 dialogs only dismisses them.
	    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				
			}     
	    };
	    
	    execute.setOnClickListener(new View.OnClickListener() {
	        // dimmer level sent with the last dimmer command
	        private int dimmerLevel;

	        public void onClick(View v) {
	        
	        // Disabled first so that a second press cannot start another run while this one is in
	        // progress.
	        execute.setEnabled(false);
	        
	        if(mode == 0){
	  
		        try {
					// Two handles are opened here, the raw database and the AABDatabaseManager,
					// and both are closed in the finally block.
					myDataBase = getApplicationContext().openOrCreateDatabase(DATABASE_NAME,MODE_PRIVATE,null);
					
					db = new AABDatabaseManager(getApplicationContext());
					db.open();
		        	
						// Customer and user ids are bound as query parameters rather than
						// concatenated into the SQL.
						Cursor c1 = myDataBase.rawQuery(" select * from user_data where customer_id = ? and user_id = ?",
								new String[]{String.valueOf(customerid), String.valueOf(userid)});
						startManagingCursor(c1);  
					
						// Commands are sent only when a matching user row exists. Otherwise
						// nothing is sent and result keeps whatever value it had before.
						if(c1.getCount() != 0)
						{

							imvgid = LocationWiseNew.macid;
							
					    	for(int i=0;i<newsd.deviceid.length;i++){
					    		deviceid = newsd.deviceid[i];
		    	                  eventname = newsd.eventname[i];
		    	                  level = newsd.level[i];
		    	                 
		    	                  // Finds the type and current level of the step's device. Without
		    	                  // a match, both keep the previous step's values.
		    	                  for (int j = 0; j < LocationWiseNew.alldevicestwo.length; j++) {
		    	              		DeviceDataClassTwo newDevice = LocationWiseNew.alldevicestwo[j];
		    	                  if(deviceid.equals(newDevice.deviceid)){
		    	                  		devicetype = newDevice.devicetype;
		    	                  		devicelevelstatus = newDevice.devicelevelstatus;
		    	                  		break;
		    	                  }
		    	              }
		    	                  
		    	                  			    	                  	// An event other than SWITCH_ON or SWITCH_OFF leaves
		    	                  			    	                  	// command at its previous value, which is then sent.
		    	                  			    	                  	if(devicetype.equals("Z_WAVE_SWITCH")){
		    	                  		    	            					if(eventname.equals("SWITCH_ON")){
		    	                  								command = "ZWDevON";
		    	                  							}else if(eventname.equals("SWITCH_OFF")){
		    	                  								command = "ZWDevOFF";
		    	                  							}
		    	                  		
		    	                  		result = XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,imvgid, deviceid,
		    	            					command);
		    	                  		
		    	                  		
		    	                  	}
		    	                else if(devicetype.equals("Z_WAVE_DIMMER")){
										String dimmerstatus;	
										
		                  				if(eventname.equals("DIMMER_CHANGE")){
		    	                  				// Non-numeric text makes parseInt throw
		    	                  				// NumberFormatException, which the catch below
		    	                  				// reports as "Command failed".
		    	                  				scenarioLevel = Integer.parseInt(level);
		    	                  				deviceLevel = Integer.parseInt(devicelevelstatus);
						                    		// Example: scenario 60 and device 40 give ZWDevDimUp
						                    		// with 50. Scenario 30 and device 40 give
						                    		// ZWDevDimDown with 40. Equal levels of 50 give
						                    		// ZWDevDimDown with 60.
						                    		if(scenarioLevel>deviceLevel){
						                    			command ="ZWDevDimUp";
						                    			dimmerLevel = scenarioLevel-10;
						                    		}else if(scenarioLevel<deviceLevel){
						                    			command ="ZWDevDimDown";
						                    			dimmerLevel = scenarioLevel+10;
						                    		}else if(scenarioLevel==deviceLevel){
						                    			command ="ZWDevDimDown";
						                    			dimmerLevel = scenarioLevel+10;
						                    		}
		                  				}
					
						
										// The level is sent as decimal text.
										dimmerstatus = Integer.toString(dimmerLevel);
										
										result = XMLfunctions.getLocalApiDimmerControlResponse(LocationWiseNew.ipadress,imvgid, deviceid,
		    	            					command,dimmerstatus);
							
	                             } else if(devicetype.equals("IP_CAMERA")){
						            	
						            	 // Camera events are answered with "Success" locally; no
						            	 // request is made to the device.
						            	 if(eventname.equals("CAPTURE_IMAGE")){
						            		result = "Success"; 
						            	 }	else if(eventname.equals("ENABLE_CAMERA")){
							            		result = "Success"; 
							            }else if(eventname.equals("DISABLE_CAMERA")){
							            		result = "Success"; 
							            }	else if(eventname.equals("START_RECORDING")){
								            		result = "Success"; 
								            }
						            	
	                              } else if(devicetype.equals("Z_WAVE_DOOR_SENSOR")){
						            	
				                  	// DOOR_OPEN maps to DeviceArm and DOOR_CLOSE to DeviceDisArm.
				                  	if(eventname.equals("DOOR_OPEN")){
				                  		command = "DeviceArm";	
				                  	}else if(eventname.equals("DOOR_CLOSE")){
				                  		command = "DeviceDisArm";	
				                  	}
				                  	result = XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,imvgid, deviceid,
	            					command);
						            		
	                            }else if(devicetype.equals("Z_WAVE_SIREN")){
							            	
			                        if(eventname.equals("ACTIVATE_ALARM")){
			    	                  		command = "ZWDevON";
			    	                  	}else if(eventname.equals("DEACTIVATE_ALARM")){
			    	                  		command = "ZWDevOFF";
			    	                  	}
			                        result = XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,imvgid, deviceid,
	            					command);
							
	                              }else if(devicetype.equals("Z_WAVE_AC_EXTENDER")){
						            	
				                  	// Only AC_ON and AC_OFF contact the device. GET_TEMPERATURE is
				                  	// answered locally.
				                  	if(eventname.equals("AC_ON")){
				    	                  		command = "ZWAcON";
				    	                  		
				                    	result = XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,imvgid, deviceid,
		            					command);
				    	                  	
				                  	}else if(eventname.equals("AC_OFF")){
				    	                  		command = "ZWAcOFF";
				    	                  		
				                  		 result = XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,imvgid, deviceid,
		    	            					command);
				                  	}else if(eventname.equals("GET_TEMPERATURE")){
				                  		result  = "Success";
				                  	}
							
	              }else if(devicetype.equals("Z_WAVE_PIR_SENSOR")){
					            		if(eventname.equals("GET_TEMPERATURE")){
					            			result = "Success";
					            		}else if(eventname.equals("GET_BATTERY_LEVEL")){
					            			result = "Success";
					            		}
					            		
					            	}else if(devicetype.equals("Z_WAVE_MULTI_SENSOR")){
							            	if(eventname.equals("GET_TEMPERATURE")){
			            			result = "Success";
			            		}else if(eventname.equals("GET_BATTERY_LEVEL")){
			            			result = "Success";
			            		}
	              } else if(devicetype.equals("Z_WAVE_MOTOR_CONTROLLER")){					            		
				                  	// Parsed before the event is checked, so a non-numeric level
				                  	// throws even for other events.
				                  	int curtainvaluetobeset = Integer.parseInt(level);
				                  	if(eventname.equals("CURTAIN_OPEN")){
				                  		command = "ZWDevCurtainOpen";
				                  		curtainlevelstatus = curtainvaluetobeset;
				                  	}else if(eventname.equals("CURTAIN_CLOSE")){
				                  		command = "ZWDevCurtainClose";
				                  		curtainlevelstatus = curtainvaluetobeset;
				                  	}
					            	String curtainvalue = String.valueOf(curtainlevelstatus);
				                  	result = XMLfunctions.getLocalApiDimmerControlResponse(LocationWiseNew.ipadress,imvgid,deviceid,command,curtainvalue);
					            	
	                              }
					    			
					    	}

							// Closed here with its database, so it must not stay managed: a restart would requery it.
							stopManagingCursor(c1);
							// The cursor is closed only inside the branch where a user row was
							// found.
							c1.close();
						}
			
			// Re-enabled before the result is shown, so the button works again whether or not a
			// dialog appears.
			execute.setEnabled(true);
			
			// This checks only the last step's reply. If result is still null, contains throws and
			// the catch shows "Command failed".
			if(result.contains("Success")){
				
				String okay = "OK";
				
				AlertDialog.Builder ad = new AlertDialog.Builder(ScenarioDescription.this);
				ad.setMessage("Scenario Executed");
				ad.setPositiveButton(okay,dialogClickListener);
				
				ad.show();
				
			}else if(result.contains("Fail")||result.contains("Fail")||result.contains("Unavailable")){
				// A reply that contains none of these words shows no dialog.
				String okay = "OK";
				
				AlertDialog.Builder ad = new AlertDialog.Builder(ScenarioDescription.this);
				ad.setMessage("Sorry,Couldn't connect to device");
				ad.setPositiveButton(okay,dialogClickListener);
				
				ad.show();
			}
			
	          }catch(Exception e){
	        	  // Any exception from the database, parsing or device calls ends the run at the
	        	  // failing step and is reported with one dialog.
	        	  e.printStackTrace();
					execute.setEnabled(true);
					
					String okay = "OK";
					
					AlertDialog.Builder ad = new AlertDialog.Builder(ScenarioDescription.this);
					ad.setMessage("Command failed");
					ad.setPositiveButton(okay,dialogClickListener);
					
					ad.show();
	          } finally{
	        	  // Runs on success and on failure, so both database handles are released after
	        	  // every mode 0 press.
	        	  myDataBase.close();
					db.ClosingDatabase();
	          }
	
        }else if(mode == 1){
	    	
			// Every value is passed through escapeXml so that characters such as & or < cannot
			// break the request document.
			String scenarioexecutexml = "<?xml version='1.0' encoding='UTF-8'?>"
	                  +"<imonitor>"
	                  +"<customer>"+escapeXml(customerid)+"</customer>"
	                  +"<userid>"+escapeXml(userid)+"</userid>"
	                  +"<password>"+escapeXml(password)+"</password>"
	                  +"<scenarioname>"+escapeXml(scenarioname)+"</scenarioname>"
	                  +"</imonitor>";
		
		// A reply that is not XML or has no imonitor element counts as a failure, not as the status
		// of an earlier run.
		scenariostatus = "failure";
		// This local result is separate from the result field that mode 0 uses.
		String result = XMLfunctions.getScenarioExecutionResponse(scenarioexecutexml);
		
		// When XMLfromString returns null, the status stays "failure".
		Document docc = XMLfunctions.XMLfromString(result);
		if(docc != null){
		NodeList nodess = docc.getElementsByTagName("imonitor");
		// If the reply has several imonitor elements, the status from the last one wins.
		for(int i=0; i<nodess.getLength(); i++){
			Element ee = (Element) nodess.item(i);
			scenariostatus = XMLfunctions.getValue(ee, "status");
		}
		}
		
		// Only the exact strings "success" and "failure" show a dialog; any other status shows
		// none.
		if(scenariostatus.equals("success")){
			
			String okay = "OK";
			
			AlertDialog.Builder ad = new AlertDialog.Builder(ScenarioDescription.this);
			ad.setMessage("Scenario Executed");
			ad.setPositiveButton(okay, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					// In mode 1 the button is re-enabled only when the user presses OK on the
					// result dialog.
					execute.setEnabled(true);
				}
				
			});
			
			ad.show();
		} else if(scenariostatus.equals("failure")) {
		       
			String okay = "OK";
			
			AlertDialog.Builder ad = new AlertDialog.Builder(ScenarioDescription.this);
			ad.setMessage("Sorry,Scenario Not executed");
			ad.setPositiveButton(okay, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					execute.setEnabled(true);
				}
			});
			
			
			ad.show();
	    }
	}
	}		

	});
	
	
	}

    // Escapes a value for use as XML element text; null becomes "null" as with plain concatenation.
    private static String escapeXml(String value) {
        // The ampersand must be replaced first; otherwise the entities added by the later
        // replacements would be escaped again. For example, "a<b" becomes "a&lt;b", but replacing
        // ampersands last would give "a&amp;lt;b".
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
    }
	  
    /**
     * Back simply finishes this activity and returns to the previous screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

}
