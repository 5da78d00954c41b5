/*
 * Orders AppEntry objects by label through String.compareTo, which is case-sensitive, so Zebra
 * sorts before apple. The Context is held weakly; once it is collected, every pair compares equal.
 */
package com.jy.application.old.data;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Comparator;

public class AppComparator implements Comparator {

    private WeakReference contextRef;

    public AppComparator(Context context) {
        contextRef = new WeakReference(context);
    }

    public int compareLabels(AppEntry entry1, AppEntry entry2) {
        Context context = (Context) contextRef.get();

        if (context == null) {
            return 0;
        }

        int result = 0;
        try {
            String label1 = entry1.getLabel(context);
            String label2 = entry2.getLabel(context);

            // A NullPointerException, such as one from a null label, makes the pair compare equal.
            result = label1.compareTo(label2);

        } catch (NullPointerException e) {
            result = 0;
        }
        return result;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareLabels((AppEntry) o1, (AppEntry) o2);
    }
}
