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
import android.widget.ListView;
import android.widget.TextView;

import com.melmeria.mid.android.imscp.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScenariosTest {
	@Before
	public void startStandIn() throws Exception {
		Session.start();
	}

	@After
	public void stop() {
		Session.stop();
	}

	/** Another tab of the session whose Rooms tab has loaded, opened with the intent Tab gives it. */
	static <T extends Activity> T tab(boolean internet, Class<T> screen) {
		LocationWiseNew rooms = Session.rooms(internet);
		ShadowDialog.reset();
		return Robolectric.buildActivity(screen, new Intent(rooms.getIntent()).setClass(rooms, screen)).setup().get();
	}

	/** The message of the result dialog that follows a "Please wait..." one. */
	static String result() {
		Session.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		String message = ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString();
		ShadowDialog.reset();
		return message;
	}

	static ListView scenarios(Scenarios screen) {
		Session.waitFor(() -> screen.getListAdapter().getCount() == 3);
		assertEquals("Please wait...", shadowOf(ShadowDialog.getShownDialogs().get(0)).getTitle());
		ListView list = screen.getListView();
		shadowOf(list).populateItems();
		String[] sorted = { "Good Night", "Leaving", "Welcome Home" };
		for (int i = 0; i < 3; i++)
			assertEquals(sorted[i], ((TextView) list.getChildAt(i).findViewById(R.id.scName)).getText().toString());
		return list;
	}

	static void executeWelcomeHome(ListView list) {
		list.getChildAt(2).findViewById(R.id.scExct).performClick();
		assertEquals(Constants.ScenarioExecution, result());
		assertEquals("1", Session.standIn.device("00124B00AA01-1", "level"));
		assertEquals("80", Session.standIn.device("00124B00AA01-4", "level"));
	}

	@Test
	public void internetListsTheServersScenariosAndExecutesOneByName() {
		ListView list = scenarios(tab(true, Scenarios.class));
		Session.standIn.setHouse("status", "Offline");
		list.getChildAt(2).findViewById(R.id.scExct).performClick();
		assertEquals(Constants.ScenarioFailed, result());
		Session.standIn.setHouse("status", "Online");
		executeWelcomeHome(list);
	}

	@Test
	public void localListsTheSavedScenariosExecutesOneByIdAndBackLogsOutOnlyOnYes() {
		Scenarios screen = tab(false, Scenarios.class);
		executeWelcomeHome(scenarios(screen));

		screen.onBackPressed();
		AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Constants.AppExit, ((TextView) logout.findViewById(android.R.id.message)).getText().toString());
		logout.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Loginscreen.UDPMessageReceiver.isClosed());
		screen.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(Loginscreen.class.getName(), Session.nextStarted(screen).getComponent().getClassName());
		assertTrue(Loginscreen.UDPMessageReceiver.isClosed());
	}

	@Test
	public void aScenarioOpensItsDescriptionFromAClickAndExecutesIt() {
		Scenarios screen = tab(true, Scenarios.class);
		shadowOf(scenarios(screen)).performItemClick(0);
		ScenarioDescription description = Robolectric.buildActivity(ScenarioDescription.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals("Good Night", ((TextView) description.findViewById(R.id.myTitle)).getText().toString());
		assertEquals("Scenario Description :\tLights off, bed dimmer low, curtain closed, bedroom AC on",
				((TextView) description.findViewById(R.id.textView1)).getText().toString());
		assertTrue(((TextView) description.findViewById(R.id.textView8)).getText().toString().contains("\nBed Dimmer : Change Dimmer Level   20\n"));

		description.findViewById(R.id.executebutton1).performClick();
		assertEquals(Constants.ScenarioExecution, result());
		assertEquals("20", Session.standIn.device("00124B00AA01-5", "level"));
		assertEquals("22", Session.standIn.device("00124B00AA01-15", "level"));
	}
}
