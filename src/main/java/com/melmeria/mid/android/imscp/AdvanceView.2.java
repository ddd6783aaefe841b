package com.melmeria.mid.android.imscp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Activity that builds one control dialog for the device held in the static ddtwo, choosing the
 * content layout, widgets and window size from ddtwo.devicetype.
 */
public class AdvanceView extends Activity {

	/**
	 * Shared across instances; it must be set before the dialog is requested, and closing the
	 * dialog sets it back to null.
	 */
	public static DeviceDataClassTwo ddtwo;
	/**
	 * Set to -1 when the dialog is closed from its title-bar button.
	 */
	static int position;
	/**
	 * Static, so it always points at the value label of the most recently built dialog.
	 */
	private static TextView slidedValueText;
	LinearLayout AcControl;
	RelativeLayout FanControl;
	private AlertDialog.Builder adb;
	Button btn;
	Button btnAC;
	Button btnenable;
	private int currentdimmerlevel;
	private int currentseek;
	private int currlevelstatus;
	private ImageView deviceBat;
	private ImageView deviceIcon;
	private RelativeLayout layout;
	TextView max;
	DisplayMetrics metrics;
	TextView min;
	SeekBar sk;
	TextView TemparatureValue;
	Button TemparatureDown;
	Button TemparatureUp;
	SeekBar TempSeekBar;
	RadioButton AutoButton;
	RadioButton CoolButton;
	RadioButton DryButton;
	RadioButton HeartButton;
	RadioButton FanButton;
	Button SwingButton;

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog1;

