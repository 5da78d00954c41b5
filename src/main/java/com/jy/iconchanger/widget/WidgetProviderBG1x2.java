/*
 * Adds no behaviour; inherits the bg widget type from BackgroundWidgetProvider.
 */
package com.jy.iconchanger.widget;

public class WidgetProviderBG1x2 extends BackgroundWidgetProvider{}
