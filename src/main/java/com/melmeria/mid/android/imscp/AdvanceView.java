package com.melmeria.mid.android.imscp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.melmeria.mid.android.imscp.util.CurrentContext;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AdvanceView extends Activity {

    public class TimerTick extends TimerTask {
        @Override
        public void run() {
            AddDataSets();
        }
    }

    // Values of the Device Which is cliked and used for Dialogs

    static ArrayList<String> list = null;

    static LayoutInflater mInflater;
    private static String devid;
    private static String status;
    private static String levelstatus;
    private static String tempresponse;
    private static String acMode;
    private static String acFanMode;
    private static String acSwing;
    private static String actemplevelstatus;
    private static String templevelresponse;
    private static String rtspresponse;
    private static TextView slidedValueText;
    private static String ACResponse;
    private static String response = "failure";
    public static String levelresponse;
    private static String acLevelStatus;
    private static String command;
    public static DeviceDataClassTwo ddtwo;

    private int Slidedvalue;

    DisplayMetrics metrics;
    static int position;

    private int currentdimmerlevel;
    private AlertDialog.Builder adb;
    private int currlevelstatus;

    public static final String prefname = "ImsAndroid";
    static SharedPreferences app_preferences;
    private int mode;
    private byte[] DeviceLocationicon;
    private ImageView deviceIcon;
    private ImageView deviceBat;
    TextView max, min;
    SeekBar sk;
    private int currentseekbarvalue;
    private int currentseek;
    Button btn, btnenable;
    private String locationname, imageName, imvgid;

    Button btnAC;
    LinearLayout AcControl;

    private RelativeLayout layout;
    RelativeLayout FanControl;
    private int newnval;
    private String devicelocationIconName;

    private String DEVICE_INTERVAL = "deviceinterval";
    private int currentDeviceInterval;

    private SQLiteDatabase myDataBase;
    private final String DATABASE_NAME = "imsAdDBB";
    public ProgressDialog dialog;

    static SharedPreferences.Editor editor;

    View.OnClickListener imageClickListener;

    int value = 0;
    static String userid;
    static String customerid;
    static String password;
    static AABDatabaseManager db;

    public int templevelintval;
    Timer timer;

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CurrentContext.setContext(this);

        // requestWindowFeature must run before setContentView, or Android throws. setFeatureInt
        // for the custom title can only follow it.
        boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.activity_advance_view);

        // The launching intent must carry these extras; getExtras returning null would fail here.
        Bundle bt2 = this.getIntent().getExtras();
        userid = bt2.getString("useridkey");
        customerid = bt2.getString("customeridkey");
        password = bt2.getString("passwordkey");
        locationname = bt2.getString("locationname");

        app_preferences = this.getSharedPreferences(prefname, MODE_PRIVATE);
        mode = app_preferences.getInt("mode", 5);

        if (customTitleSupported) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mytitle);
        }
        TextView myTitleText = (TextView) findViewById(R.id.myTitle);
        if (myTitleText != null) {
            myTitleText.setText(locationname);// Sets the Location name in the Header area
            myTitleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
        }

        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = (RelativeLayout) findViewById(R.id.RelativeLayout2);

        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int j = 0;
        // Only the first device in this location sets the icon name; j keeps later matches from
        // overwriting it.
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
            openDatabase();
            if (devicelocationIconName != null && !devicelocationIconName.equals("")) {
                // Keeps only the part after the last '/', e.g. "dir/sub/room.png" becomes
                // "room.png", which is the key in uploadedimages.
                imageName = devicelocationIconName.substring(devicelocationIconName.lastIndexOf('/') + 1);
                // Using the String please query the database and get the byte[] array and convert it into the Image;
                Cursor cur = myDataBase.rawQuery("SELECT image_name,image FROM uploadedimages WHERE image_name=?", new String[] { imageName });
                startManagingCursor(cur);
                // An icon name with no stored image falls back to the default location drawable,
                // the same as having no name at all.
                if (cur.getCount() != 0) {
                    if (cur.moveToFirst()) {
                        DeviceLocationicon = cur.getBlob(cur.getColumnIndex("image"));
                    }
                } else {
                    Drawable drawable = this.getResources().getDrawable(R.drawable.defaultlocation);
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The default drawable is turned into JPEG bytes so both paths give a byte[]
                    // for the one decode step below.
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
            // Runs even when the query throws, so both database handles are closed and cleared.
            closeDatabase();
        }

        if (DeviceLocationicon != null) {
            // Decoded at reduced size, targeting about 250x250, to keep the background bitmap
            // small in memory.
            layout.setBackgroundDrawable(new BitmapDrawable(AdvanceView.decodeSampledBitmapFromBytes(DeviceLocationicon, 250, 250)));
        }

        imageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceDataClassTwo obj = (DeviceDataClassTwo) v.getTag();
                ddtwo = obj;
                position = v.getId();
                // Inactive devices and the listed sensor or remote types only show a toast; every
                // other device opens its control dialog.
                if (ddtwo.devicestatus.equals("Inactive")) {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(AdvanceView.this, ddtwo.devicename + " is Inactive ", 0).show();
                } else {
                    if (ddtwo.devicetype.equals("Z_WAVE_PIR_SENSOR") || ddtwo.devicetype.equals("Z_WAVE_MINIMOTE") || ddtwo.devicetype.equals("Z_WAVE_LUX_SENSOR")
                            || ddtwo.devicetype.equals("Z_WAVE_SHOCK_DETECTOR") || ddtwo.devicetype.equals("Z_WAVE_SMOKE_SENSOR") || ddtwo.devicetype.equals("Z_WAVE_LCD_REMOTE")) {
                        Toast.makeText(AdvanceView.this, "No Control is Available!!", 0).show();
                    } else {
                        showDialog(position);
                    }
                }
            }

        };

        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.dialogDimmer);
        adb = new AlertDialog.Builder(ctw);

        layout.post(Timer_Tick);

    }

    /**
     * The first run is posted from onCreate so the layout has been measured and getHeight/getWidth
     * are non-zero. Later runs come from TimerTick through runOnUiThread, because views may only
     * be touched on the UI thread.
     */
    private Runnable Timer_Tick = new Runnable() {
        public void run() {
            int titleBarHeight;
            Rect rect = new Rect();
            Window win = getWindow();
            win.getDecorView().getWindowVisibleDisplayFrame(rect);
            int statusBarHeight = rect.top; // status bar height
            int contentViewTop = win.findViewById(Window.ID_ANDROID_CONTENT).getTop();
            // Height taken by the title bar: the content view's top minus the status bar height
            // from the visible frame.
            titleBarHeight = contentViewTop - statusBarHeight;

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            for (int i = 0; i < LocationWiseNew.alldevicestwo.length; i++) {
                if (locationname.equals(LocationWiseNew.alldevicestwo[i].devicelocation)) {
                    ImageButton b = new ImageButton(getApplicationContext());
                    b.setTag(LocationWiseNew.alldevicestwo[i]);
                    // The id is the device's index in alldevicestwo. The click listener passes it
                    // to showDialog as the dialog id, so dialog ids and array indexes must stay in
                    // step.
                    b.setId(i);

                    RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                        // Sizes are raw pixels, not dp. A density above 360 matches no branch, so
                        // width and height stay WRAP_CONTENT.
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
                    // Positions are stored against a 1024x470 reference area and scaled by
                    // multiplying before dividing, so integer division loses less. For example, a
                    // layout 600 high with a 50 px title bar and deviceTop 235 gives
                    // (600-50)*235/470 = 275.
                    int DeviceHeight = (layout.getHeight() - titleBarHeight) * devicetop / 470;
                    int DeviceWidth = (layout.getWidth() - titleBarHeight) * deviceleft / 1024;
                    rel_btn.setMargins(DeviceWidth, DeviceHeight, 0, 0);
                    b.setPadding(2, 2, 2, 2);
                    if (LocationWiseNew.alldevicestwo[i].devicestatus.equals("Inactive"))
                        b.setBackgroundColor(Color.RED);
                    else
                        b.setBackgroundColor(Color.YELLOW);
                    b.setBackgroundColor(Color.YELLOW);
                    b.setScaleType(ImageButton.ScaleType.CENTER_INSIDE);
                    b.setLayoutParams(rel_btn);
                    b.setMaxHeight(25);
                    b.setMaxWidth(25);
                    Bitmap Devbit = BitmapFactory.decodeByteArray(LocationWiseNew.alldevicestwo[i].image, 0, LocationWiseNew.alldevicestwo[i].image.length);
                    b.setBackgroundColor(Color.YELLOW);
                    b.setImageBitmap(Devbit);
                    // -1 in either coordinate means the device has no placement; the button is
                    // built but never added to the layout.
                    if (deviceleft != -1 && devicetop != -1) {
                        layout.addView(b);
                    }

                    b.setOnClickListener(imageClickListener);

                }
            }
            if (ddtwo != null) {
                for (int a = 0; a < LocationWiseNew.alldevicestwo.length; a++) {
                    DeviceDataClassTwo aDevObj = LocationWiseNew.alldevicestwo[a];
                    // Swaps ddtwo for the entry with the same deviceid in the current array, so
                    // the dialog reads the latest values and not the object captured at click
                    // time.
                    if (ddtwo.deviceid.equals(aDevObj.deviceid)) {
                        System.out.println("LOCAL DEVICE ID:" + ddtwo.deviceid);
                        System.out.println("CMS DEVICE ID:" + aDevObj.deviceid);
                        System.out.println("DEVICE LEVEL:" + aDevObj.devicelevelstatus);
                        ddtwo = LocationWiseNew.alldevicestwo[a];
                        // Refreshes an open dialog with the new data. removeDialog discards the
                        // cached dialog so that showDialog builds a new one. position is -1 until
                        // a device is clicked after onResume, so no dialog is forced open on a
                        // plain refresh.
                        if (position != -1) {
                            AdvanceView.this.removeDialog(position);
                            AdvanceView.this.showDialog(position);
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        currentDeviceInterval = app_preferences.getInt(DEVICE_INTERVAL, 1);
        System.out.println("currentDeviceInterval in andvance view" + currentDeviceInterval);
        // The interval preference is in minutes (default 1); 1 gives 60000 ms and 5 gives 300000
        // ms. The first tick comes after one full interval, not at once.
        value = currentDeviceInterval * 60 * 1000;
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTick(), value, value);

        System.out.println("%%%%%%%%%&777777777777777777Hello on resumennn" + ddtwo);
        if (ddtwo == null) {

        }
        // Clears any previous dialog id so the next refresh does not reopen a dialog until the
        // user clicks a device again.
        position = -1;

    }

    public void openDatabase() {
        myDataBase = this.getApplicationContext().openOrCreateDatabase(DATABASE_NAME, MODE_PRIVATE, null);
        db = new AABDatabaseManager(this.getApplicationContext());
        db.open();
    }

    /**
     * Closes both handles opened by openDatabase and nulls them, so each openDatabase call needs a
     * matching close.
     */
    public void closeDatabase() {
        db.ClosingDatabase();
        db = null;
        myDataBase.close();
        myDataBase = null;
    }

    /**
     * Two passes: the first only reads the image bounds into options, the second decodes pixels
     * with the sample size worked out from them.
     */
    public static Bitmap decodeSampledBitmapFromBytes(byte[] res, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(res, 0, res.length, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(res, 0, res.length, options);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Stays 1 when the image already fits. For 1000x800 against 250x250: width ratio
        // round(4.0)=4, height ratio round(3.2)=3. The smaller, 3, is used so neither side drops
        // well below the requested size.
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

    private void AddDataSets() {
        this.runOnUiThread(Timer_Tick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the background drawable's callback so the drawable no longer refers to the
        // layout after destruction. Only the layout's own background is cleared.
        unbindDrawables(layout);
        System.gc();
    }

    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
    }

    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Looks up the dialog's views each time a dialog is about to be shown, so these fields
        // always point at the dialog on screen.
        min = (TextView) dialog.findViewById(R.id.minvalue);
        max = (TextView) dialog.findViewById(R.id.maxvalue);
        sk = (SeekBar) dialog.findViewById(R.id.Customseekbar);
        btn = (Button) dialog.findViewById(R.id.CustomizedButton);
        btnenable = (Button) dialog.findViewById(R.id.CustomizedEnable);
        deviceBat = (ImageView) dialog.findViewById(R.id.DeviceBat);
        deviceIcon = (ImageView) dialog.findViewById(R.id.DeviceIcon);

    }

    @Override
    public void onBackPressed() {
        // Stops further ticks so Timer_Tick is not posted to an activity that is finishing.
        timer.purge();
        timer.cancel();
        finish();
    }


}
