/*
 * Screen for one camera, taken from LocationWiseNew.alldevicestwo at the position passed in the
 * intent. It shows the camera's status and location, and it can start a stream, switch night
 * vision, pan or tilt, and toggle the camera on or off. Each button starts an AsyncTask that shows
 * a progress dialog, sends one request in doInBackground and reports the reply in onPostExecute.
 * The saved preference "mode" picks the route: 0 talks to the gateway at LocationWiseNew.ipadress,
 * and 1 builds credential-bearing XML through the static helpers, which read values the task
 * stores in static fields just before the call. A Timer runs from onResume to onPause and keeps
 * the enable status and the choice button up to date.
 */
package com.melmeria.mid.android.imscp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melmeria.mid.android.imscp.util.CurrentContext;
import com.melmeria.mid.android.imscp.video.VideoActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Expects the launching intent to carry customeridkey, useridkey, passwordkey and itemid, and
 * expects LocationWiseNew.alldevicestwo to be filled before onCreate indexes it.
 */
public class IPCamera extends Activity{
	/**
	 * These are static so the static request builders can read them. Every task writes the values
	 * a builder needs right before calling it, and any later task overwrites them.
	 */
	static String customerid,userid,password,imvgid;
	static String devid,command,status,rtspresponse,camresponse,controlpantilt,degree,tiltresponse,levelstatus,levelresponse,response;
	/**
	 * Set to 1 by NightVisionOnTask and to 0 by NightVisionOffTask, then read by
	 * getAutoNightVisionControl.
	 */
	static int controlnightvision;
     Button  choice;
     /**
      * mode comes from the "mode" preference and defaults to 5. The tasks only have branches for 0
      * and 1, so with any other value doInBackground sends nothing.
      */
     int mode,itemindex;
	DeviceDataClassTwo devObj;
	   ImageData image_data;
	 String extStorageDirectory; 
	 ProgressDialog dialog;
	 DeviceDataClassTwo ddtwo;
	 /**
	  * Holds the raw gateway reply for the mode 0 night vision and pan/tilt tasks. onPostExecute
	  * scans it for substrings.
	  */
	 String result;
	 public static final String prefname = "ImsAndroid";
		static SharedPreferences app_preferences;
		static SharedPreferences.Editor editor;
		Timer timer ;
		/**
		 * Preference key for the refresh interval, stored in minutes.
		 */
		private String Key_PROGRESS = "deviceinterval";
		/**
		 * After onCreate this holds milliseconds. onResume uses it both as the timer's first delay
		 * and as its period.
		 */
		private int currentProgress;
		
		@Override  
		 public void onCreate(Bundle savedInstanceState)  
		 {  
		  super.onCreate(savedInstanceState);  
		  // requestWindowFeature has to come before setContentView, which is why it is the first
		  // call after super. Its result decides whether the custom title layout is applied.
		  boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		  setContentView(R.layout.ipcamera);
		  CurrentContext.setContext(this);
		  // getExtras is used without a null check, so launching this screen without extras fails
		  // here.
		  Bundle extras= getIntent().getExtras();
		  customerid=extras.getString("customeridkey");
		  userid=extras.getString("useridkey");
		  password=extras.getString("passwordkey");
		  itemindex=extras.getInt("itemid");
		  app_preferences=getSharedPreferences(prefname,MODE_PRIVATE);
		  // With no saved value, the default 10 becomes 10*60*1000 = 600000 ms on the next line,
		  // so the status refresh runs every ten minutes.
		  currentProgress=app_preferences.getInt(Key_PROGRESS,10);
		  // refresh interval is stored in minutes
		  currentProgress = currentProgress*60*1000; 
		
		// ddtwo is the object that every task and updateUI read the device id and enable status
		// from.
		ddtwo = LocationWiseNew.alldevicestwo[itemindex];
		  
		if(customTitleSupported)
		{
		 getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.mytitle);
		}
		TextView myTitleText = (TextView) findViewById(R.id.myTitle);
		String name =ddtwo.devicename;
		if (myTitleText != null)
		{
		 myTitleText.setText(name);
		}
		
