/*
 * Main screen that starts an icon change and turns its result into what the caller asked for. The
 * incoming InputData picks an action code: 0 for plain, 1 for shortcut, 2 for widget. That code is
 * passed to ChangeIconActivity as the request code. onActivityResult then does one of three
 * things: exits, returns a shortcut intent carrying the saved icon, or writes a widget row to the
 * database and redraws that widget. onCreate also probes the home launcher and stores which
 * install-shortcut broadcast it accepts.
 */
package com.jy.application.old.activity;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.jy.application.old.StoragePaths;
import com.jy.application.old.common.BannerAds;
import com.jy.application.old.common.TutorialTips;
import com.jy.application.old.data.InputData;
import com.jy.application.old.more_icons.MoreIconActivity;
import com.jy.application.old.prefs.AppPreferences;
import com.jy.application.old.preference.PreferencesActivity;
import com.jy.iconchanger.R;
import com.jy.iconchanger.widget.BaseWidgetProvider;
import com.jy.iconchanger.widget.WidgetDatabaseHelper;
import com.jy.util.AppLogger;
import com.jy.util.BitmapUtils;
import com.jy.util.CrashReporter;
import com.jy.util.TrackingEvent;
import com.jy.graphics.BitmapEffects;

public class MainActivity extends UpNavActivity {

	/**
	 * Comes from the launch intent or from saved state, and is written back in onSaveInstanceState
	 * so it survives recreation. ChangeIconClickListener forwards it.
	 */
	InputData inputData;

	/**
	 * Set by applyInput and used as the request code, so its values must match the cases in
	 * onActivityResult.
	 */
	int action;
	String type;
	private int widgetId;

	/**
	 * Builds a widget table row from ChangeIconActivity's result. The row holds the shortcut
	 * intent as a URI string, the name, the text size and colour, an optional background colour,
	 * and the icon. The icon is read back from the ".icon" file and stored as PNG bytes.
	 */
	private ContentValues buildShortcutValues(Intent data) {
        final Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        final String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Bitmap icon = BitmapUtils.decodeFile(StoragePaths.getStoragePath(this) + ".icon");
        final float textSize = data.getFloatExtra("text_size", 12.0f);
        final int textColor = data.getIntExtra("text_color", Color.WHITE);
        final String color = data.getStringExtra("bg_color");

        // icon_width and icon_height keep these original sizes even when the bitmap is shrunk
        // below.
        final int iconWidth = icon.getWidth();
        final int iconHeight = icon.getHeight();

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final String compress = prefs.getString("compress", "100%");
        if(!compress.equals("100%")) {
        	// The percentage applies to pixel area, so each side scales by its square root. For
        	// example, "50%" gives 0.5, then about 0.707, and a 192x192 icon becomes 135x135,
        	// roughly half the pixels.
        	float compressFactor = Float.parseFloat(compress.substring(0, compress.length() - 1)) / 100;
        	compressFactor = (float) Math.pow(compressFactor, 0.5);
        	final int w = (int) (iconWidth * compressFactor);
        	final int h = (int) (iconHeight * compressFactor);
        	icon = BitmapEffects.fitInside(icon, w, h);
        }

        final byte[] iconData = BitmapUtils.toPngBytes(icon);

        final ContentValues cv = new ContentValues();
        cv.put("widget_id", widgetId);
        cv.put("intent", intent.toUri(0));
        cv.put("icon", iconData);
        cv.put("icon_width", iconWidth);
        cv.put("icon_height", iconHeight);
        cv.put("name", name);
        cv.put("textsize", textSize);
        cv.put("text_color", textColor);
        cv.put("type", type);
        if(color != null) {
	        cv.put("bg_color", color);
        }

        // The bitmap is no longer needed once encoded, so recycling frees its pixels right away.
        icon.recycle();

        return cv;
	}
	
	// Picks the install-shortcut broadcast action accepted by the current home launcher
	private static void checkLauncher(Context context) {
		final Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		// With no default home app chosen, resolution returns the system chooser in package
		// "android". In that case the standard action is simply stored.
		final String launcher = context.getPackageManager().resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
		AppLogger.logInfo("CheckLauncher", "Current Launcher : " + launcher);
		if(launcher == null || launcher.equalsIgnoreCase("android")) {
			AppPreferences.setAction(context, "com.android.launcher.action.INSTALL_SHORTCUT");
		} else {
			final Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			intent.setPackage(launcher);
			// Checks whether the launcher has a receiver for the standard action, then for the
			// Trebuchet action. If it has neither, the standard action is kept and a warning
			// dialog is shown.
			if(context.getPackageManager().queryBroadcastReceivers(intent, 0).size() != 0) {
				AppPreferences.setAction(context, "com.android.launcher.action.INSTALL_SHORTCUT");
				AppLogger.logInfo("CheckLauncher", "Launcher Action : com.android.launcher.action.INSTALL_SHORTCUT");
			} else {
				final Intent intent2 = new Intent("com.cyanogenmod.trebuchet.action.INSTALL_SHORTCUT");
				intent2.setPackage(launcher);
				if(context.getPackageManager().queryBroadcastReceivers(intent2, 0).size() != 0) {
					AppPreferences.setAction(context, "com.cyanogenmod.trebuchet.action.INSTALL_SHORTCUT");
					AppLogger.logInfo("CheckLauncher", "Launcher Action : com.cyanogenmod.trebuchet.action.INSTALL_SHORTCUT");
				} else {
					AppPreferences.setAction(context, "com.android.launcher.action.INSTALL_SHORTCUT");
					// Storing the launcher means the warning appears once per launcher, not on
					// every start.
					if(!launcher.equals(AppPreferences.getMainLauncher(context))) {
						AppPreferences.setMainLauncher(context, launcher);
						final AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setTitle(android.R.string.dialog_alert_title);
						builder.setMessage(R.string.main_not_support);
						builder.setNegativeButton(android.R.string.ok, null);
						builder.setCancelable(false);
						builder.show();
					}
				}
			}
		}
	}

