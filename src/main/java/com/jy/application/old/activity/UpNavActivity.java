/*
 * Base activity that shows the action bar up arrow and treats a tap on it as a back press.
 */
package com.jy.application.old.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.jy.util.CrashReporter;

public class UpNavActivity extends ActionBarActivity {

	/**
	 * The subclass's simple name, used as a log tag, for example by MainActivity's warning.
	 */
	public final String tag = getClass().getSimpleName();

	/**
	 * Static, so every instance shares one handler that posts to the main thread.
	 */
	protected static final Handler handler =
			new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With no action bar, getSupportActionBar returns null; the exception is reported and the
		// screen carries on without the arrow.
		try {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (NullPointerException e) {
			// no action bar
			CrashReporter.logException(e);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
}
