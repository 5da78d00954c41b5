package com.google.android.a.a;

/**
 * Stand-in for the Play licensing client's callback, which is not served here: a allows,
 * b does not allow, c reports an application error. Each gets a reason code.
 */
public interface m {
	void a(int reason);

	void b(int reason);

	void c(int reason);
}
