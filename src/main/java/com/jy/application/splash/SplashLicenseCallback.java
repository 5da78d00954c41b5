package com.jy.application.splash;

import com.jy.application.splash.license.LicenseCallback;
import com.jy.iconchanger.R;

/**
 * Routes license results to SplashActivity. Acceptance starts MainActivity, which answers whoever
 * started Splash, and closes Splash. Rejection and error show a dialog only while the activity is
 * not finishing.
 */
class SplashLicenseCallback implements LicenseCallback {
	final SplashActivity activity;
	SplashLicenseCallback(SplashActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onLicenseAccepted() {
		activity.hideLoadingView();

		activity.overridePendingTransition(R.anim.no_anim, R.anim.no_anim);

		activity.startActivity(activity.launchIntent);
		activity.finish();

	}
	@Override
	public void onLicenseRejected() {
		// ignore if the activity is finishing.
		if (!activity.isFinishing()) {
			activity.setLoadingVisible(false);
			activity.hideLoadingView();
			activity.showFailedDialog();
		}
	}

	@Override
	public void onLicenseError() {
		// ignore if the activity is finishing.
		if (!activity.isFinishing()) {
			activity.setLoadingVisible(false);
			activity.hideLoadingView();
			activity.showRetryDialog();
		}
	}
}
