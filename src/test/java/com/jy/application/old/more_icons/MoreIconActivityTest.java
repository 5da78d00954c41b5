/*
 * Robolectric tests of MoreIconActivity's list of icon packs, with no network access. Picasso is
 * replaced by an instance whose downloader answers every URL with one local 8x8 red bitmap and
 * records each URI asked for. setUp clears Picasso's private static singleton field by reflection
 * before setSingletonInstance, since that call refuses when an instance already exists. tearDown
 * clears it again and shuts the instance down, so the next test can install its own.
 */
package com.jy.application.old.more_icons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jy.application.old.prefs.AppPreferences;
import com.jy.iconchanger.R;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreIconActivityTest {

	/**
	 * Synchronized because the downloader adds to it on Picasso's worker threads while the test
	 * reads it.
	 */
	private final List<Uri> requested = Collections.synchronizedList(new ArrayList<Uri>());
	private Bitmap served;
	private Picasso picasso;

	/** Serves the local bitmap for every image URL; nothing leaves the machine. */
	private class LocalDownloader implements Downloader {
		@Override
		public Response load(Uri uri, int networkPolicy) throws IOException {
			requested.add(uri);
			// The second argument marks the response as not loaded from cache.
			return new Response(served, false);
		}

		@Override
		public void shutdown() {
		}
	}

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppPreferences.setLicensed(app, true);
		served = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		served.eraseColor(Color.RED);
		picasso = new Picasso.Builder(app).downloader(new LocalDownloader()).build();
		// Without this reset, a singleton left by an earlier test or by app code would make
		// setSingletonInstance throw.
		singleton().set(null, null);
		Picasso.setSingletonInstance(picasso);
	}

	@After
	public void tearDown() throws Exception {
		singleton().set(null, null);
		picasso.shutdown();
	}

	private static Field singleton() throws NoSuchFieldException {
		Field field = Picasso.class.getDeclaredField("singleton");
		field.setAccessible(true);
		return field;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Lets Picasso's threads deliver until the image shows the served bitmap or 5 s pass. */
	private Bitmap awaitImage(ImageView image) throws InterruptedException {
		// At most 100 rounds of a 50 ms sleep plus 250 ms of looper time. It returns null if the
		// image never shows the served bitmap.
		for (int i = 0; i < 100; i++) {
			Drawable drawable = image.getDrawable();
			// Compared by identity, so only the exact served bitmap counts and not a placeholder.
			if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() == served) {
				return served;
			}
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(250, TimeUnit.MILLISECONDS);
		}
		return null;
	}

	@Test
	public void listsPacksWithImagesAndTapAsksForTheStorePage() throws Exception {
		MoreIconActivity activity = Robolectric.buildActivity(MoreIconActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list);
		// Idling lets the list lay out its rows so getChildAt returns them.
		shadowOf(Looper.getMainLooper()).idle();

		View row = list.getChildAt(1);
		assertEquals("MIUI X2 Go Launcher Theme FREE", text(row, R.id.more_icon_name));
		assertEquals("TwiPi Production", text(row, R.id.more_icon_developer));
		assertSame(served, awaitImage((ImageView) row.findViewById(R.id.more_icon_image)));
		// The row's image was fetched through the stubbed downloader from a URL built around the
		// pack's package name.
		assertEquals(true, requested.contains(Uri.parse(
				"https://dl.dropbox.com/u/00000000/Icon%20Changer/icon/com.go.launcherex.theme.newmiui.png")));

		// Tapping row 1 should open the store page for that same package, as the checks below
		// show.
		shadowOf(list).performItemClick(1);

		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.go.launcherex.theme.newmiui", store.getDataString());
	}

	@Test
	public void tapWithoutAStoreAppStartsNothingAndKeepsTheList() {
		MoreIconActivity activity = Robolectric.buildActivity(MoreIconActivity.class).setup().get();
		// With checkActivities on, starting an activity that no app resolves throws. This
		// simulates a device without a store app.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ListView list = (ListView) activity.findViewById(R.id.list);
		shadowOf(Looper.getMainLooper()).idle();

		shadowOf(list).performItemClick(0);

		// Nothing was recorded as started, and the list activity stays open.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(false, activity.isFinishing());
	}
}
