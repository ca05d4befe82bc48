package com.velvanor.android.settings;

/**
 * Builds the library's process-wide settings, with their defaults.
 */
public class LibrarySettingsBuilder {

	public LibrarySettings build() {
		return new LibrarySettings();
	}
}
