/*
 * LRU cache of bitmaps under keys of any type, with each entry's size counted in bytes. The
 * maximum passed in, or the one MemoryUtils computes from a Context, is therefore a byte budget.
 */
package com.jy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

public class BitmapCache extends LruCache<Object, Bitmap> {

	public BitmapCache(int maxSize) {
		super(maxSize);
	}

	public BitmapCache(Context context) {
		this(MemoryUtils.calculateCacheSize(context));
	}

	private static int computeBitmapSize(Bitmap bitmap) {
		// Before HONEYCOMB_MR1 there is no getByteCount, so the byte count is taken as row bytes
		// times height.
		int size = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 ? HoneycombBitmapSize.byteCountOf(bitmap) : bitmap.getRowBytes() * bitmap.getHeight();
		
		if (size < 0) {
			throw new IllegalStateException("Negative size: " + bitmap);
		}
		
		return size;
	}

	@Override
	protected int sizeOf(Object key, Bitmap value) {
		return bitmapSize(key, value);
	}

	protected int bitmapSize(Object key, Bitmap value) {
		return computeBitmapSize(value);
	}
}
