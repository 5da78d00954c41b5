/*
 * Handles the "ok" button of the Facebook share prompt. It stops future prompts, sends a
 * plain-text share message to the Facebook app, and then releases the shortcut task.
 */
package com.jy.application.old.create_shortcut;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.jy.application.old.prefs.AppPreferences;
import com.jy.iconchanger.R;

final class FacebookShareClickListener implements DialogInterface.OnClickListener {

	final Context context;
	final ShareCallback callback;

	FacebookShareClickListener(Context context, ShareCallback dismissCallback) {
		this.context = context;
		this.callback = dismissCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Setting the count to 2 meets the limit checked in ShareDialogs, so this prompt is not
		// shown again.
		AppPreferences.setFacebookDialog(context, 2);

		final String message = context.getString(R.string.share_contents) + "\n"
				+ context.getString(R.string.link_short_facebook);

		// Create intent to open facebook client
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage("com.facebook.katana");
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, message);

		// A missing app is ignored, so the callback below still runs and the task is released.
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException activityNotFound) {
			;
		}

		callback.onDone();
	}
}
