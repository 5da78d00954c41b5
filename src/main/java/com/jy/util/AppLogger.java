/*
 * Static logging front: each log call is passed unchanged to LogBridge. trackVisit logs an
 * activity's simple class name under the VISIT tag and also reports it as an analytics screen
 * view.
 */
package com.jy.util;

import android.app.Activity;

public class AppLogger {

	public static void trackVisit(Activity visitedActivity) {
		String className = visitedActivity.getClass().getSimpleName();
		logInfo("VISIT", className);
		Analytics.trackScreen(className);
	}

	public static void logInfo(String tag, String msg) {
		LogBridge.logInfo(tag, msg);
	}

	public static void logDebug(String tag, String msg) {
		LogBridge.logDebug(tag, msg);
	}

	public static void logWarning(String tag, String msg) {
		LogBridge.logWarning(tag, msg);
	}

	public static void logError(String tag, String msg, Throwable e) {
		LogBridge.logError(tag, msg, e);
	}
}
