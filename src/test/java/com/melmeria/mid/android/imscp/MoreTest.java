/*
 * Drives the More tab's list rows through internet and local sessions: logout, Home/Away/Stay, All
 * On and All Off, advanced view, settings, status sync, feedback, help and about. Each test loads
 * the room list with Session.rooms and opens the tab with Session.tab. It then acts through click
 * for plain rows or box for checkbox rows. Results are checked in the message or toast shown and
 * in the house and device values read back from Session.standIn. The static helpers back and
 * loggedOut are reusable: back answers the logout dialog, and loggedOut reads the saved user row
 * straight from the app's SQLite database.
 */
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

import com.melmeria.mid.android.imscp.util.Constants;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The More tab's rows, Settings, Help and About. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest extends HouseTest {
	/**
	 * SENSOR is read for its arm state after a mode change, and LIGHT for its level after All On,
	 * All Off or a sync.
	 */
	static final String SENSOR = "00124B00AA01-11", LIGHT = "00124B00AA01-3";

	/** Presses Back and answers the logout question. */
	static void back(Activity screen, boolean yes) {
		// Back is what raises the logout question, so it must come before getLatestAlertDialog.
		// The looper is idled after the click so that work the button posts has run before the
		// caller asserts.
		screen.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** After a logout: the toast, the login screen, and the user's saved house (gateway, mode, devices). */
	static void loggedOut(Activity screen, String mode) {
		assertEquals(Constants.LogoutSucess, ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// checked only once.
		assertEquals(Loginscreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		SQLiteDatabase db = screen.openOrCreateDatabase("imsAdDBB", 0, null);
		// The subquery counts the device_data rows whose foreign_key points at this user row. One
		// query thus yields gateway id, mode and device count.
		Cursor c = db.rawQuery("select imvgid, mode, (select count(*) from device_data where foreign_key = u._id) from user_data u where user_id = ?",
				new String[] { Session.USER });
		// Fails when the logout saved no user_data row for Session.USER.
		assertTrue(c.moveToFirst());
		// The three values are joined into one string, e.g. "00124B00AA01 HOME 20", so a mismatch
		// shows all of them at once.
		assertEquals("00124B00AA01 " + mode + " 20", c.getString(0) + " " + c.getString(1) + " " + c.getInt(2));
		c.close();
		db.close();
	}

	static CheckBox box(More more, int row) {
		// getChildAt counts laid-out child views, not adapter positions, so row equals the list
		// position only while the list is drawn from its top. The checkbox rows used here are 1 to
		// 3 (modes) and 6 (advanced view).
		return (CheckBox) more.getListView().getChildAt(row).findViewById(R.id.togglebutton);
	}

	static void click(More more, int row) {
		// Goes through the list's item click listener, whereas box clicks the checkbox view
		// itself.
		shadowOf(more.getListView()).performItemClick(row);
	}

	@Test
	public void logoutRowSavesTheHouseAndOpensTheLoginScreen() {
		More more = Session.tab(Session.rooms(true), More.class);
		click(more, 0);
		loggedOut(more, "HOME");
		assertTrue(Loginscreen.LogOut);
	}

	@Test
	public void backAsksFirstAndOnlyYesLogsOut() {
		LocationWiseNew rooms = Session.rooms(true);
		int alarms = LocationWiseNew.allAlarm.size();
		More more = Session.tab(rooms, More.class);
		// as in a freshly started app after an internet login: no row clicked yet, no UDP socket
		More.mode = 0;
		Loginscreen.UDPMessageReceiver = null;
		// Answering No must leave the alarm list and the activity alone, so the alarm count taken
		// before is compared afterwards.
		back(more, false);
		assertEquals(alarms, LocationWiseNew.allAlarm.size());
		assertFalse(more.isFinishing());
		back(more, true);
		loggedOut(more, "HOME");
	}

	@Test
	public void homeAwayStayArmTheHouseAndCheckTheirBox() {
		More more = Session.tab(Session.rooms(true), More.class);
		// Home starts checked because the house loads in HOME mode, the mode loggedOut also finds
		// saved.
		assertTrue(box(more, 1).isChecked());
		box(more, 2).performClick();
		assertEquals(Constants.AwaySucess, Session.message());
		assertEquals("AWAY", Session.standIn.house("mode"));
		assertEquals("ARM", Session.standIn.device(SENSOR, "arm"));
		assertTrue(box(more, 2).isChecked());
		box(more, 3).performClick();
		// Stay's success message is a literal here, not a Constants value.
		assertEquals("Armed devices using stay", Session.message());
		assertEquals("STAY", Session.standIn.house("mode"));
		box(more, 1).performClick();
		assertEquals(Constants.HomeSucess, Session.message());
		assertEquals("DISARM", Session.standIn.device(SENSOR, "arm"));

		// With the gateway offline, Away fails: its box is left unchecked and the mode stays HOME,
		// set by the last click that succeeded.
		Session.standIn.setHouse("status", "Offline");
		box(more, 2).performClick();
		assertEquals("Gateway is offline", Session.message());
		assertFalse(box(more, 2).isChecked());
		assertEquals("HOME", Session.standIn.house("mode"));
	}

	@Test
	public void allOnAndAllOffSwitchEveryLight() {
		More more = Session.tab(Session.rooms(true), More.class);
		click(more, 4);
		// All On and All Off answer after the click, so waitFor polls until their message appears.
		Session.waitFor(() -> Constants.AllOnSucess.equals(Session.message()));
		assertEquals("1", Session.standIn.device(LIGHT, "level"));
		assertEquals("99", Session.standIn.device("00124B00AA01-5", "level"));
		click(more, 5);
		Session.waitFor(() -> Constants.AllOffSucess.equals(Session.message()));
		assertEquals("0", Session.standIn.device("00124B00AA01-2", "level"));

		// Offline, All On reports AllOnFailed and LIGHT keeps the 0 that All Off left.
		Session.standIn.setHouse("status", "Offline");
		click(more, 4);
		Session.waitFor(() -> Constants.AllOnFailed.equals(Session.message()));
		assertEquals("0", Session.standIn.device(LIGHT, "level"));
	}

	@Test
	public void advancedViewChoosesTheScreenARoomOpens() {
		LocationWiseNew rooms = Session.rooms(true);
		More more = Session.tab(rooms, More.class);
		assertTrue(box(more, 6).isChecked());
		box(more, 6).performClick();
		// The view-change toasts are padded with a space on each side.
		assertEquals(" " + Constants.NormalView + " ", ShadowToast.getTextOfLatestToast());
		assertFalse(box(more, 6).isChecked());
		// After unchecking, a room opens LocationWiseNewDevices; after rechecking, it opens
		// AdvanceView. The room list therefore reads the setting at click time.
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
		More more = Session.tab(rooms, More.class);
		click(more, 7);
		// Robolectric records the started intent without starting anything, so the settings
		// activity is built from that intent.
		SettingSeekValue settings = Robolectric.buildActivity(SettingSeekValue.class, shadowOf(more).getNextStartedActivity()).setup().get();
		ListView rows = settings.getListView();
		SeekBar device = rows.getChildAt(0).findViewById(R.id.SynchSlider), alarm = rows.getChildAt(1).findViewById(R.id.SynchSlider);
		// The device bar counts minutes and the alarm bar counts seconds. Releasing the device bar
		// at 3 gives "3 min" and 180000 ms; releasing the alarm bar at 75 gives 1 min 15 s.
		assertEquals(1, device.getProgress());
		assertEquals(10, alarm.getProgress());
		// The count is taken first so that one release is shown to produce exactly one toast.
		int toasts = ShadowToast.shownToastCount();
		Session.release(device, 3);
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals(Constants.DeviceRefreshInterval + " 3 min", ShadowToast.getTextOfLatestToast());
		Session.release(alarm, 75);
		assertEquals(Constants.AlarmRefreshInterval + " 1Min:15sec", ShadowToast.getTextOfLatestToast());
		// The row label spells "min" in lower case while the toast uses "Min".
		assertEquals("1min:15sec", Session.text(rows.getChildAt(1), R.id.SynchValues));
		assertEquals(3, settings.getSharedPreferences("ImsAndroid", 0).getInt("deviceinterval", 0));
		assertEquals(75, settings.getSharedPreferences("ImsAndroid", 0).getInt("alarminterval", 0));

		// Reloading the room list from its intent reads the stored 3 minutes back as the refresh
		// period in milliseconds.
		Session.loaded(rooms.getIntent());
		assertEquals(3 * 60 * 1000, LocationWiseNew.deviceRefreshPeriod);
	}

	@Test
	public void syncDeviceStatusPollsAndFetchesTheDevicesAgain() throws Exception {
		More more = Session.tab(Session.rooms(true), More.class);
		// The level changes only on the server, so seeing it locally afterwards proves the sync
		// fetched it.
		Session.standIn.setDevice(LIGHT, "level", "1");
		click(more, 8);
		// The second click arrives while the first sync runs and is answered with the in-progress
		// message.
		click(more, 8);
		assertEquals(Constants.SynchProgress, Session.message());
		// the stand-in answers a responsetime of 5 s for its 20 devices
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(Constants.SynchSucess, Session.message());
		assertEquals("1", Session.device(LIGHT).devicelevelstatus);

		Session.standIn.setHouse("status", "Offline");
		// Offline, the sync fails at once, with no waiting.
		click(more, 8);
		assertEquals(Constants.SynchFailure, Session.message());

		// the server goes away after taking the poll: the fetch gives up and says so, instead of retrying on the main
		// thread until the server is back (here after 15 s, so that a fetch that does not give up ends too)
		Session.standIn.setHouse("status", "Online");
		// Clears the dialogs Robolectric has recorded before this last sync starts.
		ShadowAlertDialog.reset();
		click(more, 8);
		Session.standIn.stop();
		// Restarts the server after 15 s unless interrupted; the interrupt after the 5 s idle ends
		// the sleep, so join returns at once and the server stays down.
		Thread back = new Thread(() -> {
			try {
				Thread.sleep(15000);
				Session.standIn.start();
			} catch (Exception e) {
				// interrupted: the fetch gave up in time
			}
		});
		back.start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		back.interrupt();
		back.join();
		assertEquals(Constants.SynchFailure, Session.message());
	}

	@Test
	public void feedbackHelpAndAbout() {
		More more = Session.tab(Session.rooms(true), More.class);
		click(more, 9);
		Intent mail = shadowOf(more).getNextStartedActivity();
		// Row 9 starts a mail ACTION_SEND intent.
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "feedback@panel.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The expected subject is built by concatenating the int R.string.VersionText.
		assertEquals("IMS Control Panel " + R.string.VersionText + " -Android", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		// Row 10 opens Help and row 11 opens About, each built from its started intent.
		click(more, 10);
		Help help = Robolectric.buildActivity(Help.class, shadowOf(more).getNextStartedActivity()).setup().get();
		assertTrue(Session.text(help, R.id.help).startsWith("IMS is a multi-platform app"));
		assertEquals("For more information, please visit www.homecontrol.example", Session.text(help, R.id.info));

		click(more, 11);
		Aboutus about = Robolectric.buildActivity(Aboutus.class, shadowOf(more).getNextStartedActivity()).setup().get();
		assertEquals("ABOUT THIS APP", Session.text(about, R.id.myTitle));
		// Session.picture is compared with a drawable id.
		assertEquals(R.drawable.logoabtus, Session.picture(about.findViewById(R.id.imageview1)));
	}

	@Test
	public void locallyTheRowsGoToTheGateway() {
		// In a local session the mode rows and All On change the gateway's values just as the
		// server's are changed over the internet.
		More more = Session.tab(Session.rooms(false), More.class);
		box(more, 2).performClick();
		assertEquals(Constants.AwaySucess, Session.message());
		assertEquals("ARM", Session.standIn.device(SENSOR, "arm"));
		box(more, 1).performClick();
		assertEquals(Constants.HomeSucess, Session.message());
		assertEquals("HOME", Session.standIn.house("mode"));
		box(more, 3).performClick();
		assertEquals(Constants.StaySucess, Session.message());
		assertEquals("STAY", Session.standIn.house("mode"));
		click(more, 4);
		Session.waitFor(() -> Constants.AllOnSucess.equals(Session.message()));
		assertEquals("1", Session.standIn.device(LIGHT, "level"));
		click(more, 8);
		// Locally, the sync row only shows PollingOnLocal.
		assertEquals(Constants.PollingOnLocal, ShadowToast.getTextOfLatestToast());

		Session.standIn.stop();
		// With the server stopped, only the start of the failure message is fixed; the box is left
		// unchecked.
		box(more, 2).performClick();
		assertTrue(Session.message().startsWith(Constants.ModeChangeFailure));
		assertFalse(box(more, 2).isChecked());
		click(more, 5);
		Session.waitFor(() -> Constants.AllOffFailed.equals(Session.message()));

		// No leaves LogOut false and the UDP receiver open. The logout row then closes the
		// receiver and saves STAY, the last mode that succeeded.
		back(more, false);
		assertFalse(Loginscreen.LogOut);
		assertFalse(Loginscreen.UDPMessageReceiver.isClosed());
		click(more, 0);
		loggedOut(more, "STAY");
		assertTrue(Loginscreen.UDPMessageReceiver.isClosed());
	}
}
