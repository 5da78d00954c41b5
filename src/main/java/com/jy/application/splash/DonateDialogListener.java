/*
 * Click handler for the license-failed dialog's positive button. It opens the link stored in a
 * string resource. Whether or not an app can handle that link, it then dismisses the dialog and
 * finishes the splash activity.
 */
package com.jy.application.splash;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jy.iconchanger.R;
import com.jy.util.LogBridge;

class DonateDialogListener implements DialogInterface.OnClickListener {
	final SplashActivity activity;
	DonateDialogListener(SplashActivity activity) {
		this.activity = activity;
	}
	private void openDonateLink() {
		Uri uri = Uri.parse(activity.getString(R.string.link_app_donate));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			openDonateLink();
		}catch (ActivityNotFoundException ex) {
			LogBridge.logError(activity.tag, "PlayStore Not Found", ex);
		}finally {
			dialog.dismiss();
			activity.finish();
		}
	}
}
