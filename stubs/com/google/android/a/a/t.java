package com.google.android.a.a;

import android.content.Context;

/**
 * Stand-in for the Play licensing client's server-managed policy, which is not served here. The
 * refusing checker never asks it anything.
 */
public class t {
	final a_2 obfuscator;

	public t(Context context, a_2 obfuscator) {
		this.obfuscator = obfuscator;
	}
}
