/*
 * Runs a license check through the imported library classes and turns its three result methods
 * into LicenseCallback calls. Each checkLicense call keeps the application context and builds a
 * new policy from the package name and device ID. The checker object itself is created only on the
 * first call. On acceptance the licensed preference is set before the callback is notified; c
 * forwards to b, which reports reason 291 as an error and every other reason as a rejection.
 */
package com.jy.application.splash.license;

import android.content.Context;
import android.provider.Settings;

import com.google.android.a.a.i;
import com.google.android.a.a.m;
import com.google.android.a.a.t;
import com.jy.application.old.prefs.AppPreferences;

/**
 * Google Play license checker
 */
public class GoogleLicenseChecker extends BaseLicenseChecker implements m {

	private static final byte[] salt = new byte[] {
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
	};
	private i checker;
	/**
	 * Application context saved by checkLicense; a sets the licensed flag only once this is
	 * non-null.
	 */
	private volatile Context context;

	public GoogleLicenseChecker(LicenseCallback callback) {
		super(callback);
	}

	@Override
	public void release() {
		checker.a();

	}

	@Override
	public void a(int reason) {
		if (context != null) {
			AppPreferences.setLicensed(context, true);
		}
		callback.onLicenseAccepted();
	}

	@Override
	public void checkLicense(Context context) {
		this.context = context.getApplicationContext();
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		t policy = new t(context, new com.google.android.a.a.a_2(salt, context.getPackageName(), deviceId));

		if(checker==null){
			checker = new i(context, policy,
					"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAt717cr/KIqFpYWqfEK7J9+iH+k4aA7fDcRyaw6Vy6d/HUBphIGgxUgnFZ5a7ujATXL3rjH/HqBDyrRW8Wtb22NR8QM29/G8lZVHwI+P3ET7LQ1qcRac5ydYDGzbfIbAB015EmdmMjyKPM6FZ0aQpdCM/JXRyJuUlcaSQUWfg4Mjz1HL32BgOMIIf4GmDSx5y6lJNscz3C4muYdtGjdD8ya2X8NnVJ1UZKVK5f2azNZUuYFMTRZUokPOqfe5UTedzG0ja/vzTzywnYPbIEWL3CRiu9bpcSzkiwNAoT2fWVc4WlP74D6xtEl/Fiwv6j4pAqmqflqjf5btoTJW7xeb+2QIDAQAB");
		}
		checker.a(this);

	}

	@Override
	public void b(int reason) {
		if (reason == 291) {
			// retryable failure, ask the user to retry
			callback.onLicenseError();
		} else {
			// not licensed, dialog
			callback.onLicenseRejected();
		}

	}

	@Override
	public void c(int reason) {
		b(reason);
	}
}
