/*
 * Writes and reads widget.db rows for the widget tests; each call opens its own
 * WidgetDatabaseHelper at version 4 and closes it before returning. insert fills every column the
 * renderer reads, with a fixed text size of 12 and yellow text, so tests vary only the type,
 * target, icon, size, name and background.
 */
package com.jy.iconchanger.widget;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.jy.util.BitmapUtils;

/**
 * Test helper: rows of widget.db written and read the way MainActivity and the providers do.
 */
public class WidgetRows {

	/** The shortcut target stored in every row. */
	public static final Intent TARGET = new Intent(Intent.ACTION_MAIN).setClassName("com.example.mail",
			"com.example.mail.Inbox");

	/**
	 * Encodes a solid-colour bitmap as the PNG bytes that the icon column holds.
	 */
	public static byte[] png(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return BitmapUtils.toPngBytes(bitmap);
	}

	public static void insert(Context context, int widgetId, String type, String intentUri, byte[] icon,
			int width, int height, String name, String bg) {
		ContentValues cv = new ContentValues();
		cv.put("widget_id", widgetId);
		// Stored exactly as given, so a test can pass a URI that does not parse.
		cv.put("intent", intentUri);
		cv.put("icon", icon);
		cv.put("icon_width", width);
		cv.put("icon_height", height);
		cv.put("name", name);
		cv.put("textsize", 12.0f);
		cv.put("text_color", Color.YELLOW);
		cv.put("type", type);
		// A null bg is stored as SQL NULL.
		cv.put("bg_color", bg);
		SQLiteDatabase db = new WidgetDatabaseHelper(context, 4).getWritableDatabase();
		db.insert("widget", null, cv);
		db.close();
	}

	public static void insert(Context context, int widgetId, String type, byte[] icon, int width,
			int height, String name, String bg) {
		insert(context, widgetId, type, TARGET.toUri(0), icon, width, height, name, bg);
	}

	/** The stored icon of the widget, decoded, or null when it has no row. */
	public static Bitmap storedIcon(Context context, int widgetId) {
		SQLiteDatabase db = new WidgetDatabaseHelper(context, 4).getReadableDatabase();
		Cursor c = db.query("widget", new String[] {"icon"}, "widget_id = ?",
				new String[] {String.valueOf(widgetId)}, null, null, null);
		try {
			// When several rows share the id, only the first is decoded; moveToNext is false when
			// there are none.
			return c.moveToNext() ? BitmapUtils.decodeBytes(c.getBlob(0)) : null;
		} finally {
			// Runs even when decoding throws, so the cursor and the database are both closed on
			// every path.
			c.close();
			db.close();
		}
	}
}
