/*
 * Single-method contract reporting whether something is currently available.
 */
package com.velvanor.android.promo;

public interface Availability {
	boolean isAvailable();
}
