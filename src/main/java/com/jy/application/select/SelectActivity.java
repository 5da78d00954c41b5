/*
 * Picker screen with two tabs, apps and shortcuts, shown in a ViewPager under a tab strip, plus a
 * banner ad and a search box in the action bar. Search text leaves through SearchQueryListener and
 * the event bus. Each tab fragment sets the activity result and finishes the activity.
 */
package com.jy.application.select;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.widget.LinearLayout;

import com.jy.application.ui.activity.BaseActivity;
import com.jy.application.old.common.BannerAds;
import com.jy.iconchanger.R;
import com.jy.util.AppLogger;
import com.jy.util.TrackingEvent;
import com.jy.views.PagerSlidingTabStrip;

public class SelectActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_select);
		TabPagerAdapter adapter = new TabPagerAdapter(this,
				getSupportFragmentManager());

		ViewPager pager = (ViewPager) findViewById(R.id.select_pager);
		pager.setAdapter(adapter);
		// With only two pages, a limit of 5 keeps both tab fragments alive when switching tabs.
		pager.setOffscreenPageLimit(5);

		PagerSlidingTabStrip strip = (PagerSlidingTabStrip) findViewById(R.id.select_tabs);
		strip.setViewPager(pager);

		BannerAds.showBanner(this, (LinearLayout) findViewById(R.id.select_ad),
				TrackingEvent.AdBannerPicker);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.select, menu);

		SearchView search = (SearchView) MenuItemCompat.getActionView(menu
				.findItem(R.id.action_search));
		// Shown as an icon until tapped.
		search.setIconifiedByDefault(true);
		search.setOnQueryTextListener(new SearchQueryListener(this));
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppLogger.trackVisit(this);
	}

}
