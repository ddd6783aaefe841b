/*
 * Shows the about screen with a custom "ABOUT THIS APP" title bar and a logo image.
 */
package com.melmeria.mid.android.imscp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmeria.mid.android.imscp.util.CurrentContext;

public class Aboutus extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the framework throws.
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.about);
		CurrentContext.setContext(Aboutus.this);

		if ( customTitleSupported ) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mytitle);
		}

		TextView myTitleText = (TextView) findViewById(R.id.myTitle);

		// The title view exists only if the custom title layout was applied, hence the null check.
		if ( myTitleText != null ) {
			myTitleText.setText("ABOUT THIS APP");

		}
		ImageView image = (ImageView) findViewById(R.id.imageview1);
		image.setBackgroundResource(R.drawable.logoabtus);
	}
}
