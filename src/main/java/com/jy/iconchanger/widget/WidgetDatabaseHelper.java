/*
 * Opens widget.db, which keeps one row per configured widget. Each row holds the target intent as
 * a URI, the icon bytes and size, the label, text size and color, a background drawable name and a
 * type. Callers pass the schema version, and onCreate builds the full table. onUpgrade handles
 * only version 3 databases: it adds the newer columns and fills in icon sizes from each stored
 * icon.
 */
package com.jy.iconchanger.widget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import com.jy.util.BitmapUtils;

/**
 * Widget database helper
 * 
 *
 */
public class WidgetDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Constructor
	 */
	public WidgetDatabaseHelper(final Context context, int version) {
		super(context, "widget.db", null, version);
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		db.execSQL("create table if not exists widget (_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ "widget_id INTEGER ,"
				+ "intent TEXT ,"
				+ "icon BLOB ,"
				+ "icon_width INTEGER ,"
				+ "icon_height INTEGER ,"
				+ "name TEXT ,"
				+ "textsize REAL ,"
				+ "text_color INTEGER default -1,"
				+ "bg_color TEXT,"
				+ "type TEXT" + ");");
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// Only a version 3 database is migrated; any other old version runs no statements.
		switch(oldVersion){
		case 3:
			// 3->4
			// テーブルに文字色と背景色、アイコンの幅高さを追加
			db.execSQL("alter table widget add column text_color INTEGER default -1");
			db.execSQL("alter table widget add column bg_color TEXT");
			db.execSQL("alter table widget add column icon_width INTEGER");
			db.execSQL("alter table widget add column icon_height INTEGER");
			// typeにウィジェット種別（sc/bg）を記録
			db.execSQL("alter table widget add column type TEXT default sc");
			// 幅高さのデータ更新
			Cursor c = db.query("widget", new String[] { "_id","icon" }, null, null, null, null, null);
			try {
				// All size updates share one transaction, so either every row gets its size or
				// none does.
				db.beginTransaction();
				// Each existing row gets its width and height from its decoded icon, so
				// renderWidget has a stored size to scale to.
				while (c.moveToNext()) {
					int id = c.getInt(0);

					byte[] bytes = c.getBlob(1);
					Bitmap bitmap = BitmapUtils.decodeBytes(bytes);
					int icon_width = bitmap.getWidth();
					int icon_height = bitmap.getHeight();
					bitmap.recycle();
					ContentValues values = new  ContentValues();
					values.put("icon_width", icon_width);
					values.put("icon_height", icon_height);
					db.update("widget", values, "_id ="+id , null);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				c.close();
			}
			break;
		}
	}

}
