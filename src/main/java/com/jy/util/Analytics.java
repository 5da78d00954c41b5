/*
 * Sends Google Analytics screen-view hits through one Tracker that is created lazily and held in
 * static fields. initialize stores the Context weakly and sets the app details on the tracker;
 * trackScreen and trackUri then fetch the tracker through getTracker. If initialize has not run,
 * or its Context was collected before the tracker was built, every tracking call does nothing.
 */
package com.jy.util;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.lang.ref.WeakReference;
import java.util.Map;

public class Analytics {

	private static WeakReference contextRef;
	private static Tracker tracker;

	/**
	 * Builds the tracker on first use and reuses it afterwards, so the tracker outlives the weak
	 * Context. Returns null while no Context can be reached.
	 */
	private static Tracker getTracker() {
		if (tracker == null) {
			GoogleAnalytics analyticsInstance = getAnalyticsInstance();
			if (analyticsInstance == null) {
				return null;
			}
			tracker = analyticsInstance.newTracker("UA-00000000-0");
		}

		return tracker;
	}

	public static void initialize(Context context, String appVersionName,
			String packageName, String installerPackageName) {
		// Held weakly so that the static field does not keep the Context alive.
		contextRef = new WeakReference(context);
		Tracker tracker = getTracker();
		if (tracker != null) {
			if (appVersionName != null) {
				tracker.setAppVersion(appVersionName);
			}
			if (packageName != null) {
				tracker.setAppId(packageName);
			}
			if (installerPackageName != null) {
				tracker.setAppInstallerId(installerPackageName);
			}
		}
	}

	public static void trackUri(Uri uri) {
		Tracker tracker = getTracker();
		if (tracker != null) {
			tracker.send(buildHitParams(uri));
		}
	}

	public static void trackScreen(String screenName) {
		Tracker tracker = getTracker();
		if (tracker != null) {
			tracker.setScreenName(screenName);
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}

	private static GoogleAnalytics getAnalyticsInstance() {
		if (contextRef == null) {
			return null;
		}
		Context context = (Context) contextRef.get();
		return context == null ? null : GoogleAnalytics.getInstance(context);
	}

	/**
	 * A null URI gives a plain screen view. Otherwise the campaign parameters are read from the
	 * URI text.
	 */
	private static Map buildHitParams(Uri uri) {
		HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
		if (uri == null) {
			return builder.build();
		}

		builder.setCampaignParamsFromUrl(uri.toString());
		return builder.build();
	}
}
