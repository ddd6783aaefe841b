/*
 * Shows one switch device's details and lets the user turn it on or off. onCreate picks the device
 * from LocationWiseNew.alldevicestwo by the "itemid" extra and draws its state. A toggle click
 * disables the button and runs LoaderTask, whose background step calls sendCommand. sendCommand
 * either calls the local API (mode 0) or posts an XML request through getControl (mode 1), leaving
 * the reply in static fields. onPostExecute reads those fields and shows a dialog whose OK button
 * re-enables the toggle and flips the stored level. A Timer, created in onResume and cancelled in
 * onPause, periodically copies the level from the shared list and redraws through updateUI.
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

public class SwitchAsync extends Activity
{
	
    static String result=null;
    TextView stateText;
    Button toggleButton;
    /**
     * Holds the reply status. sendCommand writes it directly in mode 0 and getControl writes it in
     * mode 1; onPostExecute reads it on the UI thread.
     */
    static String response;
    /**
     * Level reported back by the server in getControl's reply; only the mode 1 branch of
     * onPostExecute reads it.
     */
    static String levelresponse;
    /**
     * Target level sent in mode 1: "1" when switching on, "0" when switching off.
     */
    static String levelstatus;
    /**
     * Filled from the intent extras in onCreate and kept static because the static getControl
     * builds its request from them.
     */
    static String customerid,userid,password,devid,imvgid;
    static SharedPreferences app_preferences;
    static SharedPreferences.Editor editor;
       public static final String prefname = "ImsAndroid";
    /**
     * itemindex indexes LocationWiseNew.alldevicestwo; mode is re-read from preferences on every
     * toggle click.
     */
    int itemindex,mode;
    ImageData image_data;
    /**
     * ddtwo is the device this screen shows and updates; devObj receives the entry the refresh
     * timer reads.
     */
    DeviceDataClassTwo ddtwo,devObj;
    View v;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.switchs);
        CurrentContext.setContext(this);
        Bundle extras = getIntent().getExtras();
        customerid = extras.getString("customeridkey");
        userid = extras.getString("useridkey");
        password = extras.getString("passwordkey");
        itemindex = extras.getInt("itemid");
        app_preferences = getSharedPreferences("ImsAndroid", MODE_PRIVATE);
        // The interval preference is in minutes, default 10, and is converted to milliseconds: 10
        // * 60 * 1000 = 600000. onResume uses it as both the first delay and the period.
        currentProgress=app_preferences.getInt(Key_PROGRESS,10);
        currentProgress=currentProgress*60*1000;
        ddtwo=LocationWiseNew.alldevicestwo[itemindex];
        
        if (customTitleSupported)
        {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mytitle);  
        }
        TextView myTitleText = (TextView) findViewById(R.id.myTitle);  
        String title = ddtwo.devicename;
        if (myTitleText != null)
        {  
            myTitleText.setText(title);  
        }  
        
        // This dialog is replaced by the one LoaderTask.onPreExecute creates.
        dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setMessage("LOADING...");
        
        TextView statusText,typeText,locationText;
         statusText = (TextView) findViewById(R.id.switchtextView1);
 	    typeText = (TextView) findViewById(R.id.switchtextView4);
 	    locationText = (TextView) findViewById(R.id.switchtextView7);
 	    stateText = (TextView) findViewById(R.id.switchtextView10);
 	    toggleButton=(Button) findViewById(R.id.switchToggleButton1);
 	    ImageView imageView = (ImageView) findViewById(R.id.imageview1);
         
         typeText.append("Switch");
         
         // The enabled flag set here decides below whether the idle drawable is used, so this
         // check must run before the level-status branch.
         if(ddtwo.devicestatus.equals("Inactive"))
         {
         	statusText.setText("Status : Inactive");
         	toggleButton.setEnabled(false); 
         }
         else
         {
         	statusText.setText("Status : Active");
         }
         
         if(ddtwo.devicelocation.equals(""))
        	locationText.setText("Location : NA");
         else
        	locationText.setText("Location : " + ddtwo.devicelocation);
         
         // Only "0" counts as Off here; any other level, such as "2", is drawn as On.
         if(ddtwo.devicelevelstatus.equals("0"))
         {
         	stateText.setText("Current State : Off");
         	if(toggleButton.isEnabled()==true)
         	{
         		toggleButton.setBackgroundResource(R.drawable.offbutton);
         	}
         	else
         	{
         		toggleButton.setBackgroundResource(R.drawable.idle);
         		Toast.makeText(this, "This Device is Inactive", Toast.LENGTH_SHORT).show();
         	}
         }
         else
         {
         	stateText.setText("Current State : On");
         	if(toggleButton.isEnabled()==true)
         	{
         		toggleButton.setBackgroundResource(R.drawable.onbutton);
         	}
         	else
         	{
         		toggleButton.setBackgroundResource(R.drawable.idle);
         		Toast.makeText(this, "This Device is Inactive", Toast.LENGTH_SHORT).show();
         	}
         }
            
         toggleButton.setOnClickListener(new View.OnClickListener()
          {
             @Override
             public void onClick(View v)
             {
            	 // Stays disabled until the user taps OK on one of the result dialogs, which
            	 // prevents a second command while one is pending.
            	 toggleButton.setEnabled(false);
            	 app_preferences = getSharedPreferences(prefname, MODE_PRIVATE);
            	 // Defaults to 5, which neither branch in sendCommand handles, so no command is sent
            	 // in that case.
            	 mode=app_preferences.getInt("mode", 5);
            	 // A level above 1 is treated as unreachable and no command is sent. A non-numeric
            	 // level makes parseInt throw NumberFormatException.
            	 if(Integer.parseInt(ddtwo.devicelevelstatus)>1)
                 {
                       String ok="OK";
                 	 AlertDialog.Builder ad=new AlertDialog.Builder(SwitchAsync.this);
                 	 ad.setMessage("Sorry could not connect. Try later");
                 	 ad.setPositiveButton(ok,new DialogInterface.OnClickListener(){
                			public void onClick(DialogInterface dialog, int arg1) 
                			{
                				toggleButton.setEnabled(true);
                			}});
                 	 ad.show();	
                 }
            	 
            	else
            	{
            		 // Runs the network call off the UI thread; the result arrives in
            		 // onPostExecute.
            		 new LoaderTask().execute();
            	} 
             }
         });
    }
    
    @Override
    public void onBackPressed()
     {
    	// Stops the refresh timer before leaving, so no scheduled redraw runs against a finished
    	// activity.
    	timer.purge();
    	timer.cancel();
  	   finish();
  	   
     }
    /**
     * Sends the cloud control request and fills response and levelresponse from the reply's status
     * and levelstatus elements.
     */
    public static void getControl()
	 {
		// Reads the static command, devid and levelstatus fields, which sendCommand sets just before
		// calling this.
		String requestString = "<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>"+customerid+"</customer><userid>"+userid+"</userid><password>"+password+"</password><deviceid>"+devid+"</deviceid><commandname>"+command+"</commandname><levelstatus>"+levelstatus+"</levelstatus></imonitor>"; 
		// Preset so that an empty or unparsable reply ends in the "failure" branch of
		// onPostExecute.
		response = "failure";
		String result = XMLfunctions.getDeviceControlResponse(requestString);
		 final Document doc = XMLfunctions.XMLfromString(result);
		 // With several imonitor elements the last one wins. With none, or no parsable reply,
		 // response stays "failure".
		 if(doc!=null)
		 {
		 final NodeList nodess = doc.getElementsByTagName("imonitor");
		 for(int i=0;i<nodess.getLength();i++)
	    	    {
	    	    	Element ee = (Element)nodess.item(i);
	    	    	 response= XMLfunctions.getValue(ee, "status");
	    	    	 levelresponse=XMLfunctions.getValue(ee, "levelstatus");
	    	    }
		 }
		
	 }
    
    /**
     * Runs on LoaderTask's background thread and chooses the command from the current level: "0"
     * switches on and "1" switches off. Mode 0 sends ZWDevON/ZWDevOFF to the local address and MAC
     * from LocationWiseNew and stores the raw reply. Mode 1 sets SWITCH_ON/SWITCH_OFF with the
     * matching target level and calls getControl. For other levels, mode 0 sends nothing and
     * response keeps its previous value.
     */
    public  void sendCommand() 
	{
	  if(mode==0)	
	  {
		  if(ddtwo.devicelevelstatus.equals("0"))
	      {
			  command = "ZWDevON";
                 devid=ddtwo.deviceid;
                 imvgid=LocationWiseNew.macid;
                 response=XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,imvgid,devid,command);
                 
	      }
			// At most one of these two checks can match, because the first branch does not change
			// devicelevelstatus.
			if (ddtwo.devicelevelstatus.equals("1"))
			{ 
                     command = "ZWDevOFF"; 
                     devid=ddtwo.deviceid;
                     imvgid=LocationWiseNew.macid;
                     response=XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,imvgid,devid,command);
	    	}
         }
			else if(mode==1)
			  {
			        Internet.isInternetReachable();
		        	  if(ddtwo.devicelevelstatus.equals("0"))
		        	  {
		        		  command = "SWITCH_ON";
		        		  levelstatus = "1";
		        		  devid = ddtwo.deviceid;
		        	  }
		        	  else if(ddtwo.devicelevelstatus.equals("1"))
		        	  {
		        		  command = "SWITCH_OFF";
		        		  levelstatus = "0";
		        		  devid = ddtwo.deviceid;
		        	  } 
		    		  getControl();
		    		  dialog.dismiss();
			  }
			  
	}
    
     /**
      * Wraps sendCommand in an AsyncTask. A progress dialog is shown before the call and dismissed
      * after it, and the reply is then turned into a result dialog.
      */
     protected class LoaderTask extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPreExecute() {
        	dialog = ProgressDialog.show(SwitchAsync.this, "Please wait...", "Loading...", true);

            dialog.show();

        }



        @Override
        protected Void doInBackground(Void... params) {
        	sendCommand();  
             
            return null;
        }

        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(Void result) {
        	 dialog.dismiss();
        	// Mode 0 replies are matched by case-sensitive substring, for example "Success" inside
        	// a longer local API message. Mode 1 below compares the exact lowercase values set by
        	// getControl.
        	if (mode==0)
        	{
        	
        	 // When the server-connection flag is set, an extra error dialog is shown alongside
        	 // any result dialog.
        	 if(LocationWiseNew.noconnection)
             {
             	UpdateLocalUI();
             }
        	if(response.contains("Success"))
 			{
 				// The message comes from the level before the toggle. For example, level "0" with
 				// a Success reply shows "Device Switched On", and the level only becomes "1" when
 				// OK is tapped.
 				if(ddtwo.devicelevelstatus.equals("0"))
 				{
 				
 					String ok="OK";
 	         	 AlertDialog.Builder ad=new AlertDialog.Builder(SwitchAsync.this);
 	         	 ad.setMessage("Device Switched On");
 	         	 ad.setPositiveButton(ok,new DialogInterface.OnClickListener(){
 	        			public void onClick(DialogInterface dialog, int arg1) 
 	        			{
 	        				toggleButton.setEnabled(true);
 	        				stateText.setText("Current State : On");
 							toggleButton.setBackgroundResource(R.drawable.onbutton);
 							ddtwo.devicelevelstatus="1";
 	        			}});
 	         	 ad.show();
 				}
 				else if(ddtwo.devicelevelstatus.equals("1"))
 				{
 					String ok="OK";
 	         	 AlertDialog.Builder ad=new AlertDialog.Builder(SwitchAsync.this);
 	         	 ad.setMessage("Device Switched Off");
 	         	 ad.setPositiveButton(ok,new DialogInterface.OnClickListener(){
 	        			public void onClick(DialogInterface dialog, int arg1) 
 	        			{
 	        				toggleButton.setEnabled(true);
 	        				stateText.setText("Current State : Off");
 							toggleButton.setBackgroundResource(R.drawable.offbutton);
 							ddtwo.devicelevelstatus="0";
 	        			}});
 	         	 ad.show();
 				}
 		     }
 				
 			else if (response.contains("Fail")||response.contains("Failure")||response.contains("Unavailable")||response.contains("timeout"))
 			{
 				String ok="OK";
 	         	 AlertDialog.Builder ad=new AlertDialog.Builder(SwitchAsync.this);
 	         	 ad.setMessage("Sorry,Couldn't connect to device");
 	         	 ad.setPositiveButton(ok,new DialogInterface.OnClickListener(){
 	        			public void onClick(DialogInterface dialog, int arg1) 
 	        			{
 	        				toggleButton.setEnabled(true);
 	        				
 	        			}});
 	         	 ad.show();
 			}
        	}
        	
        	if (mode==1)
        	{
			
        		// Unlike mode 0, the new state comes from the level the server reports, not from
        		// the local level before the toggle.
        		if(response.equals("success")&&levelresponse.equals("1"))
		    	{
    		      			
		    		  String ok="OK";
		           	 AlertDialog.Builder ad=new AlertDialog.Builder(SwitchAsync.this);
		           	 ad.setMessage("Device Switched On");
		           	 ad.setPositiveButton(ok,new DialogInterface.OnClickListener(){
		        			public void onClick(DialogInterface dialog, int arg1) 
		        			{
		        				toggleButton.setEnabled(true);
		        				stateText.setText("Current State : ON");
								toggleButton.setBackgroundResource(R.drawable.onbutton);
								ddtwo.devicelevelstatus="1";
		        			}});
		           	 ad.show();
		    }
		    else if(response.equals("success")&&levelresponse.equals("0"))
		    {
			      			
		    	String ok="OK";
		       	 AlertDialog.Builder ad=new AlertDialog.Builder(SwitchAsync.this);
		       	 ad.setMessage("Device Switched Off");
		       	 ad.setPositiveButton(ok,new DialogInterface.OnClickListener(){
		    			public void onClick(DialogInterface dialog, int arg1) 
		    			{
		    				toggleButton.setEnabled(true);
		    				stateText.setText("Current State : OFF");
    						toggleButton.setBackgroundResource(R.drawable.offbutton);
    						ddtwo.devicelevelstatus="0";	
		    			}});
		       	 ad.show();
    		    }
    		    else if(response.equals("failure"))
    		    {
    		    	String ok="OK";
    		       	 AlertDialog.Builder ad=new AlertDialog.Builder(SwitchAsync.this);
    		       	 ad.setMessage("Couldn't connect to device");
    		       	 ad.setPositiveButton(ok,new DialogInterface.OnClickListener(){
    		    			public void onClick(DialogInterface dialog, int arg1) 
    		    			{
    		    				toggleButton.setEnabled(true);
    		    				
    		    			}});
    		       	 ad.show();	
    		    }
    		    
        	}
		    
        	
          
          
      }   
        
    }
     static String command ;

     /**
      * Refresh interval in milliseconds, computed in onCreate from the minutes stored under
      * Key_PROGRESS.
      */
     private int currentProgress;
 	private String Key_PROGRESS = "deviceinterval";
     private ProgressDialog dialog;
	 /**
	  * Recreated in each onResume; a cancelled java.util.Timer cannot schedule new tasks.
	  */
	 Timer timer;
     
     // Periodically refreshes the switch state from the shared device list
     @Override
	  public void onResume() {
	   super.onResume();
	 
	   // A new timer is made on every resume and cancelled in onPause. Its first run comes one full
	   // period after resume, then it repeats with that period.
	   timer = new Timer();
	   timer.schedule(new TimerTask() {
	    @Override
	    public void run() {
	     // The timer thread hands the work to the UI thread, because updateUI changes views.
	     runOnUiThread(new Runnable() {
	      public void run() {
	    	  
	    	try
	    	{
	    		// Re-reads the shared list so that changes made elsewhere to the device's level
	    		// show up on this screen.
	    		devObj=LocationWiseNew.alldevicestwo[itemindex];
         	    ddtwo.devicelevelstatus=devObj.devicelevelstatus;
                  
	        }
         	 
	        catch (Exception e)
           {
             	e.printStackTrace();
             	ddtwo.devicelevelstatus="1";
           }
         	finally
         	{
               // Runs after both the normal and the failure path, so every tick redraws.
               updateUI();
         	}

	     }
	    });
	    
	   }
	   }, currentProgress, currentProgress);
	  }

     @Override
	  public void onPause() {
	   super.onPause();
	   // Stops future ticks while the activity is hidden; onResume starts a fresh timer.
	   timer.cancel();
	  }
     
     /**
      * Redraws the state text and button from ddtwo. Inactive devices are left as onCreate drew
      * them, with the idle drawable. Only "1" shows On here, so level "2" shows Off, unlike in
      * onCreate.
      */
     public void updateUI()
     {
    	
        if(!ddtwo.devicestatus.equals("Inactive"))
        {
	        if(ddtwo.devicelevelstatus.equals("1"))
	        {
	     	  stateText.setText("Current State : On");
		      toggleButton.setBackgroundResource(R.drawable.onbutton);
	        }
	        else
	        {
	     	  stateText.setText("Current State : Off");
		      toggleButton.setBackgroundResource(R.drawable.offbutton);
	        }
        }
     }
     
     /**
      * Shows a server-connection error dialog when LocationWiseNew.noconnection is set. Its OK
      * button only closes the dialog and does not re-enable the toggle.
      */
     private void UpdateLocalUI()
     {
    	 // The flag is checked again here even though the caller already tested it, so calling
    	 // this method at any time is harmless when the flag is clear.
    	 if(LocationWiseNew.noconnection)
         {
            
            String ok="OK";
  			AlertDialog.Builder ad=new AlertDialog.Builder(this);
  			ad.setMessage("Error connecting to server.Please try again later");
  			ad.setPositiveButton(ok,new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int arg1) 
				{
				}
  				});
  			ad.show();	
			
         }
     }
     
  }
