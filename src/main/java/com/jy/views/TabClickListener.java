/*
 * Click handler for one tab that moves the strip's pager to the position the tab was built with.
 */
package com.jy.views;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final PagerSlidingTabStrip tabStrip;
	final int position;

	TabClickListener(PagerSlidingTabStrip tabStrip, int position) {
		this.tabStrip = tabStrip;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		tabStrip.pager.setCurrentItem(position);
	}
}
