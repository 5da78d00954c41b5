/*
 * Adds no behaviour; inherits the sc widget type from ShortcutWidgetProvider.
 */
package com.jy.iconchanger.widget;

public class WidgetProvider1x1 extends ShortcutWidgetProvider{}
