/*
 * Second tab of the picker: it lists entries from AppEntry's shortcut loader, filters them by
 * search text, and on a tap starts the chosen entry's shortcut intent. When that activity returns
 * OK with request code 0, its result intent becomes this activity's result and the activity
 * finishes. The loader starts in onCreate, but the adapter is only made in onViewCreated.
 */
package com.jy.application.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.squareup.otto.Subscribe;
import com.jy.application.old.common.BaseFragment;
import com.jy.application.old.data.AppEntry;
import com.jy.iconchanger.R;
import com.jy.util.AppLogger;
import com.jy.util.EventBus;

import java.util.List;

public class ShortcutListFragment extends BaseFragment
		implements
			LoaderManager.LoaderCallbacks<List<AppEntry>> {

	ShortcutListAdapter adapter;

	private AdapterView.OnItemClickListener itemClickListener = new ShortcutClickListener(
			this);

	public void updateList(Loader<List<AppEntry>> loader, List<AppEntry> result) {
		adapter.replaceAll(result);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed shortcut setup leaves the picker open.
		if (resultCode != Activity.RESULT_OK)
			return;
		switch (requestCode) {
		// Code 0 is the request code ShortcutClickListener uses.
		case 0:
			getActivity().setResult(Activity.RESULT_OK, data);
			getActivity().finish();
			AppLogger.logDebug(tag, "end selected item" + data);
			break;
		default:
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public Loader<List<AppEntry>> onCreateLoader(int id, Bundle args) {
		return AppEntry.createShortcutLoader(this.getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_select_shortcut, parent, false);
	}

	@Override
	public void onLoadFinished(Loader<List<AppEntry>> loader,
			List<AppEntry> result) {
		updateList(loader, result);
	}

	@Override
	public void onLoaderReset(Loader<List<AppEntry>> loader) {
		adapter.replaceAll(null);
	}

	@Subscribe
	public void onQueryChange(SearchEvent event) {
		// adapter is null until onViewCreated, so an event that arrives earlier is dropped.
		if (adapter == null)
			return;
		adapter.getFilter().filter(event.query);
	}

	@Override
	public void onStart() {
		super.onStart();
		EventBus.getInstance().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getInstance().unregister(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		adapter = new ShortcutListAdapter(this.getActivity());
		ListView shortcutList = (ListView) view
				.findViewById(R.id.select_shortcut_list);
		shortcutList.setAdapter(adapter);
		shortcutList.setOnItemClickListener(itemClickListener);

	}

}
