/*
 * Checks StarterActivity by creating it from an intent that carries a shortcut's target as an
 * intent URI string, then inspecting the next activity it started: the carried intent itself, a
 * call turned into a dial, the package's launcher entry for an unexported component, and nothing
 * at all for an unparseable string.
 */
package com.jy.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StarterActivityTest {

	/**
	 * Returns null when nothing was started; every case, bad input included, must leave the
	 * activity finishing.
	 */
	private static Intent started(String shortcutUri) {
		final Intent starter = new Intent("com.jy.iconchanger.starter")
				.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutUri);
		final StarterActivity activity = Robolectric.buildActivity(StarterActivity.class, starter).create().get();
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launchesTheIntentItsShortcutCarries() {
		final Intent target = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example.mail", "com.example.mail.Inbox"));
		final Intent launched = started(target.toUri(0));
		assertEquals(target.getComponent(), launched.getComponent());
		// assertEquals compares the whole flag set, so the launch must carry exactly
		// FLAG_ACTIVITY_NEW_TASK and no other flag.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, launched.getFlags());
	}

	@Test
	public void callBecomesDial() {
		// ACTION_DIAL opens the dialer with the number instead of calling it.
		final Intent launched = started(new Intent(Intent.ACTION_CALL, Uri.parse("tel:123")).toUri(0));
		assertEquals(Intent.ACTION_DIAL, launched.getAction());
		assertEquals(Uri.parse("tel:123"), launched.getData());
	}

	@Test
	public void unexportedTargetFallsBackToThePackagesLauncherActivity() {
		final ComponentName hidden = new ComponentName("com.example.mail", "com.example.mail.Hidden");
		final ActivityInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(hidden);
		// Not exported, so another app may not start it; setPackage names the package whose
		// launcher activity is expected instead.
		info.exported = false;
		final Intent target = new Intent(Intent.ACTION_VIEW).setComponent(hidden).setPackage("com.example.mail");

		final Intent launched = started(target.toUri(0));
		assertEquals(Intent.ACTION_MAIN, launched.getAction());
		assertEquals("com.example.mail", launched.getPackage());
		assertTrue(launched.hasCategory(Intent.CATEGORY_LAUNCHER));
	}

	@Test
	public void badUriFinishesWithoutStartingAnything() {
		assertNull(started("#Intent;this is not an intent"));
	}
}
