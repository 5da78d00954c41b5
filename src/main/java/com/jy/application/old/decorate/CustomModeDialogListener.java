/*
 * Handles the OK button of the custom filter dialog: it switches the shared state to filter type
 * 1, which blends the icon with the custom image, then rebuilds the image and refreshes the
 * fragment's preview.
 */
package com.jy.application.old.decorate;

import android.content.DialogInterface;

class CustomModeDialogListener implements DialogInterface.OnClickListener{
	
	final DecorateFilterFragment owner;
	
	CustomModeDialogListener(DecorateFilterFragment owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DecorateState.filterType = 1;
		DecorateState.applyAll();
		owner.previewView.setImageBitmap(DecorateState.current);
	}

}
