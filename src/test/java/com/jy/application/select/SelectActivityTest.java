/*
 * Drives SelectActivity under Robolectric, where a tab strip over a ViewPager switches between an
 * app grid and a shortcut list, a search box filters both lists, and tapping an entry ends the
 * picker with a shortcut result. setUp registers fake activities with the shadow package manager
 * before the activity is built, so the lists have known entries to load. Loading and filtering
 * finish off the main thread, so awaitLabels polls the main looper until a list matches.
 * indicatorAt renders the window into a bitmap to see where the green tab indicator is drawn. Each
 * test gets its own activity, which tearDown closes.
 */
package com.jy.application.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jy.application.old.data.AppEntry;
import com.jy.application.old.prefs.AppPreferences;
import com.jy.iconchanger.R;
import com.jy.util.BitmapUtils;

import org.junit.After;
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

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Native graphics makes drawing into a Bitmap produce real pixels, which the indicator checks and
 * the saved icon file rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectActivityTest {

	private Context context;
	private ActivityController<SelectActivity> controller;
	private SelectActivity activity;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Set before the activity is built, so anything that reads the licence flag during startup
		// sees it set.
		AppPreferences.setLicensed(context, true);
		// Besides these, the app's own Splash shows in both lists as "Icon Changer".
		install("com.example.beta", "Beta Camera", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
		// Registered after Beta, so the alphabetical order asserted later cannot come from install
		// order.
		install("com.example.alpha", "Alpha Notes", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
		// Shortcut providers answer ACTION_CREATE_SHORTCUT with CATEGORY_DEFAULT, which keeps them
		// apart from the two launcher apps.
		install("com.example.bookmarks", "Bookmark", Intent.ACTION_CREATE_SHORTCUT,
				Intent.CATEGORY_DEFAULT);
		install("com.example.contacts", "Contact", Intent.ACTION_CREATE_SHORTCUT,
				Intent.CATEGORY_DEFAULT);
		// setup() takes the activity through create, start and resume, so it must come after the
		// installs for the loaders to find them.
		controller = Robolectric.buildActivity(SelectActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void tearDown() {
		// The EventBus outlives the test; stopping the fragments unregisters them from it.
		controller.close();
	}

	/**
	 * Registers one activity and an intent filter on that same component, so intent queries for
	 * the action and category resolve to it; install("com.example.beta", ...) yields
	 * com.example.beta/com.example.beta.Main, the component the app-tap test expects back.
	 */
	private void install(String pkg, String label, String action, String category) {
		ActivityInfo info = new ActivityInfo();
		info.packageName = pkg;
		info.name = pkg + ".Main";
		info.nonLocalizedLabel = label;
		ShadowPackageManager pm = shadowOf(context.getPackageManager());
		pm.addOrUpdateActivity(info);
		IntentFilter filter = new IntentFilter(action);
		filter.addCategory(category);
		pm.addIntentFilterForActivity(new ComponentName(pkg, info.name), filter);
	}

	/** Lets loader and filter threads finish until the list shows the labels, sorted. */
	private List<String> awaitLabels(int listId, String... expected) throws InterruptedException {
		AbsListView list = (AbsListView) activity.findViewById(listId);
		List<String> labels = new ArrayList<String>();
		// Up to 250 rounds of 20 ms, about five seconds; the last read is returned even on a
		// mismatch, so the caller's assertEquals shows the actual list.
		for (int i = 0; i < 250; i++) {
			// Runs whatever background work has posted back to the main thread, such as new
			// adapter contents.
			shadowOf(Looper.getMainLooper()).idle();
			labels.clear();
			for (int pos = 0; pos < list.getCount(); pos++) {
				labels.add(((AppEntry) list.getItemAtPosition(pos)).getLabel(context));
			}
			if (labels.equals(Arrays.asList(expected))) {
				break;
			}
			Thread.sleep(20);
		}
		return labels;
	}

	private void tap(int listId, String label) {
		AbsListView list = (AbsListView) activity.findViewById(listId);
		for (int pos = 0; pos < list.getCount(); pos++) {
			if (((AppEntry) list.getItemAtPosition(pos)).getLabel(context).equals(label)) {
				// The row view is built fresh from the adapter, the position doubles as the id,
				// and only the first matching label is clicked.
				list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
				return;
			}
		}
		throw new AssertionError(label + " not listed");
	}

	private ViewGroup tabs() {
		// The tab views are children of the strip's first child, not of the strip itself.
		return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.select_tabs)).getChildAt(0);
	}

	/**
	 * Draws the window after the pager's page animations have had time to end (drawing is what
	 * steps a ViewPager scroll), and returns whether the strip's bottom row is indicator green at
	 * each x, given as a fraction of the strip's width.
	 */
	private List<Boolean> indicatorAt(float... fractions) {
		// One second of looper time lets pending page animations run out before the frame is
		// drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View root = activity.getWindow().getDecorView();
		Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		// The strip is drawn above the pager, so it shows the pager's new position one frame on.
		root.draw(new Canvas(frame));
		root.draw(new Canvas(frame));
		View strip = activity.findViewById(R.id.select_tabs);
		int[] at = new int[2];
		strip.getLocationInWindow(at);
		int green = context.getResources().getColor(R.color.holo_green_light);
		List<Boolean> result = new ArrayList<Boolean>();
		for (float fraction : fractions) {
			int x = at[0] + (int) (fraction * strip.getWidth());
			// Samples the strip's bottom row, where the indicator sits; with the strip at x 0 and
			// 480 px wide, fraction 0.25 reads x 120 and 0.75 reads x 360.
			result.add(frame.getPixel(x, at[1] + strip.getHeight() - 1) == green);
		}
		return result;
	}

	@Test
	public void tabTapMovesPagerAndIndicatorAndAnAppTapReturnsItsShortcut() throws Exception {
		assertEquals(2, tabs().getChildCount());
		assertEquals("应用程序", ((TextView) tabs().getChildAt(0)).getText().toString());
		assertEquals("快捷方式", ((TextView) tabs().getChildAt(1)).getText().toString());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.select_pager);
		assertEquals(Arrays.asList(true, false), indicatorAt(0.25f, 0.75f));

		// Clicking a tab must both select that pager page and move the indicator under it.
		tabs().getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(Arrays.asList(false, true), indicatorAt(0.25f, 0.75f));

		// Sorted by label.
		assertEquals(Arrays.asList("Alpha Notes", "Beta Camera", "Icon Changer"),
				awaitLabels(R.id.select_app_grid, "Alpha Notes", "Beta Camera", "Icon Changer"));
		// Tapping an app finishes the picker at once, with that app's launcher shortcut as the
		// result.
		tap(R.id.select_app_grid, "Beta Camera");

		assertTrue(activity.isFinishing());
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		Intent launch = shadow.getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(new ComponentName("com.example.beta", "com.example.beta.Main"),
				launch.getComponent());
		assertEquals(Intent.ACTION_MAIN, launch.getAction());
		assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
		assertEquals("Beta Camera",
				shadow.getResultIntent().getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// The chosen app's icon is also written to a ".icon" file in the app's files directory.
		assertNotNull(BitmapUtils.decodeFile(new File(context.getFilesDir(), ".icon").getPath()));
	}

	@Test
	public void swipeDragsTheIndicatorAcrossToTheNextTab() {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.select_pager);
		pager.beginFakeDrag();
		// Dragging left by half the pager's width moves the content half way towards page 1; the
		// next drag brings the total to three quarters.
		pager.fakeDragBy(-pager.getWidth() / 2);
		// Half way: the bar spans the middle of the strip, over neither tab's outer quarter.
		assertEquals(Arrays.asList(false, true, false), indicatorAt(0.1f, 0.5f, 0.9f));

		pager.fakeDragBy(-pager.getWidth() / 4);
		pager.endFakeDrag();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(Arrays.asList(false, true), indicatorAt(0.25f, 0.75f));
	}

	/**
	 * Walks the view tree depth-first and returns the first SearchView found, or null when there
	 * is none.
	 */
	private SearchView findSearchView(View view) {
		if (view instanceof SearchView) {
			return (SearchView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				SearchView found = findSearchView(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void typingInTheSearchBoxFiltersBothLists() throws Exception {
		// Waiting for the shortcut list first means the query filters loaded data instead of
		// racing the loader.
		awaitLabels(R.id.select_shortcut_list, "Bookmark", "Contact", "Icon Changer");
		SearchView search = findSearchView(activity.getWindow().getDecorView());

		// With submit false only the text changes; "b" keeps Beta Camera and Bookmark, so matching
		// ignores case, and it drops every entry without a b.
		search.setQuery("b", false);
		assertEquals(Arrays.asList("Beta Camera"), awaitLabels(R.id.select_app_grid, "Beta Camera"));
		assertEquals(Arrays.asList("Bookmark"), awaitLabels(R.id.select_shortcut_list, "Bookmark"));

		search.setQuery("", false);
		assertEquals(Arrays.asList("Bookmark", "Contact", "Icon Changer"),
				awaitLabels(R.id.select_shortcut_list, "Bookmark", "Contact", "Icon Changer"));
	}

	@Test
	public void shortcutTapStartsTheAppsCreateShortcutAndPassesAnOkResultOn() throws Exception {
		awaitLabels(R.id.select_shortcut_list, "Bookmark", "Contact", "Icon Changer");
		// A shortcut entry does not finish the picker; it starts that app's create-shortcut
		// activity for a result.
		tap(R.id.select_shortcut_list, "Contact");

		ShadowActivity shadow = shadowOf(activity);
		Intent started = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CREATE_SHORTCUT, started.getAction());
		assertEquals(new ComponentName("com.example.contacts", "com.example.contacts.Main"),
				started.getComponent());

		// Backing out of the other app leaves the picker open for another try.
		shadow.receiveResult(started, Activity.RESULT_CANCELED, null);
		assertFalse(activity.isFinishing());
		tap(R.id.select_shortcut_list, "Contact");
		started = shadow.getNextStartedActivityForResult().intent;

		Intent shortcut = new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Ann");
		// An OK result from the other app is passed on as the picker's own result, shortcut name
		// included.
		shadow.receiveResult(started, Activity.RESULT_OK, shortcut);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("Call Ann", shadow.getResultIntent().getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
	}
}
