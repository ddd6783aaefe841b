/*
 * Shows the devices of one location as image buttons laid over the location's picture, and opens a
 * control dialog for the device that is tapped. onCreate reads the credentials and location name
 * from the launching intent, loads the background picture from a local SQLite table and posts
 * Timer_Tick, which places one button per device. onResume starts a Timer whose TimerTick reruns
 * Timer_Tick on the UI thread at the interval stored in preferences, and onPause cancels it.
 * onCreateDialog builds the dialog from the static ddtwo, and its widgets start LoaderTask,
 * AcModeandFanTask or PrivacyEnableTask, each sending one command in doInBackground either
 * straight to the unit (mode 0) or as a server XML request (mode 1). Their finishing steps read
 * the shared static reply fields and, on success, write the new level back into ddtwo and redraw
 * the widgets, while each Timer_Tick swaps ddtwo for the fresh object in
 * LocationWiseNew.alldevicestwo and rebuilds its open dialog.
 */
package com.melmeria.mid.android.imscp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.melmeria.mid.android.imscp.entity.AcConfiguration;
import com.melmeria.mid.android.imscp.util.CurrentContext;
import com.melmeria.mid.android.imscp.video.VideoActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Device control screen. The background loader refreshes the device controls
 * after a command completes, and updates the button, slider and status text
 * for each device type.
 * Activity that builds one control dialog for the device held in the static ddtwo, choosing the
 * content layout, widgets and window size from ddtwo.devicetype.
 * Commands go out on a background task and the cached
 * device state is updated only after the reply reports success.
 * Mode 0 talks to the unit on the local network
 * through LocationWiseNew.ipadress and macid. Mode 1 goes through getControl. State is kept in
 * static fields shared by every task and instance.
 * The request and result fields are static, so every instance and the
 * static helpers share one set of credentials and last replies.
 */
public class AdvanceView extends Activity {

    /**
     * Runs on the Timer's own thread, so it does no view work itself. AddDataSets hands Timer_Tick
     * to the UI thread, where rebuilding the buttons and the dialog is allowed.
     */
    public class TimerTick extends TimerTask {
        @Override
        public void run() {
            AddDataSets();
        }
    }

    // Values of the Device Which is cliked and used for Dialogs

    static ArrayList<String> list = null;

    /**
     * Set in onCreate from the layout inflater service. onCreateDialog fetches its own inflater
     * and does not read this field.
     */
    static LayoutInflater mInflater;
    /**
     * Device id read by the no-argument getControl and getAClevel. Those static builders take no
     * arguments, so each task copies ddtwo.deviceid into this field right before sending.
     */
    private static String devid;
    private static String status;
    /**
     * Level text sent as the levelstatus element by the no-argument getControl. LoaderTask's
     * onPostExecute parses it back for dimmers, so on that path it must hold a number. For
     * curtains it holds the distance sent, not the target position.
     */
    private static String levelstatus;
    /**
     * Status element of the last getAClevel() reply, which TemperatureTask reads in mode 1.
     * getAClevel() never resets it, so it stays null until a reply has been parsed and afterwards
     * keeps the previous reply's value whenever a new reply cannot be parsed.
     */
    private static String tempresponse;
    /**
     * Filled, with acFanMode, acSwing and acLevelStatus, by GetACModeandFanControl on a success
     * reply. When the value sent was 5 they come from the Mode, FanMode and ACSwing elements; for
     * any other value the first three become empty strings. ChangeOnSucessACMode copies them into
     * ddtwo.Acconfig when the on/off button turns the unit on.
     */
    private static String acMode;
    private static String acFanMode;
    private static String acSwing;
    /**
     * Target temperature text sent by getAClevel(). TemperatureTask sets it to slider progress
     * plus 16 in mode 0, so progress 6 sends "22".
     */
    private static String actemplevelstatus;
    /**
     * Level element of the last getAClevel() reply and the value that method returns.
     * TemperatureTask parses it in mode 1, so a success reply must carry a number there.
     */
    private static String templevelresponse;
    /**
     * Stream URL that IPCamera returns for the camera in ddtwo. LoaderTask puts it into the
     * "rtspurl" extra for VideoActivity, and a null value keeps the stream from starting; in mode
     * 1 so do "failure" and empty text.
     */
    private static String rtspresponse;
    /**
     * Static and rebound on every onCreateDialog, so it points at the value label of the last
     * dialog built, which the finishing steps of every task then update.
     */
    private static TextView slidedValueText;
    /**
     * Status of the last GetACModeandFanControl reply. In mode 1 the on/off branch of
     * AcModeandFanTask reads this field, not its own AcResponse. A reply that cannot be parsed
     * sets the fixed marker string in the else branch. A parsed reply with no imonitor element
     * leaves the old value.
     */
    private static String ACResponse;
    /**
     * Holds "failure" until the first reply is parsed, then always the most recent status from
     * getControl or getAClevel(String, String, int).
     * Starts as "failure", so results read before any command has run take the failure branches.
     */
    private static String response = "failure";
    /**
     * Level element of the latest getControl or getAClevel(String, String, int) reply.
     * onPostExecute compares it with "0" and "1" or parses it, so on the AC on/off path in mode 1
     * it must hold a number.
     */
    public static String levelresponse;
    /**
     * Temperature level from the last successful GetACModeandFanControl reply.
     * ChangeOnSucessACMode parses it to tell on from off and stores it as ddtwo.devicelevelstatus.
     */
    private static String acLevelStatus;
    /**
     * Command name shared by the request builders and by the result checks in LoaderTask,
     * PrivacyEnableTask and TemperatureTask. Those checks compare it, for example with
     * "ZWDevCurtainOpen", to tell which action just ran. AcModeandFanTask declares its own field
     * of the same name, which hides this one inside that class.
     */
    private static String command;
	/**
	 * Static, so the selected device is shared by every instance of this screen and can be
	 * replaced from the loader.
	 * Shared across instances; it must be set before the dialog is requested, and closing the
	 * dialog sets it back to null.
	 * Shared by every task instance. Each AcModeandFanTask constructor overwrites it, so the
	 * device a task acts on is the one passed to the most recently constructed task.
	 */
    public static DeviceDataClassTwo ddtwo;

    /**
     * Dimmer slider position captured in doInBackground. On a local success onPostExecute leaves
     * the slider and the cached level at this value.
     */
    private int Slidedvalue;

    /**
     * Filled once in onCreate. onCreateDialog picks sizes from its densityDpi, while Timer_Tick
     * reads a fresh local copy on each run.
     */
    DisplayMetrics metrics;
	/**
	 * Dialog id passed to removeDialog; -1 means none.
	 * Set to -1 when the dialog is closed from its title-bar button.
	 */
    static int position;

    /**
     * Dimmer level parsed from ddtwo when its dialog is built. LoaderTask compares the slider
     * against it to choose dim up or dim down. Only a new dialog build changes it, not a
     * successful change.
     */
    private int currentdimmerlevel;
    /**
     * Themed with R.style.dialogDimmer and reused for every dialog. Each onCreateDialog calls
     * setView again, which replaces the view from the previous build before create is called.
     */
    private AlertDialog.Builder adb;
    /**
     * Curtain position the slider started from. LoaderTask subtracts it from the slider to get the
     * distance to move and sets it to the slider value after a successful move.
     */
    private int currlevelstatus;

    public static final String prefname = "ImsAndroid";
    static SharedPreferences app_preferences;
    /**
     * Read from preferences with 5 as the default. Every task sends only for 0 (straight to the
     * unit at LocationWiseNew.ipadress) or 1 (through the server), so any other value sends
     * nothing.
     */
    private int mode;
    /**
     * Location picture as encoded image bytes, either the stored blob or the default drawable
     * re-encoded as JPEG. It is decoded once in onCreate for the layout background.
     */
    private byte[] DeviceLocationicon;
    private ImageView deviceIcon;
    private ImageView deviceBat;
    TextView max, min;
    SeekBar sk;
    /**
     * Curtain slider target captured in doInBackground. onPostExecute copies it into
     * currlevelstatus and into the cache when the move succeeds.
     */
    private int currentseekbarvalue;
    /**
     * AC temperature from Validate.ValidateValue(ddtwo.devicelevelstatus). A value of 0 is read as
     * switched off and any other value shows the on controls. At 16 and 28 one of the step buttons
     * is disabled.
     */
    private int currentAcLevel;
    Button btn, btnenable;
    private String locationname, imageName, imvgid;

    Button btnAC;
    LinearLayout AcControl;

    private RelativeLayout layout;
    RelativeLayout FanControl;
    /**
     * Value sent with the local dimmer command, derived from the slider position in LoaderTask.
     */
    private int dimmerValue;
    private String devicelocationIconName;

    /**
     * Preferences key for the refresh interval, stored in minutes.
     */
    private String DEVICE_INTERVAL = "deviceinterval";
    private int currentDeviceInterval;

    /**
     * Open only between openDatabase and closeDatabase inside onCreate, and null outside that
     * span.
     */
    private SQLiteDatabase myDataBase;
    private final String DATABASE_NAME = "imsAdDBB";
    /**
     * Progress dialog shared by all the tasks. Each onPreExecute assigns a new one, and the
     * finishing step dismisses whatever this field holds at that moment.
     */
    public ProgressDialog dialog;

    static SharedPreferences.Editor editor;

    View.OnClickListener imageClickListener;

    /**
     * Refresh period in milliseconds, the stored minutes times 60000.
     */
    int intervalMillis = 0;
    /**
     * Credentials from the launching intent, written into every server XML request. They are
     * static so the static request builders can read them without an instance.
     */
    static String userid;
    static String customerid;
    static String password;
    /**
     * Opened together with myDataBase and released with it, so it is only held between those two
     * calls.
     */
    static AABDatabaseManager db;

    public int templevelintval;
    /**
     * Created anew in each onResume and cancelled in onPause and onBackPressed. A cancelled Timer
     * cannot be scheduled again, so each resume needs a fresh one.
     */
    Timer timer;

    /**
     * These AC widgets are rebound to the AC layout on every onCreateDialog and are read later by
     * ChangeStatusOfAC, so they refer to the widgets of the last dialog built.
     */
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
     * Sets up the screen in a fixed order: the window feature before the content view, then
     * extras, preferences and title, then the background picture, then the shared click listener,
     * and last a posted Timer_Tick that places the buttons.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CurrentContext.setContext(this);

