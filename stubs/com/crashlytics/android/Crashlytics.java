package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for the Crashlytics crash reporter, which is not served here. Messages and non-fatal
 * exceptions go to android.util.Log instead of a reporting server.
 */
public class Crashlytics {

	public static void log(int priority, String tag, String msg) {
		Log.println(priority, tag, msg);
	}

	public static void logException(Throwable t) {
		Log.w("Crashlytics", "non-fatal exception", t);
	}
}
