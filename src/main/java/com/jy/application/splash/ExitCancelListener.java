/*
 * Finishes the splash activity when the license retry dialog is cancelled instead of answered with
 * a button.
 */
package com.jy.application.splash;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnCancelListener {
	final SplashActivity activity;
	ExitCancelListener(SplashActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
