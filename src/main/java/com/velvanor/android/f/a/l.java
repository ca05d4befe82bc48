package com.velvanor.android.f.a;

/**
 * Builds the library's process-wide settings, with their defaults.
 */
public class l {

	public h a() {
		return new h();
	}
}
