/*
 * Releases the shortcut task's wait on share prompts by setting the activity's shareDone flag.
 */
package com.jy.application.old.create_shortcut;

class ShareDoneCallback implements ShareCallback {

	final CreateShortcutActivity activity;

	ShareDoneCallback(CreateShortcutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDone() {
		activity.shareDone = true;
	}

}
