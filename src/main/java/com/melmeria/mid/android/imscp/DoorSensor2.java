/*
 * Shows one door sensor's status, type, location, battery level and open or closed state, taken
 * from the shared array LocationWiseNew.alldevicestwo at the index passed in the intent. onCreate
 * reads the credentials and refresh interval and draws the first screen. onResume starts a Timer
 * whose task copies the latest level and arm values into ddtwo on the UI thread and redraws the
 * door image; onPause or a back press cancels it. Static helpers send arm, disarm and battery
 * requests built from the static credential fields, and buildTree picks between the local API and
 * those helpers by mode.
 */
package com.melmeria.mid.android.imscp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmeria.mid.android.imscp.util.CurrentContext;

import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DoorSensor2 extends Activity{
	static SharedPreferences app_preferences;
	static String devid ;
	static String imvgid ;
	static String customerid;
	static String userid;
	static String password;
	TextView tv10;
	int mode;
	static String  command , armresponse , armlevelresponse ,disarmresponse , disarmlevelresponse , result;
	ProgressDialog dialog;
	int batt;
	private int currentProgress;
	static String batteryresponse , batterylevelresponse, status;
	int itemindex;

	ImageView openCloseImage;
	Timer timer;

	DeviceDataClassTwo ddtwo ;
    DeviceDataClassTwo devObj;
    /**
     * Set in onCreate when the device status is "Inactive"; the door image is then hidden instead
     * of drawn.
     */
    Boolean DeviceOffline=false;
    /**
     * Preference key for the refresh interval in minutes.
     */
    private String Key_PROGRESS="deviceinterval";
    
	public static final String prefname="ImsAndroid"; 
	static SharedPreferences.Editor editor;
	ImageData image_data; 
    static int value;
	
	/*
	   * This callback is invoked when our Activity is first started.
	   */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		  // Window features must be requested before setContentView; the custom title layout is
		  // applied below only if this request succeeded.
		  boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	      setContentView(R.layout.doorsensor); 
		  CurrentContext.setContext(this);
		
		
		  // The credentials go into static fields that the static request builders read later;
		  // itemid selects the device in the shared array.
		  Bundle extras=getIntent().getExtras();
          customerid=extras.getString("customeridkey");
          userid=extras.getString("useridkey");
          password=extras.getString("passwordkey");
          itemindex=extras.getInt("itemid");
        
        app_preferences = getSharedPreferences(prefname, Context.MODE_PRIVATE); 
		// Example: the default 10 becomes 10*60*1000 = 600000 ms, which the Timer uses as both its
		// first delay and its period.
		currentProgress=app_preferences.getInt(Key_PROGRESS, 10); 
		// refresh interval is stored in minutes
		currentProgress=currentProgress*60*1000;

        ddtwo=LocationWiseNew.alldevicestwo[itemindex];
    
        if (customTitleSupported) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mytitle);
        }

        TextView myTitleText = (TextView) findViewById(R.id.myTitle);
        String name = ddtwo.devicename;
        if(myTitleText != null) {
            myTitleText.setText(name);    
        }
		
		
		TextView statusText=(TextView)findViewById(R.id.doorsensortextView1);
		TextView typeText=(TextView)findViewById(R.id.doorsensortextView4);
		TextView locationText=(TextView)findViewById(R.id.doorsensortextView7);
		 ImageView batteryImage=(ImageView)findViewById(R.id.doorsensorimageView1); 
		 ImageView view=(ImageView)findViewById(R.id.imageview1);
		 openCloseImage = (ImageView)findViewById(R.id.opencloseimage);
		
		
		typeText.append("Door Sensor");
		
		// Only the exact string "Inactive" counts as offline; any other status is shown as Active.
		if(ddtwo.devicestatus.equals("Inactive")){
    		statusText.setText("Status : Inactive");
    		DeviceOffline=true;
    	}
    	else
    		statusText.setText("Status : Active");
		
		
		if(ddtwo.devicelocation.equals(""))
        	locationText.setText("Location : NA");
        else
        	locationText.setText("Location : "+ddtwo.devicelocation);
        
		
		String number=ddtwo.devicebattery;
        // A null or empty battery string leaves batt at 0, which shows batt20. Because the ranges
        // share endpoints, the first match wins: 80 shows batt100 and 60 shows batt80. Values
        // below 0 or above 100 set no icon.
        if(number!=null && !number.equals("")){
        	batt=Integer.parseInt(number);
        }  
        
        if(batt>=80 &&batt<=100){
       	 batteryImage.setBackgroundResource(R.drawable.batt100);
      
        }
        
        else if(batt>=60 &&batt<=80){
        	 batteryImage.setBackgroundResource(R.drawable.batt80);
       
        }else if(batt>=40 &&batt<=60){
        	 batteryImage.setBackgroundResource(R.drawable.batt60);
        } 
        else if(batt>=20 &&batt<=40){
       	 batteryImage.setBackgroundResource(R.drawable.batt40);
        } 
        else if(batt>=0 &&batt<=40){
          	 batteryImage.setBackgroundResource(R.drawable.batt20);
           } 
        
		// "0" shows closed and "1" shows open; any other value leaves openCloseImage unchanged. For an
		// inactive device the image is hidden and a toast is shown instead.
		if(ddtwo.devicelevelstatus.equals("0")){
			if(DeviceOffline){
				openCloseImage.setVisibility(View.GONE);
		     	Toast.makeText(DoorSensor2.this,"This Device is Inactive", Toast.LENGTH_SHORT).show();
			}
			else
				openCloseImage.setBackgroundResource(R.drawable.doorclose);
		}
		else if(ddtwo.devicelevelstatus.equals("1")){
			if(DeviceOffline){
				openCloseImage.setVisibility(View.GONE);
		     	Toast.makeText(DoorSensor2.this,"This Device is Inactive", Toast.LENGTH_SHORT).show();
			}
			else
				openCloseImage.setBackgroundResource(R.drawable.dooropen);
		}
		
		 

	}




	public void onResume(){
		super.onResume();
		 // A new Timer is needed on each resume because onPause cancels the old one, and a
		 // cancelled Timer cannot schedule again.
		 timer = new Timer();

		 // periodically refresh the door state from the shared device list
		 timer.schedule(new TimerTask() 
		 {
		 public void run() 
		 {
			 // The TimerTask runs on the Timer's background thread, so the view change is posted
			 // to the UI thread.
			 runOnUiThread(new Runnable()
		 {

			 public void run() {
				 
				 try{
					 // Re-reads the same index. If this throws, the values fall back to DISARM and
					 // closed ("0"), and finally redraws the image in either case.
					 devObj=LocationWiseNew.alldevicestwo[itemindex];
					 ddtwo.devicelevelstatus=devObj.devicelevelstatus; 
					 ddtwo.devicearmresponse=devObj.devicearmresponse; 
				 }catch(Exception e){
					e.printStackTrace();
					ddtwo.devicearmresponse="DISARM";
					ddtwo.devicelevelstatus="0";
				 }finally {
					updateUI();
				}   
			}  
		 });
		 }
		 },currentProgress, currentProgress);
	}
	
	public void onPause(){
		super.onPause();
		// Stops refreshes while the screen is hidden. onBackPressed also cancels, and a second
		// cancel has no further effect.
		timer.cancel();
	}
	
	public void  updateUI(){
		
		ddtwo.devicestatus.equals("Inactive");
		
		// Unlike onCreate, any value other than "0" is drawn as open, and inactive devices are not
		// hidden here.
		if(ddtwo.devicelevelstatus.equals("0")){
			openCloseImage.setBackgroundResource(R.drawable.doorclose);
		}
		else
			openCloseImage.setBackgroundResource(R.drawable.dooropen);
		
	}
	
	    
	    public void onBackPressed(){
	    	timer.cancel();
			finish();
	    }
	    
	   
	    public static String getArmDoorControl() {
			// customerid, userid and password must already be set by onCreate, and devid by the
			// mode 0 branch of buildTree. With several imonitor elements the last one's status
			// wins. With none, or an unparsable reply, the previous armresponse is returned.
			String xml="<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>"+customerid+"</customer><userid>"+userid+"</userid><password>"+password+"</password><deviceid>"+devid+"</deviceid></imonitor>";
			String result=XMLfunctions.getArmControlResponse(xml);
		
			Document docc=XMLfunctions.XMLfromString(result);
		
			if(docc!=null){
			 NodeList nodess=docc.getElementsByTagName("imonitor");
			 for (int i = 0; i <nodess.getLength(); i++) {
					Element ee=(Element)nodess.item(i);
					armresponse=XMLfunctions.getValue(ee, "status");
			 }	
			}
			return armresponse; 
	  }
		


	    public static String getDisarmDoorControl() {	
			// The request body matches getArmDoorControl but goes to the disarm call.
			// disarmresponse keeps its earlier value when no imonitor element is found.
			String xml="<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>"+customerid+"</customer><userid>"+userid+"</userid><password>"+password+"</password><deviceid>"+devid+"</deviceid></imonitor>";
		
			String result=XMLfunctions.getDisarmControlResponse(xml);
			
			 Document docc=XMLfunctions.XMLfromString(result);
		
			if(docc!=null){
			 NodeList nodess=docc.getElementsByTagName("imonitor");
			 for (int i = 0; i <nodess.getLength(); i++) {
					Element ee=(Element)nodess.item(i);
					 
					disarmresponse=XMLfunctions.getValue(ee, "status");
			 }	
			}
			return disarmresponse;   
		}
		
		
		public static String getBatterylevel() {		
			// Adds the GET_BATTERY_LEVEL command name and reads status and levelstatus from each
			// batterylevel element. Only status is returned; levelstatus stays in
			// batterylevelresponse.
			String xml="<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>"+customerid+"</customer><userid>"+userid+"</userid><password>"+password+"</password><deviceid>"+devid+"</deviceid><commandname>"+"GET_BATTERY_LEVEL"+"</commandname></imonitor>";				
	
			String result=XMLfunctions.getDeviceControlResponse(xml);
			
			Document docc=XMLfunctions.XMLfromString(result);
			
			if(docc!=null){
			 NodeList nodess=docc.getElementsByTagName("batterylevel");
			 for (int i = 0; i <nodess.getLength(); i++) {
				Element ee=(Element)nodess.item(i);
				batteryresponse=XMLfunctions.getValue(ee, "status");
			
				batterylevelresponse=XMLfunctions.getValue(ee, "levelstatus");
			 }	
			}
			return batteryresponse;
		}
	    
	    
	    public void buildTree(){
			// Mode 0 sends DeviceArm or DeviceDisArm through the local API to the gateway at
			// LocationWiseNew.ipadress, matching the stored arm value. Mode 1 calls the server
			// helper for the opposite action, so "ARM" leads to getDisarmDoorControl. Any other
			// mode or arm value sends nothing. dialog must be assigned before this runs, since
			// each sending branch dismisses it.
			if(mode==0)	{
			if(ddtwo.devicearmresponse.equals("ARM")){
				command="DeviceArm";
				devid=ddtwo.deviceid;
				imvgid=LocationWiseNew.macid;
				result=XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,imvgid, devid, command);
				dialog.dismiss();	
			}
			else if(ddtwo.devicearmresponse.equals("DISARM")){
				command="DeviceDisArm";
				devid=ddtwo.deviceid;
				imvgid=LocationWiseNew.macid;
				result=XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,imvgid, devid, command);
				dialog.dismiss();	
			}
			}
			if(mode==1)	{
			if(ddtwo.devicearmresponse.equals("ARM")){
				status=getDisarmDoorControl();
				dialog.dismiss();	
			}
			else if(ddtwo.devicearmresponse.equals("DISARM")){
				status=getArmDoorControl();
				dialog.dismiss();	
			}
			}
		
		}
		
	    private void UpdateLocalUI() {
			// The error dialog appears only when LocationWiseNew.noconnection is set. The OK
			// handler is empty, so pressing it just closes the dialog.
			if(LocationWiseNew.noconnection){
				AlertDialog.Builder ad=new AlertDialog.Builder(this);
				ad.setMessage("Error connecting to server.Please try again later");
				ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});	
				ad.show();
			}
		}

}
