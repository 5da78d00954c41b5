/*
 * Enables or disables the app's own widget components to match a multi-select preference, off the
 * main thread. Each entry value of the activity's widget preference is used as a component class
 * name in this package. The strings passed to execute are the ones to enable, and every other
 * entry is disabled.
 */
package com.jy.application.old.preference;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.util.Arrays;
import java.util.List;

class ComponentToggleTask extends AsyncTask<String, Void, Void>
{

    final PreferencesActivity activity;

    ComponentToggleTask(PreferencesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params)
    {

        // Example: entries [A, B, C] with params [B] enable B and disable A and C; only C, the
        // last entry, is set without DONT_KILL_APP.
        List<String> enabled = Arrays.asList(params);
        PackageManager pm = activity.activity.getPackageManager();
        String packageString = activity.activity.getPackageName();

        // toggle component
        CharSequence[] entries = activity.widgetPref.getEntryValues();
        for (int i = 0; i < entries.length; i++)
        {
            String target = (String) entries[i];
            pm.setComponentEnabledSetting(
                    new ComponentName(packageString, target),
                    enabled.contains(target) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                            : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    // restart for last component
                    i == entries.length - 1 ? 0
                            : PackageManager.DONT_KILL_APP
                    );
        }
        return null;
    }

}
