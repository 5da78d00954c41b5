/*
 * Handles the "no" button of the rate prompt by raising the stored refusal count by one, then
 * letting the shortcut task continue.
 */
package com.jy.application.old.create_shortcut;

import android.content.Context;
import android.content.DialogInterface;

import com.jy.application.old.prefs.AppPreferences;

final class RateLaterClickListener implements DialogInterface.OnClickListener {

	final Context context;
	final ShareCallback callback;

	RateLaterClickListener(Context context, ShareCallback dismissCallback) {
		this.context = context;
		this.callback = dismissCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Delay
		final int rateCount = AppPreferences.getRateDialog(context);
		// After two refusals the prompt is no longer offered.
		AppPreferences.setRateDialog(context, rateCount + 1);

		callback.onDone();
	}

}
