/*
 * Checks SplashActivity's licence gate under Robolectric: a launcher start ends in the
 * licence-failed dialog, whose buttons open the donate link or just close, a retry dialog checks
 * again, and an accepted licence hands the launching intent on to MainActivity. Tests reach the
 * accepted path by calling SplashLicenseCallback.onLicenseAccepted directly on a started activity.
 * start and settle run the main looper for a second of virtual time, so delayed dialogs and
 * started activities are in place before the assertions run.
 */
package com.jy.application.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.jy.application.old.activity.MainActivity;
import com.jy.application.old.common.IconState;
import com.jy.application.old.data.InputData;
import com.jy.application.old.data.InputType;
import com.jy.application.old.prefs.AppPreferences;
import com.jy.iconchanger.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Before
	public void keepAnalyticsLocal() {
		// Dry-run mode keeps the analytics library from dispatching hits while the tests run.
		GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setDryRun(true);
	}

	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private SplashActivity start(Intent intent) {
		// setup() runs create, start and resume with the given intent as the launch intent.
		final SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
		settle();
		return activity;
	}

	private static Intent launcherIntent() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	@Test
	public void launcherStartShowsLicenceFailedDialog() {
		final SplashActivity activity = start(launcherIntent());

		final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		final String message = shadowOf(dialog).getMessage().toString();
		assertEquals(activity.getString(R.string.license_failed_message), message);
		// The failed check leaves the licence flag unset and starts nothing.
		assertFalse(AppPreferences.isLicensed(activity));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Only printed to standard output; nothing on this line is asserted.
		System.out.println("SplashActivity shows: [" + shadowOf(dialog).getTitle()
				+ "] " + message + " [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText()
				+ "] [" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
	}

	@Test
	public void failedDialogOkOpensDonateLinkAndNoFinishes() {
		SplashActivity activity = start(launcherIntent());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		final Intent donate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, donate.getAction());
		assertEquals(Uri.parse(activity.getString(R.string.link_app_donate)), donate.getData());
		assertTrue(activity.isFinishing());

		// A fresh activity is needed because the first one is already finishing.
		activity = start(launcherIntent());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void retryableErrorShowsRetryDialogThatChecksAgain() {
		final SplashActivity activity = start(launcherIntent());
		new com.jy.application.splash.license.GoogleLicenseChecker(new SplashLicenseCallback(activity)).b(291);

		final AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.license_retry_message),
				shadowOf(retry).getMessage().toString());
		// The retry button runs the check again, which here ends in the failed dialog.
		retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();

		final AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.license_failed_message),
				shadowOf(again).getMessage().toString());
	}

	/**
	 * Builds a new activity on each call and returns the InputData that MainActivity receives
	 * under the "input" extra.
	 */
	private InputData acceptedInput(Intent intent) {
		final SplashActivity activity = start(intent);
		new SplashLicenseCallback(activity).onLicenseAccepted();
		final Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		return (InputData) main.getParcelableExtra("input");
	}

	@Test
	public void acceptedLicenceStartsMainWithInputOfLaunchingIntent() {
		assertEquals(InputType.DEFAULT, acceptedInput(launcherIntent()).type);
		// ACTION_CREATE_SHORTCUT maps to a shortcut input rather than the default one.
		assertEquals(InputType.SHORTCUT, acceptedInput(new Intent(Intent.ACTION_CREATE_SHORTCUT)).type);

		final Uri image = Uri.parse("content://media/external/images/media/1");
		final InputData shared = acceptedInput(new Intent(Intent.ACTION_SEND).setType("image/*")
				.putExtra(Intent.EXTRA_STREAM, image));
		assertEquals(InputType.DEFAULT, shared.type);
		assertEquals(image, shared.uri);
		// The image URI is taken from EXTRA_STREAM, or from the intent's data when the stream
		// extra is absent.
		assertEquals(image, acceptedInput(new Intent(Intent.ACTION_SEND).setDataAndType(image, "image/*")).uri);

		// A widget configure intent may come without the widget's bounds: the icon size is used.
		final InputData widget = acceptedInput(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
		assertEquals(InputType.WIDGET, widget.type);
		assertEquals(7, widget.widgetId);
		assertEquals(IconState.getIconSize(), widget.width);
	}

	@Test
	public void acceptedLicenceHandsMainsResultToTheCallerAndCloses() {
		final SplashActivity activity = start(new Intent(Intent.ACTION_CREATE_SHORTCUT));
		new SplashLicenseCallback(activity).onLicenseAccepted();
		final Intent main = shadowOf(activity).getNextStartedActivity();
		// With FORWARD_RESULT, whatever MainActivity returns goes straight to Splash's caller,
		// which is why Splash can finish at once.
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
		assertTrue(activity.isFinishing());
	}
}
