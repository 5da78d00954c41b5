/*
 * First tab of the picker: it shows apps in a grid and narrows the grid by search text. The
 * adapter is made in onCreate before the loader starts, so load results always have a target. The
 * loader fills the adapter through onLoadFinished and empties it on reset. Between onStart and
 * onStop the fragment is on the event bus and receives SearchEvent posts from the search box.
 */
package com.jy.application.select;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.squareup.otto.Subscribe;
import com.jy.application.old.common.BaseFragment;
import com.jy.application.old.data.AppEntry;
import com.jy.iconchanger.R;
import com.jy.util.EventBus;

import java.util.List;

public class AppGridFragment extends BaseFragment
		implements
			LoaderManager.LoaderCallbacks<List<AppEntry>> {

	AppGridAdapter adapter;
	/**
	 * Picking a cell ends the activity with a shortcut result; see AppItemClickListener.
	 */
	private final AdapterView.OnItemClickListener itemClickListener = new AppItemClickListener(
			this);

	public void updateList(Loader<List<AppEntry>> loader, List<AppEntry> result) {
		adapter.replaceAll(result);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new AppGridAdapter(this.getActivity());
		// Loader id 0 with no arguments; onCreateLoader ignores both.
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public Loader<List<AppEntry>> onCreateLoader(int id, Bundle args) {
		return AppEntry.createAppLoader(this.getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_select_app, parent, false);
	}

	@Override
	public void onLoadFinished(final Loader<List<AppEntry>> loader,
			List<AppEntry> result) {
		updateList(loader, result);
	}

	@Override
	public void onLoaderReset(Loader<List<AppEntry>> loader) {

		// Clears the list so the grid holds no entries from the discarded data.
		adapter.replaceAll(null);
	}

	@Subscribe
	public void onQueryChange(SearchEvent event) {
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

		GridView grid = (GridView) view.findViewById(R.id.select_app_grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(itemClickListener);

	}

}
