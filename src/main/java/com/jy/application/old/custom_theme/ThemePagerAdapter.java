/*
 * Pager adapter whose pages are the fragment classes added through addPage, in order, plus the
 * data each page needs. getItem builds a ThemeIconsFragment from the theme items or a
 * DefaultIconsFragment from the IconSpec. The matching setter must be called before addPage and
 * notifyDataSetChanged so getItem finds the data.
 */
package com.jy.application.old.custom_theme;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jy.application.old.custom_theme.icons.IconSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * viewpager adaptor
 */
class ThemePagerAdapter extends FragmentPagerAdapter {

	private final Resources resources;

	/**
	 * Set by the activity just before the matching page is added; each stays null until then.
	 */
	private List themeItems;
	private IconSpec config;

	@SuppressWarnings("rawtypes")
	private List pages = new ArrayList(2);

	public ThemePagerAdapter(FragmentManager fm, Resources resources) {
		super(fm);
		this.resources = resources;
	}

	/**
	 * set icon config
	 * 
	 * @param config
	 */
	public void setConfig(IconSpec config) {
		this.config = config;
	}

	/**
	 * add page class
	 * 
	 * @param clazz
	 */
	@SuppressWarnings("unchecked")
	public void addPage(@SuppressWarnings("rawtypes") Class clazz) {
		// The count and each page's class follow insertion order, which also fixes the tab order.
		pages.add(clazz);
	}

	/**
	 * set theme items
	 * 
	 * @param items
	 */
	public void setThemeItems(List items) {
		themeItems = items;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Fragment getItem(int position) {
		Class pageClass = (Class) pages.get(position);
		if (pageClass.equals(ThemeIconsFragment.class)) {
			return ThemeIconsFragment.newInstance(resources, themeItems);
		} else if (pageClass.equals(DefaultIconsFragment.class)) {
			return DefaultIconsFragment.newInstance(resources, config);
		}
		// A class other than the two page types yields null.
		return null;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public CharSequence getPageTitle(int position) {
		Class pageClass =(Class) pages.get(position);
		if (pageClass.equals(ThemeIconsFragment.class)) {
			return "THEME ICONS";
		} else if (pageClass.equals(DefaultIconsFragment.class)) {
			return "DEFAULT ICONS";
		}
		// These titles become the tab labels in setupTabs.
		return "";
	}

}
