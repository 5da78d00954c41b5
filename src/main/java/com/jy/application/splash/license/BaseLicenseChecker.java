/*
 * Holds the callback that receives the result of a license check, and leaves the check and release
 * steps to subclasses.
 */
package com.jy.application.splash.license;

import android.content.Context;

/**
 * Base License Checker
 *
 */
public abstract class BaseLicenseChecker {
	protected final LicenseCallback callback;
	BaseLicenseChecker(LicenseCallback callback) {
		this.callback = callback;
	}
	public abstract void release();
	public abstract void checkLicense(Context context);
}
