/*
 * Returns false when no screen has been stored in CurrentContext, and also when the active network
 * is missing or not connected; the answer reflects link state only, not whether any server
 * replies.
 */
package com.melmeria.mid.android.imscp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melmeria.mid.android.imscp.util.CurrentContext;

/**
 * Tells whether the device has a connected network, from the ConnectivityManager of the current
 * screen. No network I/O: callers run it on the UI thread.
 */
public class Internet {
	public static boolean isInternetReachable() {
		Context context = CurrentContext.getContext();
		if (context == null)
			return false;
		// getActiveNetworkInfo returns null when there is no default network, and the null check
		// below turns that into false.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
