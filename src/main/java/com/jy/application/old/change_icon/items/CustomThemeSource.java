/*
 * Icon source whose intent launches this app's custom-theme icon activity, naming the theme
 * package in the "packageName" extra.
 */
package com.jy.application.old.change_icon.items;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.jy.application.old.custom_theme.GetCustomThemeIconActivity;

public class CustomThemeSource extends IconSource {

	private static ComponentName component;

	public CustomThemeSource(Context context, ActivityInfo info) {
		super(info);

		// Built lazily on first construction and shared by all instances; this static field is
		// separate from the one in CustomThemeIconSource.
		if (component == null) {
			component = new ComponentName(context.getPackageName(),
					GetCustomThemeIconActivity.class.getName());
		}
	}

	@Override
	public Intent createIntent() {

		final Intent intent = new Intent();
		intent.setComponent(component);

		intent.putExtra("packageName", this.getInfo().packageName);

		return intent;
	}

}
