/*
 * Binds a list of icon sources to list rows, each showing the source's icon and label. A row is
 * inflated only when no recycled view is passed in, and its child views are looked up through the
 * view cache.
 */
package com.jy.application.old.change_icon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.application.old.change_icon.items.IconSource;
import com.jy.iconchanger.R;
import com.jy.util.ViewCache;

import java.util.List;

public class IconPackAdapter extends ArrayAdapter<IconSource> {

	public IconPackAdapter(Context context, List<IconSource> objects) {
		// Resource id 0 is passed because getView inflates its own row layout instead of relying
		// on the base class.
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View recycle, ViewGroup root) {

		View myView = (recycle == null) ? LayoutInflater.from(getContext())
				.inflate(R.layout.adapter_change_icon_pack, root, false)
				: recycle;

		final ImageView image = (ImageView) ViewCache.findViewCached(myView,
				R.id.change_icon_pack_image);

		image.setImageDrawable(getItem(position).getIcon(getContext()));

		final TextView name = (TextView) ViewCache.findViewCached(myView,
				R.id.change_icon_pack_name);
		name.setText(getItem(position).getLabel(getContext()));

		return myView;
	}

}
