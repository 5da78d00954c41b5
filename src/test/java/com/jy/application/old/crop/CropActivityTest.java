/*
 * Tests CropActivity on a red PNG passed as a file Uri. OK writes the crop to .icon in the files
 * dir and returns an "inline-data" intent, with outputX and outputY resizing it. An image under 40
 * pixels wide is saved whole without a click, cancel writes nothing, and a missing Uri closes the
 * screen with no result.
 */
package com.jy.application.old.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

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

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

	private Context context;
	private File saved;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		AppPreferences.setLicensed(context, true);
		// Where the crop is written; result() decodes it from here.
		saved = new File(context.getFilesDir(), ".icon");
	}

	/** A picked image: a red PNG behind a file:// Uri. */
	private Intent pick(int width, int height) throws Exception {
		Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.RED);
		File file = new File(context.getCacheDir(), "picked.png");
		BitmapUtils.saveAsPng(image, file.getPath());
		return new Intent(context, CropActivity.class).setData(Uri.fromFile(file));
	}

	private static CropActivity start(Intent intent) {
		return Robolectric.buildActivity(CropActivity.class, intent).setup().get();
	}

	/** Checks the result the caller gets and returns the PNG written to .icon. */
	private Bitmap result(Activity activity) throws Exception {
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent data = shadowOf(activity).getResultIntent();
		// The intent holds only a flag; the image itself is read from .icon.
		assertEquals("inline-data", data.getAction());
		assertTrue(data.getBooleanExtra("data", false));
		return BitmapUtils.decodeFile(saved.getPath());
	}

	@Test
	public void okSavesTheCropWindowAsPng() throws Exception {
		CropActivity activity = start(pick(200, 100));

		shadowOf(activity).clickMenuItem(R.id.menu_crop_ok);

		Bitmap png = result(activity);
		// The default crop window is smaller than the 200x100 image but over 40x20.
		assertTrue(png.getWidth() > 40 && png.getWidth() < 200);
		assertTrue(png.getHeight() > 20 && png.getHeight() < 100);
		// The top-left pixel being red shows the crop came from the image.
		assertEquals(Color.RED, png.getPixel(0, 0));
	}

	@Test
	public void outputSizeResizesTheCrop() throws Exception {
		CropActivity activity = start(pick(200, 100).putExtra("outputX", 48).putExtra("outputY",
				32));

		shadowOf(activity).clickMenuItem(R.id.menu_crop_ok);

		Bitmap png = result(activity);
		// The saved PNG has exactly the requested 48x32 size.
		assertEquals(48, png.getWidth());
		assertEquals(32, png.getHeight());
	}

	@Test
	public void imageUnder40PxIsSavedWholeAtOnce() throws Exception {
		// No menu click is made: a 30-pixel-wide image is saved at its full 30x60 size as soon as
		// the screen opens.
		Bitmap png = result(start(pick(30, 60)));

		assertEquals(30, png.getWidth());
		assertEquals(60, png.getHeight());
	}

	@Test
	public void cancelReturnsCanceledAndSavesNothing() throws Exception {
		CropActivity activity = start(pick(200, 100));

		shadowOf(activity).clickMenuItem(R.id.menu_crop_cancel);

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		// Cancel must not create .icon.
		assertFalse(saved.exists());
	}

	@Test
	public void noImageClosesWithoutResult() {
		// No data Uri: the activity finishes at once and sets no result intent.
		CropActivity activity = start(new Intent(context, CropActivity.class));

		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getResultIntent());
	}
}
