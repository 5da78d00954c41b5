/*
 * Loads a theme's icon drawable ids and IconSpec off the main thread through the support
 * AsyncTaskLoader. The constructor marks the content as changed, so the first onStartLoading
 * consumes that flag and forces a load; later starts without a new change do not reload.
 * loadInBackground delegates to loadIcons, which combines the IconThemeUtils results into a
 * ThemeIconPair.
 */
package com.jy.application.old.custom_theme.icons;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.List;

public class ThemeIconLoader extends AsyncTaskLoader {

    private final String packageName;
    private final Resources resources;

    public ThemeIconLoader(Context context, String packageName, Resources resources) {
        super(context);
        this.packageName = packageName;
        this.resources = resources;
        onContentChanged();
    }

    private static int getDrawableId(Resources resources, String packageName, String drawableName) {
        return resources.getIdentifier(drawableName, "drawable", packageName);
    }

    /**
     * Converts each merged name to a drawable id in packageName and keeps only ids above 0, so
     * names with no matching drawable are dropped.
     */
    private static List loadDrawableIds(Resources resources, String packageName) {
        List names = IconThemeUtils.loadIconNames(resources, packageName);
        List ids = new ArrayList(names.size());

        for (Object name : names) {
            int id = getDrawableId(resources, packageName, (String) name);
            if (id > 0) {
                ids.add(id);
            }
        }

        return ids;
    }

    private static IconSpec loadSpec(Resources resources, String packageName) {
        return IconThemeUtils.loadIconSpec(resources, packageName);
    }

    public ThemeIconPair loadIcons() {

        // Without resources or a package name there is nothing to look up, and the loader delivers
        // null.
        if (resources == null || packageName == null) {
            return null;
        }

        List ids = loadDrawableIds(resources, packageName);

        IconSpec spec = loadSpec(resources, packageName);

        return new ThemeIconPair(ids, spec);
    }

    @Override
    public Object loadInBackground() {
        return loadIcons();
    }

    @Override
    protected void onStartLoading() {
        if (takeContentChanged()) {
            forceLoad();
        }

    }
}
