/*
 * Widget provider whose unset widgets open configuration with type bg.
 */
package com.jy.iconchanger.widget;

public class BackgroundWidgetProvider extends BaseWidgetProvider {
	@Override
	protected String getWidgetType(){
		return "bg";
	}

}
