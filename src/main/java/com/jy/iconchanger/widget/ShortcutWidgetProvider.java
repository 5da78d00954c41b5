/*
 * Widget provider whose unset widgets open configuration with type sc.
 */
package com.jy.iconchanger.widget;

public class ShortcutWidgetProvider extends BaseWidgetProvider{

	@Override
	protected String getWidgetType(){
		return "sc";
	}
}
