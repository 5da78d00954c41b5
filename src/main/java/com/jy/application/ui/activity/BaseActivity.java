/*
 * Activity base that gives each subclass a log tag from its class name and one main-thread handler
 * shared by all instances.
 */
package com.jy.application.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBarActivity;

public class BaseActivity extends ActionBarActivity {

	public final String tag = getClass().getSimpleName();

	protected static final Handler handler =
			new Handler(Looper.getMainLooper());

}
