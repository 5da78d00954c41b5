/*
 * Handles a tap in the shortcut list by launching the entry's shortcut intent with request code 0.
 * ShortcutListFragment.onActivityResult matches that code and passes the returned shortcut on as
 * the activity's result.
 */
package com.jy.application.select;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jy.application.old.data.AppEntry;
import com.jy.util.AppLogger;

class ShortcutClickListener implements AdapterView.OnItemClickListener {

	final ShortcutListFragment fragment;

	ShortcutClickListener(ShortcutListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		AppEntry item = (AppEntry) fragment.adapter.getItem(pos);
		Intent intent = item.getShortcutIntent();
		fragment.startActivityForResult(intent, 0);
		AppLogger.logDebug(fragment.tag, "item selected "
				+ item.getLabel(view.getContext()) + " / " + intent);
	}

}
