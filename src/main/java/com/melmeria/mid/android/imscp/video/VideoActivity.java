/*
 * Passes the stream URL from the "rtspurl" extra to whatever app handles ACTION_VIEW for it, then
 * closes itself at once. If no installed app can open the URL, the user sees a short toast
 * instead. Of the static fields, only rtspresponse and app_preferences are assigned here.
 */
package com.melmeria.mid.android.imscp.video;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.melmeria.mid.android.imscp.R;

public class VideoActivity extends Activity {

	static String rtspval;
	public static final String prefname="ImsAndroid";
	static String status;
	static SharedPreferences app_preferences;
	static SharedPreferences.Editor editor;
	static String rtspresponse;
	static String camresponse;
	static String userid;
	static String customerid;
	static String password;
	static int mode;
	static String imvgid;

	
	
	public void onCreate(Bundle savedInstanceState)
  	{   
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tvdisplay);
		Bundle extras=getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with "rtspurl" set.
		rtspresponse=extras.getString("rtspurl");
		app_preferences=getSharedPreferences(prefname, Context.MODE_PRIVATE);
		final VideoView videoView = (VideoView) findViewById(R.id.tvvideoView);
        final MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);

        // Hand the stream URL to an external player
        final Uri uri = Uri.parse(rtspresponse);
        final Intent i = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            // no app on the device can play the stream
            Toast.makeText(this, "Error streaming. Please try later", Toast.LENGTH_SHORT).show();
        }
        // Runs on both paths, after the viewer has been launched, so Back from the viewer skips
        // this blank screen.
        finish();
  	}
	
	
	public void onPrepared(MediaPlayer mp) {
	 }
	
	public void onBackPressed() 
   	{
		this.finish();
		
   	}
	
}