        // requestWindowFeature has to come before setContentView, because the framework rejects it
        // afterwards. The flag it returns decides below whether the custom title layout is
        // installed.
        boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.activity_advance_view);

        // The launching intent must carry the useridkey, customeridkey, passwordkey and
        // locationname extras. With no extras at all getExtras returns null and the next line
        // throws.
        Bundle extras = this.getIntent().getExtras();
        userid = extras.getString("useridkey");
        customerid = extras.getString("customeridkey");
        password = extras.getString("passwordkey");
        locationname = extras.getString("locationname");

        app_preferences = this.getSharedPreferences(prefname, MODE_PRIVATE);
        // The default 5 is neither 0 nor 1, so without a stored mode this screen never sends a
        // command.
        mode = app_preferences.getInt("mode", 5);

        if (customTitleSupported) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mytitle);
        }
        TextView myTitleText = (TextView) findViewById(R.id.myTitle);
        // Null when the custom title could not be installed, since myTitle lives in the title
        // layout.
        if (myTitleText != null) {
            myTitleText.setText(locationname);// Sets the Location name in the Header area
            myTitleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
        }

        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = (RelativeLayout) findViewById(R.id.RelativeLayout2);

        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Only the first device whose location matches supplies the icon name. j becomes 1 after
        // that match, so later matches cannot overwrite it.
        int j = 0;
        for (int i = 0; i < LocationWiseNew.alldevicestwo.length; i++) {
            // Getting the Device Location Icon
            if (locationname.equals(LocationWiseNew.alldevicestwo[i].devicelocation)) {
                if (j == 0) {
                    devicelocationIconName = LocationWiseNew.alldevicestwo[i].devicelocationIconName;
                    j++;

                }
            }

        }

        // Setting the Devices Location Icon
        try {
            // openDatabase sits inside the try so that the finally block closes both handles even
            // when the query or the image encoding throws.
            openDatabase();
            if (devicelocationIconName != null && !devicelocationIconName.equals("")) {
                // Keeps only the text after the last slash, so a stored name of "images/hall.jpg"
                // looks up "hall.jpg". A name with no slash is used whole, since lastIndexOf
                // returns -1 and the substring then starts at 0.
                imageName = devicelocationIconName.substring(devicelocationIconName.lastIndexOf('/') + 1);
                // Using the String please query the database and get the byte[] array and convert it into the Image;
                Cursor cur = myDataBase.rawQuery("SELECT image_name,image FROM uploadedimages WHERE image_name=?", new String[] { imageName });
                // Hands the cursor to the activity, which closes it with its own lifecycle, so it
                // is not closed here.
                startManagingCursor(cur);
                // A name with no row falls back to the same default picture as a missing name, so
                // DeviceLocationicon is filled on every path unless an exception is thrown.
                if (cur.getCount() != 0) {
                    if (cur.moveToFirst()) {
                        DeviceLocationicon = cur.getBlob(cur.getColumnIndex("image"));
                    }
                } else {
                    // The built-in default is compressed to JPEG bytes at quality 100, so both
                    // paths leave the same kind of value: bytes that decodeSampledBitmapFromBytes
                    // decodes later.
                    Drawable drawable = this.getResources().getDrawable(R.drawable.defaultlocation);
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    DeviceLocationicon = stream.toByteArray();
                }
            } else {
                Drawable drawable = this.getResources().getDrawable(R.drawable.defaultlocation);
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                DeviceLocationicon = stream.toByteArray();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }

        // Null only when the try block threw before filling it, and then the layout keeps its own
        // background. The decode limits the image to about 250 by 250 pixels before it is
        // stretched over the layout.
        if (DeviceLocationicon != null) {
            layout.setBackgroundDrawable(new BitmapDrawable(AdvanceView.decodeSampledBitmapFromBytes(DeviceLocationicon, 250, 250)));
        }

        // Each device button carries its DeviceDataClassTwo as tag and its array index as id. The
        // listener makes that device the selected one before deciding whether a dialog may open.
        imageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ddtwo = (DeviceDataClassTwo) v.getTag();
                position = v.getId();
                // An inactive device only gets a toast and no dialog, though ddtwo and position
                // already point at it.
                if (ddtwo.devicestatus.equals("Inactive")) {
                    Toast.makeText(AdvanceView.this, ddtwo.devicename + " is Inactive ", Toast.LENGTH_SHORT).show();
                } else {
                    // These types have no control in the dialog, so a toast is shown instead of
                    // opening one.
                    if (ddtwo.devicetype.equals("Z_WAVE_PIR_SENSOR") || ddtwo.devicetype.equals("Z_WAVE_MINIMOTE") || ddtwo.devicetype.equals("Z_WAVE_LUX_SENSOR")
                            || ddtwo.devicetype.equals("Z_WAVE_SHOCK_DETECTOR") || ddtwo.devicetype.equals("Z_WAVE_SMOKE_SENSOR") || ddtwo.devicetype.equals("Z_WAVE_LCD_REMOTE")) {
                        Toast.makeText(AdvanceView.this, "No Control is Available!!", Toast.LENGTH_SHORT).show();
                    } else {
                        // The id is only the key of the managed dialog. onCreateDialog builds the
                        // content from ddtwo, which was set just above.
                        showDialog(position);
                    }
                }
            }

        };

        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.dialogDimmer);
        adb = new AlertDialog.Builder(ctw);

        // Posted rather than run now, so it runs after the first layout pass, when layout.getWidth
        // and getHeight are no longer 0; the position scaling in Timer_Tick depends on them.
        layout.post(Timer_Tick);

    }

    /**
     * Places one image button per device of this location over the picture. When a device dialog
     * is open, it then swaps ddtwo for the fresh object from LocationWiseNew.alldevicestwo and
     * rebuilds that dialog so it shows the refreshed state. It runs once from onCreate and then
     * from TimerTick on every period, always on the UI thread.
     */
    private Runnable Timer_Tick = new Runnable() {
        public void run() {
            int titleBarHeight;
            Rect rect = new Rect();
            Window win = getWindow();
            win.getDecorView().getWindowVisibleDisplayFrame(rect);
            int statusBarHeight = rect.top; // status bar height
            int contentViewTop = win.findViewById(Window.ID_ANDROID_CONTENT).getTop();
            // The visible frame's top is the status bar height, and the title bar is the gap from
            // there to the content view's top: 75 minus 25 gives 50. That height is taken off the
            // layout height before positions are scaled.
            titleBarHeight = contentViewTop - statusBarHeight;

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Each run places the buttons afresh, so the previous run's buttons go first.
            layout.removeAllViews();
            // Buttons are made only for devices whose location matches this screen. The id is the
            // index in the whole array, not the index among the matches.
            for (int i = 0; i < LocationWiseNew.alldevicestwo.length; i++) {
                if (locationname.equals(LocationWiseNew.alldevicestwo[i].devicelocation)) {
                    ImageButton deviceButton = new ImageButton(getApplicationContext());
                    deviceButton.setTag(LocationWiseNew.alldevicestwo[i]);
                    deviceButton.setId(i);

                    RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    // Button size in pixels by screen size class: 50 on xlarge and 40 on large at
                    // every listed density; on normal, 25, 30, 40 or 50, rising with density; 25
                    // on small or any other class. A density above 360 matches no row and leaves
                    // WRAP_CONTENT.
                    if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                        if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) { // 0-120
                            rel_btn.width = 50;
                            rel_btn.height = 50;
                        } else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) { // 120-160
                            rel_btn.width = 50;
                            rel_btn.height = 50;
                        } else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) { // 160-240
                            rel_btn.width = 50;
                            rel_btn.height = 50;
                        }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) { // 240-360
                            rel_btn.width = 50;
                            rel_btn.height = 50;
                        }
                    } else if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
                        if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) { // 0-120
                            rel_btn.width = 40;
                            rel_btn.height = 40;
                        } else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) { // 120-160
                            rel_btn.width = 40;
                            rel_btn.height = 40;
                        } else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) { // 160-240
                            rel_btn.width = 40;
                            rel_btn.height = 40;
                        }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) { // 240-360
                            rel_btn.width = 40;
                            rel_btn.height = 40;
                        }
                    } else if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL)) {
                        if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) { // 0-120
                            rel_btn.width = 25;
                            rel_btn.height = 25;
                        } else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) { // 120-160
                            rel_btn.width = 30;
                            rel_btn.height = 30;
                        } else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) { // 160-240
                            rel_btn.width = 40;
                            rel_btn.height = 40;
                        }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) { // 240-360
                            rel_btn.width = 50;
                            rel_btn.height = 50;
                        }
                    } else if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL)) {
                        if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) { // 0-120
                            rel_btn.width = 25;
                            rel_btn.height = 25;
                        } else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) { // 120-160
                            rel_btn.width = 25;
                            rel_btn.height = 25;
                        } else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) { // 160-240
                            rel_btn.width = 25;
                            rel_btn.height = 25;
                        }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) { // 240-360
                            rel_btn.width = 25;
                            rel_btn.height = 25;
                        }
                    } else {
                        if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) { // 0-120
                            rel_btn.width = 25;
                            rel_btn.height = 25;
                        } else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) { // 120-160
                            rel_btn.width = 25;
                            rel_btn.height = 25;
                        } else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) { // 160-240
                            rel_btn.width = 25;
                            rel_btn.height = 25;
                        }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360) { // 240-360
                            rel_btn.width = 25;
                            rel_btn.height = 25;
                        }
                    }

                    // Device positions are scaled from a 1024x470 reference area to the layout size
                    int devicetop = LocationWiseNew.alldevicestwo[i].deviceTop;
                    int deviceleft = LocationWiseNew.alldevicestwo[i].deviceLeft;
                    // Multiplying before dividing means integer division loses only the final
                    // fraction. With a layout 600 high, a 50 pixel title bar and a stored top of
                    // 235, the top margin is 550 times 235 over 470, which is 275. A stored left
                    // of 512 on an 800 wide layout gives 400.
                    int DeviceHeight = (layout.getHeight() - titleBarHeight) * devicetop / 470;
                    int DeviceWidth = layout.getWidth() * deviceleft / 1024;
                    rel_btn.setMargins(DeviceWidth, DeviceHeight, 0, 0);
                    deviceButton.setPadding(2, 2, 2, 2);
                    if (LocationWiseNew.alldevicestwo[i].devicestatus.equals("Inactive"))
                        deviceButton.setBackgroundColor(Color.RED);
                    else
                        deviceButton.setBackgroundColor(Color.YELLOW);
                    deviceButton.setBackgroundColor(Color.YELLOW);
                    deviceButton.setScaleType(ImageButton.ScaleType.CENTER_INSIDE);
                    deviceButton.setLayoutParams(rel_btn);
                    deviceButton.setMaxHeight(25);
                    deviceButton.setMaxWidth(25);
                    // The device image must be non-null bytes. decodeByteArray returns null for
                    // bytes it cannot decode, and the button then shows no image.
                    Bitmap Devbit = BitmapFactory.decodeByteArray(LocationWiseNew.alldevicestwo[i].image, 0, LocationWiseNew.alldevicestwo[i].image.length);
                    deviceButton.setBackgroundColor(Color.YELLOW);
                    deviceButton.setImageBitmap(Devbit);
                    // A stored coordinate of -1 means the device has no place on the picture. Its
                    // button is built but never added, so it cannot be tapped.
                    if (deviceleft != -1 && devicetop != -1) {
                        layout.addView(deviceButton);
                    }

                    deviceButton.setOnClickListener(imageClickListener);

                }
            }
            // Each tick replaces the selected device with the object now in the array, matched by
            // deviceid, so the rebuilt dialog reads the fresh status. The loop does not stop at
            // the first match, so with duplicate ids the last match wins.
            if (ddtwo != null) {
                for (int a = 0; a < LocationWiseNew.alldevicestwo.length; a++) {
                    DeviceDataClassTwo aDevObj = LocationWiseNew.alldevicestwo[a];
                    if (ddtwo.deviceid.equals(aDevObj.deviceid)) {
                        System.out.println("LOCAL DEVICE ID:" + ddtwo.deviceid);
                        System.out.println("CMS DEVICE ID:" + aDevObj.deviceid);
                        System.out.println("DEVICE LEVEL:" + aDevObj.devicelevelstatus);
                        ddtwo = LocationWiseNew.alldevicestwo[a];
                        // A position of -1 means no dialog is open. Otherwise the managed dialog
                        // is removed and shown again, which makes onCreateDialog run anew from the
                        // refreshed ddtwo.
                        if (position != -1) {
                            AdvanceView.this.removeDialog(position);
                            AdvanceView.this.showDialog(position);
                        }
                    }
                }
            }
        }
    };

    /**
     * Starts the refresh timer each time the screen comes to the front, and forgets any dialog id
     * from before.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Minutes between refreshes, 1 if none is stored. For 5 the period is 5 times 60 times
        // 1000, which is 300000 milliseconds. The stored value must be at least 1, because
        // Timer.scheduleAtFixedRate rejects a period of 0 or less.
        currentDeviceInterval = app_preferences.getInt(DEVICE_INTERVAL, 1);
        System.out.println("currentDeviceInterval in andvance view" + currentDeviceInterval);
        intervalMillis = currentDeviceInterval * 60 * 1000;
        timer = new Timer();
        // The first refresh comes one full period after resuming, not at once; the first placement
        // came from the post in onCreate.
        timer.scheduleAtFixedRate(new TimerTick(), intervalMillis, intervalMillis);

        System.out.println("%%%%%%%%%&777777777777777777Hello on resumennn" + ddtwo);
        if (ddtwo == null) {

        }
        // Any dialog id from before the pause is forgotten, so Timer_Tick will not rebuild a
        // dialog until a new tap sets position again.
        position = -1;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume starts a new timer, so this one stops here, whether the screen is left by Back,
        // Home or a new activity.
        timer.cancel();
    }

    /**
     * Opens the two handles onCreate needs: the raw database queried for the location picture and
     * an AABDatabaseManager. closeDatabase releases both and sets them to null, so the two calls
     * must always be paired.
     */
    public void openDatabase() {
        myDataBase = this.getApplicationContext().openOrCreateDatabase(DATABASE_NAME, MODE_PRIVATE, null);
        db = new AABDatabaseManager(this.getApplicationContext());
        db.open();
    }

    public void closeDatabase() {
        db.ClosingDatabase();
        db = null;
        myDataBase.close();
        myDataBase = null;
    }

    /**
     * Decodes in two passes. The first pass, with inJustDecodeBounds set, only reads the image
     * size into options. calculateInSampleSize turns that size into a step, and the second pass
     * decodes the smaller bitmap. The same bytes are read twice, so the array must not change
     * between the passes.
     */
    public static Bitmap decodeSampledBitmapFromBytes(byte[] res, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(res, 0, res.length, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(res, 0, res.length, options);
    }

    /**
     * Returns the decoder's subsampling step: 1 when the image already fits, otherwise the smaller
     * of the rounded height and width ratios. For a 1000 by 600 image and a 250 by 250 request,
     * the height ratio 2.4 rounds to 2 and the width ratio is 4. Step 2 is chosen, and the image
     * decodes at about 500 by 300, still covering the request on both sides.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            if (heightRatio < widthRatio) {
                inSampleSize = heightRatio;
            } else {
                inSampleSize = widthRatio;
            }
        }
        return inSampleSize;
    }

    /**
     * Called by TimerTick from the Timer thread. runOnUiThread queues Timer_Tick on the UI thread,
     * where it may touch the views.
     */
    private void AddDataSets() {
        this.runOnUiThread(Timer_Tick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindDrawables(layout);
        System.gc();
    }

    /**
     * Clearing the callback stops the drawable from holding a reference back to the view. Only the
     * view passed in is handled, not its children.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
    }

    /**
     * Always returns false, so any touch passed here is left to other handlers.
     */
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    /**
     * Runs each time a managed dialog is about to be shown, including the re-show from Timer_Tick,
     * and rebinds these fields to that dialog's widgets. findViewById gives null for an id the
     * dialog's layout does not contain.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        min = (TextView) dialog.findViewById(R.id.minvalue);
        max = (TextView) dialog.findViewById(R.id.maxvalue);
        sk = (SeekBar) dialog.findViewById(R.id.Customseekbar);
        btn = (Button) dialog.findViewById(R.id.CustomizedButton);
        btnenable = (Button) dialog.findViewById(R.id.CustomizedEnable);
        deviceBat = (ImageView) dialog.findViewById(R.id.DeviceBat);
        deviceIcon = (ImageView) dialog.findViewById(R.id.DeviceIcon);

    }

    /**
     * Timer.cancel may be called more than once with no further effect, so the cancel in onPause
     * that follows finish does no harm.
     */
    @Override
    public void onBackPressed() {
        timer.purge();
        timer.cancel();
        finish();
    }


	/**
	 * Builds the dialog for the device in ddtwo, and returns null when no device is selected;
	 * showDialog then shows nothing. The dialog is shown inside this method, and its window is
	 * sized only at the very end, with the values each device type chose.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog1;

		if (ddtwo != null) {

			String devicetype = ddtwo.devicetype;
			// Starts as the title bar's size. After the dialog is shown, lp is replaced by the
			// dialog window's own attributes.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			// All four layouts are inflated on every build, so every widget field below points at
			// a real view, even for layouts that are not shown. The type branches can then hide or
			// style any of them without null checks.
			View customizedView = inflater.inflate(R.layout.cusromizedlayout, null);
			View layout_title = inflater.inflate(R.layout.titlebar, null);
			View doorSensorView = inflater.inflate(R.layout.imageview, null);
			View ACThermostatView = inflater.inflate(R.layout.advance_ac_thermostat, null);

			// The title bar defaults to 150 by 45. Xlarge screens at up to 360 dpi get a width of
			// 250, and large screens between 160 and 240 dpi get 350.
			lp.height = 45;
			lp.width = 150;

			// Title bar size depends on screen size and density
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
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

			layout_title.setLayoutParams(lp);

			final TextView titlebarText = (TextView) layout_title
					.findViewById(R.id.titlebarText);

			Button titlebarButton = (Button) layout_title
					.findViewById(R.id.titlebarButton);

			// Only one layout becomes the content. The door sensor and AC types get their own, and
			// every other type gets the shared layout with a button, a slider and labels.
			if (devicetype.equals("Z_WAVE_DOOR_SENSOR")) {
				adb.setView(doorSensorView);
			} else if (devicetype.equals("Z_WAVE_AC_EXTENDER")) {
				adb.setView(ACThermostatView);
			} else {
				adb.setView(customizedView);
			}
			dialog1 = adb.create();
			dialog1.setCustomTitle(layout_title);
			// Shown before the title text is set and before the type branches run, so the widgets
			// change while the dialog is already on screen.
			dialog1.show();
			titlebarText.setText(ddtwo.devicename);

			// From here lp is the dialog window's own attribute object. Every lp.width and
			// lp.height below sizes the window, and setAttributes at the end applies them.
			lp = dialog1.getWindow().getAttributes();

			titlebarButton.setTag(dialog1);

			titlebarButton
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.close_button));

			final AlertDialog d = dialog1;

			// Closing from the title bar clears the selection, so the next Timer_Tick finds ddtwo
			// null and does not rebuild the dialog.
			titlebarButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					d.cancel();
					ddtwo = null;
					position = -1;
				}
			});

			// Here we can actually perform logic only based on required device
			// type

			min = (TextView) customizedView.findViewById(R.id.minvalue);
			max = (TextView) customizedView.findViewById(R.id.maxvalue);

			sk = (SeekBar) customizedView.findViewById(R.id.Customseekbar);

			btn = (Button) customizedView.findViewById(R.id.CustomizedButton);

			btnenable = (Button) customizedView.findViewById(R.id.CustomizedEnable);
			slidedValueText = (TextView) customizedView
					.findViewById(R.id.Slidervalue);

			// AC controls come from the AC layout.
			AutoButton = (RadioButton) ACThermostatView.findViewById(R.id.auto);
			CoolButton = (RadioButton) ACThermostatView.findViewById(R.id.cool);
			DryButton = (RadioButton) ACThermostatView.findViewById(R.id.dry);
			HeatButton = (RadioButton) ACThermostatView.findViewById(R.id.heat);
			FanButton = (RadioButton) ACThermostatView.findViewById(R.id.fan);
			SwingButton = (Button) ACThermostatView.findViewById(R.id.SwingButton);

			FanSeekBar = (SeekBar) ACThermostatView.findViewById(R.id.verticalSeekbar);

			TemparatureUp = (Button) ACThermostatView.findViewById(R.id.TempUp);
			TemparatureDown = (Button) ACThermostatView.findViewById(R.id.TempDown);
			TemparatureValue = (TextView) ACThermostatView.findViewById(R.id.TempValue);
			FanControl = (RelativeLayout) ACThermostatView.findViewById(R.id.FanSpeed);
			AcControl = (LinearLayout) ACThermostatView.findViewById(R.id.AcTempControl);

			btnAC = (Button) ACThermostatView.findViewById(R.id.CustomizedDeviceListONOFF);
			deviceBat = (ImageView) doorSensorView.findViewById(R.id.DeviceBat);
			deviceIcon = (ImageView) doorSensorView.findViewById(R.id.DeviceIcon);

			// Shared margins for the single button. Only the switch, door lock and siren branches
			// apply them to btn.
			RelativeLayout.LayoutParams blp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			// Switch: one toggle button, with every slider part hidden. In the table below, a
			// normal screen at 240 to 360 dpi, for example, gets a 380 by 360 window with the
			// button 120 from the left. A density above 480 matches no row and keeps the window's
			// current size.
			if (devicetype.equals("Z_WAVE_SWITCH")) {

				sk.setVisibility(View.GONE);
				min.setVisibility(View.GONE);
				max.setVisibility(View.GONE);
				slidedValueText.setVisibility(View.GONE);
				titlebarText.setMaxWidth(420);
				btnenable.setVisibility(View.GONE);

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
				btn.setLayoutParams(blp);
				// An inactive switch shows the idle image, is disabled and gets no click listener.
				if (ddtwo.devicestatus.equals("Inactive")) {
					btn.setBackgroundResource(R.drawable.idle);

					btn.setEnabled(false);
				}

				else {

					// A level other than "0" or "1" leaves the layout's default background.
					if (ddtwo.devicelevelstatus.equals("0"))
						btn.setBackgroundResource(R.drawable.offbutton);
					else if (ddtwo.devicelevelstatus.equals("1"))
						btn.setBackgroundResource(R.drawable.onbutton);

					// The button is disabled on the first tap so a second tap cannot start another
					// command. LoaderTask's onPostExecute enables it again.
					btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							btn.setEnabled(false);

							new LoaderTask().execute();

						}
					});
				}

			}

			else if (devicetype.equals("Z_WAVE_DOOR_LOCK")) {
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
				// Unlike the switch, an inactive lock keeps a click listener. Tapping it shows an
				// alert whose OK button enables the button again.
				if (ddtwo.devicestatus.equals("Inactive")) {
					btn.setBackgroundResource(R.drawable.idle);

				}

				else {

					if (ddtwo.devicelevelstatus.equals("0"))
						btn.setBackgroundResource(R.drawable.doorunlock);
					else
						btn.setBackgroundResource(R.drawable.doorlock);

				}

				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Disabled before the check, so each outcome is responsible for enabling
						// it again: the alert's OK button, or LoaderTask's onPostExecute.
						btn.setEnabled(false);

						if (ddtwo.devicestatus.equals("Inactive")) {
							AlertDialog.Builder ad = new AlertDialog.Builder(
									AdvanceView.this);

							ad.setMessage("Sorry could not connect. Try later");

							ad.setPositiveButton("OK",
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
				titlebarText.setMaxWidth(420);
				min.setText("0");
				max.setText("99");
				sk.setMax(99);
				btn.setVisibility(View.GONE);
				btnenable.setVisibility(View.GONE);

				// Window sizes for the dimmer: for example, a normal screen above 360 and up to
				// 480 dpi gets 1200 by 660, and a small screen at up to 160 dpi gets 320 by 130.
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
				// An inactive dimmer gets a disabled slider and no listener.
				if (ddtwo.devicestatus.equals("Inactive")) {

					sk.setEnabled(false);
					slidedValueText.setVisibility(View.GONE);
				} else {
					// The cached level must be numeric text, or parseInt throws and the dialog is
					// not built.
					currentdimmerlevel = Integer
							.parseInt(ddtwo.devicelevelstatus);
					slidedValueText.setText(("" + currentdimmerlevel));
					sk.setProgress(currentdimmerlevel);
					sk.setTag(ddtwo);

					// The command goes out only when the finger lifts, so dragging from 20 to 80
					// sends one command, for 80. While dragging, onProgressChanged only updates
					// the label.
					sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							if (ddtwo.devicestatus.equals("Inactive")) {

								AlertDialog.Builder ad = new AlertDialog.Builder(
										AdvanceView.this);

								ad.setMessage("Device is Inactive. Please Try Later");

								ad.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										});

								ad.show();

							} else {

								// Disabled until LoaderTask's onPostExecute handles the reply,
								// which enables the slider and puts it at the new level or the old
								// one.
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

							slidedValueText.setText(String.valueOf(progress));
						}
					});
				}

			}

			else if (devicetype.equals("IP_CAMERA")) {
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
					lp.height = 130;
				} else if (metrics.densityDpi > 360 && metrics.densityDpi <= 420) {
					lp.width = 300;
					lp.height = 130;
				}

				btn.setBackgroundResource(R.drawable.cc);

				btnenable.setBackgroundResource(R.drawable.enablebutton);
				if (ddtwo.devicestatus.equals("Inactive")) {
					btn.setEnabled(false);
					btnenable.setEnabled(false);
					btn.setVisibility(View.GONE);
					btnenable.setVisibility(View.GONE);
				} else {
					// The enable button's picture follows the cached flag: "1" for enabled, "0"
					// for disabled.
					if (ddtwo.deviceenablestatus.equals("1")) {
						btnenable.setBackgroundResource(R.drawable.enablebutton);
					} else if (ddtwo.deviceenablestatus.equals("0")) {
						btnenable.setBackgroundResource(R.drawable.disablebutton);
					}
				}
				btn.setTag(ddtwo);
				// The stream opens only for an active camera whose enable flag is not "0".
				// LoaderTask then fetches the stream URL and starts VideoActivity with it.
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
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
							if (ddtwo.deviceenablestatus.equals("0")) {
								AlertDialog.Builder ad = new AlertDialog.Builder(
										AdvanceView.this);

								ad.setMessage("Camera is currently disabled");

								ad.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										});

								ad.show();
							} else {
								btn.setEnabled(false);
								new LoaderTask().execute();

							}

						}

					}
				});
				// PrivacyEnableTask flips the flag on the unit, then updates the picture and
				// ddtwo.deviceenablestatus.
				btnenable.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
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
				if(ddtwo.devicestatus.equals("Inactive"))
				{
					deviceIcon.setBackgroundResource(R.drawable.idle);

				}
				else
				{
					if(ddtwo.devicelevelstatus.equals("0"))
					{
						deviceIcon.setBackgroundResource(R.drawable.doorclose);
					}
					else if(ddtwo.devicelevelstatus.equals("1"))
					{
						deviceIcon.setBackgroundResource(R.drawable.dooropen);
					}

					// A missing or empty battery value counts as 0 and shows the lowest image. A
					// non-numeric value makes parseInt throw.
					String number = ddtwo.devicebattery;
					int batt = 0;
					if ((number == null) || (number.equals(""))) {

					} else {
						batt = Integer.parseInt(number);

					}
					Bitmap myImg = null;
					Matrix matrix = new Matrix();
					matrix.postRotate(0);
					// The ranges share their end values and the first match wins: 80 shows
					// batt100, 60 shows batt80, 40 shows batt60, 20 shows batt40, and 0 to 19 show
					// batt20.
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
					// battery image. A battery above 100 or below 0 chooses none and leaves the
					// image unset.
					if (myImg != null) {
						Bitmap rotated = Bitmap.createBitmap(myImg, 0, 0, myImg.getWidth(), myImg.getHeight(), matrix, true);

						deviceBat.setImageBitmap(rotated);
					}

				}

			}
			else if (devicetype.equals("Z_WAVE_MINIMOTE"))
			{
				sk.setVisibility(View.GONE);
				min.setVisibility(View.GONE);
				max.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				btnenable.setVisibility(View.GONE);
				slidedValueText.setVisibility(View.GONE);

			}
			else if (devicetype.equals("Z_WAVE_SIREN")) {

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
							btn.setEnabled(false);
							new LoaderTask().execute();

						}
					});
				}

			}

			else if (devicetype.equals("Z_WAVE_AC_EXTENDER")) {

				titlebarText.setMaxWidth(420);

				btnAC.setTag(ddtwo);
				if (ddtwo.devicestatus.equals("Inactive")) {
					btnAC.setBackgroundResource(R.drawable.idle);
					btnAC.setEnabled(false);
					AutoButton.setVisibility(View.GONE);
					CoolButton.setVisibility(View.GONE);
					DryButton.setVisibility(View.GONE);
					HeatButton.setVisibility(View.GONE);
					FanButton.setVisibility(View.GONE);
					AcControl.setVisibility(View.GONE);
					FanControl.setVisibility(View.GONE);
					SwingButton.setVisibility(View.GONE);

				}

				else {

					// A level of 0 means off and hides every control except the on/off button. Any
					// other value is shown as the temperature.
					currentAcLevel = Validate.ValidateValue(ddtwo.devicelevelstatus);
					if(currentAcLevel != 0)
					{
						btnAC.setBackgroundResource(R.drawable.onbutton);
						TemparatureValue.setText(ddtwo.devicelevelstatus);
						// At 16 the down step is disabled and at 28 the up step. Between those
						// values both stay enabled, as the layout left them.
						if(currentAcLevel == 16)
						{
							TemparatureDown.setEnabled(false);
						}
						else if(currentAcLevel == 28)
						{
							TemparatureUp.setEnabled(false);
						}
						// Three fan positions, 0 to 2, for fan speeds 1 to 3: speed 3 sets 2 and
						// speed 2 sets 1. Speed 1, an empty value or any other number sets 0.
						FanSeekBar.setMax(2);
						if(ddtwo.Acconfig != null)
						{
							int Slider_value = 0;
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

							// The fan listener is attached further down, so setting progress here
							// sends no command. Mode 6, the code the Fan button sends, also hides
							// the temperature block.
							FanSeekBar.setProgress(Slider_value);
							if((ddtwo.Acconfig.Mode != null) && !(ddtwo.Acconfig.Mode.equals("")))
							{
								// Mode 1 checks HeatButton, 2 or 5 check Cool, 6 checks Fan, 8
								// checks Dry and 10 checks Auto. Any other value leaves every
								// radio button unchecked.
								if(Integer.parseInt(ddtwo.Acconfig.Mode) == 1)
								{
									HeatButton.setChecked(true);
								}
								else if((Integer.parseInt(ddtwo.Acconfig.Mode) == 2) || (Integer.parseInt(ddtwo.Acconfig.Mode) == 5))
								{
									CoolButton.setChecked(true);
								}
								else if(Integer.parseInt(ddtwo.Acconfig.Mode) == 6)
								{
									FanButton.setChecked(true);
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
						btnAC.setBackgroundResource(R.drawable.offbutton);
						AutoButton.setVisibility(View.GONE);
						CoolButton.setVisibility(View.GONE);
						DryButton.setVisibility(View.GONE);
						HeatButton.setVisibility(View.GONE);
						FanButton.setVisibility(View.GONE);
						AcControl.setVisibility(View.GONE);
						FanControl.setVisibility(View.GONE);
						SwingButton.setVisibility(View.GONE);

					}

				}

				btnAC.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						DeviceDataClassTwo ob = (DeviceDataClassTwo)v.getTag();
						// The on/off task reads the cached level when it runs: a level of "0"
						// turns the unit on, and any other level turns it off.
						new AcModeandFanTask(ob,"Button").execute();

					}
				});

				AutoButton.setTag(ddtwo);
				CoolButton.setTag(ddtwo);
				DryButton.setTag(ddtwo);
				HeatButton.setTag(ddtwo);
				FanButton.setTag(ddtwo);
				SwingButton.setTag(ddtwo);

				// Each mode button sends its own code: Auto 10, Cool 2, Dry 8, Heat 1 and Fan 6.
				// On success ChangeOnSucessACMode stores the code in Acconfig.Mode.
				AutoButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DeviceDataClassTwo ob = (DeviceDataClassTwo)v.getTag();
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
				HeatButton.setOnClickListener(new View.OnClickListener() {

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
						new AcModeandFanTask(ob,"Swing").execute();

					}
				});

				TemparatureDown.setTag(ddtwo);
				TemparatureDown.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DeviceDataClassTwo dvc = (DeviceDataClassTwo)v.getTag();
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
						// The cached level plus one must stay at or below 28, so from 27 the step
						// still sends and from 28 it does not.
						if((Integer.parseInt(ddtwo.devicelevelstatus) + 1) <= 28)
						{
							DeviceDataClassTwo dvc = (DeviceDataClassTwo)v.getTag();
							new AcModeandFanTask(dvc,"TempUp").execute();
						}

					}
				});

				FanSeekBar.setTag(ddtwo);
				// Unlike the dimmer, every progress change sends a fan command at once, including
				// changes made from code, since fromUser is not checked. These tasks pass no event
				// name, so no progress dialog appears.
				FanSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {

						DeviceDataClassTwo ob = (DeviceDataClassTwo)seekBar.getTag();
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
				// Window size for the AC dialog: for example, a normal screen at 240 to 360 dpi
				// gets 800 by 600, and a large screen at 160 to 240 dpi gets 680 by 420.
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
				if (ddtwo.devicestatus.equals("Inactive")) {

					sk.setEnabled(false);
					slidedValueText.setVisibility(View.GONE);
				} else {
					// The cached level is the curtain's position and must be numeric text. It
					// becomes the starting point for the distance LoaderTask computes.
					currlevelstatus = Integer
							.parseInt(ddtwo.devicelevelstatus);
					sk.setProgress(currlevelstatus);

					// As with the dimmer, a command is sent only when the finger lifts.
					sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							if (ddtwo.devicestatus.equals("Inactive")) {

								AlertDialog.Builder ad = new AlertDialog.Builder(
										AdvanceView.this);

								ad.setMessage("Device is Inactive. Please Try Later");

								ad.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										});

								ad.show();

							} else {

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

						}
					});
				}

			}

			else {
				sk.setVisibility(View.GONE);
				min.setVisibility(View.GONE);
				max.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				btnenable.setVisibility(View.GONE);
				slidedValueText.setVisibility(View.GONE);

			}

			// Applies the window size chosen by the type's table. A type whose table matched no
			// row keeps the size the window already had.
			dialog1.getWindow().setAttributes(lp);

		} else {
			dialog1 = null;
		}

		return dialog1;
	}

    public void buildTree() {
    }

    /**
     * Sends one server command built from the static fields, so callers must set devid, command
     * and levelstatus first; the credentials from onCreate are used as they are. The reply's
     * status lands in response and its level in levelresponse.
     */
    public static void getControl() {
        String message = "<?xml version='1.0' encoding='UTF-8'?>"+
                "<imonitor>" +
                "<customer>"+customerid+"</customer>" +
                "<userid>"+userid+"</userid>" +
                "<password>"+password+"</password>" +
                "<deviceid>"+devid+"</deviceid>" +
                "<commandname>"+command+"</commandname>" +
                "<levelstatus>"+levelstatus+"</levelstatus>" +
                "</imonitor>";
        // Reset before sending, so a success left over from an earlier command cannot be read as
        // this command's result.
        response = "failure";
        String result = XMLfunctions.getDeviceControlResponse(message);
        Document docc = XMLfunctions.XMLfromString(result);
        // With several imonitor elements the last one wins. With none, or a reply that cannot be
        // parsed, response is "failure" and levelresponse keeps its earlier value.
        if (docc != null) {
            NodeList nodess = docc.getElementsByTagName("imonitor");
            for (int i = 0; i < nodess.getLength(); i++) {
                Element ee = (Element) nodess.item(i );
                response = XMLfunctions.getValue(ee,"status") ;
                levelresponse = XMLfunctions.getValue(ee,"levelstatus") ;
            }
        }
    }

     /**
      * Sends the temperature level in actemplevelstatus with the static devid and command, and
      * returns the level from the reply. Unlike getControl, it does not reset its result fields
      * first.
      */
     public  static String getAClevel() {
        String message = "<?xml version='1.0' encoding='UTF-8'?>"+
                "<imonitor>" +
                "<customer>"+customerid+"</customer>" +
                "<userid>"+userid+"</userid>" +
                "<password>"+password+"</password>" +
                "<deviceid>"+devid+"</deviceid>" +
                "<commandname>"+command+"</commandname>" +
                "<levelstatus>"+actemplevelstatus+"</levelstatus>" +
                "</imonitor>";
            String result = XMLfunctions.getDeviceControlResponse(message);
            Document docc = XMLfunctions.XMLfromString(result);
            if(docc!=null){
                NodeList nodess = docc.getElementsByTagName ("imonitor");
                for (int i = 0; i < nodess.getLength(); i++) {
                    Element ee = (Element) nodess.item(i );
                     tempresponse  = XMLfunctions.getValue(ee,"status") ;
                    templevelresponse = XMLfunctions.getValue(ee,"levelstatus") ;
                }
            }
            return templevelresponse;
    }

    // Checks the device type only; no layout parameters are built, so this always returns null.
    public RelativeLayout.LayoutParams SetlayoutParameters(String DeviceType){
        RelativeLayout.LayoutParams ControlButtonParam = null;

        if (DeviceType.equals("Z_WAVE_SWITCH")) {
        } else if (DeviceType.equals("Z_WAVE_DOOR_LOCK")) {
        } else if (DeviceType.equals("Z_WAVE_SIREN")) {
        } else if (DeviceType.equals("Z_WAVE_MOTOR_CONTROLLER")) {
        } else if (DeviceType.equals("Z_WAVE_DIMMER")) {
        } else if (DeviceType.equals("Z_WAVE_AC_EXTENDER")) {
        } else if (DeviceType.equals("Z_WAVE_DOOR_SENSOR")) {
        } else if (DeviceType.equals("IP_CAMERA")) {
        }
        return ControlButtonParam;
    }
    /**
     * Same request and reply handling as the static getControl, but the device, command and level
     * come from the arguments. The parameters hide the static command and levelstatus fields, so
     * those fields stay unchanged.
     */
    private void getControl(String deviveId,String command,String levelstatus) {

        String message = "<?xml version='1.0' encoding='UTF-8'?>"+
                "<imonitor>" +
                "<customer>"+customerid+"</customer>" +
                "<userid>"+userid+"</userid>" +
                "<password>"+password+"</password>" +
                "<deviceid>"+deviveId+"</deviceid>" +
                "<commandname>"+command+"</commandname>" +
                "<levelstatus>"+levelstatus+"</levelstatus>" +
                "</imonitor>";
        response = "failure";
        String result = XMLfunctions.getDeviceControlResponse(message);
        System.out.println("TOGGLE BUTTON="+result);
        Document docc = XMLfunctions.XMLfromString(result);
        if (docc != null) {
            NodeList nodess = docc.getElementsByTagName("imonitor");
            for (int i = 0; i < nodess.getLength(); i++) {
                Element ee = (Element) nodess.item(i );
                response = XMLfunctions.getValue(ee, "status");
                levelresponse = XMLfunctions.getValue(ee, "levelstatus");

            }
        }
    }

    /**
     * Redraws the AC controls from ddtwo after an AC task. The mode 0 and mode 1 branches do the
     * same work, and any other mode leaves the widgets as they are. The widget fields must belong
     * to the dialog on screen.
     */
    public void ChangeStatusOfAC(){
            if(mode == 0) {
                // Inactive: the idle picture, a disabled on/off button, and every other control
                // hidden.
                if(ddtwo.devicestatus.equals("Inactive")){
                    btnAC.setBackgroundResource(R.drawable.idle);
                    // The active branch below enables it again once the device is back.
                    btnAC.setEnabled(false);
                    AutoButton.setVisibility(View.GONE);
                    CoolButton.setVisibility(View.GONE);
                    DryButton.setVisibility(View.GONE);
                    HeatButton.setVisibility(View.GONE);
                    FanButton.setVisibility(View.GONE);
                    AcControl.setVisibility(View.GONE);
                    FanControl.setVisibility(View.GONE);
                    SwingButton.setVisibility(View.GONE);
                }
                else
                {
                    btnAC.setEnabled(true);
                    currentAcLevel = Validate.ValidateValue(ddtwo.devicelevelstatus);
                    // For a unit that is on, every control is made visible again, since an earlier
                    // off or inactive redraw may have hidden them.
                    if(currentAcLevel!=0){
                        AutoButton.setVisibility(View.VISIBLE);
                        CoolButton.setVisibility(View.VISIBLE);
                        DryButton.setVisibility(View.VISIBLE);
                        HeatButton.setVisibility(View.VISIBLE);
                        FanButton.setVisibility(View.VISIBLE);
                        AcControl.setVisibility(View.VISIBLE);
                        FanControl.setVisibility(View.VISIBLE);
                        SwingButton.setVisibility(View.VISIBLE);
                        btnAC.setBackgroundResource(R.drawable.onbutton);
                        TemparatureValue.setText(ddtwo.devicelevelstatus);
                        // The temperature range is 16 to 28. Each button is enabled only while its
                        // step stays within the range.
                        TemparatureDown.setEnabled(currentAcLevel>16);
                        TemparatureUp.setEnabled(currentAcLevel<28);
                        FanSeekBar.setMax(2);
                        if(ddtwo.Acconfig!=null){
                            // Fan speed 1..3 maps to slider positions 0..2
                            int Slider_value = 0;
                            if(ddtwo.Acconfig.FanSpeed!=null && !ddtwo.Acconfig.FanSpeed.equals("")){
                                if (Integer.parseInt(ddtwo.Acconfig.FanSpeed)==3){
                                    Slider_value=2;

                                }
                                else if(Integer.parseInt(ddtwo.Acconfig.FanSpeed)==2){
                                    Slider_value=1;

                                }
                                else if(Integer.parseInt(ddtwo.Acconfig.FanSpeed)==1){
                                    Slider_value=0;

                                }

                            }
                            // The fan listener is attached by now and ignores fromUser, so when
                            // this value differs from the slider's current one a fan command is
                            // started.
                            FanSeekBar.setProgress(Slider_value);
                            // Mode codes: 1 checks HeatButton, 2 or 5 checks Cool, 6 checks Fan,
                            // 8 checks Dry and 10 checks Auto. Any other number checks nothing,
                            // and non-numeric text throws NumberFormatException.
                            if(ddtwo.Acconfig.Mode!=null && !ddtwo.Acconfig.Mode.equals("")){
                                if(Integer.parseInt(ddtwo.Acconfig.Mode)==1){
                                    HeatButton.setChecked(true);

                                }
                                else if(Integer.parseInt(ddtwo.Acconfig.Mode)==2 || Integer.parseInt(ddtwo.Acconfig.Mode)==5){
                                    CoolButton.setChecked(true);

                                }
                                else if(Integer.parseInt(ddtwo.Acconfig.Mode)==6){
                                    FanButton.setChecked(true);
                                    AcControl.setVisibility(View.GONE);
                                }
                                else if(Integer.parseInt(ddtwo.Acconfig.Mode)==8){
                                    DryButton.setChecked(true);
                                }
                                else if(Integer.parseInt(ddtwo.Acconfig.Mode)==10){
                                    AutoButton.setChecked(true);
                                }
                            }
                        }

                    }
                    else
                    {
                        // Off: only the on/off button remains, showing the off picture.
                        btnAC.setBackgroundResource(R.drawable.offbutton);
                        AutoButton.setVisibility(View.GONE);
                        CoolButton.setVisibility(View.GONE);
                        DryButton.setVisibility(View.GONE);
                        HeatButton.setVisibility(View.GONE);
                        FanButton.setVisibility(View.GONE);
                        AcControl.setVisibility(View.GONE);
                        FanControl.setVisibility(View.GONE);
                        SwingButton.setVisibility(View.GONE);
                    }


                }}
            else  if(mode == 1){
                // Does the same work as the mode 0 branch above, with the same widgets and value
                // mappings.
                if(ddtwo.devicestatus.equals("Inactive")){
                    btnAC.setBackgroundResource(R.drawable.idle);
                    btnAC.setEnabled(false);
                    AutoButton.setVisibility(View.GONE);
                    CoolButton.setVisibility(View.GONE);
                    DryButton.setVisibility(View.GONE);
                    HeatButton.setVisibility(View.GONE);
                    FanButton.setVisibility(View.GONE);
                    AcControl.setVisibility(View.GONE);
                    FanControl.setVisibility(View.GONE);
                    SwingButton.setVisibility(View.GONE);
                }
                else
                {
                    btnAC.setEnabled(true);
                    currentAcLevel = Validate.ValidateValue(ddtwo.devicelevelstatus);
                    if(currentAcLevel!=0){
                        AutoButton.setVisibility(View.VISIBLE);
                        CoolButton.setVisibility(View.VISIBLE);
                        DryButton.setVisibility(View.VISIBLE);
                        HeatButton.setVisibility(View.VISIBLE);
                        FanButton.setVisibility(View.VISIBLE);
                        AcControl.setVisibility(View.VISIBLE);
                        FanControl.setVisibility(View.VISIBLE);
                        SwingButton.setVisibility(View.VISIBLE);
                        btnAC.setBackgroundResource(R.drawable.onbutton);
                        TemparatureValue.setText(ddtwo.devicelevelstatus);
                        TemparatureDown.setEnabled(currentAcLevel>16);
                        TemparatureUp.setEnabled(currentAcLevel<28);
                        FanSeekBar.setMax(2);
                        if(ddtwo.Acconfig!=null){
                            // Fan speed 1..3 maps to slider positions 0..2
                            int Slider_value = 0;
                            if(ddtwo.Acconfig.FanSpeed!=null && !ddtwo.Acconfig.FanSpeed.equals("")){
                                if (Integer.parseInt(ddtwo.Acconfig.FanSpeed)==3){
                                    Slider_value=2;

                                }
                                else if(Integer.parseInt(ddtwo.Acconfig.FanSpeed)==2){
                                    Slider_value=1;

                                }
                                else if(Integer.parseInt(ddtwo.Acconfig.FanSpeed)==1){
                                    Slider_value=0;

                                }

                            }
                            FanSeekBar.setProgress(Slider_value);
                            if(ddtwo.Acconfig.Mode!=null && !ddtwo.Acconfig.Mode.equals("")){
                                if(Integer.parseInt(ddtwo.Acconfig.Mode)==1){
                                    HeatButton.setChecked(true);

                                }
                                else if(Integer.parseInt(ddtwo.Acconfig.Mode)==2 || Integer.parseInt(ddtwo.Acconfig.Mode)==5){
                                    CoolButton.setChecked(true);

                                }
                                else if(Integer.parseInt(ddtwo.Acconfig.Mode)==6){
                                    FanButton.setChecked(true);
                                    AcControl.setVisibility(View.GONE);
                                }
                                else if(Integer.parseInt(ddtwo.Acconfig.Mode)==8){
                                    DryButton.setChecked(true);
                                }
                                else if(Integer.parseInt(ddtwo.Acconfig.Mode)==10){
                                    AutoButton.setChecked(true);
                                }
                            }
                        }

                    }
                    else
                    {
                        btnAC.setBackgroundResource(R.drawable.offbutton);
                        AutoButton.setVisibility(View.GONE);
                        CoolButton.setVisibility(View.GONE);
                        DryButton.setVisibility(View.GONE);
                        HeatButton.setVisibility(View.GONE);
                        FanButton.setVisibility(View.GONE);
                        AcControl.setVisibility(View.GONE);
                        FanControl.setVisibility(View.GONE);
                        SwingButton.setVisibility(View.GONE);
                    }


                }
            }
    }

    /**
     * Sends one AC request whose number goes in the fanModeValue element. The AC tasks use it for
     * mode codes, fan speeds 1 to 3, the swing flag and the on/off request. The status lands in
     * ACResponse and is returned, and on success the level is read as well.
     */
    public static String GetACModeandFanControl(String sendDeviveId,String commandname,int FanValue) {
        String message = "<?xml version='1.0' encoding='UTF-8'?>" +
                "<imonitor>"+
                "<customer>"+customerid+"</customer>"+
                "<userid>"+userid+"</userid>"+
                "<password>"+password+"</password>"+
                "<deviceid>"+sendDeviveId+"</deviceid>"+
                "<commandname>"+commandname+"</commandname>"+
                "<fanModeValue>"+FanValue+"</fanModeValue>"+
                "</imonitor>";

        String responseOfdata = XMLfunctions.GetACModeandFanControl(message);
        System.out.println("Temperature status:- " + responseOfdata);
        Document docc = XMLfunctions.XMLfromString(responseOfdata);
        if(docc!=null) {
            NodeList nodess = docc.getElementsByTagName("imonitor");

            // With several imonitor elements, the values from the last one are kept.
            for (int i = 0; i < nodess.getLength(); i++) {
                Element ee = (Element) nodess.item(i);
                ACResponse = XMLfunctions.getValue(ee, "status");

                if(ACResponse.equals("success"))
                {
                    // Value 5 asks for the full AC state; other values only return the level
                    if(FanValue==5)
                    {
                        acMode = XMLfunctions.getValue(ee, "Mode");
                        acFanMode = XMLfunctions.getValue(ee, "FanMode");
                        acSwing = XMLfunctions.getValue(ee, "ACSwing");
                        acLevelStatus = XMLfunctions.getValue(ee, "levelstatus");
                    }
                    else {
                        acMode = "";
                        acFanMode = "";
                        acSwing = "";
                        acLevelStatus = XMLfunctions.getValue(ee, "levelstatus");
                    }
                }

            }
        }
        else
        {
            // This marker is also returned, so a caller sees it in place of a status when the
            // reply cannot be parsed; the ac fields keep their earlier values.
            ACResponse = "unavaila";
        }

        return  ACResponse;

    }

    /**
     * Sends an integer level in the levelstatus element and returns the status, which is kept in
     * the shared response; the level goes into levelresponse. The temperature steps use it with
     * AC_CONTROL, so from a cached level of 22, TempUp sends 23. response is not reset first, so
     * an unparsable reply returns the previous status.
     */
    public static String getAClevel(String sendDeviveId,String commandname,int enablevalue) {
        String message = "<?xml version='1.0' encoding='UTF-8'?>" +
                "<imonitor>"+
                "<customer>"+customerid+"</customer>"+
                "<userid>"+userid+"</userid>"+
                "<password>"+password+"</password>"+
                "<deviceid>"+sendDeviveId+"</deviceid>"+
                "<commandname>"+commandname+"</commandname>"+
                "<levelstatus>"+enablevalue+"</levelstatus>"+
                "</imonitor>";

        String result = XMLfunctions.getDeviceControlResponse(message);
        Document docc = XMLfunctions.XMLfromString(result);
        if (docc != null) {
            NodeList nodess = docc.getElementsByTagName("imonitor");
            for (int i = 0; i < nodess.getLength(); i++) {
                Element ee = (Element) nodess.item(i);
                response = XMLfunctions.getValue(ee, "status");
                levelresponse = XMLfunctions.getValue(ee, "levelstatus");
            }
        }
        return response;
    }

/**
 * Sends the command for the device in ddtwo, chosen by its type: switch, door lock, dimmer, IP
 * camera, siren, AC on/off or curtain. doInBackground reads ddtwo and the dialog widgets and fills
 * the static request and reply fields. onPostExecute reads those fields to update ddtwo and the
 * widgets.
 */
protected class LoaderTask extends AsyncTask<Void, Void, Void>{
	
	/**
	 * devicetype here is filled in onPostExecute; doInBackground declares a local variable of the
	 * same name.
	 */
	String devicetype="",ok="OK",ClickedEventType="";
	DeviceDataClassTwo SentDevice;
	
	public LoaderTask(DeviceDataClassTwo obj,String event) {
	SentDevice=obj;
	ClickedEventType=event;
	}
	public LoaderTask() {
	}
	
	@Override
	protected void onPreExecute() {
			// The dialog's content is replaced by the processing layout. This show overload makes
			// the dialog non-cancelable, so it stays until the finishing step dismisses it.
			dialog = ProgressDialog.show(AdvanceView.this,
					"Please wait...", "Loading...", true);
			dialog.setContentView(R.layout.processinglayout);
			dialog.show();	
	}

		@Override
		protected Void doInBackground(Void... params) {
			String devicetype = ddtwo.devicetype;
			// Switch: the command is the opposite of the cached level. Locally "0" sends ZWDevON
			// and "1" sends ZWDevOFF. Through the server "0" sends SWITCH_ON with levelstatus "1".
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
					// The local reply goes straight into response, where onPostExecute looks for
					// "Success".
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
					// Locally the command depends on the direction. From a level of 30, a slider
					// at 50 sends ZWDevDimUp with 40, and a slider at 20 sends ZWDevDimDown with
					// 30. An unchanged slider sends ZWDevDimDown with the level plus 10.
					// levelstatus keeps the slider value for onPostExecute.
					if (Slidedvalue > currentdimmerlevel) {
						command = "ZWDevDimUp";
						dimmerValue = Slidedvalue - 10;
					} else if (Slidedvalue < currentdimmerlevel) {
						command = "ZWDevDimDown";
						dimmerValue = Slidedvalue + 10;
					} else if (Slidedvalue == currentdimmerlevel) {
						command = "ZWDevDimDown";
						dimmerValue = Slidedvalue + 10;
					}
					String dimmerstatus = Integer.toString(dimmerValue);
					try{
						response = XMLfunctions.getLocalApiDimmerControlResponse(LocationWiseNew.ipadress, imvgid, devid,command, dimmerstatus);
					}catch(Exception e){
						e.printStackTrace();
						final AlertDialog.Builder ad = new AlertDialog.Builder(AdvanceView.this);
						ad.setMessage("Sorry couldn't connect to device");
						ad.setPositiveButton("OK",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								sk.setEnabled(true);
								sk.setProgress(currentdimmerlevel);
							}
						});
						// This runs on the task's worker thread; the dialog is shown on the UI thread.
						runOnUiThread(new Runnable() {
							public void run() {
								ad.show();
							}
						});
					}
					
				}
				// Through the server, the slider value itself is sent as the target level with
				// DIMMER_CHANGE.
				if (mode == 1) {
					//Remote Dimmer
					command = "DIMMER_CHANGE";
					devid = ddtwo.deviceid;
					Slidedvalue = sk.getProgress();
					levelstatus = Integer.toString(Slidedvalue);
					getControl();
				}
			}

			
			// Camera: only the stream URL is fetched here, and onPostExecute starts the video.
			// Because of the else below, the remaining types are checked only for devices that are
			// not cameras.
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
					// Siren: locally the same on/off commands as the switch. Through the server
					// ACTIVATE_ALARM or DEACTIVATE_ALARM, with levelstatus "1" or "0".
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
					// AC on/off: locally a level of 0 sends ZWAcON and any level above 0 sends
					// ZWAcOFF. Through the server "0" sends AC_ON and a positive level AC_OFF,
					// always with levelstatus "22".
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
							levelstatus = "22";
							getControl();
						}
					}
				}else if (devicetype.equals("Z_WAVE_MOTOR_CONTROLLER")) {
					// Curtain Control: the level sent is the distance to move, or 100 at the ends
					if (mode == 0) {
						devid = ddtwo.deviceid;
						imvgid = LocationWiseNew.macid;
						int distance = 0;
						currentseekbarvalue = sk.getProgress();
						levelstatus = Integer.toString(currentseekbarvalue);
						// The amount sent is a distance, not a target. From 30 to 70 sends open
						// 40, and from 70 to 20 sends close 50. Reaching 100 or 0 sends 100 so the
						// curtain runs fully to that end. If the slider equals currlevelstatus,
						// distance stays 0.
						if (currentseekbarvalue > currlevelstatus) {
							command = "ZWDevCurtainOpen";
							if (currentseekbarvalue == 100) {
								distance = currentseekbarvalue;
							} else {
								distance = currentseekbarvalue - currlevelstatus;
							}
							
						} else if (currentseekbarvalue < currlevelstatus) {
							command = "ZWDevCurtainClose";
							if (currentseekbarvalue == 0) {
								distance = 100;
							} else {
								distance = currlevelstatus - currentseekbarvalue;
							}
							
						}
						// levelstatus now holds the distance, not the target, so onPostExecute
						// takes the new position from currentseekbarvalue.
						levelstatus = String.valueOf(distance);
						response = XMLfunctions.getLocalApiDimmerControlResponse(LocationWiseNew.ipadress, imvgid, devid, command, levelstatus);
					}
					// Same distance rule as the local branch, with the server names CURTAIN_OPEN
					// and CURTAIN_CLOSE: moving from 30 to 70 sends CURTAIN_OPEN with 40.
					if (mode == 1) {
						currentseekbarvalue = sk.getProgress();
						devid = ddtwo.deviceid;
						int distance = 0;
						if (currentseekbarvalue > currlevelstatus) {
							command = "CURTAIN_OPEN";
							if (currentseekbarvalue == 100) {
								distance = currentseekbarvalue;
							} else {
								distance = currentseekbarvalue - currlevelstatus;
							}
						} else if (currentseekbarvalue < currlevelstatus) {
							command = "CURTAIN_CLOSE";
							if (currentseekbarvalue == 0) {
								distance = 100;
							} else {
								distance = currlevelstatus - currentseekbarvalue;
							}
						}
						levelstatus = String.valueOf(distance);
						getControl();
					}
				}
			}
			return null;
		}
		  
	        
	        protected void onProgressUpdate(Integer... values) {
	           
	        }

			/**
			 * Dismisses the progress dialog, then handles the reply by device type; a handled
			 * success returns at once. Locally a reply counts as success when it contains
			 * "Success". Through the server, response must equal "success", and the new level
			 * comes from levelresponse.
			 */
			@Override
			protected void onPostExecute(Void temp) {
				  dialog.dismiss();
				  devicetype=ddtwo.devicetype;
				  // Switch: the button is enabled first, so every outcome gives it back. Locally
				  // the cached level simply flips, "0" to "1" with the on picture. Through the
				  // server the reply's level decides the picture.
				  if(devicetype.equals("Z_WAVE_SWITCH"))
				  {
					  btn.setEnabled(true);
					 System.out.print("response"+response);
					  if(mode==0)
				  {
					  
				  
				
		        	 if(response.contains("Success"))
		        	 {
		        		 
		        		 if(ddtwo.devicelevelstatus.equals("0"))
		    		 	{
		    		 		btn.setEnabled(true);
		    		 		ddtwo.devicelevelstatus="1";
		    		 		btn.setBackgroundResource(R.drawable.onbutton);
		    		 	}
		        		 else
		    		 	{   
		        			 if(ddtwo.devicelevelstatus.equals("1"))
		        			 {
			    		 		 btn.setEnabled(true);
			    		 		 ddtwo.devicelevelstatus="0";
				    		     btn.setBackgroundResource(R.drawable.offbutton);
					    	
		        			 }
		    		 	
			        		 return;
		    		 	}
						 
		        	 }
		        	 	else if(response.contains("Fail") || response.contains("Failure") ||response.contains("Unavailable") || response.contains("timeout"))
		        	 	{
	 					
		        		  return;
	 				   	}
				  }
				  else
				  {
					  
					  // A server reply of "success" with level "1" shows the on picture. A level
					  // other than "0" or "1" changes nothing.
					  if(response.equals("success") && levelresponse.equals("1"))
						{
						 
						 btn.setEnabled(true);
						 ddtwo.devicelevelstatus="1";
							 btn.setBackgroundResource(R.drawable.onbutton);	 
							 return;
						}
						else if(response.equals("success") && levelresponse.equals("0"))
						{
							
							 btn.setEnabled(true);
							 ddtwo.devicelevelstatus="0";
							 btn.setBackgroundResource(R.drawable.offbutton);	
						 return;
					   	}
						else if(response.equals("failure"))
						{
							   
	 						btn.setEnabled(true);
							
						}
				  
				  }
				  }
				 
				  // Dimmer: levelstatus holds the slider value that was sent, so it parses as the
				  // target level here.
				  if(devicetype.equals("Z_WAVE_DIMMER"))
				  {
					  int intlevelstatus=Integer.parseInt(levelstatus);
		 				 
		 				   if(mode==0)
						   {
         					   // A local success keeps the slider where the user left it and
         					   // stores that value as the cached level.
         					   if(response.contains("Success"))
         					   {
         						 sk.setEnabled(true);
         						 sk.setProgress(Slidedvalue);
         						 slidedValueText.setText(String.valueOf(Slidedvalue));
         						 ddtwo.devicelevelstatus =String.valueOf(Slidedvalue);
         							   return;
         							     
         						} 
         					   if(response.contains("Success"))
         					   {
         						 sk.setEnabled(true);
         						 sk.setProgress(Slidedvalue);
         						 slidedValueText.setText(String.valueOf(Slidedvalue));
         						 ddtwo.devicelevelstatus =String.valueOf(Slidedvalue);
         							   return;
         							     
         						} 	
         						else if(response.contains("Fail") || response.contains("Failure") ||response.contains("Unavailable") || response.contains("timeout"))
         						{
         							 sk.setEnabled(true);
         		 				     sk.setProgress(Integer.parseInt(ddtwo.devicelevelstatus));
         		 				     slidedValueText.setText(ddtwo.devicelevelstatus);
         	 					   	 return;
         	 					   	
         	 					   	
         						}
         						 
         						
						   }
						   else
						   {
							   // Through the server, the level that was sent decides the result,
							   // not the reply's level: 0 is stored as "0", and a positive value
							   // such as 45 is stored as "45".
							   if(response.equals("success") && intlevelstatus==0)
							   {
								  
								   sk.setEnabled(true); 
						 		   sk.setProgress(intlevelstatus);
						 		   ddtwo.devicelevelstatus="0";
						 		   slidedValueText.setText(String.valueOf(intlevelstatus)); 
				 		   		   return;
							   }
							   else if(response.equals("success") && intlevelstatus>0)
							   {
								  
								   	sk.setEnabled(true);
							 		sk.setProgress(intlevelstatus);
							 		ddtwo.devicelevelstatus=levelstatus;
							 		slidedValueText.setText(levelstatus);
				 		   		 return;
							   }
							   else if(response.equals("failure"))
							   {
								    
								    // On "failure" the slider goes back to the cached level.
								    sk.setEnabled(true);
			 		   		        sk.setProgress(Integer.parseInt(ddtwo.devicelevelstatus));
			 		   		        slidedValueText.setText(ddtwo.devicelevelstatus);
								  
			 					
							   }
						   }
		 				 
					   
				  }
				  
				  // Curtain: on success the slider target becomes the new position in both
				  // currlevelstatus and the cache. On failure the slider snaps back to the old
				  // position.
				  if(devicetype.equals("Z_WAVE_MOTOR_CONTROLLER"))
				  {
					  if(mode==0)
					   {
						   
						   
					      
					      
						   if(response.contains("Success") && command.equals("ZWDevCurtainOpen"))
						   {
							  
							    currlevelstatus=currentseekbarvalue;
						 		sk.setEnabled(true); 
							 	sk.setProgress(currlevelstatus);
						 		slidedValueText.setText(String.valueOf(currlevelstatus));
						 		 ddtwo.devicelevelstatus=String.valueOf(currlevelstatus);
							    
				 		   		return;
						    }
						   else if(response.contains("Success") && command.equals("ZWDevCurtainClose"))
						   {
							   
							   currlevelstatus=currentseekbarvalue;
						 		sk.setEnabled(true); 
							 	sk.setProgress(currlevelstatus);
						 		 slidedValueText.setText(String.valueOf(currlevelstatus));
						 		ddtwo.devicelevelstatus=String.valueOf(currlevelstatus);
				 		  		return;
						    }
						   else if(response.contains("Fail") || response.contains("Failure") ||response.contains("Unavailable") || response.contains("timeout"))
		 	 				{
								   sk.setEnabled(true); 
		 	 				 	sk.setProgress(currlevelstatus);
		 			 		    slidedValueText.setText(String.valueOf(currlevelstatus));
		 				        return;
		 	 					
		 	 					
		 	 					
		 	 				}		
					   }
					   if(mode==1)
					   {
						   
						   if(response.equals("success") && command.equals("CURTAIN_CLOSE"))
							{
								currlevelstatus=currentseekbarvalue;
					 		 sk.setEnabled(true); 
						 	 sk.setProgress(currentseekbarvalue);
					 		 ddtwo.devicelevelstatus=Integer.toString(currentseekbarvalue);
				 		   	 slidedValueText.setText(String.valueOf(currentseekbarvalue));
					 		return;	
							}
							else if(response.equals("success") && command.equals("CURTAIN_OPEN"))
							{
								currlevelstatus=currentseekbarvalue;
					 			sk.setEnabled(true); 
						 		sk.setProgress(currentseekbarvalue);
					 			ddtwo.devicelevelstatus=Integer.toString(currentseekbarvalue);
				 		   		slidedValueText.setText(String.valueOf(currentseekbarvalue));
							   
					 		return;	
								
							}
							else if(response.equals("failure") || response.equals("Failure") ||response.equals("Unavailable"))
							{
								sk.setEnabled(true); 
			 					 sk.setProgress(currlevelstatus);
			 			 		slidedValueText.setText(String.valueOf(currlevelstatus));
				 				 return;
			 					
			 					
								
							}
							
					   }
							
							 
							
							
						 
				  }
				  
			
		    	 
				  // AC on/off through LoaderTask updates the shared slider, label and button, not
				  // the AC layout's widgets. The slider holds the temperature minus 16, so a reply
				  // level of 22 puts it at 6.
				  if(devicetype.equals("Z_WAVE_AC_EXTENDER"))
		    	 {
		    		   if(mode==1)
		    		   {
		    			   // On a success reply, levelresponse must be numeric text, or parseInt
		    			   // throws here.
		    			   if(response.equals("success") && Integer.parseInt(levelresponse) ==0)
		  				  {
		  					 
		     				      sk.setProgress(0);
		     				     sk.setEnabled(false);
		     				    slidedValueText.setVisibility(View.GONE);
		    				    btn.setEnabled(true);	  				 
		     				    btn.setBackgroundResource(R.drawable.offbutton);
		     				    ddtwo.devicelevelstatus= levelresponse;
		  				 		return;     						
		     				
		     				}
		    		   else if(response.equals("success") && Integer.parseInt(levelresponse) >0)
		      				  {
		      					
		     				
		     				     sk.setEnabled(true);   				    
		     				     sk.setProgress(Integer.parseInt(levelresponse) - 16);				     				      
		     				     slidedValueText.setText(levelresponse);
		     				     slidedValueText.setVisibility(View.VISIBLE);
		     				     btn.setEnabled(true);  				       
		     				     btn.setBackgroundResource(R.drawable.onbutton);
		     				     ddtwo.devicelevelstatus= levelresponse;		     				     
		       				    return;
		     				     
		      				}
		      				else if(response.equals("Fail") || response.equals("failure") ||response.contains("Failure") ||response.contains("Unavailable"))
		      				{
		   							
		   							btn.setEnabled(true);
				  					
		      				}
		    		    }
		    			   
		    		   else
		    		   {
		    			   // A local ZWAcON success shows a fixed 22 at slider position 6 and
		    			   // stores "22" as the level. A ZWAcOFF success stores "0" and disables
		    			   // the slider.
		    			   if(response.contains("Success") && command.equals("ZWAcON"))
		   				   {
		   				   
		                        sk.setEnabled(true);
		    				 
		    				    sk.setProgress(6);
		    				    slidedValueText.setText("22");
		    				 	btn.setEnabled(true);
		    			        slidedValueText.setVisibility(View.VISIBLE);
		    				    btn.setBackgroundResource(R.drawable.onbutton);
					    		ddtwo.devicelevelstatus="22";
				    			
		  				       
		   				   } 
		   				   else if(response.contains("Success") && command.equals("ZWAcOFF"))
		   				   {
		   					
		     				      sk.setProgress(0);
		     				     sk.setEnabled(false);
		     				    slidedValueText.setVisibility(View.GONE);
		    				    btn.setEnabled(true);
		     				    btn.setBackgroundResource(R.drawable.offbutton);
		     				   ddtwo.devicelevelstatus="0";
		     				       
		  				    
		    				}
		    				else if(response.contains("Fail") || response.equals("failure") ||response.contains("Failure") ||response.contains("Unavailable") || response.contains("timeout"))
		    				{
								
								btn.setEnabled(true);
		    					
		    				}
		    		   }
		    			
		    		
		    			
		    		 
		    	 }
		    		
		    			
              // Camera: a usable URL refreshes ddtwo from the array, removes the device's managed
              // dialog, and starts VideoActivity with the URL in the "rtspurl" extra.
              if(devicetype.equals("IP_CAMERA"))
		     {
			     if(mode==0)
			     {
			    	
			  		    	 // A disabled camera only gets its button back.
			  		    	 if(ddtwo.deviceenablestatus.equals("0"))
			  		    	 {
			  		    		 btn.setEnabled(true);
			  		    		 
			  		    	 }
			  		    	 else
			  		    	 {
			  		    		 btn.setEnabled(true);
			  		    		  if(rtspresponse==null)
			  		    		  {
			  		    		   
			  		    		     return;
			  		    		   
			  		    		  }
			  		    		  else
			  		    		  {
			  		    		     
			  		    		  if (ddtwo != null) {
			  		    		     for (int j = 0; j < LocationWiseNew.alldevicestwo.length; j++) {
				  		    			 
				  		    			 DeviceDataClassTwo aDevObj = LocationWiseNew.alldevicestwo[j];
				  		    			
			  		    
				  		   // The same refresh as in Timer_Tick, except that the dialog is only
				  		   // removed and not shown again.
				  		   if(AdvanceView.ddtwo.deviceid.equals( aDevObj.deviceid)) {
			  		    	   
			  		     
				  		    	   
			  		             System.out.println("LOCAL DEVICE ID:"+AdvanceView.ddtwo.deviceid);
			  		    	     System.out.println("CMS DEVICE ID:"+aDevObj.deviceid);
			  		    	     System.out.println("DEVICE LEVEL:"+aDevObj.devicelevelstatus);
			  		    	  
			  		            AdvanceView.ddtwo=LocationWiseNew.alldevicestwo[j];
			  		    	    if(position!=-1)
			  		    	    {
			  		    		  removeDialog(position);
			  		    		  
			  		    	    }
			  		    	 
			  		    	  
				                  
				  		   }
			  		    		     }
			  		    		    }
			  		    		  
		  		    		    Intent intent_streaming = new Intent(getApplicationContext(),VideoActivity.class);
		  		    		    intent_streaming.putExtra("rtspurl",rtspresponse);
		  		    		    startActivity(intent_streaming);
			  		    		  }
		  		    		 
		          }
			     }
			     // Through the server, the URL must be non-null, non-empty and not "failure"
			     // before the stream starts.
			     if(mode==1)
			     {
			    	   if(!Internet.isInternetReachable())
			      		{
			    		   
			    		   btn.setEnabled(true);
			      			
			      		}
			    	   else
			    	   {
			    	   
			    	    
			    		 if(ddtwo.deviceenablestatus.equals("1"))
				    	 {
			    			  btn.setEnabled(true);
			    			  // A missing, "failure" or empty URL only gives the button back; no
			    			  // stream starts and the timers keep running.
			    			  if(rtspresponse!=null && !rtspresponse.equals("failure") && !rtspresponse.equals(""))
			    			  {
			    				  // Both refresh timers stop before the video opens. onResume
			    				  // creates a new timer for this screen when it comes back to the
			    				  // front.
			    				  LocationWiseNew.myTimer.cancel();
			    				  LocationWiseNew.myTimer.purge();				
			    				  timer.purge();
			    				  timer.cancel();	
			    				
			    			  }
			    			  else if(rtspresponse==null || rtspresponse.equals("failure") || rtspresponse.equals(""))
			    			  {
			    			
			    					
			    					
				    					return;
			    			  }
			    			  if (ddtwo != null) {
		  		    		     for (int j = 0; j < LocationWiseNew.alldevicestwo.length; j++) {
			  		    			 
			  		    			 DeviceDataClassTwo aDevObj = LocationWiseNew.alldevicestwo[j];
			  		    			
		  		    
			  		   if(AdvanceView.ddtwo.deviceid.equals( aDevObj.deviceid)) {
		  		    	   
		  		     
			  		    	   
		  		             System.out.println("LOCAL DEVICE ID:"+AdvanceView.ddtwo.deviceid);
		  		    	     System.out.println("CMS DEVICE ID:"+aDevObj.deviceid);
		  		    	     System.out.println("DEVICE LEVEL:"+aDevObj.devicelevelstatus);
		  		    	  
		  		            AdvanceView.ddtwo=LocationWiseNew.alldevicestwo[j];
		  		    	    if(position!=-1)
		  		    	    {
		  		    		  removeDialog(position);
		  		    		  
		  		    	    }
		  		    	 
		  		    	  
			                  
			  		   }
		  		    		     }
		  		    		    }
			    			  
		    			 
		  		    		 Intent intent_streaming = new Intent(getApplicationContext(),VideoActivity.class);
		  		    		 intent_streaming.putExtra("rtspurl",rtspresponse);
		  		    		
		  		    		 startActivity(intent_streaming);
			    		   
		  		    		   				  		    		 
		          }
			 
				    	   }
				     }
		     }
              
              // Door lock: the button is enabled first. Locally a success flips the cached level
              // and the picture, so "0" becomes "1" with the locked picture.
              if (devicetype.equals("Z_WAVE_DOOR_LOCK")) {
          		  btn.setEnabled(true);
          		  if (mode == 0) {
          			 if (response.contains("Success")) {
          				 if (ddtwo.devicelevelstatus.equals("0")) {
          					btn.setBackgroundResource(R.drawable.doorlock);
          					 
          					 ddtwo.devicelevelstatus="1";
          					  return;
          				 }
          				else if(ddtwo.devicelevelstatus.equals("1"))
          				{
          					btn.setBackgroundResource(R.drawable.doorunlock);	
          					 
          					   ddtwo.devicelevelstatus="0";
          					   return;
          				}
          			else if(response.contains("Fail") || response.contains("Failure") ||response.contains("Unavailable") || response.contains("timeout"))
       					{
       						btn.setEnabled(true);
       						return;
       					}
          			 }
          			
          		  }
          		  // Through the server, the reply's level picks the picture: "1" for locked, "0"
          		  // for unlocked.
          		  if(mode==1)
          		  {
          			if(response.equals("success") && levelresponse.equals("1"))
          			{
          			 
          			 btn.setEnabled(true);
          			
          				 btn.setBackgroundResource(R.drawable.doorlock);	 
          				 ddtwo.devicelevelstatus="1";
          				 return;
          			}
          			else if(response.equals("success") && levelresponse.equals("0"))
          			{
          				
          				 btn.setEnabled(true);
          				 btn.setBackgroundResource(R.drawable.doorunlock);	
          				
          				ddtwo.devicelevelstatus="0";
          			 return;
          			}
          			else if(response.equals("failure"))
          			{
          			
       						btn.setEnabled(true);
          						
       			}
          			
    			}
          	  }
              // Siren: the same rules as the switch, with the on and off pictures.
              if(devicetype.equals("Z_WAVE_SIREN"))
              {
            	  if(mode==0)
            	  {
                	  if(response.contains("Success") && ddtwo.devicelevelstatus.equals("0"))
                	  {
                		
                		  btn.setEnabled(true);           	  
                		  btn.setBackgroundResource(R.drawable.onbutton);
                		  ddtwo.devicelevelstatus="1";
                		  return;
                		  
                	  }
                	  else  if(response.contains("Success") && ddtwo.devicelevelstatus.equals("1"))
                	  {
                		
                		  btn.setEnabled(true);             	 
                		  btn.setBackgroundResource(R.drawable.offbutton);
                		  ddtwo.devicelevelstatus="0";
                		  return;
                		 
                	  }
                	  else if(response.contains("Fail") || response.contains("Failure") ||response.contains("Unavailable") || response.contains("timeout"))
                     {
                     
                            btn.setEnabled(true);
                           
                     }
            		  
            		  
            	  }
            	 if(mode==1)
            	 {
            		 if(response.equals("success") &&  levelresponse.equals("1"))
              		 {
              			
              			  btn.setEnabled(true);
              		          		  
              			  btn.setBackgroundResource(R.drawable.onbutton);	
              			ddtwo.devicelevelstatus="1";	
              			 
              		 } 
              		  else if(response.equals("success") &&  levelresponse.equals("0"))
              		 {
              			  
              			
              			  btn.setEnabled(true);
              			
              			  btn.setBackgroundResource(R.drawable.offbutton);
              			
              			ddtwo.devicelevelstatus="0";
              			 
              			 
              		 }  
              		  
              		  else if(response.equals("failure"))
                      {
                     
                             btn.setEnabled(true);
                            
                      }
            	 } 
                
              }
			}  
		  
	  
	        
	    }

