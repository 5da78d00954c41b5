/*
 * Thin wrapper over Crashlytics. init starts Fabric with it, which has to happen before any
 * report. logMessage reports a message as a non-fatal RuntimeException.
 */
package com.jy.util;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class CrashReporter {

	public static void init(Context context) {
		
		Fabric.with(context, new Crashlytics());
	}

	public static void logMessage(String message) {
		logException(new RuntimeException(message));
	}
	
	public static void logException(Throwable t) {
		Crashlytics.logException(t);
	}
}
