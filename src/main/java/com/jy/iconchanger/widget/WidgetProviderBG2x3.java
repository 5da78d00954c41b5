/*
 * Adds no behaviour; inherits the bg widget type from BackgroundWidgetProvider.
 */
package com.jy.iconchanger.widget;

public class WidgetProviderBG2x3 extends BackgroundWidgetProvider{}
