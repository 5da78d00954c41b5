package com.jy.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;

/**
 * Contains methods that can only be called on Honeycomb MR1 and above.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
class HoneycombBitmapSize {

	/**
	 * Call only behind an SDK check, because older releases lack getByteCount.
	 */
	static int byteCountOf(Bitmap bitmap) {
		return bitmap.getByteCount();
	}
}
