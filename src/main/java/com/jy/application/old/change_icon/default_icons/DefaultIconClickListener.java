/*
 * Handles a tap on a default-icon grid cell by returning that app's icon bitmap to whoever started
 * the activity, then closing it.
 */
package com.jy.application.old.change_icon.default_icons;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.jy.application.old.data.AppEntry;

class DefaultIconClickListener implements AdapterView.OnItemClickListener {

	final GetDefaultIconActivity activity;

	DefaultIconClickListener(GetDefaultIconActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Close activity and return result
		final Bitmap bitmap = ((AppEntry) activity.adapter.getItem(position))
				.getIconBitmap(view.getContext());

		// The launching intent is reused as the result, so any extras the caller put in come back
		// alongside the "icon" extra.
		final Intent intent = activity.getIntent();
		intent.putExtra("icon", bitmap);

		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();

	}

}
