/*
 * Background loader that asks the PackageManager for the activities matching a given intent, wraps
 * each one as an AppEntry and returns them sorted by label. Like ThemeIconLoader, it flags the
 * content as changed in its constructor, so only the first start forces a load.
 */
package com.jy.application.old.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.content.AsyncTaskLoader;

import com.jy.util.CrashReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AppListLoader extends AsyncTaskLoader {
    private final Intent intent;

    public AppListLoader(Context context, Intent intent) {
        super(context);
        this.intent = intent;

        onContentChanged();
    }


    /**
     * Pauses one millisecond per entry; an interrupt is swallowed and the loop continues.
     */
    private void sleepBriefly() {
        try {
            Thread.sleep(1);
        } catch (InterruptedException ex) {

        }
    }

    public List loadApps() {

        PackageManager packageManager;
        List<ResolveInfo> appInfos;
        List apps;

        try {
            packageManager = getContext().getPackageManager();
            appInfos = packageManager.queryIntentActivities(intent, 0);
        } catch (RuntimeException ex) {
            // A failing query is reported and treated as no matches, which gives an empty list.
            CrashReporter.logException(ex);
            appInfos = new ArrayList<ResolveInfo>();
        }
        apps = new ArrayList();

        for (ResolveInfo info : appInfos) {
            apps.add(new AppEntry(info.activityInfo));
            sleepBriefly();
        }

        // Sorting calls getLabel on the entries, which fills their label caches.
        Collections.sort(apps, new AppComparator(getContext()));
        return apps;

    }

    @Override
    public Object loadInBackground() {
        return loadApps();
    }

    @Override
    protected void onStartLoading() {
        if (takeContentChanged()) {
            forceLoad();
        }

    }

}
