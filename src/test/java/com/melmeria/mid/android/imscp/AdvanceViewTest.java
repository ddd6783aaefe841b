/*
 * Drives the AdvanceView screen (a room's picture with one button per device) in the two
 * connection modes that the parameter picks. Each test opens a room through the Rooms tab's list.
 * It taps buttons by matching the devicename of the DeviceDataClassTwo each button carries as its
 * tag. It then checks the dialog or toast the tap gives, the pictures on that dialog's buttons,
 * and the values Session.standIn holds for the device. Tests call room.new TimerTick().run()
 * directly to replay the screen's periodic refresh without waiting for its Timer. The room field
 * is shared with closeRoom, which presses Back after each test unless the test already did so and
 * cleared it.
 */
package com.melmeria.mid.android.imscp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melmeria.mid.android.imscp.util.Constants;

import java.util.Arrays;
import java.util.Collection;
import java.util.Timer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The room's picture with its device buttons and the devices' dialogs, over the server and the gateway. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AdvanceViewTest extends HouseTest {
	/**
	 * Device ids are this prefix plus the device's number; for example ID + "4" is the device read
	 * and written by the dimmer test.
	 */
	static final String ID = "00124B00AA01-";

	/**
	 * Each test runs twice, once with true and once with false; the value goes through the
	 * constructor to Session.rooms, which loads the house in that mode.
	 */
	@Parameters(name = "internet={0}")
	public static Collection<Object[]> modes() {
		return Arrays.asList(new Object[][] { { true }, { false } });
	}

	final boolean internet;
	ActivityController<AdvanceView> screen;
	AdvanceView room;

	public AdvanceViewTest(boolean internet) {
		this.internet = internet;
	}

	@After
	public void closeRoom() {
		if (room != null)
			room.onBackPressed();
	}

	/** Clicks the room's row in the Rooms tab and opens the screen it starts. */
	RelativeLayout open(String name) {
		// Clicking the row whose text matches the name makes the Rooms tab start the next
		// activity, and that intent is what builds AdvanceView.
		LocationWiseNew rooms = Session.rooms(internet);
		ListView list = rooms.getListView();
		for (int i = 0; i < list.getCount(); i++)
			if (name.equals(list.getItemAtPosition(i).toString()))
				shadowOf(list).performItemClick(i);
		// setup() runs create, start and resume; idling the main looper then lets posted work
		// finish before the picture's layout is returned.
		screen = Robolectric.buildActivity(AdvanceView.class, Session.nextStarted(rooms)).setup();
		room = screen.get();
		shadowOf(Looper.getMainLooper()).idle();
		return room.findViewById(R.id.RelativeLayout2);
	}

	/**
	 * Every button whose tag's devicename matches is clicked. The latest dialog is returned: the
	 * one the tap opened, or an older one when the tap only shows a toast.
	 */
	Dialog tap(String device) {
		RelativeLayout picture = room.findViewById(R.id.RelativeLayout2);
		for (int i = 0; i < picture.getChildCount(); i++)
			if (((DeviceDataClassTwo) picture.getChildAt(i).getTag()).devicename.equals(device))
				picture.getChildAt(i).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Gives the resource entry name of the drawable Session.picture reports for the view, such as
	 * "onbutton", so assertions compare names rather than ids.
	 */
	static String image(View v) {
		return v.getResources().getResourceEntryName(Session.picture(v));
	}

	@Test
	public void theRoomShowsItsPictureAndADeviceButtonAtEachScaledPosition() throws Exception {
		// The status is set to DEVICE_DOWN before the room opens, so the screen reads it while
		// loading.
		Session.standIn.setDevice(ID + "18", "status", "DEVICE_DOWN");
		RelativeLayout picture = open("Living Room");
		assertEquals("Living Room", Session.text(room, R.id.myTitle));
		assertEquals(160, ((BitmapDrawable) picture.getBackground()).getBitmap().getWidth()); // the room's picture, not defaultlocation
		// Seven buttons are expected; the refresh below must place them again without adding
		// duplicates.
		assertEquals(7, picture.getChildCount());
		for (int i = 0; i < picture.getChildCount(); i++) {
			DeviceDataClassTwo device = (DeviceDataClassTwo) picture.getChildAt(i).getTag();
			assertEquals("Living Room", device.devicelocation);
			// Each button's left margin scales deviceLeft from a 0–1024 range to the picture's
			// width. For example, a 480 px wide picture with deviceLeft 512 gives a margin of 480
			// * 512 / 1024 = 240.
			assertEquals(picture.getWidth() * device.deviceLeft / 1024, ((RelativeLayout.LayoutParams) picture.getChildAt(i).getLayoutParams()).leftMargin);
		}
		room.new TimerTick().run(); // the refresh places the buttons again, each once
		assertEquals(7, picture.getChildCount());
		Timer first = room.timer;
		// Pausing and stopping must cancel the timer, and resuming must give a new one, since a
		// cancelled java.util.Timer cannot schedule tasks again.
		screen.pause().stop().restart().start().resume(); // the user leaves by Home and comes back
		assertTrue(Session.cancelled(first));
		assertNotSame(first, room.timer);
		// Neither tap below may open a dialog, because each only shows a toast, so the latest
		// dialog must still be this one afterwards.
		Dialog before = ShadowDialog.getLatestDialog();
		tap("Living Remote");
		assertEquals("Living Remote is Inactive ", ShadowToast.getTextOfLatestToast());
		tap("Hall Motion");
		assertEquals(Constants.NoControls, ShadowToast.getTextOfLatestToast());
		assertSame(before, ShadowDialog.getLatestDialog());

		// Back finishes the screen and cancels its current timer; room is cleared so closeRoom
		// does not press Back a second time.
		room.onBackPressed();
		assertTrue(room.isFinishing());
		assertTrue(Session.cancelled(room.timer));
		room = null;
	}

	@Test
	public void theSwitchDialogTogglesTheSwitchAndClosesWithItsButton() {
		open("Living Room");
		Dialog dialog = tap("Ceiling Light");
		assertEquals("Ceiling Light", ((TextView) dialog.findViewById(R.id.titlebarText)).getText().toString());
		View button = dialog.findViewById(R.id.CustomizedButton);
		assertEquals("offbutton", image(button));
		button.performClick();
		// The command runs asynchronously; room.dialog closing marks the result as applied, after
		// which the picture and the stored level are read.
		Session.waitFor(() -> !room.dialog.isShowing());
		assertEquals("onbutton", image(button));
		assertEquals("1", Session.standIn.device(ID + "1", "level"));

		// A refresh while the device dialog is open replaces it with a new dialog showing the
		// current state. Once its title-bar button closes it, a further refresh must not show it
		// again.
		room.new TimerTick().run(); // the refresh rebuilds the open dialog
		Dialog rebuilt = ShadowDialog.getLatestDialog();
		assertNotSame(dialog, rebuilt);
		assertEquals("onbutton", image(rebuilt.findViewById(R.id.CustomizedButton)));
		rebuilt.findViewById(R.id.titlebarButton).performClick();
		assertFalse(rebuilt.isShowing());
		room.new TimerTick().run();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theDimmerSetsItsLevelAndAFailedChangePutsTheSliderBack() {
		open("Living Room");
		Dialog dialog = tap("Hall Dimmer");
		SeekBar slider = dialog.findViewById(R.id.Customseekbar);
		TextView label = dialog.findViewById(R.id.Slidervalue);
		assertEquals(40, slider.getProgress());
		// Session.release drags the slider to 70 and lets go, which sends the change.
		Session.release(slider, 70);
		Session.waitFor(() -> !room.dialog.isShowing());
		assertEquals("70", Session.standIn.device(ID + "4", "level"));
		assertEquals("70", label.getText().toString());

		// With the dimmer down, the move to 20 fails: slider, label and stored level all stay at
		// 70.
		Session.standIn.setDevice(ID + "4", "status", "DEVICE_DOWN");
		Session.release(slider, 20);
		Session.waitFor(() -> !room.dialog.isShowing());
		assertEquals(70, slider.getProgress());
		assertEquals("70", label.getText().toString());
		assertEquals("70", Session.standIn.device(ID + "4", "level"));
	}

	@Test
	public void theSirenSoundsAndGetsItsButtonBackWhenTheHouseCannotBeReached() {
		open("Entrance");
		// The wait needs both the button enabled and the progress dialog closed, which together
		// mark the command as finished.
		View button = tap("Entrance Siren").findViewById(R.id.CustomizedButton);
		button.performClick();
		Session.waitFor(() -> button.isEnabled() && !room.dialog.isShowing());
		assertEquals("onbutton", image(button));
		assertEquals("1", Session.standIn.device(ID + "10", "level"));

		// With Session.standIn stopped, the house cannot be reached; the button must still come
		// back enabled and keep its on picture.
		Session.standIn.stop();
		button.performClick();
		Session.waitFor(() -> button.isEnabled() && !room.dialog.isShowing());
		assertEquals("onbutton", image(button));
	}

	@Test
	public void theDoorSensorWithABatteryOutOfRangeShowsItsStateWithoutABatteryImage() {
		// A battery value of 120 is out of range, so the dialog shows the door's state but no
		// battery drawable.
		Session.standIn.setDevice(ID + "11", "battery", "120");
		open("Entrance");
		Dialog dialog = tap("Front Door Sensor");
		assertEquals("Front Door Sensor", ((TextView) dialog.findViewById(R.id.titlebarText)).getText().toString());
		assertEquals("doorclose", image(dialog.findViewById(R.id.DeviceIcon)));
		assertNull(((ImageView) dialog.findViewById(R.id.DeviceBat)).getDrawable());
	}

	@Test
	public void theAcStepsItsTemperatureChangesModeAndTurnsOff() {
		// Starting at 27, one step up reaches 28, the top, which disables the up button; one step
		// down stores 27 and enables it again.
		Session.standIn.setDevice(ID + "16", "level", "27");
		open("Living Room");
		Dialog dialog = tap("Living AC");
		TextView temperature = dialog.findViewById(R.id.TempValue);
		View up = dialog.findViewById(R.id.TempUp);
		assertEquals("27", temperature.getText().toString());
		up.performClick();
		Session.waitFor(() -> temperature.getText().toString().equals("28"));
		assertEquals("28", Session.standIn.device(ID + "16", "level"));
		assertFalse(up.isEnabled()); // 28 is the top
		dialog.findViewById(R.id.TempDown).performClick();
		Session.waitFor(() -> temperature.getText().toString().equals("27"));
		assertEquals("27", Session.standIn.device(ID + "16", "level"));
		assertTrue(up.isEnabled());

		// Fan mode stores mode 6 and hides the temperature controls.
		dialog.findViewById(R.id.fan).performClick();
		Session.waitFor(() -> dialog.findViewById(R.id.AcTempControl).getVisibility() == View.GONE);
		assertEquals("6", Session.standIn.device(ID + "16", "mode"));

		// Turning the AC off stores level 0 and hides the mode buttons such as auto.
		View power = dialog.findViewById(R.id.CustomizedDeviceListONOFF);
		power.performClick();
		Session.waitFor(() -> image(power).equals("offbutton"));
		assertEquals(View.GONE, dialog.findViewById(R.id.auto).getVisibility());
		assertEquals("0", Session.standIn.device(ID + "16", "level"));
	}

	@Test
	public void theCameraStreamsAndItsEnableButtonDisablesIt() {
		open("Entrance");
		Dialog dialog = tap("Entrance Camera");
		// The stream button starts VideoActivity with the stream URL; Session.nextStarted takes
		// that intent from the room screen.
		dialog.findViewById(R.id.CustomizedButton).performClick();
		Intent video = Session.nextStarted(room);
		assertEquals(com.melmeria.mid.android.imscp.video.VideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("rtsp://127.0.0.1/camera17", video.getStringExtra("rtspurl"));

		// Disabling stores enable 0, after which the stream button shows the CameraDisable message
		// instead of starting the video.
		View enable = dialog.findViewById(R.id.CustomizedEnable);
		assertEquals("enablebutton", image(enable));
		enable.performClick();
		Session.waitFor(() -> !room.dialog.isShowing());
		assertEquals("disablebutton", image(enable));
		assertEquals("0", Session.standIn.device(ID + "17", "enable"));
		dialog.findViewById(R.id.CustomizedButton).performClick();
		assertEquals(Constants.CameraDisable, Session.message());
	}
}
