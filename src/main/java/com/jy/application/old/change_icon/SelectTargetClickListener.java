/*
 * Starts SelectActivity under REQUEST_TARGET; ChangeIconActivity turns its result into the
 * Shortcut and fills in the name and icon.
 */
package com.jy.application.old.change_icon;

import android.content.Intent;
import android.view.View;

import com.jy.application.select.SelectActivity;

/**
 * Opens the app and shortcut picker; its result becomes the target.
 */
class SelectTargetClickListener implements View.OnClickListener {

	final ChangeIconActivity activity;

	SelectTargetClickListener(ChangeIconActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(v.getContext(), SelectActivity.class);
		// Started from the activity rather than the view's context, so the result reaches its
		// onActivityResult.
		activity.startActivityForResult(intent, ChangeIconActivity.REQUEST_TARGET);
	}
}
