package com.jy.application.old.common;

import android.app.Activity;

import com.jy.iconchanger.R;

import a.a.a.a.a.a_2;
import a.a.a.a.a.c;
import a.a.a.a.a.d;
import a.a.a.a.a.k;

public class TutorialTips {

	public static void showIconTip(Activity activity) {
		final a_2 config = new c()
				.a(4000)
				.a();
		final d tip = d.a(activity, R.string.main_click_icon2, new k()
				.a(activity.getResources().getColor(R.color.holo_green_light))
				.b(-2)
				.a());
		tip.a(config);
		tip.b();

	}

	public static void showHelpTip(Activity activity) {
		final a_2 config = new c()
				.a(30 * 1000)
				.a();
		final d tip = d.a(activity, R.string.help_change_icon, new k()
				.a(activity.getResources().getColor(R.color.holo_green_light))
				.b(-2)
				.a());
		tip.a(config);
		tip.a(new TipClickListener(tip));
		tip.b();
	}

}
