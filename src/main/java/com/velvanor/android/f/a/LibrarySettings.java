package com.velvanor.android.f.a;

/**
 * The library's process-wide settings; install(settings) installs them for the process.
 */
public class LibrarySettings {

	private static LibrarySettings installed;

	public static void install(LibrarySettings settings) {
		installed = settings;
	}
}
