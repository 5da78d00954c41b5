/*
 * Returns the tapped cell's rendered bitmap to the hosting activity's caller in the "img" extra
 * with RESULT_OK, then closes the activity. Taps before the fragment's adapter exists, or on a
 * cell whose render failed, change nothing.
 */
package com.jy.application.old.custom_theme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

class DefaultIconClickListener implements AdapterView.OnItemClickListener {

	final DefaultIconsFragment fragment;

	DefaultIconClickListener(DefaultIconsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int offset, long id) {

		// default icon adaptor
		if (fragment.adapter == null)
			return;

		// get bitmap
		Bitmap bitmap = fragment.adapter.getBitmap(offset);

		// A null bitmap means the render failed, so the activity stays open and no result is set.
		if (bitmap != null) {
			// setup intent data
			Intent i = new Intent();
			i.putExtra("img", bitmap);

			// setup result
			fragment.getActivity().setResult(Activity.RESULT_OK, i);

			// finish activity
			fragment.getActivity().finish();
		}

	}

}
