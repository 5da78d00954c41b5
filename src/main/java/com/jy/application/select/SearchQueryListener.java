/*
 * Posts a SearchEvent with the text on every change and on submit, so the fragments filter as the
 * user types.
 */
package com.jy.application.select;

import android.support.v7.widget.SearchView;

import com.jy.util.EventBus;

class SearchQueryListener implements SearchView.OnQueryTextListener {

	final SelectActivity activity;

	SearchQueryListener(SelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onQueryTextChange(String newText) {

		EventBus.getInstance().post(new SearchEvent(newText));

		// Returning false leaves the SearchView's own default handling in place.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		EventBus.getInstance().post(new SearchEvent(query));

		return false;
	}

}
