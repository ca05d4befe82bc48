/*
 * Stand-in for Google Play services' "repairable" exception.
 */
package com.google.android.gms.common;

public class e extends Exception {

	public e(int errorCode) {
		super("Google Play services need repair: " + errorCode);
	}
}