		app_preferences=getSharedPreferences(prefname,MODE_PRIVATE);
		// Read again after the preferences are fetched a second time. The value is fixed for the
		// life of this screen, because nothing below reloads it.
		mode=app_preferences.getInt("mode",5);
		((TextView)findViewById(R.id.ipcamtextView1)).setText(ddtwo.devicestatus.equals("Inactive")?"Status : Inactive":"Status : Active");
		((TextView)findViewById(R.id.ipcamtextView4)).append("IP Camera");
		((TextView)findViewById(R.id.ipcamtextView7)).setText(ddtwo.devicelocation.equals("")?"Location : NA":"Location : "+ddtwo.devicelocation);
		choice=(Button)findViewById(R.id.choice);
		// Draws the choice button from the enable status before any click or timer tick can
		// happen.
		updateUI();
		// One listener serves all nine buttons and picks the task by view id. Every click creates
		// a new task object, as an AsyncTask instance can run only once.
		View.OnClickListener click=new View.OnClickListener(){
		public void onClick(View v){
		int id=v.getId();
		if(id==R.id.stream) new StreamingTask().execute();
		else if(id==R.id.ipcamButton1) new NightVisionOnTask().execute();
		else if(id==R.id.ipcamButton2) new NightVisionOffTask().execute();
		else if(id==R.id.btn2) new PanTiltUpTask().execute();
		else if(id==R.id.btn8) new PanTiltDownTask().execute();
		else if(id==R.id.btn4) new PanTiltLeftTask().execute();
		else if(id==R.id.btn6) new PanTiltRightTask().execute();
		else if(id==R.id.btn5) new PanTiltDefTask().execute();
		else new PrivacyEnableTask().execute();
		}};
		// The listener is attached only to the ids in this array, so any new control needs its id
		// added here and a branch above.
		for(int id:new int[]{R.id.stream,R.id.ipcamButton1,R.id.ipcamButton2,R.id.btn2,R.id.btn8,R.id.btn4,R.id.btn6,R.id.btn5,R.id.choice})
		findViewById(id).setOnClickListener(click);
	}
	
	/**
	 * Called from the mode 0 onPostExecute paths. It shows an alert only while
	 * LocationWiseNew.noconnection is true, and its OK button only closes the alert.
	 */
	private void UpdateLocalUI() {
		
		if(LocationWiseNew.noconnection){
		 String message = "Error connecting to server.Please try again later";
		 String okLabel = "OK";
	  	 AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
	  	 ad.setMessage(message);					  	
	  	 ad.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
	  	 public void onClick(DialogInterface dialog, int arg1) {}
	  					  	 });
	  	 ad.show();     						 
		}		  
			}

	@Override
 	public void onResume() {
		super.onResume();
		 // A new Timer is made on every resume because onPause cancels the old one, and a
		 // cancelled Timer cannot schedule again.
		 timer = new Timer();
			timer.schedule (new TimerTask() {   
			public void run() { 
		    // The TimerTask runs on the Timer's own thread. The update is posted to the UI thread
		    // because updateUI changes a Button.
		    runOnUiThread(new Runnable() {
				
			
		    public void run() {
			try{
				
				// Only the enable status is copied from the shared array into ddtwo. Any
				// exception, for example an index past the array's end, marks the camera disabled,
				// and updateUI runs either way.
				devObj = LocationWiseNew.alldevicestwo[itemindex];
				ddtwo.deviceenablestatus=devObj.deviceenablestatus;
				}
			catch( Exception er){er.printStackTrace();ddtwo.deviceenablestatus="0";
									
								}
				finally{
						updateUI();
						 }
								}					
						});					
						}				 
					    },currentProgress,currentProgress);		
					    }
		
		@Override
		public void onPause() {
		super.onPause();
		// Stops the periodic refresh while the screen is not visible. onResume starts a fresh one.
		timer.cancel();
		}
		
		public void updateUI()
		{
		
		// Only "1" and "0" change the button background. Any other status leaves the current
		// background as it is.
		if(ddtwo.deviceenablestatus.equals("1"))
		{
		
				choice.setBackgroundResource(R.drawable.enablebutton);
				
			}
		else if(ddtwo.deviceenablestatus.equals("0")){
		
		choice.setBackgroundResource(R.drawable.disablebutton);
		
		}
		}
		
		
		
		
		public static String getAutoNightVisionControl()
		{
		// Reads customerid, userid, password, devid and controlnightvision from the static fields,
		// so callers set controlnightvision first. Returns the status of the last imonitor
		// element. With no such element, "failure" is returned.
		String xml = "<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>"+customerid+"</customer><userid>"+userid+"</userid><password>"+password+"</password><deviceid>"+devid+"</deviceid><controlnightvision>"+controlnightvision+"</controlnightvision></imonitor>";
		camresponse = "failure";
		// The request XML built above goes out through XMLfunctions, and the reply text is parsed
		// into a DOM Document.
		String response = XMLfunctions.getNightVisionResponse(xml);	
		Document doc = XMLfunctions.XMLfromString(response);
		// A null Document, meaning the reply could not be parsed, also leaves "failure" as the
		// result.
		if(doc!=null)
		{
		NodeList nodess = doc.getElementsByTagName("imonitor");
		for ( int i = 0; i < nodess.getLength(); i++) {
		Element e = (Element)nodess.item(i);
		camresponse = XMLfunctions.getValue(e, "status");   
			}
		}
		return camresponse;
		}
		
		/**
		 * Unlike the other cloud helpers, this one takes the credentials and device id as
		 * arguments. It still writes the static status and rtspresponse as side effects.
		 */
		public static String getLiveStreamControl(String customerid,String uid,String pass,String did)
		{
		String xml ="<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>"+customerid+"</customer><userid>"+uid+"</userid><password>"+pass+"</password><deviceid>"+did+"</deviceid></imonitor>";
		// rtspresponse starts as "failure" so that an empty or unparsed reply returns that text.
		// status is not reset, so it keeps any earlier value in that case.
		rtspresponse = "failure";
		String response = XMLfunctions.getLiveStreamResponse(xml);	
		Document doc = XMLfunctions.XMLfromString(response);
		if(doc!=null)
		{
		NodeList nodess = doc.getElementsByTagName("imonitor");
		// With several imonitor elements, the values from the last one are the ones kept.
		for ( int i = 0; i < nodess.getLength(); i++) {
		Element e = (Element)nodess.item(i);
		status = XMLfunctions.getValue(e, "status");
		rtspresponse = XMLfunctions.getValue(e, "rtspurl");
		}
		}
		return rtspresponse;
		}
		
		public static String getPanTiltControl()
		{
		// Reads controlpantilt and devid from the static fields, so callers set controlpantilt
		// before each call. With no imonitor element in the reply, "failure" is returned.
		String xml = "<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>"+customerid+"</customer><userid>"+userid+"</userid><password>"+password+"</password><deviceid>"+devid+"</deviceid><controlpantilt>"+controlpantilt+"</controlpantilt></imonitor>";
		tiltresponse = "failure";
		String response = XMLfunctions.getPanTiltResponse(xml);	
		Document doc = XMLfunctions.XMLfromString(response);	
		if(doc!=null)
		{
		NodeList nodess = doc.getElementsByTagName("imonitor");
		for ( int i = 0; i < nodess.getLength(); i++) {
		Element e = (Element)nodess.item(i);
		// The last imonitor element's status wins when the reply holds more than one.
		tiltresponse = XMLfunctions.getValue(e, "status");   
			}
		}
		return tiltresponse;
		}
		
		@Override
		public void onBackPressed() {
		// The timer is cancelled before finish. A second cancel from onPause then has no effect,
		// because Timer.cancel ignores repeat calls.
		timer.cancel();
		finish();
		
		
		}
		

