/*
 * Stand-in for Google Play services' "services not available" exception.
 */
package com.google.android.gms.common;

public class d extends Exception {

	public d(int errorCode) {
		super("Google Play services not available: " + errorCode);
	}
}
