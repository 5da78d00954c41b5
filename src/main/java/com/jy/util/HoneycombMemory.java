package com.jy.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.os.Build;

/**
 * Contains methods that can only be called on Honeycomb and above.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class HoneycombMemory {

	/**
	 * Call only behind an SDK check, because getLargeMemoryClass appeared in Honeycomb.
	 */
	static int largeMemoryClass(ActivityManager activityManager) {
		return activityManager.getLargeMemoryClass();
	}
}
