/*
 * Progress screen shown while a shortcut is made. It may show an ad and at most one share prompt,
 * then a background task fills a progress bar and finishes with RESULT_OK. The task waits on two
 * volatile flags, adDelayPassed and shareDone. They are written on the UI thread by the delay
 * runnable, a dialog callback, or this class itself, and read by the task.
 */
package com.jy.application.old.create_shortcut;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jy.application.old.activity.UpNavActivity;
import com.jy.application.old.prefs.AppPreferences;
import com.jy.iconchanger.R;
import com.jy.util.AppLogger;
import com.jy.util.PaidViews;
import com.jy.util.ViewSpec;

public class CreateShortcutActivity extends UpNavActivity {

	volatile boolean adDelayPassed;
	volatile boolean shareDone;
	private ViewSpec adListener = new ActivityAdListener(this);

	ProgressBar progressBar;

	@Override
	public void onBackPressed() {
		// Back is ignored, so the screen cannot be left before the task finishes.
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_create_shortcut);

		// Setup ad, if allowed
		if (!AppPreferences.isLicensed(this)) {

			final View adView = PaidViews.createLockedView(this, adListener);

			final LinearLayout adLayout = (LinearLayout) findViewById(R.id.create_shortcut_adlayout);
			adLayout.addView(adView);

			// Ensure minimum show time
			adView.postDelayed(new AdDelayRunnable(this), 1000);

		}

		this.progressBar = (ProgressBar) findViewById(R.id.create_shortcut_progressbar);

		// Show a share dialog if one is due, otherwise sharing is done
		if (savedInstanceState == null) {

			final ShareCallback dismissCallback = new ShareDoneCallback(this);

			// Rate, then Twitter, then Facebook are tried in that order, and at most one dialog
			// appears. If none is due, shareDone is set at once so the task is not left waiting.
			if (!ShareDialogs.showRateIfDue(this, dismissCallback)) {

				if (!ShareDialogs.showTwitterIfDue(this, dismissCallback)) {

					if (!ShareDialogs.showFacebookIfDue(this, dismissCallback)) {
						shareDone = true;
					}

				}
			}

			// Run progress
			new PrepareShortcutTask(this, this).execute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppLogger.trackVisit(this);
	}

}
