package com.melmeria.mid.android.imscp;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;

import com.melmeria.mid.android.imscp.entity.AcConfiguration;

import java.util.List;

/**
 * List screen for devices that sends air-conditioner commands in the background and refreshes its
 * rows with the result.
 */
public class LocationWiseNewDevices extends ListActivity implements
		View.OnTouchListener {
	ProgressDialog dialog;
	private int mode;
	CustomAdapter adapter;

	// ---------adapter calss for the list view ------
	private class CustomAdapter extends ArrayAdapter<RowData> {

		public CustomAdapter(Context context, int textViewResourceId,
				List<RowData> objects) {
			super(context, textViewResourceId, objects);

		}

	}

	/**
	 * One list row, wrapping a single device; the int passed to the constructor is not stored.
	 */
	private class RowData {
		protected DeviceDataClassTwo Device;

		public RowData(int i, DeviceDataClassTwo view) {

			Device = view;

		}

	}

	/**
	 * Static, so these values are shared by every instance of this screen; the internet result
	 * handlers copy them into the device after a success.
	 */
	public static String acLevelStatus, acMode, acFanMode, acSwing;
	static SharedPreferences app_preferences;

	// this class asynctask to control the AC through interner or local
	protected class AcModeandFanTask extends AsyncTask<Void, Void, Void> {
		private DeviceDataClassTwo Device;
		private int SliderValue;
		String AcResponse;
		String command;
		private String SendingMode = null;
		private String ClickedEventType = "";
		int AcMode;

		/**
		 * Fan slider constructor: ClickedEventType stays "", so no progress dialog is shown and
		 * doInBackground takes the fan branch.
		 */
		public AcModeandFanTask(DeviceDataClassTwo obj, int value) {
			Device = obj;
			SliderValue = value;
		}

		/**
		 * AcMode stays 0 with this constructor, so it suits events that don't need a mode code.
		 */
		public AcModeandFanTask(DeviceDataClassTwo dvc, String tyoe) {
			Device = dvc;
			ClickedEventType = tyoe;
		}

		public AcModeandFanTask(DeviceDataClassTwo obj, String type,
				int acmode) {

			Device = obj;
			ClickedEventType = type;
			AcMode = acmode;
		}

		@Override
		protected void onPreExecute() {

			// The dismiss at the end of doInBackground uses the same condition, so a dialog is
			// only closed when one was opened.
			if (!ClickedEventType.equals("")) {

				dialog = ProgressDialog.show(LocationWiseNewDevices.this,
						"Please wait...", "Loading...", true);
				dialog.setContentView(R.layout.processinglayout);
				dialog.show();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			String SendDeviveId = Device.deviceid;
			String SendingImvgId = LocationWiseNew.macid;
			String IpAddress = LocationWiseNew.ipadress;

			if (ClickedEventType.equals("Mode")) {

				if (mode == 0) {
					System.out
							.println("SUMIT NORMAL VIEW LOCAL AC MODE CONTROL");
					command = "ZXTAcMode";

					// Only the codes 10, 2, 1, 6 and 8 have names; any other value leaves
					// SendingMode null.
					if (AcMode == 10) {
						SendingMode = "Auto";
					} else if (AcMode == 2) {
						SendingMode = "Cool";
					} else if (AcMode == 1) {
						SendingMode = "Heat";
					} else if (AcMode == 6) {
						SendingMode = "Fan_Only";
					} else if (AcMode == 8) {
						SendingMode = "Dry";
					}

					AcResponse = XMLfunctions.LocalAcModeandFanControl(
							IpAddress, SendingImvgId, SendDeviveId, command,
							SendingMode);

				} else if (mode == 1) {
					AcResponse = GetACModeandFanControl(Device.deviceid,
							"AC_MODE_CONTROL", AcMode);
					System.out.println("SUMIT NORMAL VIEW INTERNET AC MODE CONTROL"
									+ AcResponse);
				}

			} else if (ClickedEventType.equals("Button")) {
				if (mode == 1) {
					// When the level is "0", mode code 5 is sent; any positive level sends 0. A
					// non-numeric level makes parseInt throw NumberFormatException.
					if (Device.devicelevelstatus.equals("0")) {
						AcResponse = GetACModeandFanControl(Device.deviceid,
								"AC_MODE_CONTROL", 5);
					} else if (Integer.parseInt(Device.devicelevelstatus) > 0) {
						AcResponse = GetACModeandFanControl(Device.deviceid,
								"AC_MODE_CONTROL", 0);
					}
				} else if (mode == 0 && ClickedEventType.equals("Button")) {
					if (Validate.ValidateValue(Device.devicelevelstatus) == 0) {
						command = "ZWAcON";
					} else if (Validate.ValidateValue(Device.devicelevelstatus) > 0) {
						command = "ZWAcOFF";
					}

					AcResponse = XMLfunctions.getLocalApiDeviceControlResponse(
							LocationWiseNew.ipadress, SendingImvgId, SendDeviveId, command);
				}

			} else if (ClickedEventType.equals("TempUp")) {
				System.out.println("SK - TempUp");
				if (mode == 0) {

					System.out
							.println("SK TempUp LOCAL - " + Device.devicelevelstatus);
					command = "ZWAcTempUp";
					// The target is the current level plus one, sent as text; "22" becomes "23".
					// The stored level only changes in onPostExecute after a success.
					AcResponse = XMLfunctions.getLocalApiDimmerControlResponse(
							LocationWiseNew.ipadress, SendingImvgId, SendDeviveId, command,
							"" + (Integer.parseInt(Device.devicelevelstatus) + 1));
					System.out.println("AcResponse : " + AcResponse);
				} else if (mode == 1) {
					System.out.println("SK TempUp INTERNET - "
							+ Device.devicelevelstatus);
					command = "AC_CONTROL";
					AcResponse = getAClevel(Device.deviceid, command,
							Integer.parseInt(Device.devicelevelstatus) + 1);
					System.out.println("AcResponse : " + AcResponse);
				}

			} else if (ClickedEventType.equals("TempDown")) {
				System.out.println("SK TempDown");
				if (mode == 0) {

					System.out.println("SK TempDown LOCAL - "
							+ Device.devicelevelstatus);
					command = "ZWAcTempDown";
					AcResponse = XMLfunctions.getLocalApiDimmerControlResponse(
							LocationWiseNew.ipadress, SendingImvgId, SendDeviveId, command,
							"" + (Integer.parseInt(Device.devicelevelstatus) - 1));
					System.out.println("AcResponse : " + AcResponse);
				} else if (mode == 1) {
					System.out.println("SK TempDown INTERNET - "
							+ Device.devicelevelstatus);
					command = "AC_CONTROL";
					AcResponse = getAClevel(Device.deviceid, command,
							Integer.parseInt(Device.devicelevelstatus) - 1);
					System.out.println("AcResponse : " + AcResponse);
				}
			} else {
				if (ClickedEventType.equals("Swing")) {
					// This re-reads mode from preferences and overwrites the field for this and
					// later events. If the key is absent, the default 5 matches neither branch and
					// no request is sent.
					mode = app_preferences.getInt("mode", 5);

					if (mode == 0) {
						// The command depends on the current status ("0" turns swing on, "1" turns
						// it off), but the value sent is the current status, not the new one.
						if (Device.Acconfig.SwingStatus.equals("0")) {
							command = "ZXTAcSwingOn";
						} else if (Device.Acconfig.SwingStatus.equals("1")) {
							command = "ZXTAcSwingOff";
						}
						System.out.println("MOde is zezoooo" + command);
						int swingval = 0;
						// A null or empty status is sent as 0.
						if (Device.Acconfig.SwingStatus != null
								&& !Device.Acconfig.SwingStatus.equals("")) {
							swingval = Integer
									.parseInt(Device.Acconfig.SwingStatus);
						}
						AcResponse = XMLfunctions
								.getLocalApiDimmerControlResponse(LocationWiseNew.ipadress,
										SendingImvgId, SendDeviveId, command,
										"" + swingval);

					} else if (mode == 1) {

						command = "AC_SWING_CONTROL";
						System.out.println("HELLOOOOOOOOOOO" + command
								+ "Device.Acconfig.SwingStatus"
								+ Device.Acconfig.SwingStatus);
						int swingval = 0;
						if (Device.Acconfig.SwingStatus != null
								&& !Device.Acconfig.SwingStatus.equals("")) {
							swingval = Integer
									.parseInt(Device.Acconfig.SwingStatus);
						}
						AcResponse = GetACModeandFanControl(Device.deviceid,
								command, swingval);
					}

				} else {
					if (mode == 0) {
						System.out.println("SUMIT NORMAL VIEW FAN CONTROL");
						command = "ZXTAcFanMode";

						// Slider positions 0 to 2 become fan levels 1 to 3. SliderValue is
						// overwritten so onPostExecute stores the 1-based level: position 1 sends
						// "Medium" and saves FanSpeed "2". Other positions leave both values
						// unchanged.
						if (SliderValue == 0) {
							SendingMode = "Low";
							SliderValue = 1;
						} else if (SliderValue == 1) {
							SendingMode = "Medium";
							SliderValue = 2;
						} else if (SliderValue == 2) {
							SendingMode = "High";
							SliderValue = 3;
						}

						AcResponse = XMLfunctions.LocalAcModeandFanControl(
								IpAddress, SendingImvgId, SendDeviveId,
								command, SendingMode);

					} else if (mode == 1) {

						// Same 0 to 2 to 1 to 3 shift as the local branch, so both paths store
						// matching FanSpeed values.
						if (SliderValue == 0) {
							SliderValue = 1;
						} else if (SliderValue == 1) {
							SliderValue = 2;
						} else if (SliderValue == 2) {
							SliderValue = 3;
						}

						AcResponse = GetACModeandFanControl(Device.deviceid,
								"AC_FAN_MODE", SliderValue);

						System.out.println("HELLOOOOOOOOOOO" + AcResponse);
					}

				}
			}

			if (!ClickedEventType.equals("")) {
				dialog.dismiss();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			System.out.println("ClickedEventType" + ClickedEventType
					+ " AcResponsefds" + AcResponse);
			if (ClickedEventType.equals("Mode")) {

				if (mode == 0) {

					// Local responses count as successful only with "Success"; the internet
					// branches also accept lowercase "success".
					if (AcResponse.contains("Success")) {

						AcConfiguration acconfig = Device.Acconfig;
						acconfig.Mode = AcMode + "";
						Device.Acconfig = acconfig;

						// After a local mode change succeeds, the level is reset to "22" rather
						// than read from the response.
						Device.devicelevelstatus = "22";
						UpdateDeviceValues(Device);
						AddDataSets();
						adapter.notifyDataSetChanged();

					} else {
						UpdateDeviceValues(Device);
						AddDataSets();
						adapter.notifyDataSetChanged();

					}

				} else if (mode == 1) {
					if (AcResponse.contains("Success")
							|| (AcResponse.contains("success"))) {
						AcConfiguration acconfig = Device.Acconfig;
						acconfig.Mode = AcMode + "";
						Device.Acconfig = acconfig;

						// The level comes from the shared static acLevelStatus, not from
						// AcResponse.
						Device.devicelevelstatus = acLevelStatus;

						UpdateDeviceValues(Device);
						AddDataSets();
						adapter.notifyDataSetChanged();

					} else if (AcResponse.contains("Fail")
							|| AcResponse.contains("Failure")
							|| AcResponse.contains("Unavailable")
							|| AcResponse.contains("timeout")
							|| AcResponse.contains("")) {
						UpdateDeviceValues(Device);
						AddDataSets();
						adapter.notifyDataSetChanged();

					}

				}

			} else if (ClickedEventType.equals("Button")) {

				System.out.println("MODE+" + mode);
				if (mode == 0) {
					System.out.print("AcResponse" + AcResponse + command);
					if (AcResponse.contains("Success")) {
						// Local ON sets the level to "22" and mode "2"; OFF only sets the level to
						// "0" and keeps the mode.
						if (command.equals("ZWAcON")) {
							Device.devicelevelstatus = "22";
							Device.Acconfig.Mode = "2";
						} else if (command.equals("ZWAcOFF")) {
							Device.devicelevelstatus = "0";
						}

						System.out.println("    AC ON/OFF in Local");
						AcConfiguration acconfig = Device.Acconfig;
						Device.Acconfig = acconfig;
						System.out.println("AC Mode : " + AcMode);
						System.out.println("AC Fan Mode : " + acFanMode);
						System.out.println("AC Swing Mode : " + acSwing);
						System.out
								.println("AC Level Status : " + acLevelStatus);

						UpdateDeviceValues(Device);
						AddDataSets();
						adapter.notifyDataSetChanged();

					} else {
						UpdateDeviceValues(Device);
						AddDataSets();
						adapter.notifyDataSetChanged();

					}

				} else if (mode == 1) {

					System.out.println("AC ON/OFF in Internet");

					if (AcResponse.contains("Success")
							|| (AcResponse.contains("success"))) {

						// An internet success replaces mode, fan speed, swing and level with the
						// shared static values.
						AcConfiguration acconfig = Device.Acconfig;
						acconfig.Mode = acMode;
						acconfig.FanSpeed = acFanMode;
						acconfig.SwingStatus = acSwing;
						Device.Acconfig = acconfig;
						Device.devicelevelstatus = acLevelStatus;

						System.out.println("AC Mode : " + acMode);
						System.out.println("AC Fan Mode : " + acFanMode);

						System.out.println("AC Swing Mode : " + acSwing);
						System.out
								.println("AC Level Status : " + acLevelStatus);

						UpdateDeviceValues(Device);
						AddDataSets();
						adapter.notifyDataSetChanged();

					} else if (AcResponse.contains("Fail")
							|| AcResponse.contains("Failure")
							|| AcResponse.contains("Unavailable")
							|| AcResponse.contains("timeout")
							|| AcResponse.contains("")) {
						UpdateDeviceValues(Device);
						AddDataSets();
						adapter.notifyDataSetChanged();
					}
				}

			} else if (ClickedEventType.equals("TempUp")) {

				if (mode == 0) {

					if (AcResponse.contains("Success")) {

						// The level is only incremented here, after success, so a failed command
						// leaves the row showing the old value.
						Device.devicelevelstatus = ""
								+ (Integer.parseInt(Device.devicelevelstatus) + 1);
						UpdateDeviceValues(Device);
						AddDataSets();
						adapter.notifyDataSetChanged();

					} else {
						UpdateDeviceValues(Device);
						AddDataSets();
						adapter.notifyDataSetChanged();
					}

				} else if (mode == 1) {
					if (AcResponse.contains("Success")
							|| (AcResponse.contains("success"))) {

						Device.devicelevelstatus = ""
								+ (Integer.parseInt(Device.devicelevelstatus) + 1);

						UpdateDeviceValues(Device);
						AddDataSets();
						adapter.notifyDataSetChanged();

					} else {
						UpdateDeviceValues(Device);
						AddDataSets();
						adapter.notifyDataSetChanged();
					}

				}

			} else if (ClickedEventType.equals("TempDown")) {
				if (mode == 0) {

					if (AcResponse.contains("Success")) {

						Device.devicelevelstatus = ""
								+ (Integer.parseInt(Device.devicelevelstatus) - 1);
						UpdateDeviceValues(Device);
						AddDataSets();
						adapter.notifyDataSetChanged();

					} else {
						UpdateDeviceValues(Device);
						AddDataSets();
						adapter.notifyDataSetChanged();
					}

				} else if (mode == 1) {
					if (AcResponse.contains("Success")
							|| (AcResponse.contains("success"))) {

						Device.devicelevelstatus = ""
								+ (Integer.parseInt(Device.devicelevelstatus) - 1);
						UpdateDeviceValues(Device);
						AddDataSets();
						adapter.notifyDataSetChanged();

					} else {
						UpdateDeviceValues(Device);
						AddDataSets();
						adapter.notifyDataSetChanged();
					}

				}

			} else if (ClickedEventType.equals("Swing")) {
				if (mode == 0) {
					if (AcResponse.contains("Success")) {
						AcConfiguration acconfig = Device.Acconfig;

						// The toggle happens after success: "1" becomes "0", and any other value,
						// including "", becomes "1".
						if (acconfig.SwingStatus.equals("1")) {
							acconfig.SwingStatus = "0";
						} else
							acconfig.SwingStatus = "1";

						Device.Acconfig = acconfig;

						UpdateDeviceValues(Device);
						AddDataSets();
						adapter.notifyDataSetChanged();
					} else {
						UpdateDeviceValues(Device);
						AddDataSets();
						adapter.notifyDataSetChanged();
					}

				} else if (mode == 1) {
					if (AcResponse.contains("Success")
							|| (AcResponse.contains("success"))) {

						AcConfiguration acconfig = Device.Acconfig;

						if (acconfig.SwingStatus.equals("1")) {
							acconfig.SwingStatus = "0";
						} else
							acconfig.SwingStatus = "1";

						Device.Acconfig = acconfig;

						UpdateDeviceValues(Device);
						AddDataSets();
						adapter.notifyDataSetChanged();

					} else if (AcResponse.contains("Fail")
							|| AcResponse.contains("Failure")
							|| AcResponse.contains("Unavailable")
							|| AcResponse.contains("timeout")
							|| AcResponse.contains("")) {
						UpdateDeviceValues(Device);
						AddDataSets();
						adapter.notifyDataSetChanged();
					}
				}

			} else {
				if (mode == 0) {
					if (AcResponse.contains("Success")) {
						AcConfiguration acconfig = Device.Acconfig;
						acconfig.FanSpeed = "" + SliderValue;
						Device.Acconfig = acconfig;

						// Every outcome ends with the same three calls, so the list shows Device's
						// current state whether or not the command succeeded.
						UpdateDeviceValues(Device);
						AddDataSets();
						adapter.notifyDataSetChanged();
					} else if (AcResponse.contains("Fail")
							|| AcResponse.contains("Failure")
							|| AcResponse.contains("Unavailable")
							|| AcResponse.contains("timeout")
							|| AcResponse.contains("")) {
						UpdateDeviceValues(Device);
						AddDataSets();
						adapter.notifyDataSetChanged();
					}

				} else if (mode == 1) {
					if (AcResponse.contains("Success")
							|| (AcResponse.contains("success"))) {

						AcConfiguration acconfig = Device.Acconfig;
						acconfig.FanSpeed = "" + SliderValue;
						Device.Acconfig = acconfig;

						UpdateDeviceValues(Device);
						AddDataSets();
						adapter.notifyDataSetChanged();

					} else if (AcResponse.contains("Fail")
							|| AcResponse.contains("Failure")
							|| AcResponse.contains("Unavailable")
							|| AcResponse.contains("timeout")
							|| AcResponse.contains("")) {
						UpdateDeviceValues(Device);
						AddDataSets();
						adapter.notifyDataSetChanged();

					}

				}

			}

		}
	}

}