public static void getControl()
{
// Sends command and levelstatus from the static fields. The reply's status goes to response and
// its levelstatus to levelresponse. When no imonitor element comes back, response is "failure"
// and levelresponse keeps its old value.
String xml ="<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>"+customerid+"</customer><userid>"+userid+"</userid><password>"+password+"</password><deviceid>"+devid+"</deviceid><commandname>"+command+"</commandname><levelstatus>"+levelstatus+"</levelstatus></imonitor>";
response = "failure";
// This is a local result, separate from the instance field result used by the other tasks, so a
// cloud enable or disable does not change what those tasks read.
String result = XMLfunctions.getDeviceControlResponse(xml);	
Document doc = XMLfunctions.XMLfromString(result);	
if(doc!=null)
{
NodeList nodess = doc.getElementsByTagName("imonitor");
for ( int i = 0; i < nodess.getLength(); i++) {
Element e = (Element)nodess.item(i);
response = XMLfunctions.getValue(e, "status");
levelresponse = XMLfunctions.getValue(e, "levelstatus");
}
}
}
public void activityindicator() {	
	// ProgressDialog.show already displays the dialog, and the show call after it has no further
	// effect on a dialog that is showing.
	dialog = ProgressDialog.show(IPCamera.this, "Please wait...", "Loading...", true);

	dialog.show();

	// This thread only sleeps for 4000 ms and does not touch the dialog, so closing the dialog is
	// left to other code.
	new Thread() {

	public void run() {
	 try{
	sleep(4000);
	}
	catch (Exception e) {
	}
	}
	}.start();	
	}

/**
 * Asks the local gateway at LocationWiseNew.ipadress for the device's stream URL. If the reply
 * does not parse, null is returned.
 */
public static String getLiveStreamUrlForLocal(String DeviceId)
{

		// Stores the gateway id in the static imvgid as a side effect before the request is made.
		imvgid = LocationWiseNew.macid;
		// Starts at null, so a missing or unparsed reply returns null. StreamingTask's mode 0 path
		// checks for exactly that.
		rtspresponse = null;
		String response = XMLfunctions.getLiveStreamUrlForLocal(LocationWiseNew.ipadress,imvgid,DeviceId);
		Document doc = XMLfunctions.XMLfromString(response);
		if(doc!=null)
		{
		// Local gateway replies use an "ims" root with a "Url" child, unlike the
		// "imonitor"/"rtspurl" cloud reply. The last match wins.
		NodeList nodess = doc.getElementsByTagName("ims");                

		for ( int i = 0; i < nodess.getLength(); i++) {
		Element e = (Element)nodess.item(i);
						rtspresponse = XMLfunctions.getValue(e, "Url");
						
		}	
		}
		return rtspresponse;
		}
		
/**
 * Gets a stream URL, either from the gateway in mode 0 or from the cloud in mode 1, and opens
 * VideoActivity with it under the extra "rtspurl" when the URL is usable.
 */
protected class StreamingTask extends AsyncTask<Void, Void, Void>{
	@Override
	protected void onPreExecute() {
	// Runs on the UI thread before doInBackground. The dialog stays open until one of the mode
	// branches dismisses it.
	dialog = ProgressDialog.show(IPCamera.this, "Please wait...", "Loading...", true);

	dialog.show();
		 
	new Thread() {

	public void run() {
	 try{
	  sleep(3000);
	}
	catch (Exception e) {
	}
	}
	}.start();	
	}
	@Override
	protected Void doInBackground(Void... params) {
	if(mode==0)
	{
		devid = ddtwo.deviceid;
		// getLiveStreamUrlForLocal also writes the URL into rtspresponse, which onPostExecute
		// reads. status here receives the same value.
		status = getLiveStreamUrlForLocal(devid);
		dialog.dismiss();
		dialog.dismiss();
			}
			if(mode==1)
			{
			devid = ddtwo.deviceid;
			imvgid = LocationWiseNew.macid;
			// getLiveStreamControl has already set rtspresponse and status inside. This assignment
			// stores the same returned URL again.
			rtspresponse = getLiveStreamControl(customerid,userid,password,devid);
			dialog.dismiss();
			}
			
		return null;	
		}	
			
