/*
 * Runs forever, blocking on the bus queue and posting each event in order on the thread that runs
 * this loop.
 */
package com.jy.util;

class DispatchLoop implements Runnable {

	final EventBus bus;

	DispatchLoop(EventBus bus) {
		this.bus = bus;
	}

	@Override
	public void run() {
		while (true) {
			try {
				final Object event = this.bus.queue.take();
				this.bus.post(event);
			} catch (InterruptedException e) {
			}
		}
	}
}
