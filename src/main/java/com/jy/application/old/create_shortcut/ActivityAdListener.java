/*
 * Holds the shortcut activity as the view spec passed when building the locked ad view.
 */
package com.jy.application.old.create_shortcut;

import com.jy.util.ViewSpec;

class ActivityAdListener implements ViewSpec {

	final CreateShortcutActivity activity;

	ActivityAdListener(CreateShortcutActivity activity) {
		this.activity = activity;
	}

}
