/*
 * Exercises LocationWiseNewDevices, the per-room device list shown when Advanced View is off.
 * bothModes runs a job over the server, logs out with Back and Yes, logs in on the gateway with
 * wifi on, and runs the same job again. Values Session.standIn holds carry from the first pass
 * into the second. open picks the room in the Rooms tab, starts the list and waits for rows. row
 * finds a shown row by its title, and press, slide and ac click a row's controls and wait for the
 * result. poll replays the Rooms tab's device poll and the list's rebuild, so status changes reach
 * the rows without waiting for timers.
 */
package com.melmeria.mid.android.imscp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.melmeria.mid.android.imscp.video.VideoActivity;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** A room's device list (Advanced View off): each row's control against the stand-in, and the row click. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // tall enough to show every row of a room
public class LocationWiseNewDevicesTest extends HouseTest {
	/**
	 * Device ids in Session.standIn. AC_ROW is the AC row's title, looked up afresh each time
	 * because the row is redrawn.
	 */
	static final String DIMMER = "00124B00AA01-4", CURTAIN = "00124B00AA01-6", SENSOR = "00124B00AA01-11", AC = "00124B00AA01-16",
			CAMERA = "00124B00AA01-17", AC_ROW = "Living AC";
	static final int ONOFF = R.id.CustomizedDeviceListONOFF;

	/**
	 * The Rooms tab of the current login; bothModes replaces it after logging in again, and open
	 * and poll read it.
	 */
	LocationWiseNew rooms;
	ActivityController<LocationWiseNewDevices> screen;

	@After
	public void closeScreen() {
		if (screen != null)
			screen.get().onBackPressed();
	}

	/** Clicks the room in the Rooms tab with More's Advanced View unchecked and opens the list it starts. */
	LocationWiseNewDevices open(String room) {
		// A list already open is backed out of first, so the next started intent taken from rooms
		// belongs to this room.
		if (screen != null)
			screen.get().onBackPressed();
		// view 0 turns Advanced View off, which makes the room row start this list instead of
		// AdvanceView.
		rooms.getSharedPreferences("ImsAndroid", 0).edit().putInt("view", 0).commit();
		ListView list = rooms.getListView();
		int position = 0;
		while (!room.equals(list.getItemAtPosition(position)))
			position++;
		shadowOf(list).performItemClick(position);
		screen = Robolectric.buildActivity(LocationWiseNewDevices.class, Session.nextStarted(rooms)).setup();
		LocationWiseNewDevices devices = screen.get();
		// Rows are filled after setup, so the wait holds until the ListView has laid out at least
		// one child.
		Session.waitFor(() -> devices.getListView().getChildCount() > 0);
		return devices;
	}

	/** Runs the job over the internet, then logs out by Back/Yes (saving the house), logs in locally and runs it again. */
	void bothModes(Consumer<Boolean> job) {
		rooms = Session.rooms(true);
		job.accept(true);
		// Backing out of the list and then the Rooms tab, and answering Yes, logs out; nextStarted
		// takes the intent the logout started.
		screen.get().onBackPressed();
		screen = null;
		rooms.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Session.nextStarted(rooms);
		// Wifi is turned on before the local login, and the new Rooms tab comes from the tab
		// intent tagged first.
		Session.wifi(true);
		rooms = Session.loaded(Session.tabIntent(Session.nextStarted(Session.login(false, Session.PASSWORD)), "first"));
		job.accept(false);
	}

	/**
	 * Only children currently laid out are searched, which is why the class asks for a tall
	 * screen; a title not shown fails the test.
	 */
	static View row(LocationWiseNewDevices d, String name) {
		ListView list = d.getListView();
		for (int i = 0; i < list.getChildCount(); i++)
			if (name.equals(Session.text(list.getChildAt(i), R.id.CustomizedDeviceListTitle)))
				return list.getChildAt(i);
		throw new AssertionError(name + " is not shown");
	}

