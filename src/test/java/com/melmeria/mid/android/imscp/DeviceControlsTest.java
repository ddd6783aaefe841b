package com.melmeria.mid.android.imscp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The device screens SwitchAsync, Dimmer, Curtain2, Lock and Siren, opened as a device row opens them, in both modes. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class DeviceControlsTest {
	static final String SWITCH = "00124B00AA01-1", DIMMER = "00124B00AA01-4", CURTAIN = "00124B00AA01-6", LOCK = "00124B00AA01-9", SIREN = "00124B00AA01-10";

	@Parameters(name = "internet={0}")
	public static List<Object[]> modes() {
		return Arrays.asList(new Object[][] { { true }, { false } });
	}

	final boolean internet;

	public DeviceControlsTest(boolean internet) {
		this.internet = internet;
	}

	@Before
	public void startStandIn() throws Exception {
		Session.start();
	}

	@After
	public void stop() {
		Session.stop();
	}

	/** The screen as LocationWiseNewDevices starts it for the device's row. */
	static <T extends Activity> T open(Class<T> screen, String deviceId) {
		int item = 0;
		while (!LocationWiseNew.alldevicestwo[item].deviceid.equals(deviceId))
			item++;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("customeridkey", Session.CUSTOMER)
				.putExtra("useridkey", Session.USER).putExtra("passwordkey", Session.PASSWORD).putExtra("itemid", item);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits for the result dialog, presses its OK and returns its message. */
	static String ok() {
		Session.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && !(d instanceof ProgressDialog);
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static int picture(Activity screen, int id) {
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** Drags the slider to the level and lets it go. */
	static void slide(Activity screen, int level) {
		SeekBar bar = screen.findViewById(R.id.dimmerseekBar1);
		bar.setProgress(level);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	static int bar(Activity screen) {
		return ((SeekBar) screen.findViewById(R.id.dimmerseekBar1)).getProgress();
	}

	@Test
	public void switchTurnsOn() {
		Session.rooms(internet);
		SwitchAsync screen = open(SwitchAsync.class, SWITCH);
		assertEquals("Ceiling Light", text(screen, R.id.myTitle));
		assertEquals("Status : Active|Type : Switch|Location : Living Room|Current State : Off", text(screen, R.id.switchtextView1) + "|"
				+ text(screen, R.id.switchtextView4) + "|" + text(screen, R.id.switchtextView7) + "|" + text(screen, R.id.switchtextView10));
		screen.findViewById(R.id.switchToggleButton1).performClick();
		assertEquals("Device Switched On", ok());
		assertTrue(text(screen, R.id.switchtextView10).equalsIgnoreCase("Current State : On"));
		assertEquals(R.drawable.onbutton, picture(screen, R.id.switchToggleButton1));
		assertEquals("1", Session.standIn.device(SWITCH, "level"));
	}

	@Test
	public void dimmerSetsTheLevelAndAFailureRestoresTheBar() {
		Session.rooms(internet);
		Dimmer screen = open(Dimmer.class, DIMMER);
		assertEquals("Dimmer level : 40", text(screen, R.id.dimmertextView12));
		Session.standIn.setDevice(DIMMER, "status", "DEVICE_DOWN");
		slide(screen, 90);
		assertEquals("Sorry couldn't connect to device", ok());
		assertEquals(40, bar(screen));
		Session.standIn.setDevice(DIMMER, "status", "DEVICE_UP");
		slide(screen, 70);
		assertEquals("Dimmer Level is Changed", ok());
		assertEquals("Dimmer level : 70", text(screen, R.id.dimmertextView12));
		assertEquals("70", screen.ddtwo.devicelevelstatus);
		assertEquals("70", Session.standIn.device(DIMMER, "level"));
	}

	@Test
	public void curtainMovesByTheDistanceAndShowsItsPosition() {
		Session.rooms(internet);
		Curtain2 screen = open(Curtain2.class, CURTAIN);
		assertEquals("Open/Close : Open", text(screen, R.id.openclose));
		slide(screen, 80);
		assertEquals("Curtain level set", ok());
		assertEquals("80", Session.standIn.device(CURTAIN, "level"));
		assertEquals(80, bar(screen));
		slide(screen, 0);
		assertEquals("Curtain level set", ok());
		assertEquals("0", Session.standIn.device(CURTAIN, "level"));
		assertEquals("Open/Close : Close", text(screen, R.id.openclose));
		assertEquals("0 0", bar(screen) + " " + screen.ddtwo.devicelevelstatus);
	}

	@Test
	public void lockLocks() {
		Session.rooms(internet);
		Lock screen = open(Lock.class, LOCK);
		assertEquals("Current State : Unlocked", text(screen, R.id.locktextView10));
		screen.findViewById(R.id.lockToggleButton1).performClick();
		assertTrue(ok().equalsIgnoreCase("Door locked"));
		assertTrue(text(screen, R.id.locktextView10).equalsIgnoreCase("Current State : Locked"));
		assertEquals(R.drawable.doorlock, picture(screen, R.id.lockToggleButton1));
		assertEquals("1", Session.standIn.device(LOCK, "level"));
	}

	@Test
	public void sirenActivates() {
		Session.rooms(internet);
		Siren screen = open(Siren.class, SIREN);
		screen.findViewById(R.id.sirenToggleButton1).performClick();
		assertEquals("Device Alarm Activated", ok());
		assertTrue(text(screen, R.id.sirentextView10).equalsIgnoreCase("Current State : On"));
		assertEquals(R.drawable.onbutton, picture(screen, R.id.sirenToggleButton1));
		assertEquals("1", Session.standIn.device(SIREN, "level"));
	}

	@Test
	public void anInactiveDeviceShowsIdleAndBackClosesItsScreen() {
		Assume.assumeTrue(internet);
		for (String id : new String[] { SWITCH, DIMMER, CURTAIN, LOCK, SIREN })
			Session.standIn.setDevice(id, "status", "DEVICE_DOWN");
		Session.rooms(true);
		Class<?>[] screens = { SwitchAsync.class, Dimmer.class, Curtain2.class, Lock.class, Siren.class };
		String[] ids = { SWITCH, DIMMER, CURTAIN, LOCK, SIREN };
		int[] status = { R.id.switchtextView1, R.id.dimmertextView1, R.id.dimmertextView1, R.id.locktextView1, R.id.sirentextView1 };
		int[] control = { R.id.switchToggleButton1, R.id.dimmerseekBar1, R.id.dimmerseekBar1, R.id.lockToggleButton1, R.id.sirenToggleButton1 };
		for (int i = 0; i < 5; i++) {
			Activity screen = open(screens[i].asSubclass(Activity.class), ids[i]);
			assertEquals("Status : Inactive", text(screen, status[i]));
			assertEquals("This Device is Inactive", ShadowToast.getTextOfLatestToast());
			assertFalse(screen.findViewById(control[i]).isEnabled());
			if (i == 0 || i > 2)
				assertEquals(R.drawable.idle, picture(screen, control[i]));
			screen.onBackPressed();
			assertTrue(screen.isFinishing());
		}
	}
}
