package com.obmebex.imaging.cuttingroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.obmebex.imaging.cuttingroom.core.AndroidImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AndroidImageFiltersTest {

	private static final int SOURCE = Color.rgb(200, 100, 50);

	private static Bitmap filled(int w, int h, int color) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	@Test
	public void ownFiltersKeepAlphaAndLeaveInput() {
		Bitmap source = filled(2, 2, SOURCE);
		source.setPixel(1, 0, 0x80000000 | (SOURCE & 0xffffff));
		Bitmap gray = AndroidImage.getBlackWhiteFilteredImage(source);
		assertNotSame(source, gray);
		// (200 * 213 + 100 * 715 + 50 * 72) / 1000 = 117
		assertEquals(Color.rgb(117, 117, 117), gray.getPixel(0, 0));
		assertEquals(0x80, Color.alpha(gray.getPixel(1, 0)));
		assertEquals(Color.rgb(55, 155, 205), AndroidImage.getInvertFilteredImage(source).getPixel(0, 0));
		// Green-blue tint; the second row is a scan line at half brightness.
		Bitmap cctv = AndroidImage.getBigBrotherFilteredImage(source);
		assertEquals(Color.rgb(58, 117, 87), cctv.getPixel(0, 0));
		assertEquals(Color.rgb(29, 58, 43), cctv.getPixel(0, 1));
		assertEquals(SOURCE, source.getPixel(0, 0));
	}

	// 6x4, black on the left three columns and white on the right three.
	private static Bitmap verticalEdge() {
		Bitmap source = filled(6, 4, Color.BLACK);
		for (int y = 0; y < 4; y++)
			for (int x = 3; x < 6; x++)
				source.setPixel(x, y, Color.WHITE);
		return source;
	}

	@Test
	public void edgeFilterDarkensEdgesOnWhite() {
		Bitmap result = AndroidImage.getEdgeFilteredImage(verticalEdge());
		assertEquals(Color.WHITE, result.getPixel(1, 1));
		assertEquals(Color.BLACK, result.getPixel(2, 1));
		assertEquals(Color.BLACK, result.getPixel(3, 2));
		assertEquals(Color.WHITE, result.getPixel(4, 2));
		// Border pixels keep their colour.
		assertEquals(Color.WHITE, result.getPixel(5, 0));
	}

	@Test
	public void neonFilterTintsEdgesOnBlack() {
		Bitmap result = AndroidImage.getNeonFilteredImage(verticalEdge());
		assertEquals(Color.BLACK, result.getPixel(1, 1));
		// Level 255 in any palette: one channel 0 and the other two 255.
		int edge = result.getPixel(2, 1);
		int[] channels = { Color.red(edge), Color.green(edge), Color.blue(edge) };
		Arrays.sort(channels);
		assertEquals("[0, 255, 255]", Arrays.toString(channels));
	}

	@Test
	public void monitorFilterStripesEachColumnInRedGreenBlue() {
		Bitmap result = AndroidImage.getMonitorFilteredImage(filled(2, 4, SOURCE));
		// Rows 0-2 sum their halved channels: 300 clamps to 255, 150, 75. Row 3 is a group of one.
		assertEquals(Color.rgb(255, 0, 0), result.getPixel(1, 0));
		assertEquals(Color.rgb(0, 150, 0), result.getPixel(1, 1));
		assertEquals(Color.rgb(0, 0, 75), result.getPixel(1, 2));
		assertEquals(Color.rgb(100, 0, 0), result.getPixel(1, 3));
	}

	@Test
	public void pixelateFillsEightPixelBlocksOpaque() {
		Bitmap source = filled(10, 8, Color.TRANSPARENT);
		for (int y = 0; y < 8; y++)
			for (int x = 0; x < 8; x++)
				source.setPixel(x, y, SOURCE);
		// The last pixel read in the block weighs half of the running average.
		source.setPixel(7, 7, Color.BLACK);
		source.setPixel(9, 7, Color.rgb(10, 20, 30));
		Bitmap result = AndroidImage.getPixelateFilteredImage(source);
		assertEquals(Color.rgb(100, 50, 25), result.getPixel(0, 0));
		assertEquals(Color.rgb(100, 50, 25), result.getPixel(7, 7));
		// The clipped 2x8 block: transparent zeros, then that pixel last, made opaque.
		assertEquals(Color.rgb(5, 10, 15), result.getPixel(8, 0));
	}
}
