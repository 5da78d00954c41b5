/*
 * Derives a cache budget in bytes from the app's heap memory class.
 */
package com.jy.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

public class MemoryUtils {

	public static int calculateCacheSize(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
		int memoryClass = activityManager.getMemoryClass();
		// The large memory class is used only when the manifest requests a large heap.
		if (largeHeap && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			memoryClass = HoneycombMemory.largeMemoryClass(activityManager);
		}
		// One seventh of the heap, capped at 30 MB. A 64 MB class gives 9586980 bytes; 256 MB
		// would give about 36.6 MB, so the cap applies.
		return Math.min((1024 * 1024 * memoryClass) / 7, (1024 * 1024 * 30));
	}

}
