/*
 * Fills a banner container with a paid view, but only for unlicensed users. The container is
 * emptied first, so calling this on every onResume replaces the banner instead of stacking a new
 * one.
 */
package com.jy.application.old.common;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.jy.application.old.prefs.AppPreferences;
import com.jy.util.PaidViews;
import com.jy.util.TrackingEvent;
import com.jy.util.ViewSpec;

public class BannerAds {

	public static void showBanner(Activity activity, LinearLayout bannerView, TrackingEvent adType) {
		if(!AppPreferences.isLicensed(activity)) {
			bannerView.removeAllViewsInLayout();
			final ViewSpec bannerSpec = new BannerCallback(adType);
			final View adView = PaidViews.createPaidView(activity, bannerSpec);
			bannerView.addView(adView);
		}
	}
}
