/*
 * Stand-in for Google Play services' precondition checks.
 */
package com.google.android.gms.common.internal;

public final class be {

	public static void b(boolean state, Object message) {
		if (!state) {
			throw new IllegalStateException(String.valueOf(message));
		}
	}
}
