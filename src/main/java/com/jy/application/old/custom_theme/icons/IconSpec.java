/*
 * Holds the resolved drawable resource ids and the scale of an icon theme, where an id of 0 means
 * that layer is absent; IconThemeUtils.loadIconSpec fills the package-private fields and callers
 * turn the ids into drawables.
 */
package com.jy.application.old.custom_theme.icons;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class IconSpec implements Serializable {

    /**
     * True for null, or when neither upon nor back is set; mask and scale are not checked.
     */
    public static boolean isEmpty(IconSpec spec) {
        return spec == null || (spec.upon == 0 && spec.back == 0);
    }

    int back;
    int mask;
    int upon;
    float scale;

    public float getScale() {
        return scale;
    }

    public Drawable getBackDrawable(Resources resources) {
        if (back == 0) {
            return null;
        }
        return resources.getDrawable(back);
    }

    public Drawable getMaskDrawable(Resources resources) {
        if (mask == 0) {
            return null;
        }
        return resources.getDrawable(mask);
    }

    public Drawable getUponDrawable(Resources resources) {
        if (upon == 0) {
            return null;
        }

        return resources.getDrawable(upon);
    }


}
