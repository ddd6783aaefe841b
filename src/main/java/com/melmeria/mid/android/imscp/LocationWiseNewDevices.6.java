package com.melmeria.mid.android.imscp;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class LocationWiseNewDevices extends ListActivity implements View.OnTouchListener {

    private class RowData {
        protected DeviceDataClassTwo Device;


        /**
         * The index argument is not stored. Only the device is kept for the row.
         */
        public RowData(int i, DeviceDataClassTwo Device) {
            this.Device = Device;

        }
    }


    private class CustomAdapter extends ArrayAdapter<RowData> {


        /**
         * Holds only the row view. Each getter below runs findViewById on the row again at every
         * call and overwrites its field with the result, so the fields keep just the last lookup
         * and cache nothing.
         */
        private class ViewHolder {
            private View mRow;
            private TextView title = null;
            private TextView detail = null;
            private ImageView i11 = null;
            private Button ControlButton = null;
            private Button EnableButton = null;
            private SeekBar Slider = null;
            private TextView Min = null;
            private TextView Max = null;
            private TextView SeekbarValue = null;
            private TextView PowerInform = null;
            private SeekBar TempSeekBar = null;
            private RadioButton AutoButton = null;
            private RadioButton CoolButton = null;
            private RadioButton DryButton = null;
            private RadioButton HeartButton = null;
            private RadioButton FanButton = null;
            private Button TempUp = null;
            private Button TempDown = null;
            private TextView TempValue = null;
            private RelativeLayout fanSpeed;
            private LinearLayout fantemp;
            private Button AcSWING = null;


            /**
             * The row must be the inflated list item holding these ids, or the getters return
             * null.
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

                i11 = (ImageView) mRow.findViewById(R.id.CustomizedDeviceListImages);

                return i11;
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


            public RadioButton getHeartButton() {

                return HeartButton = (RadioButton) mRow.findViewById(R.id.heat);
            }


            public RadioButton getFanButton() {

                return FanButton = (RadioButton) mRow.findViewById(R.id.fan);
            }


            public SeekBar getTempSeekBar() {

                return TempSeekBar = (SeekBar) mRow.findViewById(R.id.verticalSeekbar);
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


            public LinearLayout getFantemp() {
                fantemp = (LinearLayout) mRow.findViewById(R.id.AcTempControl);
                return fantemp;
            }


            public Button getAcSWING() {
                AcSWING = (Button) mRow.findViewById(R.id.SwingButton);
                return AcSWING;
            }

        }
    }


    /**
     * One dialog shared by every LoaderTask. Each onPreExecute overwrites it, so after overlapping
     * tasks this refers only to the latest one.
     */
    ProgressDialog dialog;


    protected class LoaderTask extends AsyncTask<Void, Void, Void> {
        String ClickedEventType;
        DeviceDataClassTwo SentDevice;
        long startTime, estimatedTime;
        String devicetype = "";
        private String command, levelstatus;
        /**
         * Stays 0 unless the constructor with a slider value is used.
         */
        int EnableslidedValue = 0;
        private Object status;
        /**
         * Built when the task is constructed, bound to this activity as its context.
         */
        AlertDialog.Builder ad = new AlertDialog.Builder(LocationWiseNewDevices.this);
        String ok = "OK";


        /**
         * Leaves ClickedEventType empty and EnableslidedValue at 0.
         */
        public LoaderTask(DeviceDataClassTwo SentDevice) {
            ClickedEventType = "";
            this.SentDevice = SentDevice;
        }


        /**
         * Sets a slider value but no event type, so ClickedEventType stays empty.
         */
        public LoaderTask(DeviceDataClassTwo SentDevice, int EnableslidedValue) {
            ClickedEventType = "";
            this.SentDevice = SentDevice;
            this.EnableslidedValue = EnableslidedValue;
        }


        /**
         * The event type passed here replaces the empty default. A null argument leaves the field
         * null rather than empty.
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
            // Runs after show() has already displayed the dialog. It swaps the whole content for
            // the processing layout, so the title and message passed to show() are replaced by
            // that layout.
            dialog.setContentView(R.layout.processinglayout);
            dialog.show();


        }
    }
}