/**
 * Sends one AC action for the device passed in, chosen by the constructor used: a fan slider
 * position, an event name (Button, Swing, TempUp or TempDown), or "Mode" with a mode code.
 * onPostExecute checks the reply and calls ChangeOnSucessACMode, which updates the cached state
 * and redraws the AC controls.
 */
protected class AcModeandFanTask extends AsyncTask<Void, Void, Void>{
	
	/**
	 * AcResponse holds the reply for the mode, temperature, swing and fan actions. The on/off
	 * action reports through the static ACResponse or response instead.
	 */
	private String SendingMode = null,ClickedEventType="",AcResponse;
	/**
	 * Fan slider position 0 to 2 when the task is built. doInBackground turns it into fan speed 1
	 * to 3, the value later stored in Acconfig.FanSpeed.
	 */
	private int SliderValue;
	/**
	 * Mode code from the radio buttons: 10 Auto, 2 Cool, 8 Dry, 1 Heat, 6 Fan.
	 */
	int AcMode;
	/**
	 * Hides the outer static command, so the checks in this class read the name this task sent.
	 */
	String command;

	/**
	 * Used by the fan slider. It leaves ClickedEventType empty, which selects the fan branch and
	 * skips the progress dialog.
	 */
	public AcModeandFanTask(DeviceDataClassTwo obj,int progress) {
            ddtwo=obj;
            SliderValue=progress;
	}
	public AcModeandFanTask(DeviceDataClassTwo dvc,String event) {
            ddtwo=dvc;
            ClickedEventType=event;
	}
	
