/*
 * Background task that waits until both the ad delay and the share prompt are done. It then steps
 * a progress bar to its maximum with growing pauses, records the change, and finishes the activity
 * with RESULT_OK.
 */
package com.jy.application.old.create_shortcut;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.jy.application.old.prefs.AppPreferences;

class PrepareShortcutTask extends AsyncTask<Void, Integer, Void> {

	final CreateShortcutActivity activity;

	private int max;
	private int progress;

	private Context context;

	public PrepareShortcutTask(CreateShortcutActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	private void pause(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			;
		}
	}

	@Override
	protected Void doInBackground(Void... params) {

		// Wait for ad and rate views
		while (!activity.adDelayPassed || !activity.shareDone) {
			pause(100);
		}

		// Finish fake progress
		while (progress < max) {
			activity.progressBar.setProgress(progress++);
			// Each step sleeps as many milliseconds as the new progress value. A max of 10 takes
			// 1+…+10 = 55 ms, and a max of 92 takes 4278 ms.
			pause(progress);
		}

		return null;
	}

	@Override
	protected void onPreExecute() {

		this.progress = 0;

		if (AppPreferences.isLicensed(context)) {
			// If licensed, skip to finish
			this.max = 10;
			activity.adDelayPassed = true;

		} else {
			// Showing ad, wait longer
			this.max = 92;
		}

		activity.progressBar.setMax(max);
	}

	@Override
	protected void onPostExecute(Void results) {
		// Commit change
		AppPreferences.incrementChangeCount(context);

		activity.setResult(Activity.RESULT_OK, activity.getIntent());
		activity.finish();
	}

}