		/**
		 * Runs on the UI thread after doInBackground. Mode 0 goes through the first branch, and
		 * every other mode value goes through the Internet check below.
		 */
		protected void onPostExecute(Void result){
			if(mode==0)
			{
			if(LocationWiseNew.noconnection){
			UpdateLocalUI();
		}
		// The disabled check comes before the URL check, so a disabled camera never opens the
		// video screen even when a URL came back.
		if(ddtwo.deviceenablestatus.equals("0")){	
	  	 String message = "Camera is currently disabled";
	  	 String okLabel = "OK";
	  	 AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
	  	 ad.setMessage(message);					  	
	  	 ad.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
	  	 public void onClick(DialogInterface dialog, int arg1) {
	  	 				 
			 }
	  	 });
	  	 ad.show();
	  
		   }
		    else{
				
		    // Stops the status refresh before VideoActivity starts. Coming back to this screen
		    // runs onResume, which schedules a new timer.
		    timer.cancel();
			timer.purge();
			
	   		devid = ddtwo.deviceid;
			imvgid = LocationWiseNew.macid;
				// Only null counts as a failed local lookup. An empty string would still be passed
				// to VideoActivity.
				if(rtspresponse!=null)
				{
				
				Intent i = new Intent(getApplicationContext(),VideoActivity.class);
				i.putExtra("rtspurl", rtspresponse);
				startActivity(i);
				
					}
					else
					{
					final String message = "Error streaming. Please try later";
					final String okLabel = "OK";
					AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
					ad.setMessage(message);
					ad.setPositiveButton(okLabel,new DialogInterface.OnClickListener()
					{
					public void onClick(DialogInterface dialog, int arg1) { }
					});
					ad.show();
					}
					}
					
			}
					else
				 {
				 // Internet.isInternetReachable is checked before the reply is looked at, so an
				 // offline device gets this message even if a reply was stored.
				 if (Internet.isInternetReachable()==false)
						{
							String message = "Please Check Internet connection";
							String okLabel = "OK";
							AlertDialog.Builder ad = new AlertDialog.Builder(
									IPCamera.this);
							ad.setMessage(message);
							ad.setPositiveButton(okLabel,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int arg1) {							
										}
									});
							ad.show();	
						
						}	
						else
						{
						if(ddtwo.deviceenablestatus.equals("1")){
				 	// Any URL other than "" or the literal "failure" is passed to VideoActivity.
				 	// Before that, this screen's timer and LocationWiseNew.myTimer are both
				 	// stopped.
				 	if (rtspresponse.equals("failure")==false && rtspresponse.equals("")==false)
					{
					timer.cancel();												
							timer.purge();
							LocationWiseNew.myTimer.cancel();												
								LocationWiseNew.myTimer.purge();
							Intent i = new Intent(getApplicationContext(),VideoActivity.class);
							i.putExtra("rtspurl", rtspresponse);
							startActivity(i);
					
					}
					else if(rtspresponse.equals("failure"))
					{
					// Shown when getLiveStreamControl returned its "failure" default or the server
					// sent that exact text.
					String message = "Error streaming. Please try later";
					String okLabel = "OK";
					AlertDialog.Builder ad = new AlertDialog.Builder(
						IPCamera.this);
					ad.setMessage(message);
					ad.setPositiveButton(okLabel,
					new DialogInterface.OnClickListener() {
					public void onClick(
					DialogInterface dialog,
					int arg1) {
											

					 }
					});
					ad.show();
					}
					else if(status.equals("success") && rtspresponse.equals("")){
					// Shown only when status is "success" and the URL is empty. An empty URL with
					// any other status shows no dialog.
					String message = "Error streaming. Please try later";
					String okLabel = "OK";
					AlertDialog.Builder ad = new AlertDialog.Builder(
					IPCamera.this);
					ad.setMessage(message);
					ad.setPositiveButton(okLabel,
					new DialogInterface.OnClickListener() {
					public void onClick(
					DialogInterface dialog,
					int arg1) {
											

					}
					});
					ad.show();
					}
					}
					else{
					// A null listener still closes the dialog when OK is tapped. This branch
					// covers every enable status other than "1".
					AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
					ad.setMessage("Camera is currently disabled");
					ad.setPositiveButton("OK", null);
					ad.show();
					}
					}
					}		 
					}	
}
					


/**
 * Turns night vision on. In mode 0 the gateway reply text goes into the field result, and in mode
 * 1 the cloud status goes into the static status.
 */
protected class NightVisionOnTask extends AsyncTask<Void, Void, Void>
{
 @Override
protected void onPreExecute() {
	dialog = ProgressDialog.show(IPCamera.this, "Please wait...", "Loading...", true);
	dialog.show();
		 
	new Thread() {
	public void run() {
	 try{
	  sleep(3000);
	}
	catch (Exception e) {
	}
	}
	}.start();	
	}

	
    @Override
    protected Void doInBackground(Void... params) 
	{
     if(mode==0)
	{
	 	// command, devid and imvgid are static and shared, and this call passes them straight to
	 	// the gateway request along with LocationWiseNew.ipadress.
	 	command ="NightVisionOn";
	 	devid = ddtwo.deviceid;
	 	imvgid = LocationWiseNew.macid;
	 	result = XMLfunctions.getNightVisionControlResponse(LocationWiseNew.ipadress,imvgid,devid,command);
	 	dialog.dismiss();
	 	}
	 	if(mode==1)
	 	{
	 	 // Has to be set before getAutoNightVisionControl, which reads controlnightvision when
	 	 // building its XML.
	 	 controlnightvision=1;
	 	 status = getAutoNightVisionControl();
	 	 dialog.dismiss();
	 	}
	 	return null;
	 	}	

