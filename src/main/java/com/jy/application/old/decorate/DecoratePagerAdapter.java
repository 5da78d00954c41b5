/*
 * Supplies the pager's pages directly from the activity's fragments list, so the page count and
 * order follow that list. Each entry must be a Fragment, or the cast in getItem fails.
 */
package com.jy.application.old.decorate;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class DecoratePagerAdapter extends FragmentPagerAdapter {

	final DecorateIconActivity activity;

	public DecoratePagerAdapter(DecorateIconActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) activity.fragments.get(position);
	}

}
