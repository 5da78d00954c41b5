/*
 * Decides whether a rate, Twitter or Facebook prompt is due and shows it as a non-cancelable
 * dialog. Each dialog's buttons update that prompt's stored count and then call the dismiss
 * callback. A showXIfDue method returns true only when a dialog was actually shown, telling the
 * caller to wait for the callback. A prompt is due when the stored change count hits a fixed point
 * in its cycle and the prompt's own count is still below 2.
 */
package com.jy.application.old.create_shortcut;

import android.app.AlertDialog;
import android.content.Context;

import com.jy.application.old.prefs.AppPreferences;
import com.jy.iconchanger.R;
import com.jy.util.PackageChecker;

public class ShareDialogs {

	/**
	 * Checked in this order; the first installed one becomes the client the share is sent to.
	 */
	public static final String[] twitterPackages = { "com.twitter.android",
			"com.twidroid", "com.handmark.tweetcaster",
			"com.thedeck.android", "com.seesmic", "com.levelup.touiteur" };

	private static void showTwitterDialog(Context context,
			String twitterPackage, ShareCallback dismissCallback) {

		final AlertDialog.Builder dialog = new AlertDialog.Builder(context)
				.setTitle(R.string.share_title_twitter);
		dialog.setMessage(R.string.share_message);
		// Non-cancelable, so back or outside taps cannot close the dialog without a button firing
		// the callback that the shortcut task waits on.
		dialog.setCancelable(false);

		dialog.setPositiveButton(android.R.string.ok,
				new TwitterShareClickListener(context, twitterPackage,
						dismissCallback));
		dialog.setNegativeButton(android.R.string.no,
				new TwitterLaterClickListener(context, dismissCallback));

		dialog.show();
	}

	private static boolean shouldShowRate(Context context) {

		final boolean promptsLeft = AppPreferences.getRateDialog(context) < 2;
		// Due on every fifth change, when the count mod 5 is 4: counts 4, 9, 14 and so on.
		final boolean due = AppPreferences.getChangeCount(context) % 5 == 4;

		return promptsLeft && due;
	}

	public static boolean showRateIfDue(Context context,
			ShareCallback dismissCallback) {
		if (shouldShowRate(context)) {
			showRateDialog(context, dismissCallback);
			return true;
		}

		return false;
	}

	private static boolean shouldShowTwitter(Context context) {

		final boolean promptsLeft = AppPreferences.getTwitterDialog(context) < 2;
		// Due when the count mod 7 is 6, for example counts 6, 13 and 20.
		final boolean due = AppPreferences.getChangeCount(context) % 7 == 6;

		return promptsLeft && due;
	}

	public static boolean showTwitterIfDue(Context context,
			ShareCallback dismissCallback) {
		if (shouldShowTwitter(context)) {

			// Get twitter client
			String client = null;

			for (String twitterPackage : twitterPackages) {
				if (PackageChecker.isPackageInstalled(context, twitterPackage)) {
					client = twitterPackage;
					break;
				}
			}

			// Show if client was found
			if (client != null) {
				showTwitterDialog(context, client, dismissCallback);
				return true;
			}

		}

		return false;
	}

	private static boolean shouldShowFacebook(Context context) {

		final boolean promptsLeft = AppPreferences.getFacebookDialog(context) < 2;
		// Due at counts 8, 17, 26 and so on, and only when the Facebook app is installed.
		final boolean due = AppPreferences.getChangeCount(context) % 9 == 8;
		final boolean installed = PackageChecker.isPackageInstalled(context,
				"com.facebook.katana");

		return promptsLeft && due && installed;
	}

	public static boolean showFacebookIfDue(Context context,
			ShareCallback dismissCallback) {
		if (shouldShowFacebook(context)) {
			showFacebookDialog(context, dismissCallback);
			return true;
		}

		return false;
	}

	private static void showRateDialog(Context context,
			ShareCallback dismissCallback) {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(R.string.share_rate_title);
		dialog.setMessage(R.string.share_rate_message);
		dialog.setCancelable(false);

		dialog.setPositiveButton(android.R.string.ok,
				new RateAppClickListener(context, dismissCallback));
		dialog.setNegativeButton(android.R.string.no,
				new RateLaterClickListener(context, dismissCallback));

		dialog.show();
	}

	private static void showFacebookDialog(Context context,
			ShareCallback dismissCallback) {

		final AlertDialog.Builder dialog = new AlertDialog.Builder(context)
				.setTitle(R.string.share_title_facebook);
		dialog.setMessage(R.string.share_message);
		dialog.setCancelable(false);

		dialog.setPositiveButton(android.R.string.ok,
				new FacebookShareClickListener(context, dismissCallback));
		dialog.setNegativeButton(android.R.string.no,
				new FacebookLaterClickListener(context, dismissCallback));

		dialog.show();
	}
}
