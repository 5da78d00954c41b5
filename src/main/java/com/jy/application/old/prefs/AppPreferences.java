/*
 * Static getters and setters over the default SharedPreferences, one key per setting, each getter
 * with its own default. Writes use apply, which updates the in-memory values at once and writes to
 * disk in the background, so a read right after a set sees the new value.
 */
package com.jy.application.old.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's own state kept in the default SharedPreferences: the licence result, the launcher's
 * install-shortcut action, the first-run tip and the share prompt counters.
 */
public class AppPreferences {

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Missing keys read as 0, so each counter starts at zero.
	 */
	private static int getInt(Context context, String key) {
		return prefs(context).getInt(key, 0);
	}

	private static void setInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).apply();
	}

	public static boolean isLicensed(Context context) {
		// False until setLicensed stores true.
		return prefs(context).getBoolean("licensed", false);
	}

	public static void setLicensed(Context context, boolean licensed) {
		prefs(context).edit().putBoolean("licensed", licensed).apply();
	}

	public static String getAction(Context context) {
		// The standard install action is used until something stores another, as MainActivity's
		// launcher check does.
		return prefs(context).getString("action", "com.android.launcher.action.INSTALL_SHORTCUT");
	}

	public static void setAction(Context context, String action) {
		prefs(context).edit().putString("action", action).apply();
	}

	public static String getMainLauncher(Context context) {
		// Null until a launcher has been recorded.
		return prefs(context).getString("main_launcher", null);
	}

	public static void setMainLauncher(Context context, String launcher) {
		prefs(context).edit().putString("main_launcher", launcher).apply();
	}

	public static boolean isFirstRun(Context context) {
		// True until markFirstRunDone is called.
		return prefs(context).getBoolean("first_run", true);
	}

	public static void markFirstRunDone(Context context) {
		prefs(context).edit().putBoolean("first_run", false).apply();
	}

	/**
	 * The dialog counters only hold what callers store; nothing here changes them.
	 */
	public static int getRateDialog(Context context) {
		return getInt(context, "rate_dialog");
	}

	public static void setRateDialog(Context context, int count) {
		setInt(context, "rate_dialog", count);
	}

	public static int getTwitterDialog(Context context) {
		return getInt(context, "twitter_dialog");
	}

	public static void setTwitterDialog(Context context, int count) {
		setInt(context, "twitter_dialog", count);
	}

	public static int getFacebookDialog(Context context) {
		return getInt(context, "facebook_dialog");
	}

	public static void setFacebookDialog(Context context, int count) {
		setInt(context, "facebook_dialog", count);
	}

	public static int getChangeCount(Context context) {
		return getInt(context, "change_count");
	}

	/**
	 * Reads, then writes the count plus one, so the first call stores 1.
	 */
	public static void incrementChangeCount(Context context) {
		setInt(context, "change_count", getChangeCount(context) + 1);
	}
}
