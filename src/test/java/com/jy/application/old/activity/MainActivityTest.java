/*
 * Robolectric tests of MainActivity: each starts it with an InputData built from a launch intent,
 * and several then feed it a result as if ChangeIconActivity had returned one. They cover the icon
 * tap, returning or storing the finished shortcut with the icon taken from the .icon file in
 * storage, the first-run flag, which install action the launcher check stores, the one-time
 * warning for a launcher with no known action, and the options menu with its on-screen overflow.
 * setUp registers a home app so the launcher check has something to find.
 */
package com.jy.application.old.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.ListView;

import com.jy.application.old.StoragePaths;
import com.jy.application.old.change_icon.ChangeIconActivity;
import com.jy.application.old.data.InputData;
import com.jy.application.old.more_icons.MoreIconActivity;
import com.jy.application.old.preference.PreferencesActivity;
import com.jy.application.old.prefs.AppPreferences;
import com.jy.iconchanger.R;
import com.jy.iconchanger.widget.WidgetProviderBG1x1;
import com.jy.iconchanger.widget.WidgetRows;
import com.jy.util.BitmapUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Native graphics, so bitmaps hold real pixels; the colour and size checks need it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	private static final String LAUNCHER = "com.example.home";
	private Application app;
	private ShadowPackageManager packages;

	/**
	 * Each test starts licensed, and with LAUNCHER resolving as the home app through a MAIN, HOME
	 * and DEFAULT filter.
	 */
	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		AppPreferences.setLicensed(app, true);
		packages = shadowOf(app.getPackageManager());
		final ComponentName home = new ComponentName(LAUNCHER, LAUNCHER + ".Home");
		packages.addActivityIfNotPresent(home);
		final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		packages.addIntentFilterForActivity(home, filter);
	}

	/**
	 * Registers an Installer component of LAUNCHER for the action, keyed by an intent limited to
	 * that package, so only a lookup within LAUNCHER finds it.
	 */
	private void addLauncherReceiver(String action) {
		final ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = LAUNCHER;
		info.activityInfo.name = LAUNCHER + ".Installer";
		packages.addResolveInfoForIntent(new Intent(action).setPackage(LAUNCHER), info);
	}

	/**
	 * A null launch uses InputData.DEFAULT_INSTANCE. setup runs create, start and resume, and
	 * idling the main looper runs tasks posted during start-up, so their effects are visible to
	 * the asserts.
	 */
	private MainActivity start(Intent launch) {
		final InputData input = launch == null ? InputData.DEFAULT_INSTANCE : InputData.fromIntent(launch);
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class).putExtra("input", input)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Returns the for-result launch, which receiveResult needs to route a result back under the
	 * same request code.
	 */
	private static ShadowActivity.IntentForResult tapIcon(MainActivity activity) {
		activity.findViewById(R.id.main_image).performClick();
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	@Test
	public void iconTapStartsChangeIconWithActionTypeAndInput() {
		final MainActivity activity = start(new Intent(Intent.ACTION_CREATE_SHORTCUT));
		final ShadowActivity.IntentForResult started = tapIcon(activity);
		assertEquals(ChangeIconActivity.class.getName(), started.intent.getComponent().getClassName());
		// A CREATE_SHORTCUT launch uses request 1 and passes action 1 on to ChangeIconActivity.
		assertEquals(1, started.requestCode);
		assertEquals(1, started.intent.getIntExtra("action", -1));
		assertEquals(activity.inputData, started.intent.getParcelableExtra("input"));
		assertTrue(started.intent.hasExtra("type"));
	}

	@Test
	public void createdShortcutGoesBackToTheLauncherForAction1() throws Exception {
		final MainActivity activity = start(new Intent(Intent.ACTION_CREATE_SHORTCUT));
		final Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		icon.eraseColor(Color.RED);
		// The icon goes into the file before the result arrives, because created carries none, so
		// MainActivity must add it from there.
		BitmapUtils.saveAsPng(icon, StoragePaths.getStoragePath(app) + ".icon");
		final Intent created = new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Mail");
		shadowOf(activity).receiveResult(tapIcon(activity).intent, Activity.RESULT_OK, created);

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The same intent comes back, changed in place.
		assertSame(created, shadowOf(activity).getResultIntent());
		final Bitmap returned = created.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
		// A red pixel proves the icon was read from the file written above.
		assertEquals(Color.RED, returned.getPixel(1, 1));
	}

	@Test
	public void widgetIconIsStoredCompressedByTheCompressSetting() throws Exception {
		final Bitmap icon = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		BitmapUtils.saveAsPng(icon, StoragePaths.getStoragePath(app) + ".icon");
		// Compression to 50% of the icon's area.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("compress", "50%").apply();
		// A configure launch for a real widget id of type bg with 100x100 source bounds.
		final int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetProviderBG1x1.class, R.layout.widget_maker);
		final Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId).putExtra("type", "bg");
		configure.setSourceBounds(new Rect(0, 0, 100, 100));
		final MainActivity activity = start(configure);

		final Intent created = new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Mail")
				.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW));
		// 100 × √0.5 ≈ 70.7, and the expected width of 70 shows the fraction is dropped rather
		// than rounded to 71.
		shadowOf(activity).receiveResult(tapIcon(activity).intent, Activity.RESULT_OK, created);
		// 50% of the area: each side times the square root of 0.5
		assertEquals(70, WidgetRows.storedIcon(app, widgetId).getWidth());
	}

	@Test
	public void firstRunTipIsShownOnce() {
		// Preferences start empty in each test, so the flag begins true and one start clears it.
		assertTrue(AppPreferences.isFirstRun(app));
		start(null);
		assertFalse(AppPreferences.isFirstRun(app));
	}

	@Test
	public void launcherCheckStoresTheActionTheLauncherAccepts() {
		// The launcher answers only its own action, so that action is stored and no warning
		// appears.
		addLauncherReceiver("com.cyanogenmod.trebuchet.action.INSTALL_SHORTCUT");
		start(null);
		assertEquals("com.cyanogenmod.trebuchet.action.INSTALL_SHORTCUT", AppPreferences.getAction(app));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Once it also answers the standard action, a new start stores the standard one.
		addLauncherReceiver("com.android.launcher.action.INSTALL_SHORTCUT");
		start(null);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", AppPreferences.getAction(app));
	}

	@Test
	public void unsupportedLauncherIsWarnedOnce() {
		// With no installer registered, the default action stays, the home package is recorded and
		// a warning dialog shows.
		start(null);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", AppPreferences.getAction(app));
		assertEquals(LAUNCHER, AppPreferences.getMainLauncher(app));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// Clears the remembered dialog so the null check sees only the second start, which has the
		// launcher already recorded.
		ShadowAlertDialog.reset();
		start(null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void menuOpensMoreIconsPreferencesAndShare() {
		final MainActivity activity = start(null);
		final ShadowActivity shadow = shadowOf(activity);
		// getNextStartedActivity consumes each launch, so every click is checked against its own
		// intent.
		shadow.clickMenuItem(R.id.menu_main_more_icons);
		assertEquals(MoreIconActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		shadow.clickMenuItem(R.id.menu_main_prefs);
		assertEquals(PreferencesActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		shadow.clickMenuItem(R.id.menu_main_share);
		final Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text begins with the app name string.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.icon_changer)));
	}

	@Test
	public void menuButtonShowsTheOverflowWhoseSettingsOpensPreferences() {
		final MainActivity activity = start(null);
		// The on-screen button opens a popup listing the same three menu items.
		activity.findViewById(R.id.main_preferences).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		final ListView overflow = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
		assertEquals(3, overflow.getAdapter().getCount());
		// More icons, Settings, Share
		assertEquals(activity.getString(R.string.menu_prefs), ((MenuItem) overflow.getAdapter().getItem(1)).getTitle());
		// Clicking position 1 must open preferences, just as the menu item does.
		overflow.performItemClick(null, 1, 1);
		assertEquals(PreferencesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
