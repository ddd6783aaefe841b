/*
 * Shows a two-row settings list in which each row is a slider for one refresh interval, and stores
 * both values in the "ImsAndroid" shared preferences. onCreate reads the launching intent's extras
 * and attaches CustomAdapter over RowStrings. CustomAdapter.getView builds a row and uses
 * ViewHolder to reach its widgets. Row 0 becomes a 1–15 minute device interval, and row 1 becomes
 * an alarm interval of up to 900 seconds. When the user lifts a finger, each slider commits its
 * value and shows a toast. sharedPreferences and app_preferences open the same named file, so a
 * value one writes is read back through the other the next time a row is drawn.
 */
package com.melmeria.mid.android.imscp;

import android.app.ListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melmeria.mid.android.imscp.util.CurrentContext;

import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class SettingSeekValue extends ListActivity {

	String userid;
	String customerid;
	String password;
	RowData rd;
	static ScenarioData sd;
	ListView list;
	private LayoutInflater mInflater;
	static CustomAdapter adapter;
	static SharedPreferences app_preferences;

	static SharedPreferences.Editor editor;

	Timer timer;

	final ScheduledExecutorService execService = Executors
			.newSingleThreadScheduledExecutor();

	boolean pollingStatus = false;

	TextView SynchValue;
	TextView SynchValueAlarm;
	public int currentProgress = 10;

	/**
	 * Preference keys under which the two intervals are saved. The device value is in minutes and
	 * the alarm value in seconds.
	 */
	private String ALARM_INTERVAL = "alarminterval";
	private String DEVICE_INTERVAL = "deviceinterval";

	private SharedPreferences sharedPreferences;
	private int currentAlarmInterval;
	private int currentDeviceInterval;
	public static final String prefname = "ImsAndroid";

	String dbrowid;
	String dbipaddress;
	String dbuserid;
	String dbcustomerid;
	String dbpassword;
	String dbimvgid;
	int foreignkey;
	int mode;
	int rowid;
	static String[] scenarioid = null;
	static String[] name = null;
	static String[] devstatus = null;
	static String[] type = null;
	static String[] devid = null;
	static String[] levstatus = null;
	static String[] location = null;
	static String[] device_icon = null;
	static String[] scenariodeviceid = null;
	static String[] scenariodescarr = null;
	static String[] scenarioarr = null;
	static String[] eventname = null;
	static String[] level = null;

	public String Language;

	ArrayList<String> scenariolist;

	static ScenarioData[] allscenarios;
	static ImageData image_data;
	static ImageData[] imagedata;
	static int n;
	static int n2;
	static int value;
	static String scenarioname;

	/**
	 * The order of these titles matters: getView configures the slider by position, with index 0
	 * as the device row and index 1 as the alarm row.
	 */
	static String[] RowStrings = { "Device Refresh Intervals",
			"Alarm Refresh Interval" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sharedPreferences = getSharedPreferences(prefname, MODE_PRIVATE);
		// With nothing saved yet, the defaults are 1 minute for the device interval and 10 seconds
		// for the alarm interval.
		currentDeviceInterval = sharedPreferences.getInt(DEVICE_INTERVAL, 1);
		currentAlarmInterval = sharedPreferences.getInt(ALARM_INTERVAL, 10);

		// The activity must be started with extras. Without them getExtras returns null and the
		// getString calls below throw.
		Bundle extras = getIntent().getExtras();

		userid = extras.getString("useridkey");
		customerid = extras.getString("customeridkey");
		password = extras.getString("passwordkey");

		setContentView(R.layout.commonlist);

		CurrentContext.setContext(this);
		app_preferences = getSharedPreferences(prefname, MODE_PRIVATE);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// RowStrings supplies both the row count (two) and each row's title.
		adapter = new CustomAdapter(this, R.layout.justlist, RowStrings);
		setListAdapter(adapter);
		getListView().setTextFilterEnabled(true);
		adapter.notifyDataSetChanged();
	}

	class CustomAdapter extends ArrayAdapter<String> {

		private final String[] values;

		public CustomAdapter(Context context, int resource, String[] items) {
			super(context, resource, items);
			values = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String rowData = values[position];

			// A new row is inflated on every call and convertView is ignored, so each drawn row
			// gets its own holder and fresh listeners.
			View view = mInflater.inflate(R.layout.settingslides, null);

			ViewHolder holder = new ViewHolder(view);
			view.setTag(holder);

			TextView Title = holder.getTitle();
			TextView MinValue = holder.getMinValue();
			TextView MaxValue = holder.getMaxValue();
			SeekBar Slider = holder.getSeekBar();

			Title.setText(rowData);

			// Preferences are reread on each draw, so a row redrawn after a slider commit shows
			// the saved value.
			currentDeviceInterval = app_preferences.getInt(DEVICE_INTERVAL, 1);
			currentAlarmInterval = app_preferences.getInt(ALARM_INTERVAL, 10);
			if (position == 0) {
				// Device Interval Refresh
				SynchValue = holder.getSeekbarValue();

				// SynchValue keeps the row-0 label in a field so the listener below can update it
				// after a change.
				SynchValue.setText(currentDeviceInterval + " " + "Min");
				MinValue.setText("1 Min");
				MaxValue.setText("15 Min");
				// A SeekBar's range starts at 0, so the thumb can reach 0 through 15.
				// onProgressChanged lifts 0 back to 1.
				Slider.setMax(15);
				Slider.setProgress(currentDeviceInterval);

				Slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// The progress is the interval in minutes and is stored unchanged, e.g.
						// thumb at 5 saves 5.
						int newProgressValue = seekBar.getProgress();
						Language = app_preferences.getString("lang", null);
						String Message = "Device Refresh interval set successfully to "
								+ newProgressValue + " min";
						SynchValue.setText(newProgressValue + " " + "min");
						SharedPreferences.Editor editor = sharedPreferences
								.edit();
						editor.putInt(DEVICE_INTERVAL, newProgressValue);
						editor.commit();
						Toast.makeText(getBaseContext(), Message,
								Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						// Only 0 is replaced. Writing 1 back moves the thumb, so the value saved
						// on release is at least 1. For any other progress the same value is set
						// again.
						if (progress == 0) {
							progress = 1;
						}
						seekBar.setProgress(progress);

					}
				});

			}

			else if (position == 1) {

				SynchValueAlarm = holder.getSeekbarValue();

				// Seconds are shown as minutes and seconds once they reach 60. For example, 75
				// gives Min 1 and Sec 15, shown as "1Min:15sec", while 120 gives Sec 0 and shows
				// "2 Min".
				if (currentAlarmInterval < 60) {
					SynchValueAlarm.setText(currentAlarmInterval + " " + "sec");
				} else {
					int Min = (currentAlarmInterval / 60);
					int Sec = (currentAlarmInterval - (60 * Min));
					if (Sec == 0) {
						SynchValueAlarm.setText(Min + " "
								+ "Min");
					} else {
						SynchValueAlarm.setText(Min + "Min" + ":" + Sec
								+ "sec");

					}
				}

				Language = app_preferences.getString("lang", null);

				MinValue.setText("10 sec");
				MaxValue.setText("15 Min");
				// The alarm slider counts seconds, so 900 matches the "15 Min" maximum label.
				Slider.setMax(900);
				Slider.setProgress(currentAlarmInterval);

				Slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

						String Message = "";
						int newProgressValue = seekBar.getProgress();
						Language = app_preferences.getString("lang", null);
						// Under 60 the value shows as seconds. Otherwise it is split as in the
						// initial label, e.g. 150 gives 2 and 30. For a split with nonzero
						// seconds, the text is set only when Language is null or "en_US". For any
						// other language, Message stays empty and the label is left unchanged.
						if (newProgressValue < 60) {
							Message = "Alarm Refresh interval set successfully to "
									+ newProgressValue + " sec";
							SynchValueAlarm.setText(newProgressValue + " "
									+ "sec");
						} else {
							int Min = (newProgressValue / 60);
							int Sec = (newProgressValue - (60 * Min));
							if (Sec == 0) {
								Message = "Alarm Refresh interval set successfully to "
										+ Min + " Min";
								SynchValueAlarm.setText(Min + " "
										+ "Min");
							}

							else if (Language == null) {

								Message = "Alarm Refresh interval set successfully to "
										+ Min + "Min:" + Sec + "sec";
								SynchValueAlarm.setText(Min + "min" + ":"
										+ Sec + "sec");

							}

							else if (Language.equals("en_US")) {
								Message = "Alarm Refresh interval set successfully to "
										+ Min + "Min:" + Sec + "sec";
								SynchValueAlarm.setText(Min + "min" + ":"
										+ Sec + "sec");

							}

						}
						// The raw second count is saved whichever display branch ran, e.g. 150 is
						// stored, not "2min:30sec".
						SharedPreferences.Editor editor = sharedPreferences
								.edit();
						editor.putInt(ALARM_INTERVAL, newProgressValue);
						editor.commit();
						Toast.makeText(getBaseContext(), Message,
								Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						// Only a progress of 0 is replaced, with 10. Values 1–9 pass through
						// unchanged and are saved as they are.
						if (progress == 0) {
							progress = 10;
						}
						seekBar.setProgress(progress);

					}
				});

			}
			return view;
		}

		/**
		 * Caches the widgets of one inflated row. Each getter looks up its view by id on the first
		 * call and then returns the cached reference. A setter replaces the cached view, so later
		 * getters return that view instead of searching the row.
		 */
		public class ViewHolder {

			private View mRow;
			private TextView MinValue = null;
			private TextView MaxValue = null;
			private SeekBar SeekBar = null;
			private TextView Title = null;
			private TextView SeekbarValue = null;

			public ViewHolder(View row) {
				mRow = row;
			}

			/**
			 * MinValue is looked up once through mRow, which is the row passed to the constructor.
			 */
			public TextView getMinValue() {
				if (MinValue == null) {
					MinValue = (TextView) mRow.findViewById(R.id.MinValue);
				}
				return MinValue;
			}

			public void setMinValue(TextView minValue) {
				MinValue = minValue;
			}

			public TextView getMaxValue() {
				if (MaxValue == null) {
					MaxValue = (TextView) mRow.findViewById(R.id.MaxValue);
				}
				return MaxValue;
			}

			public void setMaxValue(TextView maxValue) {
				MaxValue = maxValue;
			}

			public SeekBar getSeekBar() {
				if (SeekBar == null) {
					SeekBar = (SeekBar) mRow.findViewById(R.id.SynchSlider);
				}
				return SeekBar;
			}

			public void setSeekBar(SeekBar seekBar) {
				SeekBar = seekBar;
			}

			public TextView getTitle() {
				if (Title == null) {
					Title = (TextView) mRow.findViewById(R.id.SyncTitle);
				}
				return Title;
			}

			public void setTitle(TextView title) {
				Title = title;
			}

			public TextView getSeekbarValue() {
				if (SeekbarValue == null) {
					SeekbarValue = (TextView) mRow
							.findViewById(R.id.SynchValues);
				}
				return SeekbarValue;
			}

			public void setSeekbarValue(TextView seekbarValue) {
				SeekbarValue = seekbarValue;
			}
		}
	}

}
