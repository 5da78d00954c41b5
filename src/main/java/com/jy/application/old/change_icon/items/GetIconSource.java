/*
 * Icon source that sends this app's own get-icon action to one specific package, wrapped in a
 * chooser intent.
 */
package com.jy.application.old.change_icon.items;

import android.content.Intent;
import android.content.pm.ActivityInfo;

public class GetIconSource extends IconSource {

	public static String action = "com.jy.iconchanger.GET_ICON";

	public GetIconSource(ActivityInfo info) {
		super(info);
	}

	@Override
	public Intent createIntent() {

		final Intent intent = new Intent(action);
		intent.setPackage(this.getInfo().packageName);

		return Intent.createChooser(intent, "hello");
	}

}
