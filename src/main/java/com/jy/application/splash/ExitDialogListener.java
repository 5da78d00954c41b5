/*
 * Handles the retry dialog's cancel button by finishing the splash activity first and then
 * dismissing the dialog.
 */
package com.jy.application.splash;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final SplashActivity activity;
	ExitDialogListener(SplashActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		dialog.dismiss();
	}
}
