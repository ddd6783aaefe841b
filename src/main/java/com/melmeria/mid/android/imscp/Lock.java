/*
 * Shows one lock device, picked by index from LocationWiseNew.alldevicestwo, and lets the user
 * lock or unlock it. A button press runs LoaderTask. Its background step, sendCommand, sends
 * either a local API command (mode 0) or an XML request built by getControl (mode 1). Its
 * onPostExecute reports the reply in a dialog and flips the cached state when OK is pressed.
 * Credentials, command parts and replies live in static fields, so getControl reads what
 * sendCommand wrote just before it. While the screen is resumed, a Timer re-reads the device's
 * level status at the user's refresh interval and repaints it through updateUI.
 */
package com.melmeria.mid.android.imscp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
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

public class Lock extends Activity {
	public static final String prefname="ImsAndroid";
	/**
	 * Static so the static getControl can read these values. They are shared by every Lock
	 * instance and overwritten by each onCreate and each command.
	 */
	static String customerid;
	static String response; 
	static String result=null;
	static String password;
	static String userid;
	static String command;
	static String levelstatus;
	static String devid;
	static String levelresponse;
	static SharedPreferences app_preferences;
	static SharedPreferences.Editor editor;
	static String imvgid;
	/**
	 * The device shown here. Its devicelevelstatus "0" is displayed as unlocked and any other
	 * value as locked. This screen overwrites that status after a confirmed command.
	 */
	DeviceDataClassTwo ddtwo;
	 
	/**
	 * Connection mode, re-read from preferences on each click. 0 goes through the local API and 1
	 * through getControl. Any other value, including the default 5, sends nothing.
	 */
	int mode;
    TextView stateText;
    Button toggleButton;
    Timer timer;
    /**
     * Refresh period in milliseconds, used as both the first delay and the repeat period of the
     * Timer.
     */
    private int currentProgress;
    /**
     * Preference key for the refresh interval, which is stored in minutes.
     */
    private  String Key_PROGRESS = "deviceinterval";
    int itemindex;
    DeviceDataClassTwo devObj;
    ImageData image_data;
    View v;
    private ProgressDialog dialog;


	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
    	 boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
	     setContentView(R.layout.lock);
	     
	     CurrentContext.setContext(this);
	     
	     Bundle extras = getIntent().getExtras();  
	     customerid=extras.getString("customeridkey"); 
	     userid=extras.getString("useridkey"); 
	     password=extras.getString("passwordkey");
         itemindex=extras.getInt("itemid");
         // itemindex must be a valid index into the shared array, otherwise this line throws.
         ddtwo=LocationWiseNew.alldevicestwo[itemindex];
	     
	     // refresh interval is stored in minutes
	     app_preferences = getSharedPreferences(prefname, MODE_PRIVATE);
		 currentProgress = (app_preferences.getInt(Key_PROGRESS,10));	 
		 // Timer.schedule takes milliseconds, so the default of 10 minutes becomes 10*60*1000 =
		 // 600000.
		 currentProgress=currentProgress*60*1000;
	     
