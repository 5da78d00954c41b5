/*
 * Pairs a list of drawable ids, stored as first, with an IconSpec, stored as second, and casts
 * them back when read.
 */
package com.jy.application.old.custom_theme.icons;

import android.util.Pair;

import java.util.List;

public class ThemeIconPair extends Pair {
    public ThemeIconPair(List icons, IconSpec spec) {
        super(icons, spec);
    }

    /**
     * True only when the id list is null or empty and the spec is also empty by IconSpec.isEmpty.
     */
    public static boolean isEmpty(ThemeIconPair themeIcons) {
        List iconIds = themeIcons.getIconIds();
        IconSpec spec = themeIcons.getIconSpec();

        if (iconIds == null || iconIds.size() == 0) {
            if (IconSpec.isEmpty(spec)) {
                return true;
            }
        }
        return false;
    }

    public List getIconIds() {
        return (List) this.first;
    }


    public IconSpec getIconSpec() {
        return (IconSpec) this.second;
    }
}
