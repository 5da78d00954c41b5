/*
 * The three outcomes a license checker reports: accepted, rejected, or error.
 */
package com.jy.application.splash.license;

public interface LicenseCallback {
	void onLicenseAccepted();
	void onLicenseRejected();
	void onLicenseError();
}
