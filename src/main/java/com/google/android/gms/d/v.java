package com.google.android.gms.d;

/**
 * One round applied to the shared state.
 */
interface v {
	void a(byte[] dst, byte[] src);
}
