/*
 * Runs when the user confirms the icon-compression dialog: it turns the chosen list value into a
 * scale factor, rescales the stored widget icons, and only then stores the value.
 */
package com.jy.application.old.preference;

import android.content.DialogInterface;

class CompressConfirmListener implements DialogInterface.OnClickListener
{

    final Object value;
    final PreferencesActivity activity;

    CompressConfirmListener(PreferencesActivity activity, Object value)
    {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The last character is dropped and the rest is read as a percentage, so a value such as
        // "75%" gives 0.75.
        final float scale = Float.parseFloat(((String) value).substring(0, ((String) value)
                .length() - 1)) / 100.0f;
        activity.resizeWidgetIcons(scale);
        // Setting the value here is what keeps the choice, because
        // PreferencesActivity.onPreferenceChange returns false for this key.
        activity.compressPref.setValue((String) value);
    }

}
