/*
 * Event carrying the current search text from the search box to the list fragments.
 */
package com.jy.application.select;

public class SearchEvent {

	public final String query;

	public SearchEvent(String query) {
		super();
		this.query = query;
	}
	
	

}
