package com.jy.application.old.decorate;

import android.content.Intent;
import android.view.View;

/**
 * The blend view's "change image" button: picks an image with request 0, which
 * DecorateFilterFragment.onActivityResult sends on to CropActivity.
 */
class ChangeImageClickListener implements View.OnClickListener {

	final DecorateFilterFragment fragment;

	ChangeImageClickListener(DecorateFilterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		fragment.startActivityForResult(intent, 0);
	}
}
