/*
 * Lets the user assemble a shortcut from a picked target, an icon and an editable name. Every icon
 * path ends with the bitmap in the iconPath file: changeIcon writes results that arrive as
 * bitmaps, while reloadIcon reads back what the crop and the decorator wrote, so the field and the
 * file stay in step. OK sends the Shortcut through CreateShortcutActivity, and finishWithShortcut
 * then acts on action. Across recreation the shortcut returns from saved state and the icon from
 * the file.
 */
package com.jy.application.old.change_icon;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.jy.application.old.StoragePaths;
import com.jy.application.old.activity.UpNavActivity;
import com.jy.application.old.change_icon.items.AdwPickSource;
import com.jy.application.old.change_icon.items.CustomThemeSource;
import com.jy.application.old.change_icon.items.GetIconSource;
import com.jy.application.old.change_icon.items.IconSource;
import com.jy.application.old.change_icon.items.LabelComparator;
import com.jy.application.old.common.BannerAds;
import com.jy.application.old.common.TutorialTips;
import com.jy.application.old.create_shortcut.CreateShortcutActivity;
import com.jy.application.old.crop.CropActivity;
import com.jy.application.old.data.InputData;
import com.jy.application.old.data.Shortcut;
import com.jy.application.old.prefs.AppPreferences;
import com.jy.iconchanger.R;
import com.jy.util.AppLogger;
import com.jy.util.BitmapUtils;
import com.jy.util.TrackingEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Joins the pickers: the target from SelectActivity, the icon from an icon source, the gallery
 * crop or the decorator, and the name. OK runs CreateShortcutActivity, then installs the shortcut
 * (action 0) or hands it back to MainActivity (actions 1 and 2).
 */
public class ChangeIconActivity extends UpNavActivity {

	/**
	 * onActivityResult switches on these, and the click listeners start their screens with them,
	 * so each value must stay distinct.
	 */
	static final int REQUEST_TARGET = 0;
	static final int REQUEST_ICON = 1;
	static final int REQUEST_GALLERY = 2;
	static final int REQUEST_CROP = 3;
	static final int REQUEST_DECORATE = 4;
	static final int REQUEST_CREATE = 5;

	/**
	 * From the "action" extra, 0 when absent; 0 broadcasts the install, and any other value hands
	 * the shortcut back to the caller.
	 */
	int action;
	/**
	 * Never null after onCreate; its width and height size the crop.
	 */
	InputData inputData;
	/**
	 * Null until a target is picked; OK refuses to continue while it is null.
	 */
	Shortcut shortcut;
	Bitmap icon;

	/**
	 * Package-private so IconSourceClickListener can look up the tapped source.
	 */
	IconPackAdapter adapter;
	private ImageView iconView;
	private EditText nameView;

	/**
	 * The pickers, the crop and the decorator all leave the current icon in this file.
	 */
	private String iconPath() {
		return StoragePaths.getStoragePath(this) + ".icon";
	}

	/**
	 * A failed save is only logged, so the screen shows the new icon while the file, which a
	 * recreated screen and later reloads read, keeps the old one.
	 */
	private void changeIcon(Bitmap bitmap) {
		icon = bitmap;
		try {
			BitmapUtils.saveAsPng(bitmap, iconPath());
		} catch (IOException e) {
			AppLogger.logError(tag, "failed to save image", e);
		}
		iconView.setImageBitmap(icon);
	}

	private void reloadIcon() {
		// Used after crop and decorator results, when a target result carries no icon, and after
		// recreation.
		icon = BitmapUtils.decodeFile(iconPath());
		iconView.setImageBitmap(icon);
	}

