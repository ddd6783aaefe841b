/*
 * Tests the room list LocationWiseNew. It covers loading devices over the internet and from the
 * local gateway, grouping them into sorted rooms, an offline gateway, and which screen a room
 * click opens. It also covers the alarm popup, the back and logout dialog, and refusal of a local
 * login. Session builds and drives the screens. prefs reads the "ImsAndroid" preferences, rooms
 * reads the room names from the list adapter, and device looks up a loaded device by its suffix.
 * The @After method undoes the default time zone that the alarm test changes.
 */
package com.melmeria.mid.android.imscp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.widget.ListView;

import com.melmeria.mid.android.imscp.util.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoomsTest extends HouseTest {
	/**
	 * Device ids are this prefix plus a number, as device builds them.
	 */
	static final String MAC = "00124B00AA01-";

	@After
	public void resetTimeZone() {
		// Passing null makes TimeZone fall back to the JVM's own default again.
		TimeZone.setDefault(null);
	}

	@Test
	public void internetLoadListsEachRoomOnceSortedAndTheRefreshFollowsTheServer() {
		// Devices 1 and 2 get no room and are expected under "NA", after the named rooms. Each
		// room is listed once even though it holds several devices.
		Session.standIn.setDevice(MAC + "1", "room", "");
		Session.standIn.setDevice(MAC + "2", "room", "");
		LocationWiseNew rooms = Session.rooms(true);
		// The first dialog shown is the wait dialog, and it is gone once loading ends.
		Dialog wait = ShadowDialog.getShownDialogs().get(0);
		assertEquals("Please wait...", shadowOf(wait).getTitle());
		assertFalse(wait.isShowing());
		assertEquals(Arrays.asList("Bedroom", "Entrance", "Kitchen", "Living Room", "NA"), rooms(rooms));
		assertEquals(20, LocationWiseNew.alldevicestwo.length);
		assertEquals("Inactive", device("19").devicestatus);
		assertNotNull(device("3").image);

		Session.standIn.setDevice(MAC + "3", "level", "1");
		// Running one TimerTick directly does a refresh without waiting for the timer period.
		rooms.new TimerTick().run();
		assertEquals("1", device("3").devicelevelstatus);
	}

	@Test
	public void anOfflineGatewayIsToldAndItsDevicesAreInactive() {
		Session.standIn.setHouse("status", "Offline");
		Session.rooms(true);
		assertEquals(Constants.GatewayOffline, ShadowToast.getTextOfLatestToast());
		for (DeviceDataClassTwo d : LocationWiseNew.alldevicestwo)
			assertEquals("Inactive", d.devicestatus);
	}

	@Test
	public void aRoomOpensTheAdvancedViewOrTheDeviceList() {
		LocationWiseNew rooms = Session.rooms(true);
		ListView list = rooms.getListView();
		// Position 2 is "Kitchen" in the sorted list; with no "view" preference set, the room
		// opens AdvanceView.
		list.performItemClick(null, 2, 2);
		Intent next = shadowOf(rooms).getNextStartedActivity();
		assertEquals(AdvanceView.class.getName(), next.getComponent().getClassName());
		assertEquals("Kitchen", next.getStringExtra("locationname"));
		assertEquals(Session.PASSWORD, next.getStringExtra("passwordkey"));
		prefs().edit().putInt("view", 0).commit();
		list.performItemClick(null, 0, 0);
		next = shadowOf(rooms).getNextStartedActivity();
		assertEquals(LocationWiseNewDevices.class.getName(), next.getComponent().getClassName());
		assertEquals("Bedroom", next.getStringExtra("locationname"));
	}

	@Test
	public void aNewAlarmOfTodayPopsUpAlsoBeforeTheTimeOfDayOfTheLastOne() {
		// the local time is 01:00, before 06:45, the time of the house's last alarm (of an earlier day)
		long offset = (3600000L - System.currentTimeMillis() % 86400000L + 86400000L) % 86400000L;
		// Offsets over 12 h are made negative to stay in the usual zone range; for example, 20 h
		// becomes −4 h.
		TimeZone.setDefault(new SimpleTimeZone((int) (offset > 43200000L ? offset - 86400000L : offset), "early"));
		// The alarm interval is in seconds, so alarms are polled every second.
		prefs().edit().putInt("alarminterval", 1).commit();
		Session.rooms(true);
		Session.standIn.addAlarm(MAC + "11", "Door Open");
		Session.waitFor(() -> Constants.NewAlarmMessage.equals(Session.message()));
		assertEquals("Door Open", LocationWiseNew.allAlarm.get(0).AlertName);
	}

	@Test
	public void logoutSavesTheHouseAndTheLocalLoginLoadsItWithTheGatewayStates() {
		LocationWiseNew rooms = Session.rooms(true);
		rooms.onBackPressed();
		assertEquals(Constants.AppExit, Session.message());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(Loginscreen.class.getName(), Session.nextStarted(rooms).getComponent().getClassName());
		assertEquals(Constants.LogoutSucess, ShadowToast.getTextOfLatestToast());
		// The logout saved five scenario_data rows for "Good Night".
		assertEquals(5, DatabaseUtils.queryNumEntries(rooms.openOrCreateDatabase("imsAdDBB", 0, null), "scenario_data", "scenario_name = ?", new String[] { "Good Night" }));

		// Changed on the server after the logout, so the local login must take device states from
		// the gateway rather than from the saved copy.
		Session.standIn.setDevice(MAC + "1", "level", "1");
		Session.wifi(true);
		rooms = Session.loaded(Session.tabIntent(Session.nextStarted(Session.login(false, Session.PASSWORD)), "first"));
		assertEquals(0, prefs().getInt("mode", 5));
		assertFalse(Loginscreen.UDPMessageReceiver.isClosed());
		// No "NA" room appears here, since every device in this house has a room.
		assertEquals(Arrays.asList("Bedroom", "Entrance", "Kitchen", "Living Room"), rooms(rooms));
		assertEquals("1", device("1").devicelevelstatus);
		assertEquals("2", device("15").Acconfig.Mode);
		assertEquals("Good Night", LocationWiseNew.allscenarios.get(0).scenarioname);
		assertEquals(0, LocationWiseNew.allscenarios.get(0).deviceid.length);
	}

	@Test
	public void afterANoToLogoutTheSessionFollowsTheGatewayToItsNewAddressWhichAYesSaves() throws Exception {
		LocationWiseNew rooms = Session.rooms(false);
		rooms.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Session.waitFor(() -> true);
		assertNull(shadowOf(rooms).getNextStartedActivity());
		assertFalse(rooms.isFinishing());
		assertEquals(1, prefs().getInt("session", 0));

		Session.standIn.stop();
		Session.standIn.setHouse("localip", "127.0.0.2");
		Session.standIn.announceTo(6000);
		Session.standIn.start();
		Session.waitFor(() -> "127.0.0.2".equals(LocationWiseNew.ipadress));
		Session.standIn.setDevice(MAC + "2", "level", "0");
		rooms.new TimerTick().run();
		assertEquals("0", device("2").devicelevelstatus);

		rooms.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Session.nextStarted(rooms);
		assertTrue(Loginscreen.UDPMessageReceiver.isClosed());
		// The Yes logout stores the new address in user_data.
		assertEquals("127.0.0.2", DatabaseUtils.stringForQuery(rooms.openOrCreateDatabase("imsAdDBB", 0, null), "select ipadress from user_data", null));
	}

	@Test
	public void theLocalLoginIsRefusedWithoutWifiAndForAnUnknownUser() {
		Session.wifi(false);
		assertNull(shadowOf(Session.login(false, Session.PASSWORD)).getNextStartedActivity());
		assertEquals(Constants.NoWifi, Session.message());
		Session.wifi(true);
		// With Wi-Fi on, the local login is still refused, since no logout has saved a user in
		// this test.
		assertNull(shadowOf(Session.login(false, Session.PASSWORD)).getNextStartedActivity());
		assertEquals(Constants.LocalLoginError, Session.message());
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("ImsAndroid", Context.MODE_PRIVATE);
	}

	static List<String> rooms(LocationWiseNew rooms) {
		// The adapter's items are the room names as strings, in list order.
		List<String> names = new ArrayList<>();
		for (int i = 0; i < rooms.getListAdapter().getCount(); i++)
			names.add((String) rooms.getListAdapter().getItem(i));
		return names;
	}

	static DeviceDataClassTwo device(String n) {
		return Session.device(MAC + n);
	}
}
