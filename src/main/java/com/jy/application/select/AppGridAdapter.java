/*
 * Grid adapter for the app picker: it inflates one cell per app and fills the cell's icon and
 * label from an AppEntry. bindView is the hook the base adapter calls with the element for a
 * position, and it casts that element to AppEntry, so every element added must be one.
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

class AppGridAdapter extends SynchronizedArrayAdapter {

	public AppGridAdapter(Context context) {
		super(context);
	}

	@Override
	protected View createView(LayoutInflater inflater, int position,
			ViewGroup parent) {
		return inflater.inflate(R.layout.adapter_select_app, parent, false);
	}

	/**
	 * Views are looked up through ViewCache, and the icon and label are resolved with the
	 * adapter's context.
	 */
	protected void bindEntry(View v, int pos, AppEntry entry) {
		((ImageView) ViewCache.findViewCached(v, R.id.select_app_image))
				.setImageBitmap(entry.getIconBitmap(getContext()));
		((TextView) ViewCache.findViewCached(v, R.id.select_app_name))
				.setText(entry.getLabel(getContext()));
	}

	@Override
	protected void bindView(View v, int pos, Object element) {
		bindEntry(v, pos, (AppEntry) element);
	}

}
