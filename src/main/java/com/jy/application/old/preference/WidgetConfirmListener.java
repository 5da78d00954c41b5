/*
 * On OK, hands the ticked entry values to a ComponentToggleTask as a String array, so the
 * component changes run on a background thread.
 */
package com.jy.application.old.preference;

import android.content.DialogInterface;

import java.util.List;

class WidgetConfirmListener implements DialogInterface.OnClickListener
{

    final PreferencesActivity activity;
    final Object value;

    WidgetConfirmListener(PreferencesActivity activity, Object value)
    {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // value is the ArrayList that ListPreferenceMultiSelect passed to the change listener.
        new ComponentToggleTask(activity).execute(((List<String>) value).toArray(new String[] {}));
    }

}
