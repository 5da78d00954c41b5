package com.jy.application.old.custom_theme;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import java.lang.ref.WeakReference;

/**
 * Position-keyed cache of weak references to drawables. get returns null once the drawable has
 * been collected.
 */
class DrawableCache {

	private SparseArray refs = new SparseArray();

	/**
	 * Get drawable from array cache with specific offset
	 * 
	 * @param offset
	 * @return
	 */
	public Drawable get(int offset) {
		WeakReference ref = (WeakReference) refs.get(offset);
		return ref != null ? (Drawable) ref.get() : null;
	}

	/**
	 * Put drawable into array cache with specific offset
	 * 
	 * @param offset
	 * @param drawable
	 */
	public void put(int offset, Drawable drawable) {
		// Replaces any earlier entry for the same offset.
		refs.put(offset, new WeakReference(drawable));
	}

}
