/*
 * On any touch, asks the pager's parent and its ancestors not to intercept the gesture. It returns
 * false so the touched view still handles the event itself.
 */
package com.jy.application.old.decorate;

import android.view.MotionEvent;
import android.view.View;

class DecorateTouchListener implements View.OnTouchListener {

	final DecorateIconActivity activity;

	DecorateTouchListener(DecorateIconActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.pager.getParent().requestDisallowInterceptTouchEvent(true);
		return false;
	}
}
