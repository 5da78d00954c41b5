/*
 * Opens the store page for the tapped pack by building a market: URI from its package name and
 * starting a view intent.
 */
package com.jy.application.old.more_icons;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class MoreIconClickListener implements AdapterView.OnItemClickListener {

	final MoreIconActivity activity;

	MoreIconClickListener(MoreIconActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Uri url = Uri.parse("market://details?id=" + ((IconPackInfo)activity.iconPacks.get(position)).packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, url);
		// If startActivity throws, for example because no app handles the market: scheme, the
		// exception is only printed and the tap has no visible effect.
		try{
		activity.startActivity(intent);
		}catch(Exception ex)
		{ex.printStackTrace();}
		
	}
	
	
}
