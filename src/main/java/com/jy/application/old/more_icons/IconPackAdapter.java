/*
 * Builds one list row per IconPackInfo, showing its image, title and developer. Rows are inflated
 * only when no recycled view is passed in, and child views are found through ViewCache.
 */
package com.jy.application.old.more_icons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jy.util.ViewCache;
import com.jy.iconchanger.R;

import java.util.List;

public class IconPackAdapter extends ArrayAdapter {

	public IconPackAdapter(Context context, List objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View target, ViewGroup parent) {
		IconPackInfo item = (IconPackInfo) getItem(position);

		// A recycled row still shows the previous item's content, so every field below must be set
		// on each call.
		if (target == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			target = inflater.inflate(R.layout.adapter_more_icon, parent, false);
		}

		ImageView iconImage = (ImageView) ViewCache.findViewCached(target, R.id.more_icon_image);
		// Picasso shows the placeholder drawable until the image at downloadUrl has loaded.
		Picasso.with(getContext()).load(item.downloadUrl).placeholder(R.drawable.icon).into(iconImage);
		((TextView) ViewCache.findViewCached(target, R.id.more_icon_name)).setText(item.title);
		((TextView) ViewCache.findViewCached(target, R.id.more_icon_developer)).setText(item.developer);

		return target;
	}

}
