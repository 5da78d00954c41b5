/*
 * Keeps the action bar tab in step with the pager: when a page comes into view, the tab at the
 * same index is selected. Selecting a tab moves the pager the other way in
 * GetCustomThemeIconActivity.onTabSelected.
 */
package com.jy.application.old.custom_theme;

import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

// page change -> select activity action bar tab
class ThemePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final GetCustomThemeIconActivity activity;

	ThemePageChangeListener(GetCustomThemeIconActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		final ActionBar bar = activity.getSupportActionBar();
		// Without an action bar there are no tabs to sync.
		if (bar != null) {
			bar.setSelectedNavigationItem(position);
		}
	}

}
