package com.google.android.a.a;

/**
 * Stand-in for the Play licensing client's obfuscator, which is not served here. It only keeps
 * what it is built from; the refusing checker never stores a response to obfuscate.
 */
public class a_2 {
	final String packageName;

	public a_2(byte[] salt, String packageName, String deviceId) {
		this.packageName = packageName;
	}
}
