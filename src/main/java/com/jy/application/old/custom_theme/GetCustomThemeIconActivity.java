/*
 * Shows the icons of an installed theme package, named by the "packageName" extra, in a pager with
 * one or two pages: the theme's own icon drawables, and installed apps' icons drawn with the
 * theme's layers. onCreate loads that package's Resources and starts a loader, and its
 * ThemeIconPair result decides which pages are added before the tabs are built from them. An empty
 * result shows a toast and finishes. Tabs and pages are kept in step in both directions through
 * onTabSelected and ThemePageChangeListener.
 */
package com.jy.application.old.custom_theme;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jy.application.old.activity.UpNavActivity;
import com.jy.application.old.common.BannerAds;
import com.jy.application.old.custom_theme.icons.IconSpec;
import com.jy.application.old.custom_theme.icons.ThemeIconLoader;
import com.jy.application.old.custom_theme.icons.ThemeIconPair;
import com.jy.iconchanger.R;
import com.jy.util.AppLogger;
import com.jy.util.LogBridge;
import com.jy.util.TrackingEvent;

import java.util.List;

public class GetCustomThemeIconActivity extends UpNavActivity implements
		LoaderManager.LoaderCallbacks, ActionBar.TabListener {

	private ViewPager viewPager;
	private ThemePagerAdapter pagerAdapter;

	private String packageName;
	/**
	 * Package-visible so fragments rebuilt by the system, which lose their constructor state, can
	 * read the theme's Resources back from this activity in onViewCreated.
	 */
	Resources resources;

	/**
	 * rebuild action bar tabs from the pager pages
	 */
	private void setupTabs() {
		final ActionBar bar = getSupportActionBar();
		if (bar == null)
			return;
		// All tabs are removed first so a repeated call rebuilds the list instead of appending
		// duplicates.
		bar.removeAllTabs();
		// A single page gets no tabs; the bar falls back to standard navigation.
		if (pagerAdapter.getCount() > 1) {
			bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				ActionBar.Tab tab = bar.newTab();
				tab.setText(pagerAdapter.getPageTitle(i));
				// Tabs are added in page order, so a tab's position equals its page index, which
				// onTabSelected relies on.
				tab.setTabListener(this);
				bar.addTab(tab);
			}
		} else {
			bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		}
	}

	/**
	 * update theme info
	 * 
	 * @param bar
	 */
	private void setThemeInfo(final ActionBar bar) {

		if (bar == null)
			return;

		// get package manager
		final PackageManager packageMgr = getPackageManager();
		try {
			// An unknown package leaves the bar's title and icon as they were.
			final ApplicationInfo ai = packageMgr.getPackageInfo(packageName,
					0).applicationInfo;

			// label - theme name
			final String label = ai.loadLabel(packageMgr).toString();

			// icon - theme icon
			final Drawable icon = ai.loadIcon(packageMgr);

			// set action bar
			bar.setTitle(label);
			bar.setIcon(icon);

		} catch (PackageManager.NameNotFoundException nex) {
			// do nothing
		}
	}

	/**
	 * update ui from themedata
	 * 
	 * @param themeData
	 */
	private void applyThemeData(ThemeIconPair themeData) {

		// Guards a load result that arrives before onCreate has built the pager adapter.
		if (pagerAdapter == null)
			return;

		List themeItems = themeData.getIconIds();
		IconSpec config = themeData.getIconSpec();

		// add theme icons to adaptor
		if (themeItems.size() > 0) {
			// Each page's data is stored before its page is added, because getItem reads it when
			// it builds the fragment. Theme icons are always added ahead of default icons, which
			// fixes the tab order.
			pagerAdapter.setThemeItems(themeItems);
			pagerAdapter.addPage(ThemeIconsFragment.class);
		}

		// add config icons to adaptor
		if (!IconSpec.isEmpty(config)) {
			pagerAdapter.setConfig(config);
			pagerAdapter.addPage(DefaultIconsFragment.class);
		}

		// notify data set changed
		pagerAdapter.notifyDataSetChanged();

	}

	/**
	 * update ui when theme icons finish loading
	 * 
	 * @param loader
	 * @param data
	 */
	public void onThemeLoaded(Loader loader, ThemeIconPair data) {

		// no data loaded
		if (ThemeIconPair.isEmpty(data)) {
			// toast failure
			Toast.makeText(
					GetCustomThemeIconActivity.this,
					"This theme is not available",
					Toast.LENGTH_SHORT).show();
			// finish activity
			finish();
			// Returning here keeps a closing activity from adding pages or tabs.
			return;
		}

		// got theme data
		applyThemeData(data);
		// Tabs are rebuilt only after the pages are known, because setupTabs counts them.
		setupTabs();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any exception here, such as NameNotFoundException for a package that is not installed,
		// finishes the activity before any layout is set.
		try {
			// get theme resource
			packageName = getIntent().getStringExtra("packageName");
			resources = getPackageManager().getResourcesForApplication(
					packageName);
			getSupportLoaderManager().initLoader(0, null, this);

		} catch (Exception ex) {
			finish();
			return;
		}

		LogBridge.logDebug(tag,
				"Go Theme : " + packageName);

		setContentView(R.layout.activity_custom_theme);

		// set theme info
		setThemeInfo(getSupportActionBar());

		// The adapter starts with no pages, so the pager shows nothing until the loader delivers.
		pagerAdapter = new ThemePagerAdapter(getSupportFragmentManager(),
				resources);

		viewPager = (ViewPager) findViewById(R.id.custom_theme_pager);
		viewPager.setAdapter(pagerAdapter);

		// action bar
		viewPager
				.setOnPageChangeListener(new ThemePageChangeListener(this));

		// add banner
		BannerAds.showBanner(this,
				(LinearLayout) findViewById(R.id.custom_theme_ad),
				TrackingEvent.AdBannerCustomTheme);
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		// The loader reads icon data through the theme package's Resources fetched in onCreate.
		return new ThemeIconLoader(this, packageName, resources);
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		onThemeLoaded(loader, (ThemeIconPair) data);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// do nothing
	}

	@Override
	protected void onResume() {
		super.onResume();
        AppLogger.trackVisit(this);

	}

	// tab on selected -> go to page
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
		// Moving the pager fires ThemePageChangeListener, which selects the same tab again.
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
	}

}
