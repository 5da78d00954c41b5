/*
 * Robolectric tests of PreferencesActivity: rescaling stored widget icons through "compress",
 * enabling and disabling widget providers through the "widget" multi-select, the "exit" flag's
 * effect on MainActivity, and the "sample" decode size. The helpers tap a preference row as a user
 * would, click dialog items or buttons, and idle the main looper after each step so dialogs and
 * listeners run. Widgets live in ShadowAppWidgetManager, and their rows are inserted with
 * WidgetRows.
 */
package com.jy.application.old.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jy.application.old.activity.MainActivity;
import com.jy.application.old.prefs.AppPreferences;
import com.jy.iconchanger.R;
import com.jy.iconchanger.widget.BaseWidgetProvider;
import com.jy.iconchanger.widget.WidgetProvider1x1;
import com.jy.iconchanger.widget.WidgetProvider2x2;
import com.jy.iconchanger.widget.WidgetProviderBG4x4;
import com.jy.iconchanger.widget.WidgetRows;
import com.jy.util.BitmapUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreferencesActivityTest {

	private Application app;
	private AppWidgetManager manager;
	private ShadowAppWidgetManager widgets;
	private PreferencesActivity activity;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		AppPreferences.setLicensed(app, true);
		manager = AppWidgetManager.getInstance(app);
		widgets = shadowOf(manager);
		// The component toggling runs as soon as it is started, on this thread.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
		activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the preference row with the key, as the user does, and returns the dialog it opens. */
	private AlertDialog openPreference(String key) {
		ListView list = activity.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (key.equals(((Preference) adapter.getItem(i)).getKey())) {
				// Clicking through the ListView with a null view runs the preference's own click
				// handling.
				list.performItemClick(null, i, adapter.getItemId(i));
				idle();
				return ShadowAlertDialog.getLatestAlertDialog();
			}
		}
		fail("no preference " + key);
		// Never reached, because fail throws; it only satisfies the compiler.
		return null;
	}

	private static int indexOf(CharSequence[] values, String value) {
		for (int i = 0; i < values.length; i++) {
			if (value.equals(values[i])) {
				return i;
			}
		}
		fail("no value " + value);
		return -1;
	}

	/**
	 * Chooses by index in the entry values, as the dialog lists entries in that order.
	 */
	private void pickListValue(String key, String value) {
		AlertDialog dialog = openPreference(key);
		shadowOf(dialog).clickOnItem(indexOf(((ListPreference) activity.findPreference(key))
				.getEntryValues(), value));
		idle();
	}

	private static void press(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Always acts on the most recently shown dialog.
		dialog.getButton(button).performClick();
		idle();
	}

	private int enabledState(Class provider) {
		return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, provider));
	}

	@Test
	public void confirmingCompressRescalesStoredIconsAndRefreshesWidgets() {
		// A 1x1 widget whose row stores a 96x96 red PNG and records a 96x96 size.
		int id = widgets.createWidget(WidgetProvider1x1.class, R.layout.widget_maker);
		WidgetRows.insert(app, id, "sc", WidgetRows.png(96, 96, Color.RED), 96, 96, "Mail", null);

		pickListValue("compress", "25%");
		press(DialogInterface.BUTTON_POSITIVE);

		Bitmap stored = WidgetRows.storedIcon(app, id);
		// At "25%" the 96 px icon is stored at 48 px, half its side.
		assertEquals(48, stored.getWidth());
		assertEquals(48, stored.getHeight());
		assertEquals("25%", activity.compressPref.getValue());
		ImageView icon = (ImageView) widgets.getViewFor(id).findViewById(R.id.widget_icon);
		// The refreshed widget still shows the icon at the recorded 96 px, not at the stored 48.
		assertEquals(96, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void cancellingCompressKeepsIconsAndValue() {
		// Id 3 has no widget behind it; only the stored row matters here.
		WidgetRows.insert(app, 3, "sc", WidgetRows.png(96, 96, Color.RED), 96, 96, "Mail", null);

		pickListValue("compress", "50%");
		press(DialogInterface.BUTTON_NEGATIVE);

		assertEquals(96, WidgetRows.storedIcon(app, 3).getWidth());
		// Cancelling leaves the value at "100%" and does not resize the icon.
		assertEquals("100%", activity.compressPref.getValue());
	}

	@Test
	public void compressLeavesIconsThatWouldGrow() {
		int id = widgets.createWidget(WidgetProvider1x1.class, R.layout.widget_maker);
		WidgetRows.insert(app, id, "sc", WidgetRows.png(40, 40, Color.RED), 96, 96, "Mail", null);

		// Called directly, without a dialog. The stored 40 px icon is left as is because rescaling
		// would make it larger.
		activity.resizeWidgetIcons(0.5f);

		assertEquals(40, WidgetRows.storedIcon(app, id).getWidth());
	}

	@Test
	public void confirmingWidgetSelectionEnablesChosenProvidersAndDisablesOthers() {
		CharSequence[] values = activity.widgetPref.getEntryValues();
		AlertDialog selection = openPreference("widget");
		// Every provider is ticked at first (the default); untick the first two rows.
		shadowOf(selection).clickOnItem(indexOf(values, WidgetProvider1x1.class.getName()));
		shadowOf(selection).clickOnItem(indexOf(values, WidgetProvider2x2.class.getName()));
		press(DialogInterface.BUTTON_POSITIVE);
		press(DialogInterface.BUTTON_POSITIVE);

		// The two unticked providers are disabled, and one that stayed ticked is enabled.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, enabledState(WidgetProvider1x1.class));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, enabledState(WidgetProvider2x2.class));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, enabledState(WidgetProviderBG4x4.class));
	}

	@Test
	public void storedWidgetSelectionIsTickedWhenTheDialogOpensAgain() {
		CharSequence[] values = activity.widgetPref.getEntryValues();
		// The stored value joins the chosen entry values with "|". A new activity is built so it
		// reads that value.
		activity.widgetPref.setValue(values[1] + "|" + values[18]);
		activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();

		for (int open = 0; open < 2; open++) {
			AlertDialog selection = openPreference("widget");
			for (int i = 0; i < values.length; i++) {
				// Exactly indices 1 and 18 must be checked, on the first opening and again after a
				// cancelled tick.
				assertEquals(String.valueOf(values[i]), i == 1 || i == 18, activity.widgetPref.checked[i]);
			}
			// A tick that is then cancelled is not shown when the dialog opens again.
			shadowOf(selection).clickOnItem(2);
			press(DialogInterface.BUTTON_NEGATIVE);
		}
	}

	@Test
	public void exitMakesMainActivityFinishAfterAChange() {
		// Tapping the "exit" row turns its stored flag on.
		openPreference("exit");
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("exit", false));
		// Registers a home screen so the HOME intent resolves when MainActivity acts on the flag.
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = "android";
		home.activityInfo.name = "Home";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		main.findViewById(R.id.main_image).performClick();
		Intent change = shadowOf(main).getNextStartedActivityForResult().intent;
		// An OK result from the started change activity, with the exit flag on, makes MainActivity
		// finish.
		shadowOf(main).receiveResult(change, Activity.RESULT_OK, null);

		assertTrue(main.isFinishing());
	}

	@Test
	public void sampleIsTheWidgetDecodeSample() {
		// One-pixel vertical stripes alternating black and white, so any downsampling merges
		// neighbouring columns.
		Bitmap stripes = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				stripes.setPixel(x, y, x % 2 == 0 ? Color.BLACK : Color.WHITE);
			}
		}
		int id = widgets.createWidget(WidgetProvider1x1.class, R.layout.widget_maker);
		WidgetRows.insert(app, id, "sc", BitmapUtils.toPngBytes(stripes), 64, 64, "Mail", null);

		pickListValue("sample", "2");
		// The widget is redrawn after "2" is chosen, so it decodes the stored PNG with that sample
		// size.
		BaseWidgetProvider.updateWidget(app, manager, id);

		Bitmap shown = ((BitmapDrawable) ((ImageView) widgets.getViewFor(id).findViewById(R.id.widget_icon))
				.getDrawable()).getBitmap();
		// The shown bitmap is 64 px wide, yet neighbouring columns now match, as decoding happened
		// at half size.
		assertEquals(64, shown.getWidth());
		// Decoded at half size, the one-pixel stripes are gone.
		assertEquals(shown.getPixel(10, 10), shown.getPixel(11, 10));
	}
}
