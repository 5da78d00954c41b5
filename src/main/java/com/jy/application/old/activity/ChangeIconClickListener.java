/*
 * Starts ChangeIconActivity with MainActivity's action, type and input data. The action code is
 * also the request code, so MainActivity.onActivityResult can tell plain, shortcut and widget
 * results apart.
 */
package com.jy.application.old.activity;

import android.content.Intent;
import android.view.View;

import com.jy.application.old.change_icon.ChangeIconActivity;

class ChangeIconClickListener implements View.OnClickListener {

	final MainActivity activity;

	ChangeIconClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(v.getContext(), ChangeIconActivity.class);
		intent.putExtra("action", activity.action);
		intent.putExtra("type", activity.type);
		intent.putExtra("input", activity.inputData);
		activity.startActivityForResult(intent, activity.action);		
	}

}
