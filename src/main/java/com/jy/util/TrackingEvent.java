/*
 * Analytics events for the rating and Facebook dialogs and for ad banners on each screen, each
 * with a readable label.
 */
package com.jy.util;

public enum TrackingEvent {
	RatingView("Rating Dialog View"), RatingYes("Rating Dialog Yes"), RatingLater(
			"Rating Dialog Later"), RatingNo("Rating Dialog No"),
	FacebookView("Facebook Dialog View"), FacebookYes("Facebook Dialog Yes"), FacebookLater(
			"Facebook Dialog Later"), FacebookNo("Facebook Dialog No"),
	AdBannerMain("Ads View Main"),
	AdBannerChangeIcon("Ads View ChangeIcon"),
	AdBannerDecorateIcon("Ads View DecorateIcon"),
	AdBannerPicker("Ads View Picker"),
	AdBannerCreateShortcut("Ads View CreateShortcut"),
	AdBannerCustomTheme("Ads View CustomTheme");
	

	private String label;

	private TrackingEvent(String label) {
		this.label = label;
	}

	/**
	 * toString gives the label, so RatingYes prints as "Rating Dialog Yes", while name() still
	 * returns "RatingYes".
	 */
	public String toString() {
		return this.label;
	}
}
