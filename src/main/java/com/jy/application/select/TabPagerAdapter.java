/*
 * Supplies the picker's two tab pages, the app grid at position 0 and the shortcut list at
 * position 1, each as a new fragment, along with their fixed titles for the tab strip.
 */
package com.jy.application.select;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jy.application.old.common.BaseFragment;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

	final SelectActivity activity;

	public TabPagerAdapter(SelectActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {

		// Must match the cases below, since any other position throws in getItem and getPageTitle.
		return 2;
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment frag;
		switch (position) {
		case 0:
			frag = new AppGridFragment();
			break;
		case 1:
			frag = new ShortcutListFragment();
			break;
		default:
			throw new IllegalStateException("No Fragment exist for " + position);
		}
		return frag;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String result;
		switch (position) {
		case 0:
			// Title of the app grid tab; the title for position 1 labels the shortcut list tab.
			result = "应用程序";
			break;
		case 1:
			result = "快捷方式";
			break;

		default:
			throw new IllegalStateException("No String exist for " + position);

		}

		return result;
	}

}
