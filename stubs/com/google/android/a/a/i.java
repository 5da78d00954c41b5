package com.google.android.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Play licensing client's checker, which is not served here. There is no
 * licence server to ask, so every check is refused: the callback's b gets the not-licensed
 * reason on the main thread a moment later, as the real client's answer comes after a round trip.
 */
public class i {
	public static final int NOT_LICENSED = 0x0231;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public i(Context context, t policy, String publicKey) {
	}

	public void a(final m callback) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				callback.b(NOT_LICENSED);
			}
		}, 100);
	}

	public void a() {
		handler.removeCallbacksAndMessages(null);
	}
}
