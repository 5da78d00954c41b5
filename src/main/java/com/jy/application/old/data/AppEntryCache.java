/*
 * Per-entry lazy values for AppEntry, plus one bitmap cache shared by all entries.
 */
package com.jy.application.old.data;

import android.content.Intent;

import com.jy.util.BitmapCache;

public class AppEntryCache {
    public String label;
    public Intent launchIntent;
    public Intent shortcutIntent;
    static BitmapCache cache;
}