	/**
	 * Width and height are both the output size and the aspect: a 72 by 48 input asks for a 3:2
	 * frame and a 72x48 output.
	 */
	void startCrop(Uri uri) {
		final Intent intent = new Intent(this, CropActivity.class);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("outputX", inputData.width);
		intent.putExtra("outputY", inputData.height);
		intent.putExtra("aspectX", inputData.width);
		intent.putExtra("aspectY", inputData.height);
		startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * Only the theme entries are deduplicated; every activity answering either icon-picking action
	 * gets its own entry, and the joined list is sorted by label.
	 */
	private List<IconSource> loadIconSources() {
		final List<IconSource> sources = new ArrayList<IconSource>();

		for (ResolveInfo info : getPackageManager().queryIntentActivities(new Intent(GetIconSource.action), 0)) {
			sources.add(new GetIconSource(info.activityInfo));
		}

		for (ResolveInfo info : getPackageManager().queryIntentActivities(new Intent(AdwPickSource.action), 0)) {
			sources.add(new AdwPickSource(info.activityInfo));
		}

		// One entry per theme package, even when it answers both theme actions
		final List<ResolveInfo> themes = new ArrayList<ResolveInfo>();
		themes.addAll(getPackageManager().queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
		themes.addAll(getPackageManager().queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
		final HashSet<String> themePackages = new HashSet<String>();
		for (ResolveInfo info : themes) {
			// add is false for a package already seen, so the activity from the first query is the
			// one kept.
			if (themePackages.add(info.activityInfo.packageName)) {
				sources.add(new CustomThemeSource(this, info.activityInfo));
			}
		}

		Collections.sort(sources, new LabelComparator(this));
		return sources;
	}

	/**
	 * For action 0 the icon field is put on the broadcast after the extras, replacing any icon
	 * among them.
	 */
	private void finishWithShortcut(Intent data) {
		if (action == 0) {
			final Intent install = new Intent(AppPreferences.getAction(this));
			install.putExtras(data);
			install.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
			sendBroadcast(install);
			setResult(RESULT_OK);
		} else {
			// MainActivity hands these to the launcher (1) or stores them for the widget (2)
			setResult(RESULT_OK, new Intent().putExtras(data));
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled screen changes nothing; backing out of the crop keeps the previous icon.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case REQUEST_TARGET:
				shortcut = new Shortcut(this, data);
				nameView.setText(shortcut.getName());
				// When the result carries an icon extra, the Shortcut's icon is shown and saved to
				// the file.
				if (data != null && data.hasExtra(Intent.EXTRA_SHORTCUT_ICON)) {
					changeIcon(shortcut.getIcon());
				} else {
					// The picker saved the target's icon itself
					reloadIcon();
				}
				break;
			case REQUEST_ICON:
				// With neither extra the current icon stays.
				Bitmap bitmap = data.getParcelableExtra("icon");
				if (bitmap == null) {
					bitmap = data.getParcelableExtra("img");
				}
				if (bitmap != null) {
					changeIcon(bitmap);
				}
				break;
			case REQUEST_GALLERY:
				startCrop(data.getData());
				break;
			case REQUEST_CROP:
			case REQUEST_DECORATE:
				reloadIcon();
				break;
			case REQUEST_CREATE:
				finishWithShortcut(data);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_icon);

		action = getIntent().getIntExtra("action", 0);
		inputData = getIntent().getParcelableExtra("input");
		if (inputData == null) {
			inputData = InputData.DEFAULT_INSTANCE;
		}

		iconView = (ImageView) findViewById(R.id.change_icon_image);
		nameView = (EditText) findViewById(R.id.change_icon_name);

		findViewById(R.id.change_icon_select).setOnClickListener(new SelectTargetClickListener(this));
		findViewById(R.id.change_icon_gallery).setOnClickListener(new GalleryClickListener(this));
		findViewById(R.id.change_icon_decorate).setOnClickListener(new DecorateClickListener(this));

		adapter = new IconPackAdapter(this, loadIconSources());
		final ListView list = (ListView) findViewById(R.id.change_icon_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new IconSourceClickListener(this));

		// Only at first creation, so recreation does not start a second crop.
		if (savedInstanceState == null) {
			// An image shared to the app goes straight to the crop
			if (inputData.uri != null) {
				startCrop(inputData.uri);
			}
		} else {
			shortcut = savedInstanceState.getParcelable("shortcut");
			reloadIcon();
		}

		TutorialTips.showHelpTip(this);
		BannerAds.showBanner(this, (LinearLayout) findViewById(R.id.change_icon_ad),
				TrackingEvent.AdBannerChangeIcon);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ok, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.menu_ok) {
			return super.onOptionsItemSelected(item);
		}

		if (shortcut == null) {
			Toast.makeText(this, R.string.change_icon_no_target, Toast.LENGTH_SHORT).show();
			return true;
		}

		// Copied only now, so edits made after picking the target are the ones used.
		shortcut.setName(nameView.getText().toString());
		shortcut.setIcon(icon);

		// CreateShortcutActivity returns this intent as it is
		final Intent intent = new Intent(this, CreateShortcutActivity.class);
		intent.putExtras(shortcut.toBundle(this));
		startActivityForResult(intent, REQUEST_CREATE);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppLogger.trackVisit(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The icon is not saved here; onCreate reloads it from the file.
		outState.putParcelable("shortcut", shortcut);
	}

}
