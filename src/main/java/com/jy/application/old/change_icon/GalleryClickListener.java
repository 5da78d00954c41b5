/*
 * Starts a content picker for images under REQUEST_GALLERY; the activity, not this listener,
 * receives the URI and starts the crop.
 */
package com.jy.application.old.change_icon;

import android.content.Intent;
import android.view.View;

/**
 * Picks an image; ChangeIconActivity.onActivityResult sends it on to CropActivity.
 */
class GalleryClickListener implements View.OnClickListener {

	final ChangeIconActivity activity;

	GalleryClickListener(ChangeIconActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any app offering image content can answer.
		final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, ChangeIconActivity.REQUEST_GALLERY);
	}
}
