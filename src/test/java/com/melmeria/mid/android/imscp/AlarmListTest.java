package com.melmeria.mid.android.imscp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melmeria.mid.android.imscp.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Alarm tab: the recent alarms, refreshed every alarminterval seconds, and its logout. */
@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {
	@Before
	public void startStandIn() throws Exception {
		Session.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("ImsAndroid", 0).edit().putInt("alarminterval", 1).commit();
	}

	@After
	public void stop() {
		Session.stop();
	}

	static String row(AlarmList alarms, int row, int id) {
		View v = alarms.getListView().getChildAt(row);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** A new alarm of the stand-in's house reaches the top of the list, with the new-alarm dialog. */
	static AlarmList refreshes() {
		AlarmList alarms = MoreTest.tab(AlarmList.class);
		int count = alarms.getListAdapter().getCount();
		assertEquals("Alert Name: Low Battery", row(alarms, 0, R.id.title));
		assertEquals("Device Name: Bedroom Panel", row(alarms, 0, R.id.detail));
		assertEquals("AlertTime: 2025-06-02 06:45:00", row(alarms, 0, R.id.type));
		Session.standIn.addAlarm("00124B00AA01-13", "Motion Detected");
		Session.waitFor(() -> alarms.getListAdapter().getCount() == count + 1);
		assertEquals("Device Name: Hall Motion", row(alarms, 0, R.id.detail));
		assertEquals(Constants.NewAlarmMessage, MoreTest.dialog());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return alarms;
	}

	@Test
	public void theServersAlarmsAreShownAndRefreshed() {
		Session.rooms(true);
		AlarmList alarms = refreshes();
		MoreTest.back(alarms, true);
		MoreTest.loggedOut(alarms, "HOME");
	}

	@Test
	public void theGatewaysAlarmsAreShownAndRefreshedAndOnlyYesLogsOut() {
		Session.rooms(false);
		AlarmList alarms = refreshes();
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