 /**
  * The parameter named result hides the field, which is why the checks below qualify it as
  * IPCamera.this.result.
  */
 protected void onPostExecute(Void result){
     if(mode==0)
      	{
       		if(LocationWiseNew.noconnection){
			UpdateLocalUI();
		}
       		// A reply containing "Success" is checked first. A reply containing neither "Success"
       		// nor any of the failure words shows no dialog.
       		if(IPCamera.this.result.contains("Success"))
				{
				String message = "NIGHT VISION IS ON";
				String okLabel = "OK";
				AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
				ad.setMessage(message);
				ad.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int arg1) {	}
					});
					ad.show();
								
					}
					else if(IPCamera.this.result.contains("Fail")||IPCamera.this.result.contains("Failure")||IPCamera.this.result.contains("Unavailable"))
					{
					String message = "Command failed"; 
					String okLabel = "OK";                             
					AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
					ad.setMessage(message);                            
					ad.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) { }
					});
					ad.show();
				} 
                }
                else if(mode==1)
			          {
			           // Only the exact lowercase "success" is reported. A "failure" status in
			           // mode 1 shows nothing.
			           if(status.equals("success"))
				      {
				String message = "NIGHT VISION IS ON";
				String okLabel = "OK";
				AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
				ad.setMessage(message);
				ad.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int arg1) { }
					});
				ad.show();
				}
				}
					   
       }
}


 /**
  * Turns night vision off, in the same shape as NightVisionOnTask but with command
  * "NightVisionOff" for mode 0 and controlnightvision 0 for mode 1.
  */
 protected class NightVisionOffTask extends AsyncTask<Void, Void, Void>
 {
 @Override
protected void onPreExecute() {
	dialog = ProgressDialog.show(IPCamera.this, "Please wait...", "Loading...", true);
     dialog.show();
			 
	 new Thread() {
	 public void run() {
     try{
	  sleep(3000);
	}
	catch (Exception e) {
	}
	}
	 }.start();	
	}

  
    @Override
    protected Void doInBackground(Void... params) 
	{
	    if(mode==0)
		{
	     command ="NightVisionOff";
	     devid = ddtwo.deviceid;
	     imvgid = LocationWiseNew.macid;
	     result = XMLfunctions.getNightVisionControlResponse(LocationWiseNew.ipadress,imvgid,devid,command);
	     dialog.dismiss();
		 }
		
	    if(mode==1)
		 {
		 // Set before the call because getAutoNightVisionControl reads this static field. 0 asks
		 // for off, where the on task uses 1.
		 controlnightvision=0;
		 status = getAutoNightVisionControl();
		 dialog.dismiss();
		}
		return null;	
		
	}	
			
	 protected void onPostExecute(Void result){
		if(mode==0)
		{
		if(LocationWiseNew.noconnection){
			UpdateLocalUI();
		}	 
		// The field, not the null parameter, holds the gateway reply. Text matching none of the
		// checked words shows nothing.
		if(IPCamera.this.result.contains("Success"))
		{
		String message = "NIGHT VISION OFF";
		String okLabel = "OK";
			AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
			ad.setMessage(message);
			ad.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int arg1) { }
			});
			ad.show();
				
				
					 }
						else if(IPCamera.this.result.contains("Fail")||IPCamera.this.result.contains("Failure")||IPCamera.this.result.contains("Unavailable"))
				{
				String message = "Command failed";    
				String okLabel = "OK";
				AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
				ad.setMessage(message);
				ad.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int arg1) { }
				});
				ad.show();
				}                       
                }
                else if(mode==1)
			    {
			     // Only an exact "success" shows a message. Every other cloud status is silent.
			     if(status.equals("success"))
				{
				String message = "NIGHT VISION IS OFF";
				String okLabel = "OK";
					AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
					ad.setMessage(message);
					ad.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) { }
					});
					ad.show();
				}
				}
					   
			}
	}
	
/**
 * Sends one pan/tilt step. The direction string is put into degree for the gateway call in mode 0,
 * or into controlpantilt for the cloud call in mode 1.
 */
protected class PanTiltUpTask extends AsyncTask<Void, Void, Void>
 
{
 @Override
protected void onPreExecute() {
	dialog = ProgressDialog.show(IPCamera.this, "Please wait...", "Loading...", true);
    dialog.show();
			 
	new Thread() {
	public void run() {
	 try{
	  sleep(3000);
	}
	catch (Exception e) {
	}
	}
	}.start();	
	}

 
    @Override
    protected Void doInBackground(Void... params) 
	{
	        if(mode==0)
		{
		 command ="PanTilt";
		 devid = ddtwo.deviceid;
		 imvgid = LocationWiseNew.macid;
		 // degree is static. This value is passed to getLocalApiPanTiltResponse together with the
		 // shared command "PanTilt".
		 degree = "U,20";
		 result = XMLfunctions.getLocalApiPanTiltResponse(LocationWiseNew.ipadress,imvgid,devid,command,degree);
		 dialog.dismiss();
			 }
			if(mode==1)
			 {
			 // getPanTiltControl reads controlpantilt from the static field, so this assignment
			 // has to come right before that call.
			 controlpantilt="U,20";
			 status = getPanTiltControl();
			 dialog.dismiss();
			 }
			return null;	
		}	
			
