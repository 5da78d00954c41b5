package com.jy.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class EventBus extends com.a.a.b_2 {
	/**
	 * DispatchLoop takes events from this queue one at a time and passes each to a(...) on its own
	 * thread.
	 */
	BlockingQueue queue = new LinkedBlockingQueue();
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private Thread dispatchThread = new Thread(new DispatchLoop(this));
	private static EventBus instance;

	private EventBus(com.a.a.m bus) {
		super(bus);
	}

	public static EventBus getInstance() {
		if (instance == null) {
			instance = new EventBus(com.a.a.m.a);
		}

		return instance;
	}

	@Override
	public void a(final Object event) {
		super.a(event);
	}
}