	public AcModeandFanTask(DeviceDataClassTwo obj,String event,int mode) {
            ddtwo=obj;
            ClickedEventType=event;
            AcMode=mode;
	}
	
	@Override
	protected void onPreExecute() {
            // Only named events show a progress dialog. Fan slider tasks, several of which can
            // come from one drag, run without one.
            if(!ClickedEventType.equals(""))
            {
            	dialog = ProgressDialog.show(AdvanceView.this,
            			"Please wait...", "Loading...", true);
            	dialog.setContentView(R.layout.processinglayout);
            	dialog.show();	
            }
	}

	@Override
        protected Void doInBackground(Void... params) {
            String SendDeviveId = ddtwo.deviceid;
            String SendingImvgId = LocationWiseNew.macid;
            String IpAddress = LocationWiseNew.ipadress;
            System.out.print("ClickedEventType"+ClickedEventType);
            // Locally the mode code becomes a name sent with ZXTAcMode; for example, 6 becomes
            // "Fan_Only". A code with no name leaves SendingMode null. Through the server the code
            // itself goes out with AC_MODE_CONTROL.
            if(ClickedEventType.equals("Mode")){
                if(mode==0)
                {
                    command="ZXTAcMode";
                    if(AcMode==10)
                    {
                        SendingMode="Auto";
                    }
                    else if(AcMode==2)
                    {
                        SendingMode="Cool";
                    }
                    else if(AcMode==1)
                    {
                        SendingMode="Heat";
                    }
                    else if(AcMode==6)
                    {
                        SendingMode="Fan_Only";
                    }
                    else if(AcMode==8)
                    {
                        SendingMode="Dry";
                    }
                    AcResponse=XMLfunctions.LocalAcModeandFanControl(IpAddress, SendingImvgId, SendDeviveId, command,SendingMode);
                    System.out.println("KORVEN ADVANCE VIEW LOCAL AC MODE CONTROL \n"+AcResponse);
                }
                else if(mode==1)
                {
                    AcResponse=GetACModeandFanControl(ddtwo.deviceid, "AC_MODE_CONTROL",AcMode);
                    System.out.println("KORVEN ADVANCE VIEW INTERNET AC MODE CONTROL \n"+AcResponse);
                }
            }

        //*************************************LOCAL AND INTERNET AC MODE CONTROL END **********************************************//

        //*************************************LOCAL AND INTERNET TEMPERATURE UP CONTROL **********************************************//

            else if(ClickedEventType.equals("TempUp")){	
                    // The cached level must be numeric. From "22" the step up sends "23" locally
                    // with ZWAcTempUp, or 23 with AC_CONTROL through the server.
                    if(mode==0)
                    {
                       command="ZWAcTempUp";
                       AcResponse=XMLfunctions.getLocalApiDimmerControlResponse(LocationWiseNew.ipadress, SendingImvgId, SendDeviveId, command,""+(Integer.parseInt(ddtwo.devicelevelstatus)+1));
                    }
                    else if(mode==1)
                    {
                       command="AC_CONTROL";
                       AcResponse=getAClevel(ddtwo.deviceid, command, Integer.parseInt(ddtwo.devicelevelstatus)+1);
                    }
            }
            //*************************************LOCAL AND INTERNET TEMPERATURE UP CONTROL END **********************************************//

            //*************************************LOCAL AND INTERNET TEMPERATURE DOWN CONTROL**********************************************//	
            else if(ClickedEventType.equals("TempDown")){
                    // Same as the step up, with one subtracted instead: from "22" it sends 21.
                    if(mode==0)
                    {
                       command="ZWAcTempDown";
                       AcResponse=XMLfunctions.getLocalApiDimmerControlResponse(LocationWiseNew.ipadress, SendingImvgId, SendDeviveId, command,""+(Integer.parseInt(ddtwo.devicelevelstatus)-1));
                    }
                    else if(mode==1)
                    {
                       command="AC_CONTROL";
                       AcResponse = getAClevel(ddtwo.deviceid, command,Integer.parseInt(ddtwo.devicelevelstatus)-1);
                    }
            }
            //*************************************LOCAL AND INTERNET TEMPERATURE DOWN CONTROL END**********************************************//

            //*************************************LOCAL AND INTERNET SWING CONTROL**********************************************//
            else if(ClickedEventType.equals("Swing")){
                    // Swing needs ddtwo.Acconfig to be set. Locally a flag of "0" sends
                    // ZXTAcSwingOn and "1" sends ZXTAcSwingOff. In both modes the value sent is
                    // the current flag, or 0 when the flag is empty or missing.
                    if(mode==0)
                    {
                       if("0".equals(ddtwo.Acconfig.SwingStatus)){
                            command="ZXTAcSwingOn";}
                       else if("1".equals(ddtwo.Acconfig.SwingStatus)){
                            command="ZXTAcSwingOff";
                       }
                       int swingValue = 0;
                        if(ddtwo.Acconfig.SwingStatus!=null && !ddtwo.Acconfig.SwingStatus.equals(""))
                        {
                            swingValue = Integer.parseInt(ddtwo.Acconfig.SwingStatus);
                        }
                       AcResponse=XMLfunctions.getLocalApiDimmerControlResponse(LocationWiseNew.ipadress, SendingImvgId, SendDeviveId, command,""+swingValue);
                    }
                    else if(mode==1)
                    {
                       command="AC_SWING_CONTROL";
                       int swingValue = 0;
                        if(ddtwo.Acconfig.SwingStatus!=null && !ddtwo.Acconfig.SwingStatus.equals(""))
                        {
                            swingValue = Integer.parseInt(ddtwo.Acconfig.SwingStatus);
                        }
                       AcResponse=GetACModeandFanControl(ddtwo.deviceid, command,swingValue);
                    }

            }

            //*************************************LOCAL AND INTERNET ON/OFF CONTROL**********************************************//

            //****************************for LGAC on/off*****************************//
            else if(ClickedEventType.equals("Button")){
                    // Through the server, a unit that is off (level "0") sends 5, which makes
                    // GetACModeandFanControl also read the mode, fan and swing from the reply; a
                    // unit that is on sends 0. Locally the level picks ZWAcON or ZWAcOFF.
                    if(mode==1)
                    {
                     if(ddtwo.devicelevelstatus.equals("0")){
                         levelstatus="5";}
                     else if(Integer.parseInt(ddtwo.devicelevelstatus)>0){
                         levelstatus="0";
                        }
                        AcResponse=GetACModeandFanControl(ddtwo.deviceid, "AC_MODE_CONTROL", Integer.parseInt(levelstatus));
                    }
                    else if(mode==0)
                    {
                        if(Validate.ValidateValue(ddtwo.devicelevelstatus)==0){
                           command="ZWAcON";
                          }
                           else if(Validate.ValidateValue(ddtwo.devicelevelstatus)>0){
                            command="ZWAcOFF";
                      }

                      // Written to the shared response, not to AcResponse, so onPostExecute reads
                      // response for this case.
                      response=XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress, SendingImvgId, SendDeviveId,command);
                    }
            }
            //*************************************LOCAL AND INTERNET ON/OFF CONTROL END**********************************************//

