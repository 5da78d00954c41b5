/*
 * Grid adapter whose items are drawable resource ids from the theme package; each cell shows the
 * drawable looked up in the theme's Resources. loadDrawable keeps results in a weak-reference
 * cache keyed by position. Binding and ThemeIconClickListener both go through it, so they share
 * one drawable per cell.
 */
package com.jy.application.old.custom_theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jy.iconchanger.R;
import com.jy.util.ViewCache;
import com.jy.views.SynchronizedArrayAdapter;

import java.util.List;

/**
 * theme icon adaptor
 */
class ThemeIconAdapter extends SynchronizedArrayAdapter {

	private final Resources resources;
	private final DrawableCache cache = new DrawableCache();

	public ThemeIconAdapter(Context context, Resources resources,
			List offsets) {
		super(context, offsets);
		this.resources = resources;
	}

	/**
	 * get cached drawable
	 * 
	 * @param offset
	 * @return
	 */
	public Drawable loadDrawable(int offset) {

		// get from cache
		Drawable val = cache.get(offset);

		// A miss means the position was never loaded or its drawable was garbage-collected; both
		// load again.
		if (val == null) {

			// Items must be Integer ids, since only NotFoundException is caught here.
			try {

				// get resource id
				int resourceId = (Integer) getItem(offset);

				// get drawable
				val = resources.getDrawable(resourceId);

				// put to cache
				cache.put(offset, val);

			} catch (Resources.NotFoundException nex) {
			}

		}

		return val;

	}

	@Override
	protected View createView(LayoutInflater inflater, int offset,
			ViewGroup parent) {
		return inflater.inflate(R.layout.adapter_go_theme, parent, false);
	}

	protected void bindDrawable(View view, int offset, Integer resourceId) {

		// setup image
		ImageView image = (ImageView) ViewCache.findViewCached(view,
				R.id.adapter_go_theme_image);

		// load drawable
		Drawable drawable = loadDrawable(offset);

		// bind image
		if (drawable != null) {
			image.setImageDrawable(drawable);
		} else {
			// Clearing the image explicitly keeps a reused grid cell from showing the previous
			// position's icon.
			image.setImageDrawable(null);
		}
	}

	@Override
	protected void bindView(View view, int offset, Object resourceId) {
		// The drawable is found by position through loadDrawable, which reads the item itself.
		bindDrawable(view, offset, (Integer) resourceId);
	}

}
