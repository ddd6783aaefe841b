package com.melmeria.mid.android.imscp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melmeria.mid.android.imscp.util.Constants;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The More tab's rows, Settings, Help and About. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	static final String SENSOR = "00124B00AA01-11", LIGHT = "00124B00AA01-3";

	@Before
	public void startStandIn() throws Exception {
		Session.start();
	}

	@After
	public void stop() {
		Session.stop();
	}

	/** A tab's screen opened with the intent Tab gives it. */
	static <T extends Activity> T tab(Class<T> screen) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.putExtra("useridkey", Session.USER).putExtra("customeridkey", Session.CUSTOMER).putExtra("passwordkey", Session.PASSWORD);
		return Robolectric.buildActivity(screen, i).setup().get();
	}

	static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		TextView message = d == null ? null : d.findViewById(android.R.id.message);
		return message == null ? null : message.getText().toString();
	}

	/** Presses Back and answers the logout question. */
	static void back(Activity screen, boolean yes) {
		screen.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** After a logout: the toast, the login screen, and the user's saved house (gateway, mode, devices). */
	static void loggedOut(Activity screen, String mode) {
		assertEquals(Constants.LogoutSucess, ShadowToast.getTextOfLatestToast());
		assertEquals(Loginscreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		SQLiteDatabase db = screen.openOrCreateDatabase("imsAdDBB", 0, null);
		Cursor c = db.rawQuery("select imvgid, mode, (select count(*) from device_data where foreign_key = u._id) from user_data u where user_id = ?",
				new String[] { Session.USER });
		assertTrue(c.moveToFirst());
		assertEquals("00124B00AA01 " + mode + " 20", c.getString(0) + " " + c.getString(1) + " " + c.getInt(2));
		c.close();
		db.close();
	}

	static CheckBox box(More more, int row) {
		return (CheckBox) more.getListView().getChildAt(row).findViewById(R.id.togglebutton);
	}

	static void click(More more, int row) {
		shadowOf(more.getListView()).performItemClick(row);
	}

	@Test
	public void logoutRowSavesTheHouseAndOpensTheLoginScreen() {
		Session.rooms(true);
		More more = tab(More.class);
		click(more, 0);
		loggedOut(more, "HOME");
		assertTrue(Loginscreen.LogOut);
	}

	@Test
	public void backAsksFirstAndOnlyYesLogsOut() {
		Session.rooms(true);
		int alarms = LocationWiseNew.allAlarm.size();
		More more = tab(More.class);
		// as in a freshly started app after an internet login: no row clicked yet, no UDP socket
		More.mode = 0;
		Loginscreen.UDPMessageReceiver = null;
		back(more, false);
		assertEquals(alarms, LocationWiseNew.allAlarm.size());
		assertFalse(more.isFinishing());
		back(more, true);
		loggedOut(more, "HOME");
	}

	@Test
	public void homeAwayStayArmTheHouseAndCheckTheirBox() {
		Session.rooms(true);
		More more = tab(More.class);
		assertTrue(box(more, 1).isChecked());
		box(more, 2).performClick();
		assertEquals(Constants.AwaySucess, dialog());
		assertEquals("AWAY", Session.standIn.house("mode"));
		assertEquals("ARM", Session.standIn.device(SENSOR, "arm"));
		assertTrue(box(more, 2).isChecked());
		box(more, 3).performClick();
		assertEquals("Armed devices using stay", dialog());
		assertEquals("STAY", Session.standIn.house("mode"));
		box(more, 1).performClick();
		assertEquals(Constants.HomeSucess, dialog());
		assertEquals("DISARM", Session.standIn.device(SENSOR, "arm"));

		Session.standIn.setHouse("status", "Offline");
		box(more, 2).performClick();
		assertEquals("Gateway is offline", dialog());
		assertFalse(box(more, 2).isChecked());
		assertEquals("HOME", Session.standIn.house("mode"));
	}

	@Test
	public void allOnAndAllOffSwitchEveryLight() {
		Session.rooms(true);
		More more = tab(More.class);
		click(more, 4);
		Session.waitFor(() -> Constants.AllOnSucess.equals(dialog()));
		assertEquals("1", Session.standIn.device(LIGHT, "level"));
		assertEquals("99", Session.standIn.device("00124B00AA01-5", "level"));
		click(more, 5);
		Session.waitFor(() -> Constants.AllOffSucess.equals(dialog()));
		assertEquals("0", Session.standIn.device("00124B00AA01-2", "level"));

		Session.standIn.setHouse("status", "Offline");
		click(more, 4);
		Session.waitFor(() -> Constants.AllOnFailed.equals(dialog()));
		assertEquals("0", Session.standIn.device(LIGHT, "level"));
	}

	@Test
	public void advancedViewChoosesTheScreenARoomOpens() {
		LocationWiseNew rooms = Session.rooms(true);
		More more = tab(More.class);
		assertTrue(box(more, 6).isChecked());
		box(more, 6).performClick();
		assertEquals(" " + Constants.NormalView + " ", ShadowToast.getTextOfLatestToast());
		assertFalse(box(more, 6).isChecked());
		shadowOf(rooms.getListView()).performItemClick(0);
		assertEquals(LocationWiseNewDevices.class.getName(), shadowOf(rooms).getNextStartedActivity().getComponent().getClassName());
		box(more, 6).performClick();
		assertEquals(" " + Constants.AdvanceView + " ", ShadowToast.getTextOfLatestToast());
		shadowOf(rooms.getListView()).performItemClick(0);
		assertEquals(AdvanceView.class.getName(), shadowOf(rooms).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsSetTheDeviceAndAlarmIntervals() {
		LocationWiseNew rooms = Session.rooms(true);
		More more = tab(More.class);
		click(more, 7);
		SettingSeekValue settings = Robolectric.buildActivity(SettingSeekValue.class, shadowOf(more).getNextStartedActivity()).setup().get();
		ListView rows = settings.getListView();
		SeekBar device = rows.getChildAt(0).findViewById(R.id.SynchSlider), alarm = rows.getChildAt(1).findViewById(R.id.SynchSlider);
		assertEquals(1, device.getProgress());
		assertEquals(10, alarm.getProgress());
		int toasts = ShadowToast.shownToastCount();
		device.setProgress(3);
		shadowOf(device).getOnSeekBarChangeListener().onStopTrackingTouch(device);
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals(Constants.DeviceRefreshInterval + " 3 min", ShadowToast.getTextOfLatestToast());
		alarm.setProgress(75);
		shadowOf(alarm).getOnSeekBarChangeListener().onStopTrackingTouch(alarm);
		assertEquals(Constants.AlarmRefreshInterval + " 1Min:15sec", ShadowToast.getTextOfLatestToast());
		assertEquals("1min:15sec", ((TextView) rows.getChildAt(1).findViewById(R.id.SynchValues)).getText().toString());
		assertEquals(3, settings.getSharedPreferences("ImsAndroid", 0).getInt("deviceinterval", 0));
		assertEquals(75, settings.getSharedPreferences("ImsAndroid", 0).getInt("alarminterval", 0));

		Session.loaded(rooms.getIntent());
		assertEquals(3 * 60 * 1000, LocationWiseNew.value);
	}

	@Test
	public void syncDeviceStatusPollsAndFetchesTheDevicesAgain() {
		Session.rooms(true);
		More more = tab(More.class);
		Session.standIn.setDevice(LIGHT, "level", "1");
		click(more, 8);
		click(more, 8);
		assertEquals(Constants.SynchProgress, dialog());
		// the stand-in answers a responsetime of 5 s for its 20 devices
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(Constants.SynchSucess, dialog());
		for (DeviceDataClassTwo d : LocationWiseNew.alldevicestwo)
			if (d.deviceid.equals(LIGHT))
				assertEquals("1", d.devicelevelstatus);

		Session.standIn.setHouse("status", "Offline");
		click(more, 8);
		assertEquals(Constants.SynchFailure, dialog());
	}

	@Test
	public void feedbackHelpAndAbout() {
		Session.rooms(true);
		More more = tab(More.class);
		click(more, 9);
		Intent mail = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "feedback@panel.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("IMS Control Panel " + R.string.VersionText + " -Android", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		click(more, 10);
		Help help = Robolectric.buildActivity(Help.class, shadowOf(more).getNextStartedActivity()).setup().get();
		assertTrue(((TextView) help.findViewById(R.id.help)).getText().toString().startsWith("IMS is a multi-platform app"));
		TextView info = help.findViewById(R.id.info);
		assertEquals("For more information, please visit www.homecontrol.example", info.getText().toString());

		click(more, 11);
		Aboutus about = Robolectric.buildActivity(Aboutus.class, shadowOf(more).getNextStartedActivity()).setup().get();
		assertEquals("ABOUT THIS APP", ((TextView) about.findViewById(R.id.myTitle)).getText().toString());
		assertEquals(R.drawable.logoabtus, shadowOf(about.findViewById(R.id.imageview1).getBackground()).getCreatedFromResId());
	}

	@Test
	public void locallyTheRowsGoToTheGateway() {
		Session.rooms(false);
		More more = tab(More.class);
		box(more, 2).performClick();
		assertEquals(Constants.AwaySucess, dialog());
		assertEquals("ARM", Session.standIn.device(SENSOR, "arm"));
		box(more, 1).performClick();
		assertEquals(Constants.HomeSucess, dialog());
		assertEquals("HOME", Session.standIn.house("mode"));
		box(more, 3).performClick();
		assertEquals(Constants.StaySucess, dialog());
		assertEquals("STAY", Session.standIn.house("mode"));
		click(more, 4);
		Session.waitFor(() -> Constants.AllOnSucess.equals(dialog()));
		assertEquals("1", Session.standIn.device(LIGHT, "level"));
		click(more, 8);
		assertEquals(Constants.PollingOnLocal, ShadowToast.getTextOfLatestToast());

		Session.standIn.stop();
		box(more, 2).performClick();
		assertTrue(dialog().startsWith(Constants.ModeChangeFailure));
		assertFalse(box(more, 2).isChecked());
		click(more, 5);
		Session.waitFor(() -> Constants.AllOffFailed.equals(dialog()));

		back(more, false);
		assertFalse(Loginscreen.LogOut);
		assertFalse(Loginscreen.UDPMessageReceiver.isClosed());
		click(more, 0);
		loggedOut(more, "STAY");
		assertTrue(Loginscreen.UDPMessageReceiver.isClosed());
	}
}
