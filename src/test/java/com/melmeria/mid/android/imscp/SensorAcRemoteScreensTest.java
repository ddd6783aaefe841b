package com.melmeria.mid.android.imscp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens of the door sensor, PIR sensor, multi sensor, AC and remote, opened as a device row opens them. */
@RunWith(RobolectricTestRunner.class)
public class SensorAcRemoteScreensTest {
	static final String DOOR = "00124B00AA01-11", KITCHEN_DOOR = "00124B00AA01-12", PIR = "00124B00AA01-13", MULTI = "00124B00AA01-14",
			AC = "00124B00AA01-15", LIVING_AC = "00124B00AA01-16", REMOTE = "00124B00AA01-18", PANEL = "00124B00AA01-19";

	@Before
	public void startStandIn() throws Exception {
		Session.start();
	}

	@After
	public void stop() {
		Session.stop();
	}

	/** The screen for the device with the given id, started with the extras of its row's click. */
	static <T extends Activity> T open(Class<T> screen, String id) {
		int item = 0;
		while (!LocationWiseNew.alldevicestwo[item].deviceid.equals(id))
			item++;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("customeridkey", Session.CUSTOMER)
				.putExtra("useridkey", Session.USER).putExtra("passwordkey", Session.PASSWORD).putExtra("itemid", item);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The message of the result dialog once it shows, after pressing its OK. */
	static String answer() {
		Session.waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && !(d instanceof ProgressDialog) && d.isShowing();
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(dialog).getMessage().toString();
	}

	static void drag(SeekBar bar, int to) {
		shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
		bar.setProgress(to);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static int picture(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	void acSwitchesAndSetsItsTemperature(boolean internet) {
		Session.rooms(internet);
		ACExtenderClass ac = open(ACExtenderClass.class, AC);
		Button toggle = ac.findViewById(R.id.acToggleButton1);
		SeekBar bar = ac.findViewById(R.id.acseekBar1);
		assertEquals("Bedroom AC", text(ac, R.id.myTitle));
		toggle.performClick();
		assertEquals("Device Switched On", answer());
		assertEquals("AC Temperature  : 22", text(ac, R.id.actextView19));
		assertEquals(R.drawable.onbutton, picture(toggle));
		assertEquals("22", Session.standIn.device(AC, "level"));
		drag(bar, 2);
		assertEquals("AC Temperature Level is Changed", answer());
		assertEquals("AC Temperature  : 18", text(ac, R.id.actextView19));
		assertEquals("18", Session.standIn.device(AC, "level"));
		assertEquals("18", ac.ddtwo.devicelevelstatus);
		toggle.performClick();
		assertEquals("Device Switched Off", answer());
		assertEquals(R.drawable.offbutton, picture(toggle));
		assertFalse(bar.isEnabled());
		assertEquals("0", Session.standIn.device(AC, "level"));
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
	public void aFailedTemperatureChangePutsTheBarBackToTheLevelBeforeIt() {
		Session.rooms(false);
		ACExtenderClass ac = open(ACExtenderClass.class, LIVING_AC);
		SeekBar bar = ac.findViewById(R.id.acseekBar1);
		drag(bar, 2);
		assertEquals("AC Temperature Level is Changed", answer());
		Session.standIn.setDevice(LIVING_AC, "status", "DEVICE_DOWN");
		drag(bar, 4);
		assertEquals("Sorry,Couldn't connect to device", answer());
		assertEquals(2, bar.getProgress());
	}

	void sensorsRefreshTheirTemperature(boolean internet) {
		Session.rooms(internet);
		Session.standIn.setDevice(PIR, "level", "19");
		Session.standIn.setDevice(MULTI, "level", "21");
		PIRSensor pir = open(PIRSensor.class, PIR);
		assertEquals("Temperature : 24", text(pir, R.id.pirsensortextView13));
		Button refresh = pir.findViewById(R.id.pirsensorToggleButton1);
		refresh.performClick();
		assertEquals("Temperature Refreshed", answer());
		assertEquals("19", pir.ddtwo.devicelevelstatus);
		assertTrue(refresh.isEnabled());
		MultiSensor multi = open(MultiSensor.class, MULTI);
		assertEquals("Temperature : 26", text(multi, R.id.multisensortextViewtemp));
		multi.findViewById(R.id.refresh).performClick();
		assertEquals("Temperature Refreshed", answer());
		assertEquals("21", multi.ddtwo.devicelevelstatus);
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
		Session.standIn.setDevice(DOOR, "status", "DEVICE_DOWN");
		Session.rooms(true);
		DoorSensor2 down = open(DoorSensor2.class, DOOR);
		assertEquals("Status : Inactive", text(down, R.id.doorsensortextView1));
		assertEquals(View.GONE, down.findViewById(R.id.opencloseimage).getVisibility());
		assertEquals("This Device is Inactive", ShadowToast.getTextOfLatestToast());
		DoorSensor2 door = open(DoorSensor2.class, KITCHEN_DOOR);
		assertEquals("Kitchen Door Sensor", text(door, R.id.myTitle));
		assertEquals("Status : Active", text(door, R.id.doorsensortextView1));
		assertEquals("Type : Door Sensor", text(door, R.id.doorsensortextView4));
		assertEquals("Location : Kitchen", text(door, R.id.doorsensortextView7));
		assertEquals(R.drawable.batt100, picture(door.findViewById(R.id.doorsensorimageView1)));
		assertEquals(View.VISIBLE, door.findViewById(R.id.opencloseimage).getVisibility());
		assertEquals(R.drawable.dooropen, picture(door.findViewById(R.id.opencloseimage)));
		Remote remote = open(Remote.class, REMOTE);
		assertEquals("Living Remote", text(remote, R.id.myTitle));
		assertEquals("Status : Active", text(remote, R.id.remotetextView1));
		assertEquals("Type : Remote", text(remote, R.id.remotetextView4));
		assertEquals("Location : Living Room", text(remote, R.id.remotetextView7));
		Remote panel = open(Remote.class, PANEL);
		assertEquals("Status : Inactive", text(panel, R.id.remotetextView1));
		assertEquals("This Device is Inactive", ShadowToast.getTextOfLatestToast());
	}
}
