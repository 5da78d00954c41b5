/*
 * Returns the private files directory with a trailing separator, so callers can append a name such
 * as ".icon" directly.
 */
package com.jy.application.old;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

public class StoragePaths {

	@SuppressLint("NewApi")
	public static String getStoragePath(Context context) {
		return context.getFilesDir().getAbsolutePath() + File.separator;
	}
}
