/*
 * Provider that always returns null; FallbackAdProvider substitutes a NullAd for it.
 */
package com.velvanor.android.ads.mediation;

public class NullProvider implements AdProvider {

	@Override
	public Ad create() {
		return null;
	}

}
