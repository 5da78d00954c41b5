/*
 * Fragment base that gives each subclass a log tag from its class name and one shared main-thread
 * handler.
 */
package com.jy.application.old.common;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

	public final String tag = getClass().getSimpleName();

	protected static final Handler handler =
			new Handler(Looper.getMainLooper());

}
