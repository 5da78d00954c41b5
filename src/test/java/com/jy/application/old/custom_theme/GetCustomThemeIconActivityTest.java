/*
 * Robolectric tests that open GetCustomThemeIconActivity on a theme package that ThemePackage
 * builds and installs for real, then check the pager pages, the action bar tabs and the bitmap
 * handed back under "img". Each test installs a theme and launches the activity with the
 * "packageName" extra through open or start. It then waits in page until that pager page's grid
 * has filled, because the icons arrive from loaders off the main thread. tap clicks the first cell
 * and asserts the activity finished with RESULT_OK before returning the bitmap. A package that is
 * not installed, or a theme with only a mask, must finish without a result intent.
 */
package com.jy.application.old.custom_theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.widget.GridView;

import com.jy.application.old.data.AppEntry;
import com.jy.application.old.prefs.AppPreferences;
import com.jy.iconchanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GetCustomThemeIconActivityTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Stored before any test builds an activity, so every launch below sees the licensed
		// preference set.
		AppPreferences.setLicensed(context, true);
	}

	/**
	 * Returns the controller rather than the activity so a test can call recreate on it; setup
	 * drives the activity through create, start and resume before returning.
	 */
	private ActivityController<GetCustomThemeIconActivity> open(String packageName) {
		Intent intent = new Intent(context, GetCustomThemeIconActivity.class).putExtra(
				"packageName", packageName);
		return Robolectric.buildActivity(GetCustomThemeIconActivity.class, intent).setup();
	}

	private GetCustomThemeIconActivity start(String packageName) {
		return open(packageName).get();
	}

	/** The grid of the given pager page, once its icons are there. */
	private static GridView page(final GetCustomThemeIconActivity activity, final int index)
			throws Exception {
		// This is the tag a FragmentPagerAdapter gives its page fragments by default, so index is
		// the page position within R.id.custom_theme_pager.
		final String tag = "android:switcher:" + R.id.custom_theme_pager + ":" + index;
		// A one-element array lets the anonymous condition hand back the grid it found, since it
		// can only capture final locals.
		final GridView[] grid = new GridView[1];
		assertTrue(ThemePackage.idleUntil(new ThemePackage.Condition() {
			@Override
			public boolean holds() {
				Fragment page = activity.getSupportFragmentManager().findFragmentByTag(tag);
				// The fragment may not be added yet, or its view not inflated; returning false
				// keeps idleUntil idling the looper and polling.
				if (page == null || page.getView() == null)
					return false;
				grid[0] = (GridView) page.getView().findViewById(R.id.go_theme_icon_list);
				// An empty adapter means the loader has not delivered yet. If it never fills
				// within idleUntil's 200 rounds of 20 ms, the assertTrue above fails.
				return grid[0].getAdapter().getCount() > 0;
			}
		}));
		return grid[0];
	}

	private static Bitmap tap(GetCustomThemeIconActivity activity, GridView grid) {
		// The adapter builds the view for position 0 and the click is handled on this thread, so
		// the finishing state and result can be read right after it.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		ShadowActivity shadow = shadowOf(activity);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		return (Bitmap) shadow.getResultIntent().getParcelableExtra("img");
	}

	@Test
	public void themeShowsBothPagesWithTabsAndTapReturnsImg() throws Exception {
		// Theme with an iconback, a 0.5 scale and one item that maps component a/a.A to
		// "calendar"; both drawables are solid COLOR squares.
		ThemePackage.install(context, "<resources><iconback img1=\"back\"/><scale factor=\"0.5\"/>"
				+ "<item component=\"ComponentInfo{a/a.A}\" drawable=\"calendar\"/></resources>",
				null, "back", "calendar");
		GetCustomThemeIconActivity activity = start(ThemePackage.NAME);

		GridView themeIcons = page(activity, 0);
		// Waiting on page 1 as well proves both pages are built before the tabs are checked.
		page(activity, 1);
		ActionBar bar = activity.getSupportActionBar();
		// "Blue Theme" is the nonLocalizedLabel that ThemePackage.install puts on the package.
		assertEquals("Blue Theme", bar.getTitle());
		assertEquals(2, bar.getTabCount());
		assertEquals("THEME ICONS", bar.getTabAt(0).getText());
		assertEquals("DEFAULT ICONS", bar.getTabAt(1).getText());

		Bitmap img = tap(activity, themeIcons);
		// The first theme icon is the solid COLOR "calendar" PNG, so its centre pixel reads COLOR.
		assertEquals(ThemePackage.COLOR, img.getPixel(img.getWidth() / 2, img.getHeight() / 2));
	}

	@Test
	public void defaultIconIsRedrawnOnTheThemeBackUnderItsUpon() throws Exception {
		// Without theme icons the default icons page is the only page, and no tabs are shown.
		ThemePackage.install(context, "<resources><iconback img1=\"back\"/><scale factor=\"0.5\"/>"
				+ "</resources>", "<resources><iconupon img1=\"upon\"/></resources>", "back", "upon");
		// Here the res/xml appfilter has no items and the asset appfilter supplies the iconupon
		// layer.
		GetCustomThemeIconActivity activity = start(ThemePackage.NAME);

		GridView defaultIcons = page(activity, 0);
		assertEquals(0, activity.getSupportActionBar().getTabCount());
		// The app's own icon is scaled to half and drawn over the back, which fills the corners.
		Bitmap img = tap(activity, defaultIcons);
		// At a 0.5 scale the app icon covers only the middle of the image, so pixel (0, 0) shows
		// the back.
		assertEquals(ThemePackage.COLOR, img.getPixel(0, 0));
		// The upon layer covers the icon.
		assertEquals(ThemePackage.COLOR, img.getPixel(img.getWidth() / 2, img.getHeight() / 2));
	}

	@Test
	public void bothPagesAreBuiltAgainWhenTheActivityIsRecreated() throws Exception {
		ThemePackage.install(context, "<resources><iconback img1=\"back\"/>"
				+ "<item component=\"ComponentInfo{a/a.A}\" drawable=\"calendar\"/></resources>",
				null, "back", "calendar");
		// The controller is kept because recreate needs it; after that, controller.get() returns
		// the new activity.
		ActivityController<GetCustomThemeIconActivity> controller = open(ThemePackage.NAME);
		page(controller.get(), 1);

		controller.recreate();

		// Waiting on page 1 again proves the rebuilt activity creates its pages anew and does not
		// keep the destroyed ones.
		page(controller.get(), 1);
		Bitmap img = tap(controller.get(), page(controller.get(), 0));
		assertEquals(ThemePackage.COLOR, img.getPixel(img.getWidth() / 2, img.getHeight() / 2));
	}

	@Test
	public void wideAppIconKeepsItsShapeOverTheThemeBack() throws Exception {
		ThemePackage.install(context, "<resources><iconback img1=\"back\"/></resources>", null,
				"back", "wide");
		// An activity inside the theme package is given the 48x24 "wide" drawable as its icon. A
		// MAIN/LAUNCHER filter is added so launcher queries list it among the default icons.
		ComponentName wide = new ComponentName(ThemePackage.NAME, ThemePackage.NAME + ".Wide");
		ShadowPackageManager packages = shadowOf(context.getPackageManager());
		packages.addActivityIfNotPresent(wide).icon = context.getPackageManager()
				.getResourcesForApplication(ThemePackage.NAME).getIdentifier("wide", "drawable", ThemePackage.NAME);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(wide, launcher);

		// The theme has no items, so page 0 is the default icons page and its adapter is a
		// DefaultIconAdapter.
		DefaultIconAdapter icons = (DefaultIconAdapter) page(start(ThemePackage.NAME), 0).getAdapter();
		for (int i = 0; i < icons.getCount(); i++) {
			// The row is found by the component of its launch intent, not by position, since other
			// launcher apps may be listed too.
			if (wide.equals(((AppEntry) icons.getItem(i)).getLaunchIntent().getComponent())) {
				// The 48x24 icon fills the middle rows of the 48 px square, over the back.
				Bitmap img = icons.getBitmap(i);
				// A 24 px tall icon centred in 48 px spans rows 12 to 35. Rows 13 and 34 fall
				// inside that band and read red, while row 5 lies above it and reads 0.
				assertEquals(Color.RED, img.getPixel(24, 13));
				assertEquals(Color.RED, img.getPixel(24, 34));
				assertEquals(0, img.getPixel(24, 5));
				return;
			}
		}
		// Reached only if no adapter row launches the wide component.
		fail("no wide app");
	}

	@Test
	public void unknownPackageClosesWithoutResult() {
		// No package of this name was installed.
		GetCustomThemeIconActivity activity = start("org.example.missing");

		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getResultIntent());
	}

	@Test
	public void themeWithOnlyAMaskClosesWithoutResult() throws Exception {
		// Only an iconmask drawable, with no back and no items.
		ThemePackage.install(context, "<resources><iconmask img1=\"mask\"/></resources>", null,
				"mask");
		final GetCustomThemeIconActivity activity = start(ThemePackage.NAME);

		// The activity finishes only after its loading completes, so the test polls instead of
		// checking once.
		assertTrue(ThemePackage.idleUntil(new ThemePackage.Condition() {
			@Override
			public boolean holds() {
				return activity.isFinishing();
			}
		}));
		// Cancelled with no intent, unlike the RESULT_OK path of tap.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertNull(shadowOf(activity).getResultIntent());
	}
}
