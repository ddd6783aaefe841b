/*
 * Shows read-only details for one remote from LocationWiseNew.alldevicestwo, picked by the
 * "itemid" extra: the name in the custom title, the type, the active status and the location. It
 * sends no requests and runs no timer.
 */
package com.melmeria.mid.android.imscp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmeria.mid.android.imscp.util.CurrentContext;

public class Remote extends Activity {
	DeviceDataClassTwo ddtwo;
	int itemindex;
	ImageData image_data;
	/**
	 * Static credentials are overwritten by each new Remote screen in onCreate.
	 */
	static String userid;
	static String password;
	static String customerid;
	static String devid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be requested before setContentView; the custom title applies only if it was
		// granted.
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.remote);
		CurrentContext.setContext(Remote.this);
		Bundle extras = getIntent().getExtras();
		customerid = extras.getString("customeridkey");
		userid = extras.getString("useridkey");
		password = extras.getString("passwordkey");
		itemindex = extras.getInt("itemid");

		// Throws if itemid is outside the shared array.
		ddtwo = LocationWiseNew.alldevicestwo[itemindex];

		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.mytitle);
		}
		TextView myTitleText = (TextView) findViewById(R.id.myTitle);
		String name = ddtwo.devicename;
		if (myTitleText != null) {
			myTitleText.setText(name);
		}

		TextView statusText = (TextView) findViewById(R.id.remotetextView1);
		TextView typeText = (TextView) findViewById(R.id.remotetextView4);
		TextView locationText = (TextView) findViewById(R.id.remotetextView7);

		ImageView imageView = (ImageView) findViewById(R.id.imageview1);

		typeText.append("Remote");
		// An inactive device is reported both in the label and by a short toast.
		if (ddtwo.devicestatus.equals("Inactive")) {
			statusText.setText("Status : Inactive");

			Toast.makeText(this, "This Device is Inactive",
					Toast.LENGTH_SHORT).show();
		} else {
			statusText.setText("Status : Active");
		}
		// An empty location shows NA.
		if (ddtwo.devicelocation.equals("")) {
			locationText.setText("Location : NA");
		} else {
			locationText.setText("Location : " + ddtwo.devicelocation);
		}

	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
