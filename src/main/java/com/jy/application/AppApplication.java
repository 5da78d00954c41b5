/*
 * Sets up crash reporting when the process starts, then records the launcher icon size in
 * IconState, choosing where the size comes from by platform level.
 */
package com.jy.application;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.jy.application.old.common.IconState;
import com.jy.iconchanger.R;
import com.jy.util.CrashReporter;

public class AppApplication extends Application {
	
	@SuppressLint("NewApi")
	private static int getLauncherIconSize(Context context) {
		// getLauncherLargeIconSize exists only from API 15, ICE_CREAM_SANDWICH_MR1; older devices
		// use a fixed dimension resource instead.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			return context.getResources().getDimensionPixelSize(R.dimen.iconsize);
		} else {
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			return manager.getLauncherLargeIconSize();
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		CrashReporter.init(this);
		IconState.setIconSize(getLauncherIconSize(this));
	}
}
