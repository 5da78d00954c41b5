/*
 * Static helpers that load, rotate, crop and convert bitmaps. The helpers fit together like this:
 * decodeBounds reads only the image size, calculateInSampleSize turns that size into a subsampling
 * factor, and decodeUriOriented decodes the image and rotates it by the MediaStore orientation.
 * rotate and cropCenter recycle their input whenever they return a different bitmap, so callers
 * must keep only the bitmap that is returned.
 */
package com.jy.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore.Images;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * Takes the larger of the two truncated ratios. For example, 4000x3000 bounds with a 1000x1000
     * request give max(4, 3) = 4. An image already within both limits keeps 1.
     */
    public static int calculateInSampleSize(Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        if (width > reqWidth || height > reqHeight) {

            inSampleSize = Math.max((int) ((float) width / reqWidth), (int) ((float) height
                    / reqHeight));

        }

        return inSampleSize;
    }

    /**
     * The stream is closed even when decoding throws. The result is null if the data cannot be
     * decoded, or if the options ask for bounds only.
     */
    public static Bitmap decodeUri(Context context, Uri uri, Options options) throws IOException {
        InputStream stream = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(stream, null, options);
        } finally {
            stream.close();
        }
    }

    /**
     * Rotates by the given number of degrees, with filtering. When a new bitmap is returned, the
     * input is recycled and must not be used again.
     */
    public static Bitmap rotate(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
                .getHeight(), matrix, true);

        if (bitmap != rotatedBitmap) {
            bitmap.recycle();
        }

        return rotatedBitmap;
    }

    /**
     * Scales the bitmap so it covers width x height, then crops the centre. For example, a 400x200
     * source with a 100x100 target is the wider one, so the factor is 100/200 = 0.5, giving
     * 200x100, and the crop starts at x = 50. Factors from 0.9 to 1 inclusive skip scaling. The
     * matrix passed in is overwritten.
     */
    public static Bitmap cropCenter(Matrix matrix, Bitmap bitmap, int width, int height) {
        float scaleFactor = 1f;
        float actualWidth = bitmap.getWidth();
        float actualHeight = bitmap.getHeight();

        // The source is relatively wider than the target, so the height sets the factor and the
        // extra width is cropped.
        if (actualWidth / actualHeight > (float) width / height) { // too wide
            scaleFactor = (float) height / actualHeight;
            if ((scaleFactor < 0.9f) || (scaleFactor > 1f)) {
                matrix.setScale(scaleFactor, scaleFactor);
            } else {
                matrix = null;
            }

        } else {
            scaleFactor = (float) width / actualWidth;
            if ((scaleFactor < 0.9f) || (scaleFactor > 1f)) {
                matrix.setScale(scaleFactor, scaleFactor);
            } else {
                matrix = null;
            }
        }

        Bitmap scaledBitmap = bitmap;
        if (matrix != null) {
            scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
                    .getHeight(), matrix, true);
        }

        if (scaledBitmap != bitmap) {
            bitmap.recycle();
        }

        // Crop the scaled bitmap
        int excessWidth = Math.max(0, scaledBitmap.getWidth() - width);
        int excessHeight = Math.max(0, scaledBitmap.getHeight() - height);
        int x = excessWidth / 2;
        int y = excessHeight / 2;

        Bitmap croppedBitmap = Bitmap.createBitmap(scaledBitmap, x, y, width, height);

        if (croppedBitmap != scaledBitmap) {
            scaledBitmap.recycle();
        }

        return croppedBitmap;
    }

    /**
     * Any other drawable is drawn at its intrinsic size. createBitmap rejects a width or height of
     * zero or less.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {

            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            bitmap = drawableToBitmap(drawable, width, height);
        }
        return bitmap;
    }

    /**
     * The drawable's bounds stay set to 0,0,width,height after drawing.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;

    }

    public static void saveAsPng(Bitmap bitmap, String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap loadBitmap(Context context, int resId) {
        return toBitmap(context.getResources().getDrawable(resId));
    }

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap decodeBytes(byte[] bytes) {
        return decodeBytesWithOptions(bytes, null);
    }

    public static Bitmap decodeBytesSampled(byte[] bytes, int sampleSize) {
        Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return decodeBytesWithOptions(bytes, options);
    }

    public static Bitmap decodeBytesWithOptions(byte[] bytes, Options options) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * Fills in only the dimensions and no pixels. inJustDecodeBounds must be cleared before these
     * options are reused for decodeUri; otherwise the decode returns null.
     */
    public static Options decodeBounds(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        InputStream stream = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(stream, null, options);
        } finally {
            stream.close();
        }

        return options;
    }

    /**
     * Returns the MediaStore orientation in degrees. A null cursor gives 0, and a cursor without
     * exactly one row gives -1.
     */
    private static int readOrientation(Context context, Uri uri) {
        // check orientation
        String[] orientationColumn = {
            Images.Media.ORIENTATION
        };

        Cursor cur = context.getContentResolver().query(uri, orientationColumn, null, null, null);

        int orientation = -1;

        if (cur == null) {
            orientation = 0;
        } else if (cur.getCount() == 1) {
            cur.moveToFirst();
            orientation = cur.getInt(0);
        }
        if (cur != null) {
            cur.close();
        }

        return orientation;
    }

    public static Bitmap decodeUriOriented(Context context, Uri uri, Options options) throws IOException {
        Bitmap bitmap = decodeUri(context, uri, options);
        int orientation = readOrientation(context, uri);

        // if orientation is 0, we don't rotate
        if (orientation > 0) {
            bitmap = rotate(bitmap, orientation);
        }

        return bitmap;
    }

}
