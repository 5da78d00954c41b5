package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * Stand-in for the Fabric initialiser of the crash reporter, which is not served here. It only
 * logs that reporting goes to android.util.Log.
 */
public class Fabric {

	public static void with(Context context, Crashlytics kit) {
		Log.i("Crashlytics", "crash reports of " + context.getPackageName() + " go to the log");
	}
}
