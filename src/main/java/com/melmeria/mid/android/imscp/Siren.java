/*
 * Shows one siren device, taken from LocationWiseNew.alldevicestwo at the index passed in the
 * launching intent, and lets the user switch it. onCreate shows its status, location and on/off
 * state and wires the toggle button. Each tap reads a stored mode and runs LoaderTask, which sends
 * either a local on/off command or an XML request built by getControl. Replies come back through
 * the static fields result, response and levelresponse, which onPostExecute reads to pick a
 * dialog. That dialog's OK button re-enables the toggle and flips the cached state. While the
 * screen is resumed, a Timer copies the shared device's level status into ddtwo and redraws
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

public class Siren extends Activity{
	/**
	 * ddtwo is the array element itself, not a copy, so writing its devicelevelstatus changes the
	 * entry in LocationWiseNew.alldevicestwo.
	 */
	DeviceDataClassTwo devObj, ddtwo;
	/**
	 * mode 0 sends a local command and mode 1 goes through getControl; any other value makes
	 * LoaderTask send nothing.
	 */
	int mode, itemindex;
	/**
	 * Preference key for the refresh interval, stored in minutes.
	 */
	private String Key_PROGRESS = "deviceinterval";
	private int currentProgress;
	Timer timer;
	ProgressDialog dialog;
	public static final String prefname = "ImsAndroid";
	TextView stateText;
	Button toggleButton;
	ImageData image_data;
	/**
	 * These are static, so all Siren instances share them, and LoaderTask hands values to
	 * getControl and onPostExecute through them.
	 */
	static String result, command, imvgid, devid, response,
			customerid, userid, password, levelresponse, levelstatus;
	static SharedPreferences app_preferences;
	static SharedPreferences.Editor editor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.siren);
		CurrentContext.setContext(this);
		// The intent must carry extras; getExtras returns null otherwise and the next line throws.
		Bundle extras = getIntent().getExtras();
		customerid = extras.getString("customeridkey");
		userid = extras.getString("useridkey");
		password = extras.getString("passwordkey");
		itemindex = extras.getInt("itemid");
		app_preferences = getSharedPreferences(prefname, MODE_PRIVATE);
		// With no saved value this is 10, which becomes 600000 ms below.
		currentProgress = app_preferences.getInt(Key_PROGRESS, 10);
		// stored in minutes, converted to milliseconds for the refresh timer
		currentProgress = currentProgress * 60 * 1000;

		ddtwo = LocationWiseNew.alldevicestwo[itemindex];
		if (customTitleSupported)
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.mytitle);
		TextView myTitleText = (TextView) findViewById(R.id.myTitle);
		String titlename = ddtwo.devicename;
		if (myTitleText != null) {
			myTitleText.setText(titlename);
		}

		TextView statusText = (TextView) findViewById(R.id.sirentextView1);
		TextView typeText = (TextView) findViewById(R.id.sirentextView4);
		TextView locationText = (TextView) findViewById(R.id.sirentextView7);
		stateText= (TextView) findViewById(R.id.sirentextView10);
		toggleButton =(Button)findViewById(R.id.sirenToggleButton1);
		ImageView imageView=(ImageView)findViewById(R.id.imageview1);

		typeText.append("Siren");

		// From here on, a disabled toggle means the device is inactive, which the state checks
		// below rely on.
		if (ddtwo.devicestatus.equals("Inactive")) {
			statusText.setText("Status : Inactive");
			toggleButton.setEnabled(false);
			Toast.makeText(this, "This Device is Inactive", Toast.LENGTH_SHORT).show();
		} else {
			statusText.setText("Status : Active");
		}
		if (ddtwo.devicelocation.equals("")) {
			locationText.setText(("Location : NA"));
		} else {
			locationText.setText(("Location : " + ddtwo.devicelocation));

		}
		// A level status other than "0" or "1" leaves the state text and button background as the
		// layout set them.
		if (ddtwo.devicelevelstatus.equals("0")) {
			stateText.setText("Current State : Off");
			if (!toggleButton.isEnabled()) {
				toggleButton.setBackgroundResource(R.drawable.idle);
				Toast.makeText(this, "This Device is Inactive", Toast.LENGTH_SHORT).show();
			} else {
				toggleButton.setBackgroundResource(R.drawable.offbutton);
			}

		} else if (ddtwo.devicelevelstatus.equals("1")) {
			stateText.setText("Current State : On");
			if (!toggleButton.isEnabled()) {
				toggleButton.setBackgroundResource(R.drawable.idle);
				Toast.makeText(this, "This Device is Inactive", Toast.LENGTH_SHORT).show();
			} else {
				toggleButton.setBackgroundResource(R.drawable.onbutton);
			}
		}
		toggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled until a result dialog's OK button re-enables it, so repeated taps
				// cannot start overlapping tasks.
				toggleButton.setEnabled(false);
				app_preferences = getSharedPreferences(prefname, MODE_PRIVATE);
				// Re-read on every tap; with the default 5, LoaderTask sends no command and
				// onPostExecute shows no result.
				mode = app_preferences.getInt("mode", 5);
				new LoaderTask().execute();
				
		}
		});

	}

	public void onResume() {
		super.onResume();
		// A new timer on each resume, cancelled in onPause; the first refresh comes after one full
		// interval, then once every interval.
		timer = new Timer();
		// TimerTask runs on the timer's own thread, so the view updates are posted to the UI
		// thread.
		timer.schedule(new TimerTask() {
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						try {
							devObj = LocationWiseNew.alldevicestwo[itemindex];
							ddtwo.devicelevelstatus = devObj.devicelevelstatus;
						} catch (Exception e) {
							e.printStackTrace();
							ddtwo.devicelevelstatus = "1";
						} finally {
							updateUI();
						}
					}
				});
			}
		}, currentProgress, currentProgress);
	}

	public void onPause() {
		super.onPause();
		// onResume always runs before onPause, so timer is set here.
		timer.cancel();
	}

	/**
	 * Same refresh as the task in onResume, but updateUI runs on whatever thread calls run.
	 */
	public class TimerTick extends TimerTask {
		public void run() {
			try {
				devObj = LocationWiseNew.alldevicestwo[itemindex];
				ddtwo.devicelevelstatus = devObj.devicelevelstatus;
			} catch (Exception e) {
				e.printStackTrace();
				ddtwo.devicelevelstatus = "1";
			} finally {
				updateUI();
			}
		}
	}

	/**
	 * Inactive devices are left as drawn; any level status other than "1" shows Off.
	 */
	public void updateUI() {

		if (!ddtwo.devicestatus.equals("Inactive")) {
			if (ddtwo.devicelevelstatus.equals("1")) {
				stateText.setText("Current State : On");
				toggleButton.setBackgroundResource(R.drawable.onbutton);
			} else {
				stateText.setText("Current State : Off");
				toggleButton.setBackgroundResource(R.drawable.offbutton);
			}
		}
	}

	public void onBackPressed() {
		// onPause will cancel the same timer again, which Timer.cancel allows.
		timer.cancel();
		this.finish();
	}

	// Escapes XML special characters; null stays null so concatenation is unchanged.
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	/**
	 * Runs the network call on the calling thread; LoaderTask calls it from doInBackground after
	 * setting devid, command and levelstatus. For example, a customer id a&b is sent as a&amp;b.
	 */
	public static void getControl() {
		String xml = "<?xml version='1.0' encoding='UTF-8'?><imonitor>"
				+ "<customer>" + escapeXml(customerid) + "</customer>" + "<userid>"
				+ escapeXml(userid) + "</userid>" + "<password>" + escapeXml(password)
				+ "</password>" + "<deviceid>" + escapeXml(devid) + "</deviceid>"
				+ "<commandname>" + command + "</commandname>"+ "<levelstatus>" + levelstatus + "</levelstatus>"+"</imonitor>";
		// Reset before each call so that a success from an earlier tap cannot carry over.
		response = "failure";
		// This local result hides the static one, so the mode 1 path leaves the static result
		// untouched.
		String result = XMLfunctions.getDeviceControlResponse(xml);
		Document doc = XMLfunctions.XMLfromString(result);
		// If several imonitor elements come back, the last one's values win; with none, or no
		// parsable reply, response stays "failure".
		if (doc != null) {
			NodeList nodess = doc.getElementsByTagName("imonitor");
			for (int i = 0; i < nodess.getLength(); i++) {
				Element e = (Element) nodess.item(i);
				response = XMLfunctions.getValue(e, "status");
				levelresponse = XMLfunctions.getValue(e, "levelstatus");
			}
		}

	}
	/**
	 * Shows an error only when LocationWiseNew.noconnection is set; its OK button does nothing
	 * else, so the toggle stays as it was.
	 */
	private void UpdateLocalUI() {
		if (LocationWiseNew.noconnection) {
			final String buttonText = "OK";
			AlertDialog.Builder ad = new AlertDialog.Builder(this);
			ad.setMessage("Error connecting to server.Please try again later");
			ad.setPositiveButton(buttonText,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {

						}
					});
			ad.show();
		}

	}

	protected class LoaderTask extends AsyncTask<Void, Void, Void> {

	@Override
	protected void onPreExecute() {
		// ProgressDialog.show already displays the dialog; each command branch in doInBackground
		// dismisses it.
		dialog =ProgressDialog.show(Siren.this, "Please wait...", "Loading...", true);
		dialog.show();
		// This thread only sleeps for 3 seconds and does not delay the task.
		Thread t = new Thread() {
			public void run() {
				try {
					sleep(3000); 
				} catch (Exception e) {
				}
			}
		};
		t.start();

	}


	@Override
	protected Void doInBackground(Void... arg0) {

		// The command is the opposite of the cached state: "0" sends ZWDevON and "1" sends
		// ZWDevOFF, to the address in LocationWiseNew.ipadress.
		if (mode == 0) {
			if (ddtwo.devicelevelstatus.equals("0")) {
				command = "ZWDevON";
				devid = ddtwo.deviceid;
				imvgid = LocationWiseNew.macid;
				result = XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress, imvgid, devid, command);
				dialog.dismiss();
			} else if (ddtwo.devicelevelstatus.equals("1")) {
				command = "ZWDevOFF";
				devid = ddtwo.deviceid;
				imvgid = LocationWiseNew.macid;
				result = XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress, imvgid, devid, command);
				dialog.dismiss();
			}

		}
		// For example, a cached "0" sends ACTIVATE_ALARM with levelstatus "1"; a cached "1" sends
		// DEACTIVATE_ALARM with "0".
		if (mode == 1) {
			if (ddtwo.devicelevelstatus.equals("0")) {
				command = "ACTIVATE_ALARM";
				levelstatus = "1";
				devid = ddtwo.deviceid;
			} else if (ddtwo.devicelevelstatus.equals("1")) {
				command = "DEACTIVATE_ALARM";
				levelstatus = "0";
				devid = ddtwo.deviceid;
			}
			
			getControl();
			dialog.dismiss();

		}
		return null;
	}
	
	
	/**
	 * In mode 0 the cached state changes only when OK is tapped, so "0" plus a Success reply means
	 * the device was just switched on.
	 */
	protected void onPostExecute(Void result1) {
		if (mode == 0) {
			if (LocationWiseNew.noconnection) {
				UpdateLocalUI();
			}
			// Replies are matched by substring; one that is neither success nor a failure shows no
			// dialog.
			if (result.contains("Success")
					&& ddtwo.devicelevelstatus.equals("0")) {
				final String buttonText = "OK";
				AlertDialog.Builder ad = new AlertDialog.Builder(Siren.this);
				ad.setMessage("Device Alarm Activated");
				ad.setPositiveButton(buttonText,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								toggleButton.setEnabled(true);
								stateText.setText("Current State : On");
								toggleButton.setBackgroundResource(R.drawable.onbutton);
								ddtwo.devicelevelstatus = "1";
							}
						});
				ad.show();

			} else if (result.contains("Success")
					&& ddtwo.devicelevelstatus.equals("1")) {
				final String buttonText = "OK";
				AlertDialog.Builder ad = new AlertDialog.Builder(Siren.this);
				ad.setMessage("Device Alarm Deactivated");
				ad.setPositiveButton(buttonText,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								toggleButton.setEnabled(true);
								stateText.setText("Current State : Off");
								toggleButton.setBackgroundResource(R.drawable.offbutton);
								ddtwo.devicelevelstatus = "0";
							}
						});
				ad.show();

			} else if (result.contains("failure")
					|| result.contains("Failure") || result.contains("Unavailable") || result.contains("timeout")) {
				final String buttonText = "OK";
				AlertDialog.Builder ad = new AlertDialog.Builder(Siren.this);
				ad.setMessage("Sorry,Couldn't connect to device");
				ad.setPositiveButton(buttonText,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								toggleButton.setEnabled(true);
							}
						});
				ad.show();

			}
		}
		
		// Mode 1 trusts the level status the server returned, not the cached one; a success with
		// any other level shows no dialog.
		if (mode == 1) {
			if (response.equals("success") && levelresponse.equals("1")) {
				final String buttonText = "OK";
				AlertDialog.Builder ad = new AlertDialog.Builder(Siren.this);
				ad.setMessage("Device Alarm Activated");
				ad.setPositiveButton(buttonText,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								toggleButton.setEnabled(true);
								stateText.setText("CURRENT STATE : ON");
								toggleButton.setBackgroundResource(R.drawable.onbutton);
								ddtwo.devicelevelstatus = "1";
							}
						});
				ad.show();

			} else if (response.equals("success") && levelresponse.equals("0")) {
				final String buttonText = "OK";
				AlertDialog.Builder ad = new AlertDialog.Builder(Siren.this);
				ad.setMessage("Device Alarm Deactivated");
				ad.setPositiveButton(buttonText,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								toggleButton.setEnabled(true);
								stateText.setText("CURRENT STATE : OFF");
								toggleButton.setBackgroundResource(R.drawable.offbutton);
								ddtwo.devicelevelstatus = "0";
							}
						});
				ad.show();

			} else if (response.equals("failure")) {
				final String buttonText = "OK";
				AlertDialog.Builder ad = new AlertDialog.Builder(Siren.this);
				ad.setMessage("Sorry,Couldn't connect to device");
				ad.setPositiveButton(buttonText,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								toggleButton.setEnabled(true);
							}
						});
				ad.show();

			}
		}
	}
}}
