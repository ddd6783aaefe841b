/*
 * Shows one PIR sensor taken from LocationWiseNew.alldevicestwo at the index passed in the
 * launching intent, and lets the user refresh its temperature reading. onCreate fills the labels,
 * battery image and button background from that entry. A tap disables the button and runs
 * LoaderTask, whose background step calls buildTree and whose result step shows a dialog whose OK
 * button re-enables the button. The "mode" preference picks the path: 0 queries the local API by
 * IP and MAC, while 1 sends an XML request through XMLfunctions. While the screen is resumed, a
 * Timer copies the arm state from the shared array into the shown entry.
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

public class PIRSensor extends Activity {
	/**
	 * Device entry shown by this screen; the timer and the OK handlers write back into it.
	 */
	DeviceDataClassTwo ddtwo;
	/**
	 * Reference the timer uses to read the current array entry.
	 */
	DeviceDataClassTwo devObj;
	int itemindex;
	/**
	 * Status returned by getTemperaturelevel in mode 1, tested in onPostExecute.
	 */
	String status;
	Timer timer;
	Button refresh;
	ProgressDialog dialog;
	/**
	 * Read from the "mode" preference on each tap; 0 and 1 select the request path, and the
	 * default 5 selects neither.
	 */
	int mode;
	/**
	 * Credentials and ids are static so the static request builders can read them; each new
	 * PIRSensor overwrites them in onCreate.
	 */
	static String userid;
	static String password;
	static SharedPreferences.Editor editor;
	static SharedPreferences app_preferences;
	ImageData image_data;
	public static final String prefname = "ImsAndroid";
	private String Key_PROGRESS = "deviceinterval";
	/**
	 * Reply fields written by the matching static request methods; when a reply holds several
	 * imonitor elements, the last one wins.
	 */
	static String batteryresponse;
	static String batterylevelresponse;
	static String tempresponse;
	static String templevelresponse;
	static String customerid;
	static String devid;
	static String command;
	static String armresponse;
	static String armlevelresponse;
	static String disarmresponse;
	static String disarmlevelresponse;
	/**
	 * Raw local-API reply in mode 0, searched for "Success" or failure words.
	 */
	static String result;
	/**
	 * Timer delay and period in milliseconds, derived in onCreate.
	 */
	private int currentProgress;
	static String imvgid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be requested before setContentView; the title layout is applied below only if the
		// feature was granted.
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.pirsensor);
		CurrentContext.setContext(PIRSensor.this);
		Bundle extras = getIntent().getExtras();
		customerid = extras.getString("customeridkey");
		userid = extras.getString("useridkey");
		password = extras.getString("passwordkey");
		itemindex = extras.getInt("itemid");

		app_preferences = getSharedPreferences(prefname, Activity.MODE_PRIVATE);

		// refresh interval is stored in minutes, the timer needs milliseconds
		currentProgress = app_preferences.getInt(Key_PROGRESS, 10);
		// With the default of 10 minutes this gives 600000 ms.
		currentProgress = currentProgress * 60 * 1000;

		// Throws if the index is outside the array; the element is a reference, so field writes
		// here change the shared entry.
		ddtwo = LocationWiseNew.alldevicestwo[itemindex];

		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.mytitle);
		}
		TextView myTitleText = (TextView) findViewById(R.id.myTitle);
		String name = ddtwo.devicename;
		if (myTitleText != null) {
			myTitleText.setText(name);
		}

		TextView statusText = (TextView) findViewById(R.id.pirsensortextView1);
		TextView typeText = (TextView) findViewById(R.id.pirsensortextView4);

		TextView locationText = (TextView) findViewById(R.id.pirsensortextView7);
		TextView temperatureText = (TextView) findViewById(R.id.pirsensortextView13);

		ImageView batteryImage = (ImageView) findViewById(R.id.pirsensorimageView1);

		refresh = (Button) findViewById(R.id.pirsensorToggleButton1);
		refresh.setBackgroundResource(R.drawable.refresh);

		ImageView view = (ImageView) findViewById(R.id.imageview1);
		temperatureText.append(ddtwo.devicelevelstatus);
		typeText.append("Pir Sensor");
		// This must come before the arm-state checks, which read refresh.isEnabled() to choose between
		// the idle image and the arm/disarm image.
		if (ddtwo.devicestatus.equals("Inactive")) {
			statusText.setText("Status : Inactive");
			refresh.setEnabled(false);
		} else {
			statusText.setText("Status : Active");
		}
		if (ddtwo.devicelocation.equals("")) {
			// An empty location shows NA.
			locationText.setText("Location : NA");
		} else {
			locationText.setText("Location : " + ddtwo.devicelocation);
		}

		// The button shows the opposite action: a disarmed device gets the arm image and an armed
		// one the disarm image; any other value keeps the refresh image set above.
		if (ddtwo.devicearmresponse.equals("DISARM")) {

			if (!refresh.isEnabled()) {

				refresh.setBackgroundResource(R.drawable.idle);
				Toast.makeText(this, "This Device is Inactive",
						Toast.LENGTH_SHORT).show();
			} else {
				refresh.setBackgroundResource(R.drawable.armbutton);
			}

		} else if (ddtwo.devicearmresponse.equals("ARM")) {
			if (!refresh.isEnabled()) {
				refresh.setBackgroundResource(R.drawable.idle);
				Toast.makeText(this, "This Device is Inactive",
						Toast.LENGTH_SHORT).show();
			} else {
				refresh.setBackgroundResource(R.drawable.disarmbutton);
			}
		}

		String number = ddtwo.devicebattery;
		// Throws NumberFormatException if devicebattery is not an integer string.
		int batt = Integer.parseInt(number.toString());

		// Branches are tested in order, so shared edges go to the first match: 80 shows batt100,
		// 60 and 40 show batt60, and 20 shows batt40. Values below 0 or above 100 set no battery
		// image.
		if (batt >= 80 && batt <= 100) {

			batteryImage.setBackgroundResource(R.drawable.batt100);
		} else if (batt > 60 && batt < 80) {

			batteryImage.setBackgroundResource(R.drawable.batt80);
		} else if (batt >= 40 && batt <= 60) {

			batteryImage.setBackgroundResource(R.drawable.batt60);
		} else if (batt >= 20 && batt <= 40) {

			batteryImage.setBackgroundResource(R.drawable.batt40);
		} else if (batt >= 0 && batt <= 20) {

			batteryImage.setBackgroundResource(R.drawable.batt20);
		}

		refresh.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// The button stays disabled until OK is tapped on the result dialog.
				refresh.setEnabled(false);

				// The static devid is set here so the static request builders target this device.
				devid = ddtwo.deviceid;
				app_preferences = getSharedPreferences(prefname,
						Activity.MODE_PRIVATE);

				// Read on each tap, so a changed mode preference applies without reopening the
				// screen.
				mode = app_preferences.getInt("mode", 5);
				new LoaderTask().execute();

			}

		});
	}

	@Override
	public void onResume() {

		super.onResume();

		// A cancelled Timer cannot be scheduled again, so each resume creates a new one that
		// onPause cancels.
		timer = new Timer();

		timer.schedule(new TimerTask() {

			@Override
			public void run() {

				// Runs on the UI thread, so the write to ddtwo happens on the same thread as the
				// click and dialog handlers.
				runOnUiThread(new Runnable() {
					public void run() {
						try {
							devObj = LocationWiseNew.alldevicestwo[itemindex];
							// Only the field changes; the button image set in onCreate is not
							// redrawn here.
							ddtwo.devicearmresponse = devObj.devicearmresponse;
						}

						catch (Exception e) {
							e.printStackTrace();
							// If the array or entry cannot be read, the shown device falls back to
							// disarmed.
							ddtwo.devicearmresponse = "DISARM";
						}

					}
				});

			}

		}, currentProgress, currentProgress);

	}

	@Override
	public void onPause() {
		super.onPause();
		timer.cancel();
	}

	@Override
	public void onBackPressed() {

		// onPause will also cancel this timer; repeated cancel calls on a Timer have no further
		// effect.
		timer.cancel();
		finish();

	}

	/**
	 * Runs the temperature request off the UI thread; onPostExecute then picks the dialog by mode
	 * and reply.
	 */
	protected class LoaderTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Indeterminate progress dialog; buildTree dismisses it after the request returns.
			dialog = ProgressDialog.show(PIRSensor.this, "Please wait...",
					"Loading...", true);
			dialog.show();
			new Thread() {
				public void run() {
					try {
						sleep(3000);
					} catch (Exception e) {
					}
				}
			}.start();
			// starting a new thread
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Blocking request; the result is left in static and instance fields for
			// onPostExecute.
			buildTree();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// In mode 0, a lost connection first shows the server error dialog, and then the reply
			// text decides the result dialog.
			if (mode == 0) {
				if (LocationWiseNew.noconnection) {
					UpdateLocalUI();

				}

				// The match is by substring, so any reply containing "Success" counts.
				if (PIRSensor.result.contains("Success")) {

					AlertDialog.Builder ad = new AlertDialog.Builder(
							PIRSensor.this);
					ad.setMessage("Temperature Refreshed");
					ad.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int arg1) {

									// The new reading is copied into the shared entry only when OK
									// is tapped.
									ddtwo.devicelevelstatus = PIRSensor.templevelresponse;
									((TextView) findViewById(R.id.pirsensortextView13)).setText("Temperature : " + ddtwo.devicelevelstatus);
									refresh.setEnabled(true);

								}
							});
					ad.show();

					return;

				}

				else if (PIRSensor.result.contains("Fail")
						|| PIRSensor.result.contains("Failure")
						|| PIRSensor.result.contains("Unavailable")
						|| PIRSensor.result.contains("timeout")) {
					// Reached when the reply names a failure; OK re-enables the button without
					// changing the reading.
					AlertDialog.Builder ad = new AlertDialog.Builder(
							PIRSensor.this);
					ad.setMessage("Command failed");
					ad.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int arg1) {

									refresh.setEnabled(true);
								}
							});
					ad.show();

					return;

				}

			}

			// Mode 1 checks reachability first, so a lost connection is reported even if a reply
			// status was stored.
			if (mode == 1) {
				if (!Internet.isInternetReachable()) {
					AlertDialog.Builder ad = new AlertDialog.Builder(
							PIRSensor.this);
					ad.setMessage("Please Check Internet connection");
					ad.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int arg1) {

									refresh.setEnabled(true);

								}
							});
					ad.show();
				}

				else if (status.equals("success")) {

					// status comes from getTemperaturelevel, which returns "failure" when no
					// imonitor element came back.
					AlertDialog.Builder ad = new AlertDialog.Builder(
							PIRSensor.this);
					ad.setMessage("Temperature Refreshed");
					ad.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int arg1) {

									ddtwo.devicelevelstatus = PIRSensor.templevelresponse;
									((TextView) findViewById(R.id.pirsensortextView13)).setText("Temperature : " + ddtwo.devicelevelstatus);
									refresh.setEnabled(true);

								}
							});
					ad.show();

				}

				else if (status.equals("failure")) {
					// Covers both a server "failure" status and a reply with no imonitor element.
					AlertDialog.Builder ad = new AlertDialog.Builder(
							PIRSensor.this);
					ad.setMessage("Not connected");
					ad.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int arg1) {

									refresh.setEnabled(true);
								}
							});
					ad.show();

				}

			}

		}

		protected void onProgressUpdate(Integer... values) {
		}

	}

	/**
	 * Sends the credentials and devid as imonitor XML to the arm endpoint and returns the text of
	 * the status element; if the reply does not parse, the previous armresponse is returned.
	 */
	public static String getArmPIRControl() {
		String xmlRequest = "<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>"
				+ customerid
				+ "</customer><userid>"
				+ userid
				+ "</userid><password>"
				+ password
				+ "</password><deviceid>"
				+ devid + "</deviceid></imonitor>";
		String response = XMLfunctions.getArmControlResponse(xmlRequest);
		Document docc = XMLfunctions.XMLfromString(response);
		if (docc != null) {
			NodeList nodess = docc.getElementsByTagName("imonitor");
			for (int i = 0; i < nodess.getLength(); i++) {
				Element ee = (Element) nodess.item(i);
				armresponse = XMLfunctions.getValue(ee, "status");
			}
		}
		return armresponse;

	}

	/**
	 * Same request as the arm call, sent to the disarm endpoint; an unparseable reply returns the
	 * previous disarmresponse.
	 */
	public static String getDisarmPIRControl() {
		String xmlstring = "<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>"
				+ customerid
				+ "</customer><userid>"
				+ userid
				+ "</userid><password>"
				+ password
				+ "</password><deviceid>"
				+ devid + "</deviceid></imonitor>";
		String response = XMLfunctions.getDisarmControlResponse(xmlstring);
		Document docc = XMLfunctions.XMLfromString(response);
		if (docc != null) {
			NodeList nodess = docc.getElementsByTagName("imonitor");
			for (int i = 0; i < nodess.getLength(); i++) {
				Element ee = (Element) nodess.item(i);
				disarmresponse = XMLfunctions.getValue(ee, "status");
			}
		}
		return disarmresponse;

	}

	/**
	 * Same request shape with the GET_BATTERY_LEVEL command; it stores status and levelstatus,
	 * returns status, and keeps the old values when no document parses.
	 */
	public static String getBatterylevel() {

		String xml = "<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>"
				+ customerid
				+ "</customer><userid>"
				+ userid
				+ "</userid><password>"
				+ password
				+ "</password><deviceid>"
				+ devid
				+ "</deviceid><commandname>GET_BATTERY_LEVEL</commandname></imonitor>";

		String response = XMLfunctions.getDeviceControlResponse(xml);
		Document docc = XMLfunctions.XMLfromString(response);
		if (docc != null) {
			NodeList nodess = docc.getElementsByTagName("imonitor");
			for (int i = 0; i < nodess.getLength(); i++) {
				Element ee = (Element) nodess.item(i);
				batteryresponse = XMLfunctions.getValue(ee, "status");
				batterylevelresponse = XMLfunctions.getValue(ee, "levelstatus");
			}
		}
		return batteryresponse;

	}

	/**
	 * Mode 1 request for GET_TEMPERATURE; levelstatus goes to templevelresponse, which the OK
	 * handlers copy into the shown entry.
	 */
	public static String getTemperaturelevel() {

		String xml = "<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>"
				+ customerid
				+ "</customer><userid>"
				+ userid
				+ "</userid><password>"
				+ password
				+ "</password><deviceid>"
				+ devid
				+ "</deviceid><commandname>GET_TEMPERATURE</commandname></imonitor>";

		// A reply without an imonitor element leaves "failure", not the previous status.
		tempresponse = "failure";
		String response = XMLfunctions.getDeviceControlResponse(xml);
		Document docc = XMLfunctions.XMLfromString(response);
		if (docc != null) {
			NodeList nodess = docc.getElementsByTagName("imonitor");
			for (int i = 0; i < nodess.getLength(); i++) {
				Element ee = (Element) nodess.item(i);
				tempresponse = XMLfunctions.getValue(ee, "status");
				templevelresponse = XMLfunctions.getValue(ee, "levelstatus");
			}
		}
		return tempresponse;

	}

	/**
	 * Runs on the LoaderTask worker thread; each branch stores its reply in fields and dismisses
	 * the progress dialog, and a mode other than 0 or 1 runs neither branch.
	 */
	public void buildTree() {
		if (mode == 0) {
			// The local request uses the address and MAC held by LocationWiseNew with the
			// GetTemperature command.
			result = XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress, LocationWiseNew.macid, devid, "GetTemperature");
			Document docc = XMLfunctions.XMLfromString(result);
			if (docc != null)
				templevelresponse = XMLfunctions.getValue(docc.getDocumentElement(), "ls");
			dialog.dismiss();
		}

		if (mode == 1) {

			status = getTemperaturelevel();

			dialog.dismiss();

		}

	}

	/**
	 * Shows the server error dialog only while LocationWiseNew.noconnection is set; its OK does
	 * nothing, so the button state is left to the result dialogs that follow.
	 */
	private void UpdateLocalUI() {

		if (LocationWiseNew.noconnection) {

			AlertDialog.Builder ad = new AlertDialog.Builder(PIRSensor.this);
			ad.setMessage("Error connecting to server.Please try again later");
			ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int arg1) {

				}
			});
			ad.show();

		}

	}
}
