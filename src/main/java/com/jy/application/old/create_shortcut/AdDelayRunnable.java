/*
 * Run after a delay to flag that the ad has been shown long enough.
 */
package com.jy.application.old.create_shortcut;

class AdDelayRunnable implements Runnable {

	final CreateShortcutActivity activity;

	AdDelayRunnable(CreateShortcutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.adDelayPassed = true;
	}

}
