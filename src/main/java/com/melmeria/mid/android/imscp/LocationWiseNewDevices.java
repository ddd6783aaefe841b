/*
 * Turns the entries of LocationWiseNew.alldevicestwo whose devicelocation matches the location
 * passed in the intent into list rows, and sends the commands chosen on those rows. onCreate reads
 * the credentials, the location and the stored mode; onResume starts two timers and builds the
 * rows at once; onPause and onBackPressed cancel the timers, so each resume needs new ones. A
 * control starts LoaderTask or AcModeandFanTask, whose background step calls the local API helpers
 * when mode is 0 and the XML request helpers when mode is 1, leaving replies in static fields such
 * as response, levelresponse and acLevelStatus. Their onPostExecute edits the device object behind
 * the control, stores it back with UpdateDeviceValues and rebuilds the rows, while streamIntiatied
 * pauses every refresh during a camera stream request.
 */
package com.melmeria.mid.android.imscp;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.melmeria.mid.android.imscp.entity.AcConfiguration;
import com.melmeria.mid.android.imscp.util.CurrentContext;
import com.melmeria.mid.android.imscp.video.VideoActivity;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists devices by location. The nested LoaderTask applies a device command's result to the stored
 * device values and redraws the list.
 *
 * List screen that shows one row per device, picking the row layout and controls from the device
 * type string. Each control sends its request through LoaderTask or AcModeandFanTask.
 *
 * List screen for devices that sends air-conditioner commands in the background and refreshes its
 * rows with the result.
 *
 * Activity whose control positions are worked out in SetlayoutParameters. Each position is an
 * absolute left and top margin inside a RelativeLayout. The values come from a table keyed by
 * device type, screen size bucket and density bucket.
 *
 * Timer ticks call AddDataSets and ChangePowerInformation on the Timer thread, not the UI thread.
 */
public class LocationWiseNewDevices extends ListActivity implements View.OnTouchListener {
	/**
	 * Stream address from the latest camera request in LoaderTask.doInBackground. It is static, so
	 * it outlives this activity and each request overwrites it. onPostExecute checks it for null,
	 * and in mode 1 also for "failure" and empty text, before passing it to VideoActivity as the
	 * rtspurl extra.
	 */
	private static String rtspresponse;
	/**
	 * The credential fields are static and set in every onCreate from the intent extras, because
	 * the static request builders getAClevel and GetACModeandFanControl also put them into their
	 * XML. A second instance created later replaces the values for all instances, including the
	 * one still on screen.
	 */
	static String userid;
	static String customerid;
	static String password;
	/**
	 * Compared with each device's devicelocation in Timer_Tick to pick the rows, and shown in the
	 * custom title. Timer_Tick calls equals on this value, so it must not be null once rows are
	 * built; a device whose location is null simply fails the match.
	 */
	static String locationname;
	static String[] name = null;
	static String[] devstatus = null;
	static String[] type = null;
	static Integer[] imgid = null;
	static String[] devid = null;
	/**
	 * Shared by every instance and by the static methods, so calls overwrite each other's result.
	 * It starts as "failure", so a mode 1 task that never set it takes the failure path. It holds
	 * "failure" until a local-mode call stores its reply.
	 */
	private static String response = "failure";
	static String[] levstatus = null;
	static String[] location = null;
	static String[] dev_icons = null;
	/**
	 * Connection mode read from the "mode" preference with a default of 5. The tasks branch on 0
	 * for the local API helpers and on 1 for the XML request helpers, so any other stored value,
	 * including the default, sends no command. The swing branch of AcModeandFanTask reads the
	 * preference again and overwrites this field.
	 */
	private int mode;
	/**
	 * Backing list of the adapter. Timer_Tick clears and refills it on the UI thread, and getView
	 * pairs row position k with imagedata[k], so the two must always be rebuilt together in the
	 * same order.
	 */
	private Vector<RowData> data;
	DeviceDataClassTwo[] alldevicestwo;
	RowData rd;

	/**
	 * Preference key for the refresh period in minutes. onCreate reads it with a default of 1 and
	 * onResume with a default of 10; only the onResume value feeds the timer, so a missing key
	 * gives a ten-minute period.
	 */
	private String DEVICE_INTERVAL = "deviceinterval";

	/**
	 * Scheduled by onResume with intervalMillis as both first delay and period. It only calls
	 * AddDataSets, which hands the rebuild to the UI thread, so the list data is never changed on
	 * the Timer thread.
	 */
	public class TimerTick extends TimerTask {

		@Override
		public void run() {
			System.out.println("RUNINGIIIIIIII");
			AddDataSets();

		}
	}
	protected int position;
	private int currentDeviceInterval;
	/**
	 * Period of TimerTick in milliseconds, worked out in onResume as minutes × 60 × 1000; for
	 * example 10 minutes gives 600000. Timer.scheduleAtFixedRate rejects a period of zero or less
	 * with IllegalArgumentException, so the stored interval must be at least 1.
	 */
	int intervalMillis = 0;

	/**
	 * Scheduled every 10 seconds after a first delay of 10 seconds. Unlike TimerTick it leaves
	 * data untouched and only asks the adapter to redraw the existing rows, which reruns getView
	 * against the current device objects.
	 */
	public class PowerTimerTick extends TimerTask {

		@Override
		public void run() {

			System.out.println("ChangePowerInformation : " + streamIntiatied);
			ChangePowerInformation();

		}
	}

	/**
	 * Obtained once in onCreate. getView inflates a new row with it on every call, because
	 * convertView is never reused.
	 */
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Holds the progress dialog of the most recently started task. AcModeandFanTask dismisses it
	 * at the end of its background step and LoaderTask in onPostExecute, each dismissing whatever
	 * the field holds at that moment.
	 */
	ProgressDialog dialog;

	/**
	 * Name of the private preferences file that holds both the "mode" value and the refresh
	 * interval.
	 */
	public static final String prefname = "ImsAndroid";
	private int currentseekbarvalue;
	/**
	 * Static, and opened from prefname in onCreate. onResume and the swing branch of
	 * AcModeandFanTask read it later, so onCreate must have run before either of them.
	 */
	static SharedPreferences app_preferences;
	private LinearLayout AcControl;
	/**
	 * AC level of the row being bound, taken from Validate.ValidateValue in getView. Zero selects
	 * the off layout; 16 disables TemparatureDown and 28 disables TemparatureUp for that row.
	 */
	public int currentseek;

	/**
	 * These view fields are reassigned to the current row's views on each getView call, so between
	 * calls they refer to the views of the row bound most recently, not to any particular device.
	 */
	TextView seekbarValue = null;
	TextView min = null;
	TextView max = null;
	SeekBar slider = null;
	Button controlButton = null;
	Button enableButton = null;
	TextView TemparatureValue = null;
	Button TemparatureDown = null;
	Button TemparatureUp = null;
	SeekBar FanSeekBar = null;
	RadioButton AutoButton = null;
	RadioButton CoolButton = null;
	RadioButton DryButton = null;
	RadioButton HeatButton = null;
	RadioButton FanButton = null;
	Button SwingButton = null;

	/**
	 * Sets up the screen, the stored settings and the empty adapter. onResume depends on
	 * app_preferences and adapter from here, and the rows stay empty until onResume calls
	 * AddDataSets.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		CurrentContext.setContext(this);
		// requestWindowFeature must be called before setContentView, or Android throws; the title
		// layout itself can only be set once the content view exists, which is why setFeatureInt
		// comes after it.
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.commonlist);
		// getExtras returns null when the starting intent has no extras, and the getString calls
		// would then throw, so callers must supply useridkey, customeridkey, passwordkey and
		// locationname.
		Bundle extras = getIntent().getExtras();
		userid = extras.getString("useridkey");
		customerid = extras.getString("customeridkey");
		password = extras.getString("passwordkey");
		locationname = extras.getString("locationname");
		data = new Vector<RowData>();

		app_preferences = getSharedPreferences(prefname, MODE_PRIVATE);
		// A default of 5 matches neither 0 nor 1, so until some other screen stores a mode, the
		// tasks send nothing and their result branches that test mode do nothing.
		mode = app_preferences.getInt("mode", 5);
		// This read is replaced in onResume, which reads the same key again with a default of 10
		// before the value is used for scheduling.
		currentDeviceInterval = app_preferences.getInt(DEVICE_INTERVAL, 1);

		// SetlayoutParameters reads metrics.densityDpi; getView refreshes the object for every
		// row, but it has to exist here in case SetlayoutParameters runs first.
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.mytitle);
		}

		// findViewById returns null when the custom title wasn't applied, so the location name is
		// set only when the title view exists.
		TextView myTitleText = (TextView) findViewById(R.id.myTitle);

		if (myTitleText != null) {
			myTitleText.setText(locationname);
		}

		mInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The adapter wraps data directly, so later clear and add calls on data become visible
		// after notifyDataSetChanged without creating a new adapter.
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
		// The default here is 10 minutes, not the 1 used in onCreate; this value alone decides the
		// rebuild period.
		currentDeviceInterval = app_preferences.getInt(DEVICE_INTERVAL, 10);
		intervalMillis = currentDeviceInterval * 60 * 1000;

		// A cancelled java.util.Timer cannot take new tasks, and onPause cancels both timers, so a
		// new Timer has to be made on every resume rather than reused.
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTick(), intervalMillis, intervalMillis);
		
		PowerInfotimer = new Timer();
		// The power redraw uses a fixed 10000 ms delay and period, independent of the stored
		// interval.
		PowerInfotimer.scheduleAtFixedRate(new PowerTimerTick(), 10000, 10000);

		// Cleared on every resume, for example on return from VideoActivity, so the refreshes that
		// were paused for a camera stream run again.
		streamIntiatied = false;
		// Builds the rows at once instead of waiting one full intervalMillis for the first
		// TimerTick.
		AddDataSets();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// onResume makes both timers again.
		timer.cancel();
		// Timer.cancel lets a task that is already running finish but schedules no further runs,
		// so one last AddDataSets may still post after pausing.
		PowerInfotimer.cancel();
	}

	/**
	 * Called from the Timer thread and from the tasks' onPostExecute. runOnUiThread runs
	 * Timer_Tick immediately when already on the UI thread and posts it otherwise, so inside
	 * onPostExecute the rebuild is complete before the following notifyDataSetChanged.
	 */
	private void AddDataSets() {

		// While a camera stream is being opened the rebuild is skipped entirely; a later tick
		// rebuilds once the flag is cleared.
		if (!streamIntiatied)
			runOnUiThread(Timer_Tick);
	}
	
	private void ChangePowerInformation() {

		System.out.println("streamIntiatied" + streamIntiatied);
		// The flag is read here and again inside PowerTimer_Tick, so a stream started between
		// posting and running still stops the redraw.
		if (!streamIntiatied)
			runOnUiThread(PowerTimer_Tick);
	}

	/**
	 * Internal row data representation: one list row, wrapping a single device; the int passed to
	 * the constructor is not stored.
	 */
	private class RowData {
		/**
		 * Holds the same object as the matching LocationWiseNew.alldevicestwo element at the time
		 * of the rebuild. Controls carry this object as their tag, and the tasks change its fields
		 * in place before storing it back.
		 */
		protected DeviceDataClassTwo Device;

		public RowData(int j, DeviceDataClassTwo deviceData) {
			Device = deviceData;
		}
	}

	/**
	 * Set to true in LoaderTask.doInBackground just before a camera stream request, and back to
	 * false on resume or when onPostExecute reports a stream error or a disabled camera. While it
	 * is true, AddDataSets, ChangePowerInformation and PowerTimer_Tick do nothing.
	 */
	private boolean streamIntiatied = false;

