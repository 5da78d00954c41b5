/*
 * Builds one filter sample for the grid off the UI thread and hands it to the owner's adapter when
 * done. The arguments are the tag, the AndroidImage method name and the title, in that order.
 */
package com.jy.application.old.decorate;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.iconchanger.R;

class SampleLoaderTask extends AsyncTask{
	
	final DecorateFilterFragment owner;

	SampleLoaderTask(DecorateFilterFragment owner){
		this.owner = owner;
	}
	
	protected View buildSampleView(Object... objects){
		View view = owner.inflater.inflate(R.layout.view_decorate_filter_sample, null);
		// Any other argument count yields a blank, untagged sample.
		if(objects.length != 3) return view;
		view.setTag(objects[0]);
		ImageView imageView = (ImageView) view.findViewById(R.id.decorate_filter_sample_image);
		TextView textView= (TextView) view.findViewById(R.id.decorate_filter_sample_title);
		imageView.setImageBitmap(owner.applyFilterByName( (String) objects[1]));
		textView.setText((String) objects[2]);
		return view;
	}
	
	protected void addSampleView(View view){
		owner.filterAdapter.add(view);
	}

	@Override
	protected Object doInBackground(Object... objects) {
		return buildSampleView(objects);
	}
	
	/**
	 * onPostExecute runs on the UI thread, so the adapter is modified only there.
	 */
	@Override
    protected void onPostExecute(Object result) {
        addSampleView((View) result);
    }
}
