/*
 * Handles the "no" button of the Twitter share prompt by counting one more refusal, then letting
 * the shortcut task continue.
 */
package com.jy.application.old.create_shortcut;

import android.content.Context;
import android.content.DialogInterface;

import com.jy.application.old.prefs.AppPreferences;

final class TwitterLaterClickListener implements DialogInterface.OnClickListener {

	final Context context;
	final ShareCallback callback;

	TwitterLaterClickListener(Context context, ShareCallback dismissCallback) {
		this.context = context;
		this.callback = dismissCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Delay
		final int twitterCount = AppPreferences.getTwitterDialog(context);
		// A stored count of 2 or more stops further prompts.
		AppPreferences.setTwitterDialog(context, twitterCount + 1);

		callback.onDone();
	}

}
