/*
 * Checks that tapping the single app in GetDefaultIconActivity's grid finishes with RESULT_OK and
 * returns the caller's intent with that app's icon bitmap added under "icon".
 */
package com.jy.application.old.change_icon.default_icons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;

import com.jy.application.old.prefs.AppPreferences;
import com.jy.iconchanger.R;
import com.jy.util.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GetDefaultIconActivityTest {

	@Test
	public void tapReturnsTheAppIconInTheCallersIntent() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		AppPreferences.setLicensed(context, true);
		// The "request" value 7 must come back in the result, showing the caller's intent is
		// reused.
		Intent intent = new Intent(context, GetDefaultIconActivity.class).putExtra("request", 7);
		GetDefaultIconActivity activity = Robolectric.buildActivity(GetDefaultIconActivity.class,
				intent).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.get_default_icon_gridview);
		// The app list loads on a loader thread; its result is delivered on the main looper.
		for (int i = 0; i < 200 && grid.getCount() == 0; i++) {
			Thread.sleep(20);
			// Up to 200 rounds of 20 ms, stopping as soon as the grid has an item.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The only launcher activity installed under Robolectric is the app's own.
		assertEquals(1, grid.getCount());

		// The view from the adapter is passed so the click reaches the grid's item listener as a
		// user tap would.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(7, result.getIntExtra("request", 0));
		Bitmap icon = result.getParcelableExtra("icon");
		// The icon must match the app's own drawable pixel for pixel.
		assertTrue(icon.sameAs(BitmapUtils.loadBitmap(context, R.drawable.icon)));
	}
}
