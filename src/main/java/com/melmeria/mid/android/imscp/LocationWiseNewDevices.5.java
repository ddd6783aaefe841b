package com.melmeria.mid.android.imscp;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

/**
 * List screen that shows one row per device, picking the row layout and controls from the device
 * type string. Each control sends its request through LoaderTask or AcModeandFanTask.
 */
public class LocationWiseNewDevices extends ListActivity implements View.OnTouchListener {
    /**
     * Row images are indexed by list position, so this array must hold at least as many entries as
     * the adapter and in the same order as its items. A shorter array throws
     * ArrayIndexOutOfBoundsException when a later row is bound.
     */
    static ImageData[] imagedata;

    /**
     * Holds the level parsed for the most recently bound AC row. Each AC row overwrites it.
     */
    public int currentseek;

    private LayoutInflater mInflater;

    /**
     * These view fields are reassigned on every getView call, so after binding they refer to the
     * views of whichever row was bound last.
     */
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
    /**
     * Filled by SetlayoutParameters as a side effect and then applied by the slider and camera
     * branches. All rows share them.
     */
    private RelativeLayout.LayoutParams EnableButtonParam;
    private RelativeLayout.LayoutParams MINParam;
    private RelativeLayout.LayoutParams MAXParam;
    private RelativeLayout.LayoutParams SliderParam;
    private RelativeLayout.LayoutParams SliderValueParam;

    private LinearLayout AcControl;
    private RelativeLayout FanControl;

    DisplayMetrics metrics;

    /**
     * Wraps one device for the adapter. The index argument is not stored, only the device.
     */
    private class RowData {
        protected DeviceDataClassTwo Device;

        public RowData(int index, DeviceDataClassTwo deviceData) {
            Device = deviceData;
        }
    }

    //setting up the listview
    private class CustomAdapter extends ArrayAdapter<RowData> {