	static String picture(View row, int id) {
		return row.getResources().getResourceEntryName(Session.picture(row.findViewById(id)));
	}

	static boolean checked(View row, int id) {
		return ((RadioButton) row.findViewById(id)).isChecked();
	}

	/** Clicks a row's control and waits for its progress dialog to close (the result applied). */
	static void press(LocationWiseNewDevices d, String name, int id) {
		row(d, name).findViewById(id).performClick();
		Session.waitFor(() -> !d.dialog.isShowing());
	}

	/** Drags the row's slider to progress and lets go. */
	static void slide(LocationWiseNewDevices d, String name, int progress) {
		Session.release(row(d, name).findViewById(R.id.CustomizedDeviceListseekBar), progress);
		Session.waitFor(() -> !d.dialog.isShowing());
	}

	/** LocationWiseNew's device poll, then this list's own rebuild, as their timers run them. */
	void poll(LocationWiseNewDevices d) {
		rooms.new TimerTick().run();
		d.new TimerTick().run();
		Session.waitFor(() -> true);
	}

	@Test
	public void theRoomListsItsDevicesAndARowOpensItsDeviceScreen() {
		rooms = Session.rooms(true);
		LocationWiseNewDevices d = open("Living Room");
		assertEquals("Living Room", Session.text(d, R.id.myTitle));
		Map<String, Class<?>> screens = Map.of("Ceiling Light", SwitchAsync.class, "Hall Dimmer", Dimmer.class, "Living Curtain", Curtain2.class,
				"Hall Motion", PIRSensor.class, "Living AC", ACExtenderClass.class, "Living Remote", Remote.class);
		ListView list = d.getListView();
		assertEquals(screens.size(), list.getCount()); // the AV blaster "Living TV" is left out
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getChildAt(i);
			assertNotNull(((ImageView) row.findViewById(R.id.CustomizedDeviceListImages)).getDrawable());
			assertEquals("Active", Session.text(row, R.id.CustomizedDeviceListTitleDetail));
			// Each row click must start the device's screen, passing the device's index in
			// LocationWiseNew.alldevicestwo as itemid, along with the password.
			shadowOf(list).performItemClick(i);
			Intent started = shadowOf(d).getNextStartedActivity();
			String name = Session.text(row, R.id.CustomizedDeviceListTitle);
			assertEquals(screens.get(name).getName(), started.getComponent().getClassName());
			assertEquals(name, LocationWiseNew.alldevicestwo[started.getIntExtra("itemid", -1)].devicename);
			assertEquals(Session.PASSWORD, started.getStringExtra("passwordkey"));
		}
		screen.pause(); // the device screen covers the list: its timers stop until it shows again
		assertTrue(Session.cancelled(d.timer) && Session.cancelled(d.PowerInfotimer));
		screen.resume();
	}

	/** The row button flips the device: the stand-in, the stored level and the button's picture. */
	static void toggles(LocationWiseNewDevices d, String name, String id, String on, String off) {
		// The expected level is the opposite of the current one, so the helper works whichever
		// state the device starts in. For example, a lock at "0" must read "1" afterwards and show
		// the on picture, doorlock.
		String level = Session.standIn.device(id, "level").equals("1") ? "0" : "1";
		press(d, name, ONOFF);
		assertEquals(level, Session.standIn.device(id, "level"));
		assertEquals(level, Session.device(id).devicelevelstatus);
		assertEquals(level.equals("1") ? on : off, picture(row(d, name), ONOFF));
	}

	@Test
	public void switchLockAndSirenButtonsToggleInBothModes() {
		bothModes(internet -> {
			LocationWiseNewDevices d = open("Kitchen");
			toggles(d, "Kitchen Light", "00124B00AA01-3", "onbutton", "offbutton");
			toggles(d, "Back Door Lock", "00124B00AA01-9", "doorlock", "doorunlock");
			toggles(open("Entrance"), "Entrance Siren", "00124B00AA01-10", "onbutton", "offbutton");
		});
	}

	@Test
	public void dimmerAndCurtainSlidersInBothModesAndADeviceGoneDownIsRefused() {
		bothModes(internet -> {
			LocationWiseNewDevices d = open("Living Room");
			// Each pass uses its own level so that the stored value changes each time: 70 over the
			// server, then 20 on the gateway, which differs from the 70 the first pass left.
			String level = internet ? "70" : "20";
			slide(d, "Hall Dimmer", Integer.parseInt(level));
			assertEquals(level, Session.standIn.device(DIMMER, "level"));
			assertEquals(level, Session.text(row(d, "Hall Dimmer"), R.id.CustomizedDeviceListseekBarValue));
			// The curtain goes to 80 on the server pass and back to 0 on the gateway pass, for the
			// same reason.
			slide(d, "Living Curtain", internet ? 80 : 0);
			assertEquals(internet ? "80" : "0", Session.standIn.device(CURTAIN, "level"));
			assertEquals(internet ? 80 : 0, ((SeekBar) row(d, "Living Curtain").findViewById(R.id.CustomizedDeviceListseekBar)).getProgress());

			// The dimmer goes down while its row is shown: the server refuses it, the gateway mode says it is inactive.
			Session.standIn.setDevice(DIMMER, "status", "DEVICE_DOWN");
			// One poll of the Rooms tab takes in the down status before the slide, which must
			// leave the stored level and the label unchanged. A full poll afterwards disables the
			// row's slider.
			rooms.new TimerTick().run();
			slide(d, "Hall Dimmer", 50);
			if (!internet)
				assertEquals("Device is Inactive. Please Try Later", Session.message());
			assertEquals(level, Session.standIn.device(DIMMER, "level"));
			assertEquals(level, Session.text(row(d, "Hall Dimmer"), R.id.CustomizedDeviceListseekBarValue));
			poll(d);
			assertFalse(row(d, "Hall Dimmer").findViewById(R.id.CustomizedDeviceListseekBar).isEnabled());
			// The status is set back up so the gateway pass starts with the dimmer working.
			Session.standIn.setDevice(DIMMER, "status", "DEVICE_UP");
		});
	}

	/** The door sensor's picture after the house's sensor changes and the timers run. */
	void sensor(LocationWiseNewDevices d, String level, String picture) {
		Session.standIn.setDevice(SENSOR, "level", level);
		poll(d);
		assertEquals(picture, picture(row(d, "Front Door Sensor"), ONOFF));
	}

	@Test
	public void cameraEnableAndStreamAndDoorSensorPictureInBothModes() {
		bothModes(internet -> {
			LocationWiseNewDevices d = open("Entrance");
			// Sensor level 1 shows dooropen and level 0 shows doorclose, each after a poll.
			sensor(d, "1", "dooropen");
			press(d, "Entrance Camera", R.id.CustomizedDeviceListEnable);
			assertEquals("0", Session.standIn.device(CAMERA, "enable"));
			assertEquals("disablebutton", picture(row(d, "Entrance Camera"), R.id.CustomizedDeviceListEnable));
			press(d, "Entrance Camera", ONOFF); // a disabled camera streams nothing, not even the URL of the stream before
			assertNull(shadowOf(d).getNextStartedActivity());
			if (!internet)
				assertEquals("Error streaming. Please try later", Session.message());
			sensor(d, "0", "doorclose");
			if (internet) { // nor does a camera without a network
				ConnectivityManager network = (ConnectivityManager) d.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo connected = network.getActiveNetworkInfo();
				// With no active network, the stream press shows the connection message; the
				// network is restored for the rest of the pass.
				shadowOf(network).setActiveNetworkInfo(null);
				press(d, "Entrance Camera", ONOFF);
				assertEquals("Please Check Internet connection", Session.message());
				shadowOf(network).setActiveNetworkInfo(connected);
				sensor(d, "1", "dooropen");
			} else {
				// On the gateway, a down sensor at level 0 shows idle instead of doorclose.
				Session.standIn.setDevice(SENSOR, "status", "DEVICE_DOWN");
				sensor(d, "0", "idle");
			}
			// Enabling again stores 1, after which the stream press starts VideoActivity with the
			// rtsp URL.
			press(d, "Entrance Camera", R.id.CustomizedDeviceListEnable);
			assertEquals("1", Session.standIn.device(CAMERA, "enable"));
			assertEquals("enablebutton", picture(row(d, "Entrance Camera"), R.id.CustomizedDeviceListEnable));
			press(d, "Entrance Camera", ONOFF);
			Intent video = shadowOf(d).getNextStartedActivity();
			assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
			assertEquals("rtsp://127.0.0.1/camera17", video.getStringExtra("rtspurl"));
		});
	}

	/** Clicks a control of the AC row and waits until the row, drawn again, shows the result. */
	static void ac(LocationWiseNewDevices d, int id, Predicate<View> shows) {
		View clicked = row(d, AC_ROW);
		clicked.findViewById(id).performClick();
		// The click redraws the row, so the wait requires a row view different from the one
		// clicked as well as the expected state; a match on the old view cannot end it.
		Session.waitFor(() -> row(d, AC_ROW) != clicked && shows.test(row(d, AC_ROW)));
	}

	@Test
	public void acRowControlsInBothModes() {
		// The AC starts at 28, the top, so its up button starts disabled, down gives 27 and up
		// returns to 28. The gateway pass starts from the 22 the server pass left: up enabled,
		// down 21, up 22.
		Session.standIn.setDevice(AC, "level", "28");
		bothModes(internet -> {
			LocationWiseNewDevices d = open("Living Room");
			String level = Session.standIn.device(AC, "level"), down = "" + (Integer.parseInt(level) - 1);
			assertEquals(!level.equals("28"), row(d, AC_ROW).findViewById(R.id.TempUp).isEnabled());
			ac(d, R.id.TempDown, row -> Session.text(row, R.id.TempValue).equals(down));
			assertEquals(down, Session.standIn.device(AC, "level"));
			ac(d, R.id.TempUp, row -> Session.text(row, R.id.TempValue).equals(level));
			assertEquals(level, Session.standIn.device(AC, "level"));
			ac(d, R.id.heat, row -> checked(row, R.id.heat));
			assertEquals("1", Session.standIn.device(AC, "mode"));
			String swing = Session.standIn.device(AC, "swing").equals("1") ? "0" : "1";
			ac(d, R.id.SwingButton, row -> swing.equals(Session.standIn.device(AC, "swing")));
			((SeekBar) row(d, AC_ROW).findViewById(R.id.verticalSeekbar)).setProgress(2);
			Session.waitFor(() -> "3".equals(Session.standIn.device(AC, "fan")));
			ac(d, R.id.fan, row -> checked(row, R.id.fan));
			assertEquals("6", Session.standIn.device(AC, "mode"));
			assertEquals(View.GONE, row(d, AC_ROW).findViewById(R.id.AcTempControl).getVisibility());
			// Off stores level 0 and hides the mode buttons. On again stores 22 and checks cool,
			// whatever temperature and mode were set before.
			ac(d, ONOFF, row -> picture(row, ONOFF).equals("offbutton"));
			assertEquals("0", Session.standIn.device(AC, "level"));
			assertEquals(View.GONE, row(d, AC_ROW).findViewById(R.id.heat).getVisibility());
			ac(d, ONOFF, row -> picture(row, ONOFF).equals("onbutton"));
			assertEquals("22", Session.standIn.device(AC, "level"));
			assertTrue(checked(row(d, AC_ROW), R.id.cool));
		});
	}
}