	private Runnable PowerTimer_Tick = new Runnable() {
		public void run() {

			System.out.println("streamIntiatied" + streamIntiatied);
			// Redraws without rebuilding, so rows still show the device objects captured by the
			// last Timer_Tick run.
			if (!streamIntiatied)
				adapter.notifyDataSetChanged();

		}
	};
	// Rebuilds the rows and images for this location, leaving out AV blasters
	private Runnable Timer_Tick = new Runnable() {
		public void run() {

			int k = 0;

			// Clearing and refilling on the UI thread keeps the adapter from seeing a half-built
			// list, since getView also runs on that thread.
			data.clear();
			// A device entry that appears more than once with the same location gets one row per
			// entry. locationname is the receiver of equals, so a null devicelocation fails the
			// match without throwing.
			for (int i = 0; i < LocationWiseNew.alldevicestwo.length; i++) {
				if (locationname
						.equals(LocationWiseNew.alldevicestwo[i].devicelocation)
						&& (!LocationWiseNew.alldevicestwo[i].devicetype
								.equals("Z_WAVE_AV_BLASTER"))) {
					rd = new RowData(i, LocationWiseNew.alldevicestwo[i]);
					data.add(rd);

				}
			}
			// imagedata is sized from the rows just added, and the next loop applies the same
			// filter in the same order, so imagedata[k] belongs to row k as getView expects.
			// Changing one filter without the other breaks that pairing.
			imagedata = new ImageData[data.size()];

			for (int i = 0; i < LocationWiseNew.alldevicestwo.length; i++) {
				if (locationname
						.equals(LocationWiseNew.alldevicestwo[i].devicelocation)
						&& (!LocationWiseNew.alldevicestwo[i].devicetype
								.equals("Z_WAVE_AV_BLASTER"))) {

					String image_name = LocationWiseNew.alldevicestwo[i].imagename;

					// getView reads image.length without a null check, so every listed device must
					// carry a non-null image array.
					byte[] logoimage = LocationWiseNew.alldevicestwo[i].image;

					image_data = new ImageData(image_name, logoimage);
					imagedata[k] = image_data;

					k++;
				}
			}

			// Also called by the tasks right after AddDataSets, which repeats the notification but
			// changes nothing else.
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

	/**
	 * Replaces every element of LocationWiseNew.alldevicestwo whose deviceid equals
	 * sentDevice.deviceid with sentDevice itself, so the next rebuild shows its changed fields. An
	 * id with no match leaves the array unchanged, and sentDevice.deviceid must not be null
	 * because equals is called on it.
	 */
	void UpdateDeviceValues(DeviceDataClassTwo sentDevice) {
		for (int i = 0; i < LocationWiseNew.alldevicestwo.length; i++) {
			if (sentDevice.deviceid
					.equals(LocationWiseNew.alldevicestwo[i].deviceid)) {

				System.out.println(LocationWiseNew.alldevicestwo[i].devicelevelstatus);
				System.out.println("sentDevice"+sentDevice.devicelevelstatus);
				// When sentDevice was taken from this same array, the element already is
				// sentDevice and the assignment changes nothing; it matters when the array was
				// replaced since the row was built.
				LocationWiseNew.alldevicestwo[i] = sentDevice;

			}
		}
	}

	@Override
	public void onListItemClick(ListView parent, View v, int position, long id) {
		// Opens the clicked device's own screen; other types open nothing.
		DeviceDataClassTwo device = adapter.getItem(position).Device;
		// types and screens are parallel arrays: the screen at index s opens for the type at index
		// s, so both must keep the same length and order. Both remote types open Remote.
		String[] types = { "Z_WAVE_SWITCH", "Z_WAVE_DIMMER", "Z_WAVE_MOTOR_CONTROLLER", "Z_WAVE_DOOR_LOCK", "Z_WAVE_SIREN", "Z_WAVE_DOOR_SENSOR",
				"Z_WAVE_PIR_SENSOR", "Z_WAVE_MULTI_SENSOR", "Z_WAVE_AC_EXTENDER", "IP_CAMERA", "Z_WAVE_MINIMOTE", "Z_WAVE_LCD_REMOTE" };
		Class<?>[] screens = { SwitchAsync.class, Dimmer.class, Curtain2.class, Lock.class, Siren.class, DoorSensor2.class, PIRSensor.class,
				MultiSensor.class, ACExtenderClass.class, IPCamera.class, Remote.class, Remote.class };
		// The inner loop finds the device's index in LocationWiseNew.alldevicestwo by deviceid.
		// That index, not the list position, goes out as itemid, because the list leaves out other
		// locations and AV blasters; a dimmer stored at index 7 opens Dimmer with itemid 7 even if
		// it is the first row. A deviceid stored twice starts the screen twice.
		for (int s = 0; s < types.length; s++) {
			for (int i = 0; i < LocationWiseNew.alldevicestwo.length; i++) {
				if (device.devicetype.equals(types[s]) && device.deviceid.equals(LocationWiseNew.alldevicestwo[i].deviceid)) {
					Intent t = new Intent(LocationWiseNewDevices.this, screens[s]);
					t.putExtra("customeridkey", customerid);
					t.putExtra("useridkey", userid);
					t.putExtra("passwordkey", password);
					t.putExtra("itemid", i);
					startActivity(t);
				}
			}
		}
	}

	/**
	 * Returning false leaves the touch unconsumed, so the touched view handles it as usual.
	 */
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}

	/**
	 * Level text for mode 1 results. It is read only after response equals "success"
	 * (short-circuit), so it must hold integer text wherever it is parsed.
	 */
	public static String levelresponse;

	private RelativeLayout FanControl;
	// for ac extender
	public static String acMode;
	/**
	 * acMode, acFanMode, acSwing and acLevelStatus are written only by GetACModeandFanControl and
	 * read by both tasks' onPostExecute. Being static, a later request replaces what an earlier
	 * one left, and getControl never touches them.
	 */
	public static String acFanMode;
	public static String acSwing;
	public static String acLevelStatus;

	public Context getContext()
	{
	return context;
	}
	
	public void setContext(Context context) 
	{
	this.context = context;
	}
	
	/**
	 * Sends one command in the XML shape below with the credentials from onCreate, and leaves the
	 * reply's status in response and its levelstatus in levelresponse for onPostExecute to read.
	 * It runs on a task's background thread and returns nothing.
	 */
	private void getControl(String deviveId,String command,String levelstatus)
	{
    	
		String xml = "<?xml version='1.0' encoding='UTF-8'?><imonitor>" +
    					"<customer>" +customerid +
    					"</customer><userid>"+userid+
    					"</userid><password>"+password+
    					"</password><deviceid>"+deviveId+
    					"</deviceid><commandname>"+command +
    					"</commandname><levelstatus>"+levelstatus+
    					"</levelstatus></imonitor>";
    	// With this reset, a reply without an imonitor element leaves "failure", which sends
    	// onPostExecute down its failure branch. levelresponse is not reset, so in that case it
    	// keeps the value from the previous request.
    	response = "failure";
    	String result = XMLfunctions.getDeviceControlResponse(xml);	
    System.out.println("Sent Request:"+xml.replace("<password>"+password+"</password>", "<password>****</password>")+"TOGGLE BUTTON="+result);
			Document doccc = XMLfunctions.XMLfromString(result);
	    if(doccc!=null){
	        NodeList nodess = doccc.getElementsByTagName("imonitor");
	    // If the reply holds several imonitor elements, the values of the last one are the ones
	    // left behind.
	    for ( int i = 0; i < nodess.getLength(); i++ ) 
	    {
	    	Element ee = (Element) nodess.item(i);
	        response = XMLfunctions.getValue(ee, "status");
	        levelresponse=XMLfunctions.getValue(ee, "levelstatus");
	    } 
	  }
	 
	}
	
	
	/**
	 * Same request shape as getControl, but static and returning the status. The level goes in as
	 * an int; LoaderTask passes the slider position plus 16 and AcModeandFanTask the current level
	 * plus or minus 1.
	 */
	public static String getAClevel(String sendDeviveId,String command,int enableslidedValue )
	{
		
		String xml = "<?xml version='1.0' encoding='UTF-8'?><imonitor>" +
    					"<customer>" +customerid +
    					"</customer><userid>"+userid+
    					"</userid><password>"+password+
    					"</password><deviceid>"+sendDeviveId+
    					"</deviceid><commandname>"+command +
    					"</commandname><levelstatus>"+enableslidedValue+
    					"</levelstatus></imonitor>";
		System.out.println("Temperature status:- "+ xml.replace("<password>"+password+"</password>", "<password>****</password>"));
		// Writes the same static response that getControl uses, so a call from AcModeandFanTask
		// also changes what a LoaderTask still running would read.
		response = "failure";
		String result = XMLfunctions.getDeviceControlResponse(xml);
		System.out.println("Temperature status:- "+ result);
		Document docc = XMLfunctions.XMLfromString(result);
	    if(docc!=null){
	        NodeList nodess = docc.getElementsByTagName("imonitor");
	        
	    for ( int i = 0; i < nodess.getLength(); i++ ) 
	    {
	    	Element ee = (Element) nodess.item(i);
	        response = XMLfunctions.getValue(ee, "status");
	        levelresponse=XMLfunctions.getValue(ee, "levelstatus");
	        
	    } 
	  }
	    // The shared static field is set to "failure" before the request, so a reply that is null or
	    // has no imonitor element gives "failure", not an earlier call's status.
	    return response;
	}
	
	
	/**
	 * Sends an AC request whose number travels in a fanModeValue element instead of levelstatus.
	 * It returns the status of the last imonitor element, or "" when no document or element comes
	 * back, and it leaves response and levelresponse untouched.
	 */
	public static String GetACModeandFanControl(String sendDeviveId,String command,int fanModeValue )
	{
		
		String xml = "<?xml version='1.0' encoding='UTF-8'?><imonitor>" +
    					"<customer>" +customerid +
    					"</customer><userid>"+userid+
    					"</userid><password>"+password+
    					"</password><deviceid>"+sendDeviveId+
    					"</deviceid><commandname>"+command +
    					"</commandname><fanModeValue>"+fanModeValue+
    					"</fanModeValue></imonitor>";
		
		 String ACResponse="";
		System.out.println("SK 123 : "+ xml.replace("<password>"+password+"</password>", "<password>****</password>"));
		String result = XMLfunctions.GetACModeandFanControl(xml);
		System.out.println("SK 321" + result);
		Document docc = XMLfunctions.XMLfromString(result);
		if(docc!=null){
	        NodeList nodess = docc.getElementsByTagName("imonitor");
	    for ( int i = 0; i < nodess.getLength(); i++ ) 
	    {
	    	Element ee = (Element) nodess.item(i);
	    	// Only a request with value 5 reads Mode, FanMode and ACSwing from the reply.
	    	// AcModeandFanTask sends 5 for the power button when the level is "0", and its
	    	// onPostExecute then copies these fields into the device's AcConfiguration.
	    	if(fanModeValue==5)
	    	{
	    		acMode=XMLfunctions.getValue(ee, "Mode");
		    	acFanMode=XMLfunctions.getValue(ee, "FanMode");
		    	acSwing=XMLfunctions.getValue(ee, "ACSwing");
		    	acLevelStatus=XMLfunctions.getValue(ee, "levelstatus");
		    	System.out.println();
	    	}else
	    	{
	    		// For any other value these three become empty strings, while the level is still
	    		// taken from the reply, so callers that copy them store empty text.
	    		acMode="";
		    	acFanMode="";
		    	acSwing="";
		    	acLevelStatus=XMLfunctions.getValue(ee, "levelstatus");
		    	
	    	}
	    	// Only the last imonitor element's status is returned when several come back.
	    	ACResponse = XMLfunctions.getValue(ee, "status");
	    } 
	    }
		return ACResponse;
	}

	
	/**
	 * Cancels both timers before finish so no further tick posts work for a closing screen. purge
	 * only drops cancelled tasks from the timer queue; cancel is what stops future runs.
	 */
	@Override
	public void onBackPressed()
	{
		   timer.purge();
           timer.cancel();
           PowerInfotimer.purge();
           PowerInfotimer.cancel();
			 finish();
		
	}

    /**
     * Filled by SetlayoutParameters as a side effect and then applied by the slider and camera
     * branches. All rows share them.
     *
     * Only IP_CAMERA calls write this, as a side effect of SetlayoutParameters. Calls for other
     * device types leave it holding whatever the last IP_CAMERA call stored, or null if there has
     * been none.
     */
    private RelativeLayout.LayoutParams EnableButtonParam;
    /**
     * SliderParam, MAXParam, MINParam and SliderValueParam are replaced by SetlayoutParameters for
     * the motor controller, dimmer and AC extender types. getView applies them right after that
     * call, so each slider row must call SetlayoutParameters before reading them, or it gets the
     * previous row's objects.
     */
    private RelativeLayout.LayoutParams SliderParam;
    private RelativeLayout.LayoutParams MAXParam;
    private RelativeLayout.LayoutParams MINParam;
    private RelativeLayout.LayoutParams SliderValueParam;
    /**
     * Refreshed by onCreate and by every getView call; SetlayoutParameters reads only densityDpi
     * from it.
     */
    DisplayMetrics metrics;

    /*
     * Returns the layout parameters of the control button for the given device type,
     * chosen by screen size and density. Slider devices also set the slider, min, max
     * and value label parameters; IP cameras also set the enable button parameters.
     * Unknown device types give null.
     */
    public RelativeLayout.LayoutParams
    SetlayoutParameters(String DeviceType){
        // width is the current display width in pixels. Margins of width - 100 or width - 150 put
        // the control near the right edge, e.g. 1080 - 100 = 980.
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        RelativeLayout.LayoutParams ControlButtonParam = null;

        // Each device type has its own table: the screen size bucket first, then densityDpi in the
        // ranges up to 120, 120 to 160, 160 to 240, 240 to 360 and 360 to 480. A density above 480
        // matches none of the inner branches and keeps the zero margins of a freshly made
        // LayoutParams.
        if(DeviceType.equals("Z_WAVE_SWITCH")){

            // Size buckets are tested from XLARGE down to SMALL; an undefined size or any other
            // value falls through to the final else branch.
            if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(65,65);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    // Only the top density range on an XLARGE screen moves the switch further in,
                    // e.g. 1600 - 150 = 1450.
                    ControlButtonParam.setMargins(width - 150, 20, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    // In the LARGE table only the 160 to 240 range measures from the right edge;
                    // the other ranges use a fixed left margin of 400 pixels.
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    // NORMAL screens above 240 dpi swap the 55 pixel square for 85 pixels. The top
                    // range anchors it at width - 150, e.g. 1080 - 150 = 930, and the range below
                    // at a fixed 620.
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    ControlButtonParam.setMargins(620, 37, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    ControlButtonParam.setMargins(width - 150, 37, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
                // SMALL screens use a 40 pixel button at 200, 15 for every density range.
                ControlButtonParam=new RelativeLayout.LayoutParams(40,40);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }

            }
            else{
                // The fallback size bucket uses a 30 pixel button at 200, 15.
                ControlButtonParam=new RelativeLayout.LayoutParams(30,30);

                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }

            }

        }else if(DeviceType.equals("Z_WAVE_DOOR_LOCK")){
            // Same scheme as the switch, except that every XLARGE range uses width - 100 and the
            // fallback size bucket uses a 55 pixel button.
            if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(65,65);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    ControlButtonParam.setMargins(620, 37, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    ControlButtonParam.setMargins(width - 150, 37, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
                ControlButtonParam=new RelativeLayout.LayoutParams(40,40);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                    // SMALL screens above 120 dpi shrink the lock button to 10 × 10 pixels by
                    // overwriting the size given to the constructor; the lowest range keeps 40 ×
                    // 40.
                    ControlButtonParam.width = 10;
                    ControlButtonParam.height = 10;
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                    ControlButtonParam.width = 10;
                    ControlButtonParam.height = 10;
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                    ControlButtonParam.width = 10;
                    ControlButtonParam.height = 10;
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                    ControlButtonParam.width = 10;
                    ControlButtonParam.height = 10;
                }

            }
            else{
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);

                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }

            }

        }else if(DeviceType.equals("Z_WAVE_SIREN")){
            // The siren table matches the door lock's, except that SMALL screens keep 40 × 40
            // pixels at every density.
            if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(65,65);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    ControlButtonParam.setMargins(620, 37, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    ControlButtonParam.setMargins(width - 150, 37, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
                ControlButtonParam=new RelativeLayout.LayoutParams(40,40);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }

            }
            else{
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);

                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(200,15,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }

            }

        }
        else if(DeviceType.equals("Z_WAVE_MOTOR_CONTROLLER")){
            // Each view starts wrapped in both directions. The branches below set the slider width
            // in pixels and leave every height wrapped.
            SliderParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            MINParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            MAXParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            SliderValueParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

            // getView ignores the button parameters returned for motor controllers and hides
            // controlButton; the slider, min, max and value label parameters are what it applies.
            if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){

                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    // On XLARGE the slider starts at the screen middle and is 280 pixels wide.
                    // With width 1600 it spans 800 to 1080, MIN sits at 750 and MAX at 800 + 280 +
                    // 10 = 1090.
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(width/2 - 50,60,0,0);
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(width/2 - 50,60,0,0);
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(width/2 - 50,60,0,0);
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(width/2 - 50,60,0,0);
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(width/2 - 50,60,0,0);
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    // The LARGE ranges outside 160 to 240 use fixed positions: button at 400,
                    // slider 130 to 410, MIN at 80 and MAX at 420.
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(80,60,0,0);
                    MAXParam.setMargins(420,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(80,60,0,0);
                    MAXParam.setMargins(420,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    // The LARGE 160 to 240 range centres the slider instead and leaves the button
                    // without margins; MIN moves 80 pixels left of the slider.
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(width/2 - 80,60,0,0);
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(80,60,0,0);
                    MAXParam.setMargins(420,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(400, 5, 0, 0);
                    SliderParam.setMargins(130, 45, 0, 0);
                    SliderParam.width = 280;
                    MINParam.setMargins(80, 60, 0, 0);
                    MAXParam.setMargins(420,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400, 5, 0, 0);
                    SliderParam.setMargins(150 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(80,60,0,0);
                    MAXParam.setMargins(410,60,0,0);
                    SliderValueParam.setMargins(250,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 5, 0, 0);
                    SliderParam.setMargins(150 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(80,60,0,0);
                    MAXParam.setMargins(410,60,0,0);
                    SliderValueParam.setMargins(250,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(150 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(80,60,0,0);
                    MAXParam.setMargins(410,60,0,0);
                    SliderValueParam.setMargins(250,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(350, 20, 0, 0);
                    // At 400 px wide with a WRAP_CONTENT height, the control in the (240,360]
                    // range is a wide strip rather than the 55 px square built above.
                    ControlButtonParam.width = 400;
                    ControlButtonParam.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

                    // The slider runs from 310 to 310 + 370 = 680, and MAX sits at 680, right
                    // where the slider ends.
                    SliderParam.setMargins(310 , 35, 0, 0);
                    SliderParam.width = 370;
                    MINParam.setMargins(240,50,0,0);
                    MAXParam.setMargins(680,50,0,0);
                    SliderValueParam.setMargins(250,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    // With width 1080 the button starts at 540, the slider runs from 390 to 870,
                    // MIN sits at 260, MAX at 390 + 480 + 10 = 880 and the value label at 540 +
                    // 240 = 780.
                    ControlButtonParam.setMargins(width/2, 20, 0, 0);
                    ControlButtonParam.width = 400;
                    ControlButtonParam.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

                    SliderParam.setMargins(width/2 - 150, 45, 0, 0);
                    SliderParam.width = 480;
                    MINParam.setMargins(width/2 - 280,70,0,0);
                    MAXParam.setMargins(width/2 - 150 + SliderParam.width + 10, 70,0,0);
                    SliderValueParam.setMargins(width/2 + SliderParam.width/2,30,0,0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
                // SMALL screens use a 130 pixel slider from 80 to 210, with MIN at 40 and MAX at
                // 210; the button moves from 190 to 200 above 240 dpi.
                ControlButtonParam=new RelativeLayout.LayoutParams(40,40);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(190,8,0,0);

                    SliderParam.setMargins(80, 50, 0, 0);
                    SliderParam.width = 130;
                    MINParam.setMargins(40,60,0,0);
                    MAXParam.setMargins(210,60,0,0);
                    SliderValueParam.setMargins(180,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(190,8,0,0);
                    SliderParam.setMargins(80, 50, 0, 0);
                    SliderParam.width = 130;
                    MINParam.setMargins(40,60,0,0);
                    MAXParam.setMargins(210,60,0,0);
                    SliderValueParam.setMargins(180,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(190,8,0,0);
                    SliderParam.setMargins(80, 50, 0, 0);
                    SliderParam.width = 130;
                    MINParam.setMargins(40,60,0,0);
                    MAXParam.setMargins(210,60,0,0);
                    SliderValueParam.setMargins(180,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(200,8,0,0);
                    SliderParam.setMargins(80, 50, 0, 0);
                    SliderParam.width = 130;
                    MINParam.setMargins(40,60,0,0);
                    MAXParam.setMargins(210,60,0,0);
                    SliderValueParam.setMargins(180,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(200,8,0,0);
                    SliderParam.setMargins(80, 50, 0, 0);
                    SliderParam.width = 130;
                    MINParam.setMargins(40,60,0,0);
                    MAXParam.setMargins(210,60,0,0);
                    SliderValueParam.setMargins(180,30,0,0);
                }

            }
            else{
                // The fallback size bucket uses a 200 pixel slider from 100 to 300 with the labels
                // at 80 and 320 for every density.
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);

                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100 , 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100 , 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100, 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100 , 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100 , 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }

            }
        }else if(DeviceType.equals("Z_WAVE_DIMMER")){
            // The dimmer follows the motor controller's layout scheme, but MIN sits 10 pixels left
            // of a centred slider and the value label is centred over the slider.
            SliderParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            MINParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            MAXParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            SliderValueParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

            if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(width/2 - 10,60,0,0);
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    // With width 1600 the slider spans 800 to 1080, MIN sits at 790, MAX at 1090
                    // and the value label at 800 + 140 = 940.
                    SliderValueParam.setMargins(width/2 + SliderParam.width/2,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(width/2 - 10,60,0,0);
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    SliderValueParam.setMargins(width/2 + SliderParam.width/2,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    // This range sets an 80 pixel slider, so MAX lands at width/2 + 90 and the
                    // value label uses the fixed 260 instead of the slider centre.
                    SliderParam.width=80;
                    MINParam.setMargins(width/2 - 50,60,0,0);
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(width/2 - 10,60,0,0);
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    SliderValueParam.setMargins(width/2 + SliderParam.width/2,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    // The top XLARGE range widens the slider to 380 pixels; with width 1600 MAX
                    // sits at 800 + 380 + 10 = 1190.
                    SliderParam.width=380;
                    MINParam.setMargins(width/2 - 10,60,0,0);
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    SliderValueParam.setMargins(width/2 + SliderParam.width/2,30,0,0);
                }

            }

            else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    // LARGE at 120 dpi or less uses fixed positions: slider 130 to 380, MIN at
                    // 100, MAX at 390.
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width=250;
                    MINParam.setMargins(100,60,0,0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    // The 120 to 240 LARGE ranges centre the slider and give the button no
                    // margins, unlike the other LARGE ranges.
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(width/2 - 10,60,0,0);
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    SliderValueParam.setMargins(width/2 + SliderParam.width/2,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(width/2 - 10,60,0,0);
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    SliderValueParam.setMargins(width/2 + SliderParam.width/2,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width=250;
                    MINParam.setMargins(100,60,0,0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(400, 5, 0, 0);
                    SliderParam.setMargins(130, 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(100, 60, 0, 0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400, 5, 0, 0);
                    SliderParam.setMargins(150 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(120,60,0,0);
                    MAXParam.setMargins(410,60,0,0);
                    SliderValueParam.setMargins(280,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 5, 0, 0);
                    SliderParam.setMargins(150 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(120,60,0,0);
                    MAXParam.setMargins(410,60,0,0);
                    SliderValueParam.setMargins(280,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(150 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(120,60,0,0);
                    MAXParam.setMargins(410,60,0,0);
                    SliderValueParam.setMargins(280,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    // NORMAL 240 to 360 dpi: 85 pixel button at 620, slider from 310 to 680, MIN
                    // at 280, MAX at 680 and the value label at 520.
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    ControlButtonParam.setMargins(620, 37, 0, 0);
                    SliderParam.setMargins(310 , 45, 0, 0);
                    SliderParam.width = 370;
                    MINParam.setMargins(280,60,0,0);
                    MAXParam.setMargins(680,60,0,0);
                    SliderValueParam.setMargins(520,35,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    ControlButtonParam.setMargins(620, 37, 0, 0);
                    SliderParam.setMargins(width/2 - 150, 55, 0, 0);
                    SliderParam.width = 480;
                    // MIN is placed from SliderParam.leftMargin, which setMargins has just set, so
                    // with width 1080 the slider starts at 390, MIN at 370, MAX at 880 and the
                    // value label at 630.
                    MINParam.setMargins(SliderParam.leftMargin - 20,80,0,0);
                    MAXParam.setMargins(width/2 - 150 + SliderParam.width + 10, 80,0,0);
                    SliderValueParam.setMargins(width/2 - 150 + SliderParam.width/2,40,0,0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
                // SMALL screens use a 130 pixel slider from 80 to 210 with MIN at 60, MAX at 210
                // and the value label at 150.
                ControlButtonParam=new RelativeLayout.LayoutParams(40,40);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(190,8,0,0);

                    SliderParam.setMargins(80, 50, 0, 0);
                    SliderParam.width = 130;
                    MINParam.setMargins(60,60,0,0);
                    MAXParam.setMargins(210,60,0,0);
                    SliderValueParam.setMargins(150,40,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(190,8,0,0);
                    SliderParam.setMargins(80, 50, 0, 0);
                    SliderParam.width = 130;
                    MINParam.setMargins(60,60,0,0);
                    MAXParam.setMargins(210,60,0,0);
                    SliderValueParam.setMargins(150,40,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(190,8,0,0);
                    SliderParam.setMargins(80, 50, 0, 0);
                    SliderParam.width = 130;
                    MINParam.setMargins(60,60,0,0);
                    MAXParam.setMargins(210,60,0,0);
                    SliderValueParam.setMargins(150,40,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(200,8,0,0);
                    SliderParam.setMargins(80, 50, 0, 0);
                    SliderParam.width = 130;
                    MINParam.setMargins(60,60,0,0);
                    MAXParam.setMargins(210,60,0,0);
                    SliderValueParam.setMargins(150,40,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(200,8,0,0);
                    SliderParam.setMargins(80, 50, 0, 0);
                    SliderParam.width = 130;
                    MINParam.setMargins(60,60,0,0);
                    MAXParam.setMargins(210,60,0,0);
                    SliderValueParam.setMargins(150,40,0,0);
                }

            }
            else{
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);

                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100 , 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100 , 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100, 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100 , 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100 , 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }

            }

        }
        else if(DeviceType.equals("Z_WAVE_AC_EXTENDER")){
            // The AC extender table gives the same fixed layout for every XLARGE and LARGE range:
            // button at 400, slider 130 to 380, MIN at 100 and MAX at 390.
            SliderParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            MINParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            MAXParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            SliderValueParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

            if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400, 5, 0, 0);
                    SliderParam.setMargins(130, 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(100,60,0,0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(100,60,0,0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(100,60,0,0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(100,60,0,0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(400, 5, 0, 0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(100,60,0,0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(100,60,0,0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(100,60,0,0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(100,60,0,0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(100,60,0,0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(400, 5, 0, 0);
                    SliderParam.setMargins(130, 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(100, 60, 0, 0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400, 5, 0, 0);
                    SliderParam.setMargins(150 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(120,60,0,0);
                    MAXParam.setMargins(410,60,0,0);
                    SliderValueParam.setMargins(280,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 5, 0, 0);
                    SliderParam.setMargins(150 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(120,60,0,0);
                    MAXParam.setMargins(410,60,0,0);
                    SliderValueParam.setMargins(280,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(150 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(120,60,0,0);
                    MAXParam.setMargins(410,60,0,0);
                    SliderValueParam.setMargins(280,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    // NORMAL 240 to 360 dpi: an 85 pixel button at 630, 10 and a 300 pixel slider
                    // from 270 to 570 with MAX at 570.
                    ControlButtonParam.setMargins(630, 10, 0, 0);
                    SliderParam.setMargins(270 , 45, 0, 0);
                    SliderParam.width = 300;
                    MINParam.setMargins(220,70,0,0);
                    MAXParam.setMargins(570,70,0,0);
                    SliderValueParam.setMargins(420,35,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    // The top NORMAL range only changes the button, placing it at width - 150,
                    // e.g. 1080 → 930; the slider stays where the range below puts it.
                    ControlButtonParam.setMargins(width - 150, 10, 0, 0);
                    SliderParam.setMargins(270 , 45, 0, 0);
                    SliderParam.width = 300;
                    MINParam.setMargins(220,70,0,0);
                    MAXParam.setMargins(570,70,0,0);
                    SliderValueParam.setMargins(420,35,0,0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
                ControlButtonParam=new RelativeLayout.LayoutParams(40,40);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(190,8,0,0);

                    // SMALL at 120 dpi or less uses a 130 pixel slider from 70; the other SMALL
                    // ranges use 200 pixels from 90.
                    SliderParam.setMargins(70, 45, 0, 0);
                    SliderParam.width = 130;
                    MINParam.setMargins(50,55,0,0);
                    MAXParam.setMargins(200,55,0,0);
                    SliderValueParam.setMargins(120,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(190,8,0,0);
                    SliderParam.setMargins(90, 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(190,8,0,0);
                    SliderParam.setMargins(90, 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(200,8,0,0);
                    SliderParam.setMargins(90, 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(200,8,0,0);
                    SliderParam.setMargins(90, 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }

            }
            else{
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);

                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100 , 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100, 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100 , 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100 , 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100 , 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }

            }
        }
        else if(DeviceType.equals("Z_WAVE_DOOR_SENSOR")){
            // Same scheme as the switch, except that LARGE and the two lowest NORMAL ranges use a
            // top margin of 0, and NORMAL 160 to 240 uses 400, 20.
            if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(65,65);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(width - 150, 20, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    // Every LARGE range except 160 to 240 puts the door sensor at 400 with no top
                    // margin.
                    ControlButtonParam.setMargins(400, 0, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 0, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(400, 0, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(400, 0, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400, 0, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 0, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    ControlButtonParam.setMargins(620, 37, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    ControlButtonParam.setMargins(width - 150, 37, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
                ControlButtonParam=new RelativeLayout.LayoutParams(40,40);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }

            }
            else{
                ControlButtonParam=new RelativeLayout.LayoutParams(30,30);

                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }

            }
        }
        else if(DeviceType.equals("IP_CAMERA")){
            // Each size bucket below replaces this with a square the size of the control button,
            // so the enable button always matches the control button's size before any width
            // override.
            EnableButtonParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

            if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(65,65);
                EnableButtonParam=new RelativeLayout.LayoutParams(65,65);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(width - 100, 30, 0, 2);
                    // XLARGE puts the enable button at the middle and the control button near the
                    // right edge; with width 1600 they sit at 800 and 1500, with a bottom margin
                    // of 2.
                    EnableButtonParam.setMargins(width/2, 30, 0, 2);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(width - 100, 30, 0, 2);
                    EnableButtonParam.setMargins(width/2, 30, 0, 2);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(width - 100, 30, 0, 2);
                    EnableButtonParam.setMargins(width/2, 30, 0, 2);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(width - 100, 30, 0, 2);
                    EnableButtonParam.setMargins(width/2, 30, 0, 2);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(width - 100, 30, 0, 2);
                    EnableButtonParam.setMargins(width/2, 30, 0, 2);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(50,50);
                EnableButtonParam=new RelativeLayout.LayoutParams(50,50);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400, 40, 0, 2);
                    // LARGE at 120 dpi or less puts the enable button at 500, right of the control
                    // button at 400; the other fixed LARGE ranges put it at 300, left of it.
                    EnableButtonParam.setMargins(500, 40, 0, 2);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 40, 0, 2);
                    EnableButtonParam.setMargins(300, 40, 0, 2);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(width - 100, 40, 0, 2);
                    EnableButtonParam.setMargins(width/2, 40, 0, 2);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(400, 40, 0, 2);
                    EnableButtonParam.setMargins(300, 40, 0, 2);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_420){
                    ControlButtonParam.setMargins(400, 40, 0, 2);
                    EnableButtonParam.setMargins(300, 40, 0, 2);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
                ControlButtonParam=new RelativeLayout.LayoutParams(45,45);
                EnableButtonParam=new RelativeLayout.LayoutParams(45,45);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400, 40, 0, 2);
                    EnableButtonParam.setMargins(300, 40, 0, 2);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 40, 0, 2);
                    EnableButtonParam.setMargins(300, 40, 0, 2);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(400, 40, 0, 2);
                    EnableButtonParam.setMargins(300, 40, 0, 2);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    // NORMAL screens above 240 dpi use 85 pixel squares; the top range places them
                    // at width/2 and width - 150 with a top margin of 57, e.g. 540 and 930 for
                    // width 1080.
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    EnableButtonParam=new RelativeLayout.LayoutParams(85,85);
                    ControlButtonParam.setMargins(620, 37, 0, 0);
                    EnableButtonParam.setMargins(400, 37, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    EnableButtonParam=new RelativeLayout.LayoutParams(85,85);
                    ControlButtonParam.setMargins(width - 150, 57, 0, 0);
                    EnableButtonParam.setMargins(width/2, 57, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
                ControlButtonParam=new RelativeLayout.LayoutParams(40,40);
                EnableButtonParam=new RelativeLayout.LayoutParams(40,40);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(200, 20, 0, 2);
                    // SMALL screens override only the control button size: 40 pixels at 120 dpi or
                    // less and 45 above, while the enable button keeps 40.
                    ControlButtonParam.width = 40;
                    ControlButtonParam.height = 40;
                    EnableButtonParam.setMargins(100, 20, 0, 2);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(200, 20, 0, 2);
                    ControlButtonParam.width = 45;
                    ControlButtonParam.height = 45;
                    EnableButtonParam.setMargins(100, 20, 0, 2);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(200, 20, 0, 2);
                    ControlButtonParam.width = 45;
                    ControlButtonParam.height = 45;
                    EnableButtonParam.setMargins(100, 20, 0, 2);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(200, 20, 0, 0);
                    ControlButtonParam.width = 45;
                    ControlButtonParam.height = 45;
                    EnableButtonParam.setMargins(100, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(200, 20, 0, 0);
                    ControlButtonParam.width = 45;
                    ControlButtonParam.height = 45;
                    EnableButtonParam.setMargins(100, 20, 0, 0);
                }

            }
            else{
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                EnableButtonParam=new RelativeLayout.LayoutParams(55,55);

                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    // The fallback bucket makes the control button 40 pixels at 95 and keeps the
                    // enable button at 55 pixels at 180, so the two differ in size.
                    ControlButtonParam.setMargins(95, 20, 0, 2);
                    ControlButtonParam.width = 40;
                    ControlButtonParam.height = 40;
                    EnableButtonParam.setMargins(180, 20, 0, 2);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(95, 20, 0, 2);
                    ControlButtonParam.width = 40;
                    ControlButtonParam.height = 40;
                    EnableButtonParam.setMargins(180, 20, 0, 2);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(95, 20, 0, 2);
                    ControlButtonParam.width = 40;
                    ControlButtonParam.height = 40;
                    EnableButtonParam.setMargins(180, 20, 0, 2);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(95, 20, 0, 2);
                    ControlButtonParam.width = 40;
                    ControlButtonParam.height = 40;
                    EnableButtonParam.setMargins(180, 20, 0, 2);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(95, 20, 0, 2);
                    ControlButtonParam.width = 40;
                    ControlButtonParam.height = 40;
                    EnableButtonParam.setMargins(180, 20, 0, 2);
                }

            }
        }

        // Null for any type without a table; getView passes the result straight to setLayoutParams
        // for the switch, lock, camera, door sensor and siren rows.
        return ControlButtonParam;
    }

	// ---------adapter calss for the list view ------
    //setting up the listview
	private class CustomAdapter extends ArrayAdapter<RowData> {

		public CustomAdapter(Context context, int textViewResourceId,
				List<RowData> objects) {
			super(context, textViewResourceId, objects);

		}

        public CustomAdapter(Context context, int resource, int textViewResourceId, List<RowData> objects) {
            super(context, resource, textViewResourceId, objects);
        }

        /**
         * Builds every row from scratch: a new layout is inflated, and sizes, drawables and
         * listeners are set from the row's device object, ignoring convertView. Any state set on
         * an old row view, such as a disabled slider, is gone after the next rebuild.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row;
            ViewHolder holder = null;

            final RowData rowData = getItem(position);
            // AC extenders get the ac_thermostat layout and every other type
            // customizeddevicelists; whichever layout is used must contain the ids that its type's
            // branch below uses, as the results are used without null checks.
            if (rowData.Device.devicetype.equals("Z_WAVE_AC_EXTENDER")) {
                row = mInflater.inflate(R.layout.ac_thermostat, null);
            } else {
                row = mInflater.inflate(R.layout.customizeddevicelists, null);
            }
            // setTag followed by getTag hands back the same ViewHolder object, so holder is not
            // changed by those two steps.
            holder = new ViewHolder(row);

            row.setTag(holder);
            holder = (ViewHolder) row.getTag();
            TextView title = holder.gettitle();
            TextView PowerInform = holder.getPowerInform();

            title.setText(rowData.Device.devicename);
            TextView detail = holder.getdetail();
            detail.setText(rowData.Device.devicestatus);


            ImageView image = holder.getImage();
            // imagedata[position] belongs to this row because Timer_Tick builds both arrays with
            // the same filter. decodeByteArray returns null for bytes it cannot decode, and
            // setImageBitmap(null) then leaves the icon empty.
            image.setImageBitmap(BitmapFactory
                    .decodeByteArray(imagedata[position].image, 0, imagedata[position].image.length));
            // Refreshed for every row so SetlayoutParameters sees the current densityDpi.
            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The 55 pixel icon is the default; XLARGE rows switch to 85 pixels and NORMAL rows
            // above 240 dpi to 105.
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(55, 55);

            RelativeLayout.LayoutParams layoutParamsText =
                    new RelativeLayout
                            .LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams layoutParamsTextForImage =
                    new RelativeLayout
                            .LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Only XLARGE rows change text sizes: 20 sp for both title and detail, except the top
            // density range, which uses 25 and 18.
            if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
                    layoutParams = new RelativeLayout.LayoutParams(85, 85);
                    layoutParams.setMargins(5, 5, 0, 0);
                    layoutParamsText.setMargins(95, 5, 0, 0);
                    title.setTextSize(20f);
                    layoutParamsTextForImage.setMargins(95, 30, 0, 0);
                    detail.setTextSize(20f);
                } else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
                    layoutParams = new RelativeLayout.LayoutParams(85, 85);
                    layoutParams.setMargins(5, 5, 0, 0);
                    layoutParamsText.setMargins(95, 5, 0, 0);
                    title.setTextSize(20f);
                    layoutParamsTextForImage.setMargins(95, 30, 0, 0);
                    detail.setTextSize(20f);
                } else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
                    layoutParams = new RelativeLayout.LayoutParams(85, 85);
                    layoutParams.setMargins(5, 5, 0, 0);
                    layoutParamsText.setMargins(95, 5, 0, 0);
                    title.setTextSize(20f);
                    layoutParamsTextForImage.setMargins(95, 30, 0, 0);
                    detail.setTextSize(20f);
                } else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= DisplayMetrics.DENSITY_360) {
                    layoutParams = new RelativeLayout.LayoutParams(85, 85);
                    layoutParams.setMargins(5, 5, 0, 0);
                    layoutParamsText.setMargins(105, 5, 0, 0);
                    title.setTextSize(20f);
                    layoutParamsTextForImage.setMargins(105, 30, 0, 0);
                    detail.setTextSize(20f);
                } else if (metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {
                    layoutParams = new RelativeLayout.LayoutParams(85, 85);
                    layoutParams.setMargins(5, 5, 0, 0);
                    layoutParamsText.setMargins(105, 5, 0, 0);
                    title.setTextSize(25f);
                    layoutParamsTextForImage.setMargins(105, 30, 0, 0);
                    detail.setTextSize(18f);
                }
            } else if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);

                } else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);

                } else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
                    // LARGE 160 to 240 dpi enlarges the icon to 75 pixels and shifts both text
                    // lines to 80 so they clear it.
                    layoutParams.height = 75;
                    layoutParams.width = 75;
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(80, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(80, 30, 0, 0);

                } else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= DisplayMetrics.DENSITY_360) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);
                } else if (metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);
                }
            } else if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);

                } else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);

                } else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);

                } else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= DisplayMetrics.DENSITY_360) {
                    layoutParams = new RelativeLayout.LayoutParams(105, 105);
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(120, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(120, 45, 0, 0);
                } else if (metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {
                    layoutParams = new RelativeLayout.LayoutParams(105, 105);
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(120, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(120, 45, 0, 0);
                }
            } else if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
                if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);

                } else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);

                } else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);

                } else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= DisplayMetrics.DENSITY_360) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);
                } else if (metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);
                }
            } else {
                if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);

                } else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);

                } else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);

                } else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= DisplayMetrics.DENSITY_360) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);
                } else if (metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);
                }
            }
            // These three parameter objects are made fresh for each row, so changes here never
            // affect another row.
            image.setLayoutParams(layoutParams);
            title.setLayoutParams(layoutParamsText);
            detail.setLayoutParams(layoutParamsTextForImage);


            // Each row reassigns the shared activity fields, so after this point they refer to
            // this row's views until the next getView call.
            controlButton = holder.getControlButton();
            enableButton = holder.getEnableButton();
            slider = holder.getSlider();
            min = holder.getMin();
            max = holder.getMax();
            seekbarValue = holder.getSeekbarValue();

            FanSeekBar = holder.getFanSeekBar();
            AutoButton = holder.getAutoButton();
            CoolButton = holder.getCoolButton();
            DryButton = holder.getDryButton();
            HeatButton = holder.getHeatButton();
            FanButton = holder.getFanButton();
            TemparatureDown = holder.getTempDown();
            TemparatureUp = holder.getTempUp();
            TemparatureValue = holder.getTempValue();
            AcControl = holder.getTempControl();
            FanControl = holder.getFanSpeed();
            SwingButton = holder.getAcSWING();


            String DeviceType = rowData.Device.devicetype;

            System.out.println("DeviceType  :" + DeviceType);

            // Switch rows show PowerInform and hide it again when the device is Inactive. Level
            // "0" chooses the off drawable and "1" the on drawable; any other level keeps the
            // layout's background.
            if (DeviceType.equals("Z_WAVE_SWITCH")) {
                slider.setVisibility(View.GONE);
                min.setVisibility(View.GONE);
                max.setVisibility(View.GONE);
                enableButton.setVisibility(View.GONE);
                seekbarValue.setVisibility(View.GONE);
                PowerInform.setVisibility(View.VISIBLE);
                controlButton.setTag(rowData.Device);

                // The returned parameters replace the layout's own ones for the button,
                // positioning it per screen size and density.
                RelativeLayout.LayoutParams ControlButtonParam = SetlayoutParameters(DeviceType);
                controlButton.setLayoutParams(ControlButtonParam);

                // Inactive rows get the idle drawable, a disabled button and no click listener, so
                // taps on them do nothing.
                if (rowData.Device.devicestatus.equals("Inactive")) {

                    controlButton.setBackgroundResource(R.drawable.idle);
                    controlButton.setEnabled(false);
                    PowerInform.setVisibility(View.GONE);


                } else {
                    if (rowData.Device.devicelevelstatus.equals("0")) {
                        controlButton.setBackgroundResource(R.drawable.offbutton);

                    } else if (rowData.Device.devicelevelstatus.equals("1")) {
                        controlButton.setBackgroundResource(R.drawable.onbutton);
                    }
                    // The handler reads the device from the view's tag, which holds this row's
                    // device object, so the task acts on the tapped row even after the shared
                    // fields have moved on.
                    controlButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            DeviceDataClassTwo obj = (DeviceDataClassTwo) v.getTag();
                            new LoaderTask(obj).execute();

                        }
                    });
                }
            } else if (DeviceType.equals("Z_WAVE_DOOR_LOCK")) {
                min.setVisibility(View.GONE);
                max.setVisibility(View.GONE);
                slider.setVisibility(View.GONE);
                enableButton.setVisibility(View.GONE);
                controlButton.setTag(rowData.Device);
                seekbarValue.setVisibility(View.GONE);

                RelativeLayout.LayoutParams ControlButtonParam = SetlayoutParameters(DeviceType);
                controlButton.setLayoutParams(ControlButtonParam);

                if (rowData.Device.devicestatus.equals("Inactive")) {

                    controlButton.setBackgroundResource(R.drawable.idle);
                    controlButton.setEnabled(false);

                } else if (rowData.Device.devicelevelstatus.equals("0")) {
                    // Only level "0" shows the unlocked drawable; "1" and any other level show the
                    // locked one.
                    controlButton.setBackgroundResource(R.drawable.doorunlock);
                } else {
                    controlButton.setBackgroundResource(R.drawable.doorlock);
                }
                // The lock attaches its listener even for Inactive rows, whose button was just
                // disabled. The onClick check reads the device's devicestatus at click time and
                // shows a dialog instead of sending when it is "Inactive".
                controlButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DeviceDataClassTwo obj = (DeviceDataClassTwo) v.getTag();
                        if (obj.devicestatus.equals("Inactive")) {
                            AlertDialog.Builder ad = new AlertDialog.Builder(LocationWiseNewDevices.this);
                            ad.setMessage("Sorry could not connect. Try later");
                            ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // controlButton is the shared activity field, so this
                                    // re-enables the button of the row bound last, which is not
                                    // necessarily the clicked one.
                                    controlButton.setEnabled(true);
                                }
                            });
                            ad.show();
                        } else {
                            new LoaderTask(obj).execute();
                        }
                    }
                });
            } else if (DeviceType.equals("Z_WAVE_DIMMER")) {
                // The dimmer slider runs from 0 to 99, and the min and max labels show those
                // bounds.
                min.setText("0");
                max.setText("99");
                slider.setMax(99);

                controlButton.setVisibility(View.GONE);
                enableButton.setVisibility(View.GONE);
                slider.setTag(rowData.Device);

                // Fills the slider layout fields for this device type
                SetlayoutParameters(DeviceType);
                // These fields were filled by the call just above, so they belong to the dimmer
                // table and not to a row bound earlier.
                slider.setLayoutParams(SliderParam);
                min.setLayoutParams(MINParam);
                max.setLayoutParams(MAXParam);
                seekbarValue.setLayoutParams(SliderValueParam);

                if (rowData.Device.devicestatus.equals("Inactive")) {
                    slider.setEnabled(false);
                    seekbarValue.setVisibility(View.GONE);
                } else {
                    // parseInt throws NumberFormatException if an active dimmer's level is not
                    // integer text, which would stop the whole list from drawing.
                    slider.setProgress(Integer.parseInt(rowData.Device.devicelevelstatus));
                    seekbarValue.setText(rowData.Device.devicelevelstatus);

                    // Nothing is sent while dragging; the command goes out once when the finger
                    // lifts, carrying the final progress.
                    slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            DeviceDataClassTwo obj = (DeviceDataClassTwo) seekBar.getTag();
                            if (obj.devicestatus.equals("Inactive")) {
                                AlertDialog.Builder ad = new AlertDialog.Builder(LocationWiseNewDevices.this);
                                ad.setMessage("Device is Inactive. Please Try Later");
                                ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                ad.show();
                            } else {
                                // The slider stays disabled until the row is rebuilt after the
                                // task, which inflates a fresh, enabled slider.
                                seekBar.setEnabled(false);
                                new LoaderTask(obj, seekBar.getProgress()).execute();
                            }
                        }
                    });
                }
            } else if (DeviceType.equals("IP_CAMERA")) {
                // controlButton sends value 0, which LoaderTask treats as a stream request;
                // enableButton sends 1, which toggles the camera's enable state.
                slider.setVisibility(View.GONE);
                min.setVisibility(View.GONE);
                max.setVisibility(View.GONE);
                seekbarValue.setVisibility(View.GONE);

                controlButton.setTag(rowData.Device);

                RelativeLayout.LayoutParams ControlButtonParam = SetlayoutParameters(DeviceType);
                controlButton.setLayoutParams(ControlButtonParam);
                // EnableButtonParam was set as a side effect of the SetlayoutParameters call just
                // above, so it belongs to the camera table.
                enableButton.setLayoutParams(EnableButtonParam);

                controlButton.setBackgroundResource(R.drawable.cc);
                enableButton.setBackgroundResource(R.drawable.enablebutton);
                // An Inactive camera shows the idle drawable with both buttons disabled and hides
                // the enable button; otherwise deviceenablestatus "1" or "0" picks the enable
                // drawable.
                if (rowData.Device.devicestatus.equals("Inactive")) {

                    controlButton.setEnabled(false);
                    enableButton.setEnabled(false);
                    controlButton.setBackgroundResource(R.drawable.idle);
                    enableButton.setVisibility(View.GONE);

                } else if (rowData.Device.deviceenablestatus.equals("1")) {
                    enableButton.setBackgroundResource(R.drawable.enablebutton);
                } else if (rowData.Device.deviceenablestatus.equals("0")) {
                    enableButton.setBackgroundResource(R.drawable.disablebutton);
                }
                // This listener is attached even for Inactive cameras; their button is disabled,
                // so only an enabled button reaches it.
                controlButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DeviceDataClassTwo obj = (DeviceDataClassTwo) v.getTag();
                        new LoaderTask(obj, 0).execute();
                    }
                });
                enableButton.setTag(rowData.Device);
                enableButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DeviceDataClassTwo obj = (DeviceDataClassTwo) v.getTag();
                        // The enable toggle checks the device's status at click time and silently
                        // does nothing for Inactive devices.
                        if (!obj.devicestatus.equals("Inactive")) {
                            new LoaderTask(obj, 1).execute();
                        }
                    }
                });
            } else if (DeviceType.equals("Z_WAVE_DOOR_SENSOR")) {
                // Door sensors only display state: no tag and no click listener are set. Level "0"
                // shows the closed drawable and "1" the open one.
                slider.setVisibility(View.GONE);
                min.setVisibility(View.GONE);
                max.setVisibility(View.GONE);
                enableButton.setVisibility(View.GONE);
                seekbarValue.setVisibility(View.GONE);

                RelativeLayout.LayoutParams ControlButtonParam = SetlayoutParameters(DeviceType);
                controlButton.setLayoutParams(ControlButtonParam);

                if (rowData.Device.devicestatus.equals("Inactive")) {

                    controlButton.setBackgroundResource(R.drawable.idle);

                } else if (rowData.Device.devicelevelstatus.equals("0")) {
                    controlButton.setBackgroundResource(R.drawable.doorclose);
                } else if (rowData.Device.devicelevelstatus.equals("1")) {
                    controlButton.setBackgroundResource(R.drawable.dooropen);
                }
            } else if (DeviceType.equals("Z_WAVE_SIREN")) {
                // The siren follows the switch: the on and off drawables for "1" and "0", and no
                // listener when Inactive.
                slider.setVisibility(View.GONE);
                min.setVisibility(View.GONE);
                max.setVisibility(View.GONE);
                enableButton.setVisibility(View.GONE);
                seekbarValue.setVisibility(View.GONE);

                controlButton.setTag(rowData.Device);

                RelativeLayout.LayoutParams ControlButtonParam = SetlayoutParameters(DeviceType);
                controlButton.setLayoutParams(ControlButtonParam);

                if (rowData.Device.devicestatus.equals("Inactive")) {

                    controlButton.setBackgroundResource(R.drawable.idle);
                    controlButton.setEnabled(false);

                } else {
                    if (rowData.Device.devicelevelstatus.equals("0")) {
                        controlButton.setBackgroundResource(R.drawable.offbutton);

                    } else if (rowData.Device.devicelevelstatus.equals("1")) {
                        controlButton.setBackgroundResource(R.drawable.onbutton);
                    }
                    controlButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            DeviceDataClassTwo obj = (DeviceDataClassTwo) v.getTag();
                            new LoaderTask(obj).execute();
                        }
                    });
                }
            } else if (DeviceType.equals("Z_WAVE_AC_EXTENDER")) {
                // Inactive AC rows show the idle drawable with a disabled button and hide the mode
                // buttons, temperature control, fan control and swing button.
                if (rowData.Device.devicestatus.equals("Inactive")) {
                    controlButton.setBackgroundResource(R.drawable.idle);
                    controlButton.setEnabled(false);
                    AutoButton.setVisibility(View.GONE);
                    CoolButton.setVisibility(View.GONE);
                    DryButton.setVisibility(View.GONE);
                    HeatButton.setVisibility(View.GONE);
                    FanButton.setVisibility(View.GONE);
                    AcControl.setVisibility(View.GONE);
                    FanControl.setVisibility(View.GONE);
                    SwingButton.setVisibility(View.GONE);

                } else {

                    // A level of 0 means the AC is switched off
                    currentseek = Validate.ValidateValue(rowData.Device.devicelevelstatus);
                    // A level of zero switches the row to the off layout below; any other value
                    // shows the level as text.
                    if (currentseek != 0) {

                        controlButton.setBackgroundResource(R.drawable.onbutton);
                        TemparatureValue.setText(rowData.Device.devicelevelstatus);
                        // At 16 the down button is disabled and at 28 the up button; the row is
                        // rebuilt after each change, so the buttons are enabled again when the
                        // level moves away from these values.
                        if (currentseek == 16) {
                            TemparatureDown.setEnabled(false);

                        } else if (currentseek == 28) {
                            TemparatureUp.setEnabled(false);
                        }
                        // The fan slider has three positions, 0 to 2.
                        FanSeekBar.setMax(2);
                        if (rowData.Device.Acconfig != null) {
                            // Fan speed 1..3 maps to slider positions 0..2
                            int Slider_value = 0;
                            // An empty or null FanSpeed, or any value other than 1 to 3, leaves
                            // the slider at 0; text that is not an integer throws
                            // NumberFormatException.
                            if (rowData.Device.Acconfig.FanSpeed != null
                                    && !rowData.Device.Acconfig.FanSpeed.equals("")) {

                                if (Integer.parseInt(rowData.Device.Acconfig.FanSpeed) == 3) {
                                    Slider_value = 2;
                                } else if (Integer.parseInt(rowData.Device.Acconfig.FanSpeed) == 2) {
                                    Slider_value = 1;
                                } else if (Integer.parseInt(rowData.Device.Acconfig.FanSpeed) == 1) {
                                    Slider_value = 0;
                                }
                            }
                            FanSeekBar.setProgress(Slider_value);
                            if (rowData.Device.Acconfig.Mode != null
                                    && !rowData.Device.Acconfig.Mode.equals("")) {

                                // Mode 1 checks Heat, 2 or 5 checks Cool, 6 checks Fan, 8 Dry and
                                // 10 Auto; any other value leaves every mode button unchecked. An
                                // empty or null Mode skips this step.
                                if (Integer.parseInt(rowData.Device.Acconfig.Mode) == 1) {
                                    HeatButton.setChecked(true);

                                } else if (Integer.parseInt(rowData.Device.Acconfig.Mode) == 2
                                        || Integer.parseInt(rowData.Device.Acconfig.Mode) == 5) {

                                    CoolButton.setChecked(true);

                                } else if (Integer.parseInt(rowData.Device.Acconfig.Mode) == 6) {

                                    FanButton.setChecked(true);

                                    // In fan mode the fan slider is enabled and the temperature
                                    // control is hidden.
                                    FanSeekBar.setEnabled(true);
                                    AcControl.setVisibility(View.GONE);
                                } else if (Integer.parseInt(rowData.Device.Acconfig.Mode) == 8) {

                                    DryButton.setChecked(true);

                                } else if (Integer.parseInt(rowData.Device.Acconfig.Mode) == 10) {

                                    AutoButton.setChecked(true);

                                }
                            }
                        }

                    } else {
                        // When the AC is off, only the power button stays visible; the mode,
                        // temperature, fan and swing controls are all hidden.
                        controlButton.setBackgroundResource(R.drawable.offbutton);
                        FanSeekBar.setVisibility(View.GONE);
                        AutoButton.setVisibility(View.GONE);
                        CoolButton.setVisibility(View.GONE);
                        DryButton.setVisibility(View.GONE);
                        HeatButton.setVisibility(View.GONE);
                        FanButton.setVisibility(View.GONE);
                        TemparatureDown.setVisibility(View.GONE);
                        TemparatureUp.setVisibility(View.GONE);
                        TemparatureValue.setVisibility(View.GONE);
                        AcControl.setVisibility(View.GONE);
                        FanControl.setVisibility(View.GONE);
                        SwingButton.setVisibility(View.GONE);

                    }
                }

                // The power button's listener is attached even for Inactive rows, whose button was
                // disabled above.
                controlButton.setTag(rowData.Device);
                controlButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DeviceDataClassTwo obj = (DeviceDataClassTwo) v.getTag();
                        new AcModeandFanTask(obj, "Button").execute();
                    }
                });
                // Each control carries the same device object as its tag, so every handler below
                // reads the device from the view that was tapped.
                AutoButton.setTag(rowData.Device);
                CoolButton.setTag(rowData.Device);
                DryButton.setTag(rowData.Device);
                HeatButton.setTag(rowData.Device);
                FanButton.setTag(rowData.Device);
                SwingButton.setTag(rowData.Device);

                AutoButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DeviceDataClassTwo obj = (DeviceDataClassTwo) v.getTag();
                        // Each mode button sends its own code: 10 Auto, 2 Cool, 8 Dry and 6 Fan,
                        // matching the codes that check these buttons when the row is bound.
                        new AcModeandFanTask(obj, "Mode", 10).execute();
                    }
                });
                CoolButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DeviceDataClassTwo obj = (DeviceDataClassTwo) v.getTag();
                        new AcModeandFanTask(obj, "Mode", 2).execute();
                    }
                });
                DryButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DeviceDataClassTwo obj = (DeviceDataClassTwo) v.getTag();
                        new AcModeandFanTask(obj, "Mode", 8).execute();
                    }
                });
                HeatButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DeviceDataClassTwo obj = (DeviceDataClassTwo) v.getTag();
                        // Heat sends mode code 1, the same code that checks it when the row is
                        // bound.
                        new AcModeandFanTask(obj, "Mode", 1).execute();
                    }
                });
                FanButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DeviceDataClassTwo obj = (DeviceDataClassTwo) v.getTag();
                        new AcModeandFanTask(obj, "Mode", 6).execute();
                    }
                });
                SwingButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DeviceDataClassTwo obj = (DeviceDataClassTwo) v.getTag();
                        new AcModeandFanTask(obj, "Swing").execute();
                    }
                });
                // The temperature buttons pass only the device; the task takes the new level from
                // the device's current level plus or minus 1.
                TemparatureDown.setTag(rowData.Device);
                TemparatureDown.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DeviceDataClassTwo dvc = (DeviceDataClassTwo) v.getTag();
                        new AcModeandFanTask(dvc, "TempDown").execute();
                    }
                });

                TemparatureUp.setTag(rowData.Device);
                TemparatureUp.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DeviceDataClassTwo dvc = (DeviceDataClassTwo) v.getTag();
                        new AcModeandFanTask(dvc, "TempUp").execute();
                    }
                });

                FanSeekBar.setTag(rowData.Device);
                // This listener is attached after setProgress, so binding a row sends nothing.
                // After that, every change in progress, not only the end of a drag, starts a task,
                // using the constructor that leaves the event type empty.
                FanSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        DeviceDataClassTwo obj = (DeviceDataClassTwo) seekBar.getTag();
                        new AcModeandFanTask(obj, progress).execute();
                    }
                });

            } else if (DeviceType.equals("Z_WAVE_MOTOR_CONTROLLER")) {
                // The curtain slider runs from 0 to 100 with the labels CLOSE and OPEN.
                min.setText("CLOSE");
                max.setText("OPEN");
                slider.setMax(100);

                controlButton.setVisibility(View.GONE);
                enableButton.setVisibility(View.GONE);
                slider.setTag(rowData.Device);

                // Fills the slider layout fields for this device type
                SetlayoutParameters(DeviceType);
                slider.setLayoutParams(SliderParam);
                min.setLayoutParams(MINParam);
                max.setLayoutParams(MAXParam);
                seekbarValue.setLayoutParams(SliderValueParam);
                // The level label stays hidden for curtains, whatever the device's status.
                seekbarValue.setVisibility(View.GONE);

                if (rowData.Device.devicestatus.equals("Inactive")) {
                    slider.setEnabled(false);
                    seekbarValue.setVisibility(View.GONE);
                } else {
                    // parseInt throws if an active curtain's level is not integer text.
                    slider.setProgress(Integer.parseInt(rowData.Device.devicelevelstatus));
                    slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            DeviceDataClassTwo obj = (DeviceDataClassTwo) seekBar.getTag();
                            if (obj.devicestatus.equals("Inactive")) {
                                AlertDialog.Builder ad = new AlertDialog.Builder(LocationWiseNewDevices.this);
                                ad.setMessage("Device is Inactive. Please Try Later");
                                ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                ad.show();
                            } else {
                                seekBar.setEnabled(false);
                                new LoaderTask(obj, seekBar.getProgress()).execute();
                            }
                        }
                    });

                }
            } else {
                // Any other type, e.g. a PIR sensor, shows only the icon, name and status, with
                // every control hidden.
                slider.setVisibility(View.GONE);
                min.setVisibility(View.GONE);
                max.setVisibility(View.GONE);
                controlButton.setVisibility(View.GONE);
                seekbarValue.setVisibility(View.GONE);
                enableButton.setVisibility(View.GONE);
            }
            return row;

        }

        /**
         * Each getter looks the view up with findViewById on every call and returns it, storing it
         * in a field it doesn't read back; an id missing from the inflated layout gives null.
         */
        private class ViewHolder {
            private View mRow;
            private TextView title = null;
            private TextView detail = null;
            private ImageView image = null;
            private Button ControlButton = null;
            private Button EnableButton = null;
            private SeekBar Slider = null;
            private TextView Min = null;
            private TextView Max = null;
            private TextView SeekbarValue = null;
            private TextView PowerInform = null;
            private SeekBar FanSeekBar = null;
            private RadioButton AutoButton = null;
            private RadioButton CoolButton = null;
            private RadioButton DryButton = null;
            private RadioButton HeatButton = null;
            private RadioButton FanButton = null;
            private Button TempUp = null;
            private Button TempDown = null;
            private TextView TempValue = null;
            private RelativeLayout fanSpeed;
            private LinearLayout tempControl;
            private Button AcSWING = null;


            /**
             * Holds the row whose views the getters look up; a new holder is made for every row.
             */
            public ViewHolder(View row) {
                super();
                this.mRow = row;
            }


            public TextView gettitle() {
                title = (TextView) mRow.findViewById(R.id.CustomizedDeviceListTitle);
                return title;
            }


            public TextView getdetail() {

                detail = (TextView) mRow.findViewById(R.id.CustomizedDeviceListTitleDetail);
                return detail;
            }


            public ImageView getImage() {

                image = (ImageView) mRow.findViewById(R.id.CustomizedDeviceListImages);

                return image;
            }


            public Button getControlButton() {

                ControlButton = (Button) mRow.findViewById(R.id.CustomizedDeviceListONOFF);
                return ControlButton;
            }


            public Button getEnableButton() {

                EnableButton = (Button) mRow.findViewById(R.id.CustomizedDeviceListEnable);
                return EnableButton;
            }


            public SeekBar getSlider() {

                Slider = (SeekBar) mRow.findViewById(R.id.CustomizedDeviceListseekBar);

                return Slider;
            }


            public TextView getMin() {

                Min = (TextView) mRow.findViewById(R.id.CustomizedDeviceListMin);

                return Min;
            }


            public TextView getMax() {

                Max = (TextView) mRow.findViewById(R.id.CustomizedDeviceListMax);

                return Max;
            }


            public TextView getSeekbarValue() {

                SeekbarValue = (TextView) mRow.findViewById(R.id.CustomizedDeviceListseekBarValue);

                return SeekbarValue;
            }


            public TextView getPowerInform() {

                return PowerInform = (TextView) mRow.findViewById(R.id.PowerInform);
            }


            public RadioButton getAutoButton() {

                return AutoButton = (RadioButton) mRow.findViewById(R.id.auto);
            }


            public RadioButton getCoolButton() {

                return CoolButton = (RadioButton) mRow.findViewById(R.id.cool);
            }


            public RadioButton getDryButton() {

                return DryButton = (RadioButton) mRow.findViewById(R.id.dry);
            }


            public RadioButton getHeatButton() {

                return HeatButton = (RadioButton) mRow.findViewById(R.id.heat);
            }


            public RadioButton getFanButton() {

                return FanButton = (RadioButton) mRow.findViewById(R.id.fan);
            }


            public SeekBar getFanSeekBar() {

                return FanSeekBar = (SeekBar) mRow.findViewById(R.id.verticalSeekbar);
            }


            public Button getTempUp() {

                return TempUp = (Button) mRow.findViewById(R.id.TempUp);
            }


            public Button getTempDown() {

                return TempDown = (Button) mRow.findViewById(R.id.TempDown);
            }


            public TextView getTempValue() {

                return TempValue = (TextView) mRow.findViewById(R.id.TempValue);
            }


            public RelativeLayout getFanSpeed() {
                fanSpeed = (RelativeLayout) mRow.findViewById(R.id.FanSpeed);
                return fanSpeed;
            }


            public LinearLayout getTempControl() {
                tempControl = (LinearLayout) mRow.findViewById(R.id.AcTempControl);
                return tempControl;
            }


            public Button getAcSWING() {
                AcSWING = (Button) mRow.findViewById(R.id.SwingButton);
                return AcSWING;
            }

        }
	}

	// this class asynctask to control the AC through interner or local
	protected class AcModeandFanTask extends AsyncTask<Void, Void, Void> {
		/**
		 * The tagged row object; onPostExecute changes its fields in place and then writes it back
		 * into the shared device array.
		 */
		private DeviceDataClassTwo Device;
		/**
		 * Fan slider position 0 to 2 on input; doInBackground replaces it with the speed 1 to 3
		 * that onPostExecute stores in FanSpeed.
		 */
		private int SliderValue;
		String AcResponse;
		String command;
		private String SendingMode = null;
		/**
		 * Left empty only by the fan constructor. onPreExecute and the end of doInBackground skip
		 * the progress dialog when it is empty, and both dispatch chains treat any other unknown
		 * value as a fan change.
		 */
		private String ClickedEventType = "";
		/**
		 * Mode code sent by a mode button; it is 0 when built by a constructor that doesn't set
		 * it.
		 */
		int AcMode;

		/**
		 * Used for the fan slider: the event type stays empty and value is the slider progress.
		 */
		public AcModeandFanTask(DeviceDataClassTwo obj, int value) {
			Device = obj;
			SliderValue = value;
		}

		/**
		 * Used for the power, swing and temperature buttons, with "Button", "Swing", "TempUp" or
		 * "TempDown" as the event type.
		 */
		public AcModeandFanTask(DeviceDataClassTwo dvc, String tyoe) {
			Device = dvc;
			ClickedEventType = tyoe;
		}

		/**
		 * Used for the mode buttons, with "Mode" as the event type and the mode code to send.
		 */
		public AcModeandFanTask(DeviceDataClassTwo obj, String type,
				int acmode) {

			Device = obj;
			ClickedEventType = type;
			AcMode = acmode;
		}

		@Override
		protected void onPreExecute() {

			// Fan slider changes show no dialog, so dragging the slider doesn't block the screen.
			if (!ClickedEventType.equals("")) {

				// ProgressDialog.show already displays the dialog; the content view is then
				// replaced with processinglayout and show is called again.
				dialog = ProgressDialog.show(LocationWiseNewDevices.this,
						"Please wait...", "Loading...", true);
				dialog.setContentView(R.layout.processinglayout);
				dialog.show();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			// The hub values come from LocationWiseNew's static fields, so that screen must have
			// set them before any command is sent.
			String SendDeviveId = Device.deviceid;
			String SendingImvgId = LocationWiseNew.macid;
			String IpAddress = LocationWiseNew.ipadress;

			if (ClickedEventType.equals("Mode")) {

				if (mode == 0) {
					System.out
							.println("SUMIT NORMAL VIEW LOCAL AC MODE CONTROL");
					command = "ZXTAcMode";

					// Codes 10, 2, 1, 6 and 8 become the names Auto, Cool, Heat, Fan_Only and Dry
					// for the local call; any other code leaves SendingMode null.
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
					// None of the mode button codes is 5, so GetACModeandFanControl blanks acMode,
					// acFanMode and acSwing and refreshes only acLevelStatus, which onPostExecute
					// then stores as the new level.
					AcResponse = GetACModeandFanControl(Device.deviceid,
							"AC_MODE_CONTROL", AcMode);
					System.out.println("SUMIT NORMAL VIEW INTERNET AC MODE CONTROL"
									+ AcResponse);
				}

			} else if (ClickedEventType.equals("Button")) {
				// At level "0" the request sends 5, which makes the reply fill acMode, acFanMode
				// and acSwing; a positive level sends 0. A level that is not integer text throws
				// in parseInt.
				if (mode == 1) {
					if (Device.devicelevelstatus.equals("0")) {
						AcResponse = GetACModeandFanControl(Device.deviceid,
								"AC_MODE_CONTROL", 5);
					} else if (Integer.parseInt(Device.devicelevelstatus) > 0) {
						AcResponse = GetACModeandFanControl(Device.deviceid,
								"AC_MODE_CONTROL", 0);
					}
				} else if (mode == 0 && ClickedEventType.equals("Button")) {
					// Validate.ValidateValue's result chooses between the on and off commands, and
					// command keeps that choice for onPostExecute.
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
					// The local call sends the current level plus 1 as text, e.g. "22" becomes
					// "23".
					AcResponse = XMLfunctions.getLocalApiDimmerControlResponse(
							LocationWiseNew.ipadress, SendingImvgId, SendDeviveId, command,
							"" + (Integer.parseInt(Device.devicelevelstatus) + 1));
					System.out.println("AcResponse : " + AcResponse);
				} else if (mode == 1) {
					System.out.println("SK TempUp INTERNET - "
							+ Device.devicelevelstatus);
					command = "AC_CONTROL";
					// The mode 1 temperature requests go through getAClevel, which also overwrites
					// the static response used by LoaderTask.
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
					// The mode is read from preferences again here, so a change stored since
					// onCreate takes effect for swing commands but not for the other commands.
					mode = app_preferences.getInt("mode", 5);

					if (mode == 0) {
						// The command depends on the current status ("0" or null turns swing on, "1"
						// turns it off), but the value sent is the current status, not the new one.
						if (Device.Acconfig.SwingStatus == null || Device.Acconfig.SwingStatus.equals("0")) {
							command = "ZXTAcSwingOn";
						} else if (Device.Acconfig.SwingStatus.equals("1")) {
							command = "ZXTAcSwingOff";
						}
						System.out.println("MOde is zezoooo" + command);
						// Device.Acconfig is dereferenced without a check in both swing branches,
						// so swing requires a device with a non-null AcConfiguration.
						int swingval = 0;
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

						// The mode 1 request also sends the current SwingStatus, 0 when it is null
						// or empty, through the fanModeValue element.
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

						// Slider positions 0, 1 and 2 become Low, Medium and High, and SliderValue
						// becomes 1, 2 or 3 for onPostExecute to store.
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

						// The same remapping for mode 1, where the speed number itself is sent,
						// e.g. position 2 sends 3.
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
				// The dialog is dismissed here at the end of the background step for every event
				// type that showed one, so onPostExecute does not dismiss it.
				dialog.dismiss();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			System.out.println("ClickedEventType" + ClickedEventType
					+ " AcResponsefds" + AcResponse);
			// Each branch below changes Device only on a reply containing "Success" (or "success"
			// in mode 1), then stores it back, rebuilds the rows and redraws.
			if (ClickedEventType.equals("Mode")) {

				if (mode == 0) {

					if (AcResponse.contains("Success")) {

						// acconfig is the same object as Device.Acconfig, so setting Mode changes
						// the device directly; Acconfig must not be null here.
						AcConfiguration acconfig = Device.Acconfig;
						acconfig.Mode = AcMode + "";
						Device.Acconfig = acconfig;

						// A successful local mode change also sets the level to "22", whatever it
						// was before.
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
					// The level comes from acLevelStatus, which GetACModeandFanControl took from
					// the reply during doInBackground.
					if (AcResponse.contains("Success")
							|| (AcResponse.contains("success"))) {
						AcConfiguration acconfig = Device.Acconfig;
						acconfig.Mode = AcMode + "";
						Device.Acconfig = acconfig;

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
						// Local power-on stores level "22" and mode "2"; power-off stores "0".
						// command still holds ZWAcON or ZWAcOFF as chosen in doInBackground.
						if (command.equals("ZWAcON")) {
							Device.devicelevelstatus = "22";
							Device.Acconfig.Mode = "2";
						} else if (command.equals("ZWAcOFF")) {
							Device.devicelevelstatus = "0";
						}

						System.out.println("    AC ON/OFF in Local");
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

						// When the request sent 5 (the level was "0"), these hold the reply's
						// Mode, FanMode and ACSwing; when it sent 0, acMode, acFanMode and acSwing
						// are empty strings and are stored as such.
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

						// The new level is the old one plus 1, e.g. "22" becomes "23"; parseInt
						// throws on a level that is not integer text.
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

						// The new level is the old one minus 1, e.g. "22" becomes "21".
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

						// A confirmed swing flips the stored status: "1" becomes "0", and anything
						// else, null included, becomes "1".
						if ("1".equals(acconfig.SwingStatus)) {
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

						if ("1".equals(acconfig.SwingStatus)) {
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
						// SliderValue here is already the speed 1 to 3 set in doInBackground, so
						// FanSpeed matches the position→speed mapping getView reverses when
						// binding.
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

	/**
	 * SentDevice, command, EnableslidedValue and ClickedEventType must be set before execute().
	 * onPostExecute dereferences them without null checks.
	 *
	 * SentDevice, EnableslidedValue and ClickedEventType must be set before execute(), because
	 * doInBackground dereferences them. ClickedEventType is read only for AC extenders.
	 */
	protected class LoaderTask extends AsyncTask<Void, Void, Void> {
        /**
         * Empty unless the String constructor set it; only the AC extender branches compare it
         * with "Button".
         */
        String ClickedEventType;
        /**
         * The tagged row object; onPostExecute changes it in place and writes it back with
         * UpdateDeviceValues.
         */
        DeviceDataClassTwo SentDevice;
        long startTime, estimatedTime;
        String devicetype = "";
        /**
         * Chosen in doInBackground and read again in onPostExecute for curtain and AC power
         * results, so they must hold the command that was actually sent.
         */
        private String command, levelstatus;
        /**
         * Its meaning depends on the type: slider progress for dimmers and curtains, 0 for a
         * stream request and 1 for an enable toggle on cameras, and a slider position offset by 16
         * for AC temperature.
         */
        int EnableslidedValue = 0;
        private Object status;
        /**
         * Built with the task so onPostExecute can show the camera error and connection messages.
         */
        AlertDialog.Builder ad = new AlertDialog.Builder(LocationWiseNewDevices.this);
        String ok = "OK";


        /**
         * Used by the switch, lock and siren buttons, which need only the device.
         */
        public LoaderTask(DeviceDataClassTwo SentDevice) {
            ClickedEventType = "";
            this.SentDevice = SentDevice;
        }


        /**
         * Used by the dimmer and curtain sliders with their progress, and by the camera buttons
         * with 0 or 1.
         */
        public LoaderTask(DeviceDataClassTwo SentDevice, int EnableslidedValue) {
            ClickedEventType = "";
            this.SentDevice = SentDevice;
            this.EnableslidedValue = EnableslidedValue;
        }


        /**
         * Sets the event type that the AC extender branches test.
         */
        public LoaderTask(DeviceDataClassTwo SentDevice, String ClickedEventType) {
            this.ClickedEventType = "";
            this.SentDevice = SentDevice;
            this.ClickedEventType = ClickedEventType;
        }


        @Override
        protected void onPreExecute() {


            //custom dialog
            dialog = ProgressDialog.show(LocationWiseNewDevices.this,
                    "Please wait...", "Loading...", true);
            // ProgressDialog.show already displays the dialog; its content is swapped for
            // processinglayout and show is called again.
            dialog.setContentView(R.layout.processinglayout);
            dialog.show();


        }

		@Override
		protected Void doInBackground(Void... params) {

			// The hub id comes from LocationWiseNew's static field, so that screen must have set
			// it before a command runs.
			String SendDeviveId = SentDevice.deviceid;
			String SendingImvgId = LocationWiseNew.macid;
			final String devicetype = SentDevice.devicetype;
			// The type tests in this block are separate ifs, but a device has one type, so at most
			// one of them sends.
			if(mode==1){

				if(devicetype.equals("Z_WAVE_SWITCH"))
				{

					// The switch sends the opposite of its current level: "0" sends SWITCH_ON with
					// 1, "1" sends SWITCH_OFF with 0.
					if (SentDevice.devicelevelstatus.equals("0")) {
						command = "SWITCH_ON";
						levelstatus = "1";

					} else if (SentDevice.devicelevelstatus.equals("1")) {
						command = "SWITCH_OFF";
						levelstatus = "0";
					}
					getControl(SendDeviveId,command,levelstatus);
				}
				if (devicetype.equals("Z_WAVE_DOOR_LOCK")) {
					if (SentDevice.devicelevelstatus.equals("0")) {
						command = "LOCK";
						levelstatus = "1";

					}else if(SentDevice.devicelevelstatus.equals("1")){
						command = "UNLOCK";
						levelstatus = "0";
					}
					getControl(SendDeviveId,command,levelstatus);
				}
				if(devicetype.equals("Z_WAVE_DIMMER")){

					// The dimmer sends the slider progress as the level, e.g. 60 as "60".
					command = "DIMMER_CHANGE";
					levelstatus=Integer.toString(EnableslidedValue);
					getControl(SendDeviveId,command,levelstatus);
				}
				if(devicetype.equals("IP_CAMERA"))
				{
					// Value 1 toggles the enable state with ENABLE_CAMERA or DISABLE_CAMERA; any
					// other value requests a stream.
					if(EnableslidedValue==1){
						if(SentDevice.deviceenablestatus.equals("0")){
							command="ENABLE_CAMERA";
							levelstatus="1";
						}
						else if(SentDevice.deviceenablestatus.equals("1")){
							command="DISABLE_CAMERA";
							levelstatus="0";
						}
						getControl(SendDeviveId,command,levelstatus);

					}else{
						// Set before the stream request so the timers stop refreshing while it is
						// open; onPostExecute or the next onResume clears it.
						streamIntiatied=true;
						rtspresponse = IPCamera.getLiveStreamControl(customerid, userid, password, SendDeviveId);
						System.out.println("PARSED RESPONSE FOR RTSP URL = "+rtspresponse);

					}
				}

				if(devicetype.equals("Z_WAVE_SIREN")){
					if (SentDevice.devicelevelstatus.equals("0")) {
						command = "ACTIVATE_ALARM";
						levelstatus = "1";
					}else if(SentDevice.devicelevelstatus.equals("1")){
						command = "DEACTIVATE_ALARM";
						levelstatus = "0";
					}
					getControl(SendDeviveId,command,levelstatus);
				}

				if(devicetype.equals("Z_WAVE_AC_EXTENDER"))
				{
					System.out.println("doInBackground : AC ON/OFF");

					// "Button" toggles the AC between AC_ON with level 22 and AC_OFF with 0; any
					// other event type sets a temperature through getAClevel.
					if(ClickedEventType.equals("Button"))
					{
						if(SentDevice.devicelevelstatus.equals("0"))
						{
							command = "AC_ON";
							levelstatus = "22";
						}

						else if(Integer.parseInt(SentDevice.devicelevelstatus)>0)
						{

							command="AC_OFF";
							levelstatus = "0";
						}
						System.out.println("AC ON/OFF COMMAND  : "+command);
						getControl(SendDeviveId,command,levelstatus);
					}else
					{
						System.out.println("COMMAND 2 : "+command);
						command = "AC_CONTROL";
						// The temperature slider position is offset by 16, e.g. position 6 sends
						// 22; the status ends up in the static response through getAClevel.
						getAClevel(SendDeviveId,command,EnableslidedValue+16);
					}
				}

				if(devicetype.equals("Z_WAVE_MOTOR_CONTROLLER")){
					System.out.println("EnableslidedValue"+EnableslidedValue);
					int level=0;

					// Opening sends the distance to travel: from a current level of 30, a target
					// of 70 sends CURTAIN_OPEN with 40.
					if(EnableslidedValue>Integer.parseInt(SentDevice.devicelevelstatus)){
						command="CURTAIN_OPEN";
						// A target of 100 sends the full 100 instead of the difference, and a
						// target of 0 closes by 100; from 30, a target of 20 sends CURTAIN_CLOSE
						// with 10. Equal values choose no command.
						if(EnableslidedValue==100){
							level=EnableslidedValue;
						}else{
							level=EnableslidedValue-Integer.parseInt(SentDevice.devicelevelstatus);
						}
					}
					else if(EnableslidedValue<Integer.parseInt(SentDevice.devicelevelstatus)){

						command="CURTAIN_CLOSE";
						if(EnableslidedValue==0){
							level=100;
						}else{
							level=Integer.parseInt(SentDevice.devicelevelstatus)-EnableslidedValue;
						}
					}
					levelstatus = String.valueOf(level);
					getControl(SendDeviveId,command,levelstatus);

				}
			}
			else if(mode==0){
				// In local mode each type calls a local API helper with the hub address and id and
				// keeps the reply text in response, which onPostExecute tests with contains.
				if(devicetype.equals("Z_WAVE_SWITCH"))
				{

					if (SentDevice.devicelevelstatus.equals("0")) {
						command = "ZWDevON";
					}
					if (SentDevice.devicelevelstatus.equals("1")){
						command = "ZWDevOFF";
					}
					// response here receives the local helper's reply, which overwrites whatever a
					// mode 1 request had left in the same static field.
					response=XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,SendingImvgId,SendDeviveId, command);

				}
				else if(devicetype.equals("Z_WAVE_DOOR_LOCK"))
				{
					if (SentDevice.devicelevelstatus.equals("0")) {
						command = "ZWDevON";
					}
					if (SentDevice.devicelevelstatus.equals("1"))
					{
						command = "ZWDevOFF";
					}
					response=XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,SendingImvgId,SendDeviveId, command);

				}
				else if(devicetype.equals("Z_WAVE_DIMMER"))
				{

					// The local dimmer sends the target minus 10 when raising and plus 10 when
					// lowering or unchanged: from 40, a target of 60 sends ZWDevDimUp with "50", a
					// target of 20 sends ZWDevDimDown with "30", and 40 sends ZWDevDimDown with
					// "50".
					int currentdimmerlevel= Integer.parseInt(SentDevice.devicelevelstatus);
					// levelresponse is set to the target before the call, so it holds the slider
					// value rather than a reply value in local mode.
					levelresponse= String.valueOf(EnableslidedValue);
					String dimmerstatus;
					int newnval = 0;
					if(EnableslidedValue>currentdimmerlevel){
						command="ZWDevDimUp";
						newnval = EnableslidedValue-10;
					}
					else if(EnableslidedValue<currentdimmerlevel){
						command="ZWDevDimDown";
						newnval = EnableslidedValue+10;
					}
					else if(EnableslidedValue==currentdimmerlevel)
					{
						command="ZWDevDimDown";
						newnval = EnableslidedValue+10;
					}
					dimmerstatus= String.valueOf(newnval);
					response=XMLfunctions.getLocalApiDimmerControlResponse(LocationWiseNew.ipadress,SendingImvgId,SendDeviveId, command,dimmerstatus);

				}
				else if(devicetype.equals("IP_CAMERA"))
				{
					// The ids are read again here with the same values as at the top of the
					// method.
					if(EnableslidedValue==1){
						SendDeviveId=SentDevice.deviceid;
						SendingImvgId=LocationWiseNew.macid;
						if(SentDevice.deviceenablestatus.equals("0")){
							command="StartStreamEnable";
						}
						else if(SentDevice.deviceenablestatus.equals("1")){
							command="StartStreamDisable";
						}
						response=XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,SendingImvgId,SendDeviveId,command);

					}else{
						SendDeviveId=SentDevice.deviceid;
						streamIntiatied=true;
						// The local stream address comes from IPCamera without the credentials the
						// mode 1 request uses.
						rtspresponse = IPCamera.getLiveStreamUrlForLocal(SendDeviveId);
					}
				}
				else if(devicetype.equals("Z_WAVE_SIREN")){
					if (SentDevice.devicelevelstatus.equals("0")) {
						command = "ZWDevON";
						SendingImvgId = LocationWiseNew.macid;
					}
					else if(SentDevice.devicelevelstatus.equals("1")){
						command = "ZWDevOFF";
						SendingImvgId = LocationWiseNew.macid;
					}
					response=XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,SendingImvgId,SendDeviveId, command);
				}
				// This is a plain if following the else-if chain, so it is tested even after an
				// earlier branch ran; the curtain branch after it chains to this if, not to the
				// ones above.
				if(devicetype.equals("Z_WAVE_AC_EXTENDER"))
				{

					if(ClickedEventType.equals("Button"))
					{
						if(Validate.ValidateValue(SentDevice.devicelevelstatus)==0){
							command = "ZWAcON";
						}else if(Validate.ValidateValue(SentDevice.devicelevelstatus)>0){
							command = "ZWAcOFF";
						}
						response=XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,SendingImvgId,SendDeviveId, command);
					}else
					{
						// The target is the slider position plus 16: with level "20" and position
						// 6 the target 22 is higher, so ZWAcTempUp is sent with "22".
						if(Integer.parseInt(SentDevice.devicelevelstatus)<EnableslidedValue+16){
							command="ZWAcTempUp";
						}else if(Integer.parseInt(SentDevice.devicelevelstatus)>EnableslidedValue+16){
							command="ZWAcTempDown";
						}
						// The slider position is turned into text and back, then offset by 16, so
						// position 6 gives "22".
						actemplevelstatus= Integer.toString(EnableslidedValue);
						actemplevelstatus= String.valueOf(Integer.parseInt(actemplevelstatus)+16);
						response=XMLfunctions.getLocalApiDimmerControlResponse(LocationWiseNew.ipadress,SendingImvgId,SendDeviveId, command,actemplevelstatus);
					}
				}
				else if (devicetype.equals("Z_WAVE_MOTOR_CONTROLLER")){
					// Same travel calculation as the mode 1 curtain branch, with the local command
					// names and the level sent as text.
					int level=0;
					if(EnableslidedValue>Integer.parseInt(SentDevice.devicelevelstatus)){
						command="ZWDevCurtainOpen";
						if(EnableslidedValue==100){
							level=EnableslidedValue;
						}else{
							level=EnableslidedValue-Integer.parseInt(SentDevice.devicelevelstatus);
						}
					}
					else if(EnableslidedValue<Integer.parseInt(SentDevice.devicelevelstatus)){
						command="ZWDevCurtainClose";
						if(EnableslidedValue==0){
							level=100;
						}else{
							level=Integer.parseInt(SentDevice.devicelevelstatus)-EnableslidedValue;
						}
					}
					response=XMLfunctions.getLocalApiDimmerControlResponse(LocationWiseNew.ipadress,SendingImvgId,SendDeviveId, command,String.valueOf(level));

				}
			}
	return null;
		}

	protected void onProgressUpdate(Integer... progress) {
	}

		/**
		 * Runs on the UI thread, so it may touch controlButton, enableButton, the adapter and
		 * dialogs directly.
		 */
		@Override
		protected void onPostExecute(Void result) {

			// dialog holds the most recently shown progress dialog, which is this task's own
			// unless another task started in between.
			dialog.dismiss();

			devicetype = SentDevice.devicetype;

			if (devicetype.equals("Z_WAVE_SWITCH")) {

				if (mode == 0) {
					// A local reply containing "Success" flips the level between "0" and "1"; a
					// failure or timeout reply stores the unchanged device and rebuilds; any other
					// reply changes nothing.
					if (response.contains("Success")) {
						if (SentDevice.devicelevelstatus.equals("0")) {

							SentDevice.devicelevelstatus = "1";
							UpdateDeviceValues(SentDevice);
							AddDataSets();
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

						UpdateDeviceValues(SentDevice);
						AddDataSets();
						adapter.notifyDataSetChanged();

					}
				} else {
					// In mode 1 the new level comes from the reply's levelstatus rather than being
					// flipped locally; the response test runs first, so levelresponse is read only
					// after a "success".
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

						// A local success stores the slider target as the level, not the plus or
						// minus 10 value that was sent.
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
					// A mode 1 success takes the level from the reply; "0" is tested first, then
					// any positive integer text.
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
						UpdateDeviceValues(SentDevice);
						AddDataSets();
						adapter.notifyDataSetChanged();
					}
				}
			}
			if (devicetype.equals("Z_WAVE_MOTOR_CONTROLLER")) {

				if (mode == 0) {
					// Both local curtain commands store the slider target as the new level, e.g. a
					// target of 70 stores "70" even though 40 was sent.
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

					// The constant is the receiver of equals, so a null command just fails the
					// test here.
					if (response.equals("success") && "CURTAIN_CLOSE".equals(command)) {

						SentDevice.devicelevelstatus = Integer
								.toString(EnableslidedValue);
						UpdateDeviceValues(SentDevice);
						AddDataSets();
						adapter.notifyDataSetChanged();

					} else if (response.equals("success")
							&& "CURTAIN_OPEN".equals(command)) {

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
				if (ClickedEventType.equals("Button")) {
					if (mode == 1) {
						// The level always comes from the reply; a level above zero also builds a
						// new AcConfiguration.
						if (response.equals("success")
								&& Integer.parseInt(levelresponse) == 0) {
							SentDevice.devicelevelstatus = levelresponse;
							UpdateDeviceValues(SentDevice);
							AddDataSets();
							adapter.notifyDataSetChanged();
						} else if (response.equals("success")
								&& Integer.parseInt(levelresponse) > 0) {
							SentDevice.devicelevelstatus = levelresponse;

							// getControl doesn't write acMode, acFanMode or acSwing, so they hold
							// what the last GetACModeandFanControl call stored, or null if none
							// ran.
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
						// A local power-on success stores level "22" and a power-off stores "0",
						// keyed on the command chosen in doInBackground.
						if (response.contains("Success")
								&& command.equals("ZWAcON")) {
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
						// A local temperature success stores slider position plus 16, e.g.
						// position 6 stores "22".
						if (response.contains("Success")) {

							if (EnableslidedValue >= 0
									&& EnableslidedValue <= 12) {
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
							// templevelintval keeps the reply level as an int; parseInt throws if
							// the reply's levelstatus is not integer text.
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

				// Value 0 marks a stream request; the enable toggle results are handled in the
				// else branch.
				if (EnableslidedValue == 0) {

					
					if (mode == 0) {

						// Local mode checks only for null; any other returned text, even empty, is
						// passed on as the stream address.
						if (rtspresponse == null) {
							ad.setMessage("Error streaming. Please try later");
							ad.setPositiveButton(ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
										}
									});
							ad.show();
							streamIntiatied = false;
							return;
						}

						else {

							// Before opening VideoActivity, this screen's two timers and
							// LocationWiseNew.myTimer are cancelled. streamIntiatied stays true
							// until onResume recreates the timers on return.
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

						// With no Internet, the stream is abandoned, the flag cleared and a
						// message shown.
						if (!Internet.isInternetReachable()) {
							ad.setMessage("Please Check Internet connection");
							ad.setPositiveButton(ok,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int id) {
										}
									});
							ad.show();
							streamIntiatied = false;
							return;
						}

						// Only a camera with deviceenablestatus "1" is streamed; for any other
						// status the flag is cleared and nothing is shown.
						if (SentDevice.deviceenablestatus.equals("1")) {
							// An address counts only if it is non-null, not "failure" and not
							// empty; each of those cases shows the same error dialog and clears
							// the flag.
							if (rtspresponse != null
									&& !rtspresponse.equals("failure") && !rtspresponse.equals("")) {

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

							} else if (rtspresponse == null || rtspresponse.equals("failure")) {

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
							else if(rtspresponse.equals("")){
								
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
						else
							streamIntiatied = false;

					}

				} else {
					// A local success flips deviceenablestatus between "0" and "1"; the row's
					// drawable follows on the rebuild.
					if (mode == 0) {
						if (SentDevice.deviceenablestatus.equals("0")) {
							if (response.contains("Success")) {
								controlButton.setEnabled(true);
								SentDevice.deviceenablestatus = "1";
								
								UpdateDeviceValues(SentDevice);
								AddDataSets();
								adapter.notifyDataSetChanged();
								
							} else if (response.contains("Fail")
									|| response.contains("Failure")
									|| response.contains("Unavailable")) {
								controlButton.setEnabled(true);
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
								controlButton.setEnabled(true);
							}
						}
					} else if (mode == 1) {
						// A mode 1 success flips the enable state, treating any status other than
						// "0" as enabled; a failure changes nothing.
						if (response.equals("success")) {
							if (SentDevice.deviceenablestatus.equals("0")) {
								// enableButton's drawable follows the new state: enablebutton for
								// "1" and disablebutton for "0".
								enableButton.setBackgroundResource(R.drawable.enablebutton);
								SentDevice.deviceenablestatus = "1";
								UpdateDeviceValues(SentDevice);
								AddDataSets();
								adapter.notifyDataSetChanged();

							} else {
								enableButton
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

				
				// A local success flips the lock level and sets the matching drawable; a failure
				// or timeout stores the unchanged device and rebuilds.
				if (mode == 0) 
				{
						if (response.contains("Success")) {
						
							if(SentDevice.devicelevelstatus.equals("0"))
							{
							
								controlButton.setBackgroundResource(R.drawable.doorlock);
								SentDevice.devicelevelstatus="1";
								UpdateDeviceValues(SentDevice);
								AddDataSets();
								adapter.notifyDataSetChanged();							
							}
							else if(SentDevice.devicelevelstatus.equals("1"))
							{
								controlButton.setBackgroundResource(R.drawable.doorunlock);
								SentDevice.devicelevelstatus="0";
								UpdateDeviceValues(SentDevice);
								AddDataSets();
								adapter.notifyDataSetChanged();
							}
						}
						else if (response.contains("Fail") || response.contains("Failure") || response.contains("Unavailable") || response.contains("timeout")) 
						{
							controlButton.setEnabled(true);
							
							UpdateDeviceValues(SentDevice);
							AddDataSets();
							adapter.notifyDataSetChanged();							
						
						}
					}
					if (mode == 1) 
					{
						
						// In mode 1 the new lock level comes from the reply's levelstatus, and the
						// drawable follows it: "1" locked, "0" unlocked.
						if(response.equals("success") && levelresponse.equals("1"))
						{
							controlButton.setEnabled(true);
							controlButton.setBackgroundResource(R.drawable.doorlock);
							
							SentDevice.devicelevelstatus="1";
							UpdateDeviceValues(SentDevice);
							AddDataSets();
							adapter.notifyDataSetChanged();	
							
						}
						else if(response.equals("success") && levelresponse.equals("0"))
						{
							controlButton.setEnabled(true);
							controlButton.setBackgroundResource(R.drawable.doorunlock);
							
							SentDevice.devicelevelstatus="0";
							UpdateDeviceValues(SentDevice);
							AddDataSets();
							adapter.notifyDataSetChanged();	
						}
						else if(response.equals("failure"))
						{
							controlButton.setEnabled(true);
							
							UpdateDeviceValues(SentDevice);
							AddDataSets();
							adapter.notifyDataSetChanged();							
						}						
					}				
			
			}
			
			if (devicetype.equals("Z_WAVE_SIREN")) {
				if (mode == 0) 
				{
	
							// A local success flips the siren level and drawable; a failure only
							// re-enables the button without rebuilding, unlike the switch.
							if (response.contains("Success") && SentDevice.devicelevelstatus.equals("0")) {
								
								controlButton.setEnabled(true);
								controlButton.setBackgroundResource(R.drawable.onbutton);
								
								SentDevice.devicelevelstatus="1";
								UpdateDeviceValues(SentDevice);
								AddDataSets();
								adapter.notifyDataSetChanged();
								
							} 
							else if (response.contains("Success") && SentDevice.devicelevelstatus.equals("1")) {
								
								controlButton.setEnabled(true);
								controlButton.setBackgroundResource(R.drawable.offbutton);
								
								SentDevice.devicelevelstatus="0";
								UpdateDeviceValues(SentDevice);
								AddDataSets();
								adapter.notifyDataSetChanged();
								
							}
							else if (response.contains("Fail") || response.contains("Failure") || response.contains("Unavailable") || response.contains("timeout")) 
							{
								controlButton.setEnabled(true);
							}
					
			
				}
				if(mode==1)
				{
					// In mode 1 the siren level comes from the reply's levelstatus, and a
					// "failure" only re-enables the button.
					if(response.equals("success") && levelresponse.equals("1"))
					{
						controlButton.setEnabled(true);
						controlButton.setBackgroundResource(R.drawable.onbutton);
						
						SentDevice.devicelevelstatus="1";
						UpdateDeviceValues(SentDevice);
						AddDataSets();
						adapter.notifyDataSetChanged();						
					}
					else if(response.equals("success") && levelresponse.equals("0"))
					{
						controlButton.setEnabled(true);
						controlButton.setBackgroundResource(R.drawable.offbutton);
						
						SentDevice.devicelevelstatus="0";
						UpdateDeviceValues(SentDevice);
						AddDataSets();
						adapter.notifyDataSetChanged();	
					}
					else if(response.equals("failure"))
					{
						controlButton.setEnabled(true);							
					}
				}
			}			

	}
	}
}
