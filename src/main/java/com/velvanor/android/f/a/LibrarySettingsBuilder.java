package com.velvanor.android.f.a;

/**
 * Builds the library's process-wide settings, with their defaults.
 */
public class LibrarySettingsBuilder {

	public LibrarySettings build() {
		return new LibrarySettings();
	}
}
