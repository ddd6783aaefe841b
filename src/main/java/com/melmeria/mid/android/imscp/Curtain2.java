/*
 * Shows one curtain device from LocationWiseNew.alldevicestwo and lets the user set its level with
 * a seek bar. The change goes either to a local gateway or, as XML, to a remote server. Releasing
 * the bar on an active device starts LoaderTask: doInBackground turns the bar position into an
 * open or close command plus a step size, and onPostExecute shows the outcome in a dialog. A Timer
 * started in onResume and cancelled in onPause and onBackPressed redraws the bar from the device
 * entry at an interval read from preferences. The command state lives in static fields, so
 * getControl works only after onCreate has stored the credentials and doInBackground has set
 * devid, command and levelstatus.
 */
package com.melmeria.mid.android.imscp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melmeria.mid.android.imscp.util.CurrentContext;

import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Curtain2 extends Activity{
        /**
         * Raw reply from the local gateway call in mode 0; onPostExecute searches it for
         * "Success", "Fail", "Unavailable" or "timeout".
         */
        static String result;
	   TextView openclose;
		/**
		 * Command chosen in doInBackground: ZWDevCurtainOpen/Close for the local route,
		 * CURTAIN_OPEN/CLOSE for the remote one; onPostExecute matches on it to pick the Open or
		 * Close label.
		 */
		static String command;
		ProgressDialog dialog;
	    static SharedPreferences app_preferences;
	    public static final String prefname = "ImsAndroid";
	    Timer timer;
	    static String customerid;
	   static String userid;
	    static String password;
	      static String devid;
	      static String imvgid;
	      /**
	       * Level text sent with the command; the bar listener writes the bar position here, but
	       * doInBackground overwrites it with the step size before sending.
	       */
	      static String levelstatus;
	      /**
	       * Route for LoaderTask, read from the "mode" preference at each bar release: 0 sends to
	       * the local gateway, 1 to the remote server.
	       */
	      static int mode;
	      /**
	       * Status from the remote XML reply; getControl sets it to "failure" before each request.
	       */
	      static String response;
	      /**
	       * Level element of the last parsed remote reply, kept across calls because it is static.
	       */
	      static String levelresponse;
	      static int value;
	      int newnval;
	      int curtainnewval;
	    static SharedPreferences.Editor editor;
	    static int level;
	    /**
	     * Level returned by getControl; the remote success dialogs parse it as the new confirmed
	     * level.
	     */
	    static String levelstat;
		/**
		 * Refresh period for the Timer in milliseconds, derived in onCreate from the
		 * deviceinterval preference in minutes.
		 */
		private int currentProgress ;
		DeviceDataClassTwo devObj;
		SeekBar levelBar;
		private String Key_PROGRESS = "deviceinterval";
		/**
		 * Last confirmed curtain level; doInBackground measures the step from it, and the failure
		 * dialogs put the bar back to it.
		 */
		static int currlevelstatus;
		static int itemindex;
		/**
		 * The device entry shown here; its level and enable-status strings are updated in place.
		 */
		DeviceDataClassTwo ddtwo;
		/**
		 * Bar position at the time of sending; after a local success it becomes the new confirmed
		 * level.
		 */
		static int currentseekbarvalue;
		static int n2;
		ImageData image_data;
		TextView tv20;
    @Override
    public void onCreate(Bundle savedInstanceState)
	 {
            super.onCreate(savedInstanceState);
            // requestWindowFeature must come before setContentView or Android throws; its result
            // decides below whether the custom title layout is applied.
            boolean customTitleSupported =requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	        setContentView(R.layout.curtain);
	        CurrentContext.setContext(this);
	        Bundle extras = getIntent().getExtras();	  		
     		customerid    = extras.getString("customeridkey");
     		userid        = extras.getString("useridkey");
     		password      = extras.getString("passwordkey");
     		itemindex     = extras.getInt("itemid");
     		app_preferences = getSharedPreferences("ImsAndroid",Context.MODE_PRIVATE);
     		// Stored in minutes (default 10) and turned into milliseconds: 10 * 60 * 1000 =
     		// 600000. Timer.schedule rejects a period of zero or less, so the stored value must be
     		// positive.
     		currentProgress=app_preferences.getInt(Key_PROGRESS,10);
  	        currentProgress = currentProgress*60*1000;
     		    // The device comes from the shared LocationWiseNew array at the index passed in
     		    // the intent, so that index must be in range.
     		    ddtwo=LocationWiseNew.alldevicestwo[itemindex];
				    if (customTitleSupported) {
					      getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mytitle);
					    }
					   
					    TextView myTitleText = (TextView) findViewById(R.id.myTitle);
					 
					    String name = ddtwo.devicename;
					    if (myTitleText != null) {
					      myTitleText.setText(name);
					    }
					    TextView statusText = (TextView) findViewById(R.id.dimmertextView1);
					    TextView typeText = (TextView) findViewById(R.id.dimmertextView4);
					    TextView locationText = (TextView) findViewById(R.id.dimmertextView7);
					    levelBar = (SeekBar) findViewById(R.id.dimmerseekBar1);
					    ImageView imageView = (ImageView)findViewById(R.id.imageview1); 
			     		openclose=(TextView)findViewById(R.id.openclose);
					    app_preferences = getSharedPreferences("ImsAndroid",Context.MODE_PRIVATE); 
					    
					    // An inactive device gets a disabled bar, and the release handler refuses
					    // to send for it.
					    if(ddtwo.devicestatus.equals("Inactive"))
					    {
					    	statusText.setText("Status : Inactive");
							levelBar.setEnabled(false);
							Toast.makeText(this, "This Device is Inactive", Toast.LENGTH_SHORT).show();
                            openclose.setText("Open/Close : Close");
					    }
					    else	
					    {    	      		
					    statusText.setText("Status : Active");   	
					    
					    }
					    
					    // This block runs for inactive devices too, so their Open/Close label ends
					    // up following the stored level.
					    try
					    {
					    	currentseekbarvalue=levelBar.getProgress();
							 // A positive level means open and 0 means closed; for example "40"
							 // shows Open with the bar at 40.
							 currlevelstatus=Integer.parseInt(ddtwo.devicelevelstatus);
							if(currlevelstatus>0)
							{
							
							openclose.setText("Open/Close : Open");
							}
							else
							{
							
								openclose.setText("Open/Close : Close");
							}
							 levelBar.setProgress(currlevelstatus);
						
					    }
					    catch(Exception E)
					    {
					    	E.printStackTrace();
					    	// A non-numeric level is replaced by "0" so that the later parse in
					    	// updateUI gets a number, and the bar is locked at 0.
					    	ddtwo.devicelevelstatus="0";
					    	 levelBar.setEnabled(false);
					    	levelBar.setProgress(0);
					    	
					    }	    
					    typeText.append("Curtain");
					    if(ddtwo.devicelocation.equals(""))
					    {
					       	  locationText.setText("Location : NA");
					    }
					    else
					    {
					    	locationText.setText("Location : "+ddtwo.devicelocation);
					    }
					    		    
					    // Only releasing the bar sends anything; dragging just records the
					    // position.
					    levelBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				            @Override
				            public void onStopTrackingTouch(SeekBar seekBar)
				            {
				           	
				        	     
				        	   if(ddtwo.devicestatus.equals("Inactive"))
				        	   {
				        		String buttonText="OK";    
				       			AlertDialog.Builder ad=new AlertDialog.Builder(Curtain2.this);
				       			ad.setMessage("Device is Inactive. Please Try Later");
				       			ad.setPositiveButton(buttonText,new DialogInterface.OnClickListener(){
				        	    @Override
				       				public void onClick(DialogInterface dialog, int which) {
				       					
				       				}

				       			});
				       			
				       			ad.show();
				        		   
				        		   
				        	   }
				        	   else
				        	   {
				        	 // The bar stays disabled while the command runs; only the OK buttons
				        	 // of the success and failure dialogs, or updateUI, enable it again.
				        	 levelBar.setEnabled(false);
				        		app_preferences = getSharedPreferences("ImsAndroid",Context.MODE_PRIVATE); 
						     	  // The route is read again at each release, so a changed
						     	  // preference takes effect on the next send.
						     	  mode=app_preferences.getInt("mode",5);
						     	new LoaderTask().execute();
						     	
				        	   }
				           }
				            
				            @Override
				            public void onStartTrackingTouch(SeekBar seekBar) {
				              
				            }

				            @Override
				            public void onProgressChanged(SeekBar seekBar, int progress,
				                    boolean fromUser) {
				            	
				            	// This also fires for setProgress calls made by the code.
				            	levelstatus=String.valueOf(progress);
				            }
				             
				        });
	}

    
    @Override
	public void onResume()
	{
		super.onResume();
 		// A new Timer is made on each resume and cancelled in onPause; the first refresh comes
 		// after one full interval, then repeats at that interval.
 		timer = new Timer();
 		timer.schedule(new TimerTask() {          
 			@Override
 			public void run() { 
 				runOnUiThread(new Runnable() {
 					public void run() 
 					{ 						
 						try {  
 							
 							
 							// ddtwo came from this same array slot in onCreate, so the copy only
 							// changes something if the slot now holds a different object.
 							devObj=(LocationWiseNew.alldevicestwo [itemindex]);
 								ddtwo.devicelevelstatus=devObj.devicelevelstatus;
 							}catch (Exception e){
 								e.printStackTrace();
 								// On failure only the enable-status string changes; updateUI still
 								// runs from finally.
 								ddtwo.deviceenablestatus="16";
	 						}
 						finally
	 						{
	 							updateUI();
 						}
 					}
 				});
 			}
		    }, currentProgress, currentProgress);		
	}

    @Override
	public void onPause()
	{
		super.onPause();
		timer.cancel();
	}
        /**
         * Redraws the bar and label from ddtwo.devicelevelstatus for active devices and leaves
         * inactive ones untouched; it enables the bar whenever it runs for an active device.
         */
        public void  updateUI()
		{
        	
        	if(ddtwo.devicestatus.equals("Inactive"))
        	{
        		
        	}
           else
          {  	          		
        	   level= Integer.parseInt(ddtwo.devicelevelstatus);
        	   // Level 0 shows Close and anything else shows Open, the same rule onCreate uses.
        	   if(level==0)
        	   {
        		   levelBar.setEnabled(true);
        		   levelBar.setProgress( (level));
        		   openclose.setText("Open/Close : Close");
        	   }
        	   else
        	   {
        		   levelBar.setEnabled(true);
        		   levelBar.setProgress( (level));
        		   
        		   openclose.setText("Open/Close : Open");
        	   }
          	            	  	        	   
           }  	
		 }
		 
		 public void onBackPressed()
			{
			 
			 // onPause cancels the same Timer again as the activity leaves; a second cancel has no
			 // effect.
			 timer.cancel();
			 finish();
			}
        
		 // Escapes a value for use as XML element text; null stays null.
		 private static String escapeXml(String value)
			{
				return value == null ? null : TextUtils.htmlEncode(value);
			}
        
		 /**
		  * Sends the remote control request and returns the level the server reports. Only the
		  * credentials are escaped in the XML body. When several imonitor elements come back, the
		  * status and level of the last one win.
		  */
		 public static String getControl()
			{
				String xml = "<?xml version='1.0' encoding='UTF-8'?>"+
			    "<imonitor>"+
			    "<customer>" + escapeXml(customerid)+ "</customer>"+
			    "<userid>" + escapeXml(userid)+ "</userid>"+
			    "<password>" +escapeXml(password) + "</password>"+
			    "<deviceid>" +devid + "</deviceid>"+
			    "<commandname>"+Curtain2.command+"</commandname>"+
			    "<levelstatus>"+levelstatus+"</levelstatus>"+
			    "</imonitor>";
	            response="failure";
	            String result =XMLfunctions.getDeviceControlResponse(xml);
		   
		       Document doc=XMLfunctions.XMLfromString(result);
		       // An unparsable reply leaves response at "failure".
		       if(doc!=null)
		       {
		       NodeList nodess= doc.getElementsByTagName("imonitor");
		       for(int i=0;i<nodess.getLength();i++)
		         {
		         	Element ee = (Element)nodess.item(i);
		         	response=XMLfunctions.getValue(ee, "status");
		         	levelresponse=XMLfunctions.getValue(ee, "levelstatus");
		         }
		       }
		return levelresponse;
			}
		
	 /**
	  * Shows a server-connection error when LocationWiseNew.noconnection is set; its only caller
	  * already checks the same flag.
	  */
	 private void UpdateLocalUI() 
		  {
		    	if(LocationWiseNew.noconnection)
		        {

				  String buttonText = "OK";
				  AlertDialog.Builder ad = new AlertDialog.Builder(Curtain2.this);
				  ad.setMessage("Error connecting to server.Please try again later");
				  ad.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				 });
				  ad.show();
				} 
			}
		 
		  /**
		   * Runs one send: onPreExecute on the UI thread shows a progress dialog, doInBackground
		   * picks the command and calls the chosen route, and onPostExecute reports the result in
		   * a dialog whose OK button commits or rolls back the bar.
		   */
		  protected class LoaderTask extends AsyncTask<Void ,Void, Void>
			{
				 @Override
				  protected void onPreExecute() 
	                {
					   // ProgressDialog.show already displays the dialog; dismiss at the end of
					   // doInBackground closes it.
					   dialog = ProgressDialog.show(Curtain2.this, "Please wait...", "Loading...", true);
					   dialog.show();
					   new Thread() {
					    public void run() {
					     try{
					      sleep(6000);

					     }catch (Exception e) {	
					     }

					    }
					   }.start();
				  }
				  
				  @Override
				  protected void onPostExecute(Void unused)
				   {
						   // In remote mode, an unreachable connection ends here with a message,
						   // and the bar stays disabled until the next updateUI.
						   if(mode==1 && !Internet.isInternetReachable())
						   {
							   String buttonText = "OK";
							  AlertDialog.Builder ad = new AlertDialog.Builder(Curtain2.this);
							  ad.setMessage("Please Check Internet connection");
							  ad.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
				  					@Override
				  					public void onClick(DialogInterface dialog, int which) {
				  						
				  					}
				  				 });
							  ad.show();
							   
						   }
						   else
						   {
						    	if(mode==0)
						   	    {
							  	if(LocationWiseNew.noconnection)
					           {
					        	    
					       	   UpdateLocalUI();    
					           }   
						   	         
						     // On local success the label follows the command. OK makes the bar
						     // position the new confirmed level: for example, bar 70 after level
						     // 30 gives currlevelstatus 70, although 40 was sent.
						     if(result.contains("Success")&&command.equals("ZWDevCurtainOpen"))
							   {
							   	String buttonText = "OK";
							    AlertDialog.Builder ad = new AlertDialog.Builder(Curtain2.this);
							    ad.setMessage("Curtain level set");
							    ad.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
							    @Override
							    public void onClick(DialogInterface dialog, int which)
							    {
				    		 currlevelstatus=currentseekbarvalue;
				    		 levelBar.setEnabled(true);
				    		 levelBar.setProgress(currlevelstatus);
				    		 openclose.setText("Open/Close : Open");
				    		 ddtwo.devicelevelstatus=String.valueOf(currlevelstatus);
							    }
							    });
							    ad.show();
					   
							   }
							   else  if(result.contains("Success")&&command.equals("ZWDevCurtainClose"))
							   {
							  	String buttonText = "OK";
							    AlertDialog.Builder ad = new AlertDialog.Builder(Curtain2.this);
							    ad.setMessage("Curtain level set");
							    ad.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
							    @Override
							    public void onClick(DialogInterface dialog, int which) {
				  		   currlevelstatus=currentseekbarvalue;
				  		     levelBar.setEnabled(true);
				  		   levelBar.setProgress( (currlevelstatus));
				  		   openclose.setText("Open/Close : Close");
				  		  ddtwo.devicelevelstatus=String.valueOf(currlevelstatus);
							   }
							  });
							   ad.show();
				    
							 }
							 else if(result.contains("Fail")||result.contains("Failure")||result.contains("Unavailable")||result.contains("timeout"))
							 {
							   	String buttonText = "OK";
							    AlertDialog.Builder ad = new AlertDialog.Builder(Curtain2.this);
							    ad.setMessage("Sorry couldn't connect to device");
							    ad.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
							    @Override
							    public void onClick(DialogInterface dialog, int which)
							    {
							   	 levelBar.setEnabled(true);	
							     levelBar.setProgress( (currlevelstatus)); 
							    }
							   });
							   ad.show();
							 }
						   }
						    if(mode==1)
						    {			
				/***********REMOTE SERVER****************/		   
							 if(response.equals("success")&&command.equals("CURTAIN_CLOSE")){
						   String buttonText = "OK";
						    AlertDialog.Builder ad = new AlertDialog.Builder(Curtain2.this);
						    ad.setMessage("Curtain level set");
						    ad.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
						    @Override
						    public void onClick(DialogInterface dialog, int which)
						    {
				    		  currlevelstatus= Integer.parseInt(levelstat);		    				  
				    		  levelBar.setEnabled(true);
				    		  levelBar.setProgress(currlevelstatus);
				    		  openclose.setText("Open/Close : Close");
				    		  ddtwo.devicelevelstatus=String.valueOf(currlevelstatus);
						     }
						    });
							

				     ad.show();
				    }
				  	
						    else if(response.equals("success") && command.equals("CURTAIN_OPEN")){
				    	String buttonText = "OK";
						    AlertDialog.Builder ad = new AlertDialog.Builder(Curtain2.this);
						    ad.setMessage("Curtain level set");
						    ad.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
						    @Override
						    public void onClick(DialogInterface dialog, int which)
						    {
							    	currlevelstatus= Integer.parseInt(levelstat);		    				  
						    		  levelBar.setEnabled(true);
						    		  levelBar.setProgress(currlevelstatus);
							    openclose.setText("Open/Close : Open");
							     ddtwo.devicelevelstatus=String.valueOf(currlevelstatus);
						    }
						    });				
					     ad.show();
				    
				  		     }
						    else if(response.equals("failure")||response.equals("Failure")||response.equals("Unavailable")){
							String buttonText="OK";    
							AlertDialog.Builder ad=new AlertDialog.Builder(Curtain2.this);
							ad.setMessage("Sorry,Could not connect to device");
							ad.setPositiveButton(buttonText,new DialogInterface.OnClickListener(){
					    	    @Override
							public void onClick(DialogInterface dialog, int which) {
								levelBar.setEnabled(true); 			 
								levelBar.setProgress(currlevelstatus);
							}

							});
							
							ad.show();
						  	}
				    
						    }
						   
						    }
				   
				   }
				  
				  /**
				   * Chooses the command and step size from the bar and the confirmed level, then
				   * calls the local or remote route. It leaves everything in static fields for
				   * getControl and onPostExecute to read.
				   */
				  @Override
				  protected Void doInBackground(Void...arg0)
				  {
				   
					  if(mode==0)
					    {
						   devid=ddtwo.deviceid;
					    	imvgid=LocationWiseNew.macid;
							currentseekbarvalue=levelBar.getProgress(); 
							 levelstatus=Integer.toString(currentseekbarvalue);
							 	
							 // && binds before ||, so this means bar > level, or bar == level with
							 // level > 0. The step is the difference, except that reaching 100
							 // sends 100: confirmed 30 with bar 70 sends ZWDevCurtainOpen 40, and
							 // bar 100 sends 100.
							 if(currentseekbarvalue>currlevelstatus || currentseekbarvalue==currlevelstatus && currlevelstatus>0)
						   {
						   	command="ZWDevCurtainOpen";
						   		// A bar let go where it was opens an open curtain (by 0, or fully
						   		// at 100) and closes a closed one by 0.
						   		if(currentseekbarvalue==100)
						   	{
						   	level=currentseekbarvalue;
						   	}
						   	else
						   	{
						   level=currentseekbarvalue-currlevelstatus;
						   	}
						   	devid=ddtwo.deviceid;
						   }
						   else if(currlevelstatus>=currentseekbarvalue)
						   {
							   	 command="ZWDevCurtainClose";
							   	 if(currentseekbarvalue==0)
							   	{
							   	 level=currlevelstatus;
							   	}
							   	 else
							   	{
							   	 level	= currlevelstatus-currentseekbarvalue;
							   	}
							   	devid=ddtwo.deviceid;
						   }
						   levelstatus=String.valueOf(level);
						   
							   	// The local gateway is addressed by LocationWiseNew's ipadress and
							   	// macid; the raw reply is kept in result for onPostExecute.
							   	result=XMLfunctions.getLocalApiDimmerControlResponse(LocationWiseNew.ipadress, imvgid, devid, command, levelstatus);
						    	dialog.dismiss();	    			   
						    }
						    
						    if(mode==1)
						    {		   
							   // The reachability result is not used here; onPostExecute checks it
							   // again.
							   Internet.isInternetReachable();
							   	currentseekbarvalue=levelBar.getProgress();
							   	devid=ddtwo.deviceid;
							   // Same open/close rule and step sizes as the local branch, with the
							   // server's command names.
							   if(currentseekbarvalue>currlevelstatus || currentseekbarvalue==currlevelstatus && currlevelstatus>0)
							   {
							   	command="CURTAIN_OPEN";
							    if(currentseekbarvalue==100)
							   	{
							   	level=currentseekbarvalue;
							   	}
							   	else
							   	{
							   level=currentseekbarvalue-currlevelstatus;
							   	}
							   	devid=ddtwo.deviceid;
							   }
							   else if(currlevelstatus>=currentseekbarvalue)
							   {
								   	 command="CURTAIN_CLOSE";
									 if(currentseekbarvalue==0)
									{
									 level=currlevelstatus;
									}
									else
									{
								     level=currlevelstatus-currentseekbarvalue;
									}
									devid=ddtwo.deviceid;
							   }
							   levelstatus=String.valueOf(level);
							   	    // Blocks this worker thread on the remote request; the
							   	    // returned level is applied only when the user presses OK.
							   	    levelstat=getControl();
							   	    dialog.dismiss();
						    }
						   
						     return null;
				  }
			        
			 	}
    }
