package com.melmeria.mid.android.imscp;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.melmeria.mid.android.imscp.util.CurrentContext;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class LocationWiseNewDevices extends ListActivity implements View.OnTouchListener {
	private static String rtspresponse;
	static String userid;
	static String customerid;
	static String password;
	static String locationname;
	static String[] name = null;
	static String[] devstatus = null;
	static String[] type = null;
	static Integer[] imgid = null;
	static String[] devid = null;
	private static String response = "failure";
	static String[] levstatus = null;
	static String[] location = null;
	static String[] dev_icons = null;
	private int mode;
	private Vector<RowData> data;
	DeviceDataClassTwo[] alldevicestwo;
	RowData rd;

	private String DEVICE_INTERVAL = "deviceinterval";

	public class TimerTick extends TimerTask {

		@Override
		public void run() {
			System.out.println("RUNINGIIIIIIII");
			AddDataSets();

		}
	}
	protected int position;
	private int currentDeviceInterval;
	int value = 0;

	public class PowerTimerTick extends TimerTask {

		@Override
		public void run() {

			System.out.println("ChangePowerInformation : " + streamIntiatied);
			ChangePowerInformation();

		}
	}

	DisplayMetrics metrics;

	private LayoutInflater mInflater;
	private Context context;
	ProgressDialog dialog;

	public static final String prefname = "ImsAndroid";
	private int currentseekbarvalue;
	static SharedPreferences app_preferences;
	private LinearLayout AcControl;
	public int currentseek;

	TextView seekbarValue = null;
	TextView min = null;
	TextView max = null;
	SeekBar sk = null;
	Button btn = null;
	Button btnenable = null;
	TextView TemparatureValue = null;
	Button TemparatureDown = null;
	Button TemparatureUp = null;
	SeekBar TempSeekBar = null;
	RadioButton AutoButton = null;
	RadioButton CoolButton = null;
	RadioButton DryButton = null;
	RadioButton HeartButton = null;
	RadioButton FanButton = null;
	Button SwingButton = null;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		CurrentContext.setContext(this);
		// requestWindowFeature must come before setContentView. setFeatureInt below must come
		// after it.
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.commonlist);
		// The launching intent must carry extras, or the reads below throw NullPointerException.
		Bundle bt2 = getIntent().getExtras();
		userid = bt2.getString("useridkey");
		customerid = bt2.getString("customeridkey");
		password = bt2.getString("passwordkey");
		locationname = bt2.getString("locationname");
		data = new Vector<RowData>();

		app_preferences = getSharedPreferences(prefname, 0);
		mode = app_preferences.getInt("mode", 5);
		currentDeviceInterval = app_preferences.getInt(DEVICE_INTERVAL, 1);

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.mytitle);
		}

		TextView myTitleText = (TextView) findViewById(R.id.myTitle);

		if (myTitleText != null) {
			myTitleText.setText(locationname);
		}

		mInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		adapter = new CustomAdapter(this, R.layout.list, data);

		setListAdapter(adapter);

		final ListView lv = getListView();

		lv.setTextFilterEnabled(true);
		lv.setFooterDividersEnabled(true);
	}

	Timer timer;
	Timer PowerInfotimer;

	@Override
	protected void onResume() {
		super.onResume();
		// The default here is 10, while onCreate uses 1, so with no saved value the rebuild runs
		// every 10 minutes.
		currentDeviceInterval = app_preferences.getInt(DEVICE_INTERVAL, 10);
		// The interval is stored in minutes and converted here to milliseconds, so 10 becomes 10 *
		// 60 * 1000 = 600000 ms. Large stored values overflow int.
		value = currentDeviceInterval * 60 * 1000;

		// A new Timer is made on every resume. scheduleAtFixedRate throws IllegalArgumentException
		// if the stored interval is 0 or negative, because the delay and period must be positive.
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTick(), value, value);
		
		PowerInfotimer = new Timer();
		// Every 10000 ms this only redraws the existing rows. It does not rebuild them.
		PowerInfotimer.scheduleAtFixedRate(new PowerTimerTick(), 10000, 10000);

		// The flag is cleared before the direct call below so the list is built at once instead of
		// after the first full interval.
		streamIntiatied = false;
		AddDataSets();

	}

	private void AddDataSets() {

		// TimerTask runs on a background thread, so the rebuild is posted to the UI thread, where
		// data and the adapter are touched.
		if (!streamIntiatied)
			runOnUiThread(Timer_Tick);
	}
	
	private void ChangePowerInformation() {

		System.out.println("streamIntiatied" + streamIntiatied);
		if (!streamIntiatied)
			runOnUiThread(PowerTimer_Tick);
	}

	/** Internal row data representation */
	private class RowData {
		protected DeviceDataClassTwo Device;

		public RowData(int j, DeviceDataClassTwo deviceData) {
			Device = deviceData;
		}
	}

	private boolean streamIntiatied = false;

	private Runnable PowerTimer_Tick = new Runnable() {
		public void run() {

			System.out.println("streamIntiatied" + streamIntiatied);
			if (!streamIntiatied)
				adapter.notifyDataSetChanged();

		}
	};
	// Rebuilds the rows and images for this location, leaving out AV blasters
	private Runnable Timer_Tick = new Runnable() {
		public void run() {

			int k = 0;

			data.clear();
			for (int i = 0; i < LocationWiseNew.alldevicestwo.length; i++) {
				// A null locationname or devicetype makes this throw NullPointerException.
				if (locationname
						.equals(LocationWiseNew.alldevicestwo[i].devicelocation)
						&& (!LocationWiseNew.alldevicestwo[i].devicetype
								.equals("Z_WAVE_AV_BLASTER"))) {
					rd = new RowData(i, LocationWiseNew.alldevicestwo[i]);
					data.add(rd);

				}
			}
			imagedata = new ImageData[data.size()];

			// This pass must use the same filter as the first, so that k ends at data.size() and
			// imagedata[k] lines up with the row at the same index. Otherwise it would go out of
			// bounds.
			for (int i = 0; i < LocationWiseNew.alldevicestwo.length; i++) {
				if (locationname
						.equals(LocationWiseNew.alldevicestwo[i].devicelocation)
						&& (!LocationWiseNew.alldevicestwo[i].devicetype
								.equals("Z_WAVE_AV_BLASTER"))) {

					String image_name = LocationWiseNew.alldevicestwo[i].imagename;

					byte[] logoimage = LocationWiseNew.alldevicestwo[i].image;

					image_data = new ImageData(image_name, logoimage);
					imagedata[k] = image_data;

					k++;
				}
			}

			adapter.notifyDataSetChanged();

		}
	};

	private int currlevelstatus;
	public int templevelintval;
	private static String actemplevelstatus;
	CustomAdapter adapter;
	static String[] device_image = null;
	public String Language;
	static ImageData[] imagedata;
	static ImageData image_data;

	void UpdateDeviceValues(DeviceDataClassTwo sentDevice) {
		for (int i = 0; i < LocationWiseNew.alldevicestwo.length; i++) {
			if (sentDevice.deviceid
					.equals(LocationWiseNew.alldevicestwo[i].deviceid)) {

				System.out.println(LocationWiseNew.alldevicestwo[i].devicelevelstatus);
				System.out.println("sentDevice"+sentDevice.devicelevelstatus);
				// Every entry with a matching deviceid is replaced. Existing RowData objects keep
				// the old object until the next rebuild.
				LocationWiseNew.alldevicestwo[i] = sentDevice;

			}
		}
	}

	@Override
	public void onListItemClick(ListView parent, View v, int position, long id) {
	}

	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}

	public static String levelresponse;
	private RelativeLayout.LayoutParams SliderValueParam;

	private RelativeLayout.LayoutParams SliderParam;
	private RelativeLayout.LayoutParams MINParam;
	private RelativeLayout.LayoutParams MAXParam;
	private RelativeLayout FanControl;
	private RelativeLayout.LayoutParams EnableButtonParam;
	public static String acMode;
	public static String acFanMode;
	public static String acSwing;
	public static String acLevelStatus;
}
