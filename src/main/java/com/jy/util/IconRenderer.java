/*
 * Renders a drawable into a square bitmap whose side is the iconsize dimension, fitting it by
 * aspect ratio and centring it. With a back layer, the icon is scaled by mask_factor, optionally
 * cut by a mask, and drawn over the back layer. Any front layer is drawn last. The source
 * drawable's bounds are restored before returning.
 */
package com.jy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;

import com.jy.iconchanger.R;

public class IconRenderer {

	private static int iconSize(Context context) {
		return (int) context.getResources().getDimension(R.dimen.iconsize);
	}

	public static Bitmap renderIcon(Drawable icon, Context context) {
		return renderLayers(icon, context, null, null, null, 1.0f);
	}

	public static Bitmap renderLayers(final Drawable original,
			final Context context, final Drawable back_layer,
			final Drawable mask_layer, final Drawable front_layer,
			final float mask_factor) {
		final Canvas canvas = new Canvas();

		canvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG,
				Paint.FILTER_BITMAP_FLAG));

		int width = iconSize(context);
		int height = iconSize(context);

		// A PaintDrawable takes the icon size as its intrinsic size, and that size is read back
		// below.
		if (original instanceof PaintDrawable) {
			PaintDrawable painter = (PaintDrawable) original;
			painter.setIntrinsicWidth(width);
			painter.setIntrinsicHeight(height);
		} else if (original instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) original;
			if (bitmapDrawable.getBitmap().getDensity() == Bitmap.DENSITY_NONE) {
				bitmapDrawable.setTargetDensity(context.getResources()
						.getDisplayMetrics());
			}
		}

		final int sourceWidth = original.getIntrinsicWidth();
		final int sourceHeight = original.getIntrinsicHeight();

		// The longer side keeps the icon size and the other side shrinks by the ratio. For
		// example, a 48 px icon with a 100x50 source gives ratio 2, so the icon is 48x24, centred
		// at y = 12. Square or sizeless sources fill the whole icon.
		if (sourceWidth > 0 && sourceHeight > 0) {
			final float ratio = (float) sourceWidth / sourceHeight;

			if (sourceWidth > sourceHeight) {
				height = (int) (width / ratio);
			} else if (sourceHeight > sourceWidth) {
				width = (int) (height * ratio);
			}
		}

		final int iconWidth = iconSize(context);
		final int iconHeight = iconSize(context);
		Bitmap bitmap = Bitmap.createBitmap(iconWidth, iconHeight,
				Bitmap.Config.ARGB_8888);

		canvas.setBitmap(bitmap);

		final int x = (iconWidth - width) / 2;
		final int y = (iconHeight - height) / 2;

		final Rect oldBounds = new Rect();
		oldBounds.set(original.getBounds());
		original.setBounds(x, y, x + width, y + height);

		// save/restore keeps the mask_factor scale off the layers drawn later.
		canvas.save();
		if (back_layer != null) // Should scale only when back layer is present
			canvas.scale(mask_factor, mask_factor, width / 2, height / 2);

		original.draw(canvas);
		canvas.restore();

		if (back_layer != null) {
			if (mask_layer != null) {
				mask_layer.setBounds(original.getBounds());
				// The mask must be a BitmapDrawable. DST_OUT erases the icon wherever the mask is
				// opaque, and the mode stays set on the mask's paint afterwards.
				BitmapDrawable maskDrawable = (BitmapDrawable) mask_layer;
				maskDrawable.getPaint().setXfermode(
						new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
				mask_layer.draw(canvas);
				canvas.setBitmap(null);
			}

			Bitmap result = Bitmap.createBitmap(iconWidth, iconHeight,
					Bitmap.Config.ARGB_8888);
			canvas.setBitmap(result);
			back_layer.setBounds(original.getBounds());
			back_layer.draw(canvas);
			canvas.drawBitmap(bitmap, 0, 0, null);

			bitmap = result;
		}

		// Draws onto the composite when there is a back layer, and onto the fitted icon otherwise.
		if (front_layer != null) {
			front_layer.setBounds(original.getBounds());
			front_layer.draw(canvas);
		}

		original.setBounds(oldBounds);

		// A NullPointerException while detaching the bitmap is reported rather than failing the
		// render.
		try {
			canvas.setBitmap(null);
		} catch (NullPointerException e) {
			CrashReporter.logException(e);
		}

		return bitmap;
	}
}
