/*
 * Wraps one ActivityInfo and derives what the app list needs from it: a label, launch and shortcut
 * intents, and an icon. Labels and intents are built on first use and kept in a per-entry
 * AppEntryCache. Icon bitmaps go into a BitmapCache shared by all entries and keyed by hashCode.
 * Equality and hashing delegate to the ActivityInfo, so both equals and the bitmap cache key
 * follow it. The static factories create AppListLoader instances for either launcher activities or
 * shortcut-creating activities.
 */
package com.jy.application.old.data;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.Loader;

import com.jy.application.old.common.IconState;
import com.jy.util.BitmapCache;
import com.jy.util.BitmapUtils;

public class AppEntry {

    private ActivityInfo activityInfo;
    private AppEntryCache cache;

    public AppEntry(ActivityInfo info) {
        activityInfo = info;

        cache = new AppEntryCache();
    }

    private static ComponentName toComponentName(ActivityInfo info) {
        return new ComponentName(info.packageName, info.name);
    }

    private static Intent buildLaunchIntent(ComponentName componentName) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);

        return intent;
    }

    private static Intent buildShortcutIntent(ComponentName componentName) {
        Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        intent.setComponent(componentName);

        return intent;
    }

    /**
     * With a positive density on API 15 or later, loads the icon resource from the activity's own
     * package Resources at that density, returning null if the package is not found; otherwise it
     * falls back to ActivityInfo.loadIcon.
     */
    @SuppressLint("NewApi")
    private static Drawable loadIconForDensity(Context context, ActivityInfo info, int density) {
        Drawable drawable = null;
        PackageManager manager = context.getPackageManager();

        if (density > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            try {
                ComponentName targetActivity = toComponentName(info);
                Resources resources = manager.getResourcesForActivity(targetActivity);

                drawable = resources.getDrawableForDensity(info.getIconResource(), density);

            } catch (PackageManager.NameNotFoundException ex) {
            }
        } else {
            drawable = info.loadIcon(manager);
        }
        return drawable;
    }

    /**
     * Queries MAIN activities in the LAUNCHER category.
     */
    public static Loader createAppLoader(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        return new AppListLoader(context, intent);
    }

    public static Loader createShortcutLoader(Context context) {
        Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        return new AppListLoader(context, intent);
    }

    public Intent getLaunchIntent() {
        if (cache.launchIntent == null) {
            ComponentName componentName = toComponentName(activityInfo);
            cache.launchIntent = buildLaunchIntent(componentName);
        }
        return cache.launchIntent;
    }

    /**
     * Loads the label through the PackageManager once, then returns the cached string; toString
     * returns an empty string until this has run.
     */
    public String getLabel(Context context) {
        if (cache.label == null) {
            cache.label = activityInfo.loadLabel(context.getPackageManager()).toString();
        }

        return cache.label;
    }

    public Intent getShortcutIntent() {
        if (cache.shortcutIntent == null) {
            ComponentName componentName = toComponentName(activityInfo);
            cache.shortcutIntent = buildShortcutIntent(componentName);
        }

        return cache.shortcutIntent;
    }

    /**
     * Not cached: every call loads the drawable again.
     */
    public Drawable getIcon(Context context) {
        return loadIconForDensity(context, activityInfo, IconState.getDimension());
    }

    /**
     * The shared bitmap cache is created on first use with this call's context. Entries are keyed
     * by hashCode, so two entries whose ActivityInfo hashes are equal share one bitmap. A miss
     * loads the drawable, converts it to a bitmap and stores it.
     */
    public Bitmap getIconBitmap(Context context) {

        Bitmap bitmap;

        if (AppEntryCache.cache == null) {
            AppEntryCache.cache = new BitmapCache(context);
        }

        bitmap = AppEntryCache.cache.get(hashCode());

        if (bitmap == null) {
            Drawable drawable = loadIconForDensity(context, activityInfo, IconState.getDimension());

            bitmap = BitmapUtils.toBitmap(drawable);

            AppEntryCache.cache.put(hashCode(), bitmap);
        }

        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }

        AppEntry e = (AppEntry) o;

        return activityInfo.equals(e.activityInfo);
    }

    /**
     * Matches equals by using the same ActivityInfo, and also serves as the bitmap cache key.
     */
    @Override
    public int hashCode() {
        return activityInfo.hashCode();
    }

    @Override
    public String toString() {
        return cache.label != null ? cache.label : "";
    }
}
