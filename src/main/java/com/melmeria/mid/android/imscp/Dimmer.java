/*
 * Shows one dimmer device, picked by an index into LocationWiseNew.alldevicestwo, and lets the
 * user set its level with a seek bar. Releasing the bar on an active device disables it and runs
 * LoaderTask. In mode 0 the task sends a dim-up or dim-down command to LocationWiseNew.ipadress.
 * In mode 1 it builds an XML request in getControl and sends it through
 * XMLfunctions.getDeviceControlResponse. Results pass back through static fields, and
 * onPostExecute shows a dialog whose OK button re-enables the bar and stores the new level. While
 * the activity is resumed, a Timer copies the level from the shared device array and redraws it
 * through updateUI.
 */
package com.melmeria.mid.android.imscp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class Dimmer extends Activity {
	
	/**
	 * Opened in LoaderTask.onPreExecute and dismissed from doInBackground once the request returns
	 * or throws.
	 */
	ProgressDialog dialog;
	/**
	 * These statics link the activity, LoaderTask and the static getControl: doInBackground writes
	 * command, devid and levelstatus, then result or levelstat, and onPostExecute reads them
	 * afterwards.
	 */
	static String result,command,levelstatus,response,levelstat,customerid,userid,password,devid;
	static int seekbarglobalvalue;
	SeekBar levelBar;
	TextView levelText;
	/**
	 * Refresh period, stored in preferences as minutes and converted to milliseconds in onCreate.
	 */
	private int currentProgress;
	private String Key_PROGRESS = "deviceinterval";
	static SharedPreferences.Editor editor;
	static SharedPreferences app_preferences;
	static String imvgid,levelresponse;
	static int level,currentdimmerlevel,seekbarlocal,mode,value,newDimmerLevel,itemindex,n2;
	public static final String prefname = "ImsAndroid";
	DeviceDataClassTwo devObj;
	DeviceDataClassTwo ddtwo;
	static Timer timer;
	/**
	 * Level value sent with a mode-0 command; as an instance field it keeps the previous request's
	 * value between requests.
	 */
	int commandLevel;
	ImageData image_data;
	
	@Override
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.dimmer);
		CurrentContext.setContext(this);
		
		// The intent must carry extras; if getExtras returns null, the next line throws.
		Bundle extras = getIntent().getExtras();
		customerid = extras.getString("customeridkey");
		userid = extras.getString("useridkey");
		password = extras.getString("passwordkey");
		itemindex = extras.getInt("itemid");
		app_preferences = getSharedPreferences("ImsAndroid", MODE_PRIVATE);
		currentProgress = app_preferences.getInt(Key_PROGRESS, 10);
		// The default of 10 minutes gives 10*60*1000 = 600000 ms between refreshes.
		currentProgress = currentProgress*60*1000;
		
		// The array element is an object reference, so writes to ddtwo.devicelevelstatus change
		// the entry held in the shared array.
		ddtwo = LocationWiseNew.alldevicestwo[itemindex];
		if ( customTitleSupported ) {
				getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.mytitle );
			}
		TextView myTitleText = (TextView) findViewById( R.id.myTitle );
		String name    = ddtwo.devicename;
		if ( myTitleText != null ) {
			myTitleText.setText(name);
		}
		TextView statusText = (TextView)findViewById(R.id.dimmertextView1);
		TextView typeText = (TextView)findViewById(R.id.dimmertextView4);
		TextView locationText = (TextView)findViewById(R.id.dimmertextView7);
		levelText = (TextView)findViewById(R.id.dimmertextView12);
		levelBar = (SeekBar)findViewById(R.id.dimmerseekBar1);
		ImageView imageView = (ImageView)findViewById(R.id.imageview1);
		// devicelevelstatus must hold a decimal integer, or parseInt throws and the screen fails
		// to open.
		currentdimmerlevel = Integer.parseInt(ddtwo.devicelevelstatus);
		levelBar.setProgress(currentdimmerlevel);
		levelText.setText("Dimmer level : " +ddtwo.devicelevelstatus);
		typeText.append("Dimmer");
		app_preferences = getSharedPreferences("ImsAndroid", MODE_PRIVATE);
		if(ddtwo.devicestatus.equals("Inactive"))
		{
			statusText.setText("Status : Inactive");
			levelBar.setEnabled (false);
			Toast.makeText(this, "This Device is Inactive" , Toast.LENGTH_SHORT).show();
		}
		else
		{
			statusText.setText("Status : Active");
		}
		if(ddtwo.devicelocation.equals(""))
		{
			locationText.setText("Location : NA");
				}
		else
		{
			locationText.setText("Location : " +ddtwo.devicelocation);
		}	
		levelBar.setOnSeekBarChangeListener (new SeekBar.OnSeekBarChangeListener ()
		{
			// Only records the position as text; nothing is sent until the touch ends.
			public void onProgressChanged (SeekBar seekBar, int progress, boolean fromTouch)
			{
				levelstatus = String.valueOf(progress);
			}
			public void onStartTrackingTouch (SeekBar seekBar)
			{	
			}
			public void onStopTrackingTouch (SeekBar seekBar)
			{
				// The status is checked again here because the bar may have been enabled later by
				// updateUI or a dialog.
				if(ddtwo.devicestatus.equals("Inactive"))
				{
					String buttonText="OK";
					AlertDialog.Builder ad = new AlertDialog.Builder(Dimmer.this); 
					ad.setMessage("Device is Inactive. Please Try Later"); 
					ad.setPositiveButton(buttonText,	new DialogInterface.OnClickListener() {
						
						public void onClick(	android.content.DialogInterface dialog, int which) {
						}
					});
					ad.show(); 
					}
				else
				{
					// Disabling the bar stops a second request from starting while one runs; the
					// OK buttons of the result dialogs enable it again.
					Dimmer.this.levelBar.setEnabled(false);
					app_preferences = getSharedPreferences("ImsAndroid", MODE_PRIVATE); 
					// The mode defaults to 5 when none is stored; doInBackground only acts on
					// modes 0 and 1.
					mode = app_preferences.getInt("mode",5);
					new LoaderTask().execute();
				}
			}
		});		
	}
	public void onResume()
	{
		super.onResume();
		// A new timer is made on every resume and cancelled in onPause. Its first run comes after
		// currentProgress ms and it repeats every currentProgress ms.
		timer = new Timer();
		timer.schedule(new TimerTask(){
       	@Override
		     public void run() {
		       runOnUiThread(new Runnable() {
		      
				public void run(){
			    	try{
			    		// Only the level string is copied from the array entry at itemindex; an
			    		// out-of-range index lands in the catch below.
			    		devObj = LocationWiseNew.alldevicestwo[itemindex];
			    		ddtwo.devicelevelstatus =devObj.devicelevelstatus;
			    			    	}
			    	catch(Exception e)
			    	{
			    		e.printStackTrace();
			    		// On any error the level falls back to "0", so updateUI still parses a
			    		// number.
			    		ddtwo.devicelevelstatus = "0";
			    		}
			    	finally{
			    	updateUI();
			    		}
		    		
		    		}});
		    }}, currentProgress, currentProgress);
		       }
	public void onPause()
	{
		super.onPause();
		// timer is static, so this cancels the one created by the most recent onResume.
		timer.cancel();
	}
	
	public void updateUI()
	{
		// Inactive devices are never redrawn here, and a negative level leaves the bar and text
		// unchanged.
		if(!ddtwo.devicestatus.equals("Inactive"))
		{
			// For example, "35" sets the bar to 35 and the text to "Dimmer level : 35".
			newDimmerLevel=Integer.parseInt(ddtwo.devicelevelstatus);
		if(newDimmerLevel==0)
		{
			levelBar.setEnabled(true);
			levelBar.setProgress(newDimmerLevel);
			levelText.setText("Dimmer level : 0");
			ddtwo.devicelevelstatus = "0";
					}
		else if(newDimmerLevel>0)
		{
			levelBar.setEnabled(true);
			levelBar.setProgress(newDimmerLevel);
			levelText.setText("Dimmer level : " +newDimmerLevel);
	}
	}
			}
	
	public void onBackPressed() {
		// Cancelling before finish stops further refresh runs; when onPause later calls cancel
		// again, that second call has no effect on a Timer.
		timer.cancel();
		timer.purge();
		finish();
	}
	protected class LoaderTask extends AsyncTask<Void, Void, Void> {
		
		protected void onPreExecute()
		{
			// The indeterminate dialog stays up until doInBackground dismisses it.
			dialog = ProgressDialog.show (Dimmer.this, "Please wait...", "Loading...", true);
	    	dialog.show();
	    	
	    	Thread loadertread = new Thread()
	    	{
	    	public void run()
	    	{
	    	try {
			sleep(6000);
			} catch (Exception ex) {
			}	
			}
	    	};
	    	loadertread.start();
		}
		protected void onPostExecute(Void unused)
		{
			// Mode 1 needs the internet; without it, only a notice is shown.
			if(mode == 1 && !Internet.isInternetReachable())
    		{
    			String buttonText="OK";
    			AlertDialog.Builder ad = new AlertDialog.Builder(Dimmer.this); 
    			ad.setMessage("Please Check Internet connection"); 
    			ad.setPositiveButton(buttonText,	new DialogInterface.OnClickListener() {
    				
    				public void onClick(	android.content.DialogInterface dialog, int which) {
    				}
    			});
    			ad.show(); 
    	    	}
			else{
			if(mode==0)
			{
				// noconnection only adds an extra alert; the result checks below still run.
				if(LocationWiseNew.noconnection)
				{
		     	UpdateLocalUI();
				}
			// result was cleared to "" before the request, so after an exception none of these
			// checks match and only the catch's dialog appears.
			if(result.contains("Success")&& command.equals("ZWDevDimUp"))
			{
				String buttonText="OK";
				AlertDialog.Builder ad = new AlertDialog.Builder(Dimmer.this); 
				ad.setMessage("Dimmer Level is Changed"); 
				ad.setPositiveButton(buttonText,	new DialogInterface.OnClickListener() {
					
					public void onClick(	android.content.DialogInterface dialog, int which) {
					// The stored level is levelstatus, the bar position, not the commandLevel that
					// was sent: a bar at 60 sends 50 but stores "60".
					levelBar.setEnabled(true);
					levelBar.setProgress(seekbarlocal);
					levelText.setText("Dimmer level : " +levelstatus);
					ddtwo.devicelevelstatus = levelstatus;
			}
				});
				ad.show();
				}
				else if(result.contains("Success")&& command.equals("ZWDevDimDown"))
				{
					String buttonText="OK";
					AlertDialog.Builder ad = new AlertDialog.Builder(Dimmer.this); 
					ad.setMessage("Dimmer Level is Changed"); 
					ad.setPositiveButton(buttonText,	new DialogInterface.OnClickListener() {
						
						public void onClick(	android.content.DialogInterface dialog, int which) {
						levelBar.setEnabled(true);
						levelBar.setProgress(seekbarlocal);
						levelText.setText("Dimmer level : " +levelstatus);
						ddtwo.devicelevelstatus = levelstatus;
				}
					});
					ad.show();
					}
				else if(result.contains("Fail")||result.contains("Failure")||result.contains("Unavailable")||result.contains("timeout"))
					
				{
					String buttonText="OK";
					AlertDialog.Builder ad = new AlertDialog.Builder(Dimmer.this); 
					ad.setMessage("Sorry couldn't connect to device"); 
					ad.setPositiveButton(buttonText,	new DialogInterface.OnClickListener() {
						
						public void onClick(	android.content.DialogInterface dialog, int which) {
						levelBar.setEnabled(true);
						levelBar.setProgress(Integer.parseInt(ddtwo.devicelevelstatus));
						}
						});
					ad.show();
				}
			}
				if(mode==1)
				{
					{
					// levelstat must parse as an integer, or this throws. Zero stores the literal
					// "0", a positive level stores levelstat, "failure" rolls back, and any other
					// response shows nothing.
					if(response.equals("success") && Integer.parseInt(levelstat)==0)
					{
						String buttonText="OK";
						AlertDialog.Builder ad = new AlertDialog.Builder(Dimmer.this); 
						ad.setMessage("Dimmer Level is Changed"); 
						ad.setPositiveButton(buttonText,	new DialogInterface.OnClickListener() {
							
							public void onClick(	android.content.DialogInterface dialog, int which) {
							level = Integer.parseInt(levelstat);
							levelBar.setEnabled(true);
							levelBar.setProgress(level);
							levelText.setText("Dimmer level : " +levelstat);
							ddtwo.devicelevelstatus = "0";
		}
							});
						ad.show();
						}
					else if(response.equals("success") && Integer.parseInt(levelstat)>0)
					{
						String buttonText="OK";
						AlertDialog.Builder ad = new AlertDialog.Builder(Dimmer.this); 
						ad.setMessage("Dimmer Level is Changed"); 
						ad.setPositiveButton(buttonText,	new DialogInterface.OnClickListener() {
							
							public void onClick(	android.content.DialogInterface dialog, int which) {
							level = Integer.parseInt(levelstat);
							levelBar.setEnabled(true);
							levelBar.setProgress(level);
							levelText.setText("Dimmer level : " +levelstat);
							ddtwo.devicelevelstatus = levelstat;
				}
							});
						ad.show();
						}
					else if(response.equals("failure"))
					{
						String buttonText="OK";
						AlertDialog.Builder ad = new AlertDialog.Builder(Dimmer.this); 
						ad.setMessage("Sorry couldn't connect to device"); 
						ad.setPositiveButton(buttonText,	new DialogInterface.OnClickListener() {
							public void onClick(	android.content.DialogInterface dialog, int which) {
								levelBar.setEnabled(true);
								levelBar.setProgress(Integer.parseInt(ddtwo.devicelevelstatus));	
							}
							});
						ad.show();
						}
					}
							}
			   }  
			    }
		protected Void doInBackground(Void... arg0) {
			
			if(mode==0)
			{
				devid = ddtwo.deviceid;
				imvgid = LocationWiseNew.macid;
				// The bar position is read when the task runs, and kept as text in levelstatus for
				// the confirmation dialog.
				seekbarlocal = levelBar.getProgress();
				levelstatus = Integer.toString(seekbarlocal);
				// The move is measured from the level the device has now.
				currentdimmerlevel = Integer.parseInt(ddtwo.devicelevelstatus);
				if(seekbarlocal>currentdimmerlevel)
				{
					command = "ZWDevDimUp";
					commandLevel = seekbarlocal-10;
				}
				else if(seekbarlocal<currentdimmerlevel)
				{
					command = "ZWDevDimDown";
					commandLevel = seekbarlocal + 10;
				}
				else if(seekbarlocal==currentdimmerlevel)
				{
					command = "ZWDevDimDown";
					commandLevel = seekbarlocal + 10;
				}
							
				// commandLevel keeps its old value if none of the branches above set it.
				String dimmerstatus = Integer.toString(commandLevel);
				// Cleared so that after an exception onPostExecute finds no old reply; the catch
				// shows the failure.
				result = "";
				try{
				result = XMLfunctions.getLocalApiDimmerControlResponse(LocationWiseNew.ipadress,imvgid,devid,command,dimmerstatus);
				dialog.dismiss();
				
				}

				catch(Exception e)
				{
					e.printStackTrace();
					dialog.dismiss();
					// The alert is posted to the UI thread because doInBackground runs on a worker
					// thread.
					runOnUiThread(new Runnable() {
					public void run(){
					String buttonText="OK";
					AlertDialog.Builder ad = new AlertDialog.Builder(Dimmer.this); 
					ad.setMessage("Sorry couldn't connect to device"); 
					ad.setPositiveButton(buttonText,	new DialogInterface.OnClickListener() {
						
						public void onClick(	android.content.DialogInterface dialog, int which) {
						levelBar.setEnabled(true);
						levelBar.setProgress(Integer.parseInt(ddtwo.devicelevelstatus));
				}
					});
					ad.show();
					}});
				}
			  }
			if(mode==1)
			{
				if(Internet.isInternetReachable())
				{
				   	}
				// getControl reads command, devid and levelstatus, so these three must be set
				// before the call below.
				command = "DIMMER_CHANGE";
				devid =  ddtwo.deviceid;
				seekbarglobalvalue = levelBar.getProgress();
				levelstatus = Integer.toString(seekbarglobalvalue);
				levelstat = getControl();
				dialog.dismiss();
			}
			return null;
		}
	}
	/**
	 * Sends the device control request and returns the levelstatus of the last imonitor element,
	 * after storing its status in response. If there is no such element, response is "failure"
	 * and the levelresponse from the previous call is returned.
	 */
	public static String getControl() {
		// Customer, user id and password pass through xmlEscape; device id, command name and level
		// are inserted as they are.
		String xml=
			"<?xml version='1.0' encoding='UTF-8'?>"+
			"<imonitor>"+
			"<customer>"+xmlEscape(customerid)+"</customer>"+
			"<userid>"+xmlEscape(userid)+"</userid>"+
			"<password>"+xmlEscape(password)+"</password>"+
			"<deviceid>"+devid+"</deviceid>"+
			"<commandname>"+command+"</commandname>"+
			"<levelstatus>"+levelstatus+"</levelstatus>"+
			"</imonitor>";
			// Preset so that an empty or unparseable reply counts as failure.
			response="failure";
			String result=XMLfunctions.getDeviceControlResponse(xml);
			Document doc=XMLfunctions.XMLfromString(result);
			if(doc!=null){
			NodeList nodess = doc.getElementsByTagName("imonitor");
			// With several imonitor elements, the values of the last one are kept.
			for (int i=0;i<nodess.getLength();i++){
				Element ee=(Element)nodess.item(i);
				response=XMLfunctions.getValue(ee, "status");
				levelresponse = XMLfunctions.getValue(ee, "levelstatus");
					}
			}
			return levelresponse;
		
	}
	// Escapes XML special characters in user-supplied values; null is passed through unchanged
	private static String xmlEscape(String value) {
		if(value == null)
		{
			return null;
		}
		// & is replaced first so the entities added afterwards are not escaped again: "<" becomes
		// "&lt;", not "&amp;lt;".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	private void UpdateLocalUI() {
		// The caller has already checked this flag; this method only shows the alert and changes
		// no state.
		if(LocationWiseNew.noconnection)
		{
		String buttonText="OK";
		AlertDialog.Builder ad = new AlertDialog.Builder(Dimmer.this); 
		ad.setMessage("Error connecting to server.Please try again later"); 
		ad.setPositiveButton(buttonText,	new DialogInterface.OnClickListener() {
			
			public void onClick(	android.content.DialogInterface dialog, int which) {
	}
		});
		ad.show();
	}
	}
	}
