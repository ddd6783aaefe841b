/*
 * Robolectric tests for the AV Control tab and the remote screen it opens, checked through
 * Session.standIn, whose per-device values show what each request set. clickTheBlaster is the
 * shared first step: it opens the tab in internet or local mode, checks the single blaster row and
 * clicks it. In internet mode the click only shows a dialog; in local mode it starts
 * AVControlActivity, and the tests confirm each key press by polling the device's lastcode. The
 * last test swaps the gateway for a socket that never answers, to check that closing the remote
 * also closes its wait dialog.
 */
package com.melmeria.mid.android.imscp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AVControlTest extends HouseTest {
	/**
	 * The blaster's device id, used to check the intent extra and to read and set its values on
	 * Session.standIn.
	 */
	static final String TV = "00124B00AA01-20";

	/** The AV Control tab, checked to list the one AV blaster, whose row it returns clicked. */
	static AVListActivity clickTheBlaster(boolean internet) {
		AVListActivity screen = Session.tab(Session.rooms(internet), AVListActivity.class);
		ListView list = screen.getListView();
		// populateItems lays out the adapter's rows so that getChildAt can return them.
		shadowOf(list).populateItems();
		assertEquals(1, list.getChildCount());
		View row = list.getChildAt(0);
		assertEquals("Living TV", Session.text(row, R.id.CustomizedDeviceListTitle));
		assertEquals("Active", Session.text(row, R.id.CustomizedDeviceListTitleDetail));
		assertNotNull(((ImageView) row.findViewById(R.id.CustomizedDeviceListImages)).getDrawable());
		shadowOf(list).performItemClick(0);
		return screen;
	}

	@Test
	public void internetListsTheBlasterAndSaysItsControlsAreNotAvailable() {
		AVListActivity screen = clickTheBlaster(true);
		assertEquals("Controls Are Not Available on Internet Login", Session.ok());
		// In internet mode the click must not start the remote at all.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void localOpensTheRemoteWhoseKeysOnEachPageSendTheirCodes() {
		Intent remote = shadowOf(clickTheBlaster(false)).getNextStartedActivity();
		assertEquals(TV, remote.getStringExtra("DeviceId"));
		// The model number decides the remote's layout: for this model the open/close key is gone
		// and the play/pause group is hidden but keeps its space.
		assertEquals("8-LG-TV", remote.getStringExtra("ModelNumber"));
		AVControlActivity control = Robolectric.buildActivity(AVControlActivity.class, remote).setup().get();
		ViewPager pager = control.findViewById(R.id.pager);
		assertEquals("NUMBERS", pager.getAdapter().getPageTitle(2));
		assertEquals(View.GONE, control.findViewById(R.id.OpenClose).getVisibility());
		assertEquals(View.INVISIBLE, control.findViewById(R.id.PlayPauseBUttonGroups).getVisibility());

		// Each pair is a page index and a key on that page, and codes holds the code expected at
		// the same index: power on page 0 sends 27, select on page 1 sends 24 and button5 on page
		// 2 sends 0B.
		int[][] pageKeys = { { 0, R.id.PowerButton }, { 1, R.id.Select }, { 2, R.id.button5 } };
		String[] codes = { "27", "24", "0B" };
		for (int i = 0; i < 3; i++) {
			pager.setCurrentItem(pageKeys[i][0]);
			// Idling the main looper lets the pager finish the page change and create that page's
			// fragment before the key is looked up.
			shadowOf(Looper.getMainLooper()).idle();
			control.findViewById(pageKeys[i][1]).performClick();
			String code = codes[i];
			// waitFor polls because the send need not be finished when performClick returns; code
			// is copied to a final local so the lambda can capture it.
			Session.waitFor(() -> code.equals(Session.standIn.device(TV, "lastcode")));
		}
	}

	@Test
	public void zoomOfAModelWithoutItSendsNoOtherKeyAndClosingTheRemoteClosesItsWait() throws Exception {
		// Set before the screen opens, so the remote is built for a model that has no zoom key of
		// its own.
		Session.standIn.setDevice(TV, "model", "4-SONY-TV");
		ActivityController<AVControlActivity> remote = Robolectric.buildActivity(AVControlActivity.class,
				shadowOf(clickTheBlaster(false)).getNextStartedActivity()).setup();
		remote.get().findViewById(R.id.PowerButton).performClick();
		Session.waitFor(() -> "27".equals(Session.standIn.device(TV, "lastcode")));
		// lastcode is cleared so the next wait can only be satisfied by what the Zoom press sends.
		Session.standIn.setDevice(TV, "lastcode", "");
		remote.get().findViewById(R.id.Zoom).performClick();
		Session.waitFor(() -> !"".equals(Session.standIn.device(TV, "lastcode")));
		// Zoom still sends a code, "00", and does not repeat the previous key.
		assertEquals("00", Session.standIn.device(TV, "lastcode"));

		// a gateway that takes the request but does not answer yet, and the screen is closed meanwhile
		Session.standIn.stop();
		// A loopback listener on the default gateway port with backlog 1: the connection succeeds
		// but nothing is read or answered, so the request stays pending. try-with-resources closes
		// the listener after the check.
		try (ServerSocket silent = new ServerSocket(8080, 1, InetAddress.getLoopbackAddress())) {
			remote.get().findViewById(R.id.Mute).performClick();
			// The latest dialog is the wait shown while the Mute request is pending.
			Dialog wait = ShadowDialog.getLatestDialog();
			// Tears the screen down while the request is still open; the assert then requires the
			// wait dialog to have been dismissed during teardown.
			remote.pause().stop().destroy();
			assertFalse(wait.isShowing());
		}
	}
}
