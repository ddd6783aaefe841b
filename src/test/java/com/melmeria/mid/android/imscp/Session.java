/*
 * Drives the app through Robolectric against a local HouseStandIn on port 8080. start() creates it
 * before a test, and stop() closes it after, along with the app's static timers and UDP receiver.
 * login fills the form and clicks. nextStarted and tabIntent then follow the intents the app
 * fires, from the login to Tab and from Tab to one tab's screen. waitFor is the loop every wait
 * shares. The device helpers read LocationWiseNew.alldevicestwo, so they need a loaded Rooms tab
 * first.
 */
package com.melmeria.mid.android.imscp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.HouseStandIn;

/**
 * Test helper: the stand-in of the server and gateway on 8080 (a fresh house for each test), the
 * login as a user does it, and waiting for the app's background work.
 */
class Session {
	/**
	 * These must equal the customer, user and password of the house HouseStandIn loads, because
	 * its server answers any other with a failure. SERVER must name the port that start() binds.
	 */
	static final String CUSTOMER = "CUST100", USER = "demo", PASSWORD = "demo123", SERVER = "127.0.0.1:8080";

	static HouseStandIn standIn;

	static HouseStandIn start() throws Exception {
		standIn = new HouseStandIn(8080);
		// Port 0 turns the UDP announcement off. The fixed 8080 makes start() throw if an earlier
		// instance still holds the port.
		standIn.announceTo(0);
		standIn.start();
		return standIn;
	}

	/** Stops the stand-in and the app's timers and UDP listener that outlive a screen. */
	static void stop() {
		// These fields are static, so without this a timer or listener from one test would keep
		// running into the next. Each null check covers a test that never reached the screen that
		// sets the field.
		if (LocationWiseNew.myTimer != null)
			LocationWiseNew.myTimer.cancel();
		if (LocationWiseNew.AlarmTimer != null)
			LocationWiseNew.AlarmTimer.cancel();
		LocationWiseNew.timercheck = false;
		Loginscreen.LogOut = true;
		if (Loginscreen.UDPMessageReceiver != null)
			Loginscreen.UDPMessageReceiver.close();
		if (standIn != null)
			standIn.stop();
	}

	/** Types the credentials into the login screen, picks internet or local and presses Login. */
	static Loginscreen login(boolean internet, String password) {
		Loginscreen login = Robolectric.buildActivity(Loginscreen.class).setup().get();
		((RadioButton) login.findViewById(internet ? R.id.radio1 : R.id.radio0)).setChecked(true);
		((EditText) login.findViewById(R.id.customer)).setText(CUSTOMER);
		((EditText) login.findViewById(R.id.username)).setText(USER);
		((EditText) login.findViewById(R.id.password)).setText(password);
		((EditText) login.findViewById(R.id.cms)).setText(SERVER);
		login.findViewById(R.id.login).performClick();
		return login;
	}

	/** Logs in over the internet and returns the intent of the given tab ("first" Rooms .. "fifth" AV Control). */
	static Intent internetTab(String tag) {
		Intent tab = nextStarted(login(true, PASSWORD));
		return tabIntent(tab, tag);
	}

	/**
	 * The Rooms tab once its house has loaded. Local: an internet session first loads the house and
	 * logs out by Back and Yes (which saves it to the database), then Wi-Fi is on and the user logs
	 * in locally, as the app requires.
	 */
	static LocationWiseNew rooms(boolean internet) {
		LocationWiseNew rooms = loaded(internetTab("first"));
		if (internet)
			return rooms;
		// Back asks whether to log out, and its positive button is pressed next. The activity that
		// logout starts is then taken off the queue, so the local login's intent is the next one
		// read.
		rooms.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		nextStarted(rooms);
		wifi(true);
		return loaded(tabIntent(nextStarted(login(false, PASSWORD)), "first"));
	}

	static LocationWiseNew loaded(Intent roomsTab) {
		LocationWiseNew rooms = Robolectric.buildActivity(LocationWiseNew.class, roomsTab).setup().get();
		// A house with no rows never meets this condition, so the wait fails after ten seconds.
		waitFor(() -> rooms.getListAdapter().getCount() > 0);
		return rooms;
	}

	static void wifi(boolean connected) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	static Intent tabIntent(Intent tab, String tag) {
		Tab tabs = Robolectric.buildActivity(Tab.class, tab).setup().get();
		return shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
	}

	/** The activity that the given one started next, waiting for it up to ten seconds. */
	static Intent nextStarted(Activity from) {
		Intent[] next = new Intent[1];
		// The array lets the lambda hand the intent out. getNextStartedActivity removes what it
		// returns, so each call yields the following start.
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Idles the main looper until the condition holds, up to ten seconds. */
	static void waitFor(BooleanSupplier condition) {
		// 200 rounds of 50 ms give the ten seconds. The condition is tested after idling, so work
		// already queued can meet it without any sleep.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out");
	}

	/** Another tab's screen, once the Rooms tab has loaded, opened with the intent Tab gives it (the dialogs so far forgotten). */
	static <T extends Activity> T tab(LocationWiseNew rooms, Class<T> screen) {
		// Clearing the dialogs shown so far lets message() and ok() see only those of the new
		// screen.
		ShadowDialog.reset();
		return Robolectric.buildActivity(screen, new Intent(rooms.getIntent()).setClass(rooms, screen)).setup().get();
	}

	/** The device's screen, started with the intent its row in LocationWiseNewDevices sends (itemid: its index in alldevicestwo). */
	static <T extends Activity> T open(Class<T> screen, String deviceId) {
		int item = index(deviceId);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("customeridkey", CUSTOMER).putExtra("useridkey", USER)
				.putExtra("passwordkey", PASSWORD).putExtra("itemid", item);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The index of the device in the house the app loaded (LocationWiseNew.alldevicestwo). */
	static int index(String deviceId) {
		int item = 0;
		// The id must be present: the loop has no bound and otherwise runs off the end with
		// ArrayIndexOutOfBoundsException.
		while (!LocationWiseNew.alldevicestwo[item].deviceid.equals(deviceId))
			item++;
		return item;
	}

	/** The device as the app holds it. */
	static DeviceDataClassTwo device(String deviceId) {
		return LocationWiseNew.alldevicestwo[index(deviceId)];
	}

	/** The message of the latest alert dialog, or null. */
	static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// No dialog yet, or one without the standard message view, gives null.
		TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
		return message == null ? null : message.getText().toString();
	}

	/** Waits for the result dialog (not a ProgressDialog), presses its OK and returns its message. */
	static String ok() {
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// ProgressDialog extends AlertDialog, so the latest alert can be the progress spinner.
			// The wait goes on until a shown dialog that is not a progress dialog is the latest.
			return d != null && d.isShowing() && !(d instanceof ProgressDialog);
		});
		String message = message();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	/** The text of the screen's TextView with the id. */
	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The text of the TextView with the id in the view (a list row, say). */
	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The resource id the view's background was created from. */
	static int picture(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Whether the timer is cancelled: a cancelled Timer takes no new task. */
	static boolean cancelled(Timer timer) {
		try {
			// On a live timer this leaves a no-op task queued a minute ahead. Timer.schedule
			// throws IllegalStateException once cancel() has run.
			timer.schedule(new TimerTask() {
				public void run() {
				}
			}, 60000);
			return false;
		} catch (IllegalStateException e) {
			return true;
		}
	}

	/** Sets the slider to the progress and lets it go. */
	static void release(SeekBar bar, int progress) {
		bar.setProgress(progress);
		// setProgress from code does not call onStopTrackingTouch, so the release is sent to the
		// listener by hand.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}
}
