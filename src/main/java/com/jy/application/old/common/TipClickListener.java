/*
 * Hides its Crouton tip when the tip's view is tapped, so the user can dismiss a long help tip
 * early.
 */
package com.jy.application.old.common;

import android.view.View;

import de.keyboardsurfer.android.widget.crouton.Crouton;

final class TipClickListener implements View.OnClickListener {

	final Crouton tip;

	TipClickListener(Crouton tip) {
		this.tip = tip;
	}

	@Override
	public void onClick(View v) {
		tip.hide();
	}
}
