/*
 * Finishes the splash activity when the license-failed dialog is cancelled instead of answered
 * with a button.
 */
package com.jy.application.splash;

import android.content.DialogInterface;

class FinishCancelListener implements DialogInterface.OnCancelListener {
	final SplashActivity activity;
	FinishCancelListener(SplashActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
