/*
 * Sorts icon sources alphabetically by their displayed labels, holding the context only weakly so
 * the comparator does not keep it alive.
 */
package com.jy.application.old.change_icon.items;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Comparator;

public class LabelComparator implements Comparator {

	private WeakReference contextRef;

	public LabelComparator(Context context) {
		contextRef = new WeakReference(context);
	}

	public int compareLabels(IconSource obj1, IconSource obj2) {

		Context context = (Context) this.contextRef.get();

		// Once the context has been collected, or a label lookup throws a NullPointerException,
		// the pair compares as equal.
		if (context == null) {
			return 0;
		}

		int result = 0;

		try {
			result = obj1.getLabel(context).compareTo(obj2.getLabel(context));
		} catch (NullPointerException npe) {
			;
		}

		return result;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareLabels((IconSource) lhs, (IconSource) rhs);
	}

}
