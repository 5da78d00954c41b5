/*
 * Screen that lists installed apps' icons in a grid and lets the user pick one to return. onCreate
 * builds the adapter and starts loader 0. The loaded entries arrive in onLoadFinished and are
 * pushed into the adapter through showIcons, and a loader reset empties it. Taps go to a listener
 * that reads the adapter field directly, so the field is set in onCreate before any cell can be
 * clicked.
 */
package com.jy.application.old.change_icon.default_icons;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jy.application.old.activity.UpNavActivity;
import com.jy.application.old.data.AppEntry;
import com.jy.iconchanger.R;

import java.util.List;

public class GetDefaultIconActivity extends UpNavActivity implements
		LoaderCallbacks<List<AppEntry>> {

	DefaultIconAdapter adapter;

	private final AdapterView.OnItemClickListener itemClickListener = new DefaultIconClickListener(
			this);

	public void showIcons(final Loader<List<AppEntry>> loader,
			final List<AppEntry> entries) {
		adapter.replaceAll(entries);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_get_default_icon);

		final GridView grid = (GridView) findViewById(R.id.get_default_icon_gridview);
		grid.setOnItemClickListener(itemClickListener);

		adapter = new DefaultIconAdapter(this);
		grid.setAdapter(adapter);

		// Setup loader
		getSupportLoaderManager().initLoader(0, null, this);

	}

	@Override
	public Loader<List<AppEntry>> onCreateLoader(int id, Bundle args) {
		return AppEntry.createAppLoader(this);
	}

	@Override
	public void onLoadFinished(Loader<List<AppEntry>> loader,
			List<AppEntry> entries) {
		showIcons(loader, entries);
	}

	@Override
	public void onLoaderReset(Loader<List<AppEntry>> loader) {
		adapter.replaceAll(null);
	}

}