         if(customTitleSupported)
	        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mytitle);
	
         TextView  myTitleText = (TextView) findViewById(R.id.myTitle);
         
         String dtitle=ddtwo.devicename;
         if(myTitleText!=null)
           myTitleText.setText(dtitle);
         
         dialog = new ProgressDialog(this);
		 dialog.setIndeterminate(true);
		 dialog.setMessage("LOADING...");
         TextView statusText = (TextView) findViewById(R.id.locktextView1);
	     TextView typeText = (TextView) findViewById(R.id.locktextView4); 
	     TextView locationText = (TextView) findViewById(R.id.locktextView7);
	     
	     stateText = (TextView) findViewById(R.id.locktextView10);
	     toggleButton=(Button) findViewById(R.id.lockToggleButton1);
	     ImageView imageView=(ImageView) findViewById(R.id.imageview1);
	  
		 typeText.append("Lock");
		 
		
		     // Disabling the button here makes every state branch below choose the idle drawable
		     // and show the inactive toast instead of a lock icon.
		     if(ddtwo.devicestatus.equals("Inactive")) {
		  		   
		  		   statusText.setText("Status : Inactive");
		  		   toggleButton.setEnabled(false); 
		  		   
		  		   
		  	   }
		  	   else {
		  		  statusText.setText("Status : Active"); 
		  		   
		  	   }
		  	   if(ddtwo.devicelocation.equals("")) {
			  		   
			  		locationText.setText("Location : NA");
			  		  
			  		   
			  	   }
			  	   else {
			  		     
			  		   locationText.setText("Location : "+ddtwo.devicelocation); 
			  	   }

		  	   // Only "0" reads as unlocked; any other value falls to the locked branch.
		  	   if(ddtwo.devicelevelstatus.equals("0")) {
		 		   
			  		stateText.setText("Current State : Unlocked"); 
			  		if (!toggleButton.isEnabled()) {
		 				 toggleButton.setBackgroundResource(R.drawable.idle);
		 				 Toast.makeText(this, "This Device is Inactive", Toast.LENGTH_SHORT).show();
		 			}
			  		 
			  		else{
			  		toggleButton.setBackgroundResource(R.drawable.doorunlock);
			  		}
			  		
			  		   
			  	   }
			  	   else  {
				  		   
			  		stateText.setText("Current State : Locked"); 
			  		if (!toggleButton.isEnabled()) {
			 				 toggleButton.setBackgroundResource(R.drawable.idle);
			 				 Toast.makeText(this, "This Device is Inactive", Toast.LENGTH_SHORT).show();
			 		}
				  		else{
			  		toggleButton.setBackgroundResource(R.drawable.doorlock);
			  		}
			  	   }
		
		  	   	     	 
		 
		
		toggleButton.setOnClickListener(new Button.OnClickListener() {
			 			
			public void onClick(View v) {
				// The button stays disabled until a result dialog's OK re-enables it, so a second
				// tap can't start another command while one is running.
				toggleButton.setEnabled(false);
				
				app_preferences = getSharedPreferences(prefname, MODE_PRIVATE);
      			 mode = app_preferences.getInt("mode", 5);
      			 // A status above 1 is treated as unreachable and only shows an alert. Only 0 and
      			 // 1 go on to send a command.
      			 if( Integer.parseInt(ddtwo.devicelevelstatus)>1 ){
      				String msg = "Sorry could not connect. Try later";			  			
          			String okbutton = "OK";
          			AlertDialog.Builder adb = new AlertDialog.Builder(Lock.this);
          			adb.setMessage(msg);
          			adb.setPositiveButton(okbutton,
          					new DialogInterface.OnClickListener() {
          						public void onClick(DialogInterface dialog, int which) {
          					    toggleButton.setEnabled(true);
          						 
          						}
          					});

          			adb.show();
      			 }
      			 else{
      				     
               	 new LoaderTask().execute();
               	
               	
      			 }
			}
		});		
	}

	
	
	 public void onBackPressed(){
	    	
	    	// Cancelling stops the timer thread. onPause cancels it again, and Timer ignores a
	    	// repeated cancel.
	    	timer.purge();
	    	timer.cancel();
	  		finish();
	    	
	    }
	 
	 // escapes user supplied values before they are placed in the request XML
	 private static String xmlEscape(String value)
	    {
	 	 if(value==null)
	 		 return null;
	 	 // TextUtils.htmlEncode replaces markup characters with entities, for example "a&b"
	 	 // becomes "a&amp;b", so the value can't break the XML structure.
	 	 return TextUtils.htmlEncode(value);
	    }
	
	 public static void getControl()
	    {
	 	// devid, command and levelstatus come from the static fields, so sendCommand must set them
	 	// before this call.
	 	String xml= "<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>"+xmlEscape(customerid)+"</customer><userid>"+xmlEscape(userid)+"</userid><password>"+xmlEscape(password)+"</password><deviceid>"+devid+"</deviceid><commandname>"+command+"</commandname><levelstatus>"+levelstatus+"</levelstatus></imonitor>";

	 	 // Preset so that a missing or unparsable reply still yields "failure" for onPostExecute.
	 	 response="failure";
	 	 String result=XMLfunctions.getDeviceControlResponse(xml);
		 
	 	 Document docs=XMLfunctions.XMLfromString(result);  
	         	            
	 	 // An unparsable reply leaves response at "failure".
	 	 if(docs!=null) {
	 	    NodeList nodess=docs.getElementsByTagName("imonitor");   
          
	 	  // If several imonitor elements come back, the status and levelstatus of the last one
	 	  // win.
	 	  for (int i = 0; i < nodess.getLength(); i++) {
	 	    	
	 	    	Element e = (Element) nodess.item(i);
	 	    	response= XMLfunctions.getValue(e, "status"); 
	 			levelresponse= XMLfunctions.getValue(e, "levelstatus");
	 			
	 	  }
	 	 }

	 }
	
	 public void  sendCommand()
	    {
			 
 	   	     // Local mode sends to the address and MAC held by LocationWiseNew, and the command
 	   	     // name alone carries the target state.
 	   	     if(mode==0) {
 	   	    	 
 	   	    	 // Both tests read the state from before the command, so at most one of them runs.
 	   	    	 // A status other than "0" or "1" sends nothing and leaves response as it was.
 	   	    	 if(ddtwo.devicelevelstatus.equals("0")){
					command="ZWDevLOCK"; 
            	  devid=ddtwo.deviceid;
            	  imvgid=LocationWiseNew.macid;
					
					response=XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,imvgid,devid,command);
					
					dialog.dismiss();
					}					
				if(ddtwo.devicelevelstatus.equals("1")) {
					command="ZWDevUNLOCK"; 
	            	  devid=ddtwo.deviceid;
	            	  imvgid=LocationWiseNew.macid;
	           
					response=XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,imvgid,devid,command);
					dialog.dismiss();
					}
				
 	   	     }
 	   	    // Remote mode: the XML request carries both a command name and the target level.
 	   	    if(mode==1) {
 	   	    	
 	   	  Internet.isInternetReachable();
 	   
 	   	    		if(ddtwo.devicelevelstatus.equals("0")){
 		   	    		// For a status of "0" (unlocked), the request asks for LOCK with target
 		   	    		// level "1"; the "1" branch below is the mirror case.
 		   	    		command="LOCK";
 		 				levelstatus="1";
				
				
 	   	    				devid=ddtwo.deviceid;
 	 			
				
 	   	    		}
 	   	   
 	   	    		
 	 			if(ddtwo.devicelevelstatus.equals("1")){
 	 			command="UNLOCK";
 				levelstatus="0";
 				devid=ddtwo.deviceid;
 	 			}
 	 			
 	 			
 	 		
 	   	    	
 	 		   // Fills response and levelresponse, which onPostExecute reads next.
 	 		   getControl();
 	 		   dialog.dismiss();
 	 		
 			
 		}

 	   }
		
		
	
	  
	    public void onResume()
	    {
	    	super.onResume();
	    	// Creates a fresh timer on every resume. The first refresh waits one full interval,
	    	// then repeats at that interval. onPause cancels it.
	    	timer=new Timer();
			timer.schedule(new TimerTask() 
		       {
		             @Override            
		              
		             public void run()            
		              {                
		         		runOnUiThread(new Runnable() 
		         		{
			             		             		  
		        public void run() 
		        {
		        	try 
		         	   {
		        		
		        		// The array slot may now hold a newer object than ddtwo. Copying its
		        		// status into ddtwo keeps ddtwo as the object the rest of the screen uses.
		        		devObj=LocationWiseNew.alldevicestwo[itemindex];
		       	        ddtwo.devicelevelstatus=devObj.devicelevelstatus;
		                		                                      
		         	   }
		         	   catch (Exception e)
		         	   {
		         		   
		         		   e.printStackTrace();
		         		  // If the lookup throws, for example when the array no longer reaches
		         		  // itemindex, the state falls back to "1", which is shown as locked.
		         		  ddtwo.devicelevelstatus="1";
		         	   }
		         	   finally
		           	   {
		         		   		              		   			              		   
		         		   // Runs on success or failure, so the screen always repaints from the
		         		   // current ddtwo state.
		         		   updateUI();		        		   
		         	   }
		        	          	   
		             }
		             })    ;             	 
		             	 
		              }
		       }   
		       , currentProgress,currentProgress); 

	    	
	    }

	    public void onPause()
	    {
	    	super.onPause();
	    	// A cancelled Timer can't be rescheduled, which is why onResume builds a new one.
	    	timer.cancel();
	    }
	    
