/*
 * Keeps a reference to the decorating activity; declares no ViewSpec members of its own.
 */
package com.jy.application.old.decorate;

import com.jy.util.ViewSpec;

class DecorateCallback implements ViewSpec {

	final DecorateIconActivity activity;

	DecorateCallback(DecorateIconActivity activity) {
		this.activity = activity;
	}

}
