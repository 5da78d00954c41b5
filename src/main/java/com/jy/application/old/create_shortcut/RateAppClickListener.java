/*
 * Handles the "ok" button of the rate prompt. It stops further rate prompts, opens the
 * link_app_free link, and releases the shortcut task.
 */
package com.jy.application.old.create_shortcut;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jy.application.old.prefs.AppPreferences;
import com.jy.iconchanger.R;

final class RateAppClickListener implements DialogInterface.OnClickListener {

	final Context context;
	final ShareCallback callback;

	RateAppClickListener(Context context, ShareCallback dismissCallback) {
		this.context = context;
		this.callback = dismissCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Set no more dialogs
		AppPreferences.setRateDialog(context, 2);

		// Open app link
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(context.getString(R.string.link_app_free)));

		context.startActivity(intent);
		callback.onDone();
	}

}
