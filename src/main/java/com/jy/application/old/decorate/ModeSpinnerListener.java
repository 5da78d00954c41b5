/*
 * Stores the blend mode chosen in the custom filter dialog's spinner into DecorateState. It relies
 * on the spinner listing PorterDuff.Mode names in enum order, so a position indexes the enum
 * values directly.
 */
package com.jy.application.old.decorate;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.AdapterView;

class ModeSpinnerListener implements AdapterView.OnItemSelectedListener{

	final DecorateFilterFragment owner;
	
	ModeSpinnerListener(DecorateFilterFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if(position <= PorterDuff.Mode.values().length){
			DecorateState.blendMode = PorterDuff.Mode.values()[position];			
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