        /**
         * The list content comes from objects, and each element must carry a non-null Device.
         */
        public CustomAdapter(Context context, int resource, int textViewResourceId, List<RowData> objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is never reused. This keeps the
            // AC layout and the generic layout from being mixed up between rows of different
            // types.
            View row;
            ViewHolder holder = null;

            final RowData rowData = getItem(position);
            // devicetype must be non-null here and again in the type switch below, or equals
            // throws a NullPointerException.
            if (rowData.Device.devicetype.equals("Z_WAVE_AC_EXTENDER")) {
                row = mInflater.inflate(R.layout.ac_thermostat, null);
            } else {
                row = mInflater.inflate(R.layout.customizeddevicelists, null);
            }
            holder = new ViewHolder(row);

            row.setTag(holder);
            holder = new ViewHolder(row);

            row.setTag(holder);
            holder = (ViewHolder) row.getTag();
            TextView title = holder.gettitle();
            TextView PowerInform = holder.getPowerInform();

            title.setText(rowData.Device.devicename);
            TextView detail = holder.getdetail();
            detail.setText(rowData.Device.devicestatus);


            ImageView ImageView = holder.getImage();
            // Decodes the whole byte array for this position on each bind.
            ImageView.setImageBitmap(BitmapFactory
                    .decodeByteArray(imagedata[position].image, 0, imagedata[position].image.length));
            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Default icon size of 55 by 55 pixels with no margins. It stays in force for any
            // density above 480 and for size buckets where no branch replaces it.
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(55, 55);

            // Title and detail start without margins. Every branch below sets their left margin to
            // clear the icon; any case no branch covers leaves them overlapping it.
            RelativeLayout.LayoutParams layoutParamsText =
                    new RelativeLayout
                            .LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams layoutParamsTextForImage =
                    new RelativeLayout
                            .LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Masking screenLayout with SCREENLAYOUT_SIZE_MASK isolates the size class so it can
            // be compared with the SIZE_ constants.
            if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                // Icon is 85 by 85 with a left margin of 5, so its right edge sits at 90. A text
                // margin of 95 leaves a 5 pixel gap.
                if (metrics.densityDpi <= 120) {
                    layoutParams = new RelativeLayout.LayoutParams(85, 85);
                    layoutParams.setMargins(5, 5, 0, 0);
                    layoutParamsText.setMargins(95, 5, 0, 0);
                    title.setTextSize(20f);
                    layoutParamsTextForImage.setMargins(95, 30, 0, 0);
                    detail.setTextSize(20f);
                } else if (metrics.densityDpi > 120 && metrics.densityDpi <= 160) {
                    layoutParams = new RelativeLayout.LayoutParams(85, 85);
                    layoutParams.setMargins(5, 5, 0, 0);
                    layoutParamsText.setMargins(95, 5, 0, 0);
                    title.setTextSize(20f);
                    layoutParamsTextForImage.setMargins(95, 30, 0, 0);
                    detail.setTextSize(20f);
                } else if (metrics.densityDpi > 160 && metrics.densityDpi <= 240) {
                    layoutParams = new RelativeLayout.LayoutParams(85, 85);
                    layoutParams.setMargins(5, 5, 0, 0);
                    layoutParamsText.setMargins(95, 5, 0, 0);
                    title.setTextSize(20f);
                    layoutParamsTextForImage.setMargins(95, 30, 0, 0);
                    detail.setTextSize(20f);
                } else if (metrics.densityDpi > 240 && metrics.densityDpi <= 360) {
                    layoutParams = new RelativeLayout.LayoutParams(85, 85);
                    layoutParams.setMargins(5, 5, 0, 0);
                    // From this density upward on xlarge screens the text moves to 105, leaving a
                    // 15 pixel gap after the 90 pixel icon edge.
                    layoutParamsText.setMargins(105, 5, 0, 0);
                    title.setTextSize(20f);
                    layoutParamsTextForImage.setMargins(105, 30, 0, 0);
                    detail.setTextSize(20f);
                } else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
                    layoutParams = new RelativeLayout.LayoutParams(85, 85);
                    layoutParams.setMargins(5, 5, 0, 0);
                    layoutParamsText.setMargins(105, 5, 0, 0);
                    // Title size 25 and detail size 18 are in scaled pixels, as setTextSize(float)
                    // uses sp.
                    title.setTextSize(25f);
                    layoutParamsTextForImage.setMargins(105, 30, 0, 0);
                    detail.setTextSize(18f);
                }
            } else if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                // Keeps the 55 pixel icon with no left margin, so text at 60 leaves a 5 pixel gap.
                if (metrics.densityDpi <= 120) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);

                } else if (metrics.densityDpi > 120 && metrics.densityDpi <= 160) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);

                } else if (metrics.densityDpi > 160 && metrics.densityDpi <= 240) {
                    // This bucket alone enlarges the icon to 75 by 75, so the text margin becomes
                    // 80, again a 5 pixel gap.
                    layoutParams.height = 75;
                    layoutParams.width = 75;
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(80, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(80, 30, 0, 0);

                } else if (metrics.densityDpi > 240 && metrics.densityDpi <= 360) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);
                } else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);
                }
            } else if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                if (metrics.densityDpi <= 120) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);

                } else if (metrics.densityDpi > 120 && metrics.densityDpi <= 160) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);

                } else if (metrics.densityDpi > 160 && metrics.densityDpi <= 240) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);

                } else if (metrics.densityDpi > 240 && metrics.densityDpi <= 360) {
                    // The 105 by 105 icon puts text at 120, a 15 pixel gap. The detail line drops
                    // to 45 so it clears the taller title.
                    layoutParams = new RelativeLayout.LayoutParams(105, 105);
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(120, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(120, 45, 0, 0);
                } else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
                    layoutParams = new RelativeLayout.LayoutParams(105, 105);
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(120, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(120, 45, 0, 0);
                }
            } else if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
                if (metrics.densityDpi <= 120) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);

                } else if (metrics.densityDpi > 120 && metrics.densityDpi <= 160) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);

                } else if (metrics.densityDpi > 160 && metrics.densityDpi <= 240) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);

                } else if (metrics.densityDpi > 240 && metrics.densityDpi <= 360) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);
                } else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);
                }
            } else {
                if (metrics.densityDpi <= 120) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);

                } else if (metrics.densityDpi > 120 && metrics.densityDpi <= 160) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);

                } else if (metrics.densityDpi > 160 && metrics.densityDpi <= 240) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);

                } else if (metrics.densityDpi > 240 && metrics.densityDpi <= 360) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);
                } else if (metrics.densityDpi > 360 && metrics.densityDpi <= 480) {
                    layoutParams.setMargins(0, 3, 0, 0);
                    layoutParamsText.setMargins(60, 3, 0, 0);
                    layoutParamsTextForImage.setMargins(60, 25, 0, 0);
                }
            }
            // All sizes and margins above are raw pixels, not dp. The same numbers look smaller on
            // denser screens within a bucket.
            ImageView.setLayoutParams(layoutParams);
            title.setLayoutParams(layoutParamsText);
            detail.setLayoutParams(layoutParamsTextForImage);


            // Each control in the row is looked up here. Listeners below recover their own device
            // with getTag instead of trusting these shared fields.
            btn = holder.getControlButton();
            btnenable = holder.getEnableButton();
            sk = holder.getSlider();
            min = holder.getMin();
            max = holder.getMax();
            seekbarValue = holder.getSeekbarValue();

            TempSeekBar = holder.getTempSeekBar();
            AutoButton = holder.getAutoButton();
            CoolButton = holder.getCoolButton();
            DryButton = holder.getDryButton();
            HeartButton = holder.getHeartButton();
            FanButton = holder.getFanButton();
            TemparatureDown = holder.getTempDown();
            TemparatureUp = holder.getTempUp();
            TemparatureValue = holder.getTempValue();
            AcControl = holder.getFantemp();
            FanControl = holder.getFanSpeed();
            SwingButton = holder.getAcSWING();


            String DeviceType = rowData.Device.devicetype;

            System.out.println("DeviceType  :" + DeviceType);

            // On/off switch. A power indicator is shown only while the device is active.
            if (DeviceType.equals("Z_WAVE_SWITCH")) {
                sk.setVisibility(View.GONE);
                min.setVisibility(View.GONE);
                max.setVisibility(View.GONE);
                btnenable.setVisibility(View.GONE);
                seekbarValue.setVisibility(View.GONE);
                PowerInform.setVisibility(View.VISIBLE);
                // The device object travels with the button as its tag, so the click handler acts
                // on this row's device.
                btn.setTag(rowData.Device);

                RelativeLayout.LayoutParams ControlButtonParam = SetlayoutParameters(DeviceType);
                btn.setLayoutParams(ControlButtonParam);

                // Inactive switches get a disabled idle button and no click listener.
                if (rowData.Device.devicestatus.equals("Inactive")) {

                    btn.setBackgroundResource(R.drawable.idle);
                    btn.setEnabled(false);
                    PowerInform.setVisibility(View.GONE);


                } else {
                    // Only level "0" or "1" changes the background. Any other value keeps the
                    // background from the inflated layout.
                    if (rowData.Device.devicelevelstatus.equals("0")) {
                        btn.setBackgroundResource(R.drawable.offbutton);

                    } else if (rowData.Device.devicelevelstatus.equals("1")) {
                        btn.setBackgroundResource(R.drawable.onbutton);
                    }
                    btn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            DeviceDataClassTwo obj = (DeviceDataClassTwo) v.getTag();
                            // Sent without a level, unlike the slider devices below.
                            new LoaderTask(obj).execute();

                        }
                    });
                }
            } else if (DeviceType.equals("Z_WAVE_DOOR_LOCK")) {
                min.setVisibility(View.GONE);
                max.setVisibility(View.GONE);
                sk.setVisibility(View.GONE);
                btnenable.setVisibility(View.GONE);
                btn.setTag(rowData.Device);
                seekbarValue.setVisibility(View.GONE);

                RelativeLayout.LayoutParams ControlButtonParam = SetlayoutParameters(DeviceType);
                btn.setLayoutParams(ControlButtonParam);

                // Any level other than "0" shows the locked image, including empty text.
                if (rowData.Device.devicestatus.equals("Inactive")) {

                    btn.setBackgroundResource(R.drawable.idle);
                    btn.setEnabled(false);

                } else if (rowData.Device.devicelevelstatus.equals("0")) {
                    btn.setBackgroundResource(R.drawable.doorunlock);
                } else {
                    btn.setBackgroundResource(R.drawable.doorlock);
                }
                // The listener is attached even for inactive locks. Because the button is disabled
                // then, the status check inside runs only if the button is enabled again later.
                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DeviceDataClassTwo obj = (DeviceDataClassTwo) v.getTag();
                        if (obj.devicestatus.equals("Inactive")) {
                            String s1 = "OK";
                            AlertDialog.Builder ad = new AlertDialog.Builder(LocationWiseNewDevices.this);
                            ad.setMessage("Sorry could not connect. Try later");
                            ad.setPositiveButton(s1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // btn is the shared activity field, so this re-enables the
                                    // button of the row bound last, which is not necessarily the
                                    // clicked one.
                                    btn.setEnabled(true);
                                }
                            });
                            ad.show();
                        } else {
                            new LoaderTask(obj).execute();
                        }
                    }
                });
            } else if (DeviceType.equals("Z_WAVE_DIMMER")) {
                // Dimmer level range is 0 to 99 and matches the slider maximum.
                min.setText("0");
                max.setText("99");
                sk.setMax(99);

                btn.setVisibility(View.GONE);
                btnenable.setVisibility(View.GONE);
                sk.setTag(rowData.Device);

                // Fills the slider layout fields for this device type
                SetlayoutParameters(DeviceType);
                sk.setLayoutParams(SliderParam);
                min.setLayoutParams(MINParam);
                max.setLayoutParams(MAXParam);
                seekbarValue.setLayoutParams(SliderValueParam);

                if (rowData.Device.devicestatus.equals("Inactive")) {
                    sk.setEnabled(false);
                    seekbarValue.setVisibility(View.GONE);
                } else {
                    // devicelevelstatus must be a plain integer string here, or parseInt throws a
                    // NumberFormatException and the row fails to bind.
                    sk.setProgress(Integer.parseInt(rowData.Device.devicelevelstatus));
                    seekbarValue.setText(rowData.Device.devicelevelstatus);

                    // The listener is registered after setProgress, so the initial fill does not
                    // send a request.
                    sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        // A request goes out only when the finger is released, carrying the final
                        // progress rather than each step of the drag.
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            DeviceDataClassTwo obj = (DeviceDataClassTwo) seekBar.getTag();
                            if (obj.devicestatus.equals("Inactive")) {
                                String s1 = "OK";
                                AlertDialog.Builder ad = new AlertDialog.Builder(LocationWiseNewDevices.this);
                                ad.setMessage("Device is Inactive. Please Try Later");
                                ad.setPositiveButton(s1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                ad.show();
                            } else {
                                // The slider is disabled before the request starts, which blocks
                                // further drags on this row.
                                seekBar.setEnabled(false);
                                new LoaderTask(obj, seekBar.getProgress()).execute();
                            }
                        }
                    });
                }
            } else if (DeviceType.equals("IP_CAMERA")) {
                sk.setVisibility(View.GONE);
                min.setVisibility(View.GONE);
                max.setVisibility(View.GONE);
                seekbarValue.setVisibility(View.GONE);

                // The camera uses both buttons. The control button sends LoaderTask with 0, and
                // the enable button sends it with 1.
                btn.setTag(rowData.Device);

                RelativeLayout.LayoutParams ControlButtonParam = SetlayoutParameters(DeviceType);
                btn.setLayoutParams(ControlButtonParam);
                // EnableButtonParam must already be filled by the SetlayoutParameters call on the
                // line before, or this applies a stale or null value.
                btnenable.setLayoutParams(EnableButtonParam);

                btn.setBackgroundResource(R.drawable.cc);
                btnenable.setBackgroundResource(R.drawable.enablebutton);
                // When inactive, the control button still has a listener but stays disabled, and
                // the enable button is hidden.
                if (rowData.Device.devicestatus.equals("Inactive")) {

                    btn.setEnabled(false);
                    btnenable.setEnabled(false);
                    btn.setBackgroundResource(R.drawable.idle);
                    btnenable.setVisibility(View.GONE);

                } else if (rowData.Device.deviceenablestatus.equals("1")) {
                    btnenable.setBackgroundResource(R.drawable.enablebutton);
                } else if (rowData.Device.deviceenablestatus.equals("0")) {
                    btnenable.setBackgroundResource(R.drawable.disablebutton);
                }
                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DeviceDataClassTwo obj = (DeviceDataClassTwo) v.getTag();
                        new LoaderTask(obj, 0).execute();
                    }
                });
                btnenable.setTag(rowData.Device);
                btnenable.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DeviceDataClassTwo obj = (DeviceDataClassTwo) v.getTag();
                        // The enable request is skipped for inactive cameras even if the button is
                        // reached.
                        if (!obj.devicestatus.equals("Inactive")) {
                            new LoaderTask(obj, 1).execute();
                        }
                    }
                });
            } else if (DeviceType.equals("Z_WAVE_DOOR_SENSOR")) {
                sk.setVisibility(View.GONE);
                min.setVisibility(View.GONE);
                max.setVisibility(View.GONE);
                btnenable.setVisibility(View.GONE);
                seekbarValue.setVisibility(View.GONE);

                RelativeLayout.LayoutParams ControlButtonParam = SetlayoutParameters(DeviceType);
                btn.setLayoutParams(ControlButtonParam);

                // Any level other than "0" or "1" keeps the layout's own background.
                if (rowData.Device.devicestatus.equals("Inactive")) {

                    btn.setBackgroundResource(R.drawable.idle);

                } else if (rowData.Device.devicelevelstatus.equals("0")) {
                    btn.setBackgroundResource(R.drawable.doorclose);
                } else if (rowData.Device.devicelevelstatus.equals("1")) {
                    btn.setBackgroundResource(R.drawable.dooropen);
                }
            } else if (DeviceType.equals("Z_WAVE_SIREN")) {
                sk.setVisibility(View.GONE);
                min.setVisibility(View.GONE);
                max.setVisibility(View.GONE);
                btnenable.setVisibility(View.GONE);
                seekbarValue.setVisibility(View.GONE);

                btn.setTag(rowData.Device);

                RelativeLayout.LayoutParams ControlButtonParam = SetlayoutParameters(DeviceType);
                btn.setLayoutParams(ControlButtonParam);

                if (rowData.Device.devicestatus.equals("Inactive")) {

                    btn.setBackgroundResource(R.drawable.idle);
                    btn.setEnabled(false);

                } else {
                    if (rowData.Device.devicelevelstatus.equals("0")) {
                        btn.setBackgroundResource(R.drawable.offbutton);

                    } else if (rowData.Device.devicelevelstatus.equals("1")) {
                        btn.setBackgroundResource(R.drawable.onbutton);
                    }
                    btn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            DeviceDataClassTwo obj = (DeviceDataClassTwo) v.getTag();
                            new LoaderTask(obj).execute();
                        }
                    });
                }
            } else if (DeviceType.equals("Z_WAVE_AC_EXTENDER")) {
                // When inactive, every AC control except the power button is hidden and that
                // button is disabled. The listeners below are still attached.
                if (rowData.Device.devicestatus.equals("Inactive")) {
                    btn.setBackgroundResource(R.drawable.idle);
                    btn.setEnabled(false);
                    AutoButton.setVisibility(View.GONE);
                    CoolButton.setVisibility(View.GONE);
                    DryButton.setVisibility(View.GONE);
                    HeartButton.setVisibility(View.GONE);
                    FanButton.setVisibility(View.GONE);
                    AcControl.setVisibility(View.GONE);
                    FanControl.setVisibility(View.GONE);
                    SwingButton.setVisibility(View.GONE);

                } else {

                    // A level of 0 means the AC is switched off
                    currentseek = Validate.ValidateValue(rowData.Device.devicelevelstatus);
                    if (currentseek != 0) {

                        btn.setBackgroundResource(R.drawable.onbutton);
                        TemparatureValue.setText(rowData.Device.devicelevelstatus);
                        // At 16 only the down button is disabled and at 28 only the up button.
                        // Values in between leave both as inflated.
                        if (currentseek == 16) {
                            TemparatureDown.setEnabled(false);

                        } else if (currentseek == 28) {
                            TemparatureUp.setEnabled(false);
                        }
                        // Three positions, 0 to 2, one for each fan speed.
                        TempSeekBar.setMax(2);
                        if (rowData.Device.Acconfig != null) {
                            // Fan speed 1..3 maps to slider positions 0..2
                            int Slider_value = 0;
                            // A null or empty fan speed leaves the slider at 0. A non-numeric one
                            // makes parseInt throw.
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
                            // This is set before the seek bar listener is registered further down,
                            // so binding does not trigger a fan speed request.
                            TempSeekBar.setProgress(Slider_value);
                            if (rowData.Device.Acconfig.Mode != null
                                    && !rowData.Device.Acconfig.Mode.equals("")) {

                                // Mode codes read here must match the codes the mode buttons send
                                // below: 1, 2, 6, 8 and 10. Code 5 is also shown as Cool, but the
                                // Cool button sends 2.
                                if (Integer.parseInt(rowData.Device.Acconfig.Mode) == 1) {
                                    HeartButton.setChecked(true);

                                } else if (Integer.parseInt(rowData.Device.Acconfig.Mode) == 2
                                        || Integer.parseInt(rowData.Device.Acconfig.Mode) == 5) {

                                    CoolButton.setChecked(true);

                                } else if (Integer.parseInt(rowData.Device.Acconfig.Mode) == 6) {

                                    // Fan mode enables the speed slider and hides the temperature
                                    // block.
                                    FanButton.setChecked(true);

                                    TempSeekBar.setEnabled(true);
                                    AcControl.setVisibility(View.GONE);
                                } else if (Integer.parseInt(rowData.Device.Acconfig.Mode) == 8) {

                                    DryButton.setChecked(true);

                                } else if (Integer.parseInt(rowData.Device.Acconfig.Mode) == 10) {

                                    AutoButton.setChecked(true);

                                }
                            }
                        }

                    } else {
                        // A level of 0 hides everything but the power button, which shows the off
                        // image.
                        btn.setBackgroundResource(R.drawable.offbutton);
                        TempSeekBar.setVisibility(View.GONE);
                        AutoButton.setVisibility(View.GONE);
                        CoolButton.setVisibility(View.GONE);
                        DryButton.setVisibility(View.GONE);
                        HeartButton.setVisibility(View.GONE);
                        FanButton.setVisibility(View.GONE);
                        TemparatureDown.setVisibility(View.GONE);
                        TemparatureUp.setVisibility(View.GONE);
                        TemparatureValue.setVisibility(View.GONE);
                        AcControl.setVisibility(View.GONE);
                        FanControl.setVisibility(View.GONE);
                        SwingButton.setVisibility(View.GONE);

                    }
                }

                // The power button toggles through AcModeandFanTask with "Button", not through
                // LoaderTask as the switch does.
                btn.setTag(rowData.Device);
                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DeviceDataClassTwo obj = (DeviceDataClassTwo) v.getTag();
                        new AcModeandFanTask(obj, "Button").execute();
                    }
                });
                AutoButton.setTag(rowData.Device);
                CoolButton.setTag(rowData.Device);
                DryButton.setTag(rowData.Device);
                HeartButton.setTag(rowData.Device);
                FanButton.setTag(rowData.Device);
                SwingButton.setTag(rowData.Device);

                AutoButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DeviceDataClassTwo obj = (DeviceDataClassTwo) v.getTag();
                        // Auto sends mode code 10, the same code that checks Auto when the row is
                        // bound.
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
                HeartButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DeviceDataClassTwo obj = (DeviceDataClassTwo) v.getTag();
                        // Heart sends mode code 1, the same code that checks it when the row is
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

                TempSeekBar.setTag(rowData.Device);
                // onProgressChanged fires on every change, and fromUser is not checked. A drag
                // across the three positions can therefore send one request per step, and any
                // later programmatic setProgress also sends one.
                TempSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        DeviceDataClassTwo obj = (DeviceDataClassTwo) seekBar.getTag();
                        // This overload passes the slider position 0 to 2, not the fan speed 1 to
                        // 3 that was read above.
                        new AcModeandFanTask(obj, progress).execute();
                    }
                });

            } else if (DeviceType.equals("Z_WAVE_MOTOR_CONTROLLER")) {
                // Motor range is 0 to 100, with the ends labelled CLOSE and OPEN. The numeric
                // value is never shown.
                min.setText("CLOSE");
                max.setText("OPEN");
                sk.setMax(100);

                btn.setVisibility(View.GONE);
                btnenable.setVisibility(View.GONE);
                sk.setTag(rowData.Device);

                // Fills the slider layout fields for this device type
                SetlayoutParameters(DeviceType);
                sk.setLayoutParams(SliderParam);
                min.setLayoutParams(MINParam);
                max.setLayoutParams(MAXParam);
                seekbarValue.setLayoutParams(SliderValueParam);
                seekbarValue.setVisibility(View.GONE);

                if (rowData.Device.devicestatus.equals("Inactive")) {
                    sk.setEnabled(false);
                    seekbarValue.setVisibility(View.GONE);
                } else {
                    // Same integer requirement as the dimmer. A non-numeric level throws a
                    // NumberFormatException.
                    sk.setProgress(Integer.parseInt(rowData.Device.devicelevelstatus));
                    sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        // As with the dimmer, the request is sent once on release with the final
                        // position, and the slider is then disabled.
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            DeviceDataClassTwo obj = (DeviceDataClassTwo) seekBar.getTag();
                            if (obj.devicestatus.equals("Inactive")) {
                                String s1 = "OK";
                                AlertDialog.Builder ad = new AlertDialog.Builder(LocationWiseNewDevices.this);
                                ad.setMessage("Device is Inactive. Please Try Later");
                                ad.setPositiveButton(s1, new DialogInterface.OnClickListener() {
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
                // Unrecognised types show only the icon, name and status, with every control
                // hidden.
                sk.setVisibility(View.GONE);
                min.setVisibility(View.GONE);
                max.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                seekbarValue.setVisibility(View.GONE);
                btnenable.setVisibility(View.GONE);
            }
            return row;

        }


    }
}
