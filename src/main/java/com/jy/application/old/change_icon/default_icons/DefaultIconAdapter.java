/*
 * Grid adapter over installed app entries that shows only each app's icon bitmap. The base adapter
 * calls createView to inflate a cell and bindView to fill it, and bindView forwards to bindIcon.
 */
package com.jy.application.old.change_icon.default_icons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jy.application.old.data.AppEntry;
import com.jy.iconchanger.R;
import com.jy.util.ViewCache;
import com.jy.views.SynchronizedArrayAdapter;

class DefaultIconAdapter extends SynchronizedArrayAdapter {

	public DefaultIconAdapter(Context context) {
		super(context);
	}

	@Override
	protected View createView(LayoutInflater inflater, int position,
			ViewGroup parent) {
		return inflater.inflate(R.layout.adapter_default_icon, parent, false);
	}

	protected void bindIcon(View view, int position, AppEntry entry) {

		final ImageView image = (ImageView) ViewCache.findViewCached(view,
				R.id.default_icon_image);
		// The icon is taken from getItem(position) rather than from the entry parameter, so it
		// follows the adapter's current contents.
		image.setImageBitmap(((AppEntry) getItem(position))
				.getIconBitmap(getContext()));

	}

	@Override
	protected void bindView(View view, int position, Object item) {
		bindIcon(view, position, (AppEntry) item);
	}

}
