package com.obmebex.imaging.cuttingroom.core;

import android.graphics.Bitmap;

import com.obmebex.imaging.cuttingroom.effects.ChannelStripeFilter;
import com.obmebex.imaging.cuttingroom.effects.PixelateFilter;
import com.obmebex.imaging.cuttingroom.effects.RandomPaletteEdgeFilter;
import com.obmebex.imaging.cuttingroom.effects.SobelFilter;

/**
 * A copy of a bitmap's ARGB pixels that the effects edit in place. The static filters wrap the
 * input, run one effect and return a new bitmap; the input bitmap is never changed.
 */
public class AndroidImage {

	private final int width;
	private final int height;
	private final int[] pixels;

	public AndroidImage(Bitmap bitmap) {
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getRed(int x, int y) {
		return (pixels[y * width + x] >> 16) & 0xff;
	}

	public int getGreen(int x, int y) {
		return (pixels[y * width + x] >> 8) & 0xff;
	}

	public int getBlue(int x, int y) {
		return pixels[y * width + x] & 0xff;
	}

	/** color is a full ARGB value. */
	public void setPixel(int x, int y, int color) {
		pixels[y * width + x] = color;
	}

	/** Keeps the pixel's alpha. */
	public void setPixelRgb(int x, int y, int r, int g, int b) {
		int i = y * width + x;
		pixels[i] = (pixels[i] & 0xff000000) | (r << 16) | (g << 8) | b;
	}

	private Bitmap toBitmap() {
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	// Same weights as ColorMatrix.setSaturation, so the sample matches BitmapEffects.grayscale.
	private int luminance(int x, int y) {
		return (getRed(x, y) * 213 + getGreen(x, y) * 715 + getBlue(x, y) * 72) / 1000;
	}

	public static Bitmap getBlackWhiteFilteredImage(Bitmap bitmap) {
		AndroidImage image = new AndroidImage(bitmap);
		for (int y = 0; y < image.height; y++) {
			for (int x = 0; x < image.width; x++) {
				int l = image.luminance(x, y);
				image.setPixelRgb(x, y, l, l, l);
			}
		}
		return image.toBitmap();
	}

	public static Bitmap getInvertFilteredImage(Bitmap bitmap) {
		AndroidImage image = new AndroidImage(bitmap);
		for (int y = 0; y < image.height; y++) {
			for (int x = 0; x < image.width; x++) {
				image.setPixelRgb(x, y, 255 - image.getRed(x, y), 255 - image.getGreen(x, y),
						255 - image.getBlue(x, y));
			}
		}
		return image.toBitmap();
	}

	/**
	 * Security-camera look: a green-blue monochrome where every second row is a darker scan line at
	 * half brightness.
	 */
	public static Bitmap getBigBrotherFilteredImage(Bitmap bitmap) {
		AndroidImage image = new AndroidImage(bitmap);
		for (int y = 0; y < image.height; y++) {
			for (int x = 0; x < image.width; x++) {
				int l = image.luminance(x, y);
				if (y % 2 == 1) l = l / 2;
				image.setPixelRgb(x, y, l / 2, l, l * 3 / 4);
			}
		}
		return image.toBitmap();
	}

	public static Bitmap getEdgeFilteredImage(Bitmap bitmap) {
		return new SobelFilter().applySobel(new AndroidImage(bitmap)).toBitmap();
	}

	public static Bitmap getMonitorFilteredImage(Bitmap bitmap) {
		return new ChannelStripeFilter().applyChannelStripe(new AndroidImage(bitmap)).toBitmap();
	}

	public static Bitmap getNeonFilteredImage(Bitmap bitmap) {
		return new RandomPaletteEdgeFilter().applyRandomPalette(new AndroidImage(bitmap)).toBitmap();
	}

	public static Bitmap getPixelateFilteredImage(Bitmap bitmap) {
		return new PixelateFilter().applyPixelate(new AndroidImage(bitmap)).toBitmap();
	}
}
