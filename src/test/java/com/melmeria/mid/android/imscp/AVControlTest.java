package com.melmeria.mid.android.imscp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AVControlTest {
	static final String TV = "00124B00AA01-20";

	@Before
	public void startStandIn() throws Exception {
		Session.start();
	}

	@After
	public void stop() {
		Session.stop();
	}

	/** The AV Control tab, checked to list the one AV blaster, whose row it returns clicked. */
	static AVListActivity clickTheBlaster(boolean internet) {
		AVListActivity screen = ScenariosTest.tab(internet, AVListActivity.class);
		ListView list = screen.getListView();
		shadowOf(list).populateItems();
		assertEquals(1, list.getChildCount());
		View row = list.getChildAt(0);
		assertEquals("Living TV", ((TextView) row.findViewById(R.id.CustomizedDeviceListTitle)).getText().toString());
		assertEquals("Active", ((TextView) row.findViewById(R.id.CustomizedDeviceListTitleDetail)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.CustomizedDeviceListImages)).getDrawable());
		shadowOf(list).performItemClick(0);
		return screen;
	}

	@Test
	public void internetListsTheBlasterAndSaysItsControlsAreNotAvailable() {
		AVListActivity screen = clickTheBlaster(true);
		assertEquals("Controls Are Not Available on Internet Login", ScenariosTest.result());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void localOpensTheRemoteWhoseKeysOnEachPageSendTheirCodes() {
		Intent remote = shadowOf(clickTheBlaster(false)).getNextStartedActivity();
		assertEquals(TV, remote.getStringExtra("DeviceId"));
		assertEquals("8-LG-TV", remote.getStringExtra("ModelNumber"));
		AVControlActivity control = Robolectric.buildActivity(AVControlActivity.class, remote).setup().get();
		ViewPager pager = control.findViewById(R.id.pager);
		assertEquals("NUMBERS", pager.getAdapter().getPageTitle(2));
		assertEquals(View.GONE, control.findViewById(R.id.OpenClose).getVisibility());
		assertEquals(View.INVISIBLE, control.findViewById(R.id.PlayPauseBUttonGroups).getVisibility());

		int[][] pageKeys = { { 0, R.id.PowerButton }, { 1, R.id.Select }, { 2, R.id.button5 } };
		String[] codes = { "27", "24", "0B" };
		for (int i = 0; i < 3; i++) {
			pager.setCurrentItem(pageKeys[i][0]);
			shadowOf(Looper.getMainLooper()).idle();
			control.findViewById(pageKeys[i][1]).performClick();
			String code = codes[i];
			Session.waitFor(() -> code.equals(Session.standIn.device(TV, "lastcode")));
		}
	}
}
