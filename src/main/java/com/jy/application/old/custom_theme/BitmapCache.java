package com.jy.application.old.custom_theme;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.lang.ref.WeakReference;

/**
 * Position-keyed cache of weak references. An entry disappears once nothing else holds its bitmap,
 * and get then returns null.
 */
class BitmapCache {

	private SparseArray refs = new SparseArray();

	/**
	 * Get bitmap from array cache with specific offset
	 * 
	 * @param offset
	 * @return
	 */
	public Bitmap get(int offset) {
		WeakReference ref = (WeakReference) refs.get(offset);
		return ref != null ? (Bitmap) ref.get() : null;
	}

	/**
	 * Put bitmap into array cache with specific offset
	 * 
	 * @param offset
	 * @param bitmap
	 */
	public void put(int offset, Bitmap bitmap) {
		// Replaces any earlier entry for the same offset.
		refs.put(offset, new WeakReference(bitmap));
	}

}
