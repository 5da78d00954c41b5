package com.jy.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Bitmap effects for the decorate screen. Every method draws into a new ARGB_8888 bitmap and
 * leaves the input untouched, so callers may recycle the result without losing the source.
 */
public class BitmapEffects {

	/**
	 * Scales the bitmap by one factor so it fits inside width x height, keeping the aspect ratio.
	 * Example: 200x100 into 60x60 gives 60x30. Each side is at least 1px.
	 */
	public static Bitmap fitInside(Bitmap bitmap, int width, int height) {
		float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bitmap, null, new Rect(0, 0, w, h), paint);
		return result;
	}

	/** Luminance gray with the weights of ColorMatrix.setSaturation (0.213, 0.715, 0.072). */
	public static Bitmap grayscale(Bitmap bitmap) {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		return applyMatrix(bitmap, matrix);
	}

	/** Grayscale, then red, green and blue scaled by 1, 0.95 and 0.82. */
	public static Bitmap sepia(Bitmap bitmap) {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		ColorMatrix tone = new ColorMatrix();
		tone.setScale(1f, 0.95f, 0.82f, 1f);
		matrix.postConcat(tone);
		return applyMatrix(bitmap, matrix);
	}

	/** Each colour channel becomes 255 minus itself; alpha is kept. */
	public static Bitmap invert(Bitmap bitmap) {
		return applyMatrix(bitmap, new ColorMatrix(new float[] {
				-1, 0, 0, 0, 255,
				0, -1, 0, 0, 255,
				0, 0, -1, 0, 255,
				0, 0, 0, 1, 0 }));
	}

	/**
	 * Draws other, stretched to the size of base, over a copy of base with the given Porter-Duff
	 * mode (base is the destination, other the source).
	 */
	public static Bitmap blendWith(Bitmap base, Bitmap other, PorterDuff.Mode mode) {
		int w = base.getWidth();
		int h = base.getHeight();
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(base, 0, 0, null);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setXfermode(new PorterDuffXfermode(mode));
		canvas.drawBitmap(other, null, new Rect(0, 0, w, h), paint);
		return result;
	}

	/**
	 * Clips the bitmap to a rounded rectangle. The corner radius is fraction times half the shorter
	 * side, so 1 turns a square into a circle.
	 */
	public static Bitmap roundCorners(Bitmap bitmap, float fraction) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		float radius = fraction * Math.min(w, h) / 2f;
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
		return result;
	}

	/** Adds offset (in 0-255 units) to red, green and blue. */
	public static Bitmap offsetChannels(Bitmap bitmap, float offset) {
		return applyMatrix(bitmap, new ColorMatrix(new float[] {
				1, 0, 0, 0, offset,
				0, 1, 0, 0, offset,
				0, 0, 1, 0, offset,
				0, 0, 0, 1, 0 }));
	}

	/** Multiplies red, green and blue by scale. */
	public static Bitmap scaleChannels(Bitmap bitmap, float scale) {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setScale(scale, scale, scale, 1f);
		return applyMatrix(bitmap, matrix);
	}

	/**
	 * Rotates the hue by the given degrees around the luminance axis (the feColorMatrix hueRotate
	 * matrix), so grays stay gray.
	 */
	public static Bitmap hueRotate(Bitmap bitmap, float degrees) {
		double rad = Math.toRadians(degrees);
		float c = (float) Math.cos(rad);
		float s = (float) Math.sin(rad);
		return applyMatrix(bitmap, new ColorMatrix(new float[] {
				0.213f + c * 0.787f - s * 0.213f, 0.715f - c * 0.715f - s * 0.715f, 0.072f - c * 0.072f + s * 0.928f, 0, 0,
				0.213f - c * 0.213f + s * 0.143f, 0.715f + c * 0.285f + s * 0.140f, 0.072f - c * 0.072f - s * 0.283f, 0, 0,
				0.213f - c * 0.213f - s * 0.787f, 0.715f - c * 0.715f + s * 0.715f, 0.072f + c * 0.928f + s * 0.072f, 0, 0,
				0, 0, 0, 1, 0 }));
	}

	/** Saturation factor: 0 gives gray, 1 leaves the image unchanged, above 1 strengthens colour. */
	public static Bitmap saturate(Bitmap bitmap, float factor) {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(factor);
		return applyMatrix(bitmap, matrix);
	}

	/**
	 * Multiplies each channel by the colour of a black body at kelvin (Tanner Helland's fit), so
	 * low values turn the image orange and high values blue. About 6600 K is neutral.
	 */
	public static Bitmap adjustTemperature(Bitmap bitmap, float kelvin) {
		double t = kelvin / 100.0;
		double r, g, b;
		if (t <= 66) {
			r = 255;
			g = 99.4708025861 * Math.log(t) - 161.1195681661;
		} else {
			r = 329.698727446 * Math.pow(t - 60, -0.1332047592);
			g = 288.1221695283 * Math.pow(t - 60, -0.0755148492);
		}
		if (t >= 66) b = 255;
		else if (t <= 19) b = 0;
		else b = 138.5177312231 * Math.log(t - 10) - 305.0447927307;
		ColorMatrix matrix = new ColorMatrix();
		matrix.setScale(clampUnit(r), clampUnit(g), clampUnit(b), 1f);
		return applyMatrix(bitmap, matrix);
	}

	/**
	 * Draws a blurred halo of color around the opaque parts, behind the image. strength is the halo
	 * radius in percent of the shorter side. The size stays the same, so the halo shows only in
	 * transparent areas.
	 */
	public static Bitmap outerGlow(Bitmap bitmap, int color, float strength) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		float radius = strength * Math.min(w, h) / 100f;
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Bitmap mask = bitmap.extractAlpha();
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.OUTER));
		canvas.drawBitmap(mask, 0, 0, paint);
		mask.recycle();
		canvas.drawBitmap(bitmap, 0, 0, null);
		return result;
	}

	private static float clampUnit(double channel) {
		return (float) Math.max(0, Math.min(255, channel)) / 255f;
	}

	private static Bitmap applyMatrix(Bitmap bitmap, ColorMatrix matrix) {
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return result;
	}
}
