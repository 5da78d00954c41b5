/*
 * Starts DecorateIconActivity under REQUEST_DECORATE, which ChangeIconActivity answers by
 * reloading the icon file.
 */
package com.jy.application.old.change_icon;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jy.application.old.decorate.DecorateIconActivity;
import com.jy.iconchanger.R;

/**
 * Opens the decorator on the current ".icon", once the screen has an icon.
 */
class DecorateClickListener implements View.OnClickListener {

	final ChangeIconActivity activity;

	DecorateClickListener(ChangeIconActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A null icon field means nothing has been shown yet, so a toast replaces the launch.
		if (activity.icon == null) {
			Toast.makeText(activity, R.string.change_icon_no_icon, Toast.LENGTH_SHORT).show();
			return;
		}
		final Intent intent = new Intent(v.getContext(), DecorateIconActivity.class);
		activity.startActivityForResult(intent, ChangeIconActivity.REQUEST_DECORATE);
	}
}
