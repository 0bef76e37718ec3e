package com.alrilix.util;

import android.content.Context;

/**
 * This class checks whether the device currently has a network connection.
 * 
 */
public class CheckNetworkStateReceiver {

	/**
	 * This function checks network state. If Network is present return true
	 * else return false.
	 * 
	 * @param resource
	 *            This is the application context which need to be passed
	 * @return it will return the network state
	 */
	public static boolean isOnline(Context resource) {
		// Returned unchanged when no NetworkInfo is found at all.
		boolean state_ofNetwork = false;

		// First, check we have any sort of connectivity
		final android.net.ConnectivityManager manager = (android.net.ConnectivityManager) resource
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final android.net.NetworkInfo activeNet = manager
				.getActiveNetworkInfo();
		// The active network is checked first. The Wi-Fi and then mobile lookups run only when no
		// network is active. A connecting network counts as online.
		if (activeNet != null) {
			state_ofNetwork = activeNet.isConnectedOrConnecting();
		} else {
			final android.net.NetworkInfo wifiNet = manager
					.getNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI);
			if (wifiNet != null) {
				state_ofNetwork = wifiNet.isConnectedOrConnecting();
			} else {
				final android.net.NetworkInfo dataNet = manager
						.getNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE);
				if (dataNet != null) {
					state_ofNetwork = dataNet.isConnectedOrConnecting();
				} else {
					// Last fallback asks for the active network again.
					final android.net.NetworkInfo anyNet = manager.getActiveNetworkInfo();
					if (anyNet != null) {
						state_ofNetwork = anyNet.isConnectedOrConnecting();
					}
				}
			}

		}
		return state_ofNetwork;
	}

}
