/*
 * Kinds of request that InputData can carry: a plain icon, a launcher shortcut or an app widget.
 */
package com.jy.application.old.data;

public enum InputType {
    DEFAULT,
    SHORTCUT,
    WIDGET
}
