/*
 * Opens MainActivity's overflow menu when clicked, through its Toolbar-based openOptionsMenu.
 */
package com.jy.application.old.activity;

import android.view.View;

class OptionsMenuClickListener implements View.OnClickListener {

	final MainActivity activity;

	OptionsMenuClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openOptionsMenu();
	}

}
