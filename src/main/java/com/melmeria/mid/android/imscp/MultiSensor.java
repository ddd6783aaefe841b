/*
 * Shows one multi-sensor device's status, type, location, battery and temperature, taken from the
 * shared LocationWiseNew.alldevicestwo array, and lets the user refresh the temperature. Tapping
 * refresh reads the stored "mode" preference and runs TemperatureRefresh, whose background step
 * buildTree2 either calls the local gateway API (mode 0, keeping the raw reply in result) or sends
 * an XML request to the server (mode 1, keeping the returned status). onPostExecute chooses an
 * alert from that value and, once OK is tapped after a success, copies templevelresponse into the
 * device and the temperature label. Credentials and devid sit in static fields so the static
 * request builders can read them, and a timer started in onResume re-copies the arm state on every
 * refresh interval.
 */
package com.melmeria.mid.android.imscp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmeria.mid.android.imscp.util.CurrentContext;

import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MultiSensor extends Activity {
	/**
	 * Static so that buildTree2 can dismiss the dialog that onPreExecute opened.
	 */
	static ProgressDialog dialog;
	/**
	 * Filled from the intent extras in onCreate and placed into every XML request body built by
	 * the static methods below.
	 */
	static  String userid, password, customerid;
	static String disarmresponse;
	/**
	 * ddtwo is the displayed device; devObj receives the entry re-read by the timer task.
	 */
	DeviceDataClassTwo ddtwo, devObj;
	int batt;
	static String batteryresponse, batterylevelresponse, tempresponse, templevelresponse;
	static String armresponse, armlevelresponse;
	static String disarmlevelresponse;
	/**
	 * Raw reply text of the local API call, later tested by substring in onPostExecute.
	 */
	static String result;
	static String imvgid, devid;
	Button tb, refresh;
	/**
	 * mode 0 selects the local gateway path and 1 the server path; the default of 5 read on click
	 * matches neither, so buildTree2 sends nothing and onPostExecute shows no alert.
	 */
	int itemindex, mode;
	String status;
	public static Boolean DeviceOffline = false;
	static String command;
	static SharedPreferences app_preferences;
	static SharedPreferences.Editor editor;
	ImageData image_data;
	TextView tv10;
	public static final String prefname = "ImsAndroid";
	Timer timer;
	/**
	 * Interval in milliseconds, used as both the first delay and the period of the timer in
	 * onResume.
	 */
	private int currentProgress;
	private String Key_PROGRESS= "deviceinterval";
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must be requested before setContentView, or the custom title cannot be applied.
        boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.multisensor);
		CurrentContext.setContext(this);
		
		Bundle extras = getIntent().getExtras();
		customerid = extras.getString("customeridkey");
		userid = extras.getString("useridkey");
		password = extras.getString("passwordkey");
		itemindex=extras.getInt("itemid");
		
		//Refresh interval in minutes, converted to milliseconds
		app_preferences = getSharedPreferences(prefname, MODE_PRIVATE);
		currentProgress = app_preferences.getInt(Key_PROGRESS, 10);
		// With the default of 10 this gives 10*60*1000 = 600000 ms.
		currentProgress=currentProgress*60*1000;
		
		// The array must already hold an entry at itemindex; its fields feed every label below.
		ddtwo = LocationWiseNew.alldevicestwo[itemindex];
		 
		if ( customTitleSupported ) {
	            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mytitle);
	        }
        TextView myTitleText = (TextView) findViewById(R.id.myTitle);
        String name=ddtwo.devicename;
        if ( myTitleText != null ) {
            myTitleText.setText(name);
        }
		TextView statusText=(TextView)findViewById(R.id.multisensortextView1);
		TextView typeText=(TextView)findViewById(R.id.multisensortextView4);
		TextView locationText=(TextView)findViewById(R.id.multisensortextView7);
		TextView temperatureText=(TextView)findViewById(R.id.multisensortextViewtemp);
		ImageView batteryImage=(ImageView)findViewById(R.id.multisensorimageView1);
		ImageView view=(ImageView)findViewById(R.id.imageview1);
		refresh=(Button)findViewById(R.id.refresh);
		refresh.setBackgroundResource(R.drawable.refresh);
		
		// Appends to whatever text the layout already gives the label.
		temperatureText.append(ddtwo.devicelevelstatus);
		typeText.append("Multi Sensor");
		// Only an exact "Inactive" marks the device offline; any other value is shown as Active.
		if(ddtwo.devicestatus.equals("Inactive")){
			statusText.setText("Status : Inactive");
			DeviceOffline = true;
		}
		else{
			statusText.setText("Status : Active");
		}
		if(ddtwo.devicelocation.equals("")){
			locationText.setText("Location : NA");
		}
		else{
		locationText.setText("Location : "+ddtwo.devicelocation);
		}
		String number = ddtwo.devicebattery;
		// A non-numeric battery string makes parseInt throw before any image is set.
		batt = Integer.parseInt(number.toString());
		// Ranges share their end values and the first match wins: 80 shows batt100, 60 shows
		// batt80, 20 shows batt40, 0 to 19 show batt20, and values above 100 or below 0 set no
		// image.
		if(batt>=80 && batt<=100){
			batteryImage.setBackgroundResource(R.drawable.batt100);
		}
		else if(batt>=60 && batt<=80){
			batteryImage.setBackgroundResource(R.drawable.batt80);
		}
		else if(batt>=40 && batt<=60){
			batteryImage.setBackgroundResource(R.drawable.batt60);
		}
		else if(batt>=20 && batt<=40){
			batteryImage.setBackgroundResource(R.drawable.batt40);
		}
		else if(batt>=0 && batt<=40){
			batteryImage.setBackgroundResource(R.drawable.batt20);
		}
		if(ddtwo.devicestatus.equals("Inactive")){
			refresh.setBackgroundResource(R.drawable.idle);
			Toast.makeText(this, "This Device is Inactive", Toast.LENGTH_SHORT).show();
		}
	refresh.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
			// The static request builders read devid, so it is set before the task starts; mode is
			// re-read on each click, so a changed preference applies to the next refresh.
			devid = ddtwo.deviceid;
			app_preferences = getSharedPreferences(prefname, MODE_PRIVATE);
			mode=app_preferences.getInt("mode", 5);
			new TemperatureRefresh().execute();
		}
	});
    }
	public void onResume(){
		super.onResume();
		// A new Timer is made on each resume because a cancelled Timer cannot schedule again.
		timer = new Timer();
		timer.schedule( new TimerTask() { 
			public void run() { 
				// The copy runs on the UI thread so it does not overlap UI code reading ddtwo.
				runOnUiThread(new Runnable() { 
					public void run() { 
						try{
							devObj=LocationWiseNew.alldevicestwo[itemindex];
							// Only the arm response is taken from the re-read entry; any
							// exception, such as an index beyond a shorter array, falls back to
							// "DISARM".
							ddtwo.devicearmresponse=devObj.devicearmresponse ;
						}catch(Exception e){
							e.printStackTrace();
							ddtwo.devicearmresponse="DISARM";
							
						}
					}
				}); 
			} 
		}, this.currentProgress, this.currentProgress);
	}
	public void onPause(){
		super.onPause();
		// onBackPressed also cancels and onPause then runs again; a second cancel on a Timer has
		// no effect.
		timer.cancel();
	}
	 public void onBackPressed() {
		 timer.cancel();
		 finish();
	 }
    /**
     * Sends the arm request and returns the status of the last imonitor element in the reply; with
     * no parsed document or no such element it returns the value kept in the static field from an
     * earlier call.
     */
    public static String getArmMULTIControl() {
    	String customerarmXML = "<?xml version='1.0' encoding='UTF-8'?>"
    			+ "<imonitor>" + "<customer>"
    			+ customerid
    			+ "</customer>"
    			+ "<userid>"
    			+ userid
    			+ "</userid>"
    			+ "<password>"
    			+ password
    			+ "</password>"
    			+ "<deviceid>"
    			+ devid
    			+ "</deviceid>"
    			+ "</imonitor>";

    	String xml = XMLfunctions.getArmControlResponse(customerarmXML);
    	Document docc = XMLfunctions.XMLfromString(xml);
    	NodeList nodess;
    	if(docc !=null){
    		nodess = docc.getElementsByTagName("imonitor");
    		for (int i = 0; i < nodess.getLength(); i++) {
    			Element e1 = (Element) nodess.item(i);

    			armresponse = XMLfunctions.getValue(e1, "status");
    		}
    	}
    	return armresponse;

    }
    /**
     * Same flow as the arm request, sent through the disarm endpoint and kept in disarmresponse.
     */
    public static String getDisarmMULTIControl() {
    	String customerdisarmXML = "<?xml version='1.0' encoding='UTF-8'?>"
    			+ "<imonitor>" + "<customer>"
    			+ customerid
    			+ "</customer>"
    			+ "<userid>"
    			+ userid
    			+ "</userid>"
    			+ "<password>"
    			+ password
    			+ "</password>"
    			+ "<deviceid>"
    			+ devid
    			+ "</deviceid>"
    			+ "</imonitor>";

    	String xml = XMLfunctions.getDisarmControlResponse(customerdisarmXML);
    	Document docc = XMLfunctions.XMLfromString(xml);
    	NodeList nodess;

    	if(docc !=null){
    		nodess = docc.getElementsByTagName("imonitor");
    		for (int i = 0; i < nodess.getLength(); i++) {
    			Element e1 = (Element) nodess.item(i);

    			disarmresponse = XMLfunctions.getValue(e1, "status");
    		}
    	}
    	return disarmresponse;

    }
	/**
	 * Sends GET_BATTERY_LEVEL; besides the returned status it keeps the levelstatus value in
	 * batterylevelresponse.
	 */
	public static String getBatterylevel() {
		String customerXML = "<?xml version='1.0' encoding='UTF-8'?>"
				+ "<imonitor>" + "<customer>" + customerid + "</customer>"
				+ "<userid>" + userid + "</userid>"
				+ "<password>" + password + "</password>"
				+ "<deviceid>" + devid + "</deviceid>"
				+ "<commandname>" + "GET_BATTERY_LEVEL" + "</commandname>"
				+ "</imonitor>";

		String xml = XMLfunctions.getDeviceControlResponse(customerXML);
		Document docc = XMLfunctions.XMLfromString(xml);
		NodeList nodess;

		if(docc !=null){
			nodess = docc.getElementsByTagName("imonitor");
			for (int i = 0; i < nodess.getLength(); i++) {
				Element e1 = (Element) nodess.item(i);
				batteryresponse = XMLfunctions.getValue(e1, "status");
				batterylevelresponse = XMLfunctions.getValue(e1, "levelstatus");
			}
		}
		return batteryresponse;

	}
	/**
	 * Sends GET_TEMPERATURE; the levelstatus it stores in templevelresponse is what onPostExecute
	 * later writes to the label.
	 */
	public static String getTemperaturelevel(){
		String Tempxml =  "<?xml version='1.0' encoding='UTF-8'?>"
				+"<imonitor>" +"<customer>" +customerid+"</customer>"
				+"<userid>" +userid+"</userid>" 
				+"<password>" +password+"</password>"
				+"<deviceid>" +devid+"</deviceid>"
				+"<commandname>" +"GET_TEMPERATURE"+"</commandname>"
				+"</imonitor>";

		// A reply without an imonitor element leaves "failure", not the previous status.
		tempresponse = "failure";
		String xml = XMLfunctions.getDeviceControlResponse(Tempxml);
		Document docc = XMLfunctions.XMLfromString(xml);
		NodeList nodess;

		if(docc !=null){
			nodess = docc.getElementsByTagName("imonitor");
			for (int i = 0; i < nodess.getLength(); i++) {
				Element e1 = (Element) nodess.item(i);
				tempresponse = XMLfunctions.getValue(e1, "status");
				templevelresponse = XMLfunctions.getValue(e1, "levelstatus");
			}
		}
		return tempresponse;
	 }
    /**
     * Runs buildTree2 off the UI thread, then shows the outcome.
     */
    protected class TemperatureRefresh extends AsyncTask<Void, Void, Void>{
   	 @Override
	    protected void onPreExecute() {
			  dialog=ProgressDialog.show(MultiSensor.this, "Please wait...", "Loading...", true);
			dialog.show();
			Thread timerThread=new Thread(){
				public void run(){
					try{
						sleep(3000);
					}
					catch(Exception e){
									
					}
				}
			};
			timerThread.start();
   	 }
   	 @Override
   	 protected void onPostExecute(Void result) {

   		 // Mode 0 judges the raw reply by substring, testing "Success" before the failure words; a
   		 // reply matching none shows no alert.
   		 if(mode==0){
   			if(LocationWiseNew.noconnection){
				// UpdateLocalUI re-checks the same flag, so its error alert appears before the
				// result alert.
				UpdateLocalUI();
			}
			 if(MultiSensor.result.contains("Success")){
 				AlertDialog.Builder ad = new AlertDialog.Builder(MultiSensor.this);
 				ad.setMessage("Temperature Refreshed");
 				ad.setPositiveButton("OK",new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// The device and label change only when OK is tapped, not when the reply
						// arrives.
						ddtwo.devicelevelstatus=templevelresponse;
						((TextView)findViewById(R.id.multisensortextViewtemp)).setText("Temperature : "+ddtwo.devicelevelstatus);
								
					}
 					
 				});
 				ad.show();
			 }
			 else if(MultiSensor.result.contains("Fail")||MultiSensor.result.contains("Failure")||MultiSensor.result.contains("Unavailable")||MultiSensor.result.contains("timeout")){
 				AlertDialog.Builder ad = new AlertDialog.Builder(MultiSensor.this);
 				ad.setMessage("Command failed");
 				ad.setPositiveButton("OK",new DialogInterface.OnClickListener() {
 					public void onClick(DialogInterface dialog, int which) {
 						refresh.setEnabled(true);
 								
 					}
 				});
 				ad.show();
			 }
   		 }
   		 if(mode==1){
   			 // Mode 1 checks reachability after the request has run, and that alert takes priority
   			 // over status.
   			 if(!Internet.isInternetReachable()){
   				AlertDialog.Builder ad = new AlertDialog.Builder(MultiSensor.this);
   				ad.setMessage("Please Check Internet connection");
   				ad.setPositiveButton("OK",new DialogInterface.OnClickListener() {
 					public void onClick(DialogInterface dialog, int which) {
 						refresh.setEnabled(true);
 								
 					}
 				});
 				ad.show();
   			 }
   			 else if(status.equals("success")){
   				AlertDialog.Builder ad = new AlertDialog.Builder(MultiSensor.this);
   				ad.setMessage("Temperature Refreshed");
   				ad.setPositiveButton("OK",new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						ddtwo.devicelevelstatus=templevelresponse;
						((TextView)findViewById(R.id.multisensortextViewtemp)).setText("Temperature : "+ddtwo.devicelevelstatus);
								
					}
   					
   				});
   				ad.show();
   			 }
   			 else if(status.equals("failure")){
   				AlertDialog.Builder ad = new AlertDialog.Builder(MultiSensor.this);
   				ad.setMessage("Sorry could not connect to device");
   				ad.setPositiveButton("OK",new DialogInterface.OnClickListener() {
 					public void onClick(DialogInterface dialog, int which) {
 						refresh.setEnabled(true);
 								
 					}
 				});
 				ad.show();
   			 }
   		 }
   	 }

   	protected void onProgressUpdate(Integer... values) {

   	}

   	 @Override
   	protected Void doInBackground(Void... params) {
   			buildTree2();
   		
   		return null;
   	 }
     }
	/**
	 * Mode 0 sends "GetTemperature" to the gateway at ipadress/macid and reads the "ls" value from
	 * the reply's root element; mode 1 goes through getTemperaturelevel and keeps its status. Each
	 * path closes the progress dialog afterwards.
	 */
	public void buildTree2() {
    	
		  if(mode==0){
			  result=XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress, LocationWiseNew.macid, devid, "GetTemperature");
			  Document docc = XMLfunctions.XMLfromString(result);
			  if(docc!=null)
				  templevelresponse=XMLfunctions.getValue(docc.getDocumentElement(), "ls");
			  dialog.dismiss();
		  }
		  if(mode==1){
			  status=getTemperaturelevel();
			  dialog.dismiss();
		  }
    }
    /**
     * Toggles arming from the current devicearmresponse: mode 0 sends DeviceArm when it is "ARM"
     * and DeviceDisArm when it is "DISARM", while mode 1 calls the disarm request for "ARM" and
     * the arm request for "DISARM". Other values send nothing and leave the dialog open.
     */
    public void buildTree() {

  	  if(mode==0){
  	  if(ddtwo.devicearmresponse.equals("ARM")){
  		 command="DeviceArm";
  		  devid = ddtwo.deviceid;
  		  imvgid=LocationWiseNew.macid;
  		  result=XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress, imvgid, devid, command);
  		  
  		  dialog.dismiss();
  	  }
  	  else if(ddtwo.devicearmresponse.equals("DISARM")){
  		  command="DeviceDisArm";
  		  devid = ddtwo.deviceid;
  		  imvgid=LocationWiseNew.macid;
  		  result=XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress, imvgid, devid, command);
  		 
  		  dialog.dismiss();
  	  }
  	}
  	  if(mode==1){
  		  if(ddtwo.devicearmresponse.equals("ARM")){
  			  status=getDisarmMULTIControl();
  			  
  			  dialog.dismiss();
  			  
  		  }
  		  else if(ddtwo.devicearmresponse.equals("DISARM")){
  			  status=getArmMULTIControl();
  			 
  			  dialog.dismiss();
  			  
  		  }
  		}
      }
  /**
   * Shows the server error alert only while LocationWiseNew.noconnection is set; OK just closes
   * it.
   */
  private void UpdateLocalUI(){
		if(LocationWiseNew.noconnection){
			AlertDialog.Builder ad = new AlertDialog.Builder(this);
			ad.setMessage("Error connecting to server.Please try again later");
			ad.setPositiveButton("OK",new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			ad.show();
			
		}
	}
    }