            //*************************************LOCAL AND INTERNET FAN MODE CONTROL**********************************************//
            else{
                // Fan: slider position 0, 1 or 2 becomes speed 1, 2 or 3. Locally it is sent as
                // Low, Medium or High with ZXTAcFanMode, and through the server as the number with
                // AC_FAN_MODE.
                if(mode==0)
                    {
                	     command="ZXTAcFanMode";
                	     if(SliderValue==0)
                	     {
                			//Low
                	    	 SendingMode="Low";	 
                	    	 SliderValue=1;
                	     }
                	     else if(SliderValue==1)
                	     {
                			//Medium
                	 	    SendingMode="Medium";
                	    	SliderValue=2;
                	     }
                	     else if(SliderValue==2)
                	     {
                			//High
                	 	    SendingMode="High";
                	    	SliderValue=3;
                	     }
                	     AcResponse=XMLfunctions.LocalAcModeandFanControl(IpAddress, SendingImvgId, SendDeviveId, command,SendingMode);
                	     System.out.println("Korven ADVANCE VIEW LOCAL FAN CONTROL \n"+AcResponse);
                    }
                    else if(mode==1)
                    {
                		if(SliderValue==0)
                	     {
                			//Low
                	    	 SliderValue=1;
                	     }
                	     else if(SliderValue==1)
                	     {
                			//Medium
                	    	SliderValue=2;
                	     }
                	     else if(SliderValue==2)
                	     {
                			//High
                	    	SliderValue=3;
                	     }
                        AcResponse=GetACModeandFanControl(ddtwo.deviceid, "AC_FAN_MODE",SliderValue);
                        System.out.println("Korven ADVANCE VIEW INTERNET FAN CONTROL \n"+AcResponse);
                    }
            }

