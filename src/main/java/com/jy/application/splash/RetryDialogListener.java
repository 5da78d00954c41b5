/*
 * Retry button of the license error dialog: it reruns the license check, which shows the progress
 * dialog again, and then dismisses this dialog.
 */
package com.jy.application.splash;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {
	final SplashActivity activity;
	RetryDialogListener(SplashActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.checkLicense();
		dialog.dismiss();
	}
}
