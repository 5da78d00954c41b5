/*
 * Records each tick or untick in the owning preference's checked array at the tapped position,
 * which onDialogClosed later reads.
 */
package com.jy.application.old.preference;

import android.content.DialogInterface;

class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener
{
    final ListPreferenceMultiSelect owner;

    MultiChoiceListener(ListPreferenceMultiSelect owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean val)
    {
        owner.checked[which] = val;
    }
}