public void updateUI() {
	
  // Inactive devices keep the idle drawable that onCreate set.
  if(!ddtwo.devicestatus.equals("Inactive"))
 {
   // Only "1" reads as locked; any other value is shown as unlocked.
   if(ddtwo.devicelevelstatus.equals("1")) {
	   			              		   
	  stateText.setText("Current State : locked"); 
	  toggleButton.setBackgroundResource(R.drawable.doorlock);
	   			              		   
	   			              	   }
	   			              	   else {
	   			              		   
	     stateText.setText("Current State : Unlocked");
	     toggleButton.setBackgroundResource(R.drawable.doorunlock);
	   			              		   
	   			              	   }
	   			              
}
			
}			
	    
	    private void UpdateLocalUI() {
		 	 // Checks the flag kept in LocationWiseNew. The alert is only informative, and its OK
		 	 // handler does nothing.
		 	 if(LocationWiseNew.noconnection) {
			 	   String msg="Error connecting to server.Please try again later";
			 	   String okbutton="OK";
			 	   AlertDialog.Builder adb=new AlertDialog.Builder(Lock.this);
			 	   adb.setMessage(msg);
			 	   adb.setPositiveButton(okbutton, new DialogInterface.OnClickListener()  {
			 			 public void onClick(DialogInterface dialog,int which)
			 			 { 
			 			 }
			 	   });
			 	   
			 	   adb.show();  
			 			
			 		}
			 

}
	
		
	 /**
	  * onPreExecute shows the progress dialog, and doInBackground runs sendCommand off the UI
	  * thread. onPostExecute then reports the result in a dialog.
	  */
	 protected class LoaderTask extends AsyncTask<Void, Void, Void> {
       	 
           // can use UI thread here
          protected void onPreExecute() {
        	  // ProgressDialog.show already displays the dialog; sendCommand dismisses it once the
        	  // reply arrives.
        	  dialog = ProgressDialog.show(Lock.this, "Please wait...", "Loading...", true);
      		  dialog.show();
      		new Thread()
      	    {
      	      public void run()
      	      {
      	        try
      	        {
      	          sleep(3000);
      	          
      	        }
      	       catch (Exception e) {}
      	           	        
      	      }
      	    }.start();
          }
	 
           // automatically done on worker thread (separate from UI thread)
        protected Void doInBackground(final Void... args) {
           
     	  // Runs on the worker thread and uses the mode that the click handler read before
     	  // execute.
     	  sendCommand();
          
             return null;
           }

          protected void onProgressUpdate(final Integer ... values) {
           
           }

          protected void onPostExecute(final Void result) {
     	    // can use UI thread here
   
     	  if(mode==0){
     	 
     	  // Reports a lost connection first; the response checks below still run afterwards.
     	  if(LocationWiseNew.noconnection)
  		  {
     		UpdateLocalUI();
  		  } 
     	  

     	  // The status checked here is the one from before the command. "0" meant unlocked, so
     	  // success means the door is now locked. The cached state flips only when OK is pressed.
     	  if(response.contains("Success"))
          {
      	   if(ddtwo.devicelevelstatus.equals("0")) {
      		   
		String msg="Door locked";
		
		String okbutton="OK";
		AlertDialog.Builder adb=new AlertDialog.Builder(Lock.this);
		adb.setMessage(msg);
		adb.setPositiveButton(okbutton,
			 	   new DialogInterface.OnClickListener()  {
			 			 public void onClick(DialogInterface dialog,int which)
			 			 {
			 				toggleButton.setEnabled(true);
			 				stateText.setText("Current State : locked");
			 				toggleButton.setBackgroundResource(R.drawable.doorlock);
			 				ddtwo.devicelevelstatus="1";
			 					         		     		   
			 			 }
			 	   });

		adb.show(); 
		// Returning stops the status branches below from also matching.
		return;
      	   }
      	   
	     if(ddtwo.devicelevelstatus.equals("1")) {
	    	
			String msg="Door unlocked";
			String okbutton="OK";
			AlertDialog.Builder adb=new AlertDialog.Builder(Lock.this);
			adb.setMessage(msg);
			adb.setPositiveButton(okbutton,
				 	   new DialogInterface.OnClickListener()  {
				 			 public void onClick(DialogInterface dialog,int which)
				 			 {
				 				toggleButton.setEnabled(true);
				 				stateText.setText("Current State : unlocked");
				 				toggleButton.setBackgroundResource(R.drawable.doorunlock);
				 				ddtwo.devicelevelstatus="0";
				 			 }
				 	   });

			adb.show(); 
			return;
	    	 
	     }
        }
             else if(response.contains("Fail") || response.contains("Failure") || response.contains("Unavailable")|| response.contains("timeout") )
     		    {
                 
                  String msg="Sorry,Couldn't connect to device";
     	 			 
     	 		String okbutton="OK";
     	 		AlertDialog.Builder adb=new AlertDialog.Builder(Lock.this);
     	 adb.setMessage(msg);
     	 adb.setPositiveButton(okbutton,new DialogInterface.OnClickListener() 
     	 {
     	 public void onClick(DialogInterface dialog, int which) 
     	 {
     	 toggleButton.setEnabled(true);
     	 }
     	 });

     	 adb.show();
     	 return;

     	 }
     	  
  }
        
     	  if(mode==1){
     		    
     		 
     		   // Remote mode needs an exact lowercase "success". It takes the new state from the
     		   // reply's levelstatus rather than from the state before the command.
     		   if(response.equals("success") && levelresponse.equals("1"))
     		  { 	
     			 
     				String msg="Door Locked";
     				 
     				String okbutton="OK";
     				AlertDialog.Builder adb=new AlertDialog.Builder(Lock.this);
     				adb.setMessage(msg);
     				adb.setPositiveButton(okbutton,
     					 	   new DialogInterface.OnClickListener()  {
     					 			 public void onClick(DialogInterface dialog,int which)
     					 			 {
     					 				toggleButton.setEnabled(true);
     					 				stateText.setText("Current State : Locked");
     					 				toggleButton.setBackgroundResource(R.drawable.doorlock);
     					 				ddtwo.devicelevelstatus="1";
     					 			 }
     					 	   });

     				adb.show(); 
     		
     		  }
     		  else if(response.equals("success") && levelresponse.equals("0"))  
            { 	
            	 String msg="Door unlocked";
            	    String okbutton="OK";
     				AlertDialog.Builder adb=new AlertDialog.Builder(Lock.this);
     				adb.setMessage(msg);
     				adb.setPositiveButton(okbutton,
     					 	   new DialogInterface.OnClickListener()  {
     					 			 public void onClick(DialogInterface dialog,int which)
     					 			 {
     					 				toggleButton.setEnabled(true);
     					 				stateText.setText("Current State : Unlocked");
     					 				toggleButton.setBackgroundResource(R.drawable.doorunlock);
     					 				ddtwo.devicelevelstatus="0";
     					 			 }
     					 	   });

     				adb.show(); 
            	
            }
          
     		 
     		  
     		  else if(response.equals("failure")) {
     			 
     			 String msg="Couldn't connect to device";
     				 
 					String okbutton="OK";
 					AlertDialog.Builder adb=new AlertDialog.Builder(Lock.this);
 	 adb.setMessage(msg);
 	 adb.setPositiveButton(okbutton,new DialogInterface.OnClickListener() 
 	 {
 	 public void onClick(DialogInterface dialog, int which) 
 	 {
 	 toggleButton.setEnabled(true);
 	 }
 	 });

 	 adb.show();
     		 } 
     	  }
          
         } 
   }

}
