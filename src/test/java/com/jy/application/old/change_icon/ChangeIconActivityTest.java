/*
 * Robolectric tests that drive ChangeIconActivity through its flows and check where each finished
 * shortcut goes. The flows are picking a target through SelectActivity, picking an icon from the
 * source list, typing a name and confirming through CreateShortcutActivity. setUp registers a home
 * launcher and the app to change in the shadow package manager, and marks the install licensed
 * before any activity is built. Each step reads the next activity started for a result with next()
 * and answers it with receiveResult, so steps must run in the order the activity expects. From the
 * main screen the result goes out as one install broadcast. With action 1 it comes back as result
 * extras, and from a widget MainActivity stores and renders it.
 */
package com.jy.application.old.change_icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;


import com.jy.application.old.StoragePaths;
import com.jy.application.old.activity.MainActivity;
import com.jy.application.old.change_icon.default_icons.GetDefaultIconActivity;
import com.jy.application.old.create_shortcut.CreateShortcutActivity;
import com.jy.application.old.crop.CropActivity;
import com.jy.application.old.custom_theme.GetCustomThemeIconActivity;
import com.jy.application.old.data.AppEntry;
import com.jy.application.old.data.InputData;
import com.jy.application.old.decorate.DecorateIconActivity;
import com.jy.application.old.prefs.AppPreferences;
import com.jy.application.select.SelectActivity;
import com.jy.iconchanger.R;
import com.jy.iconchanger.widget.WidgetDatabaseHelper;
import com.jy.iconchanger.widget.WidgetProvider1x1;
import com.jy.util.BitmapUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChangeIconActivityTest {

	/**
	 * The app whose icon is changed: setUp registers it, pickApp returns its launch intent, and
	 * assertShortcutExtras expects that intent back.
	 */
	private static final ComponentName APP = new ComponentName("com.example.app", "com.example.app.Main");

	private Application app;
	private ShadowPackageManager packages;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		AppPreferences.setLicensed(app, true);
		packages = shadowOf(app.getPackageManager());

		// A home launcher, so MainActivity can check it, and an app to change
		final ComponentName home = new ComponentName("com.example.home", "com.example.home.Home");
		packages.addActivityIfNotPresent(home);
		final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
		homeFilter.addCategory(Intent.CATEGORY_HOME);
		homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
		// MAIN plus HOME and DEFAULT make a home-intent query resolve to this activity.
		packages.addIntentFilterForActivity(home, homeFilter);
		packages.addActivityIfNotPresent(APP);
	}

	/**
	 * Builds the input MainActivity gets when a widget is configured: 200x200 source bounds, the
	 * widget id and type "sc". MainActivity then starts ChangeIconActivity with request code 2.
	 */
	private static InputData widgetInput(int widgetId) {
		final Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
		configure.setSourceBounds(new Rect(0, 0, 200, 200));
		configure.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		configure.putExtra("type", "sc");
		return InputData.fromIntent(configure);
	}

	private MainActivity openMain(InputData input) {
		final Intent intent = new Intent(app, MainActivity.class).putExtra("input", input);
		// setup() runs create, start and resume, so the activity is ready for clicks when
		// returned.
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private ChangeIconActivity open(Intent intent) {
		return Robolectric.buildActivity(ChangeIconActivity.class, intent).setup().get();
	}

	private ChangeIconActivity open(int action) {
		// The "action" extra picks where the finished shortcut goes; 0 is used for screens that
		// never reach OK, 1 returns the extras to the caller.
		return open(new Intent(app, ChangeIconActivity.class).putExtra("action", action));
	}

	private static IntentForResult next(Activity activity) {
		// Takes the next queued start from the shadow, so a second call sees the following one;
		// null when nothing was started, which the no-target and no-icon cases rely on.
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	/** What the apps tab of SelectActivity returns for APP: launch intent and label, icon saved to .icon */
	private Intent pickApp() throws Exception {
		final AppEntry entry = new AppEntry(app.getPackageManager().getActivityInfo(APP, 0));
		// Writes the app icon to .icon under the storage path before returning, as the real picker
		// would, so the activity can read it after the result.
		BitmapUtils.saveAsPng(entry.getIconBitmap(app), StoragePaths.getStoragePath(app) + ".icon");
		return new Intent()
				.putExtra(Intent.EXTRA_SHORTCUT_INTENT, entry.getLaunchIntent())
				.putExtra(Intent.EXTRA_SHORTCUT_NAME, entry.getLabel(app));
	}

	/** Target, then an icon from the list entry at position, then the name and OK through CreateShortcutActivity */
	private Bitmap changeIcon(ChangeIconActivity activity, int position, String extra) throws Exception {
		activity.findViewById(R.id.change_icon_select).performClick();
		final IntentForResult select = next(activity);
		assertEquals(SelectActivity.class.getName(), select.intent.getComponent().getClassName());
		// The result carries the launch intent and label under the shortcut extras.
		shadowOf(activity).receiveResult(select.intent, Activity.RESULT_OK, pickApp());

		// Position picks the icon source; extra is the key that source puts its bitmap under,
		// "icon" for default icons and "img" for theme icons.
		shadowOf((ListView) activity.findViewById(R.id.change_icon_list)).performItemClick(position);
		final IntentForResult source = next(activity);
		final Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		// A solid 48x48 green bitmap, so callers can match it with sameAs on the broadcast icon.
		icon.eraseColor(0xff00ff00);
		shadowOf(activity).receiveResult(source.intent, Activity.RESULT_OK, new Intent().putExtra(extra, icon));

		((EditText) activity.findViewById(R.id.change_icon_name)).setText("Renamed");
		shadowOf(activity).clickMenuItem(R.id.menu_ok);
		final IntentForResult create = next(activity);
		assertEquals(CreateShortcutActivity.class.getName(), create.intent.getComponent().getClassName());
		// CreateShortcutActivity hands its own intent back
		shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK, create.intent);
		return icon;
	}

	private static void assertShortcutExtras(Intent data) {
		final Intent starter = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		// The shortcut intent is a starter intent that carries the app's real launch intent as a
		// URI string in its own EXTRA_SHORTCUT_INTENT.
		assertEquals("com.jy.iconchanger.starter", starter.getAction());
		final Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(APP);
		assertEquals(launch.toUri(0), starter.getStringExtra(Intent.EXTRA_SHORTCUT_INTENT));
		assertEquals("Renamed", data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
	}

	@Test
	public void mainScreenIconInstallsRenamedShortcut() throws Exception {
		// A plain ACTION_MAIN input opens MainActivity in its main-screen mode.
		final MainActivity main = openMain(InputData.fromIntent(new Intent(Intent.ACTION_MAIN)));
		main.findViewById(R.id.main_image).performClick();
		final IntentForResult start = next(main);
		final ChangeIconActivity activity = open(start.intent);

		// The list holds the app's own GetDefaultIconActivity
		final Bitmap icon = changeIcon(activity, 0, "icon");

		final List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		// Exactly one broadcast, and its action comes from AppPreferences rather than a fixed
		// constant.
		assertEquals(1, broadcasts.size());
		final Intent install = broadcasts.get(0);
		assertEquals(AppPreferences.getAction(app), install.getAction());
		assertShortcutExtras(install);
		assertTrue(icon.sameAs((Bitmap) install.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON)));
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

		shadowOf(main).receiveResult(start.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
		// Unlike the widget path, MainActivity stays open after this result.
		assertFalse(main.isFinishing());
	}

	@Test
	public void launcherAndWidgetGetTheShortcutBack() throws Exception {
		// action 1: the extras go back to MainActivity for the launcher, no broadcast
		final ChangeIconActivity forLauncher = open(1);
		changeIcon(forLauncher, 0, "icon");
		assertEquals(Activity.RESULT_OK, shadowOf(forLauncher).getResultCode());
		assertShortcutExtras(shadowOf(forLauncher).getResultIntent());
		// No broadcast here, since the earlier open(1) run returned its extras instead.
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

		// action 2: MainActivity stores the widget row and renders the widget
		final AppWidgetManager widgets = AppWidgetManager.getInstance(app);
		final int widgetId = shadowOf(widgets).createWidget(WidgetProvider1x1.class, R.layout.widget_shortcut);
		final MainActivity main = openMain(widgetInput(widgetId));
		main.findViewById(R.id.main_image).performClick();
		final IntentForResult start = next(main);
		// Request code 2 marks the widget case on MainActivity's side.
		assertEquals(2, start.requestCode);
		final ChangeIconActivity forWidget = open(start.intent);
		changeIcon(forWidget, 0, "icon");
		assertShortcutExtras(shadowOf(forWidget).getResultIntent());
		shadowOf(main).receiveResult(start.intent, Activity.RESULT_OK, shadowOf(forWidget).getResultIntent());

		final SQLiteDatabase db = new WidgetDatabaseHelper(app, 4).getReadableDatabase();
		// Looks up the stored row by widget id; the name must be the one typed in changeIcon.
		final Cursor row = db.query("widget", new String[] {"name"}, "widget_id=" + widgetId, null, null, null, null);
		assertTrue(row.moveToNext());
		assertEquals("Renamed", row.getString(0));
		row.close();
		db.close();
		assertTrue(main.isFinishing());
		final TextView title = (TextView) shadowOf(widgets).getViewFor(widgetId).findViewById(R.id.widget_title);
		// The widget title is rendered with a space on each side of the name.
		assertEquals(" Renamed ", title.getText().toString());
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
	}

	@Test
	public void iconSourcesReturnIconOrImg() throws Exception {
		final ComponentName theme = new ComponentName("com.example.theme", "com.example.theme.Theme");
		packages.addActivityIfNotPresent(theme);
		packages.addIntentFilterForActivity(theme, new IntentFilter("org.adw.launcher.THEMES"));
		// Two filters declaring this package a theme add a second source to the list, making the
		// count 2.
		packages.addIntentFilterForActivity(theme, new IntentFilter("com.gau.go.launcherex.theme"));

		final ChangeIconActivity activity = open(0);
		final ListView list = (ListView) activity.findViewById(R.id.change_icon_list);
		assertEquals(2, list.getAdapter().getCount());

		// The two entries' order is not assumed; each pass tells them apart by the started
		// component.
		for (int position = 0; position < 2; position++) {
			shadowOf(list).performItemClick(position);
			final Intent started = next(activity).intent;
			final boolean isTheme = GetCustomThemeIconActivity.class.getName().equals(
					started.getComponent() == null ? null : started.getComponent().getClassName());
			if (isTheme) {
				assertEquals("com.example.theme", started.getStringExtra("packageName"));
			} else {
				final Intent chosen = (Intent) started.getParcelableExtra(Intent.EXTRA_INTENT);
				// The wrapped intent must resolve to exactly one activity, GetDefaultIconActivity.
				assertEquals(1, app.getPackageManager().queryIntentActivities(chosen, 0).size());
				assertEquals(GetDefaultIconActivity.class.getName(),
						app.getPackageManager().queryIntentActivities(chosen, 0).get(0).activityInfo.name);
			}
			// Widths 30 and 31 tell the two passes apart in the saved file.
			final Bitmap icon = Bitmap.createBitmap(30 + position, 30, Bitmap.Config.ARGB_8888);
			shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
					new Intent().putExtra(isTheme ? "img" : "icon", icon));

			final ImageView preview = (ImageView) activity.findViewById(R.id.change_icon_image);
			// An identity check: the preview shows the same Bitmap object the source returned.
			assertTrue(icon == ((BitmapDrawable) preview.getDrawable()).getBitmap());
			// Each returned icon is also written to .icon, replacing the previous one.
			assertEquals(30 + position, BitmapUtils.decodeFile(StoragePaths.getStoragePath(app) + ".icon").getWidth());
		}
	}

	@Test
	public void sharedImageGoesToCrop() {
		final Uri image = Uri.parse("content://images/1");
		// An ACTION_SEND input with an image Uri makes the activity start CropActivity on its own
		// as soon as it opens.
		final InputData input = InputData.fromIntent(new Intent(Intent.ACTION_SEND).setData(image));
		final ChangeIconActivity activity = open(new Intent(app, ChangeIconActivity.class).putExtra("input", input));

		final IntentForResult crop = next(activity);
		assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
		assertEquals(image, crop.intent.getData());
		// The crop request takes its output width and aspect height from the input's size.
		assertEquals(input.width, crop.intent.getIntExtra("outputX", -1));
		assertEquals(input.height, crop.intent.getIntExtra("aspectY", -1));
	}

	@Test
	public void okWithoutTargetOnlyShowsMessage() {
		final ChangeIconActivity activity = open(0);
		// OK before any target is chosen.
		shadowOf(activity).clickMenuItem(R.id.menu_ok);

		assertEquals(app.getString(R.string.change_icon_no_target), ShadowToast.getTextOfLatestToast());
		assertNull(next(activity));
		// Only a toast: nothing started, not finishing, no broadcast.
		assertFalse(activity.isFinishing());
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
	}

	@Test
	public void decorateOpensOnlyOnceThereIsAnIconAndBringsItBack() throws Exception {
		final ChangeIconActivity activity = open(0);
		// Decorate before any icon exists only shows the no-icon toast.
		activity.findViewById(R.id.change_icon_decorate).performClick();
		assertEquals(app.getString(R.string.change_icon_no_icon), ShadowToast.getTextOfLatestToast());
		assertNull(next(activity));
		assertFalse(activity.isFinishing());

		shadowOf((ListView) activity.findViewById(R.id.change_icon_list)).performItemClick(0);
		shadowOf(activity).receiveResult(next(activity).intent, Activity.RESULT_OK,
				new Intent().putExtra("icon", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
		activity.findViewById(R.id.change_icon_decorate).performClick();
		final IntentForResult decorate = next(activity);
		final DecorateIconActivity decorator = Robolectric.buildActivity(DecorateIconActivity.class, decorate.intent).setup().get();
		((SeekBar) decorator.findViewById(R.id.decorate_tool_iconsize_seek)).setProgress(50);
		shadowOf(decorator).clickMenuItem(R.id.menu_ok);
		// The decorator's own result code and intent are fed back unchanged.
		shadowOf(activity).receiveResult(decorate.intent, shadowOf(decorator).getResultCode(), shadowOf(decorator).getResultIntent());

		final ImageView preview = (ImageView) activity.findViewById(R.id.change_icon_image);
		assertEquals(10, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
	}
}
