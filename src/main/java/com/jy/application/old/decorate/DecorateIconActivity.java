/*
 * Hosts the icon editor: three fragments (tools, colour, filter) in a ViewPager paired with a
 * three-tab TabHost, above a preview of the icon. onCreate loads the icon file into DecorateState
 * as both original and current and resets every adjustment; the fragments then modify those
 * settings. The OK menu item writes the current image back over the same file and finishes.
 * onDestroy recycles the shared bitmaps. An ad view is added only for unlicensed users.
 */
package com.jy.application.old.decorate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;

import com.jy.application.old.StoragePaths;
import com.jy.application.old.activity.UpNavActivity;
import com.jy.application.old.prefs.AppPreferences;
import com.jy.iconchanger.R;
import com.jy.util.AppLogger;
import com.jy.util.BitmapUtils;
import com.jy.util.PaidViews;

import java.io.IOException;
import java.util.ArrayList;

public class DecorateIconActivity extends UpNavActivity {
	private View adView;
	private LinearLayout adContainer;
	TabHost tabHost;
	ViewPager pager;
	private FragmentPagerAdapter pagerAdapter;
	ArrayList fragments;
	private ImageView iconView;

	// 화면 회전시 스크롤뷰 크기 조정
	private void adjustScrollHeight() {
		// Applies only in portrait. The scroll view gets half the display height, or twice the
		// icon height when the icon is shorter, capped at half the display. With a 1280 display
		// the cap is 640: a 192 icon gives 384, while a 400 icon gives 800, which is cut back to
		// 640.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			int scrollHeight = (int) (getDisplayHeight() * .5f);
			int imageHeight = DecorateState.original.getHeight();
			if (imageHeight < scrollHeight) {
				scrollHeight = imageHeight * 2;
			}
			if (scrollHeight > getDisplayHeight() * .5f) {
				scrollHeight = (int) (getDisplayHeight() * .5f);
			}
			ScrollView scrollView = (ScrollView) findViewById(R.id.decorate_scroll_view);
			scrollView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, scrollHeight));
		}
	}

	@SuppressLint("NewApi")
	private int getDisplayHeight() {
		return getWindowManager().getDefaultDisplay().getHeight();
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		adjustScrollHeight();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_decorate_icon);
		fragments = new ArrayList();
		// Pages are added in the same order as the tabs below: tools, colour, filter.
		fragments.add(Fragment.instantiate(this, DecorateToolFragment.class.getName()));
		fragments.add(Fragment.instantiate(this, DecorateColorFragment.class.getName()));
		fragments.add(Fragment.instantiate(this, DecorateFilterFragment.class.getName()));
		pagerAdapter = new DecoratePagerAdapter(this, getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		TabHost.TabSpec tab1Spec = tabHost.newTabSpec(getString(R.string.decoration_tools));
		tab1Spec.setIndicator(getString(R.string.decoration_tools));
		tab1Spec.setContent(R.id.tab1);
		tabHost.addTab(tab1Spec);
		TabHost.TabSpec tab2Spec = tabHost.newTabSpec(getString(R.string.decoration_color));
		tab2Spec.setIndicator(getString(R.string.decoration_color));
		tab2Spec.setContent(R.id.tab2);
		tabHost.addTab(tab2Spec);
		TabHost.TabSpec tab3Spec = tabHost.newTabSpec(getString(R.string.decoration_filter));
		tab3Spec.setIndicator(getString(R.string.decoration_filter));
		tab3Spec.setContent(R.id.tab3);
		tabHost.addTab(tab3Spec);
		tabHost.setCurrentTab(0);
		tabHost.setOnTabChangedListener(new DecorateTabChangeListener(this));
		pager.setOnPageChangeListener(new DecoratePageChangeListener(this));
		pager.setOnTouchListener(new DecorateTouchListener(this));
		// Must run before resetDefaults, which points customImage at current, and before
		// adjustScrollHeight, which reads the original's height.
		DecorateState.original = DecorateState.current = BitmapUtils.decodeFile(StoragePaths.getStoragePath(this)+ ".icon");
		DecorateState.resetDefaults();
		// Replaces the 0 that resetDefaults leaves in overlayColor, so the glow defaults to black.
		DecorateState.overlayColor = getResources().getColor(android.R.color.black);
		iconView = (ImageView) findViewById(R.id.decorate_icon);
		iconView.setImageBitmap(DecorateState.current);
		// 라이선스 정품사용자 아닌 경우 광고 보기
		if (!AppPreferences.isLicensed(this)) {
			adContainer = (LinearLayout) findViewById(R.id.ad);
			adView = PaidViews.createPaidView(this, new DecorateCallback(this));
			adContainer.addView(adView);
		}
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Sizes the scroll view for the starting orientation; later rotations go through
		// onConfigurationChanged.
		adjustScrollHeight();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.ok, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the shared bitmaps, so DecorateState must be reloaded by the next onCreate
		// before any applyAll.
		DecorateState.recycleAll();
		PaidViews.releaseView(adView);
	}

	// 아이콘을 저장하고 결과를 반환
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			result = true;
			break;
		case R.id.menu_ok:
			// The result Intent carries no data; the edited icon is written over the file that
			// onCreate loaded.
			Intent intent = new Intent();
			try {
				// A failed save is logged and returns no RESULT_OK.
				BitmapUtils.saveAsPng(DecorateState.current, StoragePaths.getStoragePath(this) + ".icon");
				setResult(RESULT_OK, intent);
			} catch (IOException e) {
				AppLogger.logError("ChangeIconActivity", "이미지 파일 저장 실패", e);
			}
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;

	}

	@Override
	protected void onResume() {
		super.onResume();
		AppLogger.trackVisit(this);
	}
}
