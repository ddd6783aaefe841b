/*
 * Checks logging in over the internet. A good password saves the mode and server url in the
 * ImsAndroid preferences and starts Tab, whose five tabs each launch their screen with the user
 * id. A wrong password, or a stopped Session.standIn, leaves the login screen with an error dialog
 * and no activity started.
 */
package com.melmeria.mid.android.imscp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TabHost;

import com.melmeria.mid.android.imscp.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class InternetLoginTest extends HouseTest {
	@Test
	public void internetLoginSavesTheSessionAndOpensTheFiveTabs() {
		Loginscreen login = Session.login(true, Session.PASSWORD);
		Intent tabIntent = Session.nextStarted(login);
		assertEquals(Tab.class.getName(), tabIntent.getComponent().getClassName());
		SharedPreferences prefs = login.getSharedPreferences("ImsAndroid", Context.MODE_PRIVATE);
		// The default of 5 makes the check fail if mode was never written; 1 is the value an
		// internet login stores.
		assertEquals(1, prefs.getInt("mode", 5));
		assertEquals(Session.SERVER, prefs.getString("defaulturl", null));

		// Building Tab from the started intent creates its TabHost, whose specs are looked up by
		// the tags first to fifth.
		ShadowTabHost host = shadowOf(Robolectric.buildActivity(Tab.class, tabIntent).setup().get().getTabHost());
		String[] labels = { "Rooms", "Scenarios", "More", "Alarm", "AV Control" };
		Class<?>[] screens = { LocationWiseNew.class, Scenarios.class, More.class, AlarmList.class, AVListActivity.class };
		String[] tags = { "first", "second", "third", "fourth", "fifth" };
		for (int i = 0; i < 5; i++) {
			TabHost.TabSpec spec = host.getSpecByTag(tags[i]);
			assertEquals(labels[i], shadowOf(spec).getIndicatorLabel());
			Intent content = shadowOf(spec).getContentAsIntent();
			assertEquals(screens[i].getName(), content.getComponent().getClassName());
			assertEquals(Session.USER, content.getStringExtra("useridkey"));
		}
	}

	@Test
	public void aWrongPasswordOrAnUnreachableServerIsRefusedAndStaysOnTheLoginScreen() {
		Loginscreen login = Session.login(true, "wrong");
		// Login completes asynchronously, so the test waits for the error dialog before reading
		// its message.
		Session.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(Constants.LoginError, Session.message());
		assertNull(shadowOf(login).getNextStartedActivity());
		// The reset keeps the first error dialog from satisfying the next wait.
		ShadowAlertDialog.reset();
		Session.standIn.stop(); // nothing listens at the server's address any more
		login = Session.login(true, Session.PASSWORD);
		Session.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(Constants.LoginNoInternet, Session.message());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
