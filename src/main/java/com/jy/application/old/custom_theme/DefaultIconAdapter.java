/*
 * Grid adapter over installed app entries. Each cell shows the app's own icon composed with the
 * theme's back, mask and upon layers at the theme's scale, all taken once from the IconSpec.
 * getBitmap renders on demand and keeps each result in a weak-reference cache keyed by list
 * position, so cell binding and the click listener share one render while memory pressure can
 * still drop it.
 */
package com.jy.application.old.custom_theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jy.application.old.custom_theme.icons.IconSpec;
import com.jy.application.old.data.AppEntry;
import com.jy.iconchanger.R;
import com.jy.util.IconRenderer;
import com.jy.util.ViewCache;
import com.jy.views.SynchronizedArrayAdapter;

/**
 * default icon adaptor
 */
class DefaultIconAdapter extends SynchronizedArrayAdapter {

	private final Drawable backLayer;
	private final Drawable maskLayer;
	private final Drawable uponLayer;
	private final float scale;

	private final BitmapCache cache = new BitmapCache();

	public DefaultIconAdapter(Context context, Resources resources,
			IconSpec config) {
		super(context);
		backLayer = config.getBackDrawable(resources);
		maskLayer = config.getMaskDrawable(resources);
		uponLayer = config.getUponDrawable(resources);
		scale = config.getScale();
	}

	/**
	 * create icon bitmap based on codes
	 * 
	 * @param offset
	 * @return
	 */
	public Bitmap getBitmap(int offset) {

		// get from cache
		Bitmap val = cache.get(offset);

		// A miss means the position was never rendered or its bitmap was garbage-collected; both
		// cases render again.
		if (val == null) {

			// A missing theme resource leaves val null, which is returned and not cached, so the
			// next call for that position tries again.
			try {
				// render pieces
				val = IconRenderer.renderLayers(((AppEntry) getItem(offset))
						.getIcon(getContext()), getContext(), backLayer,
						maskLayer, uponLayer, scale);
				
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
		return inflater
				.inflate(R.layout.adapter_go_theme, parent, false);
	}

	/**
	 * The image is looked up by position through getBitmap, so the cached render is reused across
	 * rebinds.
	 */
	protected void bindIcon(View view, int offset, AppEntry entry) {
		((ImageView) ViewCache.findViewCached(view, R.id.adapter_go_theme_image))
				.setImageBitmap(getBitmap(offset));
	}

	@Override
	protected void bindView(View view, int offset, Object entry) {
		bindIcon(view, offset, (AppEntry) entry);
	}

}
