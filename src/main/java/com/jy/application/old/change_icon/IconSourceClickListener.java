package com.jy.application.old.change_icon;

import android.view.View;
import android.widget.AdapterView;

import com.jy.application.old.change_icon.items.IconSource;

/**
 * Starts the tapped icon source; the bitmap it returns becomes the new icon.
 */
class IconSourceClickListener implements AdapterView.OnItemClickListener {

	final ChangeIconActivity activity;

	IconSourceClickListener(ChangeIconActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final IconSource source = activity.adapter.getItem(position);
		activity.startActivityForResult(source.createIntent(), ChangeIconActivity.REQUEST_ICON);
	}
}
