/*
 * Opens single device screens the way a device row opens them, using Session.open. It checks AC
 * switching and temperature, sensor temperature refresh, door sensor and remote status, the
 * inactive state, and that each screen's refresh Timer is replaced across pause and resume.
 * Several checks run once over the internet and once locally through one method that takes the
 * session type. Device values are set on Session.standIn before a screen acts, or read back from
 * it afterwards.
 */
package com.melmeria.mid.android.imscp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import java.util.Timer;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens of the door sensor, PIR sensor, multi sensor, AC and remote, and the inactive state and refresh timer of every device
 * screen, opened as a device row opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorAcRemoteScreensTest extends HouseTest {
	/**
	 * PANEL opens in the Remote screen and is expected to show Inactive.
	 */
	static final String DOOR = "00124B00AA01-11", KITCHEN_DOOR = "00124B00AA01-12", PIR = "00124B00AA01-13", MULTI = "00124B00AA01-14",
			AC = "00124B00AA01-15", LIVING_AC = "00124B00AA01-16", REMOTE = "00124B00AA01-18", PANEL = "00124B00AA01-19";

	static void drag(SeekBar bar, int to) {
		// The listener is told a touch started before Session.release, so the screen sees the
		// whole drag, as a user's finger would make it.
		shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
		Session.release(bar, to);
	}

	void acSwitchesAndSetsItsTemperature(boolean internet) {
		Session.rooms(internet);
		ACExtenderClass ac = Session.open(ACExtenderClass.class, AC);
		Button toggle = ac.findViewById(R.id.acToggleButton1);
		SeekBar bar = ac.findViewById(R.id.acseekBar1);
		assertEquals("Bedroom AC", Session.text(ac, R.id.myTitle));
		// Switching on sets 22; afterwards, bar progress 2 is expected to read as 18.
		toggle.performClick();
		assertEquals("Device Switched On", Session.ok());
		assertEquals("AC Temperature  : 22", Session.text(ac, R.id.actextView19));
		assertEquals(R.drawable.onbutton, Session.picture(toggle));
		assertEquals("22", Session.standIn.device(AC, "level"));
		drag(bar, 2);
		assertEquals("AC Temperature Level is Changed", Session.ok());
		assertEquals("AC Temperature  : 18", Session.text(ac, R.id.actextView19));
		assertEquals("18", Session.standIn.device(AC, "level"));
		assertEquals("18", ac.ddtwo.devicelevelstatus);
		toggle.performClick();
		assertEquals("Device Switched Off", Session.ok());
		assertEquals(R.drawable.offbutton, Session.picture(toggle));
		// Switching off disables the temperature bar and sets the level to 0.
		assertFalse(bar.isEnabled());
		assertEquals("0", Session.standIn.device(AC, "level"));
		Session.standIn.setDevice(AC, "status", "DEVICE_DOWN");
		// With the device down, the toggle fails but stays enabled so it can be pressed again.
		toggle.performClick();
		assertEquals("Sorry,Couldn't connect to device", Session.ok());
		assertTrue(toggle.isEnabled());
		ac.onBackPressed();
		assertTrue(ac.isFinishing());
	}

	@Test
	public void acSwitchesAndSetsItsTemperatureLocally() {
		acSwitchesAndSetsItsTemperature(false);
	}

	@Test
	public void acSwitchesAndSetsItsTemperatureOverTheInternet() {
		acSwitchesAndSetsItsTemperature(true);
	}

	@Test
	public void aFailedTemperatureChangePutsTheBarBackAndLettingItGoInPlaceKeepsTheTemperature() {
		Session.rooms(false);
		ACExtenderClass ac = Session.open(ACExtenderClass.class, LIVING_AC);
		SeekBar bar = ac.findViewById(R.id.acseekBar1);
		drag(bar, 2);
		assertEquals("AC Temperature Level is Changed", Session.ok());
		Session.standIn.setDevice(LIVING_AC, "status", "DEVICE_DOWN");
		// A failed drag puts the bar back at 2, its last successful position.
		drag(bar, 4);
		assertEquals("Sorry,Couldn't connect to device", Session.ok());
		assertEquals(2, bar.getProgress());
		ac.findViewById(R.id.acToggleButton1).performClick();
		assertEquals("Sorry,Couldn't connect to device", Session.ok());
		Session.standIn.setDevice(LIVING_AC, "status", "DEVICE_UP");
		// Releasing at the position the bar already holds still sends the temperature, so the
		// server gets 18.
		drag(bar, 2);
		assertEquals("AC Temperature Level is Changed", Session.ok());
		assertEquals("18", Session.standIn.device(LIVING_AC, "level"));
	}

	void sensorsRefreshTheirTemperature(boolean internet) {
		Session.rooms(internet);
		// Changed only on the server, so the screens show their loaded 24 and 26 until refreshed.
		Session.standIn.setDevice(PIR, "level", "19");
		Session.standIn.setDevice(MULTI, "level", "21");
		PIRSensor pir = Session.open(PIRSensor.class, PIR);
		assertEquals("Temperature : 24", Session.text(pir, R.id.pirsensortextView13));
		Button refresh = pir.findViewById(R.id.pirsensorToggleButton1);
		refresh.performClick();
		assertEquals("Temperature Refreshed", Session.ok());
		assertEquals("19", pir.ddtwo.devicelevelstatus);
		assertEquals("Temperature : 19", Session.text(pir, R.id.pirsensortextView13));
		assertTrue(refresh.isEnabled());
		MultiSensor multi = Session.open(MultiSensor.class, MULTI);
		assertEquals("Temperature : 26", Session.text(multi, R.id.multisensortextViewtemp));
		multi.findViewById(R.id.refresh).performClick();
		assertEquals("Temperature Refreshed", Session.ok());
		assertEquals("21", multi.ddtwo.devicelevelstatus);
		assertEquals("Temperature : 21", Session.text(multi, R.id.multisensortextViewtemp));
	}

	@Test
	public void sensorsRefreshTheirTemperatureLocally() {
		sensorsRefreshTheirTemperature(false);
	}

	@Test
	public void sensorsRefreshTheirTemperatureOverTheInternet() {
		sensorsRefreshTheirTemperature(true);
	}

	@Test
	public void doorSensorAndRemoteShowTheirStateAndAnInactiveOneSaysSo() {
		// Marked down before loading, so its screen shows Inactive, hides the open/close picture
		// and toasts.
		Session.standIn.setDevice(DOOR, "status", "DEVICE_DOWN");
		Session.rooms(true);
		DoorSensor2 down = Session.open(DoorSensor2.class, DOOR);
		assertEquals("Status : Inactive", Session.text(down, R.id.doorsensortextView1));
		assertEquals(View.GONE, down.findViewById(R.id.opencloseimage).getVisibility());
		assertEquals("This Device is Inactive", ShadowToast.getTextOfLatestToast());
		DoorSensor2 door = Session.open(DoorSensor2.class, KITCHEN_DOOR);
		assertEquals("Kitchen Door Sensor", Session.text(door, R.id.myTitle));
		assertEquals("Status : Active", Session.text(door, R.id.doorsensortextView1));
		assertEquals("Type : Door Sensor", Session.text(door, R.id.doorsensortextView4));
		assertEquals("Location : Kitchen", Session.text(door, R.id.doorsensortextView7));
		assertEquals(R.drawable.batt100, Session.picture(door.findViewById(R.id.doorsensorimageView1)));
		assertEquals(View.VISIBLE, door.findViewById(R.id.opencloseimage).getVisibility());
		assertEquals(R.drawable.dooropen, Session.picture(door.findViewById(R.id.opencloseimage)));
		Remote remote = Session.open(Remote.class, REMOTE);
		assertEquals("Living Remote", Session.text(remote, R.id.myTitle));
		assertEquals("Status : Active", Session.text(remote, R.id.remotetextView1));
		assertEquals("Type : Remote", Session.text(remote, R.id.remotetextView4));
		assertEquals("Location : Living Room", Session.text(remote, R.id.remotetextView7));
		Remote panel = Session.open(Remote.class, PANEL);
		assertEquals("Status : Inactive", Session.text(panel, R.id.remotetextView1));
		assertEquals("This Device is Inactive", ShadowToast.getTextOfLatestToast());
	}

	/** Opens the device's screen, leaves it (pause) and comes back (resume): the timer it ran is cancelled and a new one runs. */
	static <T extends Activity> void leaveAndComeBack(Class<T> screen, String id, Function<T, Timer> timer) {
		// The Function picks each screen's timer field; Dimmer's is static, hence Dimmer.timer.
		// The first timer is read before the pause, so it can be compared with the one running
		// after the resume.
		T open = Session.open(screen, id);
		Timer before = timer.apply(open);
		new Instrumentation().callActivityOnPause(open);
		new Instrumentation().callActivityOnResume(open);
		assertTrue(Session.cancelled(before));
		assertFalse(Session.cancelled(timer.apply(open)));
		open.onBackPressed();
	}

	@Test
	public void leavingADeviceScreenStopsItsTimerAndComingBackStartsANewOne() {
		Session.rooms(true);
		leaveAndComeBack(SwitchAsync.class, DeviceControlsTest.SWITCH, s -> s.timer);
		leaveAndComeBack(Dimmer.class, DeviceControlsTest.DIMMER, s -> Dimmer.timer);
		leaveAndComeBack(Curtain2.class, DeviceControlsTest.CURTAIN, s -> s.timer);
		leaveAndComeBack(Lock.class, DeviceControlsTest.LOCK, s -> s.timer);
		leaveAndComeBack(Siren.class, DeviceControlsTest.SIREN, s -> s.timer);
		leaveAndComeBack(ACExtenderClass.class, LIVING_AC, s -> s.timer);
		leaveAndComeBack(PIRSensor.class, PIR, s -> s.timer);
		leaveAndComeBack(DoorSensor2.class, KITCHEN_DOOR, s -> s.timer);
		leaveAndComeBack(MultiSensor.class, MULTI, s -> s.timer);
		leaveAndComeBack(IPCamera.class, IPCameraTest.CAMERA, s -> s.timer);
	}

	@Test
	public void anInactiveDeviceShowsIdleAndBackClosesItsScreen() {
		// These five are marked down before loading. status and control hold each screen's view
		// ids by the same index, and the curtain uses the dimmer's ids.
		String[] ids = { DeviceControlsTest.SWITCH, DeviceControlsTest.DIMMER, DeviceControlsTest.CURTAIN, DeviceControlsTest.LOCK,
				DeviceControlsTest.SIREN };
		for (String id : ids)
			Session.standIn.setDevice(id, "status", "DEVICE_DOWN");
		Session.rooms(true);
		Class<?>[] screens = { SwitchAsync.class, Dimmer.class, Curtain2.class, Lock.class, Siren.class };
		int[] status = { R.id.switchtextView1, R.id.dimmertextView1, R.id.dimmertextView1, R.id.locktextView1, R.id.sirentextView1 };
		int[] control = { R.id.switchToggleButton1, R.id.dimmerseekBar1, R.id.dimmerseekBar1, R.id.lockToggleButton1, R.id.sirenToggleButton1 };
		for (int i = 0; i < 5; i++) {
			Activity screen = Session.open(screens[i].asSubclass(Activity.class), ids[i]);
			assertEquals("Status : Inactive", Session.text(screen, status[i]));
			assertEquals("This Device is Inactive", ShadowToast.getTextOfLatestToast());
			assertFalse(screen.findViewById(control[i]).isEnabled());
			// Only the button screens (switch, lock and siren) show the idle picture; the dimmer
			// and the curtain use a seek bar.
			if (i == 0 || i > 2)
				assertEquals(R.drawable.idle, Session.picture(screen.findViewById(control[i])));
			screen.onBackPressed();
			assertTrue(screen.isFinishing());
		}
	}
}
