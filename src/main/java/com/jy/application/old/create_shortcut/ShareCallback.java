/*
 * Called when a share prompt is closed by either button.
 */
package com.jy.application.old.create_shortcut;

public interface ShareCallback {
	public void onDone();
}
