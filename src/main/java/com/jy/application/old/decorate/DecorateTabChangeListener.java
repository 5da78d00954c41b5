/*
 * Moves the pager to the index of the newly selected tab. This is the reverse of the page
 * listener, so tab indexes and page indexes must match one to one.
 */
package com.jy.application.old.decorate;

import android.widget.TabHost;

class DecorateTabChangeListener implements TabHost.OnTabChangeListener {

	final DecorateIconActivity activity;

	DecorateTabChangeListener(DecorateIconActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		activity.pager.setCurrentItem(activity.tabHost.getCurrentTab());
	}
}
