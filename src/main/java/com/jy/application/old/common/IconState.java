/*
 * Holds static icon sizing state. AppApplication.onCreate sets the launcher icon size, and
 * getIconSize returns 0 until then.
 */
package com.jy.application.old.common;

import java.util.ArrayList;

public class IconState {
	
	private static int dimension = 0;
	private static int iconSize = 0;
	
	private static final ArrayList pendingIcons = new ArrayList();
	
	public static int getDimension() {
		return dimension;
	}
	
	public static void setIconSize(int iconSize) {
		IconState.iconSize = iconSize;
	}
	public static int getIconSize() {
		return iconSize;
	}

}
