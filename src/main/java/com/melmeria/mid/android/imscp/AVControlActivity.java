/*
 * Runs a three-page swipeable remote-control screen for one device, whose id and model number
 * arrive as intent extras in onCreate and are kept in static fields. SendAvCommand takes the
 * clicked View, turns its id into a command code string, stores it in value and starts a
 * SendAVCommand task. That task shows the shared progress dialog on the UI thread, passes DeviceId
 * and value to XMLfunctions on a worker thread, and dismisses the dialog afterwards. onDestroy
 * dismisses the same dialog field if it is set. The pager's fragments are built by the inner
 * SectionsPagerAdapter.
 */
package com.melmeria.mid.android.imscp;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.melmeria.mid.android.imscp.custom.BasicFragment;
import com.melmeria.mid.android.imscp.custom.ButtonsFragment;
import com.melmeria.mid.android.imscp.custom.NumPadFragment;

import java.util.Locale;

public class AVControlActivity extends FragmentActivity{

	/**
	 * Same preferences file name as AVListActivity uses, so both read the same stored "mode"
	 * value.
	 */
	public static final String prefname = "ImsAndroid";
	/**
	 * Static and overwritten by each onCreate; doInBackground reads it when the task runs, not
	 * when the button is pressed.
	 */
	public static String DeviceId;
	public static String ModelNumber;
	/**
	 * Page count returned by getCount; getItem and getPageTitle are only asked for positions below
	 * it, 0 to 2.
	 */
	public static final int Counts = 3;
	/**
	 * Shared by SendAVCommand's onPreExecute and onPostExecute and by onDestroy, so it always
	 * holds the most recently shown dialog.
	 */
	ProgressDialog dialog;
	public String ModelType;

	/**
	 * Command code last chosen by SendAvCommand, read by doInBackground on the worker thread.
	 */
	public String value;
	SectionsPagerAdapter mSectionsPagerAdapter;
	/**
	 * Falls back to 5 when no "mode" has ever been stored.
	 */
	static	int mode;
	static SharedPreferences app_preferences;
	static SharedPreferences.Editor editor;
    ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avcontrol);
		// getExtras returns null when the intent carries no extras, and the next line would then
		// throw; AVListActivity always puts both "DeviceId" and "ModelNumber".
		Bundle extras = getIntent().getExtras();
		DeviceId=extras.getString("DeviceId");
		ModelNumber=extras.getString("ModelNumber");
		System.out.println(" DeviceId "+DeviceId);
		System.out.println(" ModelNumber "+ModelNumber);
		app_preferences = this.getSharedPreferences(prefname, MODE_PRIVATE);
		mode=app_preferences.getInt("mode", 5);
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mSectionsPagerAdapter);
	}

	@Override
	protected void onDestroy() {
		// A command still being sent must not leave its progress dialog on the closed screen.
		if (dialog != null) { dialog.dismiss(); }
		super.onDestroy();
	}

	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each page gets an empty argument Bundle; a position that no case matches returns
			// null.
			Fragment fragment = null;
			switch (position) {
			case 0:
				fragment = new BasicFragment();

				fragment.setArguments(new Bundle());
				break;
			case 1:
				fragment = new NumPadFragment();
				fragment.setArguments(new Bundle());
				break;
			case 2:
				fragment = new ButtonsFragment();
				fragment.setArguments(new Bundle());
				break;
			case 3:
				fragment = new BasicFragment();
				fragment.setArguments(new Bundle());
				break;			
			}
			return fragment;
		}

		@Override
		public int getCount() {        
			return Counts;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles are upper-cased with the default locale; a position past 2 gets a null title.
			Locale l = Locale.getDefault();
			switch (position) {
			case 0:
				return getString(R.string.title_section1).toUpperCase(l);
			case 1:
				return getString(R.string.title_section2).toUpperCase(l);
			case 2:
				return getString(R.string.title_section3).toUpperCase(l);
			}
			return null;
		}

	}



	protected class SendAVCommand extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {
			// Shows an indeterminate dialog and then replaces its content with the
			// processinglayout view.
			dialog=ProgressDialog.show(AVControlActivity.this, "Please wait...", "Loading...", true);
			dialog.setContentView(R.layout.processinglayout);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			super.onPostExecute(result);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// The call's return value is discarded, so nothing about the result reaches the UI;
			// "AVControl" is sent with the chosen code.
			XMLfunctions.getLocalApiDimmerControlResponse(LocationWiseNew.ipadress, LocationWiseNew.macid, DeviceId,"AVControl",value);
			return null;
		}


	}

	/**
	 * Every id that has no case below sends "00". Each press starts a new task because an
	 * AsyncTask instance can execute only once.
	 */
	public void SendAvCommand(View v) {
		Button clickedButton = (Button) v;
		
		switch (clickedButton.getId()) {
		case R.id.PowerButton:
			value="27";
			break;
		case R.id.Mute:
			value="01";
			break;
		case R.id.VolumeUp:
			value="03";
			break;
		case R.id.VolumeDown:
			value="02";
			break;
		case R.id.ChannelUp:
			value="04";
			break;
		case R.id.ChannelDown:
			value="05";
			break;
		case R.id.TVButton:
			value="26";
			break;
		case R.id.QuickView:
			value="25";
			break;
		case R.id.Zoom:
			// The text before the first "-" must parse as an int, e.g. "8-x" gives 8, or parseInt
			// throws. Models other than 8, 3, 7 and 5 have no zoom code and send "00", as an
			// unlisted id does.
			String[] modelNumberParts= ModelNumber.split("-");
			if (Integer.parseInt(modelNumberParts[0]) == 8) {
				value="1c";
			} else if(Integer.parseInt(modelNumberParts[0]) == 3 || Integer.parseInt(modelNumberParts[0]) == 7 || Integer.parseInt(modelNumberParts[0]) == 5){
				value="1c";
			} else {
				value="00";
			}
			break;
		case R.id.Next:
			value="16";
			break;
		case R.id.Previws:
			value="17";
			break;
		case R.id.FastRewind:
			value="11c";
			break;
		case R.id.FastForwrd:
			value="11b";
			break;
		case R.id.Select:
			value="24";
			break;
		case R.id.UpArrow:
			value="1E";
			break;
		case R.id.LeftArrow:
			value="20";
			break;
		case R.id.RightArrow:
			value="21";
			break;
		case R.id.DownArrow:
			value="1F";
			break;
		case R.id.Back:
			value="25";
			break;
		case R.id.Home:
			value="1D";
			break;
		case R.id.Blue:
			value="9A";
			break;
		case R.id.Red:
			value="9D";
			break;
		case R.id.Green:
			value="9B";
			break;
		case R.id.Yellow:
			value="9F";
			break;
		case R.id.button1:
			value="07";
			break;
		case R.id.button2:
			value="08";
			break;
		case R.id.button3:
			value="09";
			break;
		case R.id.button4:
			value="0A";
			break;
		case R.id.button5:
			value="0B";
			break;
		case R.id.button6:
			value="0C";
			break;
		case R.id.button7:
			value="0D";
			break;
		case R.id.button8:
			value="0E";
			break;
		case R.id.button9:
			value="0F";
			break;
		case R.id.button0:
			value="06";
			break;
		default:
			value="00";
			break;			
		}	
		new SendAVCommand().execute();
		
	}
}
