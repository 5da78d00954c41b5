/*
 * Handles the "ok" button of the Twitter prompt. It sends a plain-text share message to the client
 * package chosen in ShareDialogs and stops further prompts.
 */
package com.jy.application.old.create_shortcut;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.jy.application.old.prefs.AppPreferences;
import com.jy.iconchanger.R;

final class TwitterShareClickListener implements DialogInterface.OnClickListener {

	final Context context;
	final String packageName;
	final ShareCallback callback;

	TwitterShareClickListener(Context context, String packageName,
			ShareCallback dismissCallback) {
		this.context = context;
		this.packageName = packageName;
		this.callback = dismissCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// 2 meets the limit in shouldShowTwitter, so this prompt is not offered again.
		AppPreferences.setTwitterDialog(context, 2);

		final String tweet = context.getString(R.string.share_contents) + "\n"
				+ context.getString(R.string.link_short_twitter);

		// Create intent to open twitter client
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(packageName);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, tweet);

		// If the client cannot take the send, the error is swallowed so the callback still fires
		// and the task is released.
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException activityNotFound) {
			;
		}

		callback.onDone();
	}
}
