/*
 * List adapter for the shortcut tab, with one row per entry showing its icon and label. bindView
 * casts the element to AppEntry and delegates to bindEntry.
 */
package com.jy.application.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.application.old.data.AppEntry;
import com.jy.iconchanger.R;
import com.jy.util.ViewCache;
import com.jy.views.SynchronizedArrayAdapter;

class ShortcutListAdapter extends SynchronizedArrayAdapter {

	public ShortcutListAdapter(Context context) {
		super(context);
	}

	@Override
	protected View createView(LayoutInflater inflater, int position,
			ViewGroup parent) {
		return inflater.inflate(R.layout.adapter_select_shortcut, parent,
				false);
	}

	protected void bindEntry(View convertView, int pos, AppEntry element) {
		ImageView icon = (ImageView) ViewCache.findViewCached(convertView,
				R.id.select_shortcut_image);
		// The icon and label are read from getItem(pos) rather than the element argument, so both
		// come from the adapter's current item at that position.
		icon.setImageBitmap(((AppEntry) getItem(pos))
				.getIconBitmap(getContext()));

		TextView label = (TextView) ViewCache.findViewCached(convertView,
				R.id.select_shortcut_name);
		label.setText(((AppEntry) getItem(pos)).getLabel(getContext()));
	}

	@Override
	protected void bindView(View v, int pos, Object element) {
		bindEntry(v, pos, (AppEntry) element);

	}

}