		protected void onPostExecute(Void result){
			
		if(mode==0)
		{
		if(LocationWiseNew.noconnection){
			UpdateLocalUI();
		}	
		if(IPCamera.this.result.contains("Success"))
		{
		String message = "Camera tilted up";
		String okLabel = "OK";
		AlertDialog.Builder ab = new AlertDialog.Builder(IPCamera.this);
		ab.setMessage(message);
		ab.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int arg1) {	}
		});
		ab.show();
					
		}
		else if(IPCamera.this.result.contains("Fail")||IPCamera.this.result.contains("Failure")||IPCamera.this.result.contains("Unavailable"))
		{
		String message = "Command failed";    
		String okLabel = "OK";
		AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
		ad.setMessage(message);
		ad.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog,int arg1) { }
		});
		ad.show();
		}                       
		}
		else if(mode==1 && status.equals("success"))
		{
		String message = "CAM TILTED UPWARD";
		String okLabel = "OK";
		AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
		ad.setMessage(message);
		ad.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int arg1) { }
		});
		ad.show();
		}
				   
		}
	}
	
/**
 * Same pan/tilt flow as PanTiltUpTask, with the direction string "R,20" in both modes.
 */
protected class PanTiltRightTask extends AsyncTask<Void, Void, Void>
 { 
	 @Override
	protected void onPreExecute() {
	dialog = ProgressDialog.show(IPCamera.this, "Please wait...", "Loading...", true);
	dialog.show();
		 
	new Thread() {
	public void run() {
	try{
	  sleep(3000);
	}
	catch (Exception e) {
	}
	}
	}.start();	
	}

	    @Override
	    protected Void doInBackground(Void... params) 
		{
		   if(mode==0)
		   {
		     command ="PanTilt";
		     devid = ddtwo.deviceid;
		     imvgid = LocationWiseNew.macid;
		     // The gateway request carries this string, and the other direction tasks send their
		     // own string in the same place.
		     degree = "R,20";
		     result = XMLfunctions.getLocalApiPanTiltResponse(LocationWiseNew.ipadress,imvgid,devid,command,degree);
		     dialog.dismiss();
		   }
			
		  if(mode==1)
		  {
		   // Assigned just before getPanTiltControl, which builds its XML from this static field.
		   controlpantilt="R,20";
		   status = getPanTiltControl();
		   dialog.dismiss();
		   }
		return null;	
	   }	
							
	protected void onPostExecute(Void result){
	 if(mode==0)
		{
		if(LocationWiseNew.noconnection){
			UpdateLocalUI();
		}	 
	 // Substring matching means any gateway reply text that contains "Success" counts as done.
	 if(IPCamera.this.result.contains("Success"))
		{
		String message = "Camera tilted right";
		String okLabel = "OK";
		AlertDialog.Builder ab = new AlertDialog.Builder(IPCamera.this);
		ab.setMessage(message);
		ab.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int arg1) {	}
		});
		ab.show();
					
		}
		else if(IPCamera.this.result.contains("Fail")||IPCamera.this.result.contains("Failure")||IPCamera.this.result.contains("Unavailable"))
		{
		String message = "Command failed";    
		String okLabel = "OK";
		AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
		ad.setMessage(message);
		ad.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog,int arg1) { }
		});
		ad.show();
		}                        
		}
		else if(mode==1 && status.equals("success"))
		{
		String message = "CAM TILTED RIGHT";
		String okLabel = "OK";
		AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
		ad.setMessage(message);
		ad.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int arg1) { }
		});
		ad.show();
		}
		}
	}

/**
 * Sends the pan/tilt value "H" through the same two routes as the direction tasks.
 */
protected class PanTiltDefTask extends AsyncTask<Void, Void, Void>
 {
 @Override
protected void onPreExecute() {
	dialog = ProgressDialog.show(IPCamera.this, "Please wait...", "Loading...", true);
	dialog.show();
	new Thread() {	
	public void run() {
	 try{
	  sleep(3000);
	}
	catch (Exception e) {
	}
	}
	}.start();	
	}

    @Override
    protected Void doInBackground(Void... params) 
	{
	    if(mode==0)
		{
	     command ="PanTilt";
	     devid = ddtwo.deviceid;
		 imvgid = LocationWiseNew.macid;
		 // Unlike the direction tasks, this value carries no comma and no number after the letter.
		 degree = "H";
		 result = XMLfunctions.getLocalApiPanTiltResponse(LocationWiseNew.ipadress,imvgid,devid,command,degree);
		 dialog.dismiss();
		 }
		if(mode==1)
		{
		controlpantilt="H";
		status = getPanTiltControl();
		dialog.dismiss();
		}
		return null;	
		}	
			
	protected void onPostExecute(Void result){
		if(mode==0)
		{
		if(LocationWiseNew.noconnection){
			UpdateLocalUI();
		}	
		
	 // Gateway replies that contain none of the checked words leave the user with no message.
	 if(IPCamera.this.result.contains("Success"))
		{
		String message = "Camera tilted to default";
		String okLabel = "OK";
		AlertDialog.Builder ab = new AlertDialog.Builder(IPCamera.this);
		ab.setMessage(message);
		ab.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int arg1) {	}
		});
		ab.show();
					
		}
		else if(IPCamera.this.result.contains("Fail")||IPCamera.this.result.contains("Failure")||IPCamera.this.result.contains("Unavailable"))
		{
					String message = "Command failed";
					String okLabel = "OK";
					AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
					ad.setMessage(message);
					ad.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) { }
					});
					ad.show();
					}
					}
					
		else if(mode==1 && status.equals("success"))
		{
		String message = "Camera tilted to default";
		String okLabel = "OK";
		AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
		ad.setMessage(message);
		ad.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int arg1) { }
		});
		ad.show();
		}
		}
	}
	
