/*
 * Icon source that asks the app declaring the icon-pick action to supply an icon, through a
 * chooser limited to that app's package.
 */
package com.jy.application.old.change_icon.items;

import android.content.Intent;
import android.content.pm.ActivityInfo;

public class AdwPickSource extends IconSource {

	public static String action = "org.adw.launcher.icons.ACTION_PICK_ICON";

	public AdwPickSource(ActivityInfo info) {
		super(info);
	}

	@Override
	public Intent createIntent() {

		final Intent intent = new Intent(action);
		intent.setPackage(this.getInfo().packageName);

		return Intent.createChooser(intent, "hello");
	}

}
