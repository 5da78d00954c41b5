/*
 * Logs the launch, packs the incoming intent's input into an intent for MainActivity, and starts a
 * license check whose result decides what happens next. SplashLicenseCallback calls back into the
 * package-private methods here. Acceptance starts launchIntent and finishes, rejection shows the
 * failed dialog, and an error shows the retry dialog. The listeners on those dialogs either rerun
 * checkLicense or finish this activity.
 */
package com.jy.application.splash;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.jy.application.ui.activity.BaseActivity;
import com.jy.application.ui.dialog.ProgressDialogFragment;
import com.jy.application.old.common.IconState;
import com.jy.application.old.activity.MainActivity;
import com.jy.application.old.data.InputData;
import com.jy.application.old.prefs.AppPreferences;
import com.jy.application.splash.license.BaseLicenseChecker;
import com.jy.application.splash.license.GoogleLicenseChecker;
import com.jy.iconchanger.R;
import com.jy.util.Analytics;
import com.jy.util.AppLogger;

public class SplashActivity extends BaseActivity {

	private BaseLicenseChecker licenseChecker;
	/**
	 * Intent for MainActivity, built in onCreate before the check starts so the license callback
	 * can launch it directly.
	 */
	Intent launchIntent;

	/**
	 * Returns this package's versionName, or an empty string when the package manager cannot find
	 * the package; that failure is only logged.
	 */
	private String getAppVersionName(final Context context) {
		String version = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			AppLogger.logError(tag, e.getMessage() + "", e);
		}
		return version;
	}
	final void hideLoadingView(){
		ProgressDialogFragment.dismissDialog(this);
	}

	/**
	 * The launch URI is forwarded as is and may be null when no data was supplied.
	 */
	private void logLaunch(final Context context, Intent intent){
		String packageName = context.getPackageName();
		String versionName = getAppVersionName(context);
		String installer = context.getPackageManager().getInstallerPackageName(packageName);
		Analytics.initialize(context, versionName, packageName, installer);
		Analytics.trackUri(intent.getData());
	}

	/**
	 * Writes the value as the licensed flag through AppPreferences; the license callback passes
	 * false on rejection and on error.
	 */
	void setLoadingVisible(boolean value) {
		AppPreferences.setLicensed(this, value);
	}

	private void showStatus(String message) {
		ProgressDialogFragment.showDialog(this, message);
	}

	/**
	 * ランチャーアイコンサイズ取得
	 */
	@SuppressLint("NewApi")
	private static int getLauncherIconSize(Context context) {
		int size;
		// On API 15 and later the system's large launcher icon size is used; older versions fall
		// back to the iconsize dimension resource.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			size = activityManager.getLauncherLargeIconSize();
		} else {
			size = context.getResources().getDimensionPixelSize(R.dimen.iconsize);
		}
		return size;
	}

	/**
	 * Shown on a license error: the positive button reruns checkLicense, while the negative button
	 * and cancelling both finish the activity.
	 */
	final void showRetryDialog() {
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(this);
		builder.setTitle(android.R.string.dialog_alert_title);
		builder.setMessage(R.string.license_retry_message);
		builder.setPositiveButton(R.string.license_retry_button, new RetryDialogListener(this));
		builder.setNegativeButton(android.R.string.cancel, new ExitDialogListener(this));
		builder.setOnCancelListener(new ExitCancelListener(this));
		builder.show();
	}

	/**
	 * Shown on rejection: OK opens the donate link and finishes, while No or cancelling finishes
	 * without it.
	 */
	final void showFailedDialog() {
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(this);
		builder.setTitle(android.R.string.dialog_alert_title);
		builder.setMessage(R.string.license_failed_message);
		builder.setPositiveButton(android.R.string.ok, new DonateDialogListener(this));
		builder.setNegativeButton(android.R.string.no, new FinishDialogListener(this));
		builder.setOnCancelListener(new FinishCancelListener(this));
		builder.show();
	}
/**
 * ライセンスチェック
 */
	final void checkLicense(){
		// Without a checker the call does nothing and no progress dialog appears. Each call,
		// including retries, starts a new check and shows progress.
		if(licenseChecker != null){
			licenseChecker.checkLicense(this);
			showStatus(getString(R.string.license_checking_message));
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		logLaunch(this, getIntent());

		InputData input = InputData.fromIntent(getIntent());

		launchIntent = new Intent(this, MainActivity.class);
		launchIntent.putExtra("input",  input);
		// FORWARD_RESULT hands this activity's result target to MainActivity, so a caller waiting
		// for a result gets it from MainActivity after this activity finishes.
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

		AppLogger.logInfo(tag, input.toString());

		licenseChecker = new GoogleLicenseChecker(new SplashLicenseCallback(this));

		checkLicense();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		licenseChecker.release();
	}

	@Override
	protected void onResume() {
		super.onResume();


		Analytics.trackScreen("SplashActivity");
		AppLogger.trackVisit(this);

		IconState.setIconSize(getLauncherIconSize(this));
	}

}
