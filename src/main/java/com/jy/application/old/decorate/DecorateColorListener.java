/*
 * Handles the border color dialog. On OK the picked color is stored in the shared DecorateState,
 * the swatch is repainted, applyAll rebuilds the icon, and the new bitmap is shown. Cancelling
 * changes nothing.
 */
package com.jy.application.old.decorate;

import yuku.ambilwarna.AmbilWarnaDialog;


class DecorateColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

	final DecorateToolFragment fragment;

	DecorateColorListener(DecorateToolFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(AmbilWarnaDialog dialog) {

	}

	@Override
	public void onOk(AmbilWarnaDialog dialog, int color) {
		DecorateState.overlayColor = color;
		fragment.borderColorView.setBackgroundColor(color);
		DecorateState.applyAll();
		fragment.iconPreview.setImageBitmap(DecorateState.current);
	}
}
