/*
 * A single static slot: each setContext replaces the previous one, getContext returns null until
 * the first call, and Internet treats that null as no network.
 */
package com.melmeria.mid.android.imscp.util;

import android.content.Context;

/**
 * Holds the screen that last set itself, so that work running off a screen (timers, handlers)
 * can show its dialogs on the screen the user sees.
 */
public class CurrentContext {
	private static Context context;

	public static void setContext(Context current) {
		context = current;
	}

	public static Context getContext() {
		return context;
	}
}