	/**
	 * A null input falls back to InputData.DEFAULT_INSTANCE for the widget id, the widget type and
	 * the action code.
	 */
	private void applyInput(InputData inputData) {
		if(inputData == null) {
			inputData = InputData.DEFAULT_INSTANCE;
		}
		widgetId = inputData.widgetId;
		type = inputData.widgetType;

		switch(inputData.type) {
			case SHORTCUT:
				action = 1;
				break;
			case WIDGET:
				action = 2;
				break;
			default:
				action = 0;
				break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode)
		{
			// Plain change: when the "exit" preference is on, a successful change also closes this
			// screen.
			case 0:
				if(resultCode == RESULT_OK) {
					final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
					if(prefs.getBoolean("exit", false)) {
						setResult(RESULT_OK);
						finish();
					}
				}
				break;
			// Shortcut request: the returned data becomes this activity's result, with the icon
			// from the ".icon" file attached as EXTRA_SHORTCUT_ICON.
			case 1:
				if(resultCode == RESULT_OK && data != null) {
					setResult(RESULT_OK, data);
					data.putExtra(Intent.EXTRA_SHORTCUT_ICON, BitmapUtils.decodeFile(StoragePaths.getStoragePath(this) + ".icon"));

					finish();
				}
				break;
			// Widget request: saves the row for widgetId and redraws that widget. It then returns
			// the id in EXTRA_APPWIDGET_ID with RESULT_OK.
			case 2:
				if(resultCode == RESULT_OK && data != null) {
					final ContentValues cv = buildShortcutValues(data);

					final WidgetDatabaseHelper h =
							new WidgetDatabaseHelper(this, 4);
					final SQLiteDatabase db = h.getWritableDatabase();

					final String[] projection = new String[] {"widget_id"};
					final String where = "widget_id=" + widgetId;
					// A row already present for this widget id is overwritten rather than
					// duplicated; otherwise a new row is inserted.
					final Cursor c = db.query("widget", projection, where, null, null, null, null);
					if(c.moveToNext()) {
						AppLogger.logWarning(tag, "widget id is already taken");
						db.update("widget", cv, "widget_id=" + widgetId, null);
					} else {
						db.insert("widget", null, cv);
					}
					c.close();
					db.close();
					h.close();
					BaseWidgetProvider.updateWidget(this,
							AppWidgetManager.getInstance(this), widgetId);

					final Intent result = new Intent();
					result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
					setResult(RESULT_OK, result);

					finish();
				}
			default:
				break;
		}
    }

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// This is the top screen, so the up arrow that UpNavActivity.onCreate enabled is turned
		// off again.
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		if(savedInstanceState == null) {
			inputData = getIntent().getParcelableExtra("input");
		} else {
			inputData = savedInstanceState.getParcelable("input");
		}

		// A missing input is reported as a non-fatal exception, and applyInput then substitutes
		// the default.
		if(inputData == null) {
			CrashReporter.logException(new RuntimeException("mInputData is null"));
		}
		applyInput(inputData);

		checkLauncher(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
	    return true;
	}

	// AppCompat's window takes no framework options panel; its action bar is a Toolbar
	@Override
	public void openOptionsMenu() {
		((Toolbar) findViewById(R.id.action_bar)).showOverflowMenu();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = true;
		switch(item.getItemId())
		{
			case R.id.menu_main_more_icons:
				startActivity(new Intent(this, MoreIconActivity.class));
				break;
			case R.id.menu_main_prefs:
				startActivity(new Intent(this, PreferencesActivity.class));
				break;
			case R.id.menu_main_share:
				try {
					final StringBuilder shareMessage = new StringBuilder();
					shareMessage.append(getString(R.string.icon_changer)).append('\n')
							.append(getString(R.string.link_short_share));

					final Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage.toString());

					startActivity(Intent.createChooser(shareIntent, null));
				} catch(ActivityNotFoundException e) {
					// no app available to share with
				}
				break;
			default:
				handled = false;
		}
		return handled;
	}

	@Override
	protected void onResume() {
		super.onResume();

		AppLogger.trackVisit(this);

		// The first run shows the tap-the-icon tip in place of the banner. Later resumes show the
		// banner, which BannerAds skips for licensed users.
		if(AppPreferences.isFirstRun(this)) {
			AppPreferences.markFirstRunDone(this);
			TutorialTips.showIconTip(this);
		} else {
			final LinearLayout bannerView = (LinearLayout) findViewById(R.id.ad);
			BannerAds.showBanner(this, bannerView, TrackingEvent.AdBannerMain);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("input", inputData);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// ChangeIconClickListener reads action, type and inputData when clicked, so it sees the
		// values set by applyInput.
		findViewById(R.id.main_image).setOnClickListener(new ChangeIconClickListener(this));
		findViewById(R.id.main_preferences).setOnClickListener(new OptionsMenuClickListener(this));
	}

}
