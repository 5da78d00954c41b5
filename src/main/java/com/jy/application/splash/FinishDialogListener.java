/*
 * Handles the license-failed dialog's negative button: it dismisses the dialog, then finishes the
 * splash activity without opening any link.
 */
package com.jy.application.splash;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
	final SplashActivity activity;
	FinishDialogListener(SplashActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
