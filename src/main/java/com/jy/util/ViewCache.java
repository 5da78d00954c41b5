/*
 * Caches findViewById results in the parent's keyed tags, using the view id as the key.
 */
package com.jy.util;

import android.view.View;

public class ViewCache {

    public static View findViewCached(View parent, int id) {
        View view;
        if (parent == null) {
            view = null;
        } else {
            view = (View) parent.getTag(id);
            if (view == null) {
                view = parent.findViewById(id);
            }
            // A miss stores null, so the next call searches again.
            parent.setTag(id, view);
        }
        return view;
    }
}
