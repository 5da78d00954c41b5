/*
 * Robolectric tests of DecorateIconActivity. Each test writes a PNG to the storage path plus
 * ".icon", builds the activity, moves seek bars or taps filter samples, and reads the preview from
 * the static DecorateState.current, with DecorateState.original holding the unchanged image. OK on
 * the menu is checked to write current back to the same path with RESULT_OK, or to finish
 * cancelled when that path cannot be written. Tests that need a different icon write it over the
 * file and build a fresh activity.
 */
package com.jy.application.old.decorate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import com.jy.application.old.StoragePaths;
import com.jy.application.old.crop.CropActivity;
import com.jy.application.old.prefs.AppPreferences;
import com.jy.iconchanger.R;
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

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecorateIconActivityTest {

	/**
	 * The activity reads the icon to decorate from this file, and OK writes the result back to it.
	 */
	private final String path = StoragePaths.getStoragePath(RuntimeEnvironment.getApplication()) + ".icon";
	private DecorateIconActivity activity;
	private GridView filters;

	@Before
	public void openOnTheFilterTab() throws Exception {
		AppPreferences.setLicensed(RuntimeEnvironment.getApplication(), true);
		final Bitmap icon = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		icon.eraseColor(Color.rgb(100, 100, 100));
		// Written before the activity is built, because the activity opens the file while it is
		// set up.
		BitmapUtils.saveAsPng(icon, path);

		activity = Robolectric.buildActivity(DecorateIconActivity.class).setup().get();
		// Tab 2 holds the filter sample grid; idling lets the tab switch take effect.
		activity.tabHost.setCurrentTab(2);
		shadowOf(Looper.getMainLooper()).idle();
		filters = (GridView) activity.findViewById(R.id.decorate_filter_gridview);
		// Samples are added asynchronously, so this polls up to 200 times at 20 ms until all ten
		// are present.
		for (int i = 0; i < 200 && filters.getAdapter().getCount() < 10; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Matches a sample by its Integer tag; boxing tag lets equals compare it against getTag's
	 * Object.
	 */
	private void clickSample(int tag) {
		for (int i = 0; i < filters.getAdapter().getCount(); i++) {
			final View sample = (View) filters.getAdapter().getItem(i);
			if (Integer.valueOf(tag).equals(sample.getTag())) {
				filters.performItemClick(sample, i, i);
			}
		}
	}

	@Test
	public void slidersAndFiltersChangeThePreviewAndOkSavesIt() throws Exception {
		// none, blend, sepia and the seven AndroidImage samples
		assertEquals(10, filters.getAdapter().getCount());

		((SeekBar) activity.findViewById(R.id.decorate_color_brightness_seek)).setProgress(60);
		// Brightness 60 lifts the grey 100 red channel above 120, while the original keeps
		// rgb(100, 100, 100).
		final int brightened = DecorateState.current.getPixel(5, 5);
		assertTrue(Color.red(brightened) > 120);
		assertEquals(Color.rgb(100, 100, 100), DecorateState.original.getPixel(5, 5));

		// Tag 3 is the filter whose expected output below turns a red of 100 into 155.
		for (int i = 0; i < filters.getAdapter().getCount(); i++) {
			final View sample = (View) filters.getAdapter().getItem(i);
			if (Integer.valueOf(3).equals(sample.getTag())) {
				filters.performItemClick(sample, i, i);
			}
		}
		// The filter runs on the original first, then the brightness offset is added again.
		assertEquals(255 - 100 + Color.red(brightened) - 100, Color.red(DecorateState.current.getPixel(5, 5)), 1);

		shadowOf(activity).clickMenuItem(R.id.menu_ok);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The saved PNG decodes to the same pixel as the preview, so OK writes current and not
		// original.
		assertEquals(DecorateState.current.getPixel(5, 5), BitmapUtils.decodeFile(path).getPixel(5, 5));
	}

	@Test
	public void tintJustAboveTheMiddleOnlyNudgesTheColours() throws Exception {
		final Bitmap icon = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		icon.eraseColor(Color.rgb(160, 100, 100));
		BitmapUtils.saveAsPng(icon, path);
		activity = Robolectric.buildActivity(DecorateIconActivity.class).setup().get();

		((SeekBar) activity.findViewById(R.id.decorate_color_tint_seek)).setProgress(60);
		final int tinted = DecorateState.current.getPixel(5, 5);
		// Tint 60 on rgb(160, 100, 100) raises red to about 184 and lowers green to about 94, each
		// within 3.
		assertEquals(184, Color.red(tinted), 3);
		assertEquals(94, Color.green(tinted), 3);
	}

	@Test
	public void okWhenTheIconCannotBeSavedReturnsNoResult() {
		new File(path).delete();
		// A directory now sits where the PNG should be, so the save cannot write the file.
		new File(path).mkdir();

		shadowOf(activity).clickMenuItem(R.id.menu_ok);
		assertTrue(activity.isFinishing());
		// Even a failed save finishes the activity, but with RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	@Test
	public void blendImageIsPickedThenCroppedToTheIconSize() throws Exception {
		// Tag 9 opens the custom image dialog, and its change button starts a GET_CONTENT pick for
		// any image type.
		clickSample(9);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.decorate_filter_custom_image_change).performClick();
		final ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());

		final Uri picked = Uri.parse("file:///sdcard/picked.png");
		// Feeding the picked Uri back as the pick result makes the activity start CropActivity on
		// that Uri.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		final Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
		assertEquals(picked, crop.getData());
		// outputX equals the 40 px icon width, so the crop yields an image of the icon's size.
		assertEquals(40, crop.getIntExtra("outputX", 0));
	}

	@Test
	public void borderStartsBlack() throws Exception {
		final Bitmap icon = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(icon);
		// Only the central 20x20 square is white; the rest stays transparent.
		canvas.clipRect(10, 10, 30, 30);
		canvas.drawColor(Color.WHITE);
		BitmapUtils.saveAsPng(icon, path);
		activity = Robolectric.buildActivity(DecorateIconActivity.class).setup().get();

		((SeekBar) activity.findViewById(R.id.decorate_tool_border_thick_seek)).setProgress(50);
		// Pixel (9, 20) sits just left of the white square, inside the border: it must be visible
		// and have no red.
		final int border = DecorateState.current.getPixel(9, 20);
		assertTrue(Color.alpha(border) > 0);
		assertEquals(0, Color.red(border));
	}
}
