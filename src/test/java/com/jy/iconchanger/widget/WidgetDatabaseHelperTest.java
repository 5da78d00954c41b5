/*
 * Builds a version-3 widget.db by hand with one row, then opens it through WidgetDatabaseHelper at
 * version 4 and checks the upgraded row: icon size read from the stored PNG, type "sc", white text
 * colour and a null background colour.
 */
package com.jy.iconchanger.widget;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetDatabaseHelperTest {

	@Test
	public void version3DatabaseUpgradesTo4WithSizesFromTheIcons() {
		Context context = RuntimeEnvironment.getApplication();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("widget.db"), null);
		old.execSQL("create table widget (_id INTEGER PRIMARY KEY AUTOINCREMENT, widget_id INTEGER,"
				+ " intent TEXT, icon BLOB, name TEXT, textsize REAL)");
		ContentValues row = new ContentValues();
		row.put("widget_id", 7);
		row.put("intent", WidgetRows.TARGET.toUri(0));
		row.put("icon", WidgetRows.png(30, 20, Color.GREEN));
		row.put("name", "Mail");
		row.put("textsize", 12.0f);
		old.insert("widget", null, row);
		// Stamping version 3 makes the helper see an older database on open and run its upgrade to
		// 4.
		old.setVersion(3);
		old.close();

		// Opening the database is what triggers the upgrade; the query then reads the columns that
		// the upgrade added.
		SQLiteDatabase db = new WidgetDatabaseHelper(context, 4).getReadableDatabase();
		Cursor c = db.query("widget", new String[] {"icon_width", "icon_height", "type", "text_color", "bg_color"},
				null, null, null, null, null);
		c.moveToFirst();
		assertEquals(4, db.getVersion());
		// 30 by 20 is the PNG's own pixel size, so the upgrade decodes the icon blob to fill these
		// columns.
		assertEquals(30, c.getInt(0));
		assertEquals(20, c.getInt(1));
		assertEquals("sc", c.getString(2));
		assertEquals(Color.WHITE, c.getInt(3));
		assertEquals(true, c.isNull(4));
		c.close();
		db.close();
	}
}
