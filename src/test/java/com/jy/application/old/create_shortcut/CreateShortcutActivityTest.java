/*
 * Tests for CreateShortcutActivity and for ShareDialogs, which decides when the rate, Twitter and
 * Facebook prompts are due. Each activity start adds one to the change count in AppPreferences,
 * and a due prompt holds the finish until it is answered. The activity then finishes with
 * RESULT_OK and the caller's own intent. The ShareDialogs checks call each showXIfDue across 20
 * rising counts and record where it returned true. Preferences persist within a test, so each
 * later run of 20 continues from the count the last one left.
 */
package com.jy.application.old.create_shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.jy.application.old.prefs.AppPreferences;
import com.jy.iconchanger.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreateShortcutActivityTest {

	/**
	 * A callback that does nothing, for calling ShareDialogs directly without an activity to
	 * finish.
	 */
	private static final ShareCallback NOTHING = new ShareCallback() {
		@Override
		public void onDone() {
		}
	};

	private Application app;
	private CreateShortcutActivity activity;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		AppPreferences.setLicensed(app, true);
	}

	@After
	public void releaseTask() {
		// A task left waiting on an unanswered prompt would hold the AsyncTask queue for the
		// tests after this one.
		if (activity != null) {
			activity.shareDone = true;
		}
	}

	private void raiseChangeCount(int times) {
		for (int i = 0; i < times; i++) {
			AppPreferences.incrementChangeCount(app);
		}
	}

	private void installPackage(String name) {
		// A minimal PackageInfo is enough for lookups by package name to find the app.
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	private void start() {
		// The "request" value 3 is checked in the result to show the caller's intent comes back.
		Intent intent = new Intent(app, CreateShortcutActivity.class).putExtra("request", 3);
		activity = Robolectric.buildActivity(CreateShortcutActivity.class, intent).setup().get();
	}

	/** Gives PrepareShortcutTask's thread time, then runs its result on the main looper. */
	private void await(int millis) throws InterruptedException {
		// Polls in 20 ms steps up to millis, stopping early once the activity is finishing.
		for (int waited = 0; waited < millis && !activity.isFinishing(); waited += 20) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void answer(AlertDialog prompt, int button) {
		prompt.getButton(button).performClick();
		// The dialog hands the click to its listener through the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertFinishedOk(int changeCount) throws InterruptedException {
		await(5000);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The caller's intent comes back as the result.
		assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("request", 0));
		// Each start adds one, so a test that raised the count to 4 expects 5 here.
		assertEquals(changeCount, AppPreferences.getChangeCount(app));
	}

	@Test
	public void fourthChangeAsksForARatingAndANoLetsItFinish() throws Exception {
		// Count 4 is the first count at which the rate prompt is due.
		raiseChangeCount(4);
		start();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals(app.getString(R.string.share_rate_title), shadowOf(prompt).getTitle());
		// The screen holds until the prompt is answered: back does not close it.
		prompt.onBackPressed();
		assertTrue(prompt.isShowing());
		await(400);
		assertFalse(activity.isFinishing());

		answer(prompt, DialogInterface.BUTTON_NEGATIVE);
		// No sets the rate state to 1, which keeps the prompt coming every fifth change.
		assertEquals(1, AppPreferences.getRateDialog(app));
		assertFinishedOk(5);
	}

	@Test
	public void rateAnswerEndsThePromptAndOpensTheStorePage() throws Exception {
		raiseChangeCount(9);
		start();
		answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

		// State 2 stops the rate prompt for good.
		assertEquals(2, AppPreferences.getRateDialog(app));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse(app.getString(R.string.link_app_free)), store.getData());
		assertFinishedOk(10);
	}

	@Test
	public void withNoPromptDueItFinishesStraightAway() throws Exception {
		start();
		// At count 0 no prompt is due, so the activity finishes without waiting.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFinishedOk(1);
	}

	@Test
	public void rateGoesFirstWhenTwitterIsDueToo() throws Exception {
		installPackage("com.twitter.android");
		// 34 is 4 after a multiple of 5 and 6 after a multiple of 7.
		raiseChangeCount(34);
		start();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		// Both rate and Twitter are due at 34, and only the rate title is checked here.
		assertEquals(app.getString(R.string.share_rate_title), shadowOf(prompt).getTitle());
		answer(prompt, DialogInterface.BUTTON_NEGATIVE);
		assertFinishedOk(35);
	}

	// When each prompt is due (ShareDialogs).

	/** Raises the change count 20 times and lists the counts at which the prompt showed. */
	private List<Integer> dueCountsOfNext20(String prompt) {
		Activity host = Robolectric.setupActivity(Activity.class);
		List<Integer> due = new ArrayList<Integer>();
		for (int i = 0; i < 20; i++) {
			boolean shown;
			if (prompt.equals("rate")) {
				shown = ShareDialogs.showRateIfDue(host, NOTHING);
			} else if (prompt.equals("twitter")) {
				shown = ShareDialogs.showTwitterIfDue(host, NOTHING);
			} else {
				shown = ShareDialogs.showFacebookIfDue(host, NOTHING);
			}
			if (shown) {
				// Records the count before it is raised, so the list holds counts at which the
				// prompt showed.
				due.add(AppPreferences.getChangeCount(app));
			}
			AppPreferences.incrementChangeCount(app);
		}
		return due;
	}

	@Test
	public void rateIsDueEveryFifthChangeUntilAnsweredTwice() {
		// Due when count mod 5 is 4: the first run covers 0 to 19 and the second 20 to 39, with
		// state 1 not stopping it, while state 2 empties the third run.
		assertEquals(Arrays.asList(4, 9, 14, 19), dueCountsOfNext20("rate"));
		AppPreferences.setRateDialog(app, 1);
		assertEquals(Arrays.asList(24, 29, 34, 39), dueCountsOfNext20("rate"));
		AppPreferences.setRateDialog(app, 2);
		assertEquals(Collections.<Integer> emptyList(), dueCountsOfNext20("rate"));
	}

	@Test
	public void twitterIsDueEverySeventhChangeWithAnyListedClient() {
		// With no listed client installed the Twitter prompt never shows.
		assertEquals(Collections.<Integer> emptyList(), dueCountsOfNext20("twitter"));
		installPackage("com.seesmic");
		// With a client, counts 20 to 39 give 20, 27 and 34, each 6 mod 7.
		assertEquals(Arrays.asList(20, 27, 34), dueCountsOfNext20("twitter"));
		AppPreferences.setTwitterDialog(app, 2);
		assertEquals(Collections.<Integer> emptyList(), dueCountsOfNext20("twitter"));
	}

	@Test
	public void facebookIsDueEveryNinthChangeWithTheFacebookApp() {
		assertEquals(Collections.<Integer> emptyList(), dueCountsOfNext20("facebook"));
		installPackage("com.facebook.katana");
		// Counts 20 to 39 give 26 and 35, each 8 mod 9; without the app the first run was empty.
		assertEquals(Arrays.asList(26, 35), dueCountsOfNext20("facebook"));
		AppPreferences.setFacebookDialog(app, 2);
		assertEquals(Collections.<Integer> emptyList(), dueCountsOfNext20("facebook"));
	}
}
