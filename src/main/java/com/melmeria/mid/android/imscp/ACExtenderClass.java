/*
 * Shows one air-conditioner device taken from LocationWiseNew.alldevicestwo and lets the user
 * switch it on or off and set its temperature. Commands go either through a local API (mode 0) or
 * as XML messages to a server (mode 1), and the mode is read from the ImsAndroid preferences at
 * each action. The toggle button runs LoaderTask and releasing the seek bar runs TemperatureTask.
 * Each task sends its command in doInBackground; onPostExecute then shows a dialog whose OK button
 * applies the reply to the bar, button, text and ddtwo.devicelevelstatus. Command inputs and
 * replies pass between these steps through static fields shared with getControl and getAClevel. A
 * Timer started in onResume and cancelled in onPause periodically copies the device's level from
 * the shared array and redraws through updateUI.
 */
package com.melmeria.mid.android.imscp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.melmeria.mid.android.imscp.util.CurrentContext;

import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ACExtenderClass extends Activity 
{
	/**
	 * Request inputs and server reply fields, static so that the static getControl and getAClevel
	 * can fill and read them; templevelresponse and levelresponse hold the level text from the two
	 * kinds of reply.
	 */
	static String levelresponse,devid,tempresponse,customerid,password,userid,actemplevelstatus,templevelresponse,acMode,acFanMode,acSwing;
	Button toggleButton;
	SeekBar temperatureBar;
	DeviceDataClassTwo ddtwo;
	TextView temperatureText; 
	TextView tv10;
	/**
	 * response is the status set by getControl, command is the command name sent on either path,
	 * and imvgid is set from LocationWiseNew.macid for the local API.
	 */
	static String response,batteryresponse,batterylevelresponse,command,imvgid;
	/**
	 * mode is 0 for local and 1 for server; currentseek is the bar position before a change, used
	 * to choose up or down and to put the bar back on failure; newPosition is the position sent in
	 * local mode.
	 */
	int mode,currentseek,newPosition,templevelintval,level;
	static int value;
	private ProgressDialog dialog;  
	/**
	 * Raw reply from the local API, which onPostExecute searches for words such as Success or
	 * Fail.
	 */
	static String result;
	public static final String prefname="ImsAndroid";
	static SharedPreferences app_preferences; 
	static Editor editor;
	// seek bar position 0 corresponds to 16 degrees
	final int OFFSET = 16;  
	/**
	 * Poll interval in milliseconds, derived from the stored value in minutes.
	 */
	private int currentProgress;
	Timer timer;
	int itemindex;
	ImageData image_data;
	DeviceDataClassTwo devObj;
	/**
	 * Preference key for the poll interval in minutes; 10 is used when it is unset.
	 */
	private String Key_PROGRESS = "deviceinterval" ;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android refuses window features requested after
		// the content is set.
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);        

		setContentView(R.layout.acextender); 
		CurrentContext.setContext(this);

		Bundle extras = getIntent().getExtras();
		customerid = extras.getString("customeridkey");		
		userid = extras.getString("useridkey");
		password = extras.getString("passwordkey"); 
		itemindex = extras.getInt("itemid");
		
		app_preferences = getSharedPreferences(prefname,Context.MODE_PRIVATE); 
		currentProgress = app_preferences.getInt(Key_PROGRESS,10); 
		// Minutes to milliseconds: the default 10 gives 600000 ms, used as both the first delay
		// and the period of the timer in onResume.
		currentProgress = (currentProgress * 1000 * 60) ;  
		
		// The array element itself, not a copy, so level changes written to ddtwo are seen by
		// other code that reads the same array.
		ddtwo=LocationWiseNew.alldevicestwo[itemindex];
		
		if (customTitleSupported) 
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mytitle);  
		
		TextView myTitleText = (TextView) findViewById(R.id.myTitle);
		String name=ddtwo.devicename;
		if (myTitleText!= null) 
			myTitleText.setText(name);


		TextView statusText = (TextView) findViewById(R.id.actextView1);
		TextView typeText = (TextView) findViewById(R.id.actextView4);
		TextView locationText = (TextView) findViewById(R.id.actextView7); 
		temperatureText = (TextView) findViewById(R.id.actextView19);
		temperatureBar=(SeekBar) findViewById(R.id.acseekBar1);
		toggleButton=(Button) findViewById(R.id.acToggleButton1);
		
     	ImageView imageView=(ImageView) findViewById(R.id.imageview1);
		
		// An inactive device gets a disabled bar and button, so no task can be started from this
		// screen.
		if(ddtwo.devicestatus.equals("Inactive"))
		{
			statusText.setText("Status : Inactive");
			currentseek = 0; 
			temperatureBar.setProgress(0);
			temperatureBar.setEnabled(false);
			toggleButton.setBackgroundResource(R.drawable.idle); 
			toggleButton.setEnabled(false);
			Toast.makeText(ACExtenderClass.this, "This Device is Inactive", Toast.LENGTH_SHORT).show();
		}   
		else
		{
			statusText.setText("Status : Active"); 
			 // devicelevelstatus holds degrees, or 0 when the AC is off.
			 currentseek = Validate.ValidateValue(ddtwo.devicelevelstatus);			
			if(currentseek != 0)
			{ 
				// Degrees to seek position: a status of 24 gives position 8.
				currentseek = currentseek - OFFSET;
				temperatureBar.setProgress(currentseek); 
				toggleButton.setBackgroundResource(R.drawable.onbutton); 
				temperatureText.setText("AC Temperature  : " +ddtwo.devicelevelstatus);
			}
			else		
			{
				// An off device shows position 0 with the bar disabled, so the temperature can
				// only be changed after switching on.
				temperatureBar.setProgress(currentseek);
				temperatureBar.setEnabled(false);
				toggleButton.setBackgroundResource(R.drawable.offbutton);
				temperatureText.setText("AC Temperature  : " +currentseek);
			} 
		}

		if(ddtwo.devicelocation.equals(""))
			locationText.setText("Location : "+"NA"); 
		else locationText.setText("Location : "+ddtwo.devicelocation);

		// Set here for the request builders; the tasks set it again before each send.
		devid=ddtwo.deviceid;

		typeText.append("AC");
		

		toggleButton.setOnClickListener(new View.OnClickListener(){ //switch on/off

			public void onClick(View arg0) 
			{   
				// The result dialogs' OK buttons re-enable the button, so a second press cannot
				// start another command while one is in progress.
				toggleButton.setEnabled(false);
				app_preferences = getSharedPreferences(prefname,Context.MODE_PRIVATE);
				// Read again at each press so a changed setting applies at once; the default 5
				// matches neither 0 nor 1, so then no command is sent.
				mode = app_preferences.getInt("mode", 5);   
				new LoaderTask().execute(); 
			}  
		});  


		temperatureBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){ 

			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) //touch
			{ 
				// Fires for user drags and for setProgress calls alike, so actemplevelstatus
				// follows the bar in degrees (position 9 gives 25); getAClevel sends this value in
				// server mode.
				actemplevelstatus=String.valueOf(progress+OFFSET);
			}

			// Position before the drag, later compared with the new position and used to restore
			// the bar if the change fails.
			public void onStartTrackingTouch(SeekBar seekBar){ currentseek = seekBar.getProgress(); }

			public void onStopTrackingTouch(SeekBar seekBar) //leave
			{ 
				// Stays disabled until a result dialog's OK button enables it again.
				temperatureBar.setEnabled(false);
				app_preferences = getSharedPreferences(prefname,Context.MODE_PRIVATE);
				mode = app_preferences.getInt("mode", 5);

				new TemperatureTask().execute();
			} 
		});
	}  
 
	@Override
	public void onResume() 
	{    
	        super.onResume(); 

			// A new Timer each time, because onPause cancels the old one and a cancelled Timer
			// accepts no new tasks.
			timer=new Timer();    
			timer.schedule(new TimerTask()  
			{     

				@Override 
					public void run()  
				{  
					// Timer tasks run on a background thread, while updateUI changes views and so
					// must run on the main thread.
					runOnUiThread(new Runnable()  
					{   
						public void run()  
						{   
							try     
							{      
								// Re-reads the device from the shared array, which other code may
								// have refreshed, and copies only its level into ddtwo.
								devObj = LocationWiseNew.alldevicestwo[itemindex];  
								ddtwo.devicelevelstatus = devObj.devicelevelstatus; 
								
							}  
							catch (Exception e)
							{
								e.printStackTrace();  
								// Any failure is shown as level 0, which updateUI displays as
								// switched off.
								ddtwo.devicelevelstatus = "0";
							}
							finally     
							{
								updateUI();
							}
						}      
					});   
				}      
			}, currentProgress,currentProgress);	   

	 }	

		@Override
		public void onPause()
		{
			super.onPause();
			// Stops polling while the screen is not in front.
			timer.cancel();
		}

		/**
		 * Redraws the bar, text and button from ddtwo.devicelevelstatus; an inactive device keeps
		 * what onCreate drew.
		 */
		public void updateUI()
		{
			if(!ddtwo.devicestatus.equals("Inactive"))
			{
				int currentValue = Validate.ValidateValue(ddtwo.devicelevelstatus);
				
				// Level 0 means the AC is off, so the bar is locked at 0.
				if(currentValue == 0)
				{
					temperatureBar.setProgress(0);
					temperatureBar.setEnabled(false);
					temperatureText.setText("AC Temperature  : " + "0");
					toggleButton.setBackgroundResource(R.drawable.offbutton);
	 
				}  
				else if(currentValue == OFFSET)
				{
					temperatureBar.setProgress(0);
					temperatureBar.setEnabled(true);
					temperatureText.setText("AC Temperature  : " + "16");
		
					toggleButton.setBackgroundResource(R.drawable.onbutton);
				}
				else
				{
					// Level 22 gives position 6, and the text shows 22 again after OFFSET is added
					// back.
					currentValue = currentValue - OFFSET;
					temperatureBar.setProgress(currentValue);   
					temperatureBar.setEnabled(true);
				int temperature = currentValue + OFFSET;

				temperatureText.setText("AC Temperature  : " + temperature);
				toggleButton.setBackgroundResource(R.drawable.onbutton);
				}

			}

		}

		@Override
		public void onBackPressed() 
		{
			// Stops the timer before finishing so no poll runs for a closing screen; purge clears
			// the cancelled tasks from its queue.
			timer.cancel();
			timer.purge();
			finish();
		}

		/**
		 * Sends a level-change command to the server and returns the level it reports, setting
		 * tempresponse to the reply status; TemperatureTask calls it in the background and reads
		 * both fields in onPostExecute.
		 */
		public static String getAClevel()
		{
			 // command and actemplevelstatus must be set before the call, since the XML is built
			 // from the static fields as they stand.
			 String xml="<?xml version='1.0' encoding='UTF-8'?>"+
						"<imonitor>"+
							"<customer>"+customerid+"</customer>"+
							"<userid>"+userid+"</userid>"+
							"<password>"+password+"</password>"+
							"<deviceid>"+devid+"</deviceid>"+
							"<commandname>"+command+"</commandname>"+
							"<levelstatus>"+actemplevelstatus+"</levelstatus>"+
						"</imonitor>";
			// Reset at each call so a status left from an earlier reply is not taken as this one.
			tempresponse = "failure";
			String result=XMLfunctions.getDeviceControlResponse(xml);
			Document doc = XMLfunctions.XMLfromString(result);
			// With no parseable reply, tempresponse stays "failure" and the previous
			// templevelresponse is returned.
			if(doc!=null)
				{
					NodeList nodes=doc.getElementsByTagName("imonitor");
					// If there are several imonitor elements, the values of the last one are kept.
					for(int i=0;i<nodes.getLength();i++)
				{
					Element e=(Element)nodes.item(i);
					tempresponse = XMLfunctions.getValue(e, "status");
					templevelresponse = XMLfunctions.getValue(e, "levelstatus");
					
					} 
				}
						return templevelresponse;
		}
		
		/**
		 * Sends an on or off command to the server and stores the reply's status, level, mode, fan
		 * mode and swing in static fields, returning the level text; LoaderTask calls it and its
		 * onPostExecute reads response and levelresponse.
		 */
		public static String getControl()
		{
		
			 String xml="<?xml version='1.0' encoding='UTF-8'?>"+
						"<imonitor>"+
							"<customer>"+customerid+"</customer>"+
							"<userid>"+userid+"</userid>"+
							"<password>"+password+"</password>"+
							"<deviceid>"+devid+"</deviceid>"+
							"<commandname>"+command+"</commandname>"+
						"</imonitor>";
			
			// Reset at each call, while levelresponse is not reset and keeps any earlier value.
			response = "failure";
			String result=XMLfunctions.getDeviceControlResponse(xml);
			Document doc = XMLfunctions.XMLfromString(result);		
			// With no parseable reply, response stays "failure".
			if(doc!=null)
			{
			NodeList nodes=doc.getElementsByTagName("imonitor");
			for(int i=0;i<nodes.getLength();i++)
			{
				Element e=(Element)nodes.item(i);
				response=XMLfunctions.getValue(e, "status");
				levelresponse=XMLfunctions.getValue(e, "levelstatus");
				acMode=XMLfunctions.getValue(e, "mode");
				acFanMode=XMLfunctions.getValue(e, "FanMode");
				acSwing=XMLfunctions.getValue(e, "ACSwing");
			}
			}
			return levelresponse;
		}

	//local connection
		private void UpdateLocalUI()
		{
			// Shows an error dialog with a plain OK button when LocationWiseNew.noconnection is
			// set; callers go on to check result afterwards.
			if(LocationWiseNew.noconnection)
			{
				String yesText = "OK";
				AlertDialog.Builder ad = new AlertDialog.Builder(ACExtenderClass.this);
				ad.setMessage("Error connecting to server.Please try again later");
				ad.setPositiveButton(yesText, new DialogInterface.OnClickListener()    
				{
				     @Override
					 public void onClick(DialogInterface dialog, int arg1){	}
				});
				ad.show();
			}
		}

		/**
		 * Switches the AC on or off: doInBackground picks the command from the current level and
		 * sends it, and onPostExecute shows the outcome on the main thread.
		 */
		protected class LoaderTask extends AsyncTask<Void, Void, Void> 
		{
			protected void onPreExecute()
			{
				// Modal dialog while the command runs; doInBackground dismisses it in modes 0 and
				// 1 after the reply arrives.
				dialog = ProgressDialog.show(ACExtenderClass.this,"Please wait...", "Loading...",true);
				dialog.show();
				
				Thread thread = new Thread()
				{
					public void run()
					{
						try
						{
							sleep(8000);
						}
						catch(Exception e){	}
					}
				};thread.start();
			}

			protected void onPostExecute(Void unused)  
			{
				//cloud connection
				if(mode == 1 && !Internet.isInternetReachable())
				{
					String yesText = "OK";
					AlertDialog.Builder ad = new AlertDialog.Builder(ACExtenderClass.this);
					ad.setMessage("Please Check Internet connection");
					ad.setPositiveButton(yesText, new DialogInterface.OnClickListener(){

						@Override
						public void onClick(DialogInterface dialog, int which) {
							toggleButton.setEnabled(true);
						}
						
					});
					
					ad.show();
				}
				else
				{
					//local connection
					
					if(mode == 0) 
					{
						if(LocationWiseNew.noconnection)
						{
							UpdateLocalUI();
						}
								// Local replies are matched by substring, and command tells
								// whether the request was an on or an off.
								if( result.contains("Success") && command.equals("ZWAcON" ))
								{   
									String yesText = "OK";
									AlertDialog.Builder ad = new AlertDialog.Builder(ACExtenderClass.this);			
									ad.setMessage("Device Switched On");
									ad.setPositiveButton(yesText, new DialogInterface.OnClickListener(){
				
										@Override
										public void onClick(DialogInterface dialog, int which) {
											toggleButton.setEnabled(true);
											temperatureBar.setEnabled(true);
											// Switching on shows 22 degrees, which is position 6
											// plus OFFSET 16.
											temperatureBar.setProgress(6);
											toggleButton.setBackgroundResource(R.drawable.onbutton);
											temperatureText.setText("AC Temperature  : " +22);
											
											ddtwo.devicelevelstatus = "22";
										}
										
									});
				
									
									ad.show();
									
								}
				
								else if( result.contains("Success") && command.equals("ZWAcOFF"  ))  
								{
									String yesText = "OK";
									AlertDialog.Builder ad = new AlertDialog.Builder(ACExtenderClass.this);			
									ad.setMessage("Device Switched Off");
									ad.setPositiveButton(yesText, new DialogInterface.OnClickListener(){
				
										@Override
										public void onClick(DialogInterface dialog, int which) {
											temperatureBar.setEnabled(false);
											temperatureBar.setProgress(0);
											toggleButton.setEnabled(true);
											temperatureText.setText("AC Temperature  : " +0);
											toggleButton.setBackgroundResource(R.drawable.offbutton);
											
											// Storing 0 makes the next press of the button send
											// the on command.
											ddtwo.devicelevelstatus = String.valueOf(0);
										}
										
									});
				
									
									ad.show();
									
								}
								else if(result.contains("Fail") || result.equals("failure") || result.contains("Failure") || result.contains("Unavailable") || result.contains("timeout"))
								{
									String yesText = "OK";
									AlertDialog.Builder ad = new AlertDialog.Builder(ACExtenderClass.this);			
									ad.setMessage("Sorry,Couldn't connect to device");
									ad.setPositiveButton(yesText, new DialogInterface.OnClickListener(){
				
										@Override
										public void onClick(DialogInterface dialog, int which) {
											toggleButton.setEnabled(true);
										}
										
									});
				
									
									ad.show();
								}
								
					}

					if(mode == 1)
					{
								// Server mode goes by the level in the reply rather than by the
								// command sent: 0 is shown as off and above 0 as on.
								if(response.equals("success") && Integer.parseInt(levelresponse) == 0)
					        	{
									String yesText = "OK";  
									AlertDialog.Builder ad = new AlertDialog.Builder(ACExtenderClass.this);	
									ad.setMessage("Device Switched Off");
					            	ad.setPositiveButton(yesText, new OnClickListener()    
					            	{		
					               public void onClick(DialogInterface arg0, int arg1)
					                {      
					            	   
					            	  temperatureBar.setProgress(0);
					            	  temperatureBar.setEnabled(false);
	                                  toggleButton.setEnabled(true);
	                                  temperatureText.setText("AC Temperature  : " + levelresponse);
	                                  toggleButton.setBackgroundResource(R.drawable.offbutton);
	                                  
	                                  ddtwo.devicelevelstatus = levelresponse;
	                                  }
				 	               });
								ad.show(); 
	             
								}
								else  if(response.equals("success") && Integer.parseInt(levelresponse) > 0)
									{
									String yesText = "OK";  
									AlertDialog.Builder ad = new AlertDialog.Builder(ACExtenderClass.this);	
									ad.setMessage("Device Switched On");
					            	ad.setPositiveButton(yesText, new OnClickListener()    
					            	{		
					               public void onClick(DialogInterface arg0, int arg1)
					                {     
					            	  // A reply of 25 gives position 9.
					            	  int levelintval = Integer.parseInt(levelresponse);
					            	  temperatureBar.setEnabled(true); 
					            	  temperatureBar.setProgress(levelintval - OFFSET);  
					            	  toggleButton.setEnabled(true);
	                                  toggleButton.setBackgroundResource(R.drawable.onbutton);
	                                  
	                                  ddtwo.devicelevelstatus = levelresponse;
	                                  temperatureText.setText("AC Temperature  : " + levelresponse);
	                                  }
				 	               });
									ad.show();
					            }
								else  if(response.equals("Fail") ||response.equals("failure") || response.contains("Failure") || response.contains("Unavailable") )
								{
									String yesText = "OK";
									AlertDialog.Builder ad = new AlertDialog.Builder(ACExtenderClass.this);			
									ad.setMessage("Sorry,Couldn't connect to device");
									ad.setPositiveButton(yesText, new DialogInterface.OnClickListener(){

										@Override
										public void onClick(DialogInterface dialog, int which) {
											toggleButton.setEnabled(true);
										}
										
									});

									
									ad.show();
								}
					         		  
					    
					}
			 }

			}
			protected Void doInBackground(Void... params)
			{ 
				// The command follows the cached level: 0 sends on and above 0 sends off.
				if(mode == 0)
				{
					if(Validate.ValidateValue(ddtwo.devicelevelstatus) == 0)  
					{    
						command = "ZWAcON";
						devid = ddtwo.deviceid; 
						imvgid = LocationWiseNew.macid;

						// Local API call with LocationWiseNew.ipadress and macid; the raw reply
						// goes to the static result read in onPostExecute.
						result=XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,imvgid,devid,command);

						dialog.dismiss(); 
					} 
					else if(Validate.ValidateValue(ddtwo.devicelevelstatus) > 0)   
					{  
						command = "ZWAcOFF";
						devid = ddtwo.deviceid;    
						imvgid = LocationWiseNew.macid;

						result=XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,imvgid,devid,command);
						dialog.dismiss();
					}
				}

				if(mode == 1)	 
				{
					// Off is detected by the exact text "0", and on by a parsed value above 0.
					if(ddtwo.devicelevelstatus.equals("0"))   
					{
						command = "AC_ON";
					}   
					else if(Integer.parseInt(ddtwo.devicelevelstatus) > 0)
					{
						command = "AC_OFF";
					}  
					
					// getControl leaves status and level in static fields for onPostExecute.
					String currentresponse = getControl();	 
					// A refused command returns no level; it counts as 0, and onPostExecute shows the failure.
					level = Validate.ValidateValue(currentresponse);	 

					dialog.dismiss();
				}	
                return null;
			}
		}
		 
		 
		/**
		 * Sends the temperature chosen on the bar, locally as a step up or down with the target
		 * degrees or to the server as AC_CONTROL, then shows the outcome.
		 */
		protected class TemperatureTask extends AsyncTask<Void, Void, Void>  
		{
			protected void onPreExecute()
			{
				dialog = ProgressDialog.show(ACExtenderClass.this,"Please wait...", "Loading...",true);
				
				dialog.show();
				Thread thread = new Thread()
				{
					public void run()
					{
						try
						{
							sleep(8000);
						}
						catch(Exception e){	}
					}
				};
				thread.start();
				
			}

			protected void onPostExecute(Void unused)
			{
				
				if(mode == 0) 
				{
					if(LocationWiseNew.noconnection)
					{
						UpdateLocalUI();
					}
					 	if(result.contains("Success"))
								{  
						 String yesText = "OK";    
						AlertDialog.Builder ad = new AlertDialog.Builder(ACExtenderClass.this);	
						ad.setMessage("AC Temperature Level is Changed");
			        	ad.setPositiveButton(yesText, new OnClickListener()    
			        	{		
			           public void onClick(DialogInterface arg0, int arg1)
			            {
			        		   
			        		   // In local mode the seek position, not degrees, is saved under
			        		   // aclevel.
			        		   editor = getSharedPreferences(prefname, Context.MODE_PRIVATE).edit();
			      			 
				        	   editor.putInt("aclevel", newPosition);
				        	   editor.commit();
			            	   
			            	   // Position 9 shows 25 degrees.
			            	   int temperature = newPosition + OFFSET;
			            	   temperatureText.setText("AC Temperature  : " + temperature);
			                   // Positions 0 to 12 correspond to 16 to 28 degrees.
			                   if(newPosition >= 0 && newPosition <= 12)
			                   {
			                	   ddtwo.devicelevelstatus = String.valueOf(temperature);
			                		   
				                   temperatureBar.setEnabled(true); 
				              	   temperatureBar.setProgress(newPosition); 
				              	   toggleButton.setBackgroundResource(R.drawable.onbutton); 
			                   }
			                   else
			                   {
			                	   ddtwo.devicelevelstatus = String.valueOf(temperature);
				                   temperatureBar.setEnabled(false); 
				              	   temperatureBar.setProgress(newPosition);
				              	   toggleButton.setBackgroundResource(R.drawable.offbutton); 
			                   }
			            	   
				              
			             }
			         });
						 ad.show();
					              
								} 
					 			else if(result.contains("Fail") || result.contains("Failure") || result.contains("Unavailable") || result.contains("timeout"))
					 			{
					 			String yesText = "OK";
								AlertDialog.Builder ad = new AlertDialog.Builder(ACExtenderClass.this);			
								ad.setMessage("Sorry,Couldn't connect to device");
								ad.setPositiveButton(yesText, new DialogInterface.OnClickListener(){

									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The bar is enabled again so the user can retry.
										temperatureBar.setEnabled(true);
										// On failure the bar returns to its position before the move.
										temperatureBar.setProgress(currentseek);
									}
									
								});

								
								ad.show();
								return;  
					 			}
					 			 
				  
					 	  					 	
				}
				if(mode == 1)
				{

						    if(!Internet.isInternetReachable())
							{
								String yesText = "OK";
								AlertDialog.Builder ad = new AlertDialog.Builder(ACExtenderClass.this);			
								ad.setMessage("Please Check Internet connection");
								ad.setPositiveButton(yesText, new DialogInterface.OnClickListener(){

									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
									
								});

								
								ad.show();
							}
							else if(tempresponse.equals("success"))
							{
								 // Kept in a field so the OK listener can use it; a level of 20
								 // gives position 4.
								 templevelintval = Integer.parseInt(templevelresponse);
								String yesText = "OK";  
								AlertDialog.Builder ad = new AlertDialog.Builder(ACExtenderClass.this);	
								ad.setMessage("AC Temperature Level is Changed");
				            	ad.setPositiveButton(yesText, new OnClickListener()    
				            	{		
				               public void onClick(DialogInterface arg0, int arg1)
				                {
				                   temperatureBar.setEnabled(true);  
				              	   temperatureBar.setProgress(templevelintval - OFFSET);	 
				              	   
				              	   editor = getSharedPreferences(prefname, Context.MODE_PRIVATE).edit();
				      			 
					        	   // In server mode the temperature in degrees is saved under
					        	   // aclevel.
					        	   editor.putInt("aclevel", templevelintval);
					        	   editor.commit();
				              	   
				              	 temperatureText.setText("AC Temperature  : " + templevelresponse);
				              	 
				              	 ddtwo.devicelevelstatus = templevelresponse;
				                }
					 	      });
				             
			            	 ad.show();
			            	 
							}
							else if(tempresponse.equals("failure")) 
							{  
								
								String yesText = "OK";  
								AlertDialog.Builder ad = new AlertDialog.Builder(ACExtenderClass.this);	
								ad.setMessage("Sorry,Couldn't connect to device");
				            	ad.setPositiveButton(yesText, new OnClickListener()    
				            	{		
				               public void onClick(DialogInterface arg0, int arg1)
				                {
				            	   temperatureBar.setEnabled(true);  
				            	   temperatureBar.clearFocus();
				            	   // Puts the bar back to where it was before the drag.
				            	   temperatureBar.setProgress(currentseek);
				          
				                }
					 	      });
				            	
						 	 ad.show();
	             
							
						}

				}
				
			}

			protected Void doInBackground(Void... params) 
			{
				if(mode == 0)  
				{	
					devid = ddtwo.deviceid; 
					imvgid = LocationWiseNew.macid;   

					// newPosition is the seek position (degrees minus 16), compared with currentseek, the
					// position before the move, to choose up or down. When newPosition equals currentseek,
					// the unchanged temperature is sent as ZWAcTempDown.
					newPosition = temperatureBar.getProgress();

					if(newPosition > currentseek)
						command ="ZWAcTempUp";
					else if(newPosition <= currentseek)
						command ="ZWAcTempDown";

					actemplevelstatus = Integer.toString(newPosition);

					// Position to degrees for the request: position 9 becomes "25".
					actemplevelstatus = String.valueOf(Integer.parseInt(actemplevelstatus) + OFFSET);

					// Sends both the direction command and the target degrees; the reply goes to
					// result.
					result=XMLfunctions.getLocalApiDimmerControlResponse(LocationWiseNew.ipadress,imvgid,devid,command,actemplevelstatus);

					dialog.dismiss();
				} 

				if(mode == 1)
				{
					// actemplevelstatus already holds the target degrees, set by onProgressChanged
					// as the bar moved.
					command= "AC_CONTROL";
					temperatureBar.setEnabled(false);
					// The return value is not used here; onPostExecute reads tempresponse and
					// templevelresponse instead.
					getAClevel();
					dialog.dismiss();
				}

		        return null;   
			}
		}
}
