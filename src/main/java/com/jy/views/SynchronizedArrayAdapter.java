/*
 * An abstract ArrayAdapter that runs add, insert, remove, clear, sort and both addAll forms inside
 * one private monitor. Its getView leaves inflation to createView and filling to bindView. Bulk
 * changes (replaceAll, and addAll before Honeycomb) turn change notification off, apply every
 * item, then turn it back on and fire a single notifyDataSetChanged. The notifyEnabled field
 * mirrors each setNotifyOnChange call, so those bulk paths know whether to restore notification.
 */
package com.jy.views;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public abstract class SynchronizedArrayAdapter extends ArrayAdapter {
	
	private final Object lock = new Object();
	private boolean notifyEnabled = true;
	private final LayoutInflater inflater;

	public SynchronizedArrayAdapter(Context context) {
		this(context, new ArrayList());
	}
	
	public SynchronizedArrayAdapter(Context context, List list) {
		super(context, 0, list);
		this.inflater = LayoutInflater.from(getContext());
	}
	
	protected abstract View createView(LayoutInflater inflater, int position, ViewGroup parent);
	
	protected abstract void bindView(View target, int position, Object item);

	public void replaceAll(Collection c) {
		// If notification was already off, it stays off and nothing is fired, leaving the caller
		// to notify.
		final boolean isNotifyEnabled = notifyEnabled;
		if (isNotifyEnabled) setNotifyOnChange(false);
		// Java monitors are reentrant, so the clear and addAll calls below can take the same lock
		// again without deadlock.
		synchronized (lock) {
			clear();
			if (c != null) addAll(c);
		}
		if (isNotifyEnabled) {
			setNotifyOnChange(true);
			notifyDataSetChanged();
		}
	}

	@Override
	public void add(Object object) {
		synchronized (lock) {
			super.add(object);
		}
	}

	@Override
	public void addAll(Collection collection) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			synchronized (lock) {
				super.addAll(collection);
			}
		} else {
			// Before Honeycomb, items are added one by one under the lock, with one notification
			// at the end instead of one per item.
			final boolean isNotifyEnabled = notifyEnabled;
			if (isNotifyEnabled) setNotifyOnChange(false);
			synchronized (lock) {
				for (Object object : collection) {
					this.add(object);
				}
			}
			if (isNotifyEnabled) {
				setNotifyOnChange(true);
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public void addAll(Object... items) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			synchronized (lock) {
				super.addAll(items);
			}
		} else {
			final boolean isNotifyEnabled = notifyEnabled;
			if (isNotifyEnabled) setNotifyOnChange(false);
			synchronized (lock) {
				for (Object object : items) {
					this.add(object);
				}
			}
			if (isNotifyEnabled) {
				setNotifyOnChange(true);
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public void clear() {
		synchronized (lock) {
			super.clear();
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// createView runs only when no recycled view is passed in, while bindView runs on every
		// call so that a reused view shows the item at this position.
		if (convertView == null) {
			convertView = createView(inflater, position, parent);
		}
		bindView(convertView, position, getItem(position));
		return convertView;
	}

	@Override
	public void insert(Object object, int index) {
		synchronized (lock) {
			super.insert(object, index);
		}
	}

	@Override
	public void remove(Object object) {
		synchronized (lock) {
			super.remove(object);
		}
	}

	@Override
	public void setNotifyOnChange(boolean notifyOnChange) {
		super.setNotifyOnChange(notifyOnChange);
		notifyEnabled = notifyOnChange;
	}

	@Override
	public void sort(Comparator comparator) {
		synchronized (lock) {
			super.sort(comparator);
		}
	}
	
}
