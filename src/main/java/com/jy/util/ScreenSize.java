/*
 * Returns the default display's width or height in pixels, choosing the API by platform level.
 */
package com.jy.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class ScreenSize {

	/**
	 * Display.getSize exists from HONEYCOMB_MR2 onward. The runtime check guards that call, which
	 * is why the NewApi lint warning is suppressed. Older levels use the deprecated getWidth.
	 */
	@SuppressLint("NewApi")
	public static int getScreenWidth(Context context) {
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		int width;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			width = size.x;
		} else {
			width = display.getWidth();
		}

		return width;
	}

	/**
	 * Makes the same choice as getScreenWidth but returns the y size.
	 */
	@SuppressLint("NewApi")
	public static int getScreenHeight(Context context) {
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		int height;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			height = size.y;
		} else {
			height = display.getHeight();
		}

		return height;
	}

}
