/*
 * Holds the unresolved attribute strings from an appfilter's iconback, iconmask, iconupon and
 * scale tags; null means the tag was not found.
 */
package com.jy.application.old.custom_theme.icons;

public class RawIconSpec {
    public String maskName;
    public String uponName;
    public String scaleName;
    public String backName;
}
