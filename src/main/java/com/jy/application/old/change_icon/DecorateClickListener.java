package com.jy.application.old.change_icon;

import android.content.Intent;
import android.view.View;

import com.jy.application.old.decorate.DecorateIconActivity;

/**
 * Opens the decorator on the current ".icon".
 */
class DecorateClickListener implements View.OnClickListener {

	final ChangeIconActivity activity;

	DecorateClickListener(ChangeIconActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(v.getContext(), DecorateIconActivity.class);
		activity.startActivityForResult(intent, ChangeIconActivity.REQUEST_DECORATE);
	}
}