            //*************************************LOCAL AND INTERNET FAN MODE CONTROL END**********************************************//
            if(!ClickedEventType.equals("")){
            	dialog.dismiss();
            }
        return null;
    }
	/**
	 * For the mode, temperature, swing and fan actions, a local reply must contain "Success", and
	 * a server reply "Success" or "success". Only then is the cache updated and the controls
	 * redrawn, so a failure leaves the controls as they were.
	 */
	@Override
	protected void onPostExecute(Void result) {

        if(ClickedEventType.equals("Mode")){
            if(mode==0)//local
            {
                if(AcResponse.contains("Success"))
                {
                    ChangeOnSucessACMode();
                }
            }
            else if(mode==1)//internet
            {
               if(AcResponse.contains("Success")||AcResponse.contains("success"))
                  {
                      ChangeOnSucessACMode();
                  }
            }
    	}//Mode if end
    else if(ClickedEventType.equals("TempUp")){
            if(mode==0)//local
            {
                if(AcResponse.contains("Success"))
                {
                    ChangeOnSucessACMode();
                }
            }
            else if(mode==1)//internet
           {
               if(AcResponse.contains("Success")||AcResponse.contains("success"))
                  {
                      ChangeOnSucessACMode();
                  }
           }
    	}
    else if(ClickedEventType.equals("TempDown")){
            if(mode==0)//local
            {
                  if(AcResponse.contains("Success"))
                  {
                        ChangeOnSucessACMode();
                  }
           }
            else if(mode==1)//internet
           {
              if(AcResponse.contains("Success")||AcResponse.contains("success"))
                  {
                      ChangeOnSucessACMode();
                  }
           }
    }
     else if(ClickedEventType.equals("Swing")){
           if(mode==0)//local
            {
                if(AcResponse.contains("Success"))
               {
                   ChangeOnSucessACMode();
               }
            }
           else if(mode==1)//internet
          {
            if(AcResponse.contains("Success")||AcResponse.contains("success"))
                  {
                       ChangeOnSucessACMode();
                  }
           }
    }
      else if(ClickedEventType.equals("Button")){
           //On OFF
            if(mode==1){
                // Through the server each listed outcome, failure included, calls
                // ChangeOnSucessACMode. That method changes the cache only on success but always
                // redraws the controls.
                if(ACResponse.equals("success") && Integer.parseInt(acLevelStatus)==0)
                {
                      //Turned OFF
                    ChangeOnSucessACMode();
                 }
                   else if(ACResponse.equals("success") && Integer.parseInt(acLevelStatus)>0)
                   {
                      //Turned ON
                      ChangeOnSucessACMode();
                   }
                    else if(ACResponse.equals("Fail")||ACResponse.equals("failure") || (ACResponse.contains("Failure") ||  ACResponse.contains("Unavailable") ))
                    {
                     //Failure
                     ChangeOnSucessACMode();
                     }
           }//If End
           else{
                    // Locally only a success redraws the controls; a failure leaves them as they
                    // were.
                    if(response.contains("Success") && command.equals("ZWAcON")){
                         //Turned ON
                       ChangeOnSucessACMode();
                       }

                      else if(response.contains("Success") && command.equals("ZWAcOFF")){
                         //Turned OFF
                       ChangeOnSucessACMode();
                    }
                    else if(response.contains("Fail")||response.equals("failure") || (response.contains("Failure") ||  response.contains("Unavailable")))
                     {
                        //Failure

                     }
           }

    }
    //On OFF end
    else{
		    //Fan Mode Change
                if(mode==0)//local
                {
                    if(AcResponse.contains("Success"))
                    {
                      ChangeOnSucessACMode();
                    }
		 }
                else if(mode==1)//internet
               {
                   if(AcResponse.contains("Success")||AcResponse.contains("success"))
                   {
                      ChangeOnSucessACMode();
                   }
               }
       }
    }

	/**
	 * Writes the confirmed result into ddtwo and its Acconfig, then redraws the controls through
	 * ChangeStatusOfAC. Every call ends in a redraw, whether or not the cache changed. Acconfig is
	 * changed in place, so assigning it back to ddtwo keeps the same object.
	 */
	public void ChangeOnSucessACMode()
    {
    	if(ClickedEventType.equals("Mode"))
    	{
			// Mode: the code sent becomes the cached mode, for example 10 for Auto. Through the
			// server the level from the reply is stored as well.
			AcConfiguration acconfig=ddtwo.Acconfig;
			acconfig.Mode=""+AcMode;
			ddtwo.Acconfig=acconfig;

			if(mode!=0){
		      ddtwo.devicelevelstatus=acLevelStatus;
			}

		}

		else if(ClickedEventType.equals("TempUp"))
		{
			//LG For increasing the level
			ddtwo.devicelevelstatus=""+(Integer.parseInt(ddtwo.devicelevelstatus)+1);
		}

	      else if(ClickedEventType.equals("TempDown"))
    	{
			//LG For decreasing the level
			ddtwo.devicelevelstatus=""+(Integer.parseInt(ddtwo.devicelevelstatus)-1);
		}

	      else if(ClickedEventType.equals("Swing"))
	    	{
	    		// Swing checks the reply again and flips the flag: "1" becomes "0", and anything
	    		// else, "0" included, becomes "1".
	    		if(mode==0)
	    		{
	    			if(AcResponse.contains("Success"))
	    			{
	    				AcConfiguration acconfig=ddtwo.Acconfig;
	    				if(acconfig.SwingStatus.equals("1")){
	    					acconfig.SwingStatus="0";
	    				}
	    				else{
	    					acconfig.SwingStatus="1";
	    				}
	    				ddtwo.Acconfig=acconfig;
	    			}
	    		}
	    		else if(mode==1)
	    		{
	    			if(AcResponse.contains("Success")||AcResponse.contains("success"))
	    		    {
	    				AcConfiguration acconfig=ddtwo.Acconfig;
	    				if(acconfig.SwingStatus.equals("1")){
	    					acconfig.SwingStatus="0";
	    				}
	    				else{
	    					acconfig.SwingStatus="1";
	    				}
	    				ddtwo.Acconfig=acconfig;
	    			}
	    		}
	    	}

		else if(ClickedEventType.equals("Button"))
		{
			// Through the server, a reply level of 0 stores the off state. A positive level also
			// copies the mode, fan and swing that GetACModeandFanControl read, because 5 was sent
			// when turning on.
			if(mode==1){
				 if(ACResponse.equals("success") && Integer.parseInt(acLevelStatus)==0)
				 {
                              //Turned OFF
                       ddtwo.devicelevelstatus=acLevelStatus;
                         }
                         else if(ACResponse.equals("success") && Integer.parseInt(acLevelStatus)>0)
                         {
                     //Turned ON

                    ddtwo.Acconfig.Mode=acMode;
                       ddtwo.devicelevelstatus=acLevelStatus;
                       ddtwo.Acconfig.FanSpeed=acFanMode;
					   ddtwo.Acconfig.SwingStatus = acSwing;
                 }

			}// if end
		else
		{
				// Locally, a ZWAcON success stores a fixed level of "22" and mode "2", the code
				// the Cool button sends. A ZWAcOFF success stores "0".
				System.out.println("Ac response"+response);
                            if(response.contains("Success") && command.equals("ZWAcON")){
                              ddtwo.devicelevelstatus ="22";
                              ddtwo.Acconfig.Mode="2";
                             }
                             else if(response.contains("Success") && command.equals("ZWAcOFF")){
                              ddtwo.devicelevelstatus ="0";
                            }

		}
        }
        else{
    		// Fan: the speed of 1 to 3 from doInBackground becomes the cached FanSpeed, so slider
    		// position 2 stores "3".
    		if(mode==0)
    		{
    			//FanMode
    			if(AcResponse.contains("Success"))
		       {
    				AcConfiguration acconfig=ddtwo.Acconfig;
    				acconfig.FanSpeed=""+SliderValue;
    				ddtwo.Acconfig=acconfig;
		       }
    		}
    		else if(mode==1)
    		{
    			if(AcResponse.contains("Success")||AcResponse.contains("success"))
    		    {
    				AcConfiguration acconfig=ddtwo.Acconfig;
    				acconfig.FanSpeed=""+SliderValue;
    				ddtwo.Acconfig=acconfig;
    			}
    		}

   		}

 	ChangeStatusOfAC();
 	}
}

	/**
	 * Toggles whether the camera in ddtwo may stream. A cached flag of "0" sends the enable
	 * command and "1" the disable command: StartStreamEnable or StartStreamDisable locally,
	 * ENABLE_CAMERA or DISABLE_CAMERA through the server. onPostExecute flips the flag and the
	 * button picture when the reply reports success.
	 */
	protected class PrivacyEnableTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			
			
			dialog = ProgressDialog.show(AdvanceView.this, "Please wait...","Loading...", true);
			dialog.setContentView(R.layout.processinglayout);
			dialog.show();
		}

		@Override
		protected void onPostExecute(Void result) {
			// Locally the reply must contain "Success". A flag of "0" then becomes "1" with the
			// enable picture, and "1" becomes "0" with the disable picture.
			dialog.dismiss();
			if (mode == 0) {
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
						// Through the server, reachability is checked again, and only a reply of
						// exactly "success" flips the flag.
						boolean internetCheck = Internet.isInternetReachable();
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
				// The static getControl reads the devid, command and levelstatus set just above.
				AdvanceView.getControl();
			}
			return null;
		}

	}

	/**
	 * Sets the AC temperature from a slider whose progress is the temperature minus 16, so
	 * progress 0 to 12 covers 16 to 28. Locally it sends the new temperature with a step-up or
	 * step-down command. Through the server it uses getAClevel().
	 */
	protected class TemperatureTask extends AsyncTask<Void, Void, Void> {
		private int sliderProgress;

		@Override
		protected void onPreExecute() {
			sk.setEnabled(false);
			dialog = ProgressDialog.show(AdvanceView.this, "Please wait...","Loading...", true);
			dialog.setContentView(R.layout.processinglayout);
			dialog.show();
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			if (mode == 0) {
				if (response.contains("Success")) {
					// Progress 6 gives 22. Within 0 to 12, the slider and label show the new
					// temperature with the on picture. Outside that range the slider is disabled
					// and the off picture is shown, though the computed value is still cached.
					int temperature = sliderProgress + 16;
					if (sliderProgress >= 0 && sliderProgress <= 12) {
						ddtwo.devicelevelstatus = String.valueOf(temperature);
						sk.setEnabled(true);
						sk.setProgress(sliderProgress);
						slidedValueText.setText(String.valueOf(temperature));
						btn.setBackgroundResource(R.drawable.onbutton);
					} else {
						ddtwo.devicelevelstatus = String.valueOf(temperature);
						sk.setEnabled(false);
						sk.setProgress(sliderProgress);
						slidedValueText.setVisibility(View.GONE);
						btn.setBackgroundResource(R.drawable.offbutton);
					}
				} else if (response.contains("Fail")|| response.contains("Failure") || response.contains("Unavailable") || response.contains("timeout")) {
					// On failure the slider goes back to the level it started from, currentAcLevel
					// minus 16.
					sk.setEnabled(true);
					sk.setProgress(currentAcLevel - 16);
					slidedValueText.setText(currentAcLevel + "");
				}
			}
			if (mode == 1) {
				// Through the server the reply's level is used, so "24" puts the slider at 8.
				if (tempresponse.equals("success")) {
					templevelintval = Integer.parseInt(templevelresponse);
					sk.setEnabled(true);
					sk.setProgress(templevelintval - 16);
					ddtwo.devicelevelstatus = templevelresponse;
					slidedValueText.setText(templevelresponse + "");
				} else if (tempresponse.equals("failure")) {
					sk.setEnabled(true);
					sk.clearFocus();
					sk.setProgress(currentAcLevel - 16);
					slidedValueText.setText(currentAcLevel + "");
				}
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			if (mode == 0) {
				devid = ddtwo.deviceid;
				imvgid = LocationWiseNew.macid;
				sliderProgress = sk.getProgress();
				// currentAcLevel is in degrees, 16 above the slider progress.
				if (sliderProgress + 16 > currentAcLevel) {
					command = "ZWAcTempUp";
				} else if (sliderProgress + 16 < currentAcLevel) {
					command = "ZWAcTempDown";
				}
				actemplevelstatus = String.valueOf(sliderProgress + 16);
				response = XMLfunctions.getLocalApiDimmerControlResponse(LocationWiseNew.ipadress, imvgid, devid, command,actemplevelstatus);
			} else if (mode == 1) {
				
				command = "AC_CONTROL";
				getAClevel();
			}
			return null;
		}

	}

}
