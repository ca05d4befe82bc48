/*
 * Factory for Ad instances; the implementations shown return null when nothing is configured.
 */
package com.velvanor.android.ads.mediation;

public interface AdProvider {
	Ad create();
}
