/*
 * Base for the places an icon can be picked from, each backed by the ActivityInfo of the activity
 * that supplies it. Subclasses only build the launch intent, while label, icon, ordering and
 * equality all come from the shared info.
 */
package com.jy.application.old.change_icon.items;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.jy.application.old.common.IconState;

public abstract class IconSource implements Comparable {

	private ActivityInfo info;

	protected IconSource(ActivityInfo info) {
		this.info = info;
	}

	private static ComponentName componentOf(ActivityInfo info) {
		return new ComponentName(info.packageName, info.name);
	}

	public abstract Intent createIntent();

	public String getLabel(Context context) {
		return info.loadLabel(context.getPackageManager()).toString();
	}

	protected ActivityInfo getInfo() {
		return info;
	}

	@SuppressLint("NewApi")
	public Drawable getIcon(Context context) {

		// A positive dimension on API 15 or later reloads the icon from the activity's resources
		// at that density; a dimension of 0, for example, falls straight back to loadIcon.
		final int dimension = IconState.getDimension();
		final PackageManager pm = context.getPackageManager();

		// No density set or API below 15
		if (dimension <= 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			return info.loadIcon(pm);
		}

		// Get proper density icon (since API 15)
		try {
			final Resources res = pm.getResourcesForActivity(componentOf(info));

			return res.getDrawableForDensity(info.getIconResource(), dimension);

		} catch (PackageManager.NameNotFoundException e) {
			// If the package cannot be resolved, the default icon is used instead.
			return info.loadIcon(pm);
		}

	}

	@Override
	public int compareTo(Object another) {
		// Orders by package name; a non-IconSource, or a null package on either side, compares as
		// equal.
		if (another instanceof IconSource) {

			final String packageName = info.packageName;
			final String otherPackageName = ((IconSource) another).info.packageName;

			return (packageName == null || otherPackageName == null) ? 0
					: packageName.compareTo(otherPackageName);

		}

		return 0;
	}

	@Override
	public boolean equals(Object obj) {
		return (obj instanceof IconSource) ? info
				.equals(((IconSource) obj).info) : false;
	}

	@Override
	public int hashCode() {
		return info.hashCode();
	}
}
