/*
 * Tests the Scenarios tab and the ScenarioDescription screen for both internet and local sessions,
 * executing a scenario either from its list button or from its description. scenarios waits for
 * the three scenarios to load and checks their sorted names, returning the laid-out list.
 * executeWelcomeHome runs the third row and checks the levels the server then holds.
 * openTheDescriptionAndExecuteIt is shared by the two description tests and differs only in the
 * session type.
 */
package com.melmeria.mid.android.imscp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import com.melmeria.mid.android.imscp.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScenariosTest extends HouseTest {
	static ListView scenarios(Scenarios screen) {
		// The list fills after the screen opens, so the wait is for all three scenarios, shown
		// behind the "Please wait..." dialog.
		Session.waitFor(() -> screen.getListAdapter().getCount() == 3);
		assertEquals("Please wait...", shadowOf(ShadowDialog.getShownDialogs().get(0)).getTitle());
		ListView list = screen.getListView();
		// Lays out the rows so that getChildAt can reach them.
		shadowOf(list).populateItems();
		// The names are expected in alphabetical order.
		String[] sorted = { "Good Night", "Leaving", "Welcome Home" };
		for (int i = 0; i < 3; i++)
			assertEquals(sorted[i], Session.text(list.getChildAt(i), R.id.scName));
		return list;
	}

	static void executeWelcomeHome(ListView list) {
		// After sorting, child 2 is "Welcome Home"; its scExct view is the execute button.
		list.getChildAt(2).findViewById(R.id.scExct).performClick();
		assertEquals(Constants.ScenarioExecution, Session.ok());
		assertEquals("1", Session.standIn.device("00124B00AA01-1", "level"));
		assertEquals("80", Session.standIn.device("00124B00AA01-4", "level"));
	}

	@Test
	public void internetListsTheServersScenariosAndExecutesOneByName() {
		ListView list = scenarios(Session.tab(Session.rooms(true), Scenarios.class));
		// Offline, execution fails; once back online, the same list executes normally.
		Session.standIn.setHouse("status", "Offline");
		list.getChildAt(2).findViewById(R.id.scExct).performClick();
		assertEquals(Constants.ScenarioFailed, Session.ok());
		Session.standIn.setHouse("status", "Online");
		executeWelcomeHome(list);
	}

	@Test
	public void localListsTheSavedScenariosExecutesOneByIdAndBackLogsOutOnlyOnYes() {
		Scenarios screen = Session.tab(Session.rooms(false), Scenarios.class);
		executeWelcomeHome(scenarios(screen));

		screen.onBackPressed();
		AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Constants.AppExit, Session.message());
		// No must keep the UDP receiver open; Yes then closes it and starts Loginscreen.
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
		openTheDescriptionAndExecuteIt(true);
	}

	@Test
	public void locallyTheDescriptionExecutesEachSavedAction() {
		openTheDescriptionAndExecuteIt(false);
	}

	static void openTheDescriptionAndExecuteIt(boolean internet) {
		Scenarios screen = Session.tab(Session.rooms(internet), Scenarios.class);
		// Position 0 is "Good Night".
		shadowOf(scenarios(screen)).performItemClick(0);
		ScenarioDescription description = Robolectric.buildActivity(ScenarioDescription.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals("Good Night", Session.text(description, R.id.myTitle));
		assertEquals("Scenario Description :\tLights off, bed dimmer low, curtain closed, bedroom AC on", Session.text(description, R.id.textView1));
		// One line of the action list shows the dimmer's target level of 20, which execution then
		// sets on the server.
		assertTrue(Session.text(description, R.id.textView8).contains("\nBed Dimmer : Change Dimmer Level   20\n"));

		description.findViewById(R.id.executebutton1).performClick();
		assertEquals(Constants.ScenarioExecution, Session.ok());
		assertEquals("20", Session.standIn.device("00124B00AA01-5", "level"));
		assertEquals("22", Session.standIn.device("00124B00AA01-15", "level"));
	}
}