		// With no selected device nothing is built and the caller gets null.
		if (ddtwo != null) {

			// devicetype must be non-null, because every branch below calls equals on it.
			String devicetype = ddtwo.devicetype;
			// This object first sizes the custom title bar; it is reassigned to the window
			// attributes further down.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			// All four layouts are inflated whatever the device type, so the findViewById calls
			// below always find their widgets. The layouts not passed to setView are configured
			// but never shown.
			View layout_test = inflater.inflate(R.layout.cusromizedlayout, null);
			View layout_title = inflater.inflate(R.layout.titlebar, null);
			View ImageView1 = inflater.inflate(R.layout.imageview, null);
			View ACThermostatView = inflater.inflate(R.layout.advance_ac_thermostat, null);

			// Default title-bar size; only extra-large screens up to 360 dpi and large hdpi
			// screens override it.
			lp.height = 45;
			lp.width = 150;

			// Title bar size depends on screen size and density
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				// Each density branch covers a half-open range: above the lower bucket, up to and
				// including the upper one. On extra-large screens above 360 dpi, the title keeps
				// 150 by 45.
				if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
					lp.height = 45;
					lp.width = 250;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
					lp.height = 45;
					lp.width = 250;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
					lp.height = 45;
					lp.width = 250;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
					lp.height = 45;
					lp.width = 250;
				}
			} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
				if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
					lp.height = 45;
					lp.width = 350;
				}
			}

			// The title bar takes its size here, before lp is reassigned, so later changes to lp
			// do not affect it.
			layout_title.setLayoutParams(lp);

			final TextView titlebarText = (TextView) layout_title
					.findViewById(R.id.titlebarText);

			Button titlebarButton = (Button) layout_title
					.findViewById(R.id.titlebarButton);

			// Only the door sensor and the AC extender get their own content view; every other
			// type, including unknown ones, uses the shared customised layout.
			if (devicetype.equals("Z_WAVE_DOOR_SENSOR")) {
				adb.setView(ImageView1);
			} else if (devicetype.equals("Z_WAVE_AC_EXTENDER")) {
				adb.setView(ACThermostatView);
			} else {
				adb.setView(layout_test);
			}
			// The dialog is created and shown before its widgets are wired, and it is also
			// returned to the caller.
			dialog1 = adb.create();
			dialog1.setCustomTitle(layout_title);
			dialog1.show();
			// The device name is set after show, on the title view already attached to the dialog.
			titlebarText.setText(ddtwo.devicename);

			// From here lp is the dialog window's own attribute object. The per-device size
			// branches below write into it, and nothing takes effect until setAttributes is called
			// at the end.
			lp = dialog1.getWindow().getAttributes();

			// The dialog is kept on the close button's tag as well as in the final copy used by
			// the listener.
			titlebarButton.setTag(dialog1);

			titlebarButton
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.close_button));

			// The anonymous listener below needs a final reference to the dialog.
			final AlertDialog d = dialog1;

			titlebarButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Closing clears the shared selection, so a later onCreateDialog without a new
					// device returns null.
					d.cancel();
					ddtwo = null;
					position = -1;
				}
			});

			// Here we can actually perform logic only based on required device
			// type

			min = (TextView) layout_test.findViewById(R.id.minvalue);
			max = (TextView) layout_test.findViewById(R.id.maxvalue);

			// Slider, labels and buttons of the shared layout. Each device branch hides the ones
			// it does not use.
			sk = (SeekBar) layout_test.findViewById(R.id.Customseekbar);

			btn = (Button) layout_test.findViewById(R.id.CustomizedButton);

			btnenable = (Button) layout_test.findViewById(R.id.CustomizedEnable);
			slidedValueText = (TextView) layout_test
					.findViewById(R.id.Slidervalue);

			// AC controls come from the AC layout. The field names are kept as they are, and
			// HeartButton is bound to the heat id.
			AutoButton = (RadioButton) ACThermostatView.findViewById(R.id.auto);
			CoolButton = (RadioButton) ACThermostatView.findViewById(R.id.cool);
			DryButton = (RadioButton) ACThermostatView.findViewById(R.id.dry);
			HeartButton = (RadioButton) ACThermostatView.findViewById(R.id.heat);
			FanButton = (RadioButton) ACThermostatView.findViewById(R.id.fan);
			SwingButton = (Button) ACThermostatView.findViewById(R.id.SwingButton);

			TempSeekBar = (SeekBar) ACThermostatView.findViewById(R.id.verticalSeekbar);

			TemparatureUp = (Button) ACThermostatView.findViewById(R.id.TempUp);
			TemparatureDown = (Button) ACThermostatView.findViewById(R.id.TempDown);
			TemparatureValue = (TextView) ACThermostatView.findViewById(R.id.TempValue);
			FanControl = (RelativeLayout) ACThermostatView.findViewById(R.id.FanSpeed);
			AcControl = (LinearLayout) ACThermostatView.findViewById(R.id.AcTempControl);

			btnAC = (Button) ACThermostatView.findViewById(R.id.CustomizedDeviceListONOFF);
			deviceBat = (ImageView) ImageView1.findViewById(R.id.DeviceBat);
			deviceIcon = (ImageView) ImageView1.findViewById(R.id.DeviceIcon);

			// One button layout object is shared by the switch, door lock and siren branches and
			// applied to btn in each. Branches that do not set its margins keep 0.
			RelativeLayout.LayoutParams blp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			// On/off switch: the slider, its labels, the value text and the enable button are
			// hidden, leaving one toggle button.
			if (devicetype.equals("Z_WAVE_SWITCH")) {

				sk.setVisibility(View.GONE);
				min.setVisibility(View.GONE);
				max.setVisibility(View.GONE);
				slidedValueText.setVisibility(View.GONE);
				titlebarText.setMaxWidth(420);
				btnenable.setVisibility(View.GONE);

				// Window size and button margin depend on screen size and density. Densities above
				// 480 match no branch and keep the window's current size.
				if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 190;
						lp.height = 180;
						blp.leftMargin = 75;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 190;
						lp.height = 300;
						blp.leftMargin = 66;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 190;
						lp.height = 380;
						blp.leftMargin = 75;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 190;
						lp.height = 180;
						blp.leftMargin = 75;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 190;
						lp.height = 180;
						blp.leftMargin = 75;
						blp.rightMargin = 0;
					}
				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 190;
						lp.height = 180;
						blp.leftMargin = 75;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 190;
						lp.height = 180;
						blp.leftMargin = 75;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 420;
						lp.height = 320;
						blp.leftMargin = 120;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 190;
						lp.height = 180;
						blp.leftMargin = 75;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 190;
						lp.height = 180;
						blp.leftMargin = 75;
						blp.rightMargin = 0;
					}
				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 380;
						lp.height = 360;
						blp.leftMargin = 50;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 380;
						lp.height = 360;
						blp.leftMargin = 50;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 380;
						lp.height = 360;
						blp.leftMargin = 150;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 380;
						lp.height = 360;
						blp.leftMargin = 120;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 580;
						lp.height = 460;
						blp.leftMargin = 180;
					}
				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 130;
						lp.height = 120;
						blp.leftMargin = 50;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 130;
						lp.height = 120;
						blp.leftMargin = 50;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 130;
						lp.height = 120;
						blp.leftMargin = 50;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 130;
						lp.height = 120;
						blp.leftMargin = 50;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 130;
						lp.height = 120;
						blp.leftMargin = 50;
						blp.rightMargin = 0;
					}
				} else if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
					lp.width = 130;
					lp.height = 120;
					blp.leftMargin = 50;
					blp.rightMargin = 0;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
					lp.width = 130;
					lp.height = 120;
					blp.leftMargin = 50;
					blp.rightMargin = 0;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
					lp.width = 130;
					lp.height = 120;
					blp.leftMargin = 50;
					blp.rightMargin = 0;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
					lp.width = 130;
					lp.height = 120;
					blp.leftMargin = 50;
					blp.rightMargin = 0;
				} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
					lp.width = 130;
					lp.height = 120;
					blp.leftMargin = 50;
					blp.rightMargin = 0;
				}
				// Applies the margins chosen above to the toggle button.
				btn.setLayoutParams(blp);
				// The match is an exact, case-sensitive comparison with "Inactive". An inactive
				// switch gets the idle image, a disabled button and no click listener.
				if (ddtwo.devicestatus.equals("Inactive")) {
					btn.setBackgroundResource(R.drawable.idle);

					btn.setEnabled(false);
				}

				else {

					// Only "0" and "1" change the image; any other level keeps the layout's own
					// background.
					if (ddtwo.devicelevelstatus.equals("0"))
						btn.setBackgroundResource(R.drawable.offbutton);
					else if (ddtwo.devicelevelstatus.equals("1"))
						btn.setBackgroundResource(R.drawable.onbutton);

					btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Disabling first stops further taps from starting another LoaderTask
							// until the button is enabled again.
							btn.setEnabled(false);

							new LoaderTask().execute();

						}
					});
				}

			}

			else if (devicetype.equals("Z_WAVE_DOOR_LOCK")) {
				// The door lock uses the same single-button layout and sizes as the switch.
				min.setVisibility(View.GONE);
				max.setVisibility(View.GONE);
				sk.setVisibility(View.GONE);
				btnenable.setVisibility(View.GONE);
				slidedValueText.setVisibility(View.GONE);

				if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 190;
						lp.height = 180;
						blp.leftMargin = 75;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 190;
						lp.height = 300;
						blp.leftMargin = 66;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 190;
						lp.height = 380;
						blp.leftMargin = 75;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 190;
						lp.height = 180;
						blp.leftMargin = 75;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 190;
						lp.height = 180;
						blp.leftMargin = 75;
						blp.rightMargin = 0;
					}
				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 190;
						lp.height = 180;
						blp.leftMargin = 75;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 190;
						lp.height = 180;
						blp.leftMargin = 75;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 380;
						lp.height = 280;
						blp.leftMargin = 120;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 190;
						lp.height = 180;
						blp.leftMargin = 75;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 190;
						lp.height = 180;
						blp.leftMargin = 75;
						blp.rightMargin = 0;
					}
				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 380;
						lp.height = 360;
						blp.leftMargin = 50;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 380;
						lp.height = 360;
						blp.leftMargin = 50;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 380;
						lp.height = 360;
						blp.leftMargin = 150;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 380;
						lp.height = 360;
						blp.leftMargin = 120;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 580;
						lp.height = 460;
						blp.leftMargin = 180;
					}
				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 130;
						lp.height = 120;
						blp.leftMargin = 50;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 130;
						lp.height = 120;
						blp.leftMargin = 50;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 130;
						lp.height = 120;
						blp.leftMargin = 50;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 130;
						lp.height = 120;
						blp.leftMargin = 50;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 130;
						lp.height = 120;
						blp.leftMargin = 50;
						blp.rightMargin = 0;
					}
				} else if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
					lp.width = 130;
					lp.height = 120;
					blp.leftMargin = 50;
					blp.rightMargin = 0;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
					lp.width = 130;
					lp.height = 120;
					blp.leftMargin = 50;
					blp.rightMargin = 0;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
					lp.width = 130;
					lp.height = 120;
					blp.leftMargin = 50;
					blp.rightMargin = 0;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
					lp.width = 130;
					lp.height = 120;
					blp.leftMargin = 50;
					blp.rightMargin = 0;
				} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
					lp.width = 130;
					lp.height = 120;
					blp.leftMargin = 50;
					blp.rightMargin = 0;
				}
				btn.setLayoutParams(blp);
				// An inactive lock still gets the click listener below, so a tap can explain why
				// nothing happens.
				if (ddtwo.devicestatus.equals("Inactive")) {
					btn.setBackgroundResource(R.drawable.idle);

				}

				else {

					// "0" shows the unlocked image; any other level, including a missing value,
					// shows the locked one.
					if (ddtwo.devicelevelstatus.equals("0"))
						btn.setBackgroundResource(R.drawable.doorunlock);
					else
						btn.setBackgroundResource(R.drawable.doorlock);

				}

				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The button is disabled on every tap. In the inactive case, the alert's
						// OK button is what enables it again.
						btn.setEnabled(false);

						// Reads the static ddtwo at click time, not a copy taken when the dialog
						// was built.
						if (ddtwo.devicestatus.equals("Inactive")) {
							String s1 = "OK";
							AlertDialog.Builder ad = new AlertDialog.Builder(
									AdvanceView.this);

							ad.setMessage("Sorry could not connect. Try later");

							ad.setPositiveButton(s1,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											btn.setEnabled(true);
										}
									});

							ad.show();
						} else {

							new LoaderTask().execute();

						}

					}
				});

			}

			else if (devicetype.equals("Z_WAVE_DIMMER")) {
				// Dimmer: the slider runs from 0 to 99 and the labels show those bounds. The
				// toggle and enable buttons are hidden.
				titlebarText.setMaxWidth(420);
				min.setText("0");
				max.setText("99");
				sk.setMax(99);
				btn.setVisibility(View.GONE);
				btnenable.setVisibility(View.GONE);

				if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 380;
						lp.height = 150;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 380;
						lp.height = 180;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 380;
						lp.height = 150;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 380;
						lp.height = 150;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 380;
						lp.height = 150;
					}
				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 380;
						lp.height = 150;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 380;
						lp.height = 180;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 500;
						lp.height = 300;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 380;
						lp.height = 150;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 380;
						lp.height = 150;
					}
				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 500;
						lp.height = 300;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 600;
						lp.height = 300;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 600;
						lp.height = 300;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 800;
						lp.height = 400;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 1200;
						lp.height = 660;
					}
				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 300;
						lp.height = 130;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 320;
						lp.height = 130;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 300;
						lp.height = 130;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 300;
						lp.height = 130;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 300;
						lp.height = 130;
					}
				} else if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
					lp.width = 300;
					lp.height = 130;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
					lp.width = 300;
					lp.height = 130;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
					lp.width = 300;
					lp.height = 130;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
					lp.width = 300;
					lp.height = 130;
				} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
					lp.width = 300;
					lp.height = 130;
				}
				// An inactive dimmer shows a disabled slider with no value label and no listener.
				if (ddtwo.devicestatus.equals("Inactive")) {

					sk.setEnabled(false);
					slidedValueText.setVisibility(View.GONE);
				} else {
					// devicelevelstatus must be a decimal integer string here, or parseInt throws
					// and the dialog is not finished. For example, "45" puts the slider at 45 and
					// the label at "45".
					currentdimmerlevel = Integer
							.parseInt(ddtwo.devicelevelstatus);
					slidedValueText.setText(("" + currentdimmerlevel));
					sk.setProgress(currentdimmerlevel);
					// The device is also kept on the slider's tag.
					sk.setTag(ddtwo);

					// The listener is attached after setProgress, so the initial position does not
					// send a command.
					sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							// Checked again on release because the static ddtwo may have changed
							// since the dialog was built.
							if (ddtwo.devicestatus.equals("Inactive")) {

								String s1 = "OK";
								AlertDialog.Builder ad = new AlertDialog.Builder(
										AdvanceView.this);

								ad.setMessage("Device is Inactive. Please Try Later");

								ad.setPositiveButton(s1,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										});

								ad.show();

							} else {

								// The slider is disabled while the LoaderTask for this release
								// runs, so a second drag cannot start another.
								sk.setEnabled(false);

								new LoaderTask().execute();

							}

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {

							// Only the label follows the drag. No command is sent until the finger
							// is released.
							slidedValueText.setText(String.valueOf(progress));
						}
					});
				}

			}

			else if (devicetype.equals("IP_CAMERA")) {
				// IP camera: two buttons, one for the camera view and one for the enable state.
				// The slider and its labels are hidden.
				titlebarText.setMaxWidth(420);
				sk.setVisibility(View.GONE);
				min.setVisibility(View.GONE);
				max.setVisibility(View.GONE);
				slidedValueText.setVisibility(View.GONE);

				if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 300;
						lp.height = 130;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 400;
						lp.height = 200;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 300;
						lp.height = 130;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 300;
						lp.height = 130;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 300;
						lp.height = 130;
					}
				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 300;
						lp.height = 130;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 300;
						lp.height = 200;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 420;
						lp.height = 300;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 300;
						lp.height = 130;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 300;
						lp.height = 130;
					}
				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 550;
						lp.height = 250;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 550;
						lp.height = 250;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 550;
						lp.height = 250;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 650;
						lp.height = 350;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 780;
						lp.height = 460;
					}
				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 250;
						lp.height = 150;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 300;
						lp.height = 130;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 300;
						lp.height = 130;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 300;
						lp.height = 130;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 300;
						lp.height = 130;
					}
				} else if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
					lp.width = 300;
					lp.height = 130;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
					lp.width = 300;
					lp.height = 130;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
					lp.width = 300;
					lp.height = 130;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
					lp.width = 300;
					// In this fallback, densities above 420 keep the window's current size.
					lp.height = 130;
				} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 420) {
					lp.width = 300;
					lp.height = 130;
				}

				// Both backgrounds are set before the status check, so an active camera with an
				// enable status other than "0" or "1" still shows the enable image.
				btn.setBackgroundResource(R.drawable.cc);

				btnenable.setBackgroundResource(R.drawable.enablebutton);
				// An inactive camera hides both buttons, although their listeners are still
				// attached below.
				if (ddtwo.devicestatus.equals("Inactive")) {
					btn.setEnabled(false);
					btnenable.setEnabled(false);
					btn.setVisibility(View.GONE);
					btnenable.setVisibility(View.GONE);
				} else {
					// "1" shows the enable image and "0" the disable image; other values keep the
					// default set above.
					if (ddtwo.deviceenablestatus.equals("1")) {
						btnenable.setBackgroundResource(R.drawable.enablebutton);
					} else if (ddtwo.deviceenablestatus.equals("0")) {
						btnenable.setBackgroundResource(R.drawable.disablebutton);
					}
				}
				btn.setTag(ddtwo);
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Inactive takes precedence over the enable status.
						if (ddtwo.devicestatus.equals("Inactive")) {
							AlertDialog.Builder ad = new AlertDialog.Builder(
									AdvanceView.this);
							ad.setMessage("Camera is InActive");

							ad.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									});

							ad.show();
						}

						else {
							// A camera whose enable status is "0" only gets a message; no task is
							// started.
							if (ddtwo.deviceenablestatus.equals("0")) {
								String s2 = "OK";
								AlertDialog.Builder ad = new AlertDialog.Builder(
										AdvanceView.this);

								ad.setMessage("Camera is currently disabled");

								ad.setPositiveButton(s2,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										});

								ad.show();
							} else {
								// Disabled before the task starts, so repeated taps start only one
								// LoaderTask.
								btn.setEnabled(false);
								new LoaderTask().execute();

							}

						}

					}
				});
				// The enable button changes the enable state through its own task, not through
				// LoaderTask.
				btnenable.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// This inactive check shows the same text as the disabled-camera message
						// above.
						if (ddtwo.devicestatus.equals("Inactive")) {
							AlertDialog.Builder ad = new AlertDialog.Builder(
									AdvanceView.this);
							ad.setMessage("Camera is currently disabled");

							ad.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									});

							ad.show();
						}

						else {
							new PrivacyEnableTask().execute();
						}

					}
				});
			}

			else if (devicetype.equals("Z_WAVE_DOOR_SENSOR")) {
				// Door sensor: display only, using the image layout chosen for it above. The
				// controls of the shared layout are hidden even though that layout is not shown.
				sk.setVisibility(View.GONE);
				min.setVisibility(View.GONE);
				max.setVisibility(View.GONE);

				btn.setVisibility(View.GONE);
				btnenable.setVisibility(View.GONE);
				slidedValueText.setVisibility(View.GONE);

				if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 390;
						lp.height = 230;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 390;
						lp.height = 230;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 390;
						lp.height = 230;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 390;
						lp.height = 230;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 390;
						lp.height = 230;
					}
				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 190;
						lp.height = 130;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 190;
						lp.height = 130;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 390;
						lp.height = 250;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 190;
						lp.height = 130;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 190;
						lp.height = 130;
					}
				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 350;
						lp.height = 200;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 350;
						lp.height = 200;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 350;
						lp.height = 200;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 650;
						lp.height = 400;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 650;
						lp.height = 400;
					}
				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 190;
						lp.height = 130;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 190;
						lp.height = 130;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 190;
						lp.height = 130;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 190;
						lp.height = 130;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 420) {
						lp.width = 190;
						lp.height = 130;
					}
				} else if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
					lp.width = 190;
					lp.height = 130;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
					lp.width = 190;
					lp.height = 130;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
					lp.width = 190;
					lp.height = 130;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
					lp.width = 190;
					lp.height = 130;
				} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
					lp.width = 190;
					lp.height = 130;
				}
				// Inactive sensors show only the idle icon; no battery image is set.
				if(ddtwo.devicestatus.equals("Inactive"))
				{
					deviceIcon.setBackgroundResource(R.drawable.idle);

				}
				else
				{
					// "0" shows the closed image and "1" the open image; other values leave the
					// icon unset.
					if(ddtwo.devicelevelstatus.equals("0"))
					{
						deviceIcon.setBackgroundResource(R.drawable.doorclose);
					}
					else if(ddtwo.devicelevelstatus.equals("1"))
					{
						deviceIcon.setBackgroundResource(R.drawable.dooropen);
					}

					String number = ddtwo.devicebattery;
					int batt = 0;
					// A null or empty battery string counts as 0 and shows the lowest battery
					// image.
					if ((number == null) || (number.equals(""))) {

					} else {
						// Any other battery string must be a decimal integer, or parseInt throws.
						batt = Integer.parseInt(number);

					}
					Bitmap myImg = null;
					Matrix matrix = new Matrix();
					matrix.postRotate(0);
					// The bands share their end values, and the first match wins: 80 shows
					// batt100, 60 shows batt80, 40 shows batt60 and 20 shows batt40.
					if ((batt >=80) && (batt <= 100))

					{
						myImg = BitmapFactory.decodeResource(getResources(),
								R.drawable.batt100);
					} else if ((batt >= 60) && (batt <= 80)) {
						myImg = BitmapFactory.decodeResource(getResources(),
								R.drawable.batt80);
					} else if ((batt >= 40) && (batt <= 60)) {
						myImg = BitmapFactory.decodeResource(getResources(),
								R.drawable.batt60);
					} else if ((batt >= 20) && (batt <= 40)) {
						myImg = BitmapFactory.decodeResource(getResources(),
								R.drawable.batt40);
					} else if ((batt >=0) && (batt <= 40)) {
						myImg = BitmapFactory.decodeResource(getResources(),
								R.drawable.batt20);

					}

					// The zero rotation set above makes this a same-orientation copy of the chosen
					// battery image.
					Bitmap rotated = Bitmap.createBitmap(myImg, 0, 0, myImg.getWidth(), myImg.getHeight(), matrix, true);

					deviceBat.setImageBitmap(rotated);

				}

			}
			else if (devicetype.equals("Z_WAVE_MINIMOTE"))
			{
				// Minimote: all controls of the shared layout are hidden, and no size is set, so
				// the window keeps its current size.
				sk.setVisibility(View.GONE);
				min.setVisibility(View.GONE);
				max.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				btnenable.setVisibility(View.GONE);
				slidedValueText.setVisibility(View.GONE);

			}
			else if (devicetype.equals("Z_WAVE_SIREN")) {

				// Siren: the same single toggle button, sizes and status handling as the switch.
				sk.setVisibility(View.GONE);
				min.setVisibility(View.GONE);
				max.setVisibility(View.GONE);

				btnenable.setVisibility(View.GONE);
				slidedValueText.setVisibility(View.GONE);

				if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 190;
						lp.height = 180;
						blp.leftMargin = 75;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 190;
						lp.height = 300;
						blp.leftMargin = 66;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 190;
						lp.height = 380;
						blp.leftMargin = 75;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 190;
						lp.height = 180;
						blp.leftMargin = 75;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 190;
						lp.height = 180;
						blp.leftMargin = 75;
						blp.rightMargin = 0;
					}
				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 190;
						lp.height = 180;
						blp.leftMargin = 75;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 190;
						lp.height = 180;
						blp.leftMargin = 75;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 380;
						lp.height = 280;
						blp.leftMargin = 120;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 190;
						lp.height = 180;
						blp.leftMargin = 75;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 190;
						lp.height = 180;
						blp.leftMargin = 75;
						blp.rightMargin = 0;
					}
				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 380;
						lp.height = 360;
						blp.leftMargin = 50;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 380;
						lp.height = 360;
						blp.leftMargin = 50;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 380;
						lp.height = 360;
						blp.leftMargin = 150;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 380;
						lp.height = 360;
						blp.leftMargin = 120;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 580;
						lp.height = 460;
						blp.leftMargin = 180;
					}
				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 130;
						lp.height = 120;
						blp.leftMargin = 50;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 130;
						lp.height = 120;
						blp.leftMargin = 50;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 130;
						lp.height = 120;
						blp.leftMargin = 50;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 130;
						lp.height = 120;
						blp.leftMargin = 50;
						blp.rightMargin = 0;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 130;
						lp.height = 120;
						blp.leftMargin = 50;
						blp.rightMargin = 0;
					}
				} else if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
					lp.width = 130;
					lp.height = 120;
					blp.leftMargin = 50;
					blp.rightMargin = 0;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
					lp.width = 130;
					lp.height = 120;
					blp.leftMargin = 50;
					blp.rightMargin = 0;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
					lp.width = 130;
					lp.height = 120;
					blp.leftMargin = 50;
					blp.rightMargin = 0;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
					lp.width = 130;
					lp.height = 120;
					blp.leftMargin = 50;
					blp.rightMargin = 0;
				} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
					lp.width = 130;
					lp.height = 120;
					blp.leftMargin = 50;
					blp.rightMargin = 0;
				}
				btn.setLayoutParams(blp);
				// An inactive siren gets the idle image, a disabled button and no listener.
				if (ddtwo.devicestatus.equals("Inactive")) {
					btn.setBackgroundResource(R.drawable.idle);
					btn.setEnabled(false);
				}

				else {

					if (ddtwo.devicelevelstatus.equals("0"))
						btn.setBackgroundResource(R.drawable.offbutton);
					else if (ddtwo.devicelevelstatus.equals("1"))
						btn.setBackgroundResource(R.drawable.onbutton);

					btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Disabled first, so further taps cannot start another LoaderTask
							// until the button is enabled again.
							btn.setEnabled(false);
							new LoaderTask().execute();

						}
					});
				}

			}

			else if (devicetype.equals("Z_WAVE_AC_EXTENDER")) {

				// AC extender: uses the AC layout with a power button, mode radio buttons, swing,
				// temperature steps and a fan-speed slider.
				titlebarText.setMaxWidth(420);

				// Each AC control keeps the device on its tag, and its listener passes that tagged
				// object to AcModeandFanTask.
				btnAC.setTag(ddtwo);
				// An inactive unit shows only a disabled idle power button; every other AC control
				// is hidden.
				if (ddtwo.devicestatus.equals("Inactive")) {
					btnAC.setBackgroundResource(R.drawable.idle);
					btnAC.setEnabled(false);
					AutoButton.setVisibility(View.GONE);
					CoolButton.setVisibility(View.GONE);
					DryButton.setVisibility(View.GONE);
					HeartButton.setVisibility(View.GONE);
					FanButton.setVisibility(View.GONE);
					AcControl.setVisibility(View.GONE);
					FanControl.setVisibility(View.GONE);
					SwingButton.setVisibility(View.GONE);

				}

				else {

					// A level of 0 counts as off. Any other value counts as on and shows the full
					// control set.
					currentseek = Validate.ValidateValue(ddtwo.devicelevelstatus);
					if(currentseek != 0)
					{
						btnAC.setBackgroundResource(R.drawable.onbutton);
						// The raw level string is shown, not the converted number.
						TemparatureValue.setText(ddtwo.devicelevelstatus);
						// At 16 the down button is disabled and at 28 the up button is, so the
						// buttons stop at those ends. Only one can be disabled at a time.
						if(currentseek == 16)
						{
							TemparatureDown.setEnabled(false);
						}
						else if(currentseek == 28)
						{
							TemparatureUp.setEnabled(false);
						}
						// The fan slider has three steps, 0, 1 and 2.
						TempSeekBar.setMax(2);
						if(ddtwo.Acconfig != null)
						{
							int Slider_value = 0;
							// Fan speed 3, 2 and 1 map to slider positions 2, 1 and 0. Other
							// values, or an empty value, leave the slider at 0. A non-numeric
							// value makes parseInt throw.
							if((ddtwo.Acconfig.FanSpeed != null) && !(ddtwo.Acconfig.FanSpeed.equals("")))
							{
								if(Integer.parseInt(ddtwo.Acconfig.FanSpeed) == 3)
								{
									Slider_value = 2;
								}
								else if(Integer.parseInt(ddtwo.Acconfig.FanSpeed) == 2)
								{
									Slider_value = 1;
								}
								else if(Integer.parseInt(ddtwo.Acconfig.FanSpeed) == 1)
								{
									Slider_value = 0;
								}
							}

							// The position is set before the change listener is attached at the
							// end, so showing the current speed does not send a command.
							TempSeekBar.setProgress(Slider_value);
							if((ddtwo.Acconfig.Mode != null) && !(ddtwo.Acconfig.Mode.equals("")))
							{
								// Mode 1 checks HeartButton, 2 or 5 check Cool, 6 checks Fan, 8
								// checks Dry and 10 checks Auto. Any other value leaves every
								// radio button unchecked.
								if(Integer.parseInt(ddtwo.Acconfig.Mode) == 1)
								{
									HeartButton.setChecked(true);
								}
								else if((Integer.parseInt(ddtwo.Acconfig.Mode) == 2) || (Integer.parseInt(ddtwo.Acconfig.Mode) == 5))
								{
									CoolButton.setChecked(true);
								}
								else if(Integer.parseInt(ddtwo.Acconfig.Mode) == 6)
								{
									FanButton.setChecked(true);
									// In mode 6 the temperature controls are hidden.
									AcControl.setVisibility(View.GONE);
								}
								else if(Integer.parseInt(ddtwo.Acconfig.Mode) == 8)
								{
									DryButton.setChecked(true);
								}
								else if(Integer.parseInt(ddtwo.Acconfig.Mode) == 10)
								{
									AutoButton.setChecked(true);
								}
							}
						}
					}
					else
					{
						// An active unit at level 0 shows the off image and hides every control
						// except the power button.
						btnAC.setBackgroundResource(R.drawable.offbutton);
						AutoButton.setVisibility(View.GONE);
						CoolButton.setVisibility(View.GONE);
						DryButton.setVisibility(View.GONE);
						HeartButton.setVisibility(View.GONE);
						FanButton.setVisibility(View.GONE);
						AcControl.setVisibility(View.GONE);
						FanControl.setVisibility(View.GONE);
						SwingButton.setVisibility(View.GONE);

					}

				}

				btnAC.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The tagged device is the object set when the dialog was built, not
						// whatever the static field holds at click time.
						DeviceDataClassTwo ob = (DeviceDataClassTwo)v.getTag();
						// The power button sends a task with the "Button" kind and no value.
						new AcModeandFanTask(ob,"Button").execute();

					}
				});

				AutoButton.setTag(ddtwo);
				CoolButton.setTag(ddtwo);
				DryButton.setTag(ddtwo);
				HeartButton.setTag(ddtwo);
				FanButton.setTag(ddtwo);
				SwingButton.setTag(ddtwo);

				AutoButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DeviceDataClassTwo ob = (DeviceDataClassTwo)v.getTag();
						// These codes match the ones read above. Tapping Cool always sends 2, even
						// when the unit reported 5.
						new AcModeandFanTask(ob,"Mode",10).execute();

					}
				});
				CoolButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DeviceDataClassTwo ob = (DeviceDataClassTwo)v.getTag();
						new AcModeandFanTask(ob,"Mode",2).execute();

					}
				});
				DryButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DeviceDataClassTwo ob = (DeviceDataClassTwo)v.getTag();
						new AcModeandFanTask(ob,"Mode",8).execute();

					}
				});
				HeartButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DeviceDataClassTwo ob = (DeviceDataClassTwo)v.getTag();
						new AcModeandFanTask(ob,"Mode",1).execute();

					}
				});
				FanButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						DeviceDataClassTwo ob = (DeviceDataClassTwo)v.getTag();
						new AcModeandFanTask(ob,"Mode",6).execute();

					}
				});
				SwingButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						DeviceDataClassTwo ob = (DeviceDataClassTwo)v.getTag();
						// Swing sends its own task kind and no value.
						new AcModeandFanTask(ob,"Swing").execute();

					}
				});

				TemparatureDown.setTag(ddtwo);
				TemparatureDown.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DeviceDataClassTwo dvc = (DeviceDataClassTwo)v.getTag();
						// The condition uses the static ddtwo's level while the task uses the
						// tagged device. It passes whenever level plus one is at least 16, that
						// is, for any level of 15 or more.
						if((Integer.parseInt(ddtwo.devicelevelstatus) + 1) >= 16)
						{
						new AcModeandFanTask(dvc,"TempDown").execute();
						}

					}
				});
				TemparatureUp.setTag(ddtwo);
				TemparatureUp.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sends only while level plus one is at most 28, so for levels up to 27;
						// at 28 nothing is sent.
						if((Integer.parseInt(ddtwo.devicelevelstatus) + 1) <= 28)
						{
							DeviceDataClassTwo dvc = (DeviceDataClassTwo)v.getTag();
							new AcModeandFanTask(dvc,"TempUp").execute();
						}

					}
				});

				TempSeekBar.setTag(ddtwo);
				TempSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {

						DeviceDataClassTwo ob = (DeviceDataClassTwo)seekBar.getTag();
						// Runs on every progress change, whether from the user or from code, so
						// any later setProgress on this slider also sends a fan-speed task with
						// that position, from 0 to 2.
						new AcModeandFanTask(ob,progress).execute();
					}
				});

				RelativeLayout.LayoutParams SliderParam = new RelativeLayout.LayoutParams(
						200,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				RelativeLayout.LayoutParams minlp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				RelativeLayout.LayoutParams maxblp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
					RelativeLayout.LayoutParams SliderParam1 = new RelativeLayout.LayoutParams(
							200,
							RelativeLayout.LayoutParams.WRAP_CONTENT);

					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						blp.leftMargin = 320;
						blp.topMargin = 30;
						SliderParam1.leftMargin = 40;
						SliderParam1.topMargin = 40;

						minlp.leftMargin = 10;
						minlp.topMargin = 40;

						maxblp.leftMargin = 250;
						maxblp.topMargin = 40;

						// The AC window size depends on screen size and density, like the other
						// device types.
						lp.width = 380;
						lp.height = 150;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						blp.leftMargin = 320;
						blp.topMargin = 30;
						SliderParam1.leftMargin = 40;
						SliderParam1.topMargin = 40;

						minlp.leftMargin = 10;
						minlp.topMargin = 40;

						maxblp.leftMargin = 250;
						maxblp.topMargin = 40;

						lp.width = 380;
						lp.height = 220;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						blp.leftMargin = 300;
						blp.topMargin = 30;
						SliderParam1.leftMargin = 40;
						SliderParam1.topMargin = 40;

						minlp.leftMargin = 10;
						minlp.topMargin = 40;

						maxblp.leftMargin = 250;
						maxblp.topMargin = 40;

						lp.width = 380;
						lp.height = 150;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						blp.leftMargin = 320;
						blp.topMargin = 30;
						SliderParam1.leftMargin = 40;
						SliderParam1.topMargin = 40;

						minlp.leftMargin = 10;
						minlp.topMargin = 40;

						maxblp.leftMargin = 250;
						maxblp.topMargin = 40;

						lp.width = 380;
						lp.height = 150;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						blp.leftMargin = 320;
						blp.topMargin = 30;
						SliderParam1.leftMargin = 40;
						SliderParam1.topMargin = 40;

						minlp.leftMargin = 10;
						minlp.topMargin = 40;

						maxblp.leftMargin = 250;
						maxblp.topMargin = 40;

						lp.width = 380;
						lp.height = 150;
					}
				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
					RelativeLayout.LayoutParams SliderParam1 = new RelativeLayout.LayoutParams(
							200,
							RelativeLayout.LayoutParams.WRAP_CONTENT);

					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						blp.leftMargin = 320;
						blp.topMargin = 30;
						SliderParam1.leftMargin = 40;
						SliderParam1.topMargin = 40;

						minlp.leftMargin = 10;
						minlp.topMargin = 40;

						maxblp.leftMargin = 250;
						maxblp.topMargin = 40;

						lp.width = 380;
						lp.height = 150;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						blp.leftMargin = 320;
						blp.topMargin = 30;
						SliderParam1.leftMargin = 40;
						SliderParam1.topMargin = 40;

						minlp.leftMargin = 10;
						minlp.topMargin = 40;

						maxblp.leftMargin = 250;
						maxblp.topMargin = 40;

						lp.width = 380;
						lp.height = 220;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						blp.leftMargin = 300;
						blp.topMargin = 30;
						SliderParam1.leftMargin = 40;
						SliderParam1.topMargin = 40;

						minlp.leftMargin = 10;
						minlp.topMargin = 40;

						maxblp.leftMargin = 250;
						maxblp.topMargin = 40;

						lp.width = 680;
						lp.height = 420;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						blp.leftMargin = 320;
						blp.topMargin = 30;
						SliderParam1.leftMargin = 40;
						SliderParam1.topMargin = 40;

						minlp.leftMargin = 10;
						minlp.topMargin = 40;

						maxblp.leftMargin = 250;
						maxblp.topMargin = 40;

						lp.width = 380;
						lp.height = 150;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						blp.leftMargin = 320;
						blp.topMargin = 30;
						SliderParam1.leftMargin = 40;
						SliderParam1.topMargin = 40;

						minlp.leftMargin = 10;
						minlp.topMargin = 40;

						maxblp.leftMargin = 250;
						maxblp.topMargin = 40;

						lp.width = 380;
						lp.height = 150;
					}
				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
					RelativeLayout.LayoutParams SliderParam1 = new RelativeLayout.LayoutParams(
							220,
							RelativeLayout.LayoutParams.WRAP_CONTENT);

					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						blp.leftMargin = 320;
						blp.topMargin = 30;
						SliderParam1.leftMargin = 40;
						SliderParam1.topMargin = 40;

						minlp.leftMargin = 10;
						minlp.topMargin = 40;

						maxblp.leftMargin = 260;
						maxblp.topMargin = 40;

						lp.width = 380;
						lp.height = 200;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						blp.leftMargin = 320;
						blp.topMargin = 30;
						SliderParam1.leftMargin = 40;
						SliderParam1.topMargin = 40;

						minlp.leftMargin = 10;
						minlp.topMargin = 40;

						maxblp.leftMargin = 250;
						maxblp.topMargin = 40;

						lp.width = 380;
						lp.height = 200;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						RelativeLayout.LayoutParams SliderParam2 = new RelativeLayout.LayoutParams(
								300,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						blp.leftMargin = 450;
						blp.topMargin = 30;
						SliderParam2.leftMargin = 60;
						SliderParam2.topMargin = 70;

						minlp.leftMargin = 10;
						minlp.topMargin = 70;

						maxblp.leftMargin = 350;
						maxblp.topMargin = 70;

						lp.width = 600;
						lp.height = 500;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						RelativeLayout.LayoutParams SliderParam2 = new RelativeLayout.LayoutParams(
								350,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						blp.leftMargin = 600;
						blp.topMargin = 20;
						SliderParam2.leftMargin = 110;
						SliderParam2.topMargin = 80;

						minlp.leftMargin = 30;
						minlp.topMargin = 80;

						maxblp.leftMargin = 490;
						maxblp.topMargin = 80;

						lp.width = 800;
						lp.height = 600;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						RelativeLayout.LayoutParams SliderParam2 = new RelativeLayout.LayoutParams(
								350,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						blp.leftMargin = 600;
						blp.topMargin = 20;
						SliderParam2.leftMargin = 110;
						SliderParam2.topMargin = 80;

						minlp.leftMargin = 30;
						minlp.topMargin = 80;

						maxblp.leftMargin = 490;
						maxblp.topMargin = 80;

						lp.width = 1200;
						lp.height = 600;
					}
				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {

					SliderParam = new RelativeLayout.LayoutParams(
							150,
							RelativeLayout.LayoutParams.WRAP_CONTENT);

					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						blp.leftMargin = 250;
						blp.topMargin = 30;
						SliderParam.leftMargin = 40;
						SliderParam.topMargin = 40;

						minlp.leftMargin = 10;
						minlp.topMargin = 40;

						maxblp.leftMargin = 200;
						maxblp.topMargin = 40;

						lp.width = 300;
						lp.height = 180;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						blp.leftMargin = 150;
						blp.topMargin = 30;
						SliderParam.leftMargin = 40;
						SliderParam.topMargin = 40;

						minlp.leftMargin = 10;
						minlp.topMargin = 40;

						maxblp.leftMargin = 250;
						maxblp.topMargin = 40;

						lp.width = 300;
						lp.height = 180;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						blp.leftMargin = 250;
						blp.topMargin = 30;
						SliderParam.leftMargin = 40;
						SliderParam.topMargin = 40;

						minlp.leftMargin = 10;
						minlp.topMargin = 40;

						maxblp.leftMargin = 250;
						maxblp.topMargin = 40;

						lp.width = 300;
						lp.height = 180;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						blp.leftMargin = 250;
						blp.topMargin = 30;
						SliderParam.leftMargin = 40;
						SliderParam.topMargin = 40;

						minlp.leftMargin = 10;
						minlp.topMargin = 40;

						maxblp.leftMargin = 250;
						maxblp.topMargin = 40;

						lp.width = 300;
						lp.height = 180;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						blp.leftMargin = 250;
						blp.topMargin = 30;
						SliderParam.leftMargin = 40;
						SliderParam.topMargin = 40;

						minlp.leftMargin = 10;
						minlp.topMargin = 40;

						maxblp.leftMargin = 250;
						maxblp.topMargin = 40;

						lp.width = 300;
						lp.height = 180;
					}
				} else if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
					blp.leftMargin = 250;
					blp.topMargin = 30;
					SliderParam.leftMargin = 40;
					SliderParam.topMargin = 40;

					minlp.leftMargin = 10;
					minlp.topMargin = 40;

					maxblp.leftMargin = 250;
					maxblp.topMargin = 40;

					lp.width = 300;
					lp.height = 180;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
					blp.leftMargin = 250;
					blp.topMargin = 30;
					SliderParam.leftMargin = 40;
					SliderParam.topMargin = 40;

					minlp.leftMargin = 10;
					minlp.topMargin = 40;

					maxblp.leftMargin = 250;
					maxblp.topMargin = 40;

					lp.width = 300;
					lp.height = 180;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
					blp.leftMargin = 250;
					blp.topMargin = 30;
					SliderParam.leftMargin = 40;
					SliderParam.topMargin = 40;

					minlp.leftMargin = 10;
					minlp.topMargin = 40;

					maxblp.leftMargin = 250;
					maxblp.topMargin = 40;

					lp.width = 300;
					lp.height = 180;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
					blp.leftMargin = 250;
					blp.topMargin = 30;
					SliderParam.leftMargin = 40;
					SliderParam.topMargin = 40;

					minlp.leftMargin = 10;
					minlp.topMargin = 40;

					maxblp.leftMargin = 250;
					maxblp.topMargin = 40;

					lp.width = 300;
					lp.height = 130;
				} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
					blp.leftMargin = 250;
					blp.topMargin = 30;
					SliderParam.leftMargin = 40;
					SliderParam.topMargin = 40;

					minlp.leftMargin = 10;
					minlp.topMargin = 40;

					maxblp.leftMargin = 250;
					maxblp.topMargin = 40;

					lp.width = 300;
					lp.height = 130;
				}

				if(ddtwo.devicestatus.equals("Inactive"))
				{

				}

			}

			else if (devicetype.equals("Z_WAVE_PIR_SENSOR")) {
				sk.setVisibility(View.GONE);
				min.setVisibility(View.GONE);
				max.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				btnenable.setVisibility(View.GONE);
				slidedValueText.setVisibility(View.GONE);
			}
			else if (devicetype.equals("Z_WAVE_MULTI_SENSOR"))
			{
				sk.setVisibility(View.GONE);
				min.setVisibility(View.GONE);
				max.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				btnenable.setVisibility(View.GONE);
				slidedValueText.setVisibility(View.GONE);

			}

			else if (devicetype.equals("Z_WAVE_MOTOR_CONTROLLER")) {
				// Motor controller: the slider runs from 0 to 100 and the labels read CLOSE and
				// OPEN. The value label is hidden.
				titlebarText.setMaxWidth(420);
				min.setText("CLOSE");
				max.setText("OPEN");
				sk.setMax(100);
				btn.setVisibility(View.GONE);
				btnenable.setVisibility(View.GONE);
				slidedValueText.setVisibility(View.GONE);

				if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 470;
						lp.height = 350;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 470;
						lp.height = 350;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 470;
						lp.height = 350;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 470;
						lp.height = 350;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 470;
						lp.height = 350;
					}
				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 380;
						lp.height = 150;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 400;
						lp.height = 180;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 600;
						lp.height = 400;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 380;
						lp.height = 150;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 380;
						lp.height = 150;
					}
				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 500;
						lp.height = 300;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 600;
						lp.height = 300;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 650;
						lp.height = 300;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 800;
						lp.height = 400;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 1200;
						lp.height = 660;
					}
				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						lp.width = 300;
						lp.height = 130;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
						lp.width = 300;
						lp.height = 130;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
						lp.width = 300;
						lp.height = 130;
					} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
						lp.width = 300;
						lp.height = 130;
					} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
						lp.width = 300;
						lp.height = 130;
					}
				} else if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
					lp.width = 300;
					lp.height = 130;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
					lp.width = 300;
					lp.height = 130;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
					lp.width = 300;
					lp.height = 130;
				} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) {
					lp.width = 300;
					lp.height = 130;
				} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
					lp.width = 300;
					lp.height = 130;
				}
				sk.setTag(ddtwo);
				// An inactive controller shows a disabled slider and no listener.
				if (ddtwo.devicestatus.equals("Inactive")) {

					sk.setEnabled(false);
					slidedValueText.setVisibility(View.GONE);
				} else {
					// devicelevelstatus must be a decimal integer string, or parseInt throws.
					currlevelstatus = Integer
							.parseInt(ddtwo.devicelevelstatus);
					// The position is set before the listener is attached, so it does not send a
					// command.
					sk.setProgress(currlevelstatus);

					sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							if (ddtwo.devicestatus.equals("Inactive")) {

								String s1 = "OK";
								AlertDialog.Builder ad = new AlertDialog.Builder(
										AdvanceView.this);

								ad.setMessage("Device is Inactive. Please Try Later");

								ad.setPositiveButton(s1,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										});

								ad.show();

							} else {

								// The slider is disabled while the release's LoaderTask runs.
								sk.setEnabled(false);

								new LoaderTask().execute();

							}

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						// Dragging sends nothing and updates no label; only the release sends a
						// command.
						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {

						}
					});
				}

			}

			else {
				// PIR sensor, multi-sensor and unknown types all hide every control of the shared
				// layout.
				sk.setVisibility(View.GONE);
				min.setVisibility(View.GONE);
				max.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				btnenable.setVisibility(View.GONE);
				slidedValueText.setVisibility(View.GONE);

			}

			// Applies the window width and height chosen by the device branch. When no branch
			// matched, the values read from the window are written back unchanged.
			dialog1.getWindow().setAttributes(lp);

		} else {
			// No selected device means no dialog.
			dialog1 = null;
		}

		return dialog1;
	}
}
