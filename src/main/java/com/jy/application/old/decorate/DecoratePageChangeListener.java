/*
 * Keeps the tab host in step with the pager. When a page is selected, for example by swiping, the
 * tab at the same index becomes current.
 */
package com.jy.application.old.decorate;

import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;

class DecoratePageChangeListener extends SimpleOnPageChangeListener {

	final DecorateIconActivity activity;

	DecoratePageChangeListener(DecorateIconActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.tabHost.setCurrentTab(position);
	}
}
