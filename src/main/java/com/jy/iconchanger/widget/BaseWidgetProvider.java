/*
 * Draws home screen widgets from rows in widget.db and keeps those rows in step with the widgets
 * that exist. Each row is rendered into RemoteViews with a scaled icon, a label and a click
 * PendingIntent. A widget with no row shows a button that opens SplashActivity in configure mode
 * with the subclass's type. onUpdate and onEnabled send each ID through updateOrPromptWidget, and
 * onDeleted removes the rows. Every method that reads or deletes rows opens its own helper at
 * version 4.
 */
package com.jy.iconchanger.widget;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import com.jy.application.splash.SplashActivity;
import com.jy.iconchanger.R;
import com.jy.util.BitmapUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Widget Provider
 *
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {
	/**
	 * Update all widgets
	 */
	public static void updateAllWidgets(final Context context) {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		WidgetDatabaseHelper helper = new WidgetDatabaseHelper(context, 4);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.query("widget", new String[]{"widget_id"}, null, null, null, null, null);

		// IDs are copied out first, so the cursor and database are closed before updateWidget
		// opens its own connection for each widget.
		List<Integer> widgets = new ArrayList<Integer>();

		while(c.moveToNext()){
			widgets.add(c.getInt(0));
		}
		c.close();
		db.close();
		helper.close();
		for(Integer id : widgets){
			updateWidget(context, manager, id);
		}
	}

	/**
	 * Update provider
	 */
	private void updateProviderWidgets(final Context context, final AppWidgetManager manager) {
		// Asks the manager for the IDs bound to the concrete subclass, so each provider touches
		// only its own widgets.
		int[] ids = manager.getAppWidgetIds(new ComponentName(context, this.getClass()));
		for(int i : ids){
			updateOrPromptWidget(context, manager, i);
		}
	}

	/**
	 * 個別ウィジェット更新
	 */
	public static void updateWidget(final Context context,final AppWidgetManager manager, final int appWidgetId) {
		WidgetDatabaseHelper helper = new WidgetDatabaseHelper(context, 4);
		SQLiteDatabase db = helper.getReadableDatabase();
		// The column order here is the order in which renderWidget reads by index, so this list
		// and the one in updateOrPromptWidget must change together.
		Cursor cursor = db.query("widget", new String[]{"widget_id","intent","icon","icon_width","icon_height","name","textsize","text_color","bg_color","type"}, "widget_id="+appWidgetId, null, null, null, null);
		// Only the first matching row is drawn; with no row the widget is left unchanged.
		if (cursor.moveToNext()) {
			renderWidget(context, manager, cursor);
		}
		cursor.close();
		db.close();
		helper.close();
	}

	/**
	 * widget description query
	 */
	private static void renderWidget(final Context context,final AppWidgetManager manager, final Cursor cursor) {
		int layoutId = R.layout.widget_shortcut;
		int titleId = R.id.widget_title;
		// The sample preference is stored as a string, parsed to an int and passed to
		// decodeBytesSampled; a missing preference gives 1.
		int sample = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("sample", "1")) ;
		try {
			int appWidgetId = cursor.getInt(0);
			// The stored intent is a URI string; a malformed one throws URISyntaxException, which
			// skips the whole update for this widget.
			Intent intent = Intent.parseUri(cursor.getString(1), 0);
			// Targets without the starter action are wrapped: the real intent travels as a URI in
			// EXTRA_SHORTCUT_INTENT inside a starter intent that leaves no history or recents
			// entry.
			if (!intent.getAction().equals("com.jy.iconchanger.starter")) {
				Intent sendIntent = new Intent("com.jy.iconchanger.starter");
				sendIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				sendIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				sendIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent.toUri(0));
				intent = sendIntent;
			}
			intent.putExtra("is_widget", true);

			byte[] bytes = cursor.getBlob(2);
			Bitmap icon = BitmapUtils.decodeBytesSampled(bytes,sample);
			int icon_width = cursor.getInt(3);
			int icon_height = cursor.getInt(4);
			String name = cursor.getString(5);
			float size = cursor.getFloat(6);
			int textcolor = cursor.getInt(7);
			String bg = cursor.getString(8);
			String type = cursor.getString(9);
			// The icon is scaled to the stored size; for example, a 96x96 decoded icon with a
			// stored width and height of 48 becomes 48x48.
			icon = Bitmap.createScaledBitmap(icon, icon_width, icon_height, true);
			if( "android.intent.action.CALL_PRIVILEGED".equals(intent.getAction())){
				intent.setAction(Intent.ACTION_DIAL);
			}
			// The widget ID serves as request code, so each widget keeps its own PendingIntent.
			// UPDATE_CURRENT puts the current extras in it when the widget gets another target.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			// 種別によるレイアウト変更
			if(!type.equals("sc") && type.equals("bg")){
					// Only type bg switches to the background layout; every other type keeps the
					// shortcut layout.
					layoutId = R.layout.widget_background;
			}
			RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
			views.setImageViewBitmap(R.id.widget_icon, icon);
			views.setOnClickPendingIntent(R.id.widget_layout, pendingIntent);
			// With a null bg no background is set; bg is a drawable name resolved through
			// getIdentifier in this package.
			if(bg!=null) {
				if (type.equals("bg")) {
					// テキスト無しならば背景を設定しない
					if(!name.equals("")){
						views.setInt(R.id.widget_title, "setBackgroundResource", context.getResources().getIdentifier(bg, "drawable", context.getPackageName()));
					}
				} else if (type.equals("sc")) {
					// Shortcut widgets with a background draw their label in the no-shadow title
					// view instead of the default one.
					titleId = R.id.widget_title_noshadow;
					views.setInt(R.id.widget_title_noshadow, "setBackgroundResource", context.getResources().getIdentifier(bg, "drawable", context.getPackageName()));
				}
			}
			// The chosen title view is made visible and its label is padded with one space on each
			// side, so Mail becomes " Mail ".
			views.setViewVisibility(titleId, View.VISIBLE);
			views.setTextViewText(titleId, " " + name + " ");
			views.setTextColor(titleId, textcolor);
			views.setFloat(titleId, "setTextSize", size);
			manager.updateAppWidget(appWidgetId, views);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * ウィジェットの追加 ・変更 (select icon)
	 */
	private void updateOrPromptWidget(final Context context,final AppWidgetManager manager, final int appWidgetId) {
		WidgetDatabaseHelper helper = new WidgetDatabaseHelper(context, 4);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("widget", new String[]{
				"widget_id","intent","icon","icon_width","icon_height","name","textsize","text_color","bg_color","type"}, "widget_id="+appWidgetId, null, null, null, null);
		if(cursor.moveToNext()){
			renderWidget(context, manager, cursor);
		}else{
			// 未登録のウィジェットには設定画面を開くボタンを表示
			Intent intent = new Intent();
			// SplashActivity is named explicitly and receives the configure action, the widget ID
			// and getWidgetType, so configuration knows which widget to set up and of which kind.
			intent.setClassName(context.getPackageName(),SplashActivity.class.getName());
			intent.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			intent.putExtra("type", getWidgetType());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			// CANCEL_CURRENT replaces any earlier PendingIntent that uses this widget ID as its
			// request code, so the extras match the current type.
			PendingIntent pendingIntent = PendingIntent.getActivity(context,
			appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_maker);
			views.setOnClickPendingIntent(R.id.widget_maker_image, pendingIntent);
			manager.updateAppWidget(appWidgetId, views);
		}
		cursor.close();
		if(db != null){db.close();}
		if(helper != null){helper.close();}
	}

	/**
	 * 種別取得（テンプレートメソッド）
	 */
	protected abstract String getWidgetType();

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onAppWidgetOptionsChanged(	final Context context, final AppWidgetManager appWidgetManager,	final int appWidgetId, final Bundle newOptions) {
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId,	newOptions);
	}

	@Override
	public void onDeleted(final Context context, final int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		// Each deleted widget's row is removed by widget_id; an ID without a row deletes nothing.
		WidgetDatabaseHelper helper = new WidgetDatabaseHelper(context, 4);
		SQLiteDatabase db = helper.getReadableDatabase();
		for(int i :appWidgetIds){
			db.delete("widget", "widget_id="+i, null);
		}
		db.close();
	}

	@Override
	public void onEnabled(final Context context) {
		super.onEnabled(context);
		// When the first widget of this provider appears, all of its widgets are drawn or
		// prompted, the same as in onUpdate.
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		updateProviderWidgets(context, manager);
	}

	@Override
	public void onUpdate(final Context context,final AppWidgetManager appWidgetManager,final int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		for (int appWidgetId : appWidgetIds) {
			updateOrPromptWidget(context, appWidgetManager, appWidgetId);
		}
	}

}
