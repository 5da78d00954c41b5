/*
 * Checks the BitmapEffects functions on solid-colour bitmaps, mostly rgb(200, 100, 50). Each
 * function must return a new bitmap, leave its source's pixels unchanged, and produce the expected
 * colour within one step per channel, so rounding differences still pass.
 */
package com.jy.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapEffectsTest {

	private static final int SOURCE = Color.rgb(200, 100, 50);

	private static Bitmap filled(int w, int h, int color) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	// Checks the result's top-left pixel within 1 per channel, and that the source kept its colour.
	private static void assertRgb(Bitmap source, Bitmap result, int r, int g, int b) {
		assertNotSame(source, result);
		assertEquals(SOURCE, source.getPixel(0, 0));
		int c = result.getPixel(0, 0);
		String actual = Color.red(c) + "," + Color.green(c) + "," + Color.blue(c);
		assertTrue(actual, Math.abs(Color.red(c) - r) <= 1 && Math.abs(Color.green(c) - g) <= 1
				&& Math.abs(Color.blue(c) - b) <= 1 && Color.alpha(c) == 255);
	}

	@Test
	public void presetFiltersComputeFromInputPixels() {
		Bitmap source = filled(2, 2, SOURCE);
		// Luminance 0.213 * 200 + 0.715 * 100 + 0.072 * 50 = 117.7.
		assertRgb(source, BitmapEffects.grayscale(source), 118, 118, 118);
		assertRgb(source, BitmapEffects.sepia(source), 118, 112, 97);
		// Invert subtracts each channel from 255: 255 - 200 = 55, 255 - 100 = 155, 255 - 50 = 205.
		assertRgb(source, BitmapEffects.invert(source), 55, 155, 205);
	}

	@Test
	public void colourSlidersApplyTheirMatrices() {
		Bitmap source = filled(2, 2, SOURCE);
		// The offset adds -60 to each channel and clamps: 140, 40, and 50 - 60 = -10 becomes 0.
		assertRgb(source, BitmapEffects.offsetChannels(source, -60f), 140, 40, 0);
		// Scaling by 1.5 gives 300, 150 and 75, with 300 clamped to 255.
		assertRgb(source, BitmapEffects.scaleChannels(source, 1.5f), 255, 150, 75);
		// Luminance stays 117.7 while each channel moves 2x away from it.
		assertRgb(source, BitmapEffects.saturate(source, 2f), 255, 82, 0);
		// 120 degrees takes the orange towards green; the luminance is kept.
		assertRgb(source, BitmapEffects.hueRotate(source, 120f), 18, 151, 80);
	}

	@Test
	public void temperatureWarmsLowKelvinAndCoolsHighKelvin() {
		Bitmap source = filled(2, 2, SOURCE);
		// 1000 K is rgb(255, 68, 0); 12100 K is rgb(191, 211, 255); 6550 K is nearly white.
		assertRgb(source, BitmapEffects.adjustTemperature(source, 1000f), 200, 27, 0);
		// Each channel is scaled by the kelvin colour over 255: 200 * 191 / 255 = 149.8 and 100 *
		// 211 / 255 = 82.7 round to 150 and 83, and blue 255 leaves 50 unchanged.
		assertRgb(source, BitmapEffects.adjustTemperature(source, 12100f), 150, 83, 50);
		assertRgb(source, BitmapEffects.adjustTemperature(source, 6550f), 200, 100, 49);
	}

	@Test
	public void fitInsideKeepsAspectRatio() {
		Bitmap source = filled(200, 100, SOURCE);
		// The scale is the smaller of 60 / 200 and 60 / 100, so 0.3 gives 60 by 30.
		Bitmap result = BitmapEffects.fitInside(source, 60, 60);
		assertEquals(60, result.getWidth());
		assertEquals(30, result.getHeight());
		assertRgb(source, result, 200, 100, 50);
	}

	@Test
	public void roundCornersClearsCornersOnly() {
		Bitmap source = filled(40, 40, SOURCE);
		Bitmap result = BitmapEffects.roundCorners(source, 0.5f);
		// Radius 10: the corner is outside, a point 6px in along both edges is inside.
		assertEquals(0, Color.alpha(result.getPixel(0, 0)));
		assertEquals(SOURCE, result.getPixel(6, 6));
		// The middle of the top edge lies past the corner curve and stays fully opaque.
		assertEquals(SOURCE, result.getPixel(20, 0));
		assertEquals(SOURCE, source.getPixel(0, 0));
	}

	@Test
	public void blendWithStretchesOtherOverBase() {
		Bitmap source = filled(4, 4, SOURCE);
		Bitmap other = filled(2, 2, Color.rgb(128, 255, 0));
		// Multiply is channel times channel over 255: 200 * 128 / 255 = 100.4, 100 * 255 / 255 =
		// 100, 50 * 0 = 0.
		Bitmap result = BitmapEffects.blendWith(source, other, PorterDuff.Mode.MULTIPLY);
		assertEquals(4, result.getWidth());
		assertRgb(source, result, 100, 100, 0);
		// The 2x2 overlay is stretched over the whole 4x4 base, so opposite corners get the same
		// colour.
		assertEquals(result.getPixel(0, 0), result.getPixel(3, 3));
	}

	@Test
	public void outerGlowPaintsHaloAroundShapeOnly() {
		Bitmap source = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		for (int y = 10; y < 30; y++)
			for (int x = 10; x < 30; x++)
				source.setPixel(x, y, Color.WHITE);
		// Strength 10 is a radius of 4px on a 40px side.
		Bitmap result = BitmapEffects.outerGlow(source, Color.RED, 10f);
		// Two pixels left of the white square, inside the glow radius.
		int halo = result.getPixel(8, 20);
		assertTrue(Color.alpha(halo) > 0);
		assertEquals(Color.RED & 0xffffff, halo & 0xffffff);
		assertEquals(0, Color.alpha(result.getPixel(0, 0)));
		// The shape itself is drawn over its glow, unchanged.
		assertEquals(Color.WHITE, result.getPixel(20, 20));
		assertEquals(0, source.getPixel(8, 20));
	}
}
