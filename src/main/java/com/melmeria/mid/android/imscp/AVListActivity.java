/*
 * Lists every device in LocationWiseNew.alldevicestwo whose devicetype is the AV blaster type,
 * each row showing its name, status and decoded image. onCreate reads the stored "mode", builds
 * RowData entries in array order and binds them through CustomAdapter. A row tap opens
 * AVControlActivity with that device's id and model number only when mode is 0, and otherwise
 * shows an alert. CustomAdapter.getView inflates a row and sizes the icon, title and detail views
 * from the screen size class and density bucket.
 */
package com.melmeria.mid.android.imscp;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmeria.mid.android.imscp.util.CurrentContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class AVListActivity extends ListActivity implements View.OnTouchListener {

	/**
	 * Static, so the latest onCreate replaces the adapter seen by all instances.
	 */
	static CustomAdapter adapter;
	DisplayMetrics metrics;
	private LayoutInflater mInflater;
	/**
	 * Backs the adapter; rows stay in the same order as their devices in alldevicestwo.
	 */
	private Vector<RowData> data;
	static ArrayList<String> list = null;
	public static final String prefname = "ImsAndroid";
	static SharedPreferences app_preferences;
	/**
	 * Read from preferences in onCreate, defaulting to 5; onListItemClick allows control only when
	 * it is 0.
	 */
	int mode;
	static SharedPreferences.Editor editor;
	static String[] devid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avlistview);
		CurrentContext.setContext(AVListActivity.this);
		data = new Vector<RowData>();
		data.clear();

		app_preferences = this.getSharedPreferences(prefname, MODE_PRIVATE);
		mode=app_preferences.getInt("mode", 5);
		// collect the AV blaster devices
		for(int i=0;i<LocationWiseNew.alldevicestwo.length;i++)
		{
			// equals is an exact, case-sensitive match, and a device with a null devicetype would
			// throw here.
			if (LocationWiseNew.alldevicestwo[i].devicetype.equals("Z_WAVE_AV_BLASTER")) {
				RowData rd=new RowData(i,LocationWiseNew.alldevicestwo[i]);
				data.add(rd);

			}
		}

		// Must be set before any row is drawn, because getView inflates through it.
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// R.layout.list is handed to ArrayAdapter, but the overridden getView never calls super,
		// so each row is built from avdevicelists instead.
		adapter = new CustomAdapter(this,R.layout.list, data);
		setListAdapter(adapter);

		getListView().setTextFilterEnabled(true);
		adapter.notifyDataSetChanged();
	}


	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		super.onListItemClick(l, v, position, id);
		if(mode==0)
		{
			// The adapter item at the tapped position is the RowData built in onCreate, which
			// holds the device's id and model number.
			RowData rd = (RowData) l.getItemAtPosition(position);
			Intent i = new Intent(this,AVControlActivity.class);
			i.putExtra("DeviceId",rd.Device.deviceid);
			i.putExtra("ModelNumber",rd.Device.deviceModelNumber);
			startActivity(i);
		}
		else{
			// Both button listeners are empty, so either button only closes the dialog;
			// setCancelable(false) stops the back key from closing it.
			AlertDialog.Builder ad = new AlertDialog.Builder(this);
			ad.setTitle(" Alert :"); 
			ad.setMessage("Controls Are Not Available on Internet Login").setCancelable(false);
			ad.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id){}
			});
			ad.setNegativeButton("No", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int id) {}
			});
			ad.show();
		}
	}


	private class CustomAdapter extends ArrayAdapter<RowData> {

		public CustomAdapter(Context context, int textViewResourceId,
				List<RowData> objects) {
			super(context, textViewResourceId, objects);
		}

		/**
		 * Looks each child view up lazily on first use and caches it in a field, so repeated
		 * getter calls on one row do only one findViewById.
		 */
		private class ViewHolder {
			private View mRow;
			private TextView title = null;
			private TextView detail = null;
			private ImageView icon = null;

			public ViewHolder(View row) {
				mRow = row;
			}

			public TextView gettitle() {
				if (null == title) {
					title = (TextView) mRow.findViewById(R.id.CustomizedDeviceListTitle);
				}
				return title;
			}

			public TextView getdetail() {
				if (null == detail) {
					detail = (TextView) mRow.findViewById(R.id.CustomizedDeviceListTitleDetail);
				}
				return detail;
			}

			public ImageView getImage() {
				if (null == icon) {
					icon = (ImageView) mRow.findViewById(R.id.CustomizedDeviceListImages);
				}
				return icon;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is replaced by a fresh inflate below, so each call builds a new row and
			// a new holder.
			View row = convertView;
			ViewHolder holder = null;
			RowData rowData = getItem(position);
			row = mInflater.inflate(R.layout.avdevicelists, null);
			holder = new ViewHolder(row);
			row.setTag(holder);
			TextView title = holder.gettitle();
			title.setText(rowData.Device.devicename);
			TextView detail = holder.getdetail();
			detail.setText(rowData.Device.devicestatus);

			ImageView icon = holder.getImage();
			// The device's image must be non-null or .length throws; bytes that don't decode give
			// a null bitmap, which leaves the icon empty.
			icon.setImageBitmap(BitmapFactory.decodeByteArray(rowData.Device.image, 0, rowData.Device.image.length));

			// Metrics are re-read on every row because densityDpi picks the branch below.
			metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// Defaults in pixels: a 55x55 icon and wrap-content text with no margins. A density
			// above DENSITY_XXHIGH (480) matches no inner branch and keeps these.
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(55,55);
			RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			// Masking screenLayout with SCREENLAYOUT_SIZE_MASK leaves only the size class,
			// compared against xlarge, large, normal and small in turn.
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){		
				// on an extra large screen device ...
				if(metrics.densityDpi <= DisplayMetrics.DENSITY_LOW){
					imageParams = new RelativeLayout.LayoutParams(85,85);
					imageParams.setMargins(5, 5, 0, 0);
					titleParams.setMargins(95, 5, 0, 0);
					title.setTextSize(20);
					detailParams.setMargins(95, 30, 0, 0);
					detail.setTextSize(20);
				}else if( metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM ){
					imageParams = new RelativeLayout.LayoutParams(85,85);
					imageParams.setMargins(5, 5, 0, 0);
					titleParams.setMargins(95, 5, 0, 0);
					title.setTextSize(20);
					detailParams.setMargins(95, 30, 0, 0);
					detail.setTextSize(20);
				}else if( metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH ){
					imageParams = new RelativeLayout.LayoutParams(85,85);
					imageParams.setMargins(5, 5, 0, 0);
					titleParams.setMargins(95, 5, 0, 0);
					title.setTextSize(20);
					detailParams.setMargins(95, 30, 0, 0);
					detail.setTextSize(20);
				}else if( metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360 ){
					imageParams = new RelativeLayout.LayoutParams(85,85);
					imageParams.setMargins(5, 5, 0, 0);
					titleParams.setMargins(105, 5, 0, 0);
					title.setTextSize(20);
					detailParams.setMargins(105, 30, 0, 0);
					detail.setTextSize(20);
				}else if( metrics.densityDpi > 360 && metrics.densityDpi <= DisplayMetrics.DENSITY_XXHIGH ){
					imageParams = new RelativeLayout.LayoutParams(85,85);
					imageParams.setMargins(5, 5, 0, 0);
					titleParams.setMargins(105, 5, 0, 0);
					// setTextSize with a single argument uses scaled pixels, so only this top
					// bucket differs in text size: title 25, detail 18.
					title.setTextSize(25);
					detailParams.setMargins(105, 30, 0, 0);
					detail.setTextSize(18);
				}  

			}else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
				// on a large screen device ...
				if(metrics.densityDpi <= DisplayMetrics.DENSITY_LOW){
					// Large screens keep the default 55x55 icon; text starts at 60 px, 5 px past
					// the icon's right edge, with detail 22 px below the title.
					imageParams.setMargins(0, 3, 0, 0);
					titleParams.setMargins(60, 3, 0, 0);
					detailParams.setMargins(60, 25, 0, 0);
				} else if( metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM ){
					imageParams.setMargins(0, 3, 0, 0);
					titleParams.setMargins(60, 3, 0, 0);
					detailParams.setMargins(60, 25, 0, 0); 
				} else if( metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH ){
					imageParams.setMargins(0, 3, 0, 0);
					titleParams.setMargins(60, 3, 0, 0);
					detailParams.setMargins(60, 25, 0, 0);
				} else if( metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360 ){
					imageParams.setMargins(0, 3, 0, 0);
					titleParams.setMargins(60, 3, 0, 0);
					detailParams.setMargins(60, 25, 0, 0);
				}  else if( metrics.densityDpi > 360 && metrics.densityDpi <= DisplayMetrics.DENSITY_XXHIGH ){
					imageParams.setMargins(0, 3, 0, 0);
					titleParams.setMargins(60, 3, 0, 0);
					detailParams.setMargins(60, 25, 0, 0);
				} 

			}else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
				// on a normal screen device ...
				if(metrics.densityDpi <= DisplayMetrics.DENSITY_LOW){
					imageParams.setMargins(0, 3, 0, 0);
					titleParams.setMargins(60, 3, 0, 0);
					detailParams.setMargins(60, 25, 0, 0);
				} else if( metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM ){
					imageParams.setMargins(0, 3, 0, 0);
					titleParams.setMargins(60, 3, 0, 0);
					detailParams.setMargins(60, 25, 0, 0); 
				} else if( metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH ){
					imageParams.setMargins(0, 3, 0, 0);
					titleParams.setMargins(60, 3, 0, 0);
					detailParams.setMargins(60, 25, 0, 0);
				} else if( metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360 ){
					// On normal screens above 240 dpi the icon grows to 105x105, so text moves to
					// 120 px and the detail drops to 45 px to clear it.
					imageParams = new RelativeLayout.LayoutParams(105,105);
					imageParams.setMargins(0, 3, 0, 0);
					titleParams.setMargins(120, 3, 0, 0);
					detailParams.setMargins(120, 45, 0, 0);
				} else if( metrics.densityDpi > 360 && metrics.densityDpi <= DisplayMetrics.DENSITY_XXHIGH ){
					imageParams = new RelativeLayout.LayoutParams(105,105);
					imageParams.setMargins(0, 3, 0, 0);
					titleParams.setMargins(120, 3, 0, 0);
					detailParams.setMargins(120, 45, 0, 0);
				}

			}else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
				// on a small screen device ...
				if(metrics.densityDpi <= DisplayMetrics.DENSITY_LOW){
					imageParams.setMargins(0, 3, 0, 0);
					titleParams.setMargins(60, 3, 0, 0);
					detailParams.setMargins(60, 25, 0, 0);
				} else if( metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM ){
					imageParams.setMargins(0, 3, 0, 0);
					titleParams.setMargins(60, 3, 0, 0);
					detailParams.setMargins(60, 25, 0, 0); 
				} else if( metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH ){
					imageParams.setMargins(0, 3, 0, 0);
					titleParams.setMargins(60, 3, 0, 0);
					detailParams.setMargins(60, 25, 0, 0);
				} else if( metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360 ){
					imageParams.setMargins(0, 3, 0, 0);
					titleParams.setMargins(60, 3, 0, 0);
					detailParams.setMargins(60, 25, 0, 0);
				} else if( metrics.densityDpi > 360 && metrics.densityDpi <= DisplayMetrics.DENSITY_XXHIGH ){
					imageParams.setMargins(0, 3, 0, 0);
					titleParams.setMargins(60, 3, 0, 0);
					detailParams.setMargins(60, 25, 0, 0);
				}

			}else{
				// Any other size class, such as undefined, uses the same offsets as small screens.
				if(metrics.densityDpi <= DisplayMetrics.DENSITY_LOW){
					imageParams.setMargins(0, 3, 0, 0);
					titleParams.setMargins(60, 3, 0, 0);
					detailParams.setMargins(60, 25, 0, 0);
				} else if( metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM ){
					imageParams.setMargins(0, 3, 0, 0);
					titleParams.setMargins(60, 3, 0, 0);
					detailParams.setMargins(60, 25, 0, 0); 
				} else if( metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH ){
					imageParams.setMargins(0, 3, 0, 0);
					titleParams.setMargins(60, 3, 0, 0);
					detailParams.setMargins(60, 25, 0, 0);
				} else if( metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <= 360 ){
					imageParams.setMargins(0, 3, 0, 0);
					titleParams.setMargins(60, 3, 0, 0);
					detailParams.setMargins(60, 25, 0, 0);
				} else if( metrics.densityDpi > 360 && metrics.densityDpi <= DisplayMetrics.DENSITY_XXHIGH ){
					imageParams.setMargins(0, 3, 0, 0);
					titleParams.setMargins(60, 3, 0, 0);
					detailParams.setMargins(60, 25, 0, 0);
				}

			}


			// Whichever branch ran, the params are applied only here, so each branch only has to
			// build them.
			icon.setLayoutParams(imageParams);
			title.setLayoutParams(titleParams);
			detail.setLayoutParams(detailParams);
			return row;
		}
	}

	/**
	 * Wraps one device for the adapter; the position passed to the constructor is not stored.
	 */
	private class RowData {
		protected DeviceDataClassTwo Device;
		public RowData(int position, DeviceDataClassTwo deviceData) {
			super();
			this.Device = deviceData;

		}
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Returning false leaves the touch event unconsumed, so normal list handling still gets
		// it.
		return false;
	}
}
