package com.velvanor.android.f.a;

/**
 * The library's process-wide settings; a(settings) installs them for the process.
 */
public class h {

	private static h installed;

	public static void a(h settings) {
		installed = settings;
	}
}
