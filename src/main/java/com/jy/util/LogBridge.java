/*
 * Writes log lines at Android priority levels to the Crashlytics log, with the calling thread
 * added at the end. Any Throwable given is also reported as a non-fatal exception.
 */
package com.jy.util;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class LogBridge {

    public static void logInfo(String tag, String msg) {
        logWithLevel(Log.INFO, tag, msg, null);
    }

    public static void logDebug(String tag, String msg) {
        logWithLevel(Log.DEBUG, tag, msg, null);
    }

    public static void logWarning(String tag, String msg) {
        logWithLevel(Log.WARN, tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable e) {
        logWithLevel(Log.ERROR, tag, msg, e);
    }

    private static void logWithLevel(int priority, String tag, String msg, Throwable e) {
        // For example, msg "MainActivity" on the main thread becomes "MainActivity /
        // Thread[main,5,main]".
        String message = msg + " / " + Thread.currentThread().toString();

        Crashlytics.log(priority, tag, message);
        if (e != null) {
            Crashlytics.logException(e);
        }
    }
}
