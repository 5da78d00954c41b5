/*
 * Shows green Crouton tips on an activity. One is a four-second prompt to tap the icon; the other
 * is a thirty-second help tip that hides when tapped.
 */
package com.jy.application.old.common;

import android.app.Activity;
import android.view.ViewGroup;

import com.jy.iconchanger.R;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class TutorialTips {

	public static void showIconTip(Activity activity) {
		// Crouton durations are in milliseconds, so 4000 means four seconds.
		final Configuration config = new Configuration.Builder()
				.setDuration(4000)
				.build();
		// With WRAP_CONTENT height, the tip grows to fit its text instead of using a fixed bar
		// height.
		final Crouton tip = Crouton.makeText(activity, R.string.main_click_icon2, new Style.Builder()
				.setBackgroundColorValue(activity.getResources().getColor(R.color.holo_green_light))
				.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
				.build());
		tip.setConfiguration(config);
		tip.show();

	}

	public static void showHelpTip(Activity activity) {
		final Configuration config = new Configuration.Builder()
				.setDuration(30 * 1000)
				.build();
		final Crouton tip = Crouton.makeText(activity, R.string.help_change_icon, new Style.Builder()
				.setBackgroundColorValue(activity.getResources().getColor(R.color.holo_green_light))
				.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
				.build());
		tip.setConfiguration(config);
		// The thirty-second duration is long, so tapping gives the user a way to close it sooner.
		tip.setOnClickListener(new TipClickListener(tip));
		tip.show();
	}

}
