/*
 * Settings screen with two preferences, icon compression and which widget components are on, both
 * routed through onPreferenceChange. Each change opens a confirmation dialog whose listener does
 * the work. Compression rescales the icon blobs stored in the widget table and refreshes the
 * widgets, while the widget choice starts a ComponentToggleTask. The fields are filled in onCreate
 * and read by those listener classes.
 */
package com.jy.application.old.preference;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.jy.iconchanger.R;
import com.jy.iconchanger.widget.BaseWidgetProvider;
import com.jy.iconchanger.widget.WidgetDatabaseHelper;
import com.jy.util.AppLogger;
import com.jy.util.BitmapUtils;
import com.jy.graphics.BitmapEffects;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PreferencesActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener
{

    /**
     * Set to this in onCreate; the helper classes use it as a Context.
     */
    Activity                      activity;
    ListPreference                compressPref;
    ListPreferenceMultiSelect     widgetPref;

    /**
     * Rescales the stored widget icons. Icons whose target size would exceed
     * their current pixel count are left as they are.
     *
     * @param scale ratio applied to the pixel count of each icon
     */
    final void resizeWidgetIcons(float scale)
    {
        // The scale applies to pixel count, so each side gets its square root: 0.5 becomes about
        // 0.707, and a 100 by 100 target becomes 70 by 70 after the int cast.
        scale = (float) Math.pow(scale, 0.5);
        WidgetDatabaseHelper helper = new WidgetDatabaseHelper(activity, 4);
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor c = db.query("widget", new String[] {
                "_id", "icon", "icon_width", "icon_height"
        }, null, null, null, null, null);
        try
        {
            db.beginTransaction();
            while (c.moveToNext())
            {
                int id = c.getInt(0);
                Bitmap srcImage = BitmapUtils.decodeBytes(c.getBlob(1));
                int dstWidth = c.getInt(2);
                int dstHeight = c.getInt(3);
                // The target comes from the stored icon_width and icon_height, not from the
                // bitmap. With a requested 0.5 and a 100 by 100 target the left side is 5000, so a
                // source of fewer than 5000 pixels is skipped.
                if ((dstWidth * dstHeight) * scale * scale > srcImage.getWidth()
                        * srcImage.getHeight())
                    continue;
                Bitmap dstImage = BitmapEffects.fitInside(srcImage, (int) (dstWidth * scale),
                        (int) (dstHeight * scale));
                byte[] bytes = BitmapUtils.toPngBytes(dstImage);
                ContentValues values = new ContentValues();
                values.put("icon", bytes);
                db.update("widget", values, "_id =" + id, null);
                srcImage.recycle();
                dstImage.recycle();
            }
            db.setTransactionSuccessful();
        }
        finally
        {
            // The transaction is rolled back unless setTransactionSuccessful was reached; the
            // cursor is closed and every widget is refreshed even when a row failed.
            db.endTransaction();
            c.close();
            BaseWidgetProvider.updateAllWidgets(activity);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = this;
        addPreferencesFromResource(R.xml.prefs);
        compressPref = (ListPreference) findPreference("compress");
        // The casts depend on the prefs resource declaring "compress" as a ListPreference and
        // "widget" as a ListPreferenceMultiSelect.
        widgetPref = (ListPreferenceMultiSelect) findPreference("widget");
        compressPref.setOnPreferenceChangeListener(this);
        widgetPref.setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result;
        switch (item.getItemId())
        {
            // The home (up) button in the action bar behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        boolean result = false;
        String key = preference.getKey();
        // A null key or value is refused, so the preference keeps its old value.
        if (key == null || newValue == null)
            return result;

        if (key.equals("compress"))
        {
            AlertDialog.Builder confirmOpt = new AlertDialog.Builder(this);
            confirmOpt.setTitle(R.string.preference_compress_dialog_title);
            confirmOpt.setMessage(R.string.preference_compress_dialog_message);
            // Returning false below keeps the old compress value; CompressConfirmListener stores
            // the new one only after OK is pressed.
            confirmOpt.setPositiveButton(android.R.string.ok, new CompressConfirmListener(this, newValue));
            confirmOpt.setNegativeButton(android.R.string.cancel, null);
            confirmOpt.show();

        }
        else if (key.equals("widget"))
        {
            // ListPreferenceMultiSelect.onDialogClosed passes an ArrayList of the ticked entry
            // values, and any other value is refused.
            if (newValue instanceof ArrayList<?>)
            {
                AlertDialog.Builder confirmOpt = new AlertDialog.Builder(this);
                confirmOpt.setTitle(android.R.string.dialog_alert_title);
                confirmOpt.setMessage(R.string.preference_widget_dialog_message);
                // The dialog cannot be cancelled and has only an OK button, so once shown it ends
                // with the components being toggled.
                confirmOpt.setCancelable(false);
                confirmOpt.setPositiveButton(android.R.string.ok, new WidgetConfirmListener(this, newValue));
                confirmOpt.show();
                // The widget value is accepted at once, before the user has pressed OK.
                result = true;
            }
        }

        return result;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AppLogger.trackVisit(this);
    }

}
