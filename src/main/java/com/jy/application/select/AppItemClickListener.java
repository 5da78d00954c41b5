/*
 * Handles a tap in the app grid by returning a shortcut to the caller. The result intent carries
 * the app's launch intent and label, and the icon is written as a PNG file alongside. The activity
 * then finishes with RESULT_OK.
 */
package com.jy.application.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jy.application.old.StoragePaths;
import com.jy.application.old.data.AppEntry;
import com.jy.util.AppLogger;
import com.jy.util.BitmapUtils;

import java.io.IOException;

class AppItemClickListener implements AdapterView.OnItemClickListener {

	final AppGridFragment fragment;

	AppItemClickListener(AppGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos,
			long selectedId) {
		Context context = view.getContext();
		AppEntry item = (AppEntry) fragment.adapter.getItem(pos);
		Intent intent = new Intent();
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, item.getLaunchIntent());
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, item.getLabel(context));
		try {
			// The icon goes to the storage path plus ".icon", not into the intent; a failed write
			// is only logged, and the result is still returned.
			BitmapUtils.saveAsPng(item.getIconBitmap(context),
					StoragePaths.getStoragePath(context) + ".icon");
		} catch (IOException e) {
			AppLogger.logError(fragment.tag, "failed to save image", e);
		}
		fragment.getActivity().setResult(Activity.RESULT_OK, intent);
		fragment.getActivity().finish();
		AppLogger.logDebug(fragment.tag,
				"item clicked" + item.getLabel(context) + " / " + intent);
	}
}
