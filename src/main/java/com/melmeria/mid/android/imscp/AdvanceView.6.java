package com.melmeria.mid.android.imscp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import java.util.TimerTask;

/**
 * Screen for controlling one device held in ddtwo. Mode 0 talks to the unit on the local network
 * through LocationWiseNew.ipadress and macid. Mode 1 goes through getControl. State is kept in
 * static fields shared by every task and instance.
 */
public class AdvanceView extends Activity {
	private static String actemplevelstatus;
	private static String command;
	static String customerid;
	public static DeviceDataClassTwo ddtwo;
	private static String devid;
	private static String levelstatus;
	static String password;
	private static String rtspresponse;
	private static TextView slidedValueText;
	private static String templevelresponse;
	private static String tempresponse;
	static String userid;
	/**
	 * Starts as "failure", so result handlers that read it before any request has finished see a
	 * failed result.
	 */
	private static String response="failure";
	private int Slidedvalue;
	Button btn;
	Button btnenable;
	private int currentdimmerlevel;
	private int currentseek;
	private int currentseekbarvalue;
	private int currlevelstatus;
	public ProgressDialog dialog;
	private String imvgid;
	private RelativeLayout layout;
	private int mode;
	private int newnval;
	SeekBar sk;
	public int templevelintval;
	
	protected class LoaderTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Each branch maps the stored level to the opposite command: "0" turns the device on and
		 * "1" turns it off. Any other value leaves command as it was.
		 */
		String devicetype = "";
		@Override
		protected Void doInBackground(Void... params) {
			String devicetype = ddtwo.devicetype;
			if (devicetype.equals("Z_WAVE_SWITCH")) {
				if (mode == 0) {
					// Local Switch Control
					devid = ddtwo.deviceid;
					imvgid = LocationWiseNew.macid;
					if (ddtwo.devicelevelstatus.equals("0")) {
						command = "ZWDevON";
					}
					if (ddtwo.devicelevelstatus.equals("1")) {
						command = "ZWDevOFF";
					}
					// Local replies are later checked with contains("Success"), while remote
					// replies are compared with equals("success").
					response = XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress, imvgid, devid, command);
				} else if (mode == 1) {
					
						//Remote Switch Control
						Internet.isInternetReachable();
						if (ddtwo.devicelevelstatus.equals("0")) {
							command = "SWITCH_ON";
							levelstatus = "1";
						} else if (ddtwo.devicelevelstatus.equals("1")) {
							command = "SWITCH_OFF";
							levelstatus = "0";
						}
						devid = ddtwo.deviceid;
						// getControl takes no arguments, so command, devid and levelstatus are all
						// set before it is called.
						getControl();
				}

			}
			// DOOR_LOCK Control
			if (devicetype.equals("Z_WAVE_DOOR_LOCK")) {
				if (mode == 0) {
					// Local Doorlock Control
					devid = ddtwo.deviceid;
					imvgid = LocationWiseNew.macid;
					if (ddtwo.devicelevelstatus.equals("0")) {
						command = "ZWDevON";
					}
					if (ddtwo.devicelevelstatus.equals("1")) {
						command = "ZWDevOFF";
					}
					response = XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress, imvgid, devid, command);
				} else if (mode == 1) {
				
						//Remote Door Lock
						Internet.isInternetReachable();
						devid = ddtwo.deviceid;
						if (ddtwo.devicelevelstatus.equals("0")) {
							command = "LOCK";
							levelstatus = "1";
						} else if (ddtwo.devicelevelstatus.equals("1")) {
							command = "UNLOCK";
							levelstatus = "0";
						}
						getControl();
				}

			}
			// Dimmer Control
			if (devicetype.equals("Z_WAVE_DIMMER")) {
				devid = ddtwo.deviceid;
				if (mode == 0) {
					//Local Dimmer
					imvgid = LocationWiseNew.macid;
					Slidedvalue = sk.getProgress();
					levelstatus = Integer.toString(Slidedvalue);
					// The value sent is offset 10 back toward the old level. For example, moving
					// from 40 to 60 sends ZWDevDimUp with "50", and moving from 60 to 40 sends
					// ZWDevDimDown with "50". An unchanged level is sent as a dim down with the
					// value plus 10.
					if (Slidedvalue > currentdimmerlevel) {
						command = "ZWDevDimUp";
						newnval = Slidedvalue - 10;
					} else if (Slidedvalue < currentdimmerlevel) {
						command = "ZWDevDimDown";
						newnval = Slidedvalue + 10;
					} else if (Slidedvalue == currentdimmerlevel) {
						command = "ZWDevDimDown";
						newnval = Slidedvalue + 10;
					}
					String dimmerstatus = Integer.toString(newnval);
					try{
						response = XMLfunctions.getLocalApiDimmerControlResponse(LocationWiseNew.ipadress, imvgid, devid,command, dimmerstatus);
					}catch(Exception e){
						e.printStackTrace();
						final String ok = "OK";
						AlertDialog.Builder ad = new AlertDialog.Builder(AdvanceView.this);
						ad.setMessage("Sorry couldn't connect to device");
						ad.setPositiveButton(ok,new DialogInterface.OnClickListener() {
							// Pressing OK puts the slider back on the last known dimmer level.
							@Override
							public void onClick(DialogInterface dialog,int which) {
								sk.setEnabled(true);
								sk.setProgress(currentdimmerlevel);
							}
						});
						ad.show();
					}
					
				}
				if (mode == 1) {
					//Remote Dimmer
					command = "DIMMER_CHANGE";
					devid = ddtwo.deviceid;
					Slidedvalue = sk.getProgress();
					levelstatus = Integer.toString(Slidedvalue);
					getControl();
				}
			}

			
			// The siren, AC extender and curtain checks sit in this if's else, so they run only
			// when the device is not an IP camera.
			if (devicetype.equals("IP_CAMERA")) {
				if (mode == 0) {
					devid = ddtwo.deviceid;
					//Ipcamera
					rtspresponse = IPCamera.getLiveStreamUrlForLocal(devid);
				}
				if (mode == 1) {
					devid = ddtwo.deviceid;
					rtspresponse = IPCamera.getLiveStreamControl(customerid, userid, password, devid);
				}
			}
			
			else{
				// Siren Control
				if (devicetype.equals("Z_WAVE_SIREN")) {
					if (mode == 0) {
						devid = ddtwo.deviceid;
						if (ddtwo.devicelevelstatus.equals("0")) {
							command = "ZWDevON";
							imvgid = LocationWiseNew.macid;
						} else if (ddtwo.devicelevelstatus.equals("1")) {
							command = "ZWDevOFF";
							imvgid = LocationWiseNew.macid;
						}
						response = XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress, imvgid, devid, command);
				
					}
					if (mode == 1) {
						devid = ddtwo.deviceid;
						if (ddtwo.devicelevelstatus.equals("0")) {
							command = "ACTIVATE_ALARM";
							levelstatus = "1";
						} else if (ddtwo.devicelevelstatus.equals("1")) {
							command = "DEACTIVATE_ALARM";
							levelstatus = "0";
						}
						getControl();
					}	
				
				}
				
				// AC extender on/off Control
				if (devicetype.equals("Z_WAVE_AC_EXTENDER")) {
					if (mode == 0) {
						devid = ddtwo.deviceid;
						imvgid = LocationWiseNew.macid;
						if (Validate.ValidateValue(ddtwo.devicelevelstatus) == 0) {
							command = "ZWAcON";
						} else if (Validate.ValidateValue(ddtwo.devicelevelstatus) > 0) {
							command = "ZWAcOFF";
						}
				
						response = XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,imvgid, devid, command);
					} else {
						if (mode == 1) {
							devid = ddtwo.deviceid;
							if (ddtwo.devicelevelstatus.equals("0")) {
								command = "AC_ON";
							} else if (Integer.parseInt(ddtwo.devicelevelstatus) > 0) {
								command = "AC_OFF";
							}
							// Remote AC on/off always sends level "22", whatever the slider shows.
							levelstatus = "22";
							getControl();
						}
					}
				}else if (devicetype.equals("Z_WAVE_MOTOR_CONTROLLER")) {
					// Curtain Control: the level sent is the distance to move, or 100 at the ends
					if (mode == 0) {
						devid = ddtwo.deviceid;
						imvgid = LocationWiseNew.macid;
						int calval = 0;
						currentseekbarvalue = sk.getProgress();
						levelstatus = Integer.toString(currentseekbarvalue);
						// The amount sent is a distance, not a target. From 30 to 70 sends open
						// 40, and from 70 to 20 sends close 50. Reaching 100 or 0 sends 100 so the
						// curtain runs fully to that end. If the slider equals currlevelstatus,
						// calval stays 0.
						if (currentseekbarvalue > currlevelstatus) {
							command = "ZWDevCurtainOpen";
							if (currentseekbarvalue == 100) {
								calval = currentseekbarvalue;
							} else {
								calval = currentseekbarvalue - currlevelstatus;
							}
							
						} else if (currentseekbarvalue < currlevelstatus) {
							command = "ZWDevCurtainClose";
							if (currentseekbarvalue == 0) {
								calval = 100;
							} else {
								calval = currlevelstatus - currentseekbarvalue;
							}
							
						}
						levelstatus = String.valueOf(calval);
						response = XMLfunctions.getLocalApiDimmerControlResponse(LocationWiseNew.ipadress, imvgid, devid, command, levelstatus);
					}
					if (mode == 1) {
						currentseekbarvalue = sk.getProgress();
						devid = ddtwo.deviceid;
						int calval = 0;
						if (currentseekbarvalue > currlevelstatus) {
							command = "CURTAIN_OPEN";
							if (currentseekbarvalue == 100) {
								calval = currentseekbarvalue;
							} else {
								calval = currentseekbarvalue - currlevelstatus;
							}
						} else if (currentseekbarvalue < currlevelstatus) {
							command = "CURTAIN_CLOSE";
							if (currentseekbarvalue == 0) {
								calval = 100;
							} else {
								calval = currlevelstatus - currentseekbarvalue;
							}
						}
						levelstatus = String.valueOf(calval);
						getControl();
					}
				}
			}
			return null;
		}
	}

	protected class PrivacyEnableTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			
			
			dialog = ProgressDialog.show(AdvanceView.this, "Please wait...","Loading...", true);
			dialog.setContentView(R.layout.processinglayout);
			dialog.show();
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			if (mode == 0) {
				boolean noconnection = LocationWiseNew.noconnection;
				// After a successful request the enable status is flipped and the button image
				// updated, so the next tap sends the opposite command. On a failure only btn is
				// re-enabled.
				if (ddtwo.deviceenablestatus.equals("0")) {
					if (response.contains("Success")) {
						btnenable.setEnabled(true);
						btnenable.setBackgroundResource(R.drawable.enablebutton);
						ddtwo.deviceenablestatus = "1";
					} else if (response.contains("Fail")|| response.contains("Failure") || response.contains("Unavailable")) {
						btn.setEnabled(true);
					}
				} else if (ddtwo.deviceenablestatus.equals("1")) {
					if (response.contains("Success")) {
						btnenable.setEnabled(true);
						btnenable.setBackgroundResource(R.drawable.disablebutton);
						ddtwo.deviceenablestatus = "0";
					}else if (response.contains("Fail") || response.contains("Failure") || response.contains("Unavailable")) {
						btn.setEnabled(true);
					}
				}
			} else {
					if (mode == 1) {
						boolean internetCheck = Internet.isInternetReachable();
						// With no internet the result is not checked; btn is only re-enabled.
						if (internetCheck == false) {
							btn.setEnabled(true);
						} else {
							
							if (response.equals("success")) {
								if (ddtwo.deviceenablestatus.equals("0")) {
									btnenable.setBackgroundResource(R.drawable.enablebutton);
									ddtwo.deviceenablestatus = "1";
								} else {
									btnenable.setBackgroundResource(R.drawable.disablebutton);
									ddtwo.deviceenablestatus = "0";
								}
							} else if (response.equals("failure")) {
								
							}
						}
					}
				
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			if (mode == 0) {
				// Local Privacy Enable/Disable
				devid = ddtwo.deviceid;
				imvgid = LocationWiseNew.macid;
				if (ddtwo.deviceenablestatus.equals("0")) {
					command = "StartStreamEnable";
				} else if (ddtwo.deviceenablestatus.equals("1")) {
					command = "StartStreamDisable";
				}
				response = XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress, imvgid, devid, command);
			}
			if (mode == 1) {
				devid = ddtwo.deviceid;
				if (ddtwo.deviceenablestatus.equals("0")) {
					command = "ENABLE_CAMERA";
					levelstatus = "1";
				} else if (ddtwo.deviceenablestatus.equals("1")) {
					command = "DISABLE_CAMERA";
					levelstatus = "0";
				}
				AdvanceView.getControl();
			}
			return null;
		}

	}

	protected class TemperatureTask extends AsyncTask<Void, Void, Void> {
		private int n;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(AdvanceView.this, "Please wait...","Loading...", true);
			dialog.setContentView(R.layout.processinglayout);
			dialog.show();
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			if (mode == 0) {
				if (response.contains("Success")) {
					// The slider progress is an offset from 16 degrees: progress 4 means 20.
					// Progress 0–12 (16–28) keeps the slider active with the on image. Anything
					// else disables it and hides the text.
					int n1 = n + 16;
					if (n >= 0 && n <= 12) {
						ddtwo.devicelevelstatus = String.valueOf(n1);
						sk.setEnabled(true);
						sk.setProgress(n);
						slidedValueText.setText(String.valueOf(n1));
						btn.setBackgroundResource(R.drawable.onbutton);
					} else {
						ddtwo.devicelevelstatus = String.valueOf(n1);
						sk.setEnabled(false);
						sk.setProgress(n);
						slidedValueText.setVisibility(View.GONE);
						btn.setBackgroundResource(R.drawable.offbutton);
					}
				} else if (response.contains("Fail")|| response.contains("Failure") || response.contains("Unavailable")) {
					sk.setEnabled(true);
					sk.setProgress(currentseek - 16);
					slidedValueText.setText(currentseek + "");
				}
			}
			if (mode == 1) {
				if (tempresponse.equals("success")) {
					// The returned temperature is converted back to slider progress: 24 becomes 8.
					// parseInt throws if the reply is not numeric.
					templevelintval = Integer.parseInt(templevelresponse);
					sk.setEnabled(true);
					sk.setProgress(templevelintval - 16);
					ddtwo.devicelevelstatus = templevelresponse;
					slidedValueText.setText(templevelresponse + "");
				} else if (tempresponse.equals("failure")) {
					sk.setEnabled(true);
					sk.clearFocus();
					sk.setProgress(currentseek - 16);
					slidedValueText.setText(currentseek + "");
				}
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			if (mode == 0) {
				devid = ddtwo.deviceid;
				imvgid = LocationWiseNew.macid;
				// The slider stays disabled until onPostExecute handles the reply.
				sk.setEnabled(false);
				n = sk.getProgress();
				if (n > currentseek) {
					command = "ZWAcTempUp";
				} else if (n < currentseek) {
					command = "ZWAcTempDown";
				}
				// The level is sent in degrees, not as slider progress: progress 6 sends "22".
				actemplevelstatus = String.valueOf(n + 16);
				response = XMLfunctions.getLocalApiDimmerControlResponse(LocationWiseNew.ipadress, imvgid, devid, command,actemplevelstatus);
			} else if (mode == 1) {
				
				command = "AC_CONTROL";
				sk.setEnabled(false);
				getAClevel();
			}
			return null;
		}

	}
	public class TimerTick extends TimerTask {
		@Override
		public void run() {
			// TimerTask runs on the Timer's own thread, not the UI thread.
			AddDataSets();
		}
	}
}
