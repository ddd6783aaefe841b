/*
 * Checks the Alarm tab in both modes. The list shows the newest alarm first, picks up an alarm
 * that Session.standIn adds, and raises a dialog for it. Logging out then goes through MoreTest's
 * Back helpers. refreshes is shared by both tests and returns with the new-alarm dialog dismissed.
 */
package com.melmeria.mid.android.imscp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.melmeria.mid.android.imscp.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Alarm tab: the recent alarms, refreshed every alarminterval seconds, and its logout. */
@RunWith(RobolectricTestRunner.class)
public class AlarmListTest extends HouseTest {
	/**
	 * The interval is written to the ImsAndroid preferences before any screen opens, so the
	 * refresh in refreshes arrives within the wait.
	 */
	@Before
	public void refreshAlarmsEverySecond() {
		RuntimeEnvironment.getApplication().getSharedPreferences("ImsAndroid", 0).edit().putInt("alarminterval", 1).commit();
	}

	static String row(AlarmList alarms, int row, int id) {
		return Session.text(alarms.getListView().getChildAt(row), id);
	}

	/** A new alarm of the stand-in's house reaches the top of the list, with the new-alarm dialog. */
	static AlarmList refreshes(LocationWiseNew rooms) {
		// The count taken before adding lets the wait detect exactly one more row, and the new
		// alarm must appear at row 0.
		AlarmList alarms = Session.tab(rooms, AlarmList.class);
		int count = alarms.getListAdapter().getCount();
		assertEquals("Alert Name: Low Battery", row(alarms, 0, R.id.title));
		assertEquals("Device Name: Bedroom Panel", row(alarms, 0, R.id.detail));
		assertEquals("AlertTime: 2025-06-02 06:45:00", row(alarms, 0, R.id.type));
		Session.standIn.addAlarm("00124B00AA01-13", "Motion Detected");
		Session.waitFor(() -> alarms.getListAdapter().getCount() == count + 1);
		assertEquals("Device Name: Hall Motion", row(alarms, 0, R.id.detail));
		assertEquals(Constants.NewAlarmMessage, Session.message());
		// Confirming the new-alarm dialog and idling leaves no dialog open for the logout steps
		// that follow.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return alarms;
	}

	@Test
	public void theServersAlarmsAreShownAndRefreshed() {
		AlarmList alarms = refreshes(Session.rooms(true));
		MoreTest.back(alarms, true);
		MoreTest.loggedOut(alarms, "HOME");
	}

	@Test
	public void theGatewaysAlarmsAreShownAndRefreshedAndOnlyYesLogsOut() {
		AlarmList alarms = refreshes(Session.rooms(false));
		// On the gateway, the first Back, answered No, keeps the user logged in, the UDP receiver
		// open and the alarm list at its size. Only the second Back, answered Yes, logs out and
		// closes the receiver.
		int kept = LocationWiseNew.allAlarm.size();
		MoreTest.back(alarms, false);
		assertFalse(Loginscreen.LogOut);
		assertFalse(Loginscreen.UDPMessageReceiver.isClosed());
		assertEquals(kept, LocationWiseNew.allAlarm.size());
		MoreTest.back(alarms, true);
		MoreTest.loggedOut(alarms, "HOME");
		assertTrue(Loginscreen.UDPMessageReceiver.isClosed());
	}
}
