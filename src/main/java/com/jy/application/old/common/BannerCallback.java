/*
 * Carries one banner's tracking event into PaidViews.createPaidView as its ViewSpec.
 */
package com.jy.application.old.common;

import com.jy.util.TrackingEvent;
import com.jy.util.ViewSpec;

final class BannerCallback implements ViewSpec {

	final TrackingEvent adType;

	BannerCallback(TrackingEvent adType) {
		this.adType = adType;
	}
}
