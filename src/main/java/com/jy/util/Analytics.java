package com.jy.util;

import android.content.Context;
import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.Map;

public class Analytics {

	/**
	 * Held weakly so this static never keeps a Context alive.
	 */
	private static WeakReference contextRef;
	private static com.google.android.gms.analytics.Tracker tracker;

	/**
	 * Created on first use and cached after that. Returns null while no context is stored or the
	 * stored one has been collected.
	 */
	private static com.google.android.gms.analytics.Tracker getTracker() {
		if (tracker == null) {
			com.google.android.gms.analytics.GoogleAnalytics analyticsInstance = getAnalyticsInstance();
			if (analyticsInstance == null) {
				return null;
			}
			tracker = analyticsInstance.newTracker("UA-00000000-0");
		}

		return tracker;
	}

	public static void initialize(Context context, String appVersionName,
			String rateAppPackageName, String referrerUrl) {
		// Tracking calls made before this are dropped, not queued.
		contextRef = new WeakReference(context);
		com.google.android.gms.analytics.Tracker tracker = getTracker();
		if (tracker != null) {
			// Each value is applied only when it is non-null.
			if (appVersionName != null) {
				tracker.setAppVersion(appVersionName);
			}
			if (rateAppPackageName != null) {
				tracker.setAppId(rateAppPackageName);
			}
			if (referrerUrl != null) {
				tracker.setAppInstallerId(referrerUrl);
			}
		}
	}

	public static void trackUri(Uri uri) {
		com.google.android.gms.analytics.Tracker tracker = getTracker();
		if (tracker != null) {
			tracker.send(buildHitParams(uri));
		}
	}

	public static void trackScreen(String screenName) {
		com.google.android.gms.analytics.Tracker tracker = getTracker();
		if (tracker != null) {
			tracker.setScreenName(screenName);
			tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
		}
	}

	private static com.google.android.gms.analytics.GoogleAnalytics getAnalyticsInstance() {
		if (contextRef == null) {
			return null;
		}
		Context context = (Context) contextRef.get();
		return context == null ? null : com.google.android.gms.analytics.GoogleAnalytics.getInstance(context);
	}

	private static Map buildHitParams(Uri uri) {
		com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder builder = new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder();
		// A null uri still sends a hit, built without the uri string.
		if (uri == null) {
			return builder.build();
		}

		builder.setCampaignParamsFromUrl(uri.toString());
		return builder.build();
	}
}