/**
 * Same pan/tilt flow as the other direction tasks, with the value "D,20".
 */
protected class PanTiltDownTask extends AsyncTask<Void, Void, Void>{
@Override
protected void onPreExecute() {
	dialog = ProgressDialog.show(IPCamera.this, "Please wait...", "Loading...", true);
	dialog.show();
	new Thread() {	
	public void run() {
	 try{
	  sleep(3000);
	}
	catch (Exception e) {
	}
	}
	}.start();	
	}

@Override
protected Void doInBackground(Void... params) 
	{
	 if(mode==0)
	 {
	 command ="PanTilt";
	 devid = ddtwo.deviceid;
	 imvgid = LocationWiseNew.macid;
	 degree = "D,20";
	 // The reply text replaces the field result, which onPostExecute then reads through
	 // IPCamera.this.
	 result = XMLfunctions.getLocalApiPanTiltResponse(LocationWiseNew.ipadress,imvgid,devid,command,degree);
	 dialog.dismiss();
	  }
			
	if(mode==1)
	{
	 controlpantilt="D,20";
	 status = getPanTiltControl();
	 dialog.dismiss();
     }
	return null;	
	}	
			
     protected void onPostExecute(Void result){
	 if(mode==0)
		{
		if(LocationWiseNew.noconnection){
			UpdateLocalUI();
		}	 
	 if(IPCamera.this.result.contains("Success"))
		{
		String message = "Camera tilted down";
		String okLabel = "OK";
		AlertDialog.Builder ab = new AlertDialog.Builder(IPCamera.this);
		ab.setMessage(message);
		ab.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int arg1) {	}
		});
		ab.show();
					
		}
		else if(IPCamera.this.result.contains("Fail")||IPCamera.this.result.contains("Failure")||IPCamera.this.result.contains("Unavailable"))
		{
		String message = "Command failed";
		String okLabel = "OK";
		AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
		ad.setMessage(message);
		ad.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int arg1) { }
		});
		ad.show();
		}
		}
		else if(mode==1 && status.equals("success"))
		{
		String message = "CAM TILTED DOWNWARD";
		String okLabel = "OK";
		AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
		ad.setMessage(message);
		ad.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int arg1) { }
		});
		ad.show();
		}
		}
	}
	
/**
 * Same pan/tilt flow as the other direction tasks, with the value "L,20".
 */
protected class PanTiltLeftTask extends AsyncTask<Void, Void, Void>
{
@Override
protected void onPreExecute() {
	dialog = ProgressDialog.show(IPCamera.this, "Please wait...", "Loading...", true);
	dialog.show();	 
	new Thread() {	
	public void run() {
	 try{
	  sleep(3000);
	}
	catch (Exception e) {
	}
	}
	}.start();	
	}

@Override
protected Void doInBackground(Void... params) 
	{
	if(mode==0)
	{
	    command ="PanTilt";
	    devid = ddtwo.deviceid;
		imvgid = LocationWiseNew.macid;
	    degree = "L,20";
		result = XMLfunctions.getLocalApiPanTiltResponse(LocationWiseNew.ipadress,imvgid,devid,command,degree);
		 dialog.dismiss();
		 }
		if(mode==1)
		{
		 // Written to the static field right before getPanTiltControl reads it.
		 controlpantilt="L,20";
		 status = getPanTiltControl();
		 dialog.dismiss();
		 }
		return null;	
	}	
			
	protected void onPostExecute(Void result){
	        
		if(mode==0)
		{
		if(LocationWiseNew.noconnection){
			UpdateLocalUI();
		}	

	   if(IPCamera.this.result.contains("Success"))
		{
		String message = "Camera tilted left";
		String okLabel = "OK";
		AlertDialog.Builder ab = new AlertDialog.Builder(IPCamera.this);
		ab.setMessage(message);
		ab.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int arg1) {	}
		});
		ab.show();
					
		}
		else if(IPCamera.this.result.contains("Fail")||IPCamera.this.result.contains("Failure")||IPCamera.this.result.contains("Unavailable"))
		{
		String message = "Command failed";
		String okLabel = "OK";
		AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
		ad.setMessage(message);
		ad.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int arg1) {	}
		});
		ad.show();
		}
		}
		else if(mode==1 && status.equals("success"))
		{
		String message = "CAM TILTED LEFT";
		String okLabel = "OK";
		AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
		ad.setMessage(message);
		ad.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int arg1) { }
		});
		ad.show();
		}
		}
	}

/**
 * Toggles the camera's enable state based on ddtwo.deviceenablestatus: "0" sends an enable request
 * and "1" a disable request. The local status and the button only change when the user taps OK on
 * the success dialog.
 */
