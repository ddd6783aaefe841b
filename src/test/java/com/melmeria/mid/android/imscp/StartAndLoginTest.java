/*
 * Two Robolectric tests of the app's entry: a touch on SplashScreen must lead to Loginscreen, and
 * a login with the password left empty must show Constants.LoginNoInput and start nothing.
 */
package com.melmeria.mid.android.imscp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import com.melmeria.mid.android.imscp.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
	@Test
	public void splashHandsOverToTheLoginScreenOnATouch() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Intent next = null;
		// This polls up to fifty times, 100 ms apart, which is five seconds. If nothing starts,
		// next stays null and the assertion throws NullPointerException.
		for (int i = 0; i < 50 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(Loginscreen.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aLoginWithAnEmptyFieldAsksForTheCredentialsAndStartsNothing() {
		Loginscreen login = Robolectric.buildActivity(Loginscreen.class).setup().get();
		((EditText) login.findViewById(R.id.customer)).setText("C1001");
		((EditText) login.findViewById(R.id.username)).setText("alex");
		login.findViewById(R.id.login).performClick();
		// This runs pending main-looper work, so the dialog exists before message() reads it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Constants.LoginNoInput, Session.message());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
