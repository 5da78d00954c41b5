/*
 * Adds no behaviour; inherits the bg widget type from BackgroundWidgetProvider.
 */
package com.jy.iconchanger.widget;

public class WidgetProviderBG3x1 extends BackgroundWidgetProvider{}