protected class PrivacyEnableTask extends AsyncTask<Void, Void, Void>
{
@Override
protected void onPreExecute() {
	dialog = ProgressDialog.show(IPCamera.this, "Please wait...", "Loading...", true);
	dialog.show();	 
	new Thread() {	
	public void run() {
	 try{
	  sleep(3000);
	}
	catch (Exception e) {
	}
	}
	}.start();	
	}

@Override
protected Void doInBackground(Void... params) 
	{
	if(mode==0)
	{
	// In mode 0, a status other than "0" or "1" sends nothing, and response keeps whatever text it
	// held before.
	if(ddtwo.deviceenablestatus.equals("0"))
	{
		command = "StartStreamEnable";
		devid = ddtwo.deviceid;
		imvgid = LocationWiseNew.macid;
		// The gateway reply goes into the static response, the same field getControl writes in
		// mode 1.
		response = XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,imvgid,devid,command);	
		dialog.dismiss();
				}
			else if(ddtwo.deviceenablestatus.equals("1")){
				command ="StartStreamDisable";
				devid = ddtwo.deviceid;
				imvgid = LocationWiseNew.macid;
				response = XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,imvgid,devid,command);						
				dialog.dismiss();
						}
						}
						if(mode==1){
						// levelstatus is the wanted state after the change. For example, a status
						// of "0" sends ENABLE_CAMERA with levelstatus "1".
						if(ddtwo.deviceenablestatus.equals("0")){
							command ="ENABLE_CAMERA";	
								levelstatus = "1";			
							devid = ddtwo.deviceid;
						}
						else if(ddtwo.deviceenablestatus.equals("1")){
							command ="DISABLE_CAMERA";	
								levelstatus = "0";			
							devid = ddtwo.deviceid;
						}
						
						// getControl runs even when the status is neither "0" nor "1", sending
						// whatever command and levelstatus are still in the static fields.
						getControl();
						dialog.dismiss();
						}
						return null;	
						}				
								
protected void onPostExecute(Void result){
		   if(mode==0)
			{
			if(LocationWiseNew.noconnection){
			
			UpdateLocalUI();
			}
			// The branch is chosen by the status from before the request, so "0" here means an
			// enable was just sent.
			if(ddtwo.deviceenablestatus.equals("0")){
		  // Mode 0 matches substrings such as "Success". Mode 1 further below compares the whole
		  // text with lowercase "success".
		  if(response.contains("Success"))
			{
			String message = "CAMERA ENABLED";
			String okLabel = "OK";
			AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
			ad.setMessage(message);
			ad.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {	
			   
	                // ddtwo's status flips only inside this OK handler. Until OK is tapped,
	                // another click sends the same enable request again.
	                choice.setEnabled(true);
					choice.setBackgroundResource(R.drawable.enablebutton);
					ddtwo.deviceenablestatus="1";
					}
					});
					ad.show();
										
					}
		else if(response.contains("Fail")||response.contains("Failure")||response.contains("Unavailable"))
						{
						String message = "Sorry,Couldn't connect to device";   
						String okLabel = "OK";
						AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
						ad.setMessage(message);
						ad.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int arg1) { }
						});
				  		ad.show();
						}
						}
						else if(ddtwo.deviceenablestatus.equals("1")){
					     if(response.contains("Success"))
							{
							String message = "Camera is currently disabled";
							String okLabel = "OK";
							AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
							ad.setMessage(message);
							ad.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
							// Marks the camera disabled locally only when OK is tapped, so the
							// next click sends an enable request.
							public void onClick(DialogInterface dialog, int arg1) {
							choice.setEnabled(true);
							choice.setBackgroundResource(R.drawable.disablebutton);
							ddtwo.deviceenablestatus="0";
								}
								});
							ad.show();
							}
	else if(response.contains("Fail")||response.contains("Failure")||response.contains("Unavailable"))
				{
				String message = "Sorry,Couldn't connect to device";    
				String okLabel = "OK";
				AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
				ad.setMessage(message); 
				ad.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int arg1) { }
				});
			   	ad.show();
				}
				}
				}
				else if(mode==1)
				 {
				 // In mode 1 the Internet check comes before the reply is read, so an offline
				 // device never reaches the success or failure messages.
				 if (Internet.isInternetReachable()==false)
						{
							String message = "Please Check Internet connection";
							String okLabel = "OK";
							AlertDialog.Builder ad = new AlertDialog.Builder(
									IPCamera.this);
							ad.setMessage(message);
							ad.setPositiveButton(okLabel,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int arg1) {							
										}
									});
							ad.show();	
						
						}	
						else
						{
				if(response.equals("success")){
				// Status "0" here means an enable was requested. Any other value is reported as
				// disabled.
				if(ddtwo.deviceenablestatus.equals("0")){
				String message = "CAMERA ENABLED";
				String okLabel = "OK";
				AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
				ad.setMessage(message);
				ad.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int arg1) {	
				
				choice.setBackgroundResource(R.drawable.enablebutton);
				ddtwo.deviceenablestatus="1";
									}
				});
				ad.show();
				}else{
				String message = "Camera is currently disabled";
				String okLabel = "OK";
				AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
				ad.setMessage(message); 
				ad.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int arg1) { 
				
				choice.setBackgroundResource(R.drawable.disablebutton);
				ddtwo.deviceenablestatus="0";
				}
				});
				ad.show();
				}
				
				}
				else if(response.equals("failure")){
				String message = "Couldn't connect to device";   
				String okLabel = "OK";
				AlertDialog.Builder ad = new AlertDialog.Builder(IPCamera.this);
				ad.setMessage(message);
				ad.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int arg1) { }
				});
				ad.show();
				}
				}
				}
							
					}
					
				
		}					

}
