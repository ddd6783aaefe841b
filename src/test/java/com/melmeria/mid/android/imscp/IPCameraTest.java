/*
 * Drives the IPCamera screen for the Entrance Camera in gateway and server modes: streaming,
 * enabling and disabling, night vision, and pan/tilt. open loads the house and the screen and
 * keeps it in cam, which click uses and which closeCamera backs out of after each test. click
 * resets ShadowAlertDialog first, so Session.ok reads the dialog that click produced rather than
 * an older one. The two mode tests share watchAndPrivacy and nightVisionAndPanTilt, each passing
 * the messages its mode shows.
 */
package com.melmeria.mid.android.imscp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.melmeria.mid.android.imscp.util.Constants;
import com.melmeria.mid.android.imscp.video.VideoActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IPCameraTest extends HouseTest {
	/**
	 * Id of the camera in Session.standIn.
	 */
	static final String CAMERA = "00124B00AA01-17";
	IPCamera cam;

	@After
	public void closeCamera() {
		if (cam != null)
			cam.onBackPressed();
	}

	/** The camera screen as the room's device list opens it, once the house has loaded. */
	IPCamera open(boolean internet) {
		Session.rooms(internet);
		return cam = Session.open(IPCamera.class, CAMERA);
	}

	/** Clicks a button of the screen and returns the message of the result dialog it shows. */
	String click(int id) {
		ShadowAlertDialog.reset();
		cam.findViewById(id).performClick();
		return Session.ok();
	}

	void watchAndPrivacy(boolean internet) {
		open(internet);
		assertEquals("Entrance Camera", Session.text(cam, R.id.myTitle));
		assertEquals("Status : Active", Session.text(cam, R.id.ipcamtextView1));
		assertEquals("Type : IP Camera", Session.text(cam, R.id.ipcamtextView4));
		assertEquals("Location : Entrance", Session.text(cam, R.id.ipcamtextView7));
		assertEquals(R.drawable.enablebutton, Session.picture(cam.findViewById(R.id.choice)));

		// The stream button starts VideoActivity with the rtsp URL, and VideoActivity in turn
		// starts an ACTION_VIEW intent on that URL.
		cam.findViewById(R.id.stream).performClick();
		Intent video = Session.nextStarted(cam);
		assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("rtsp://127.0.0.1/camera17", video.getStringExtra("rtspurl"));
		Intent player = shadowOf(Robolectric.buildActivity(VideoActivity.class, video).setup().get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " rtsp://127.0.0.1/camera17", player.getAction() + " " + player.getDataString());

		// Disabling stores enable 0 and swaps the picture. A disabled camera then refuses to
		// stream and starts no activity until enabling stores 1 again.
		assertEquals(Constants.CameraDisable, click(R.id.choice));
		assertEquals("0", Session.standIn.device(CAMERA, "enable"));
		assertEquals(R.drawable.disablebutton, Session.picture(cam.findViewById(R.id.choice)));
		assertEquals(Constants.CameraDisable, click(R.id.stream));
		assertNull(shadowOf(cam).getNextStartedActivity());
		assertEquals("CAMERA ENABLED", click(R.id.choice));
		assertEquals("1", Session.standIn.device(CAMERA, "enable"));
	}

	@Test
	public void localWatchStartsTheStreamAndADisabledCameraRefuses() {
		watchAndPrivacy(false);
		assertEquals(R.drawable.enablebutton, Session.picture(cam.findViewById(R.id.choice)));
		// no app on the device plays the stream
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		cam.findViewById(R.id.stream).performClick();
		// With checkActivities on, VideoActivity's ACTION_VIEW start finds no handler, so the
		// screen finishes and shows the error toast.
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class, Session.nextStarted(cam)).setup().get();
		assertTrue(video.isFinishing());
		assertEquals("Error streaming. Please try later", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void internetWatchStartsTheStreamAndADisabledCameraRefuses() {
		watchAndPrivacy(true);
	}

	void nightVisionAndPanTilt(boolean internet, String... messages) {
		open(internet);
		assertEquals(messages[0], click(R.id.ipcamButton1));
		assertEquals("1", Session.standIn.device(CAMERA, "nightvision"));
		assertEquals(messages[1], click(R.id.ipcamButton2));
		assertEquals("0", Session.standIn.device(CAMERA, "nightvision"));
		// The six presses move pan and tilt in steps of 20, starting from "0 0". Up takes tilt to
		// 20, right takes pan to 20, and two downs take tilt to 0 and then -20. Left takes pan
		// back to 0, and the last button resets both to 0. Messages are read at b + 2, after the
		// two night-vision messages.
		int[] buttons = { R.id.btn2, R.id.btn6, R.id.btn8, R.id.btn8, R.id.btn4, R.id.btn5 };
		String[] panTilt = { "0 20", "20 20", "20 0", "20 -20", "0 -20", "0 0" };
		for (int b = 0; b < buttons.length; b++) {
			assertEquals(messages[b + 2], click(buttons[b]));
			assertEquals(panTilt[b], Session.standIn.device(CAMERA, "pan") + " " + Session.standIn.device(CAMERA, "tilt"));
		}
	}

	@Test
	public void localNightVisionAndPanTilt() {
		nightVisionAndPanTilt(false, "NIGHT VISION IS ON", "NIGHT VISION OFF", "Camera tilted up", "Camera tilted right", "Camera tilted down",
				"Camera tilted down", "Camera tilted left", "Camera tilted to default");
	}

	@Test
	public void internetNightVisionAndPanTilt() throws Exception {
		nightVisionAndPanTilt(true, "NIGHT VISION IS ON", "NIGHT VISION IS OFF", "CAM TILTED UPWARD", "CAM TILTED RIGHT", "CAM TILTED DOWNWARD",
				"CAM TILTED DOWNWARD", "CAM TILTED LEFT", "Camera tilted to default");
		// a tilt the server refuses is not reported as done
		Session.standIn.setDevice(CAMERA, "status", "DEVICE_DOWN");
		// Resetting first means any dialog found afterwards came from this tap.
		ShadowAlertDialog.reset();
		cam.findViewById(R.id.btn2).performClick();
		// Queuing a latch on AsyncTask's serial executor, which runs tasks one at a time in order,
		// waits until the tilt task queued before it has run. Idling the main looper then delivers
		// that task's result, which must show no dialog and leave the tilt at 0.
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(20, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("0", Session.standIn.device(CAMERA, "tilt"));
	}
}
