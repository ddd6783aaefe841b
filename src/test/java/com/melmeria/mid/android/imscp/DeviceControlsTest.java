/*
 * Opens each device screen through Session.open with a device id, as a device row would, after
 * Session.rooms has loaded the house in the mode the parameter picks. It then checks the screen's
 * text, its control, the result message Session.ok returns and the value Session.standIn stores.
 * slide and bar both work on the dimmerseekBar1 slider, used by both Dimmer and Curtain2. Each
 * test runs once with internet true and once with false.
 */
package com.melmeria.mid.android.imscp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.SeekBar;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

/** The device screens SwitchAsync, Dimmer, Curtain2, Lock and Siren, opened as a device row opens them, in both modes. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class DeviceControlsTest extends HouseTest {
	/**
	 * Ids of the devices the tests drive in Session.standIn.
	 */
	static final String SWITCH = "00124B00AA01-1", DIMMER = "00124B00AA01-4", CURTAIN = "00124B00AA01-6", LOCK = "00124B00AA01-9", SIREN = "00124B00AA01-10";

	@Parameters(name = "internet={0}")
	public static List<Object[]> modes() {
		return Arrays.asList(new Object[][] { { true }, { false } });
	}

	final boolean internet;

	public DeviceControlsTest(boolean internet) {
		this.internet = internet;
	}

	/** Drags the slider to the level and lets it go. */
	static void slide(Activity screen, int level) {
		Session.release(screen.findViewById(R.id.dimmerseekBar1), level);
	}

	/**
	 * Current slider position, used to confirm that a failed change put the bar back.
	 */
	static int bar(Activity screen) {
		return ((SeekBar) screen.findViewById(R.id.dimmerseekBar1)).getProgress();
	}

	@Test
	public void switchTurnsOn() {
		// Session.rooms runs first so the house's devices are loaded before Session.open looks the
		// device up by id.
		Session.rooms(internet);
		SwitchAsync screen = Session.open(SwitchAsync.class, SWITCH);
		assertEquals("Ceiling Light", Session.text(screen, R.id.myTitle));
		assertEquals("Status : Active|Type : Switch|Location : Living Room|Current State : Off", Session.text(screen, R.id.switchtextView1)
				+ "|" + Session.text(screen, R.id.switchtextView4) + "|" + Session.text(screen, R.id.switchtextView7) + "|"
				+ Session.text(screen, R.id.switchtextView10));
		screen.findViewById(R.id.switchToggleButton1).performClick();
		assertEquals("Device Switched On", Session.ok());
		assertTrue(Session.text(screen, R.id.switchtextView10).equalsIgnoreCase("Current State : On"));
		assertEquals(R.drawable.onbutton, Session.picture(screen.findViewById(R.id.switchToggleButton1)));
		assertEquals("1", Session.standIn.device(SWITCH, "level"));
	}

	@Test
	public void dimmerSetsTheLevelUpAndDownAndAFailureRestoresTheBar() {
		Session.rooms(internet);
		Dimmer screen = Session.open(Dimmer.class, DIMMER);
		assertEquals("Dimmer level : 40", Session.text(screen, R.id.dimmertextView12));
		// The first change is made with the dimmer down: the error message appears and the bar
		// returns to 40, the level shown before.
		Session.standIn.setDevice(DIMMER, "status", "DEVICE_DOWN");
		slide(screen, 90);
		assertEquals("Sorry couldn't connect to device", Session.ok());
		assertEquals(40, bar(screen));
		Session.standIn.setDevice(DIMMER, "status", "DEVICE_UP");
		slide(screen, 70);
		assertEquals("Dimmer Level is Changed", Session.ok());
		assertEquals("Dimmer level : 70", Session.text(screen, R.id.dimmertextView12));
		assertEquals("70", screen.ddtwo.devicelevelstatus);
		assertEquals("70", Session.standIn.device(DIMMER, "level"));
		// After a move from 70 down to 50, Dimmer.command holds DIMMER_CHANGE over the server and
		// ZWDevDimDown on the gateway.
		slide(screen, 50);
		assertEquals("Dimmer Level is Changed", Session.ok());
		assertEquals(internet ? "DIMMER_CHANGE" : "ZWDevDimDown", Dimmer.command);
		assertEquals("50", Session.standIn.device(DIMMER, "level"));
	}

	@Test
	public void curtainMovesByTheDistanceAndShowsItsPosition() {
		Session.rooms(internet);
		Curtain2 screen = Session.open(Curtain2.class, CURTAIN);
		assertEquals("Open/Close : Open", Session.text(screen, R.id.openclose));
		slide(screen, 80);
		assertEquals("Curtain level set", Session.ok());
		assertEquals("80", Session.standIn.device(CURTAIN, "level"));
		assertEquals(80, bar(screen));
		// Sliding to the same 80 again still reports success and leaves both the level and the
		// Open text unchanged.
		slide(screen, 80);
		assertEquals("Curtain level set", Session.ok());
		assertEquals("80 Open/Close : Open", Session.standIn.device(CURTAIN, "level") + " " + Session.text(screen, R.id.openclose));
		// Level 0 turns the text to Close and sets both the bar and ddtwo.devicelevelstatus to 0.
		slide(screen, 0);
		assertEquals("Curtain level set", Session.ok());
		assertEquals("0", Session.standIn.device(CURTAIN, "level"));
		assertEquals("Open/Close : Close", Session.text(screen, R.id.openclose));
		assertEquals("0 0", bar(screen) + " " + screen.ddtwo.devicelevelstatus);
	}

	@Test
	public void lockLocks() {
		Session.rooms(internet);
		Lock screen = Session.open(Lock.class, LOCK);
		assertEquals("Current State : Unlocked", Session.text(screen, R.id.locktextView10));
		screen.findViewById(R.id.lockToggleButton1).performClick();
		assertTrue(Session.ok().equalsIgnoreCase("Door locked"));
		assertTrue(Session.text(screen, R.id.locktextView10).equalsIgnoreCase("Current State : Locked"));
		assertEquals(R.drawable.doorlock, Session.picture(screen.findViewById(R.id.lockToggleButton1)));
		assertEquals("1", Session.standIn.device(LOCK, "level"));
	}

	@Test
	public void sirenActivates() {
		Session.rooms(internet);
		Siren screen = Session.open(Siren.class, SIREN);
		screen.findViewById(R.id.sirenToggleButton1).performClick();
		assertEquals("Device Alarm Activated", Session.ok());
		assertTrue(Session.text(screen, R.id.sirentextView10).equalsIgnoreCase("Current State : On"));
		assertEquals(R.drawable.onbutton, Session.picture(screen.findViewById(R.id.sirenToggleButton1)));
		assertEquals("1", Session.standIn.device(SIREN, "level"));
		// Once Session.standIn is stopped, the toggle fails with the connect error, and the button
		// must be enabled again for another try.
		Session.standIn.stop();
		screen.findViewById(R.id.sirenToggleButton1).performClick();
		assertEquals("Sorry,Couldn't connect to device", Session.ok());
		assertTrue(screen.findViewById(R.id.sirenToggleButton1).isEnabled());
	}
}
