/*
 * Returns the tapped theme icon to the hosting activity's caller. The drawable is rendered to a
 * bitmap with IconRenderer.renderIcon, put in the "img" extra with RESULT_OK, and the activity is
 * finished. Taps before the adapter exists, or on a cell whose drawable failed to load, are
 * ignored.
 */
package com.jy.application.old.custom_theme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import com.jy.util.IconRenderer;

class ThemeIconClickListener implements AdapterView.OnItemClickListener {

	final ThemeIconsFragment fragment;

	ThemeIconClickListener(ThemeIconsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int offset, long id) {

		// theme icon adaptor
		if (fragment.adapter == null)
			return;

		// get drawable
		Drawable drawable = fragment.adapter.loadDrawable(offset);

		// A null drawable means the theme lacks that resource, so nothing is returned and the
		// activity stays open.
		if (drawable != null) {
			
			// render drawable
			Bitmap bm = IconRenderer.renderIcon(drawable, v.getContext());

			// setup intent data
			Intent i = new Intent();
			i.putExtra("img", bm);

			// setup result
			fragment.getActivity().setResult(Activity.RESULT_OK, i);

			// finish activity
			fragment.getActivity().finish();
		}

	}

}
