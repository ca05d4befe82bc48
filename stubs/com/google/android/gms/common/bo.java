/*
 * Stand-in for a class of Google Play services (not served by any registry): a certificate hash
 * whose bytes its subclasses give through b().
 */
package com.google.android.gms.common;

abstract class bo extends m {

	bo(byte[] hashBytes) {
		super(hashBytes);
	}

	protected abstract byte[] b();

	@Override
	byte[] a() {
		return b();
	}
}
