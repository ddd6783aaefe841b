/*
 * Gives every test class a fresh Session.start before each test and Session.stop after it.
 */
package com.melmeria.mid.android.imscp;

import org.junit.After;
import org.junit.Before;

/** A fresh stand-in house for each test; after it the app's timers, UDP listener and stand-in are stopped. */
public abstract class HouseTest {
	@Before
	public void startStandIn() throws Exception {
		Session.start();
	}

	@After
	public void stopStandIn() {
		Session.stop();
	}
}
