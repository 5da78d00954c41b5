package com.jy.util;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class EventBus extends Bus {
	/**
	 * DispatchLoop takes events from this queue one at a time and passes each to post(...) on its own
	 * thread.
	 */
	BlockingQueue queue = new LinkedBlockingQueue();
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private Thread dispatchThread = new Thread(new DispatchLoop(this));
	private static EventBus instance;

	private EventBus(ThreadEnforcer enforcer) {
		super(enforcer);
	}

	public static EventBus getInstance() {
		if (instance == null) {
			instance = new EventBus(ThreadEnforcer.ANY);
		}

		return instance;
	}

	@Override
	public void post(final Object event) {
		super.post(event);
	}
}
