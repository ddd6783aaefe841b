package com.melmeria.mid.android.imscp;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;

import com.melmeria.mid.android.imscp.entity.AcConfiguration;
import com.melmeria.mid.android.imscp.video.VideoActivity;
import java.util.Timer;

/**
 * Lists devices by location. The nested LoaderTask applies a device command's result to the stored
 * device values and redraws the list.
 */
public class LocationWiseNewDevices extends ListActivity implements
		View.OnTouchListener {
	Button btn = null;
	Button btnenable = null;

	public int templevelintval;

	/**
	 * Level text for mode 1 results. It is read only after response equals "success"
	 * (short-circuit), except for the dimmer failure branch, so it must hold integer text wherever
	 * it is parsed.
	 */
	public static String levelresponse;

	// for ac extender
	public static String acMode;
	public static String acFanMode;
	public static String acSwing;

	/**
	 * Static and shared by every instance. It starts as "failure", so a mode 1 task that never set
	 * it takes the failure path.
	 */
	private static String response = "failure";

	/**
	 * Chooses the result format. Mode 0 matches capitalised words inside response ("Success",
	 * "Fail"). Mode 1 needs response to be exactly "success" or "failure", with the level in
	 * levelresponse.
	 */
	private int mode;
	private static String rtspresponse;
	private boolean streamIntiatied = false;

	CustomAdapter adapter;

	ProgressDialog dialog;
	Timer timer;
	Timer PowerInfotimer;

	/**
	 * SentDevice, command, EnableslidedValue and ClickedEventType must be set before execute().
	 * onPostExecute dereferences them without null checks.
	 */
	protected class LoaderTask extends AsyncTask<Void, Void, Void> {

		private Object status;
		DeviceDataClassTwo SentDevice;
		String devicetype = "";
		private String command;
		AlertDialog.Builder ad;
		int EnableslidedValue;
		String ok="OK";
		String ClickedEventType;

		/**
		 * Runs on the UI thread, so it may touch btn, btnenable, the adapter and dialogs directly.
		 */
		@Override
		protected void onPostExecute(Void result) {

			// Dismissed first so the progress dialog also closes on the early returns in the
			// camera branch.
			dialog.dismiss();

			devicetype = SentDevice.devicetype;

			if (devicetype.equals("Z_WAVE_SWITCH")) {

				if (mode == 0) {
					if (response.contains("Success")) {
						// A status other than "0" or "1" is left untouched even on success.
						if (SentDevice.devicelevelstatus.equals("0")) {

							SentDevice.devicelevelstatus = "1";
							UpdateDeviceValues(SentDevice);
							AddDataSets();
							// The adapter is notified last, after the stored values and data sets
							// are updated, so the list redraws with the new status.
							adapter.notifyDataSetChanged();

						} else if (SentDevice.devicelevelstatus.equals("1")) {

							SentDevice.devicelevelstatus = "0";
							UpdateDeviceValues(SentDevice);
							AddDataSets();
							adapter.notifyDataSetChanged();

						}
					} else if (response.contains("Fail")
							|| response.contains("Failure")
							|| response.contains("Unavailable") || response.contains("timeout")) {

						// On failure the row is refreshed with its unchanged status.
						UpdateDeviceValues(SentDevice);
						AddDataSets();
						adapter.notifyDataSetChanged();

					}
				} else {
					if (response.equals("success") && levelresponse.equals("1")) {
						SentDevice.devicelevelstatus = "1";
						UpdateDeviceValues(SentDevice);
						AddDataSets();
						adapter.notifyDataSetChanged();
					} else if (response.equals("success")
							&& levelresponse.equals("0")) {
						SentDevice.devicelevelstatus = "0";
						UpdateDeviceValues(SentDevice);
						AddDataSets();
						adapter.notifyDataSetChanged();
					} else if (response.equals("failure")) {
						UpdateDeviceValues(SentDevice);
						AddDataSets();
						adapter.notifyDataSetChanged();
					}
				}
			}
			if (devicetype.equals("Z_WAVE_DIMMER")) {

				if (mode == 0) {
					if (response.contains("Success")) {

						// Mode 0 stores the slider position as the level, for example slider 40
						// gives "40".
						SentDevice.devicelevelstatus = String
								.valueOf(EnableslidedValue);
						UpdateDeviceValues(SentDevice);
						AddDataSets();
						adapter.notifyDataSetChanged();

					} else if (response.contains("Fail")
							|| response.contains("Failure")
							|| response.contains("Unavailable")) {

						UpdateDeviceValues(SentDevice);
						AddDataSets();
						adapter.notifyDataSetChanged();
					}
				} else {
					if (response.equals("success") && levelresponse.equals("0")) {
						SentDevice.devicelevelstatus = "0";
						UpdateDeviceValues(SentDevice);
						AddDataSets();
						adapter.notifyDataSetChanged();
					} else if (response.equals("success")
							&& Integer.parseInt(levelresponse) > 0) {
						SentDevice.devicelevelstatus = levelresponse;
						UpdateDeviceValues(SentDevice);
						AddDataSets();
						adapter.notifyDataSetChanged();
					} else if (response.equals("failure")) {
						SentDevice.devicelevelstatus = levelresponse;
						UpdateDeviceValues(SentDevice);
						AddDataSets();
						adapter.notifyDataSetChanged();
					}
				}
			}
			if (devicetype.equals("Z_WAVE_MOTOR_CONTROLLER")) {

				if (mode == 0) {
					// Only these two command names update the level. Any other command with a
					// "Success" result changes nothing.
					if (response.contains("Success")
							&& command.equals("ZWDevCurtainOpen")) {

						SentDevice.devicelevelstatus = String
								.valueOf(EnableslidedValue);
						UpdateDeviceValues(SentDevice);
						AddDataSets();
						adapter.notifyDataSetChanged();

					} else if (response.contains("Success")
							&& command.equals("ZWDevCurtainClose")) {

						SentDevice.devicelevelstatus = String
								.valueOf(EnableslidedValue);
						UpdateDeviceValues(SentDevice);
						AddDataSets();
						adapter.notifyDataSetChanged();

					} else if (response.contains("Fail")
							|| response.contains("Failure")
							|| response.contains("Unavailable")) {

						UpdateDeviceValues(SentDevice);
						AddDataSets();
						adapter.notifyDataSetChanged();
					}
				}

				if (mode == 1) {

					if (response.equals("success") && command == "CURTAIN_CLOSE") {

						SentDevice.devicelevelstatus = Integer
								.toString(EnableslidedValue);
						UpdateDeviceValues(SentDevice);
						AddDataSets();
						adapter.notifyDataSetChanged();

					} else if (response.equals("success")
							&& command == "CURTAIN_OPEN") {

						SentDevice.devicelevelstatus = Integer
								.toString(EnableslidedValue);
						UpdateDeviceValues(SentDevice);
						AddDataSets();
						adapter.notifyDataSetChanged();

					} else if (response.equals("failure")
							|| response.equals("Failure")
							|| response.equals("Unavailable")) {

						UpdateDeviceValues(SentDevice);
						AddDataSets();
						adapter.notifyDataSetChanged();
					}

				}
			}
			if (devicetype.equals("Z_WAVE_AC_EXTENDER")) {
				// "Button" is the on/off path. Any other value takes the slider path. A null value
				// throws here.
				if (ClickedEventType.equals("Button")) {
					if (mode == 1) {
						if (response.equals("success")
								&& Integer.parseInt(levelresponse) == 0) {
							SentDevice.devicelevelstatus = levelresponse;
							UpdateDeviceValues(SentDevice);
							AddDataSets();
							adapter.notifyDataSetChanged();
						} else if (response.equals("success")
								&& Integer.parseInt(levelresponse) > 0) {
							SentDevice.devicelevelstatus = levelresponse;

							// Snapshots the static acMode, acFanMode and acSwing, which must
							// already hold the reported settings. A level of 0 keeps the previous
							// configuration.
							AcConfiguration acConfig= new AcConfiguration(acMode, acFanMode, acSwing);
							SentDevice.Acconfig = acConfig;
							UpdateDeviceValues(SentDevice);
							AddDataSets();
							adapter.notifyDataSetChanged();
						} else if (response.equals("Fail")
								|| response.equals("failure")
								|| response.contains("Failure")
								|| response.contains("Unavailable")) {

						}
					} else {
						if (response.contains("Success")
								&& command.equals("ZWAcON")) {
							// "22" is the same status that slider position 6 produces on the
							// slider path (6 + 16).
							SentDevice.devicelevelstatus = "22";
							UpdateDeviceValues(SentDevice);
							AddDataSets();
							adapter.notifyDataSetChanged();
						} else if (response.contains("Success")
								&& command.equals("ZWAcOFF")) {
							SentDevice.devicelevelstatus = "0";
							UpdateDeviceValues(SentDevice);
							AddDataSets();
							adapter.notifyDataSetChanged();
						} else if (response.contains("Fail")
								|| response.equals("failure")
								|| response.contains("Failure")
								|| response.contains("Unavailable")) {

						}
					}
				} else {
					if (mode == 0) {
						if (response.contains("Success")) {

							if (EnableslidedValue >= 0
									&& EnableslidedValue <= 12) {
								// The stored status is the slider position plus 16. For example, 0
								// gives "16" and 12 gives "28".
								SentDevice.devicelevelstatus = String
										.valueOf(EnableslidedValue + 16);
								UpdateDeviceValues(SentDevice);
								AddDataSets();
								adapter.notifyDataSetChanged();

							} else {

								SentDevice.devicelevelstatus = String
										.valueOf(EnableslidedValue + 16);
								UpdateDeviceValues(SentDevice);
								AddDataSets();
								adapter.notifyDataSetChanged();
							}

						} else if (response.contains("Fail")
								|| response.contains("Failure")
								|| response.contains("Unavailable")) {

							UpdateDeviceValues(SentDevice);
							AddDataSets();
							adapter.notifyDataSetChanged();
						}
					}
					if (mode == 1) {
						if (response.equals("success")) {
							// Throws NumberFormatException if levelresponse is not integer text.
							templevelintval = Integer.parseInt(levelresponse);
							SentDevice.devicelevelstatus = levelresponse;
							UpdateDeviceValues(SentDevice);
							AddDataSets();
							adapter.notifyDataSetChanged();
						} else if (response.equals("failure")) {
							UpdateDeviceValues(SentDevice);
							AddDataSets();
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
			
			if(devicetype.equals("IP_CAMERA")){

				// A zero value means a stream request. Any other value toggles the camera's enable
				// status.
				if (EnableslidedValue == 0) {

					
					if (mode == 0) {

						// In mode 0 only a null URL counts as a streaming error.
						if (rtspresponse == null) {
							ad.setMessage("Error streaming. Please try later");
							ad.setPositiveButton(ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
										}
									});
							ad.show();
							// Cleared on every error path so a later stream request can start
							// again.
							streamIntiatied = false;
							return;
						}

						else {

							// All three timers are stopped before the video opens. A cancelled
							// java.util.Timer cannot schedule again, so each must be recreated
							// before reuse. timer and PowerInfotimer must be non-null here.
							LocationWiseNew.myTimer.purge();
							LocationWiseNew.myTimer.cancel();

							timer.cancel();
							timer.purge();

							PowerInfotimer.cancel();
							PowerInfotimer.purge();

							Intent i = new Intent(getApplicationContext(),
									VideoActivity.class);
							i.putExtra("rtspurl", rtspresponse);

							startActivity(i);

						}

					}

					if (mode == 1) {

						// Reachability is checked before the enable status, so an offline device
						// shows only this message.
						if (!Internet.isInternetReachable()) {
							ad.setMessage("Please Check Internet connection");
							ad.setPositiveButton(ok,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int id) {
										}
									});
							ad.show();
							return;
						}

						// Streaming is attempted only for an enabled camera. Otherwise nothing is
						// shown.
						if (SentDevice.deviceenablestatus.equals("1")) {
							if (rtspresponse != null
									&& !rtspresponse.equals("failure")) {

								LocationWiseNew.myTimer.purge();
								LocationWiseNew.myTimer.cancel();

								timer.cancel();
								timer.purge();

								PowerInfotimer.cancel();
								PowerInfotimer.purge();

								System.out.println("rtspurl" + rtspresponse);
								Intent i = new Intent(getApplicationContext(),
										VideoActivity.class);
								i.putExtra("rtspurl", rtspresponse);
								startActivity(i);

							} else if (rtspresponse.equals("failure")) {

								ad.setMessage("Error streaming. Please try later");
								ad.setPositiveButton(ok,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
											}
										});
								ad.show();
								streamIntiatied = false;
								return;

							}
							else if(status.equals("success") && rtspresponse.equals("")){
								
								ad.setMessage("Error streaming. Please try later");
								ad.setPositiveButton(ok,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
											}
										});
								ad.show();
								streamIntiatied = false;
								return;
							}
						}

					}

				} else {
					if (mode == 0) {
						if (SentDevice.deviceenablestatus.equals("0")) {
							if (response.contains("Success")) {
								// The toggle button is re-enabled after enabling or after a
								// failure. Failures leave the status unchanged.
								btn.setEnabled(true);
								SentDevice.deviceenablestatus = "1";
								
								UpdateDeviceValues(SentDevice);
								AddDataSets();
								adapter.notifyDataSetChanged();
								
							} else if (response.contains("Fail")
									|| response.contains("Failure")
									|| response.contains("Unavailable")) {
								btn.setEnabled(true);
							}
						} else if (SentDevice.deviceenablestatus.equals("1")) {
							if (response.contains("Success")) {

								SentDevice.deviceenablestatus = "0";
								UpdateDeviceValues(SentDevice);
								AddDataSets();
								adapter.notifyDataSetChanged();

							} else if (response.contains("Fail")
									|| response.contains("Failure")
									|| response.contains("Unavailable")) {
								btn.setEnabled(true);
							}
						}
					} else if (mode == 1) {
						if (response.equals("success")) {
							if (SentDevice.deviceenablestatus.equals("0")) {
								// btnenable's drawable follows the new state: enablebutton for "1"
								// and disablebutton for "0".
								btnenable.setBackgroundResource(R.drawable.enablebutton);
								SentDevice.deviceenablestatus = "1";
								UpdateDeviceValues(SentDevice);
								AddDataSets();
								adapter.notifyDataSetChanged();

							} else {
								btnenable
										.setBackgroundResource(R.drawable.disablebutton);
								SentDevice.deviceenablestatus = "0";
								UpdateDeviceValues(SentDevice);
								AddDataSets();
								adapter.notifyDataSetChanged();
							}
						} else if (response.equals("failure")) {
							

						}
					}

				}
			}
			
			if(devicetype.equals("Z_WAVE_DOOR_LOCK"))
			{

				
				if (mode == 0) 
				{
					boolean noconnection = LocationWiseNew.noconnection;
						if (response.contains("Success")) {
						
							if(SentDevice.devicelevelstatus.equals("0"))
							{
							
								// "1" is shown with the doorlock drawable and "0" with doorunlock.
								// Mode 1 uses the same mapping.
								btn.setBackgroundResource(R.drawable.doorlock);
								SentDevice.devicelevelstatus="1";
								UpdateDeviceValues(SentDevice);
								AddDataSets();
								adapter.notifyDataSetChanged();							
							}
							else if(SentDevice.devicelevelstatus.equals("1"))
							{
								btn.setBackgroundResource(R.drawable.doorunlock);
								SentDevice.devicelevelstatus="0";
								UpdateDeviceValues(SentDevice);
								AddDataSets();
								adapter.notifyDataSetChanged();
							}
							else if (response.contains("Fail") || response.contains("Failure") || response.contains("Unavailable") || response.contains("timeout")) 
							{
								btn.setEnabled(true);
								
								UpdateDeviceValues(SentDevice);
								AddDataSets();
								adapter.notifyDataSetChanged();							
							
							}
							
						} 
					}
					if (mode == 1) 
					{
						
						// The reported level replaces the local status, so mode 1 sets the state
						// rather than toggling it.
						if(response.equals("success") && levelresponse.equals("1"))
						{
							btn.setEnabled(true);
							btn.setBackgroundResource(R.drawable.doorlock);
							
							SentDevice.devicelevelstatus="1";
							UpdateDeviceValues(SentDevice);
							AddDataSets();
							adapter.notifyDataSetChanged();	
							
						}
						else if(response.equals("success") && levelresponse.equals("0"))
						{
							btn.setEnabled(true);
							btn.setBackgroundResource(R.drawable.doorunlock);
							
							SentDevice.devicelevelstatus="0";
							UpdateDeviceValues(SentDevice);
							AddDataSets();
							adapter.notifyDataSetChanged();	
						}
						else if(response.equals("failure"))
						{
							btn.setEnabled(true);
							
							UpdateDeviceValues(SentDevice);
							AddDataSets();
							adapter.notifyDataSetChanged();							
						}						
					}				
			
			}
			
			if (devicetype.equals("Z_WAVE_SIREN")) {
				if (mode == 0) 
				{
					boolean noconnection = LocationWiseNew.noconnection;
	
							// Mode 0 toggles between "0" and "1". onbutton marks "1" and offbutton
							// marks "0".
							if (response.contains("Success") && SentDevice.devicelevelstatus.equals("0")) {
								
								btn.setEnabled(true);
								btn.setBackgroundResource(R.drawable.onbutton);
								
								SentDevice.devicelevelstatus="1";
								UpdateDeviceValues(SentDevice);
								AddDataSets();
								adapter.notifyDataSetChanged();
								
							} 
							else if (response.contains("Success") && SentDevice.devicelevelstatus.equals("1")) {
								
								btn.setEnabled(true);
								btn.setBackgroundResource(R.drawable.offbutton);
								
								SentDevice.devicelevelstatus="0";
								UpdateDeviceValues(SentDevice);
								AddDataSets();
								adapter.notifyDataSetChanged();
								
							}
							else if (response.equals("failure") || response.equals("Failure")) 
							{
								// A failure only re-enables the button. The status and list stay
								// as they were.
								btn.setEnabled(true);
							}
					
			
				}
				if(mode==1)
				{
					if(response.equals("success") && levelresponse.equals("1"))
					{
						btn.setEnabled(true);
						btn.setBackgroundResource(R.drawable.onbutton);
						
						SentDevice.devicelevelstatus="1";
						UpdateDeviceValues(SentDevice);
						AddDataSets();
						adapter.notifyDataSetChanged();						
					}
					else if(response.equals("success") && levelresponse.equals("0"))
					{
						btn.setEnabled(true);
						btn.setBackgroundResource(R.drawable.offbutton);
						
						SentDevice.devicelevelstatus="0";
						UpdateDeviceValues(SentDevice);
						AddDataSets();
						adapter.notifyDataSetChanged();	
					}
					else if(response.equals("failure"))
					{
						btn.setEnabled(true);							
					}
				}
			}			

	}
	}
}
