/*
 * Adapts a list of prebuilt sample views for the filter grid: each item is itself a View, and
 * getView returns it as is, ignoring convertView and the resource argument.
 */
package com.jy.application.old.decorate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.jy.iconchanger.R;

import java.util.List;

class FilterAdapter extends ArrayAdapter {
	final DecorateFilterFragment owner;
	
	public FilterAdapter(DecorateFilterFragment owner, Context context, int resource, List objects) {
		super( context, R.layout.view_decorate_filter_sample, objects);
		this.owner = owner;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return (View) getItem(position);
	}
}
