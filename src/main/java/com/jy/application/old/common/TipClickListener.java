package com.jy.application.old.common;

import android.view.View;

import a.a.a.a.a.d;

final class TipClickListener implements View.OnClickListener {

	final d tip;

	TipClickListener(d tip) {
		this.tip = tip;
	}

	@Override
	public void onClick(View v) {
		tip.a();
	}
}
