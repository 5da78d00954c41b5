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
	private static com.google.android.gms.analytics.g tracker;

	/**
	 * Created on first use and cached after that. Returns null while no context is stored or the
	 * stored one has been collected.
	 */
	private static com.google.android.gms.analytics.g getTracker() {
		if (tracker == null) {
			com.google.android.gms.analytics.a_2 analyticsInstance = getAnalyticsInstance();
			if (analyticsInstance == null) {
				return null;
			}
			tracker = analyticsInstance.a("UA-00000000-0");
		}

		return tracker;
	}

	public static void initialize(Context context, String appVersionName,
			String rateAppPackageName, String referrerUrl) {
		// Tracking calls made before this are dropped, not queued.
		contextRef = new WeakReference(context);
		com.google.android.gms.analytics.g tracker = getTracker();
		if (tracker != null) {
			// Each value is applied only when it is non-null.
			if (appVersionName != null) {
				tracker.d(appVersionName);
			}
			if (rateAppPackageName != null) {
				tracker.b(rateAppPackageName);
			}
			if (referrerUrl != null) {
				tracker.c(referrerUrl);
			}
		}
	}

	public static void trackUri(Uri uri) {
		com.google.android.gms.analytics.g tracker = getTracker();
		if (tracker != null) {
			tracker.a(buildHitParams(uri));
		}
	}

	public static void trackScreen(String screenName) {
		com.google.android.gms.analytics.g tracker = getTracker();
		if (tracker != null) {
			tracker.a(screenName);
			tracker.a(new com.google.android.gms.analytics.c().a());
		}
	}

	private static com.google.android.gms.analytics.a_2 getAnalyticsInstance() {
		if (contextRef == null) {
			return null;
		}
		Context context = (Context) contextRef.get();
		return context == null ? null : com.google.android.gms.analytics.a_2.a(context);
	}

	private static Map buildHitParams(Uri uri) {
		com.google.android.gms.analytics.e builder = new com.google.android.gms.analytics.e();
		// A null uri still sends a hit, built without the uri string.
		if (uri == null) {
			return builder.a();
		}

		builder.a(uri.toString());
		return builder.a();
	}
}
